/*
 * Builds list adapters that bind each given name to the item_text view, works out monthly income
 * tax by bracket with a quick deduction, and reads and sets boolean unlock flags. The flag methods
 * all go through isLive and setLive on the private preferences file Model.settingName, each pair
 * with its own key from Model. A flag only ever goes from false to true here, since nothing clears
 * it.
 */
package com.evnotro.help;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.evnotro.due.R;
import com.evnotro.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared helpers: the toolbar and menu adapters, the monthly tax calculation and the unlock flags
 * of the paid pages, kept in the SharedPreferences named Model.settingName.
 */
public class MyHelper {

	/** Upper bounds of the monthly taxable income brackets; above the last one the top rate holds. */
	private static final double[] BRACKET_LIMITS = { 3000, 12000, 25000, 35000, 55000, 80000 };
	/**
	 * Rates line up with BRACKET_LIMITS by index and have one extra entry, index 6, for income
	 * above the last limit.
	 */
	private static final double[] RATES = { 0.03, 0.10, 0.20, 0.25, 0.30, 0.35, 0.45 };
	/**
	 * Each deduction makes taxable * rate - deduction equal the bracket-by-bracket sum, so the tax
	 * is continuous at each limit: at 12000, 0.10 * 12000 - 210 and 0.20 * 12000 - 1410 both give
	 * 990.
	 */
	private static final double[] QUICK_DEDUCTIONS = { 0, 210, 1410, 2660, 4410, 7160, 15160 };

	/**
	 * An adapter that shows each name in the item_text view of the given layout.
	 */
	public static SimpleAdapter getMenuAdapter(Context context, String[] names, int layout) {
		// Each row is a map holding one "itemText" value, which the adapter copies into
		// R.id.item_text.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (String name : names) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("itemText", name);
			items.add(item);
		}
		return new SimpleAdapter(context, items, layout, new String[] { "itemText" }, new int[] { R.id.item_text });
	}

	/**
	 * The same adapter in the item_return_menu layout.
	 */
	public static SimpleAdapter getMenuAdapter(String[] names, Context context) {
		return getMenuAdapter(context, names, R.layout.item_return_menu);
	}

	/**
	 * Monthly personal income tax. Returns "before#after#tax" with two decimals each, or null when
	 * the taxable income (salary less contribution less threshold) is 0 or below.
	 */
	public static String Calc(float salary, float contribution, float threshold) {
		// The salary is widened to double before the subtractions, so the other floats are
		// promoted too. Callers must handle the null returned for zero or negative taxable income.
		double taxable = (double) salary - contribution - threshold;
		if (taxable <= 0) {
			return null;
		}
		int bracket = 0;
		// A value exactly on a limit stays in the lower bracket, so 3000 is taxed at 3%. Passing
		// all six limits leaves bracket at 6, the top rate. Example: 30000 - 3000 - 5000 = 22000
		// is above 12000 but not above 25000, so bracket is 2.
		while (bracket < BRACKET_LIMITS.length && taxable > BRACKET_LIMITS[bracket]) {
			bracket++;
		}
		// For 22000 in bracket 2: 22000 * 0.20 - 1410 = 2990.
		double tax = taxable * RATES[bracket] - QUICK_DEDUCTIONS[bracket];
		// The net pay subtracts the contribution as well as the tax: 30000 - 3000 - 2990 = 24010.
		double after = (double) salary - contribution - tax;
		return String.format("%.2f#%.2f#%.2f", (double) salary, after, tax);
	}

	public static boolean IsLiveSb(Context context) {
		return isLive(context, Model.isLiveSb);
	}

	public static void SetIsLiveSb(Context context) {
		setLive(context, Model.isLiveSb);
	}

	public static boolean IsLiveQQLL(Context context) {
		return isLive(context, Model.isLiveQQLL);
	}

	public static void SetIsLiveQQLL(Context context) {
		setLive(context, Model.isLiveQQLL);
	}

	public static boolean IsLiveJM(Context context) {
		return isLive(context, Model.isLiveJM);
	}

	public static void SetIsLiveJM(Context context) {
		setLive(context, Model.isLiveJM);
	}

	public static boolean IsLiveGZBZ(Context context) {
		return isLive(context, Model.isLiveGZBZ);
	}

	public static void SetIsLiveGZBZ(Context context) {
		setLive(context, Model.isLiveGZBZ);
	}

	public static boolean IsLiveNR(Context context) {
		return isLive(context, Model.isLiveNR);
	}

	public static void SetIsLiveNR(Context context) {
		setLive(context, Model.isLiveNR);
	}

	/**
	 * A key that was never written reads as false, so every page starts locked.
	 */
	private static boolean isLive(Context context, String key) {
		return context.getSharedPreferences(Model.settingName, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	/**
	 * commit writes synchronously, so a later isLive call, even from a newly built activity,
	 * already sees true.
	 */
	private static void setLive(Context context, String key) {
		context.getSharedPreferences(Model.settingName, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
	}
}
