/*
 * Keeps a rectangle's centre and half extents fixed. It rebuilds its vertex array through
 * QuadBuilder whenever its atlas cell or its scale changes.
 */
package app.render;

import geometry.QuadBuilder;

import layout.Grid;

/**
 * A rectangle centred on x, y with half extents w and h, and its vertices: six x,y positions
 * (two triangles), then their six texture coordinates.
 */
public class Quad {
    public final float x;
    public final float y;
    public final float w;
    public final float h;
    public float[] uv;
    public float[] vertices;

    public Quad(float x, float y, float w, float h) {
        // A 1x1 grid at index 0 gives the whole texture, uv [0, 1, 0, 1].
        this(x, y, w, h, new Grid(1, 1));
    }

    public Quad(float x, float y, float w, float h, Grid cell) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.uv = cell.uv();
        this.vertices = QuadBuilder.quad(x, y, w, h, uv);
    }

    public final boolean contains(float px, float py) {
        // Points on an edge count as inside. The test always uses the unscaled half extents,
        // whatever scale was passed to set.
        return Math.abs(px - x) <= w && Math.abs(py - y) <= h;
    }

    /**
     * Redraws the quad with another cell of its atlas, or scaled about its centre.
     */
    public final void set(Grid cell, float scale) {
        uv = cell.uv();
        vertices = QuadBuilder.quad(x, y, w * scale, h * scale, uv);
    }
}
