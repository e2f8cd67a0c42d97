/*
 * Builds a two-frame button: it keeps a normal and a pressed atlas index and rewrites its cell and
 * quad texture whenever `show` is called.
 */
package widget;

import app.render.Quad;

import layout.Grid;

/**
 * An arrow or close button: one atlas frame normally and another while pressed.
 */
public final class SwitchButton extends Button {
    public final int frame;
    public final int pressedFrame;

    public SwitchButton(float x, float y, float w, float h, Grid cell, int frame, int pressedFrame) {
        this.frame = frame;
        this.pressedFrame = pressedFrame;
        this.cell = cell;
        // The index is set before the quad is built, so the button first appears in its normal
        // frame; the caller's `Grid` is changed in place.
        cell.index = frame;
        this.quad = new Quad(x, y, w, h, cell);
    }

    @Override
    protected void show(boolean pressed) {
        // Only the cell index changes; `quad.set` then reapplies the texture from the cell, so
        // position and size stay as built.
        cell.index = pressed ? pressedFrame : frame;
        quad.set(cell, 1f);
    }
}
