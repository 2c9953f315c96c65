package org.soldalio.newbible.model;

/**
 * Kind of a text span; its name() is stored in text_span.type_str.
 */
public enum TextSpanType {
    /**
     * Rows hold the name, so a renamed value no longer matches saved rows.
     */
    BOOKMARK, NOTE, UNDERLINE,
    COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5, COLOR_6, COLOR_7, COLOR_8, COLOR_9, COLOR_10
}
