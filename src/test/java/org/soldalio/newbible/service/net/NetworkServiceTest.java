/*
 * Checks the connectivity tracker. While started, it follows a connectivity broadcast to offline.
 * After it is stopped, isConnect reflects the network info set on the manager directly.
 */
package org.soldalio.newbible.service.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    @Test
    public void followsConnectivityChangesWhileStartedAndAsksWhenStopped() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Robolectric's default active network is connected; it is saved so it can be restored at
        // the end.
        NetworkInfo online = manager.getActiveNetworkInfo();
        NetworkService.getInstance().startObservable();
        assertTrue(NetworkService.isConnect());

        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the queued broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkService.isConnect());

        NetworkService.getInstance().stopObservable();
        shadowOf(manager).setActiveNetworkInfo(online);
        // No broadcast is sent here, so true shows that once stopped isConnect reads the manager's
        // current state.
        assertTrue(NetworkService.isConnect());
    }
}
