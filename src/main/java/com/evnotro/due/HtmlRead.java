/*
 * Shows one bundled HTML asset in a WebView, chosen by the integer "index" extra of the starting
 * intent, together with an ad bar and a two-item toolbar. Main sends indexes 0, 1, 2 and 4, and
 * Due sends 3. The toolbar leads to Due or Main.
 */
package com.evnotro.due;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evnotro.help.MyHelper;
import com.waps.AdView;
import com.waps.AppConnect;

public class HtmlRead extends Activity {
	
	private GridView gvToolBar;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html);
		
		AppConnect.getInstance(this);

		LinearLayout layout = findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, layout);
		adView.DisplayAd(30);
		
		String sourceUrl=null;
		if (getIntent() != null){
			// Values 0 through 4 each select one asset; any other value leaves sourceUrl null.
			int index =getIntent().getExtras().getInt("index");
			switch(index){
			case 0:
				sourceUrl = "file:///android_asset/qqll.htm";
				break;
			case 1:
				sourceUrl = "file:///android_asset/jm.htm";
				break;
			case 2:
				sourceUrl = "file:///android_asset/gzbz.htm";
				break;
			case 3:
				sourceUrl = "file:///android_asset/sb.htm";
				break;
			case 4:
				sourceUrl = "file:///android_asset/nr.htm";
				break;
			}
		}
		WebView webview = findViewById(R.id.webview);
		
		webview.loadUrl(sourceUrl);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		
		gvToolBar = findViewById(R.id.GridView_toolbar);
		gvToolBar.setNumColumns(2);
		gvToolBar.setGravity(Gravity.BOTTOM);
		// Uses the two-argument getMenuAdapter overload, unlike Due, which passes its own item
		// layout.
		gvToolBar.setAdapter(MyHelper.getMenuAdapter(new String[] { "个税计算", "回主菜单" }, this));
		gvToolBar.setOnItemClickListener(new OnItemClickListener() {
			
			// Position 0 starts Due and position 1 starts Main as new activities; this screen is
			// not finished, so it stays on the back stack.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					Intent intent = new Intent(HtmlRead.this,Due.class);
					startActivity(intent);
					break;
				case 1:
					Intent mIntent = new Intent(HtmlRead.this, Main.class);
					startActivity(mIntent);
					break;				
				}
			}
		});	
	}
	
	@Override
	protected void onDestroy() {
		AppConnect.getInstance(this).finalize();
		super.onDestroy();
	}
}
