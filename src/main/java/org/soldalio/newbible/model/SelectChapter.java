/*
 * Holds a book's id, title and mode, which never change after construction. It also holds a
 * selection flag that can be toggled through setSelected.
 */
package org.soldalio.newbible.model;

/**
 * A book offered for choice in the daily verse editor.
 */
public class SelectChapter {

    private Long id;
    private String title;
    private Integer mode;
    /**
     * The constructor does not set this flag, so it starts false.
     */
    private boolean selected;

    public SelectChapter(Long id, String title, Integer mode) {
        this.id = id;
        this.title = title;
        this.mode = mode;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getMode() {
        return mode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
