/*
 * An immutable record of one press (down true) or one lift (down false), with its position.
 */
package app.render;

/**
 * One press or lift, in the renderer's units.
 */
public final class TouchSample {
    public final boolean down;
    public final float x;
    public final float y;

    public TouchSample(boolean down, float x, float y) {
        this.down = down;
        this.x = x;
        this.y = y;
    }
}
