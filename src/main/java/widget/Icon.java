/*
 * A picture at a fixed place: a 0.12 square centred at (-0.125, 0.02), drawn with one atlas cell
 * of its texture.
 */
package widget;

import app.render.Quad;
import app.render.Widget;

import layout.Grid;

/**
 * A dialog's picture; it sits left of the settings dialog's switch.
 */
public final class Icon extends Widget {
    public final int textureId;

    public Icon(Grid cell, int textureId) {
        this.textureId = textureId;
        this.quad = new Quad(-0.125f, 0.02f, 0.06f, 0.06f, cell);
    }
}
