/*
 * Parses a link string of the form letter=X;number=N into a Link, e.g. "letter=A;number=12" gives
 * letter A and number 12; a null string, a missing part or a non-numeric number returns null.
 */
package org.soldalio.newbible.util;

import org.soldalio.newbible.model.Link;

public class UrlUtil {
    public static Link getLinkUrlModel(String linkStr){
        try {
            String[] linkParam = linkStr.split(";");
            linkParam[0] = linkParam[0].replace("letter=", "");
            linkParam[1] = linkParam[1].replace("number=", "");
            Link link = new Link();
            link.setLetter(linkParam[0]);
            link.setNumber(Integer.parseInt(linkParam[1]));
            return link;
        }
        catch (Exception ex){
            return null;
        }
    }
}
