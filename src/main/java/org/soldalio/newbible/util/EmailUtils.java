/*
 * Builds an e-mail or plain-text share intent, fills in recipients and subject (and the body when
 * sharing), and hands it to a system chooser titled with the share_text string; both public
 * methods return silently on a null context.
 */
package org.soldalio.newbible.util;

import amplified.bible.version.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Writing an e-mail and sharing text through the apps the user picks.
 */
public class EmailUtils {

    public static void sentEmail(Context context, String[] to, String subject) {
        if (context == null) return;
        // The mailto: data together with ACTION_SENDTO limits the chooser to apps that handle
        // e-mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startChooser(context, intent);
    }

    public static void sentShare(Context context, String[] to, String subject, String text) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent);
    }

    private static void startChooser(Context context, Intent intent) {
        try {
            // Any exception from starting the chooser is swallowed, so the caller sees no failure.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_text)));
        } catch (Exception ignored) {
        }
    }
}
