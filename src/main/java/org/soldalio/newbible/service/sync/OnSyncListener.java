/*
 * Callback with one method for a finished sync and one for a failed one.
 */
package org.soldalio.newbible.service.sync;

public interface OnSyncListener {

    void onSyncComplete();

    void onSyncError();
}
