package org.soldalio.newbible.service.db;

/**
 * The markup stored in verse text, and the SQL that keeps search words from matching inside it.
 */
public class SqlHtmlTagUtil {

    private static final String RED_LETTERS_COLOR = "#bf360c";

    /**
     * Every entry is lowercase, to match LOWER(column) and the lowercased word.
     */
    private static final String[] MARKUP = {
            "<" + tag(HtmlTags.Tag.EM) + ">",
            "</" + tag(HtmlTags.Tag.EM) + ">",
            "<" + tag(HtmlTags.Tag.FONT) + " " + tag(HtmlTags.Attribute.COLOR) + "=\"" + RED_LETTERS_COLOR + "\">",
            "</" + tag(HtmlTags.Tag.FONT) + ">"
    };

    /**
     * For each word that is also a piece of the markup, a clause that the word still occurs in
     * column once the markup is removed; "" when no word is. The text put into the SQL is taken
     * from the markup itself, never from the word.
     */
    public static String getIgnoreTagsAndAttributeQuery(String column, String[] words) {
        StringBuilder query = new StringBuilder();
        for (String word : words) {
            // Lowercased to match the lowercase markup.
            String markupPart = findInMarkup(word.toLowerCase());
            if (markupPart == null) continue;
            String stripped = "LOWER(" + column + ")";
            for (String markup : MARKUP) {
                // Each REPLACE removes one markup string, nesting all four around LOWER(column).
                stripped = "REPLACE(" + stripped + ", '" + markup + "', '')";
            }
            // E.g. for the word "em": AND <stripped column> LIKE '%em%'.
            query.append(" AND ").append(stripped).append(" LIKE '%").append(markupPart).append("%'");
        }
        return query.toString();
    }

    private static String findInMarkup(String word) {
        // An empty word occurs in every string, so it is skipped.
        if (word.isEmpty()) return null;
        for (String markup : MARKUP) {
            int index = markup.indexOf(word);
            // The first markup that holds the word wins; e.g. "em" gives "em" from "<em>".
            if (index >= 0) return markup.substring(index, index + word.length());
        }
        return null;
    }

    private static String tag(Enum<?> name) {
        return name.name().toLowerCase();
    }

    public static class HtmlTags {

        public enum Tag {
            EM, FONT
        }

        public enum Attribute {
            COLOR
        }
    }
}
