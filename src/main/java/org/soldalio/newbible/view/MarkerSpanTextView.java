/*
 * Handles taps and text selection for one list item that shows highlighted text. Selection and
 * cursor changes are turned into line indexes and pixel heights. A private listener takes them and
 * passes them on to a MarkerSpanTextViewListener, always with the item position. The text
 * action-mode menu is emptied and disabled each time it is created or prepared. Offsets from span
 * models are shifted by firstLineOffsetLength to skip a leading prefix, and setSpanModels has to
 * run before setText, clickSpan or drawing, which all read spanModels. Drawing adds a color stroke
 * under the text and a bitmap strip behind each colored span, helped by a cache of measured
 * widths.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.ActionSelectedPopupUtil;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.UrlUtil;

public class MarkerSpanTextView extends MarkerTextView {

    /**
     * Receives the line indexes and heights worked out in onSelectionChanged and
     * onClickChangedHandle; created once during init.
     */
    private OnSelectionListener listener;
    /**
     * Shared action-mode callback; it is set as the selection callback only below API 27, but
     * destroyActionMode also calls it directly.
     */
    private ActionMode.Callback callback;
    /**
     * Action mode most recently created through the callback; it is finished when a selection
     * collapses or in destroyActionMode.
     */
    private ActionMode modeRoot;
    /**
     * Set true when the mode is created or prepared or a range selection arrives, and false when
     * the mode is destroyed. onSelectionListenerClickChanged uses it to drop the first tap after
     * the mode closed while the selected-action panel shows.
     */
    private boolean isOpenActionMode = true;
    private MarkerSpanTextViewListener markerListener;
    /**
     * Item position sent with every listener call; set through updatePosition.
     */
    private int position;
    private List<TextSpan> spanModels;
    /**
     * Line index of the current selection start, or the height reported for the last tap, or -1
     * when nothing is tracked; a second tap on the same line resets it to -1.
     */
    private int positionLineRoot = -1;
    /**
     * Length of the leading prefix in the shown text; model span and selection offsets are shifted
     * by it.
     */
    private int firstLineOffsetLength;
    /**
     * Text last passed to setText, with the marker spans added to it; clickSpan reads URL spans
     * from it.
     */
    private SpannableString builder;
    /**
     * End line of a range selection, from the same one-less scan as the start, or -1 when there is
     * none; -1 lets hideActionMode finish the mode.
     */
    private int positionLineEndRoot = -1;
    /**
     * Selection bounds measured from the prefix end and clamped at 0, set by updateMinMax; both
     * are 0 when the view has no focus.
     */
    private int min = 0;
    private int max = 0;
    /**
     * Cache of measured text widths keyed by "start::end", cleared when the text or the selection
     * state changes.
     */
    private Map<String,Float> widthTextMap = new HashMap<>();
    private int backgroundColor;


    public MarkerSpanTextView(Context context) {
        super(context);
        init();
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initActionModeCallback();
        initOnSelectionListener();
    }

    private void initActionModeCallback() {
        isOpenActionMode = true;
        callback = new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
               return onPrepareActionModeCustom(menu);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                onCreateActionModeCallback(mode, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                onDestroyActionModeCallback();
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                   return onActionItemClickedCustom(mode, item);
            }
        };
        // On API 27 and above the callback is not set here and is reached only through
        // destroyActionMode.
        if (Build.VERSION.SDK_INT < 27){
            setCustomSelectionActionModeCallback(callback);
        }
    }

    /**
     * Empties the menu on every prepare and returns false, which tells the framework the menu was
     * not updated.
     */
    public boolean onPrepareActionModeCustom(Menu menu) {
        isOpenActionMode = true;
        hideMenu(menu);
        return false;
    }

    /**
     * Does not act on the click itself: it attaches a listener that finishes the mode when it
     * fires, and returns true to mark the click as handled.
     */
    private boolean onActionItemClickedCustom(ActionMode mode, MenuItem item) {
        item.setOnMenuItemClickListener((clickedItem) -> {
            try {
                mode.finish();
            }catch (Exception ignored){}
            return false;
        });
        return true;
    }

    /**
     * Keeps the mode so it can be finished later, blanks its titles, and runs hideMenu again 300
     * ms later on a new Handler.
     */
    private void onCreateActionModeCallback(ActionMode mode, Menu menu) {
        isOpenActionMode = true;
        hideMenu(menu);
        modeRoot = mode;
        modeRoot.setTitle("");
        modeRoot.setSubtitle("");

        new Handler().postDelayed(() -> hideMenu(menu), 300);
    }

    /**
     * Resets both tracked lines to -1 and marks the mode closed, so the next tap can be dropped by
     * onSelectionListenerClickChanged.
     */
    private void onDestroyActionModeCallback() {
        positionLineRoot = -1;
        positionLineEndRoot = -1;
        isOpenActionMode = false;
        if (modeRoot != null) {
            modeRoot.setTitle("");
            modeRoot.setSubtitle("");
        }
    }

    /**
     * On API 21 and above, disables every group and item, blanks titles, and removes the collected
     * groups only when more than two items remain. For example, three items in one group give one
     * id, and since 3 > 2 that group is removed. Below 21, only titles are blanked.
     */
    private void hideMenu(Menu menu) {
        if (Build.VERSION.SDK_INT >= 21) {
            List<Integer> groupIdList = new ArrayList<>();

            for (int i = 0; i < menu.size(); i++) {
                menu.setGroupEnabled(menu.getItem(i).getGroupId(), false);
                if (!groupIdList.contains(menu.getItem(i).getGroupId()))
                    groupIdList.add(menu.getItem(i).getGroupId());
                menu.getItem(i).setEnabled(false);

                menu.getItem(i).setTitle("");
            }

            if (menu.size() > 2) {
                for (Integer id : groupIdList) {
                    menu.removeGroup(id);
                }
            }
        } else {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setTitle("");
            }
        }
    }


    private void initOnSelectionListener() {
        listener = new OnSelectionListener() {

            @Override
            public void onSelectionChanged(int startLine, int endLine, int height) {
                onLocalSelectionChanged(startLine, endLine);
            }

            @Override
            public void onClickChanged(int offset, int height) {
                onSelectionListenerClickChanged(offset, height);
            }
        };
    }

    /**
     * The first statement gives false only when the panel shows and the mode is closed; that tap
     * just sets the flag back and stops. Otherwise, a tap at a new height stores the height, hides
     * the panel when the offset falls inside min..max, and sends on the click. A second tap at the
     * same height resets tracking and hides the panel.
     */
    private void onSelectionListenerClickChanged(int offset, int height) {
        isOpenActionMode = !(isShowSelectedAction() && !isOpenActionMode);
        if(!isOpenActionMode){
            isOpenActionMode = true;
            return;
        }

        if (height != positionLineRoot) {
            positionLineRoot = height;
            if(max >= offset && offset >= min)
                hideAdd();
            clickSpan(offset);
        } else {
            positionLineRoot = -1;
            positionLineEndRoot = -1;
            hideAdd();
        }
    }

    /**
     * Acts only when the line passed in equals the line of the current selection start, which
     * counts as 0 when the lookup gives -1. If the line is 0, nothing is tracked and there is no
     * end line, it just shows the panel. Otherwise it stores both lines, shows the panel only when
     * an end line exists, and finishes the mode when there is none.
     */
    private void onLocalSelectionChanged(int line, int lineEnd) {
        int lineSelected = (getPositionLineStart(getSelectionStart()) > -1) ? getPositionLineStart(getSelectionStart()) : 0;
        isOpenActionMode = true;
        if (lineSelected != line) return;
        if (line == 0 && positionLineRoot == -1 && lineEnd == -1) {
            showAdd();
            return;
        }
        positionLineRoot = line;
        if (lineEnd != -1) {
            showAdd();
        }
        positionLineEndRoot = lineEnd;


        hideActionMode();

    }

    public void setFirstLineOffsetLength(int start) {
       this.firstLineOffsetLength = start;
    }

    public int getPositionLineStart(int selectionStart) {
        Layout layout = getLayout();
        int line = -1;

        for (int i = 0; i < getLineCount(); i++) {
            int lineEnd = layout.getLineEnd(i);
            int startLine = layout.getLineStart(i);
            if (lineEnd >= selectionStart && selectionStart >= startLine) {
                line = i - 1;
                break;
            }
        }
        return line;
    }


    public void setMarkerListener(MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
    }

    public void updatePosition(int position) {
        this.position = position;
    }

    private boolean isShowSelectedAction(){
        return markerListener != null && markerListener.isShowSelectedAction(position);
    }

    private void hideAdd() {
        if (markerListener == null) return;
        markerListener.hideMarkerActionPanel(position);
    }

    private void hideActionMode() {
        if (positionLineEndRoot == -1 && modeRoot != null) {
            try {
                modeRoot.finish();
            }catch (Exception ignored){}
        }
    }

    /**
     * Works out min/max from the current selection before opening the panel with an empty string
     * and those bounds.
     */
    private void showAdd() {
        if (markerListener == null) return;
        updateMinMax();
        markerListener.showMarkerActionPanel(position, "",min,max);
    }

    /**
     * Example: a prefix of 4 and a selection running 10..6 give min 2 and max 6; any bound inside
     * the prefix is clamped to 0.
     */
    private void updateMinMax() {
        min = max = 0;
        if(!isFocused())
            return;

        min = Math.max(0,Math.min(getSelectionStart()- firstLineOffsetLength, getSelectionEnd()- firstLineOffsetLength));
        max = Math.max(0,Math.max(getSelectionStart()- firstLineOffsetLength, getSelectionEnd()- firstLineOffsetLength));
    }


    /**
     * Without a listener, it only resets the tracked line.
     */
    private void clickSpan(int offset) {
        if(markerListener == null){
            positionLineRoot = -1;
            return;
        }

        // A URL span counts only when the tapped offset lies inside the current selection range
        // and its URL parses to a Link.
        if(offset <= getSelectionEnd() && offset >= getSelectionStart()) {
            URLSpan[] urlSpans = builder.getSpans(offset, offset, URLSpan.class);
            if(urlSpans.length > 0){
                Link link = UrlUtil.getLinkUrlModel(urlSpans[0].getURL());
                if(link != null) {
                    markerListener.onLinkClick(position,link);
                    return;
                }
            }
        }
        // The first model span whose shifted range holds the offset wins. The end gets +1 so the
        // marker image placed after the span in setText is covered: a span 5..9 with prefix 3
        // matches offsets 8..13. With no match, the tap counts as a click on the item.
        for (TextSpan textSpan : spanModels) {
            if(textSpan.getStart_position() + firstLineOffsetLength <= offset && textSpan.getEnd_position() + firstLineOffsetLength + 1 >= offset) {
                onTextSpanClick(textSpan);
                return;
            }
        }
        onItemTextClick();
    }

    private void onTextSpanClick(TextSpan textSpan) {
        if(textSpan == null || markerListener == null) return;
        markerListener.onTextSpanClick(position,textSpan);
    }

    private void onItemTextClick() {
        if(markerListener == null) return;
        markerListener.onItemTextClick(position);
    }


    /**
     * Hides the popup on every change, ignores selections that end at 0, and sends collapsed
     * selections to onClickChangedHandle.
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        hideActionSelectedPopup();

        if (listener == null || selEnd <= 0) return;
        if (selEnd > selStart) {
            Layout layout = getLayout();
            int startLine = getPositionLineStart(selStart);
            int lineEnd = -1;

            // Uses the same one-less line scan as getPositionLineStart, applied to the selection
            // end.
            for (int i = 0; i < getLineCount(); i++) {
                int endL = layout.getLineEnd(i);
                int sL = layout.getLineStart(i);
                if (endL >= selEnd && selEnd >= sL) {
                    lineEnd = i - 1;
                    break;
                }
            }
            int height = (startLine + 1) * getLineHeight();
            if (startLine < 1) {
                startLine = 0;
                height = getLineHeight();
            }
            listener.onSelectionChanged(startLine, lineEnd, height);
        }else{
            onClickChangedHandle(selStart,selEnd);
        }

    }

    private void onClickChangedHandle(int selStart, int selEnd) {
        if (listener == null || selEnd <= 0) return;

        if (selEnd == selStart) {
            Layout layout = getLayout();
            int lineEnd = -1;

            for (int i = 0; i < getLineCount(); i++) {
                int endL = layout.getLineEnd(i);
                int sL = layout.getLineStart(i);
                if (endL >= selStart && selStart >= sL) {
                    lineEnd = i;
                    break;
                }
            }
            int height = (lineEnd + 1) * getLineHeight();
            if (lineEnd < 1) {
                height = getLineHeight();
            }
            listener.onClickChanged(selStart, height);
        }
    }



    /**
     * Hides the popup on down, up and cancel before TextView handles the event. If the superclass
     * throws, the exception is dropped and true is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                hideActionSelectedPopup();
                break;
            default:
                break;
        }

        boolean eventSend = true;
        try {
            eventSend = super.onTouchEvent(event);
        }catch (Exception ignored){}
        return eventSend;
    }



    /**
     * Hides the popup at once and again 210 ms later through the view's message queue.
     */
    public void hideActionSelectedPopup() {
        ActionSelectedPopupUtil.hideActionSelectedPopup(this);
        postDelayed(()->{
            ActionSelectedPopupUtil.hideActionSelectedPopup(this);
        }, 210);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On API 28 and above, attaching does not refresh the selectable state.
        if(Build.VERSION.SDK_INT >= 28) return;
        updateSelectable();
    }

    @Override
    public void setTextIsSelectable(boolean selectable) {
        super.setTextIsSelectable(selectable);
        updateSelectable();
    }

    /**
     * Switches enabled off and on only for views that are both selectable and enabled.
     */
    private void updateSelectable() {
        if(isTextSelectable() && isEnabled()){
            setEnabled(false);
            setEnabled(true);
        }
    }

    /**
     * Changes the builder passed in and keeps it for URL lookups. For each model span that is
     * neither colored nor underline, it puts a marker image on the one character after the span,
     * and italic (bookmark) or bold-italic over the span. Example: prefix 4 and span 0..5 give
     * style 4..9 and image 9..10. A range outside the text makes setSpan throw; that span is
     * skipped.
     */
    public void setText(SpannableString builder) {
        this.builder = builder;
        // Cached widths belong to the old text, so they are dropped.
        widthTextMap.clear();

        float lineSpacing = Settings.getInstance().getSettingsLineSpacing();
        List<TextSpan> textSpans = Stream.of(spanModels).filter(e -> !e.isColor() && e.getActionType() != ActionType.UNDERLINE).toList();
        for (TextSpan textSpan : textSpans) {
            Bitmap bitmap = BitmapSpanUtil.getInstance().getTextSpanBitmap(getLineHeight(), textSpan.getActionType());
            CenterImageSpan imageSpan = new CenterImageSpan(getContext(), bitmap, lineSpacing);
            StyleSpan styleSpan = new StyleSpan(textSpan.getActionType() == ActionType.BOOKMARK ? Typeface.ITALIC : Typeface.BOLD_ITALIC);

            try {
                int start = textSpan.getStart_position() + firstLineOffsetLength;
                int end = textSpan.getEnd_position() + firstLineOffsetLength;

                this.builder.setSpan(imageSpan, end, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.builder.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch ( Exception ignored){}
        }
        super.setText(builder);
    }

    public void setSpanModels(List<TextSpan> spanModels) {
        this.spanModels = spanModels;
        if(spanModels == null) this.spanModels = new ArrayList<>();
    }


    /**
     * Keeps the color here instead of passing it to the superclass, so it shows only as the stroke
     * in onDrawBackgroundColor; 0 turns that stroke off.
     */
    @Override
    public void setBackgroundColor(int color) {
       this.backgroundColor = color;
    }

    /**
     * Draws the inherited highlight first, then the color stroke, then strips for colored spans,
     * all before MarkerTextView.onDraw draws the text.
     */
    @Override
    protected void onDrawBackground(Canvas canvas) {
        super.onDrawBackground(canvas);
        onDrawBackgroundColor(canvas);
        for (TextSpan textSpan : Stream.of(spanModels).filter(TextSpan::isColor).toList()) {
            onDrawBackgroundSpan(canvas, textSpan);
        }
    }


    private void onDrawBackgroundColor(Canvas canvas) {
        if(backgroundColor == 0 ) return;
        if(SoundHelper.getInstance().isPlay() || SoundHelper.getInstance().isPlayRepeat()) {
            onDrawSoundBackgroundColor(canvas);
            return;
        }
        onDrawSelectedBackgroundColor( canvas);
    }

    /**
     * The stroke is one line height plus 5 thick and sits half a line height below the line top.
     * Example: line height 40 and top 0 give a 45-wide stroke at y 20, spanning the prefix width.
     */
    private void onDrawSoundBackgroundColor(Canvas canvas) {
        float left = getLayout().getLineLeft(0);
        float top = getLayout().getLineTop(0);

        float right = left + getWidthText(0, firstLineOffsetLength);
        int bottom = getLineHeight() > 0 ? getLineHeight() : 1;

        drawColorLine(canvas, backgroundColor, left, top + bottom/2, right, bottom + 5);
    }

    private void onDrawSelectedBackgroundColor( Canvas canvas) {
        int start = firstLineOffsetLength;
        int length = getText().length();
        for (int line = 0; line < getLineCount(); line++) {
            int startLine = getLayout().getLineStart(line);
            int endLine = getLayout().getLineEnd(line);
            // Skips lines that end before the prefix end or exactly at it, and lines starting past
            // the text length.
            if ((startLine < start && start > endLine) || length < startLine || endLine == start) continue;
            onDrawBackgroundColor(line, canvas, backgroundColor, startLine, endLine);
        }
    }


    private void onDrawBackgroundColor(int line, Canvas canvas, int backgroundColor, int startLine, int endLine) {
        int widthMax = (int) getPaint().measureText(getText(), startLine, endLine);
        if (widthMax == 0) return;
        float left = getLayout().getLineLeft(line);
        float top = getLayout().getLineTop(line);

        float right = getLayout().getLineRight(line);
        int bottom = getLineHeight() > 0 ? getLineHeight() : 1;

        if (line == 0) left += getWidthText(0, firstLineOffsetLength);

        drawColorLine(canvas, backgroundColor, left, top + bottom/2, right, bottom + 5);
    }

    /**
     * Shifts the span to view offsets. Lines that end before its start or exactly at it, or that
     * start after its end, are skipped.
     */
    protected void onDrawBackgroundSpan(Canvas canvas, TextSpan textSpan) {

        int start = textSpan.getStart_position() + firstLineOffsetLength;
        int end = textSpan.getEnd_position() + firstLineOffsetLength;

        for (int line = 0; line < getLineCount(); line++) {
            int startLine = getLayout().getLineStart(line);
            int endLine = getLayout().getLineEnd(line);
            if ((startLine < start && start > endLine) || end < startLine || endLine == start) continue;
            onDrawBackgroundSpanItem(line, canvas, textSpan.getActionColor(), startLine, endLine,start,end);
        }

    }

    private void onDrawBackgroundSpanItem(int line, Canvas canvas, ColorUtil.ActionColor actionColor, int startLine, int endLine, int start, int end) {
        float widthMax = getPaint().measureText(getText(), startLine, endLine);
        if ((int) widthMax == 0) return;
        float left = getLayout().getLineLeft(line);
        float top = getLayout().getLineTop(line);
        float right = getLayout().getLineRight(line);

        int bottom = getLineHeight() > 0 ? getLineHeight() : 1;

        // This margin comes from setHighlight, not from the prefix width the color stroke uses.
        if (line == 0) left += leftMarginFirst;

        float x = left;
        float widthMaxBackground = widthMax - ((line == 0) ? leftMarginFirst : 0);
        if (start > startLine && start < endLine) {
            float width = getWidthText(start, endLine);
            widthMaxBackground = width;
            x = right - width;
        }
        if(end < endLine && end > startLine) {
            widthMaxBackground = widthMaxBackground - getWidthText(end, endLine);
        }

        drawBitmap(canvas, actionColor, (int)widthMaxBackground, bottom, x+5, top);

    }

    /**
     * Measures each start::end pair with the paint once; setText and onSelectedChange clear the
     * cache so stale widths are not reused.
     */
    private float getWidthText(int start, int end) {
        String key = start + "::" + end;
        if(!widthTextMap.containsKey(key)){
            widthTextMap.put(key, getPaint().measureText(getText(), start, end));
        }
        return widthTextMap.get(key);
    }

    /**
     * Each call carries the position last set through updatePosition.
     */
    public interface MarkerSpanTextViewListener {
        void onTextSpanClick(int position, TextSpan textSpan);
        void onItemTextClick(int position);
        void showMarkerActionPanel(int position, String s,int min, int max);
        void onLinkClick(int position, Link link);
        void hideMarkerActionPanel(int position);
        boolean isShowSelectedAction(int position);
    }

    private interface OnSelectionListener {
        void onSelectionChanged(int startLine, int endLine, int height);
        void onClickChanged(int offset, int height);
    }


    /**
     * Clears cached text widths so the next draw measures again.
     */
    public void onSelectedChange() {
        widthTextMap.clear();
    }

    /**
     * Runs the destroy handler even when no mode exists, which resets the tracked lines and the
     * open flag. Then it closes the menu and finishes the mode if there is one, dropping any
     * failure.
     */
    public void destroyActionMode() {
        callback.onDestroyActionMode(modeRoot);
        if(modeRoot == null)return;
        try{
            modeRoot.getMenu().close();
            modeRoot.finish();
        }catch (Exception ignored){}
    }
}
