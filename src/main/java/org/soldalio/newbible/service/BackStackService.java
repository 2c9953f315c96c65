/*
 * Keeps one shared, mutable record of a navigation origin: an enum type plus list, text page and
 * pager positions, an animate flag and a slider model id. addType sets the type, list and text
 * page positions, the setters adjust single fields, and clear resets most fields to sentinel
 * values. The is...Stack predicates let callers test which kind of origin is pending. Every caller
 * of getInstance reads and writes the same unsynchronized fields.
 */
package org.soldalio.newbible.service;

public class BackStackService {

    private Type type;
    private int listPosition;
    /**
     * Starts at -1, and clear() does not reset it, so the last value survives a clear until
     * addType or setTextPagePosition changes it.
     */
    private int textPagePosition = -1;
    private boolean animate;
    private int pagerPosition;
    private long sliderModelId;

    private BackStackService() {
    }

    public static BackStackService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * The sentinels are what isFavoritesStack rejects: pagerPosition -1 fails the > -1 test and
     * sliderModelId -2 fails the >= -1 test. Note that animate goes back to true.
     */
    public void clear() {
        this.type = null;
        this.listPosition = -1;
        this.animate = true;
        this.pagerPosition = -1;
        this.sliderModelId = -2;
    }

    public void addType(Type type, int listPosition, int textPagePosition) {
        addType(type, listPosition, textPagePosition, true);
    }

    /**
     * Leaves pagerPosition and sliderModelId alone, so FAVORITES set here only counts once both
     * setters have given values the favorites check accepts.
     */
    public void addType(Type type, int listPosition, int textPagePosition, boolean animate) {
        this.type = type;
        this.animate = animate;
        this.listPosition = listPosition;
        this.textPagePosition = textPagePosition;
    }

    public boolean isDailyReadingStack() {
        return type != null && type == Type.DAILY_READING;
    }

    public boolean isDailyVerseStack() {
        return type != null && type == Type.DAILY_VERSE;
    }

    public boolean isSearchStack() {
        return type != null && type == Type.SEARCH;
    }

    public boolean isFavoritesStack() {
        // Example: after clear(), addType(FAVORITES, ...) then setPagerPosition(0) and
        // setSliderModelId(-1) gives true, while leaving sliderModelId at -2 gives false.
        return type != null && type == Type.FAVORITES && sliderModelId >= -1 && pagerPosition > -1;
    }

    public int getListPosition() {
        return listPosition;
    }

    public int getTextPagePosition() {
        return textPagePosition;
    }

    public void setTextPagePosition(int textPagePosition) {
        this.textPagePosition = textPagePosition;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public int getPagerPosition() {
        return pagerPosition;
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }

    public long getSliderModelId() {
        return sliderModelId;
    }

    public void setSliderModelId(long sliderModelId) {
        this.sliderModelId = sliderModelId;
    }

    /**
     * The holder class is only initialised on the first getInstance call, so the instance is
     * created lazily and exactly once under JVM class-initialisation rules.
     */
    private static class SingletonHelper {
        private static final BackStackService INSTANCE = new BackStackService();
    }

    public enum Type {
        DAILY_READING, DAILY_VERSE, SEARCH, FAVORITES
    }

}
