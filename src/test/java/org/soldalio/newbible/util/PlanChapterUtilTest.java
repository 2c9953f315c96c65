/*
 * Checks PlanChapterUtil on a 360dp-wide screen: three chapters fit on a line, and the line count
 * is the chapter count divided by three, rounded up.
 */
package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlanChapterUtilTest {

    @Test
    @Config(qualifiers = "w360dp")
    public void phoneFitsThreeChaptersAndRoundsLinesUp() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(3, PlanChapterUtil.getLineItemCount(context));
        assertEquals(1, PlanChapterUtil.getLineCount(context, 1));
        assertEquals(2, PlanChapterUtil.getLineCount(context, 6));
        // 7 / 3 is 2.33, which rounds up to 3 lines; 6 fills two lines exactly.
        assertEquals(3, PlanChapterUtil.getLineCount(context, 7));
    }
}
