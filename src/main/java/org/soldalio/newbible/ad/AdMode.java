package org.soldalio.newbible.ad;

/**
 * How ads are shown: MODE1 shows ads and the no-ads menu, MODE2 shows neither, MODE3 shows ads
 * without the menu (see Settings).
 */
public enum AdMode {
    MODE1(1), MODE2(2), MODE3(3);

    /**
     * The stored number that getMode maps back to a mode.
     */
    private final int id;

    AdMode(int id) {
        this.id = id;
    }

    /**
     * An unknown id gives MODE1.
     */
    public static AdMode getMode(int id) {
        for (AdMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        // A missing or unknown stored id behaves like showing ads with the menu.
        return MODE1;
    }
}
