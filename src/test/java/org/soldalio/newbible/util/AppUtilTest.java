/*
 * Checks that getPercent rounds part over total to the requested number of decimals, and gives 0
 * when the total is 0.
 */
package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilTest {

    @Test
    public void percentRoundsToDecimalsAndIsZeroWithoutTotal() {
        assertEquals(33.3, AppUtil.getPercent(1, 3, 1), 0);
        // 2 of 3 is 66.67 percent, which rounds up to 67 with no decimals.
        assertEquals(67, AppUtil.getPercent(2, 3, 0), 0);
        assertEquals(100, AppUtil.getPercent(1189, 1189, 0), 0);
        assertEquals(0, AppUtil.getPercent(5, 0, 1), 0);
    }
}
