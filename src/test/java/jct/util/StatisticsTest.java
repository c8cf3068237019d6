/*
 * Unit tests with inputs small enough to check by hand for Gini, Theil, Bhattacharyya and
 * QuickSort. The boolean argument of Gini.compute and Theil.compute decides whether zero values
 * count toward the number of values and the mean.
 */
package jct.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StatisticsTest {
	private static final double DELTA = 1e-9;

	@Test
	public void giniCountsEveryOccurrence() {
		// The sum of |xi - xj| over all ordered pairs is 3 * 4 * 2 = 24, with n = 4 and a mean of
		// 2, so the result is 24 / (2 * 16 * 2) = 0.375.
		assertEquals(0.375, Gini.compute(new Integer[] { 5, 1, 1, 1 }, true), DELTA);
	}

	@Test
	public void giniCountsOrSkipsZeros() {
		Integer[] lValues = { 3, 0, 1, 0 };
		// With the zeros counted, the ordered-pair sum is 20 with n = 4 and a mean of 1, so 20 /
		// 32 = 0.625; without them only {3, 1} remains, giving 4 / (2 * 4 * 2) = 0.25.
		assertEquals(0.625, Gini.compute(lValues, true), DELTA);
		assertEquals(0.25, Gini.compute(lValues, false), DELTA);
	}

	@Test
	public void theilCountsEveryOccurrence() {
		assertEquals(0.3127515147113675, Theil.compute(new Integer[] { 5, 1, 1, 1 }, true), DELTA);
	}

	@Test
	public void theilCountsOrSkipsZeros() {
		Integer[] lValues = { 3, 0, 1 };
		// With the zeros counted the mean is 4/3, and (2.25 ln 2.25 + 0.75 ln 0.75 + 0) / 3 ≈
		// 0.536; a zero adds no term but still counts in n.
		assertEquals(0.5362771440493014, Theil.compute(lValues, true), DELTA);
		// Without the zeros the mean is 2, and (1.5 ln 1.5 + 0.5 ln 0.5) / 2 ≈ 0.131.
		assertEquals(0.13081203594113697, Theil.compute(lValues, false), DELTA);
	}

	@Test
	public void bhattacharyyaHasOneBinPerDistinctValue() {
		// There is one bin per distinct value, ascending, holding its share of occurrences: 1
		// occurs twice in three values.
		assertArrayEquals(new double[] { 2.0 / 3, 1.0 / 3 }, Bhattacharyya.computeRelativeHistogram(new Integer[] { 1, 2, 1 }), DELTA);
		// The histograms are {2/3, 1/3} and {1/3, 2/3}, and each bin adds sqrt(2/9).
		assertEquals(2 * Math.sqrt(2.0 / 9), Bhattacharyya.computeBhattacharyya(new Integer[] { 1, 1, 2 }, new Integer[] { 2, 1, 2 }), DELTA);
		// sqrt(0.5) * sqrt(0.5) rounds up, so the sum of two halves comes out just above 1
		assertEquals(1.0, Bhattacharyya.computeBhattacharyya(new Integer[] { 1, 2 }, new Integer[] { 2, 1 }), DELTA);
	}

	@Test
	public void bhattacharyyaRejectsUnequalHistograms() {
		try {
			// Two bins against three.
			Bhattacharyya.computeBhattacharyya(new Integer[] { 1, 2 }, new Integer[] { 1, 2, 3 });
			fail();
		}catch(RuntimeException e) {
			assertEquals("Error, Histogram lengths are not equal.", e.getMessage());
		}
	}

	@Test
	public void quickSortKeepsRepeats() {
		Integer[] lValues = { 3, 1, 2, 3, 1, 2, 1 };
		new QuickSort<Integer>().sort(lValues);
		// The sort works in place and keeps every repeat.
		assertArrayEquals(new Integer[] { 1, 1, 1, 2, 2, 3, 3 }, lValues);
	}
}
