/*
 * Immutable pair of a page position and a rank, both set once at construction and only read
 * afterwards.
 */
package org.soldalio.newbible.sound.model;

public class SoundButtonModel {
    private int pagePosition;
    private int rank;

    public SoundButtonModel(int pagePosition, int rank) {
        this.pagePosition = pagePosition;
        this.rank = rank;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public int getRank() {
        return rank;
    }
}
