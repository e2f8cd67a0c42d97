/*
 * Adds a hit test and a pressed look to Widget. Subclasses must set both quad and cell before
 * press or release is called, because show uses both.
 */
package widget;

import app.render.Widget;

import layout.Grid;

/**
 * A control that takes taps. The renderer picks the button under a press, shows it pressed while
 * the finger stays on it, and fires it only on a lift inside it.
 */
public abstract class Button extends Widget {
    public Grid cell;

    public boolean isHit(float x, float y) {
        return quad.contains(x, y);
    }

    public final void press() {
        show(true);
    }

    public final void release() {
        show(false);
    }

    /**
     * The pressed look: by default the button shrinks a little.
     */
    protected void show(boolean pressed) {
        // 0.9 shrinks only the drawn size about the centre; isHit keeps using the full size.
        quad.set(cell, pressed ? 0.9f : 1f);
    }
}
