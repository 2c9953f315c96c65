/*
 * Shows the numbered entries under one chapter as a six-column grid and opens the text view for
 * the entry tapped. show() stores the chapter id and title, makes the view visible, sets the
 * toolbar title and builds a fresh ContentSubAdapter. It then starts an asynchronous TextDBService
 * query, whose List<Integer> result fills that adapter. A tap reads the number at that position,
 * starts TextDataService loading page models for it, and asks the ContentNavigationHandler to open
 * the text chapter view. hide and isShow set and read the root view's visibility.
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentSubAdapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class ContentSubChapterViewHolder {

    private ContentSubAdapter adapter;
    /**
     * chapterId and chapterTitle keep the values from the last show() call, so onItemClick can
     * pass them on.
     */
    protected long chapterId;
    protected String chapterTitle;

    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    private View rootView;
    private ContentNavigationHandler navigationHandler;

    public ContentSubChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;

        // The divider colour follows day or night mode as it stands when this holder is built.
        divider.setBackgroundResource(Settings.getInstance().isDayMode()?R.color.content_divider:R.color.divider_n);

        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    public void show(long chapterId, String chapterTitle) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;

        rootView.setVisibility(View.VISIBLE);
        updateToolbarTitle();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created here, before the query starts, so updateList has an adapter to
        // fill when the result comes back.
        initRecyclerView();

        loadModels(chapterId);

        setTitle(chapterTitle);
    }

    public void updateToolbarTitle() {
        navigationHandler.setToolbarTitle(R.string.contents_title_chapters);
    }

    /**
     * Runs the chapter query on the schedulers RxUtil.applyNetSchedulers supplies and hands the
     * resulting number list to updateList.
     */
    private void loadModels(long chapterId) {
        DaoServiceFactory.getInstance()
                .getService(TextDBService.class)
                .getChapterTextListObservable(chapterId)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::updateList);
    }

    private void initRecyclerView() {
        adapter = new ContentSubAdapter(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        recyclerView.setAdapter(adapter);
    }

    private void updateList(List<Integer> itemsList) {
        // With no adapter, the result is dropped.
        if (adapter == null) return;

        adapter.setItemsList(itemsList);
        adapter.notifyDataSetChanged();
    }


    protected void setTitle(String title) {
        if (titleTextView == null) return;

        titleTextView.setText(title);
    }

    protected void onItemClick(int position) {
        // The value stored at this position goes to the page-model load and to the navigation
        // call.
        int numBook = adapter.getModel(position);
        TextDataService.doLoadPageModels(chapterId, numBook);
        navigationHandler.openTextChapterView(chapterId, chapterTitle, numBook);
    }


    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Six columns, shared by the grid layout manager and the top-space decoration.
     */
    protected int getSpanCount() {
        return 6;
    }


}
