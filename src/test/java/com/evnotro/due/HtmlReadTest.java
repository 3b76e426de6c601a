/*
 * Checks that HtmlRead loads the bundled asset chosen by its index extra and that its toolbar
 * leads to the tax form and the main menu.
 */
package com.evnotro.due;

import static com.evnotro.due.MainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class HtmlReadTest {

	private static HtmlRead open(int index) {
		return Robolectric.buildActivity(HtmlRead.class, new Intent().putExtra("index", index)).setup().get();
	}

	@Test
	public void eachIndexLoadsItsBundledPage() throws Exception {
		// The order matches the index: 0 is qqll, 1 is jm, 2 is gzbz, 3 is sb and 4 is nr.
		String[] pages = { "qqll", "jm", "gzbz", "sb", "nr" };
		for (int index = 0; index < pages.length; index++) {
			HtmlRead read = open(index);
			String url = shadowOf((WebView) read.findViewById(R.id.webview)).getLastLoadedUrl();
			assertEquals("file:///android_asset/" + pages[index] + ".htm", url);
			// Besides the URL, each asset must exist and declare a utf-8 charset in its markup.
			try (InputStream page = read.getAssets().open(pages[index] + ".htm")) {
				assertTrue(new String(page.readAllBytes(), "UTF-8").contains("charset=\"utf-8\""));
			}
		}
	}

	@Test
	public void toolbarOpensTheTaxFormAndTheMainMenu() {
		HtmlRead read = open(0);
		// Toolbar position 0 opens Due and position 1 opens Main.
		tap(read, R.id.GridView_toolbar, 0);
		assertEquals(Due.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
		tap(read, R.id.GridView_toolbar, 1);
		assertEquals(Main.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
	}
}
