package org.soldalio.newbible.sound.listener.page;

/**
 * Told while the speech engine starts up, so the page can show its progress.
 */
public interface SoundInitListener {
    void startInitService(int page);

    /**
     * Paired with startInitService for the same page.
     */
    void completeInitService(int page);
}
