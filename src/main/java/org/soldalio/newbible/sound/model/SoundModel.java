/*
 * Holds a page's texts with its chapter and optional sub chapter. Position and subPosition are
 * fixed by the constructor, and the rest is filled in afterwards through setters.
 */
package org.soldalio.newbible.sound.model;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;

/**
 * The texts of one page to be read aloud.
 */
public class SoundModel {
    private int position;
    private int subPosition;
    private String chapter;
    /**
     * Boxed, so it stays null until setSubChapter is called.
     */
    private Integer subChapter;
    /**
     * Null until setTextList is called; the list is stored as given, not copied.
     */
    private List<Text> textList;

    public SoundModel(int position, int subPosition) {
        this.position = position;
        this.subPosition = subPosition;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public Integer getSubChapter() {
        return subChapter;
    }

    public void setSubChapter(Integer subChapter) {
        this.subChapter = subChapter;
    }

    public List<Text> getTextList() {
        return textList;
    }

    public void setTextList(List<Text> textList) {
        this.textList = textList;
    }
}
