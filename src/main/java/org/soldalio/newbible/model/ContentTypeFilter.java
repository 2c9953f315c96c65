package org.soldalio.newbible.model;

/**
 * Filter of the table of contents: all books, Old Testament, New Testament, Apocrypha. The name()
 * is stored in the settings.
 */
public enum ContentTypeFilter {
    ALL, OT, NT, AP;

    /**
     * An empty or unknown value gives ALL.
     */
    public static ContentTypeFilter parseValue(String value) {
        for (ContentTypeFilter filter : values()) {
            if (filter.name().equals(value)) {
                return filter;
            }
        }
        return ALL;
    }
}
