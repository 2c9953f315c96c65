package org.soldalio.newbible.sound.listener.page;

import java.util.Set;

public interface SoundPlayListener {
    /**
     * Method called when play sound button in item selected
     *
     * @param position item to play position
     */
    void onSoundPlay(int position);

    /**
     * Positions whose sound is set to repeat; the returned set is read, so callers see it as it
     * stands.
     */
    Set<Integer> getSelectedSoundRepeatSet();
}
