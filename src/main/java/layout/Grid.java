/*
 * Maps a cell index to texture coordinates. index can change, so one Grid can switch cells, as
 * ImageButton does.
 */
package layout;

/**
 * A cell of a texture atlas of columns x rows cells, numbered left to right, then top to bottom.
 */
public final class Grid {
    public final int columns;
    public final int rows;
    public int index;

    public Grid(int columns, int rows) {
        this(columns, rows, 0);
    }

    public Grid(int columns, int rows, int index) {
        this.columns = columns;
        this.rows = rows;
        this.index = index;
    }

    /**
     * Returns [u1, u2, v1, v2], v counted from the top of the image.
     */
    public float[] uv() {
        // Example: 2 columns, 2 rows, index 3 gives column 1, row 1, so uv [0.5, 1, 0.5, 1].
        float u = (float) (index % columns) / columns;
        float v = (float) (index / columns) / rows;
        return new float[]{u, u + 1f / columns, v, v + 1f / rows};
    }
}
