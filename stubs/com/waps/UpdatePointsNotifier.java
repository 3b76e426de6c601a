// Stand-in for the ad and points SDK, which no registry serves: the callback that reports a balance.
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
