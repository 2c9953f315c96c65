/*
 * Controls a chapter page's bottom action bar and the floating complete button beside it. Copy and
 * share take the verses the BottomPanelListener reports as selected and format them with the
 * chapter's id and number. The text then goes either to the clipboard or to the share helper;
 * settings and complete clicks go straight to the listener. The panel slides in and out through
 * two animation objects whose callbacks set its final visibility. The complete button's tint, icon
 * alpha, elevation and clickability follow the counts passed to updateCompleteButtonState, unless
 * setRead(true) switched it to the read look.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.animation.BottomPanelAnimHide;
import org.soldalio.newbible.view.animation.BottomPanelAnimShow;

public class BottomPanelHolder {

    @BindView(R.id.copyView)
    ImageView copyView;
    @BindView(R.id.shareView)
    ImageView shareView;
    @BindView(R.id.soundPlayView)
    RelativeLayout soundPlayView;
    @BindView(R.id.soundRepeatView)
    RelativeLayout soundRepeatView;
    @BindView(R.id.settingsView)
    ImageView settingsView;

    private FloatingActionButton completeButton;
    private View panel;
    private BottomPanelListener panelListener;
    private BottomPanelAnimShow bottomPanelAnimShow;
    private BottomPanelAnimHide bottomPanelAnimHide;
    private Chapter chapter;
    private boolean read;

    /**
     * The listener may be null or replaced later through setPanelListener, so every click path
     * checks it for null when it fires.
     */
    public BottomPanelHolder(View panel, FloatingActionButton completeButton, BottomPanelListener listener, Chapter chapter) {
        this.chapter = chapter;
        this.panel = panel;
        this.completeButton = completeButton;
        this.panelListener = listener;
        ButterKnife.bind(this, panel);
        initActions();
        initAnimations();
    }

    public void setPanelListener(BottomPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    private void initActions(){
        copyView.setOnClickListener(view -> copyShare(true));
        shareView.setOnClickListener(view -> copyShare(false));
        completeButton.setOnClickListener(view -> onCompleteReadClick());
        settingsView.setOnClickListener(view -> {
            if(panelListener != null){
                panelListener.onOpenSettingsClick();
            }
        });
    }

    /**
     * copy true uses the clipboard and false shares. It returns silently when there is no
     * listener, no chapter or no selection. A clipboard failure is swallowed, and the "copied"
     * toast appears anyway.
     */
    private void copyShare(boolean copy){
        if(panelListener == null || chapter == null)
            return;

        List<Text> selected = panelListener.getSelectedList();
        if(selected == null || selected.isEmpty())
            return;

        String text = ShareTextUtil.prepareText(selected
                , chapter.getId(), chapter.getNum(), true);
        if(copy) {
            ClipboardManager clipboard = (ClipboardManager) panel.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            try {
                clipboard.setPrimaryClip(clip);
            } catch (Exception ignored) {
            }
            Toast.makeText(panel.getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
        }else{
            // Shares through EmailUtils with the app's feedback address and subject, and puts the
            // app name and ". " in front of the text.
            EmailUtils.sentShare(panel.getContext()
                    , new String[]{panel.getContext().getResources().getString(R.string.feedback_email)}
                    , panel.getContext().getResources().getString(R.string.feedback_subject)
                    , panel.getContext().getString(R.string.app_name)+ ". "+ text);
        }
    }

    private void initAnimations(){
        bottomPanelAnimShow = new BottomPanelAnimShow(panel.getContext(), () ->{
            panel.setVisibility(View.VISIBLE);
        });
        bottomPanelAnimHide = new BottomPanelAnimHide(panel.getContext(), () ->{
            panel.setVisibility(View.GONE);
        });
    }

    /**
     * For teardown only: showPanel and hidePanel dereference both animations, so they must not be
     * called after this.
     */
    public void clearAnimations(){
        bottomPanelAnimShow.clear();
        bottomPanelAnimHide.clear();
        bottomPanelAnimShow = null;
        bottomPanelAnimHide = null;
    }

    /**
     * Detaches all four click listeners, so the views stop calling into this holder and its
     * listener.
     */
    public void clearListeners(){
        copyView.setOnClickListener(null);
        shareView.setOnClickListener(null);
        completeButton.setOnClickListener(null);
        settingsView.setOnClickListener(null);
    }

    /**
     * Icon styling and the visibility of the audio controls are refreshed on every call, even when
     * the panel is already visible; only the slide-in is skipped then. clearAnimation first
     * cancels any running animation before deciding whether to animate.
     */
    public void showPanel() {
        panel.clearAnimation();

        ColorUtil.getInstance().prepareIconMode(copyView);
        ColorUtil.getInstance().prepareIconMode(shareView);
        ColorUtil.getInstance().prepareIconMode(soundPlayView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatView);
        ColorUtil.getInstance().prepareIconMode(settingsView);

        if(Settings.getInstance().isSettingsHideAudio()){
            soundPlayView.setVisibility(View.GONE);
            soundRepeatView.setVisibility(View.GONE);
        }else{
            soundPlayView.setVisibility(View.VISIBLE);
            soundRepeatView.setVisibility(View.VISIBLE);
        }

        if (panel.getVisibility() == View.VISIBLE)
            return;

        panel.startAnimation(bottomPanelAnimShow.getAnimation());
    }

    /**
     * Skips the animation and its callback, for when the panel must disappear at once.
     */
    public void hidePanelWithoutAnimation(){
        panel.setVisibility(View.GONE);
    }

    public void hidePanel() {
        panel.clearAnimation();
        if (panel.getVisibility() != View.VISIBLE)
            return;

        panel.startAnimation(bottomPanelAnimHide.getAnimation());
    }

    public boolean isShow(){
        return panel.getVisibility() == View.VISIBLE;
    }

    public void setRead(boolean state){
        read = state;
    }

    private Drawable willBeWhite;
    private Drawable myFabSrc;
    /**
     * Read state wins over everything. Otherwise a chapter with no selectable children gets a
     * transparent tint and returns early, leaving clickability as it was. Alpha defaults to 125;
     * with uncheckOnly it is the selected share of 255, so 3 of 4 gives 0.75 × 255 = 191. A count
     * above the total, such as 5 of 4, gives 318, which is out of range and paints the button
     * white. Alpha 0 makes the button unclickable, and alpha below 30 drops its elevation to 0.
     */
    public void updateCompleteButtonState(int selectableChapterChildrenCount, int selectedCount, boolean uncheckOnly) {
        if(read) {
            setReadState();
            return;
        }

        completeButton.setVisibility(View.VISIBLE);
        setCompatElevation(getElevation());

        if (selectableChapterChildrenCount < 1) {
            completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), android.R.color.transparent)));
            return;
        }

        completeButton.setClickable(true);

        int alpha = 125;
        if(uncheckOnly) {
            double val = 1.0;
            val *= selectedCount;
            val /= selectableChapterChildrenCount;
            val *= 255;
            alpha = (int) val;
        }

        int backColor = (alpha < 0 || alpha > 255) ? Color.WHITE
                : ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.page_done_button_uncheck), alpha);

        if(alpha == 0){
            completeButton.setClickable(false);
        }

        setCompatElevation(getElevation());
        completeButton.setBackgroundTintList(ColorStateList.valueOf(backColor));

        setFABIconAlpha(alpha);
        if(alpha < 30){
            try {
                completeButton.setCompatElevation(0);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the icon on first use. The copy is mutated so its filter does not reach other
     * drawables sharing the resource's state. Multiplying by white at the given alpha fades the
     * icon without changing its color. Any failure leaves the icon as it was.
     */
    private void setFABIconAlpha(int alpha){
        try {
            if (myFabSrc == null || willBeWhite == null)
                initFABIcon();
            int color = ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.white), alpha);
            willBeWhite.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            completeButton.setImageDrawable(willBeWhite);
        } catch (Exception ignored) {
        }
    }

    /**
     * myFabSrc holds the resource drawable; willBeWhite is a separate instance made from its
     * constant state, and only that one is recolored.
     */
    private void initFABIcon(){
        myFabSrc = completeButton.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp);
        willBeWhite = myFabSrc.getConstantState().newDrawable();
    }

    /**
     * API 26 and up use View.setElevation. Older versions use the button's compat elevation, and
     * errors there are ignored.
     */
    private void setCompatElevation(float val){
        if(Build.VERSION.SDK_INT > 25){
            completeButton.setElevation(val);
        }else {
            try {
                completeButton.setCompatElevation(val);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses the small indent as elevation below API 21 and 0 on later versions.
     */
    private int getElevation() {
        return (Build.VERSION.SDK_INT < 21) ? completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small) : 0;
    }

    /**
     * The read look is raised by the small indent, tinted with the primary color, clickable and
     * has a fully opaque icon, whatever the counts.
     */
    private void setReadState(){
        setCompatElevation(completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small));
        completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), R.color.colorPrimary)));
        completeButton.setClickable(true);
        setFABIconAlpha(255);
    }

    public boolean isRead() {
        return read;
    }

    private void onCompleteReadClick() {
        if(panelListener == null)
            return;
        panelListener.onCompleteReadClick();
    }

    /**
     * Supplies the selected verses for copy and share, and receives the complete and settings
     * clicks.
     */
    public interface BottomPanelListener {
        List<Text> getSelectedList();
        void onCompleteReadClick();
        void onOpenSettingsClick();
    }
}
