// Stand-in for the ad and points SDK, which no registry serves: the ad strip, which shows no ad.
package com.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView {
	public AdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd(int seconds) {
	}
}
