/*
 * Shows three money amounts passed in through the "result" extra, a banner ad and a one-column
 * menu of four entries. The first three entries each open HtmlRead with index 0, 1 or 2, but only
 * once a MyHelper unlock flag for that entry is set. Setting the flag spends 80 points from the
 * AppConnect points service. Points are requested in onResume and arrive through getUpdatePoints,
 * which stores them in points for the menu checks to read. The fourth entry starts Main.
 */
package com.evnotro.due;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnotro.help.MyHelper;
import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class Show extends Activity implements UpdatePointsNotifier {
	private TextView lbBefore;
	private TextView lbAfter;
	private TextView lbMore;
	private GridView toolbarGrid;

	/**
	 * Set to true by both points callbacks and cleared again by mUpdateResults on the handler's
	 * thread.
	 */
	boolean update_text = false;
	/**
	 * Last point total delivered by getUpdatePoints; it stays 0 until the first callback arrives,
	 * so an early tap on a locked entry shows the dialog.
	 */
	int points = 0;

	/**
	 * Created during construction on the UI thread, so runnables posted from the points callbacks
	 * run there.
	 */
	final Handler mHandler_Waps = new Handler();

	/**
	 * Order must match the switch in the click listener: positions 0 to 2 open HtmlRead pages and
	 * position 3 starts Main.
	 */
	String[] menu_toolbar_name_array = new String[] { "我们的钱去哪儿了？",
			"高收入者偷税揭秘？", "全国各地最低工资标准（最新）", "回主菜单 " };

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (update_text) {
				update_text = false;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show);

		// Waps 积分服务，初始化。
		AppConnect.getInstance(this);
		// 初始化广告条幅
		LinearLayout AdLinearLayout_show = findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, AdLinearLayout_show);
		adView.DisplayAd(30);

		this.lbBefore = findViewById(R.id.lbBefore);
		this.lbAfter = findViewById(R.id.lbAfter);
		this.lbMore = findViewById(R.id.lbMore);
		if (getIntent() != null) {
			// The extra must hold at least three '#'-separated fields, e.g. "5000#4500#500" shows
			// ￥5000, ￥4500 and ￥500 in the before, after and more labels.
			String result = getIntent().getExtras().getString("result");
			String[] result_strs = result.split("#");
			this.lbBefore.setText("￥" + result_strs[0]);
			this.lbAfter.setText("￥" + result_strs[1]);
			this.lbMore.setText("￥" + result_strs[2]);

		}
		this.toolbarGrid = findViewById(R.id.GridView_toolbar);
		this.toolbarGrid.setNumColumns(1); // 设置列数量
		this.toolbarGrid.setGravity(Gravity.CENTER);
		this.toolbarGrid.setAdapter(MyHelper.getMenuAdapter(this,
				menu_toolbar_name_array, R.layout.item_return_menu));
		this.toolbarGrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position is the tapped row in the one-column grid, indexing
						// menu_toolbar_name_array.
						switch (position) {
						case 0: {
							// Once the flag is set, later taps skip the points check and open the
							// page directly.
							if (!MyHelper.IsLiveQQLL(Show.this)) {
								// With points at 75 the dialog reads "需80积分激活，您的积分是：75" and
								// nothing is spent; with 80 or more the else branch runs.
								if (points < 80) {
									new AlertDialog.Builder(Show.this)
											.setTitle("提示")
											.setMessage(
													"需80积分激活，您的积分是：" + points)
											.setPositiveButton("免费获取积分",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Opens the service's offers screen; on return
															// onResume asks for points again, refreshing points.
															AppConnect
																	.getInstance(
																			Show.this)
																	.showOffers(
																			Show.this);
														}
													})
											.setNegativeButton("取消",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
														}
													}).show();
								} else {
									// 扣积分
									AppConnect.getInstance(Show.this)
											.spendPoints(80, Show.this);
									MyHelper.SetIsLiveQQLL(Show.this);
									Intent i = new Intent(Show.this,
											HtmlRead.class);
									i.putExtra("index", 0);
									startActivity(i);
								}
							} else {
								Intent i = new Intent(Show.this,
										HtmlRead.class);
								i.putExtra("index", 0);
								startActivity(i);
							}
							break;
						}
						case 1: {
							// Same gate as case 0, using the JM flag and opening index 1.
							if (!MyHelper.IsLiveJM(Show.this)) {
								if (points < 80) {
									new AlertDialog.Builder(Show.this)
											.setTitle("提示")
											.setMessage(
													"需80积分激活，您的积分是：" + points)
											.setPositiveButton("免费获取积分",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															AppConnect
																	.getInstance(
																			Show.this)
																	.showOffers(
																			Show.this);
														}
													})
											.setNegativeButton("取消",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
														}
													}).show();
								} else {
									// 扣积分
									AppConnect.getInstance(Show.this)
											.spendPoints(80, Show.this);
									MyHelper.SetIsLiveJM(Show.this);
									Intent i = new Intent(Show.this,
											HtmlRead.class);
									i.putExtra("index", 1);
									startActivity(i);
								}
							} else {
								Intent i = new Intent(Show.this,
										HtmlRead.class);
								i.putExtra("index", 1);
								startActivity(i);
							}
							break;
						}
						case 2: {
							// Same gate as case 0, using the GZBZ flag and opening index 2.
							if (!MyHelper.IsLiveGZBZ(Show.this)) {
								if (points < 80) {
									new AlertDialog.Builder(Show.this)
											.setTitle("提示")
											.setMessage(
													"需80积分激活，您的积分是：" + points)
											.setPositiveButton("免费获取积分",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															AppConnect
																	.getInstance(
																			Show.this)
																	.showOffers(
																			Show.this);
														}
													})
											.setNegativeButton("取消",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
														}
													}).show();
								} else {
									// 扣积分
									AppConnect.getInstance(Show.this)
											.spendPoints(80, Show.this);
									MyHelper.SetIsLiveGZBZ(Show.this);
									Intent i = new Intent(Show.this,
											HtmlRead.class);
									i.putExtra("index", 2);
									startActivity(i);
								}
							} else {
								Intent i = new Intent(Show.this,
										HtmlRead.class);
								i.putExtra("index", 2);
								startActivity(i);
							}
							break;
						}
						case 3: {
							// Starts Main on top of the stack; this activity is not finished here.
							Intent i = new Intent(Show.this, Main.class);
							startActivity(i);
						}
							break;
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// 释放Waps广告资源。
		AppConnect.getInstance(this).finalize();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Waps 积分服务，获得积分。
		AppConnect.getInstance(this).getPoints(this);
		super.onResume();
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Waps 积分服务，获得更新后的积分。
		update_text = true;
		mHandler_Waps.post(mUpdateResults);
		// Only this field feeds the menu checks; mUpdateResults does not read it.
		points = pointTotal;
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// Waps 积分服务，获取积分失败。
		update_text = true;
		// A failed fetch leaves points at its previous value, so the menu keeps using the last
		// known total.
		mHandler_Waps.post(mUpdateResults);
	}
}
