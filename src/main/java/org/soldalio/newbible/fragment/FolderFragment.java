/*
 * Shows favorites in a tabbed view pager, in one of three modes chosen from the arguments and
 * settings: all favorites, one book (a chapter id) or one folder. initActions swaps the shared
 * toolbar for the local one and picks the mode. It then starts an asynchronous load through
 * FolderPageCache, whose completion builds the pager adapter and its tabs. Search text goes to the
 * adapter when one exists and is always posted as a ChapterSearchEvent. A DoOpenMainActivityEvent
 * hides this screen's views, restores the shared toolbar and opens PagesFragment as the root.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.FolderPageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;

public class FolderFragment extends ContentSearchFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pagerTabs)
    TabLayout pagerTabs;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.appBarLayout)
    View appBarLayout;
    @BindView(R.id.shadow)
    View shadow;
    /**
     * True for folder mode and false for book mode. It is passed to the pager adapter together
     * with rootId.
     */
    private boolean folder;
    /**
     * In folder mode this holds the folder's server id, except for the default folder (id 0),
     * which keeps the passed id.
     */
    private long rootId;
    private boolean allFavorites;
    private FolderPageFragmentAdapter adapter;
    private MenuItem allFavoritesButton;
    private MenuItem listFoldersButton;
    private MenuItem listBooksButton;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(getMenu());
        // In all-favorites mode the inflated menu holds the three list buttons instead of the
        // search view, so the search setup is skipped.
        if (settings.isAllFavorites()) {
            initAllFavoritesToolbar(toolbar);
        } else {
            try {
                MenuItem searchItem = toolbar.getMenu().findItem(R.id.searchView);
                if (isExpandSearch())
                    searchItem.expandActionView();
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                ColorUtil.getInstance().prepareIconMode(searchView);
            } catch (Exception e) { // this toolbar has no search view
            }
        }
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    }


    @Override
    protected void initSearchToolbar(Toolbar toolbar) {
        super.initSearchToolbar(toolbar);
        if (settings.isAllFavorites()) {
            initAllFavoritesToolbar(toolbar);
        }
    }

    /**
     * Both list buttons store whether favorites are listed by book and then leave this screen. The
     * stored choice decides book or folder mode the next time this fragment starts.
     */
    private void initAllFavoritesToolbar(Toolbar toolbar) {
        allFavoritesButton = toolbar.getMenu().findItem(R.id.allFavoritesButton);
        listFoldersButton = toolbar.getMenu().findItem(R.id.listFoldersButton);
        listBooksButton = toolbar.getMenu().findItem(R.id.listBooksButton);
        updateListButtons();
        toolbar.findViewById(R.id.listFoldersButton).setOnClickListener(v -> {
            settings.setFavoritesBookList(false);
            if (getActivity() != null)
                getActivity().onBackPressed();
        });
        toolbar.findViewById(R.id.listBooksButton).setOnClickListener(v -> {
            settings.setFavoritesBookList(true);
            if (getActivity() != null)
                getActivity().onBackPressed();
        });
    }

    /**
     * The all-favorites icon gets the active color (white in day mode) and the other two get the
     * inactive color. Until initAllFavoritesToolbar has run, the menu items are null, and the
     * exception this raises is swallowed.
     */
    private void updateListButtons() {
        try {
            int defColor = settings.isDayMode() ? R.color.white : R.color.folder_button_type_active_n;
            ColorUtil.getInstance().setColorState(allFavoritesButton.getIcon(), defColor);
            ColorUtil.getInstance().setColorState(listFoldersButton.getIcon(), R.color.folder_button_type_inactive);
            ColorUtil.getInstance().setColorState(listBooksButton.getIcon(), R.color.folder_button_type_inactive);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int getMenu() {
        // The folders menu is the one that contains the all-favorites and list buttons.
        if (settings.isAllFavorites())
            return R.menu.menu_folders;
        return super.getMenu();
    }

    @Override
    protected void initActions() {
        updateListButtons();
        setToolbarShadowVisibility(false);
        appBarLayout.setBackgroundResource(getToolBarBackgroundResource());
        mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        // The search setup targets the local toolbar, which replaces the shared one on this
        // screen.
        initSearchToolbar(localToolbar);

        ColorUtil.getInstance().prepareIconMode(searchView);
        // This local variable shadows the field. -1 marks the case where no folder id was passed.
        long rootId = -1L;
        allFavorites = false;
        if (getArguments() != null) {
            allFavorites = getArguments().getBoolean("allFavorites", false);
            rootId = getArguments().getLong("folderId", -1L);
        }
        // Without an id or the all-favorites flag nothing is loaded, and the early return also
        // leaves the shared toolbar visible.
        if (rootId < 0 && !allFavorites)
            return;
        if (allFavorites)
            initAllFavorites();
        else {
            this.rootId = rootId;
            // The stored list preference decides whether the id is read as a chapter (book mode)
            // or as a folder.
            if (settings.isFavoritesBookList()) {
                folder = false;
                initBook(rootId);
            } else {
                folder = true;
                initFolder(rootId);
            }
        }
        updateToolbarState(localToolbar);
        // The shared toolbar is hidden because the local toolbar bound above now shows the title
        // and menu.
        mToolbar.setVisibility(View.GONE);
    }

    private void initAllFavorites() {
        String title = getString(R.string.favorites_title);
        localToolbar.setTitle(title);
        // Loads all favorites with the schedulers from RxUtil, and builds the adapter once the
        // load succeeds.
        addDisposable(FolderPageCache.getInstance().loadAllFavoritesObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(v -> initAdapter()));
    }

    private void initBook(long id) {

        Chapter chapter = ChapterCache.getInstance().getChapterById(id);
        // An unknown chapter id leaves the title unset and builds no pager.
        if (chapter == null)
            return;
        localToolbar.setTitle(chapter.getTitle());
        addDisposable(FolderPageCache.getInstance().loadModelsByBookIdObservable(id)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(v -> initAdapter()));
    }

    private void initFolder(long rootId) {
        Folder folder = DaoServiceFactory.getInstance().getService(FolderDBService.class).readById(rootId);
        if (folder == null)
            return;
        // Id 0 is the default folder: its title comes from resources and the passed id is kept.
        // Other folders use their stored title and server id. Loading is keyed by the server id in
        // both cases.
        if (folder.getId() == 0) {
            localToolbar.setTitle(R.string.default_folder_title);
            this.rootId = rootId;
        } else {
            this.rootId = folder.getServer_id();
            localToolbar.setTitle(folder.getTitle());
        }
        addDisposable(FolderPageCache.getInstance().loadModelsByFolderIdObservable(folder.getServer_id())
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(v -> initAdapter()));

    }


    private void initAdapter() {
        // The load completes asynchronously, so the fragment may already be detached. Without this
        // check the child fragment manager and resources would be used off a detached fragment.
        if (!isAdded())
            return;
        adapter = new FolderPageFragmentAdapter(getChildFragmentManager(), rootId, folder, allFavorites);
        viewPager.setAdapter(adapter);
        pagerTabs.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, and each tab then gets the
        // adapter's custom view.
        for (int i = 0; i < pagerTabs.getTabCount(); i++) {
            TabLayout.Tab tab = pagerTabs.getTabAt(i);
            if (tab != null)
                tab.setCustomView(adapter.getCustomTabView(pagerTabs, i));
        }
        int color = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        pagerTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), color));
        // When returning along the favorites back stack, the saved pager position is restored.
        if (BackStackService.getInstance().isFavoritesStack())
            viewPager.setCurrentItem(BackStackService.getInstance().getPagerPosition());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder;
    }


    @Override
    protected void onChapterSelect(Chapter chapter) {
        onNewSearch(chapter.getTitle());
    }

    @Override
    protected void onSearch(String query) {
        onNewSearch(query);
    }

    private void onNewSearch(String query) {
        // The adapter is null until the load finishes, but the event is posted on the default
        // EventBus in every case.
        if (adapter != null)
            adapter.setSearchText(query);
        EventBus.getDefault().post(new ChapterSearchEvent(query));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DoOpenMainActivityEvent event) {
        if (getActivity() == null || mNavigationHandler == null)
            return;
        settings.setKillProcess(false);
        appBarLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
        mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVER);
        mToolbar.setVisibility(View.VISIBLE);
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list button colors are applied again each time the fragment resumes.
        updateListButtons();
    }


    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        // The list button colors are applied again after the base class updates the toolbar.
        updateListButtons();
    }
}
