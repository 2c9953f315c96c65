/*
 * Base for drawer activities that decides what the back key does. It closes an open drawer, lets a
 * registered listener consume the press, or goes back to the default fragment from a non-base
 * fragment. Otherwise it asks for a second press within 3 seconds before leaving. Subclasses name
 * their base fragment through getBaseFragmentClass, and isBaseFragment compares the topmost
 * non-null fragment's class against it.
 */
package org.soldalio.newbible.activity;

import amplified.bible.version.R;

import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.soldalio.newbible.activity.base.BaseFragmentDrawerNavigatorActivity;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.Settings;

public abstract class LeftMenuActivity extends BaseFragmentDrawerNavigatorActivity {

    /**
     * Time in ms of the last press that showed the exit toast. With 0, the first press always
     * shows the toast.
     */
    private long tapBackTime = 0;

    protected Settings settings;

    public LeftMenuActivity() {
        settings = Settings.getInstance();
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeNavigationDrawer();
            return;
        }

        if (backPressedListener != null && backPressedListener.skipBackPressed())
            return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // With one back-stack entry and a non-base fragment showing, back clears the stack and
        // opens the default fragment instead of leaving.
        if (fragmentManager.getBackStackEntryCount() == 1 && getOpenFragment() != null && !isBaseFragment()) {
            clearBackStack();
            openDefaultFragment();
        } else if (fragmentManager.getBackStackEntryCount() == 1 && !exit()) {
            return;
        } else {
            super.onBackPressed();
        }
    }
    protected abstract Class<? extends BaseFragment> getBaseFragmentClass();

    protected boolean isBaseFragment() {
        Fragment fragment = getOpenFragment();
        // A null open fragment counts as the base fragment, so back with nothing open goes to the
        // exit check.
        return fragment == null || fragment.getClass() == getBaseFragmentClass();
    }

    private void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack is queued rather than run at once, so the count stays fixed during the
        // loop. Popping inclusively from entry 0's id removes that entry and everything above it.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            fragmentManager.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private Fragment getOpenFragment() {
        // Scans from the last fragment in the list downward and stops before index 0, so the first
        // fragment in the list is never returned.
        for (int i = getSupportFragmentManager().getFragments().size() - 1; i > 0; i--) {
            if (getSupportFragmentManager().getFragments().get(i) != null) {
                return getSupportFragmentManager().getFragments().get(i);
            }
        }

        return null;
    }

    private boolean exit() {
        long currentTime = System.currentTimeMillis();
        // Example: with tapBackTime 8000, a press at 10000 gives 7000, which is not above 8000, so
        // exit returns true. A press at 12000 gives 9000, so the toast shows and the 3-second
        // window restarts.
        if (currentTime - 3000 > tapBackTime) {
            tapBackTime = currentTime;
            Toast.makeText(this, R.string.dialog_exit_message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
