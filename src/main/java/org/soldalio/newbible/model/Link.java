package org.soldalio.newbible.model;

/**
 * A link inside a verse text ("letter=X;number=N").
 */
public class Link {
    /**
     * The X and N parts of "letter=X;number=N".
     */
    private String letter;
    private int number;

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
