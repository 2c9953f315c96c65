/*
 * Shows a launch screen, restores backed-up data from preferences, then after 800 ms either opens
 * MainActivity or, when MainActivity.copyDbError is set, stays and shows a not-enough-space
 * message. A notification intent with the nonUsage extra is logged as an analytics event, both on
 * creation and on a new intent. Any exception during creation finishes the activity.
 */
package org.soldalio.newbible.activity;

import amplified.bible.version.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.service.backup.BackupService;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_launch);
            checkData();

            // The delay is posted on a view, so hideSplash runs on the UI thread. The activity may
            // already be finishing when the callback runs, which is why hideSplash checks
            // isFinishing first.
            findViewById(R.id.errorMessageTextView).postDelayed(this::hideSplash, 800);

            updateNotificationInstance(getIntent());
        } catch (Exception e) {
            finish();
        }
    }

    private void checkData() {
        BackupService.getInstance().restoreFromPreferences();
    }

    private void hideSplash() {
        if (isFinishing()) {
            return;
        }
        if (MainActivity.copyDbError) {
            findViewById(R.id.errorMessageTextView).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.errorMessageTextView)).setText(R.string.not_enough_free_space_message);
        } else {
            try {
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                // Zero resource ids turn off the enter and exit animations, so the switch to
                // MainActivity looks instant.
                overridePendingTransition(0, 0);
                finish();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateNotificationInstance(intent);
    }

    private void updateNotificationInstance(Intent intent) {
        boolean showNonUsageNotification = intent.getBooleanExtra("nonUsage", false);
        if (showNonUsageNotification) {
            AnalyticsModule.logger().logEvent(AnalyticsEvent.OPEN_NOT_USED_NOTIFICATION);
            // The extra is reset to false so the same intent is not logged a second time if it is
            // handled again.
            intent.putExtra("nonUsage", false);
        }
    }
}
