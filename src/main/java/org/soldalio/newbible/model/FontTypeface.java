package org.soldalio.newbible.model;

import org.soldalio.newbible.Constants;

/**
 * Font of the reading text. The order is the font spinner's order and the name() is stored in the
 * settings.
 */
public enum FontTypeface {
    SANS, SERIF, MONOSPACE;

    /**
     * An empty or unknown value gives Constants.FONT_TYPE_DEFAULT.
     */
    public static FontTypeface parseValue(String value) {
        // Matching is exact and case-sensitive on name(); a null value matches nothing and also
        // gives the default.
        for (FontTypeface typeface : values()) {
            if (typeface.name().equals(value)) {
                return typeface;
            }
        }
        return Constants.FONT_TYPE_DEFAULT;
    }
}
