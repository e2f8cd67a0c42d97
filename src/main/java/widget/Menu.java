/*
 * Keeps one dialog's frame and the raw `Vector` lists of everything drawn or tapped in it, plus
 * the scale and opening flag of its grow-in animation.
 */
package widget;

import app.render.Quad;

import layout.Grid;

import java.util.Vector;

/**
 * A dialog: a frame from top down to -top, and the lists of what is drawn and tapped in it. It
 * grows from scale 0 to 1 while opening and takes no taps until it is open.
 */
public final class Menu {
    /**
     * The lists are untyped, so each reader casts elements itself; tests tap `switches`,
     * `choiceButtons`, `iconButtons`, `buttons` and `languageButtons` by index.
     */
    public final Vector iconButtons = new Vector();
    public final Vector choiceButtons = new Vector();
    public final Vector switches = new Vector();
    public final Vector buttons = new Vector();
    public final Vector languageButtons = new Vector();
    public final Vector titles = new Vector();
    public final Vector headerBars = new Vector();
    public final Vector dividers = new Vector();
    public final Vector labels = new Vector();
    public final Vector icons = new Vector();
    public final Vector dialogIcons = new Vector();
    public final Vector effects = new Vector();
    public final Quad frame;
    public final int frameTexture;
    public float scale;
    public boolean opening;

    public Menu(float top, Grid cell, int frameTexture) {
        // Quads take a centre and half-extents, so this frame is centred on the origin, 0.88 wide,
        // and spans from top down to -top.
        this.frame = new Quad(0, 0, 0.44f, top, cell);
        this.frameTexture = frameTexture;
    }

    /**
     * The element at `i` must be a `Button`: a wrong type throws ClassCastException, and an index
     * past the end throws `Vector`'s index exception.
     */
    public Button getButton(int i) {
        return (Button) buttons.get(i);
    }
}
