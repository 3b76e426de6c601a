/*
 * Tests that the result screen's three article buttons ask for 80 points while the balance is
 * short, then unlock and open pages 0 to 2.
 */
package com.evnotro.due;

import static com.evnotro.due.MainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.waps.AppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowTest {

	@Test
	public void lockedArticlesAskForPointsAndOpenOnceUnlocked() {
		// 79 is one short, so every position shows the dialog with that balance.
		AppConnect.setPoints(79);
		Show show = Robolectric.buildActivity(Show.class, new Intent().putExtra("result", "1#2#3")).setup().get();
		for (int position = 0; position < 3; position++) {
			tap(show, R.id.GridView_toolbar, position);
			assertEquals("需80积分激活，您的积分是：79",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertNull(shadowOf(show).getNextStartedActivity());
		}

		AppConnect.setPoints(240);
		// Show keeps the balance it read at build time, so the new 240 has to be pushed through
		// getPoints.
		AppConnect.getInstance(show).getPoints(show);
		for (int position = 0; position < 3; position++) {
			tap(show, R.id.GridView_toolbar, position);
			// On Show's toolbar the position equals the page index. Three unlocks at 80 each use
			// up all 240 points.
			assertEquals(position, shadowOf(show).getNextStartedActivity().getIntExtra("index", -1));
		}
		assertEquals(0, show.points);
	}
}
