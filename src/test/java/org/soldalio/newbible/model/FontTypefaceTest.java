package org.soldalio.newbible.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.soldalio.newbible.Constants;

public class FontTypefaceTest {

    /**
     * Settings stores name() and reads it back; nothing stored gives the default font.
     */
    @Test
    public void storedNameReadsBackAndEmptyGivesDefault() {
        for (FontTypeface typeface : FontTypeface.values()) {
            assertEquals(typeface, FontTypeface.parseValue(typeface.name()));
        }
        assertEquals(Constants.FONT_TYPE_DEFAULT, FontTypeface.parseValue(""));
        // An unknown name falls back to the default as well, rather than failing.
        assertEquals(Constants.FONT_TYPE_DEFAULT, FontTypeface.parseValue("COMIC"));
    }
}
