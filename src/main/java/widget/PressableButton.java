/*
 * Builds a plain button whose quad takes its texture from the given atlas cell; the same `Grid`
 * object is kept as the button's cell.
 */
package widget;

import app.render.Quad;

import layout.Grid;

public class PressableButton extends Button {

    public PressableButton(float x, float y, float w, float h, Grid cell) {
        this.cell = cell;
        this.quad = new Quad(x, y, w, h, cell);
    }
}
