/*
 * Checks that LaunchActivity stays on its splash when the database copy fails. The copied database
 * is deleted, and the database factory is set up again with a context whose assets lack the
 * database file. The test then expects the free-space message, no next activity and an activity
 * that is not finishing.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DataBaseOpenHelper;

import amplified.bible.version.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @After
    public void resetCopyError() {
        // copyDbError is static and outlives the test; clearing it keeps later tests from starting
        // with the error flag set.
        MainActivity.copyDbError = false;
    }

    @Test
    public void failedDatabaseCopyKeepsTheSplashWithTheFreeSpaceMessage() {
        Context app = RuntimeEnvironment.getApplication();
        // With no database on disk, the start must copy it again from the assets.
        app.deleteDatabase(DataBaseOpenHelper.getDbName());
        // The start's database set-up again, with an asset that cannot be read.
        DaoServiceFactory.getInstance().init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                // The system resources' assets hold only the framework's files, so the app's
                // database asset is not found there.
                return Resources.getSystem().getAssets();
            }
        });

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, AppHost.launcherIntent()).setup().get();
        AppHost.run(1000);

        TextView message = launch.findViewById(R.id.errorMessageTextView);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(launch.getString(R.string.not_enough_free_space_message), message.getText().toString());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());
    }
}
