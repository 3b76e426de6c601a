/*
 * Robolectric tests of the Due tax form. Each test fills the three fields, taps toolbar positions
 * and checks what was started, the points left, and any dialog or toast. Due reads the AppConnect
 * stub's balance while it is built and keeps its own copy in points. After that it only sees a new
 * balance when a getPoints call reports back to it.
 */
package com.evnotro.due;

import static com.evnotro.due.MainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.waps.AppConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DueTest {

	/**
	 * The balance must be set before the activity is built, because Due takes its copy during
	 * setup.
	 */
	private static Due form(int points, String salary, String contribution, String threshold) {
		AppConnect.setPoints(points);
		Due due = Robolectric.buildActivity(Due.class).setup().get();
		((EditText) due.findViewById(R.id.txtMakeM)).setText(salary);
		((EditText) due.findViewById(R.id.txtThreeOne)).setText(contribution);
		((EditText) due.findViewById(R.id.txtStart)).setText(threshold);
		return due;
	}

	private static String text(Show show, int id) {
		return ((TextView) show.findViewById(id)).getText().toString();
	}

	@Test
	public void calculationOpensTheResultScreenForOnePoint() {
		// 10000 - 1000 - 5000 = 4000 is taxable in the 10% bracket: 400 - 210 = 190 tax, and 10000
		// - 1000 - 190 = 8810 net, at a cost of one point.
		Due due = form(5, "10000", "1000", "5000");
		tap(due, R.id.GridView_toolbar, 0);
		Intent started = shadowOf(due).getNextStartedActivity();
		assertEquals(Show.class.getName(), started.getComponent().getClassName());
		assertEquals("10000.00#8810.00#190.00", started.getStringExtra("result"));
		assertEquals(4, due.points);

		// Show is built from the very intent Due started, so it parses the same result extra and
		// prefixes each part with ￥.
		Show show = Robolectric.buildActivity(Show.class, started).setup().get();
		assertEquals("￥10000.00", text(show, R.id.lbBefore));
		assertEquals("￥8810.00", text(show, R.id.lbAfter));
		assertEquals("￥190.00", text(show, R.id.lbMore));
		tap(show, R.id.GridView_toolbar, 3);
		assertEquals(Main.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutPointsTheCalculationOffersPointsAndSpendsNothing() {
		Due due = form(0, "10000", "1000", "5000");
		// Raising the stub balance after the build does not reach due.points, so the dialog still
		// shows the cached 0.
		AppConnect.setPoints(5);
		tap(due, R.id.GridView_toolbar, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("计算个税需1积分，您的积分是：0", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(due).getNextStartedActivity());
		// Due itself is the notifier, so this call is what finally brings points up to 5.
		AppConnect.getInstance(due).getPoints(due);
		assertEquals(5, due.points);

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work is posted, so the main looper has to be idled before the offers call
		// shows up in the stub's log.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("showOffers", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
	}

	@Test
	public void fieldsAreCheckedBeforeTheCalculation() {
		// Each row holds the salary, contribution, threshold and expected toast. A blank
		// contribution counts as empty, a contribution equal to the salary is already rejected,
		// and 5500 - 600 - 5000 is negative, which gives the no-tax toast. Every case has one
		// point, so the balance is not what blocks.
		String[][] cases = {
				{ "", "1000", "5000", "月收入不能为空！" },
				{ "10000", " ", "5000", "社保缴费（五险一金）不能为空！" },
				{ "10000", "1000", "", "起征额不能为空！" },
				{ "3000", "3000", "0", "社保缴费（五险一金）不能大于月收入！" },
				{ ".", "1000", "5000", "请输入正确的数字！" },
				{ "5500", "600", "5000", "恭喜，你不需要交纳个人所得税^_^。" } };
		for (String[] c : cases) {
			Due due = form(1, c[0], c[1], c[2]);
			tap(due, R.id.GridView_toolbar, 0);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(due).getNextStartedActivity());
		}
	}

	@Test
	public void socialInsurancePageIsUnlockedOnceFor100Points() {
		// 99 is one short of the 100 needed, so a dialog appears and nothing starts.
		Due due = form(99, "", "", "");
		tap(due, R.id.GridView_toolbar, 1);
		assertEquals("计算社保需100积分，您的积分是：99",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(due).getNextStartedActivity());

		due = form(100, "", "", "");
		tap(due, R.id.GridView_toolbar, 1);
		assertEquals(3, shadowOf(due).getNextStartedActivity().getIntExtra("index", -1));
		assertEquals(0, due.points);
		// With the flag stored, the second tap opens page 3 again even though the balance is 0.
		tap(due, R.id.GridView_toolbar, 1);
		assertEquals(3, shadowOf(due).getNextStartedActivity().getIntExtra("index", -1));

		tap(due, R.id.GridView_toolbar, 2);
		assertEquals(Main.class.getName(), shadowOf(due).getNextStartedActivity().getComponent().getClassName());
	}
}
