package org.soldalio.newbible.sound.listener.page;

/**
 * Registered per page (or per sound id) to hear when its reading stops or fails.
 */
public interface SoundVerseListener {
    /**
     * page is the page whose reading stopped.
     */
    void onPauseSound(int page);

    void onPlayError(String reason);
}
