/*
 * Feedback screen that turns three rows into actions: rate the app in the store, share it through
 * a dialog, and write an email to the feedback address. It also shows the privacy-policy text as
 * an underlined link and tints the five labelled text views to match the settings style.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FeedbackFragment extends BaseFragment {
    @BindView(R.id.rateAppView)
    View rateAppView;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.contactView)
    View contactView;
    @BindView(R.id.privacyPolicyTextView)
    TextView privacyPolicyTextView;
    @BindViews({R.id.titleTextView, R.id.messageTextView, R.id.rateAppTextView, R.id.shareTextView, R.id.contactTextView})
    TextView[] textViews;

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.feedback_title);
        // Each click stream is handed to addDisposable, which ties its subscription to the
        // fragment's disposable handling.
        addDisposable(RxView.clicks(rateAppView).subscribe(view -> AppUtil.openMarketPage(getActivity())));
        addDisposable(RxView.clicks(shareView).subscribe(view -> ShareAppDialog.show(getActivity())));
        // The recipient array holds the single feedback address from resources, and the subject
        // also comes from resources.
        addDisposable(RxView.clicks(contactView).subscribe(view -> EmailUtils.sentEmail(getActivity(), new String[]{getResources().getString(R.string.feedback_email)}, getResources().getString(R.string.feedback_subject))));
        // The string is wrapped in u tags so Html.fromHtml renders it underlined, giving it the
        // look of a link.
        privacyPolicyTextView.setText(Html.fromHtml("<u>" + getString(R.string.feedback_privacy_policy) + "</u>"));
        privacyPolicyTextView.setOnClickListener(v -> AppUtil.openPrivatePolicyLink(getActivity()));
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_feedback;
    }

}
