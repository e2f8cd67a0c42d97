/*
 * Holds a grid cell's fixed position, size and letter, plus the mutable state and animTime that
 * animations advance. Its letter quad is built once, at construction.
 */
package app.model;

import app.render.GameRenderer;

import java.util.Random;

/**
 * A grid cell and its letter. State 0 is at rest; the others are animations that WordGame runs
 * (1 and 3 a touch, 2 and 4 a found word, 6 and 7 a hint's pulse, 8 and 9 the end-of-level
 * replay) and that settle in 5.
 */
public final class Tile {
    /**
     * The current language's letters; a tile with no word letter takes a random one of them.
     */
    public static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random random = new Random();

    public final char letter;
    public final int row;
    public final int col;
    public final float x;
    public final float y;
    public final float halfWidth;
    public final float halfHeight;
    public int state;
    public double animTime;
    public float[] quad;

    public Tile(float x, float y, float halfWidth, float halfHeight, int row, int col, char letter) {
        this.x = x;
        this.y = y;
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.row = row;
        this.col = col;
        this.letter = letter;
        // The glyph size argument is 0.8 of halfHeight, for example 0.08 for a halfHeight of 0.1.
        this.quad = GameRenderer.blankFont.charQuad(letter, x, y, 0.8f * halfHeight);
    }

    public Tile(float x, float y, float halfWidth, float halfHeight, int row, int col) {
        // Reads alphabet at call time, so changing the static alphabet before a board is built
        // changes its filler letters; an empty alphabet makes nextInt throw.
        this(x, y, halfWidth, halfHeight, row, col, alphabet.charAt(random.nextInt(alphabet.length())));
    }

    /**
     * After the finger lifts, a tile that settled from a touch can be picked up again.
     */
    public void reset() {
        // Only state 5 returns to 0; tiles still mid-animation keep their state.
        if (state == 5) state = 0;
    }

    public boolean containsPoint(float px, float py) {
        // The comparisons are strict, so a point exactly on an edge counts as outside.
        return Math.abs(px - x) < halfWidth && Math.abs(py - y) < halfHeight;
    }
}
