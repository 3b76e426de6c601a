/*
 * Unit tests of MyHelper.Calc: the full result string for one salary, and the tax just at and just
 * above every bracket limit.
 */
package com.evnotro.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MyHelperTest {

	@Test
	public void calcGivesBeforeAfterAndTax() {
		assertEquals("30000.00#24010.00#2990.00", MyHelper.Calc(30000, 3000, 5000));
		assertNull(MyHelper.Calc(5500, 600, 5000));
	}

	@Test
	public void calcFollowsTheMonthlyBrackets() {
		// Salaries with no contribution and a 5000 threshold: taxable income on each side of each edge.
		float[][] cases = { { 5000, -1 }, { 5001, 0.03f }, { 8000, 90 }, { 8001, 90.10f }, { 17000, 990 },
				{ 17001, 990.20f }, { 30000, 3590 }, { 30001, 3590.25f }, { 40000, 6090 }, { 40001, 6090.30f },
				{ 60000, 12090 }, { 60001, 12090.35f }, { 85000, 20840 }, { 85001, 20840.45f },
				{ 105000, 29840 } };
		// A -1 in the second column marks an expected null result.
		for (float[] c : cases) {
			String result = MyHelper.Calc(c[0], 0, 5000);
			if (c[1] < 0) {
				assertNull(result);
			} else {
				// Only the tax part is compared. Example: 85001 leaves 80001 taxable, which is
				// above the last limit, so 0.45 * 80001 - 15160 = 20840.45.
				assertEquals(String.format("%.2f", c[1]), result.split("#")[2]);
			}
		}
	}
}
