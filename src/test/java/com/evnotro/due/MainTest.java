/*
 * Tests of the launcher activity Main: its menu and toolbar sizes, which pages the menu entries
 * open, the 80-point unlock, and the toolbar's calls to the points service. tap is also used by
 * the other activity tests.
 */
package com.evnotro.due;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.waps.AppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Fails first if the manifest's launcher is not Main.
	 */
	private static Main start() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evnotro.due");
		assertEquals(Main.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(Main.class, launcher).setup().get();
	}

	/**
	 * The click is sent with a null view and the position as id, so listeners must work from the
	 * position alone.
	 */
	static void tap(android.app.Activity activity, int viewId, int position) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(viewId);
		view.performItemClick(null, position, position);
	}

	@Test
	public void launcherShowsTheMenuAndToolbar() {
		Main main = start();
		assertEquals(5, ((AdapterView<?>) main.findViewById(R.id.listmenu)).getAdapter().getCount());
		assertEquals(2, ((AdapterView<?>) main.findViewById(R.id.GridView_toolbar)).getAdapter().getCount());
	}

	@Test
	public void calculatorEntryOpensTheTaxForm() {
		Main main = start();
		tap(main, R.id.listmenu, 0);
		assertEquals(Due.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void articleIsUnlockedOnceFor80Points() {
		// The balance is 0, so tapping the article shows a toast and starts nothing.
		AppConnect.setPoints(0);
		Main main = start();
		tap(main, R.id.listmenu, 1);
		assertEquals("需80积分激活，您的积分是：0", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Exactly 80 is enough: page index 0 opens and the balance drops to 0.
		AppConnect.setPoints(80);
		main = start();
		tap(main, R.id.listmenu, 1);
		assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("index", -1));
		assertEquals(0, main.points);

		// The unlock is stored: a new Main and Show open it with no points left.
		main = start();
		tap(main, R.id.listmenu, 1);
		assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("index", -1));
		// Show reads the same stored flag, so its toolbar position 0 opens page 0 without asking
		// for points.
		Show show = Robolectric.buildActivity(Show.class, new Intent().putExtra("result", "1#2#3")).setup().get();
		tap(show, R.id.GridView_toolbar, 0);
		assertEquals(0, shadowOf(show).getNextStartedActivity().getIntExtra("index", -1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void eachArticleOpensItsOwnPage() {
		// 240 is exactly three 80-point unlocks. Menu positions 2 to 4 map to page indices 1, 2
		// and 4.
		AppConnect.setPoints(240);
		Main main = start();
		int[] pages = { 1, 2, 4 };
		for (int i = 0; i < pages.length; i++) {
			tap(main, R.id.listmenu, i + 2);
			assertEquals(pages[i], shadowOf(main).getNextStartedActivity().getIntExtra("index", -1));
		}
		assertEquals(0, main.points);
	}

	@Test
	public void toolbarOpensOffersAndMoreThroughTheService() {
		Main main = start();
		tap(main, R.id.GridView_toolbar, 0);
		tap(main, R.id.GridView_toolbar, 1);
		// The stub logs each call in order, so index 0 is offers and index 1 is more.
		assertEquals("showOffers", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
		assertEquals("showMore", ShadowLog.getLogsForTag("AppConnect").get(1).msg);
	}
}
