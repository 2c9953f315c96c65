package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Base of every screen. Screens are stacked in the activity's container, so the root view is
 * opaque and takes the touches; only the fragment hosted in the container drives the shared
 * toolbar.
 */
public abstract class BaseFragment extends Fragment {

    protected Toolbar mToolbar;
    protected NavigationHandler mNavigationHandler;
    protected Settings settings = Settings.getInstance();

    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutResourceId();

    protected abstract void initActions();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof NavigationHandler) mNavigationHandler = (NavigationHandler) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mNavigationHandler = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getFragmentTheme() != 0) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getFragmentTheme()));
        }
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        prepareBackgroundColor(view);
        // The drawer menu and pager pages leave the shared toolbar alone.
        if (getParentFragment() == null && getId() == R.id.container && getActivity() != null) {
            // Touches must not reach the screen underneath.
            view.setClickable(true);
            mToolbar = getActivity().findViewById(R.id.toolbar);
            resetToolbarState();
            initToolbar(mToolbar);
        }
        return view;
    }

    /**
     * initActions runs once onCreateView has returned, so overrides of onCreateView may prepare
     * what it uses.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActions();
        onCreateView(savedInstanceState);
    }

    /**
     * Called once the view is built and initActions has run.
     */
    public void onCreateView(Bundle savedInstanceState) {
    }

    private void resetToolbarState() {
        if (mNavigationHandler != null) {
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
            mNavigationHandler.lockDrawer(false);
            mNavigationHandler.bindCustomToolbar(mToolbar);
        }
        mToolbar.setVisibility(View.VISIBLE);
        setToolbarShadowVisibility(true);
    }

    public void initToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        toolbar.getMenu().clear();
        toolbar.setTitle("");
        toolbar.setVisibility(View.VISIBLE);
        View contentView = toolbar.findViewById(R.id.contentView);
        if (contentView != null) contentView.setVisibility(View.GONE);
        updateToolbarState(toolbar);
    }

    public void updateToolbarState() {
        if (mToolbar != null) updateToolbarState(mToolbar);
    }

    /**
     * Day or night colours for a toolbar: background, title and every icon on it.
     */
    public void updateToolbarState(Toolbar toolbar) {
        if (toolbar == null) return;
        int color = ContextCompat.getColor(toolbar.getContext(),
                settings.isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        toolbar.setBackgroundResource(getToolBarBackgroundResource());
        toolbar.setTitleTextColor(color);
        tint(toolbar.getNavigationIcon(), color);
        tint(toolbar.getOverflowIcon(), color);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon(), color);
        }
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null) drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Called by the activity when this screen is on top again after the one above it was closed.
     */
    public void onResumeFromBackStack() {
        if (mToolbar == null) return;
        resetToolbarState();
        initToolbar(mToolbar);
    }

    protected int getBackgroundColor() {
        return ColorUtil.getBackgroundColor();
    }

    protected void prepareBackgroundColor(View view) {
        view.setBackgroundColor(getBackgroundColor());
    }

    protected void updateBackgroundColor() {
        if (getView() != null) prepareBackgroundColor(getView());
    }

    protected void updateSettingsColor() {
    }

    protected int getFragmentTheme() {
        return 0;
    }

    protected int getToolBarBackgroundResource() {
        return ColorUtil.getToolBarBackgroundResource();
    }

    protected void setToolbarShadowVisibility(boolean visible) {
        View shadow = getActivity() == null ? null : getActivity().findViewById(R.id.toolbarShadow);
        if (shadow != null) shadow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected int getDimenPixelSize(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    protected void hideKeyBoard() {
        ScreenUtil.hideKeyboard(getActivity());
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        updateBackgroundColor();
        updateSettingsColor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Safe to run twice: some screens call it themselves before they navigate away.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * What a screen may ask of the activity that hosts it.
     */
    public interface NavigationHandler {

        void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args);

        void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args, boolean withChangeBackStack);

        void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle args);

        void closeNavigationDrawer();

        void lockDrawer(boolean lock);

        void setBackPressedListener(BackPressedListener listener);

        void setToolbarMode(ToolbarMode mode);

        /**
         * Puts the drawer toggle on the given toolbar; binding the shared toolbar again restores it.
         */
        void bindCustomToolbar(Toolbar toolbar);

        void showProgress();

        void hideProgress();

        interface BackPressedListener {
            /**
             * True when the back press was consumed.
             */
            boolean skipBackPressed();
        }

        /**
         * OVER: the screen sits below the shared toolbar. OVERLAP: the screen takes the whole
         * area and shows its own header.
         */
        enum ToolbarMode {
            OVER, OVERLAP
        }
    }
}
