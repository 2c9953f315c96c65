/*
 * Shows the top-level contents grid and opens a chapter's sub-chapter view when an item is tapped.
 * The grid is a two-column RecyclerView whose ContentRootAdapter takes ChapterCache's chapter list
 * and LastChaptersService's recent chapters, filtered by the content type saved in Settings.
 * show() makes the root visible and rebuilds the adapter from the current lists. doFilter
 * re-applies the saved filter to the existing adapter.
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentRootAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.layoutmanager.ContentsGridLayoutManager;

public class ContentRootViewHolder {

    private ContentRootAdapter adapter;
    /**
     * The filter type is read from this Settings instance on every initRecyclerView and doFilter
     * call, so a filter saved by the toolbar takes effect here.
     */
    private Settings settings = Settings.getInstance();

    @BindView(R.id.contentsRootRecyclerView)
    RecyclerView contentsRootRecyclerView;
    private ContentNavigationHandler navigationHandler;
    private View rootView;

    public ContentRootViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.navigationHandler = navigationHandler;
        // rootView has to be assigned before initView, because getContext reads it to build the
        // layout managers.
        this.rootView = rootView;
        initView();

        BaseRecyclerViewAdapter.addTopSpaceDecoration(contentsRootRecyclerView, ScreenUtil.getDimenPixelSize(
                R.dimen.indent_large), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    private void initView() {
        contentsRootRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        contentsRootRecyclerView.setAdapter(null);
        // A new adapter is built on every initView call, so each show() starts from the lists as
        // they are at that moment.
        adapter = new ContentRootAdapter(
                ChapterCache.getInstance().getChapterList(),
                LastChaptersService.getInstance().getLastChaptersModels(),
                this::onItemClick);

        initRecyclerView(adapter.getLastModelsCount());
    }

    /**
     * lastSize is the number of recent-chapter entries in the adapter, handed to
     * ContentsGridLayoutManager along with the span count.
     */
    private void initRecyclerView(int lastSize) {
        contentsRootRecyclerView.setLayoutManager(new ContentsGridLayoutManager(getContext(),
                getSpanCount(),
                lastSize));
        contentsRootRecyclerView.setAdapter(adapter);
        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }

    protected void onItemClick(int position) {
        Chapter model = adapter.getModel(position);
        // A position with no chapter leads to no navigation.
        if (model == null) return;

        navigationHandler.openSubChapterView(model.getId(), model.getTitle());
    }


    public void doFilter() {
        if (adapter == null) return;

        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }




    /**
     * Two columns, used by both layout managers and by the top-space decoration added in the
     * constructor.
     */
    protected int getSpanCount() {
        return 2;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        initView();
    }
}
