/*
 * Runs a navigation panel with three levels: a root list, a sub-chapter list and a chapter text
 * view, each driven by its own holder over a bound container, under a shared toolbar holder.
 * Toolbar clicks and the child holders call back here through the navigation interface, which
 * switches the visible level and sets the toolbar's filter and search. skipBackPressed steps back
 * one level per press and, at the root, hides the panel and tells the ContentListener. The
 * remembered chapter id, number and title read as zero or empty whenever the panel is hidden.
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.ColorUtil;

public class ContentViewHolder implements ContentNavigationHandler, BaseFragment.NavigationHandler.BackPressedListener {

    @BindView(R.id.toolbarContainer)
    View toolbarContainer;
    @BindView(R.id.contentRootContainer)
    View contentRootContainer;
    @BindView(R.id.contentSubChapterContainer)
    View contentSubChapterContainer;
    @BindView(R.id.contentTextContainer)
    View contentTextContainer;

    private View containerView;
    private ContentToolbarViewHolder toolbarHolder;
    private ContentRootViewHolder rootViewHolder;
    private ContentSubChapterViewHolder subChapterHolder;
    private ContentTextChapterViewHolder textChapterHolder;
    private ContentListener contentListener;
    private ToolbarListener toolbarListener;

    private long chapterId;
    private int chapterNum;
    private String chapterTitle;

    /**
     * Binding must come first because the four containers are used right after.
     * initToolbarListener must run before the toolbar holder is built, or a null listener would be
     * passed in. Its callbacks may use rootViewHolder although that is assigned later, because
     * they only run on later clicks.
     */
    public ContentViewHolder(View view, ContentListener listener) {
        ButterKnife.bind(this, view);
        contentListener = listener;
        containerView = view;
        initToolbarListener();

        toolbarHolder = new ContentToolbarViewHolder(toolbarContainer, toolbarListener);
        rootViewHolder = new ContentRootViewHolder(contentRootContainer, this);
        subChapterHolder = new ContentSubChapterViewHolder(contentSubChapterContainer, this);
        textChapterHolder = new ContentTextChapterViewHolder(contentTextContainer, this);

        toolbarHolder.setBookFilter(true);
        toolbarHolder.closeSearch();
    }

    private void initToolbarListener(){
        toolbarListener = new ToolbarListener() {
            @Override
            public void onBackClick() {
                skipBackPressed();
            }
            @Override
            public void onFilterChange() {
                rootViewHolder.doFilter();
            }
            @Override
            public void onChapterSelect(long chapterId, String chapterTitle) {
                openSubChapterView(chapterId, chapterTitle);
            }
        };
    }

    /**
     * Resets to the root level: root shown, search closed, book filter on and both deeper levels
     * hidden, so reopening the panel starts from the root.
     */
    public void show(){
        containerView.setVisibility(View.VISIBLE);
        containerView.setBackgroundColor(ColorUtil.getBackgroundColor());
        rootViewHolder.show();
        toolbarHolder.closeSearch();
        toolbarHolder.setBookFilter(true);
        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    /**
     * Hides only the two deeper levels and leaves the root holder untouched; show() shows the root
     * again.
     */
    public void hide(){
        containerView.setVisibility(View.GONE);
        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    @Override
    public void setToolbarTitle(int resId) {
        toolbarHolder.setToolbarTitle(resId);
    }

    @Override
    public void openSubChapterView(long id, String title) {
        chapterId = id;
        chapterTitle = title;
        textChapterHolder.hide();
        subChapterHolder.show(id, title);
        toolbarHolder.setBookFilter(false);
        toolbarHolder.closeSearch();
    }

    /**
     * The displayed title gets the number appended, so title "Name" with num 3 becomes "Name 3".
     * chapterId stays as openSubChapterView set it.
     */
    @Override
    public void openTextChapterView(long id, String title, int num) {
        chapterNum = num;
        title = title + " " + Integer.toString(num);
        textChapterHolder.show(id, num, title);
        toolbarHolder.setBookFilter(false);
        toolbarHolder.closeSearch();
    }

    @Override
    public void onTextSelect() {
        hide();
        contentListener.onHideContent(true);
    }

    public boolean isShow(){
        return containerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true when the press was consumed and false only when the panel is already hidden.
     * Closing the text level keeps the chapter id and title, so the sub-chapter list stays
     * current. Leaving the sub-chapter level or the root clears them and restores the book filter.
     */
    @Override
    public boolean skipBackPressed() {
        if(!isShow())
            return false;

        if(textChapterHolder.isShow()){
            chapterNum = 0;
            textChapterHolder.hide();
            subChapterHolder.updateToolbarTitle();
            return true;
        }

        toolbarHolder.closeSearch();
        toolbarHolder.setBookFilter(true);
        chapterTitle = "";
        chapterId = 0;

        if(subChapterHolder.isShow()) {
            subChapterHolder.hide();
            return true;
        }

        hide();
        contentListener.onHideContent(false);
        return true;
    }

    /**
     * Returns 0 while the panel is hidden, so callers never see a chapter left over from a closed
     * panel; the two getters below follow the same rule.
     */
    public long getChapterId() {
        if(!isShow())
            return 0;

        return chapterId;
    }

    public int getChapterNum() {
        if(!isShow())
            return 0;

        return chapterNum;
    }

    public String getChapterTitle() {
        if(!isShow())
            return "";

        return chapterTitle;
    }
}
