/*
 * Holds one word placed in the grid, with its cells and its play state. The short constructor
 * makes an entry that is not hinted and not found.
 */
package app.model;

import java.util.Vector;

/**
 * A word placed in the grid and its cells. foundIndex is -1 until the word is found, then the
 * order it was found in; hinted is set by the first-letter hint.
 */
public final class WordEntry {
    public final String word;
    public final Vector cells;
    public boolean hinted;
    public int foundIndex;

    public WordEntry(String word, Vector cells) {
        // Starts unhinted, with foundIndex -1 as the marker for "not found yet".
        this(word, cells, false, -1);
    }

    public WordEntry(String word, Vector cells, boolean hinted, int foundIndex) {
        this.word = word;
        this.cells = cells;
        this.hinted = hinted;
        this.foundIndex = foundIndex;
    }
}
