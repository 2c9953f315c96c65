/*
 * Helpers shared by the dialogs that run before and after a dialog is shown.
 */
package org.soldalio.newbible.dialog;

import android.graphics.Color;
import android.graphics.LightingColorFilter;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.Settings;

public class BaseDialog {

    public static void initAppShowDialog() {
        PowerManagerService.getInstance().start();
    }

    public static void prepareBgColor(AlertDialog alertDialog) {
        try {
            // Multiplying by black zeroes each colour channel and the page background colour is
            // then added, so each background pixel becomes that colour. Any failure, such as a
            // missing window or background, is ignored and the default look stays.
            alertDialog.getWindow().getDecorView().getBackground().setColorFilter(
                    new LightingColorFilter(Color.BLACK, Settings.getInstance().getPageBgColor()));
        } catch (Exception e) {
        }
    }

}
