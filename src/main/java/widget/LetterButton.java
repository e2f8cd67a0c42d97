/*
 * Builds a language-choice button: its quad, the one `Button` works with, is the flag cut from an
 * 8-by-4 atlas, and a plain border quad sits at the same centre and size.
 */
package widget;

import app.render.Quad;

import layout.Grid;

/**
 * A language's flag with its border.
 */
public final class LetterButton extends Button {
    public final Quad flag;
    public final Quad border;
    public final String language;

    public LetterButton(float x, float y, int flagCell, String language) {
        this.language = language;
        // Cells count left to right, then down, so flagCell 9 is row 1, column 1 of the 8-column
        // atlas.
        this.cell = new Grid(8, 4, flagCell);
        this.flag = new Quad(x, y, 0.06f, 0.06f, cell);
        this.border = new Quad(x, y, 0.06f, 0.06f);
        this.quad = flag;
    }
}
