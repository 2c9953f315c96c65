/*
 * Hosts a navigation drawer with the menu screen and stacks content screens in one container,
 * carrying out the navigation calls that screens make through NavigationHandler. onCreate inflates
 * the layout, lets subclasses map their views, binds the drawer toggle to the toolbar, adds the
 * menu once and, on a fresh start only, asks the subclass for its first screen. openFragment adds
 * each screen over the last and may record it on the back stack; a back stack listener compares
 * the entry count with the last one seen to notice pops. The drawer's lock state combines two
 * flags, a screen's lock and the enabled state.
 */
package org.soldalio.newbible.activity.base;

import amplified.bible.version.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.HidePageSelectionsEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.LeftMenuFragment;

/**
 * Drawer activity: the drawer holds the menu, and screens are stacked in one container under a
 * shared toolbar. The root screen is the first back stack entry.
 */
public abstract class BaseFragmentDrawerNavigatorActivity extends AppCompatActivity implements BaseFragment.NavigationHandler {

    protected DrawerLayout mDrawerLayout;
    /**
     * Set by the screen on top, and dropped whenever a screen is opened or popped, so it never
     * outlives the screen that set it.
     */
    protected BaseFragment.NavigationHandler.BackPressedListener backPressedListener;

    private Toolbar mToolbar;
    private View fragmentContainer;
    private View progressView;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Two separate reasons to keep the drawer shut; drawerEnabled also decides whether the toolbar
     * shows the drawer toggle or the back arrow.
     */
    private boolean drawerEnabled = true;
    private boolean drawerLocked;
    /**
     * Last back stack entry count seen, so onBackStackChanged can tell a pop (count fell) from a
     * push.
     */
    private int backStackCount;

    protected abstract void openDefaultFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before bindCustomToolbar and the drawer listener, which use mToolbar and
        // mDrawerLayout.
        mapViews();
        bindCustomToolbar(mToolbar);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                EventBus.getDefault().post(new DrawerOpenedEvent());
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // A drag that starts opening the drawer drops the verse selections at once.
                if (newState == DrawerLayout.STATE_DRAGGING && !mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    EventBus.getDefault().post(new HidePageSelectionsEvent());
                }
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Added first, so the menu is index 0 of getFragments().
        if (fragmentManager.findFragmentById(R.id.drawerContainer) == null) {
            // After recreation the fragment manager restores the menu itself, so the check keeps a
            // second one from being added; commitNow makes it present before the default screen
            // opens.
            fragmentManager.beginTransaction().add(R.id.drawerContainer, new LeftMenuFragment()).commitNow();
        }
        // Seeded from the restored stack, so the first change after recreation is compared with
        // the real count.
        backStackCount = fragmentManager.getBackStackEntryCount();
        fragmentManager.addOnBackStackChangedListener(this::onBackStackChanged);
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // A restored screen in the container is kept; the default screen opens only into an empty
        // container.
        if (fragmentManager.findFragmentById(R.id.container) == null) openDefaultFragment();
    }

    protected void mapViews() {
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mToolbar = findViewById(R.id.toolbar);
        fragmentContainer = findViewById(R.id.container);
        progressView = findViewById(R.id.activityProgressBar);
    }

    private void onBackStackChanged() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // Only a drop counts: 3 to 2 is a pop and is handled, 2 to 3 is a push and only updates
        // the count. At 1 or 0 entries only the root is left, so the drawer is enabled again.
        if (count < backStackCount) {
            backPressedListener = null;
            if (count <= 1) setDrawerEnabled(true);
            Fragment top = fragmentManager.findFragmentById(R.id.container);
            // Screens are added, not replaced, so the uncovered screen gets no lifecycle call of
            // its own; it is told here, but only once its view exists.
            if (top instanceof BaseFragment && top.getView() != null) {
                ((BaseFragment) top).onResumeFromBackStack();
            }
        }
        backStackCount = count;
    }

    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args) {
        // Keeps the existing back stack.
        openFragment(fragmentClass, addToBackStack, args, false);
    }

    /**
     * The new screen is added over the current one, which stays alive underneath. With
     * withChangeBackStack the back stack is emptied first, so it becomes the only entry.
     */
    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args, boolean withChangeBackStack) {
        closeNavigationDrawer();
        if (withChangeBackStack) clearFragments();
        // Dropped before the new screen appears, since the listener belongs to the screen being
        // covered.
        backPressedListener = null;
        EventBus.getDefault().post(new OnOpenFragmentEvent());

        BaseFragment fragment;
        try {
            // Needs a public no-argument constructor; any failure is rethrown as
            // IllegalArgumentException naming the class.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + fragmentClass.getName(), e);
        }
        fragment.setArguments(args);
        // The class name serves as both fragment tag and back stack entry name, so two open
        // screens of one class share a tag.
        String tag = fragmentClass.getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment, tag);
        if (addToBackStack) transaction.addToBackStack(tag);
        // Allowing state loss lets a screen open even after the state is saved, at the cost that
        // the transaction may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle args) {
        // The root is opened with addToBackStack, so it becomes entry 1, the count at which
        // onBackPressed finishes the activity.
        clearFragments();
        setDrawerEnabled(true);
        openFragment(fragmentClass, true, args);
    }

    /**
     * Pops the whole back stack and removes any screen left in the container.
     */
    private void clearFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping after state is saved throws IllegalStateException, so in that case the screens
        // stay as they are.
        if (fragmentManager.isStateSaved()) return;
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Screens opened without addToBackStack survive the pop and are removed here; the menu
        // lives in drawerContainer, so its id differs and it stays.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.getId() == R.id.container) transaction.remove(fragment);
        }
        transaction.commitNow();
    }

    @Override
    public void closeNavigationDrawer() {
        // Tolerates calls made before the views are mapped.
        if (mDrawerLayout != null) mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void lockDrawer(boolean lock) {
        drawerLocked = lock;
        updateDrawerLockMode();
    }

    /**
     * A disabled drawer is locked closed and the toolbar shows a back arrow instead of the toggle.
     */
    public void setDrawerEnabled(boolean enabled) {
        drawerEnabled = enabled;
        updateDrawerLockMode();
        if (drawerToggle != null) drawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    private void updateDrawerLockMode() {
        // Either flag locks it: enabled but locked by a screen still gives
        // LOCK_MODE_LOCKED_CLOSED.
        mDrawerLayout.setDrawerLockMode(drawerLocked || !drawerEnabled
                ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void setBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public void setToolbarMode(ToolbarMode mode) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
        // With OVER the container is pushed down by the toolbar's layout height; any other mode
        // lets it start at the top.
        params.topMargin = mode == ToolbarMode.OVER ? mToolbar.getLayoutParams().height : 0;
        fragmentContainer.setLayoutParams(params);
    }

    @Override
    public void bindCustomToolbar(Toolbar toolbar) {
        // Only one toggle may listen to the drawer, so the previous one is removed before a new
        // toolbar is bound.
        if (drawerToggle != null) mDrawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        // When the indicator is off the toolbar shows the back arrow, and tapping it goes through
        // onBackPressed.
        drawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
        mDrawerLayout.addDrawerListener(drawerToggle);
        // A new toggle starts with the indicator on, so the current enabled state is applied
        // before syncState draws the icon for the drawer's present state.
        drawerToggle.setDrawerIndicatorEnabled(drawerEnabled);
        drawerToggle.syncState();
    }

    @Override
    public void showProgress() {
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progressView != null) progressView.setVisibility(View.GONE);
    }

    /**
     * The root screen is the last entry: back there leaves instead of emptying the container.
     */
    @Override
    public void onBackPressed() {
        // At one entry only the root is left, and popping it would leave an empty container; zero
        // entries also finish.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
