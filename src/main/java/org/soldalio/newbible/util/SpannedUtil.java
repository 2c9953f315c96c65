/*
 * Turns stored verse HTML into styled text and builds small HTML fragments for display. Text
 * passes through prepareText, which strips the red-letter color attribute and the em tags when the
 * matching Settings options are off, and then through the platform HTML parser. The search helpers
 * wrap each matched term in bold markup with a fixed color. They first look for the term in the
 * given text and, when it is absent, use the same character range found in an original text.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.soldalio.newbible.service.db.SqlHtmlTagUtil;
import org.soldalio.newbible.service.db.TextDBService;

public class SpannedUtil {
    public static SpannableString fromHtml(String text) {
        String html = prepareText(text);
        // API 24 and later need a flags argument; legacy mode matches the one-argument parser used
        // on older devices.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new SpannableString(Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY));
        }
        else {
            return new SpannableString(Html.fromHtml(html));
        }
    }

    public static String prepareText(String text){
        Settings settings = Settings.getInstance();
        String result = text;
        if (!settings.isSettingsRedLetters()){
            // Only the all-uppercase and all-lowercase spellings of the attribute with this exact
            // value are removed; mixed case or other quoting stays, and removal leaves the font
            // tag without its color.
            result = result
                    .replace(SqlHtmlTagUtil.HtmlTags.Attribute.COLOR.name().toUpperCase() +"=\""+"#bf360c".toUpperCase()+"\"","")
                    .replace(SqlHtmlTagUtil.HtmlTags.Attribute.COLOR.name().toLowerCase() +"=\""+"#bf360c".toLowerCase()+"\"","");
        }

        if (!settings.isSettingsItalicWords()){
            // Only bare em tags with no attributes are removed, in either full case; the enclosed
            // words stay as plain text.
            result = result
                    .replace("<" + SqlHtmlTagUtil.HtmlTags.Tag.EM.name().toUpperCase()+ ">","")
                    .replace("</" + SqlHtmlTagUtil.HtmlTags.Tag.EM.name().toUpperCase() + ">","")
                    .replace("<" + SqlHtmlTagUtil.HtmlTags.Tag.EM.name().toLowerCase()+ ">","")
                    .replace("</" + SqlHtmlTagUtil.HtmlTags.Tag.EM.name().toLowerCase() + ">","");
        }
        return result;
    }

    public static String addFontBold(int text) {
        return addFontBold(Integer.toString(text));
    }
    public static String addFontBold(String text) {
        return "<b>" + text + "</b>";
    }

    public static String addFontColor(String text,Context context,int colorId) {
        // Masking drops the alpha byte so the color fits six hex digits, e.g. 0xFF336699 becomes
        // #336699.
        String color = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorId));
        return "<font color='" + color + "'>"+ text + "</font>";
    }

    public static String prepareTextPositionText(int position, Context context,int colorId) {
        return addFontColor(addFontBold(position), context,colorId);
    }

    public static String replaceSearchOnBold(String text,String[] search, boolean isWholeWords, String originalText) {
        String stageText = text;
        // Holds normalized forms of terms already found directly in the text.
        Set<String> checkedSearchText = new HashSet<>();
        for (String s : search) {
            if (stageText.toLowerCase().contains(s.toLowerCase())){
                stageText = replaceSearchOnBold(stageText,s, isWholeWords);
                checkedSearchText.add(TextDBService.getNormalizeWord(s));
            }
            else { // case - searching words was replaced in sql query on word forms
                // The term was not in the text, so its position is looked up in the original text
                // and the characters at the same offsets in text are bolded instead; this relies
                // on both strings sharing offsets up to that point.
                if(!checkedSearchText.contains(s) && originalText != null) {
                    int indx = originalText.toLowerCase().indexOf(s.toLowerCase());
                    if (indx > -1) {
                        String word = text.substring(indx,s.length() + indx);
                        stageText = replaceSearchOnBold(stageText,word, isWholeWords);
                    }

                }
            }
        }
        return stageText;
    }

    public static String replaceSearchOnBold(String text,String search, boolean isWholeWords) {
        // Whole-word mode adds \b boundaries, so searching "love" skips "beloved"; $1 reinserts
        // each match with its own case.
        if (isWholeWords) {
            // The term is quoted, so its regex metacharacters are matched literally.
            return text.replaceAll("(?i)(\\b" + Pattern.quote(search) + "\\b)", "<b><font color='#bf360c'>$1</font></b>");
        }
        String result;
        try {
            // Here the term is used as a raw regex pattern; if it does not compile or the
            // replacement fails, the text is returned unchanged.
            result = text.replaceAll("(?i)(" + search + ")", "<b><font color='#bf360c'>$1</font></b>");
        } catch (Exception ex) {
            result = text;
        }
        return result;
    }
}
