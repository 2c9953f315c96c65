/*
 * Builds and shows the dialog for one AppAd and records the user's answer in AppAdStorage under
 * the ad's id. Close, later and cancel restore the start count. Never and download clear it, and
 * download also opens the ad's url. Header, icon and text colors follow the day-mode setting. Any
 * exception while building or styling the dialog ends the remaining steps.
 */
package org.soldalio.newbible.appad;

import amplified.bible.version.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class AppDialog {

    public static void show(Context ctx, AppAd model) {
        if (ctx == null) return;
        try {
            @SuppressLint("InflateParams")
            View rootView = LayoutInflater.from(ctx).inflate(R.layout.fragment_app_ad_dialog, null, false);

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, ColorUtil.getDialogThemeResId());
            builder.setView(rootView);
            // Back press or an outside tap cancels the dialog, which runs the cancel listener set
            // below.
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();

            TextView titleTextView = rootView.findViewById(R.id.titleTextView);
            TextView descTextView = rootView.findViewById(R.id.textTextView);
            // Name and text are parsed as HTML, so markup in them is rendered rather than shown as
            // tags.
            titleTextView.setText(Html.fromHtml(model.getName()));
            descTextView.setText(Html.fromHtml(model.getText()));
            rootView.findViewById(R.id.closeView).setOnClickListener(v -> {
                AppAdStorage.getInstance().restoreStartCount(model.getId());
                dismiss(dialog);
            });
            rootView.findViewById(R.id.neverView).setOnClickListener(v -> {
                AppAdStorage.getInstance().clearStartCount(model.getId());
                dismiss(dialog);
            });
            rootView.findViewById(R.id.laterView).setOnClickListener(v -> {
                AppAdStorage.getInstance().restoreStartCount(model.getId());
                dismiss(dialog);
            });
            rootView.findViewById(R.id.downloadContainerView).setOnClickListener(v -> {
                AppAdStorage.getInstance().clearStartCount(model.getId());
                dismiss(dialog);
                openMarketPage(ctx, model.getUrl());
            });
            // Cancelling is treated like close and later: the start count is restored, not
            // cleared.
            dialog.setOnCancelListener(dialogInterface -> AppAdStorage.getInstance().restoreStartCount(model.getId()));

            // The background and color steps that follow run on the dialog after it is shown.
            dialog.show();
            BaseDialog.prepareBgColor(dialog);
            boolean dayMode = Settings.getInstance().isDayMode();

            // Day mode uses the toolbar drawable as the header background; night mode uses a plain
            // night toolbar color.
            rootView.findViewById(R.id.headerView).setBackgroundResource(dayMode
                    ? R.drawable.toolbar_background
                    : R.color.toolbar_color_n);

            SettingsTextStyleUtil.prepareSettingsTextColor(descTextView);
            TextView neverTextView = rootView.findViewById(R.id.neverTextView);
            TextView laterTextView = rootView.findViewById(R.id.laterTextView);

            ColorUtil.getInstance().setColorState((ImageView) rootView.findViewById(R.id.closeImageView), dayMode ? R.color.white : R.color.toolbar_icon_color_n);
            ColorUtil.getInstance().setTextColor(titleTextView, dayMode ? R.color.white : R.color.toolbar_icon_color_n);
            ColorUtil.getInstance().setTextColor(neverTextView, dayMode ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
            ColorUtil.getInstance().setTextColor(laterTextView, dayMode ? R.color.colorPrimary : R.color.toolbar_icon_color_n);

        } catch (Exception ignore) {
        }
    }

    /**
     * Exceptions from dismiss are caught, so the download handler still goes on to open the url.
     */
    private static void dismiss(AlertDialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    private static void openMarketPage(Context ctx, String url) {
        if (ctx == null) return;
        try {
            // ACTION_VIEW lets the system pick an app for the url; if no app can handle it, or the
            // url is null, the exception is caught.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ctx.startActivity(i);
        } catch (Exception ignore) {
        }
    }

}
