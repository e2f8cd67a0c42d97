/*
 * Builds a fixed-size on/off switch that takes its frame from the two flags, on and pressed, and
 * stores that frame in its own cell and quad.
 */
package widget;

import app.render.Quad;

import layout.Grid;

/**
 * An on/off switch. Its atlas holds off, on, off pressed and on pressed; a change of on shows
 * once the switch is released.
 */
public final class ToggleSwitch extends Button {
    public boolean on;

    public ToggleSwitch(float x, float y, Grid cell, boolean on) {
        this.on = on;
        this.cell = cell;
        this.quad = new Quad(x, y, 0.08f, 0.04f, cell);
        // Called here so that the first frame matches `on`, whatever index the passed `Grid` held
        // before.
        show(false);
    }

    @Override
    protected void show(boolean pressed) {
        // Example: on and pressed gives 1 + 2 = 3, which is on pressed; off and released gives 0.
        cell.index = (on ? 1 : 0) + (pressed ? 2 : 0);
        quad.set(cell, 1f);
    }
}
