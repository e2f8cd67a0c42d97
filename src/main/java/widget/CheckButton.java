/*
 * Adds nothing to PressableButton; it passes the position, half extents and atlas cell straight
 * through.
 */
package widget;

import layout.Grid;

/**
 * The corner menu button shown on every screen.
 */
public final class CheckButton extends PressableButton {

    public CheckButton(float x, float y, float w, float h, Grid cell) {
        super(x, y, w, h, cell);
    }
}
