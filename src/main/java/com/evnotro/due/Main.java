/*
 * Main menu: a list of five article titles with icons, plus a bottom toolbar for earning points
 * and browsing more offers. Position 0 opens the calculator screen Due with no charge. Positions 1
 * to 4 open HtmlRead once that article is unlocked, and unlocking spends 80 points and sets a
 * per-article flag through MyHelper. onResume requests the balance from AppConnect, and
 * getUpdatePoints stores it in points, which the list handler reads.
 */
package com.evnotro.due;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.evnotro.help.MyHelper;
import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main extends Activity implements UpdatePointsNotifier{

	private GridView gvToolBar;
	/**
	 * Titles in list order; each title's position is its case number in the list click listener.
	 */
	String[] arrayMenu = {"最新个税计算器","我们的钱去哪儿了？","高收入者偷税揭秘？",
			"全国各地最低工资标准（最新）","金钱面前的女人？"};
	/**
	 * Icons paired by index with arrayMenu, so both arrays must keep the same length; the first
	 * row gets m1 and the rest m2.
	 */
	int[] arrayMenuValue ={R.drawable.m1,R.drawable.m2,R.drawable.m2,R.drawable.m2,R.drawable.m2};
	boolean update_text = false;
	int points = 0;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmain);
		
		AppConnect.getInstance(this);
		
		LinearLayout layout = findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, layout);
		adView.DisplayAd(30);
		
		// Each row is a map with "title" and "pic" keys, which the SimpleAdapter below binds to
		// item_text and item_pic.
		List<Map<String,Object>> appItems = new ArrayList<Map<String,Object>>();
		for (int i=0;i<arrayMenu.length;i++){
			Map<String,Object>appItem = new HashMap<String,Object>();
			appItem.put("title", arrayMenu[i]);
			appItem.put("pic", arrayMenuValue[i]);
			appItems.add(appItem);
		}
		
		SimpleAdapter simpleAdapter = new SimpleAdapter(this,appItems,R.layout.item_list,new String[]{"title","pic"},new int[] {R.id.item_text,R.id.item_pic});
		ListView listMenu = findViewById(R.id.listmenu);
		listMenu.setAdapter(simpleAdapter);
		// Article pages are unlocked once for 80 points each
		listMenu.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				// Positions 1, 2 and 3 send HtmlRead indexes 0, 1 and 2, while position 4 sends 4;
				// index 3 is the social-insurance page opened from Due.
				switch (position){
				case 0:
					Intent mIntent = new Intent(Main.this, Due.class);
					startActivity(mIntent);
					return;
				case 1:
					if(MyHelper.IsLiveQQLL(Main.this)){
						Intent intent = new Intent(Main.this, HtmlRead.class);
						intent.putExtra("index", 0);
						startActivity(intent);						
					}
					else{
						if(points<80){
							// Below 80 points only a toast is shown; earning points is reached
							// through the toolbar's first item.
							Toast.makeText(Main.this,"需80积分激活，您的积分是："+points, Toast.LENGTH_LONG).show();
						}
						else{
							// points is changed only by getUpdatePoints, which onResume triggers
							// when this screen returns to the front.
							AppConnect.getInstance(Main.this).spendPoints(80,Main.this);
							MyHelper.SetIsLiveQQLL(Main.this);
							Intent intent = new Intent(Main.this, HtmlRead.class);
							intent.putExtra("index", 0);
							startActivity(intent);
						}
					}
					return;
				case 2:
					// Same pattern as case 1, with the JM flag and index 1.
					if(MyHelper.IsLiveJM(Main.this)){
						Intent intent = new Intent(Main.this, HtmlRead.class);
						intent.putExtra("index", 1);
						startActivity(intent);						
					}
					else{
						if(points<80){
							Toast.makeText(Main.this,"需80积分激活，您的积分是："+points, Toast.LENGTH_LONG).show();
						}
						else{
							AppConnect.getInstance(Main.this).spendPoints(80,Main.this);
							MyHelper.SetIsLiveJM(Main.this);
							Intent intent = new Intent(Main.this, HtmlRead.class);
							intent.putExtra("index", 1);
							startActivity(intent);
						}
					}
					return;
				case 3:
					if(MyHelper.IsLiveGZBZ(Main.this)){
						Intent intent = new Intent(Main.this, HtmlRead.class);
						intent.putExtra("index", 2);
						startActivity(intent);						
					}
					else{
						if(points<80){
							Toast.makeText(Main.this,"需80积分激活，您的积分是："+points, Toast.LENGTH_LONG).show();
						}
						else{
							AppConnect.getInstance(Main.this).spendPoints(80,Main.this);
							MyHelper.SetIsLiveGZBZ(Main.this);
							Intent intent = new Intent(Main.this, HtmlRead.class);
							intent.putExtra("index", 2);
							startActivity(intent);
						}
					}
					return;
				case 4:
					if(MyHelper.IsLiveNR(Main.this)){
						Intent intent = new Intent(Main.this, HtmlRead.class);
						intent.putExtra("index", 4);
						startActivity(intent);						
					}
					else{
						if(points<80){
							Toast.makeText(Main.this,"需80积分激活，您的积分是："+points, Toast.LENGTH_LONG).show();
						}
						else{
							AppConnect.getInstance(Main.this).spendPoints(80,Main.this);
							MyHelper.SetIsLiveNR(Main.this);
							Intent intent = new Intent(Main.this, HtmlRead.class);
							intent.putExtra("index", 4);
							startActivity(intent);
						}
					}
					return;
				}
			}
		});
		
		gvToolBar = findViewById(R.id.GridView_toolbar);
		gvToolBar.setNumColumns(2);
		gvToolBar.setGravity(Gravity.BOTTOM);
		// Toolbar position 0 opens AppConnect's offer list for earning points; position 1 opens
		// its list of more apps.
		gvToolBar.setAdapter(MyHelper.getMenuAdapter(new String[]{"免费获得积分","更多精品"}, this));
		gvToolBar.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					AppConnect.getInstance(Main.this).showOffers(Main.this);					
					break;
				case 1:
					AppConnect.getInstance(Main.this).showMore(Main.this);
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
	
	@Override
	protected void onResume(){
		// Refreshes the balance whenever the menu returns to the front, for example after earning
		// points in the offer list, so the 80-point checks see the new total.
		AppConnect.getInstance(this).getPoints(this); 
		super.onResume();
	}
	
	/**
	 * Created on the main thread, so the runnable runs there; it only resets update_text.
	 */
	final Handler mHandler_Waps = new Handler();
	final Runnable mUpdateResults = new Runnable() {
		public void run() { 
			if (update_text) {
				update_text = false;
			}
		}
	};
	
	/**
	 * Stores the total that the unlock checks read; the currency name is unused.
	 */
	public void getUpdatePoints(String currencyName, int pointTotal) {
		update_text = true;
		mHandler_Waps.post(mUpdateResults); 
		this.points = pointTotal;
	}
	
	/**
	 * On failure the last known total stays in points.
	 */
	public void getUpdatePointsFailed(String error) {
		update_text = true;
		mHandler_Waps.post(mUpdateResults); 
	}
	
}
