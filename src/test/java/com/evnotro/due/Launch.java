/*
 * Resolves the launcher activity from the package manager, builds it and prints its title and the
 * rows of its menu list and toolbar.
 */
package com.evnotro.due;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: `mvn -q test -Dtest=Launch` starts the launcher activity under Robolectric, as Android
 * would, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws ClassNotFoundException {
		// The activity is taken from the manifest's launcher entry rather than named here, so a
		// change of launcher is picked up.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evnotro.due");
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
		System.out.println(activity.getTitle());
		print((AdapterView<?>) activity.findViewById(R.id.listmenu));
		print((AdapterView<?>) activity.findViewById(R.id.GridView_toolbar));
	}

	private static void print(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as the recycled view makes the adapter inflate a fresh row. Its
			// item_text view holds the name, as set up by MyHelper.getMenuAdapter.
			View row = adapter.getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.item_text)).getText());
		}
	}
}
