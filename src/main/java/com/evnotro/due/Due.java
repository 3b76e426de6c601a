/*
 * Screen that reads monthly income, social-insurance contribution and tax threshold from three
 * text fields, and offers a one-column toolbar for computing tax, opening the social-insurance
 * page and returning to the main menu. The points balance sits in the points field. onResume asks
 * AppConnect for it, and the answer comes back through getUpdatePoints. Toolbar item 0 spends 1
 * point and runs GetGeShui, which validates the fields, passes them to MyHelper.Calc and shows the
 * result in Show. Item 1 opens HtmlRead with index 3 once a 100-point unlock has been recorded
 * through MyHelper.
 */
package com.evnotro.due;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnotro.help.MyHelper;
import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class Due extends Activity implements UpdatePointsNotifier {

	private GridView toolbarGrid;

	/**
	 * Toolbar labels; their order fixes the positions 0, 1 and 2 handled in the click listener
	 * below.
	 */
	String[] menu_toolbar_name_array ={"计算个税","计算社保（五险一金）","回主菜单 "};
	private EditText txtSalary;
	private EditText txtGongji;
	private EditText txtStartNum;
	/**
	 * Set by the points callbacks and cleared by mUpdateResults on the main thread; nothing else
	 * in this class reads it.
	 */
	boolean update_text = false;
	/**
	 * Last total reported by getUpdatePoints; it starts at 0, so the gated items show their
	 * dialogs until the first report arrives.
	 */
	int points = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// The returned instance is discarded; later code fetches AppConnect again through
		// getInstance each time it needs it.
		AppConnect.getInstance(this);

		LinearLayout layout = findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, layout);
		adView.DisplayAd(30);

		txtSalary = findViewById(R.id.txtMakeM);
		txtGongji = findViewById(R.id.txtThreeOne);
		txtStartNum = findViewById(R.id.txtStart);

		toolbarGrid = findViewById(R.id.GridView_toolbar);
		toolbarGrid.setNumColumns(1);
		toolbarGrid.setGravity(Gravity.CENTER);
		toolbarGrid.setAdapter(MyHelper.getMenuAdapter(this, menu_toolbar_name_array, R.layout.item_return_menu));

		toolbarGrid.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					// Tax calculation costs 1 point
					if (points < 1) {
						new AlertDialog.Builder(Due.this).setTitle("提示")
								.setMessage("计算个税需1积分，您的积分是："+points).setPositiveButton("免费获取积分", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int i) {
										AppConnect.getInstance(Due.this).showOffers(Due.this);
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int i) {
										dialog.dismiss();
									}
								}).show();
					} else {
						// spendPoints is called before GetGeShui runs its checks, so the charge
						// does not depend on whether the inputs pass.
						AppConnect.getInstance(Due.this).spendPoints(1,Due.this);
						GetGeShui();
					}
					
					return;
				case 1:
					// Social insurance page is unlocked once for 100 points
					if (MyHelper.IsLiveSb(Due.this)){
						Intent sb = new Intent(Due.this, HtmlRead.class);
						// HtmlRead maps index 3 to the sb.htm asset.
						sb.putExtra("index", 3);
						startActivity(sb);					
					}
					else{
						if (points < 100) {
							new AlertDialog.Builder(Due.this).setTitle("提示")
									.setMessage("计算社保需100积分，您的积分是："+points)
									.setPositiveButton("免费获取积分",new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int i) {
													AppConnect.getInstance(Due.this).showOffers(Due.this);
												}
											})
									.setNegativeButton("取消",new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int i) {
													dialog.dismiss();
												}
											}).show();
						} else {
							AppConnect.getInstance(Due.this).spendPoints(100,Due.this);
							// Records the unlock so later taps take the branch above.
							MyHelper.SetIsLiveSb(Due.this);
							Intent sb = new Intent(Due.this, HtmlRead.class);
							sb.putExtra("index", 3);
							startActivity(sb);						
						}
					}
					return;
				case 2:
					Intent mIntent = new Intent(Due.this, Main.class);
					startActivity(mIntent);
					return;
				}
			}
		});
	}

	/**
	 * Checks the three fields in order and stops with a toast at the first empty one, then
	 * requires income to be greater than contribution: income 5000 with contribution 5000 is
	 * rejected because the test is <=. Text that Float.valueOf cannot parse, such as "5k", ends in
	 * the number-format toast. A non-null string from MyHelper.Calc is passed to Show under the
	 * key "result"; null is treated as no tax due.
	 */
	private void GetGeShui() {
		String strSalary = txtSalary.getText().toString();
		String strGongji = txtGongji.getText().toString();
		String strStartNum = txtStartNum.getText().toString();

		// trim makes a field holding only spaces count as empty.
		if (TextUtils.isEmpty(strSalary.trim())) {
			Toast.makeText(this, "月收入不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		if (TextUtils.isEmpty(strGongji.trim())) {
			Toast.makeText(this, "社保缴费（五险一金）不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		if (TextUtils.isEmpty(strStartNum.trim())) {
			Toast.makeText(this, "起征额不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		String result;
		try {
			if (Float.valueOf(strSalary) <= Float.valueOf(strGongji)) {
				Toast.makeText(this, "社保缴费（五险一金）不能大于月收入！",Toast.LENGTH_LONG).show();
				return;
			}

			result = MyHelper.Calc(Float.valueOf(strSalary),Float.valueOf(strGongji), Float.valueOf(strStartNum));
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入正确的数字！", Toast.LENGTH_LONG).show();
			return;
		}
		if (result != null) {
			Intent mIntent = new Intent(Due.this, Show.class);
			mIntent.putExtra("result", result);
			startActivity(mIntent);
		} else
			Toast.makeText(this, "恭喜，你不需要交纳个人所得税^_^。", Toast.LENGTH_LONG) .show();
		return;
	}

	@Override
	protected void onDestroy() {
		AppConnect.getInstance(this).finalize();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs each time the screen comes to the front, so points reflects earning or spending
		// done elsewhere; the reply arrives through getUpdatePoints or getUpdatePointsFailed.
		AppConnect.getInstance(this).getPoints(this);
		super.onResume();
	}


	/**
	 * Created with the activity on the main thread, so posted runnables run there; mUpdateResults
	 * only clears update_text.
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
	 * UpdatePointsNotifier callback: stores the total that the toolbar gates compare against; the
	 * currency name is ignored.
	 */
	public void getUpdatePoints(String currencyName, int pointTotal) {
		update_text = true;
		mHandler_Waps.post(mUpdateResults);
		this.points = pointTotal;
	}

	/**
	 * On failure points keeps its previous value, so the gates use the last known total.
	 */
	public void getUpdatePointsFailed(String error) {
		update_text = true;
		mHandler_Waps.post(mUpdateResults);
	}
}
