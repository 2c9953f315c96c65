package org.soldalio.newbible.sound.listener.page;

/**
 * Told of each verse that starts to be read, so the pager can follow the reading.
 */
public interface SoundPageListener {
    /**
     * position is the verse in that page now being read.
     */
    void onNextSoundPage(int page, int position);
}
