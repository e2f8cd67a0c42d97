/*
 * Checks the vertex arrays: positions of two triangles come before their texture coordinates,
 * corners and centres place a quad the same way, and `build` rewrites only positions. Also checks
 * how atlas cells map to texture coordinates and that hit tests count edges.
 */
package geometry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.render.Quad;

import layout.Grid;

import org.junit.Test;

public class QuadBuilderTest {
    private static final float[] UV = {0.25f, 0.5f, 0f, 0.5f};

    @Test
    public void quadsAreTwoTrianglesThenTheirTextureCoordinates() {
        float[] quad = QuadBuilder.quad(1, 2, 0.5f, 0.25f, UV);
        // With centre (1, 2) and half-extents 0.5 by 0.25, x runs 0.5 to 1.5 and y 1.75 to 2.25.
        // The UV is read as u0, u1, v0, v1, so the top-left vertex gets (0.25, 0).
        assertArrayEquals(new float[]{0.5f, 2.25f, 0.5f, 1.75f, 1.5f, 2.25f, 1.5f, 2.25f, 0.5f, 1.75f, 1.5f, 1.75f,
                0.25f, 0f, 0.25f, 0.5f, 0.5f, 0f, 0.5f, 0f, 0.25f, 0.5f, 0.5f, 0.5f}, quad, 0f);
        // `quadAt` takes the top-left corner and the full size: (0.5, 2.25) with 1 by 0.5 gives
        // the same quad, allowing for float rounding.
        assertArrayEquals(quad, QuadBuilder.quadAt(0.5f, 2.25f, 1f, 0.5f, UV), 1e-6f);
        // Centre (0, 0) with half-extents 1 rewrites the first vertex to (-1, 1), the top-left
        // corner.
        QuadBuilder.build(0, 0, 1, 1, quad);
        assertArrayEquals(new float[]{-1, 1, -1, -1, 1, 1}, java.util.Arrays.copyOf(quad, 6), 0f);
        // Index 12 is the first texture coordinate; it still holds the original (0.25, 0), so
        // `build` leaves texture data alone.
        assertArrayEquals(new float[]{0.25f, 0f}, java.util.Arrays.copyOfRange(quad, 12, 14), 0f);
    }

    @Test
    public void atlasCellsCountLeftToRightThenDownAndHitAreasIncludeTheirEdges() {
        // In a 4-by-4 atlas, cell 9 is row 2, column 1, so u runs 0.25 to 0.5 and v runs 0.5 to
        // 0.75.
        assertArrayEquals(new float[]{0.25f, 0.5f, 0.5f, 0.75f}, new Grid(4, 4, 9).uv(), 0f);
        assertArrayEquals(new float[]{0f, 1f, 0f, 1f}, new Grid(1, 1).uv(), 0f);
        Quad quad = new Quad(0.5f, 0.5f, 0.25f, 0.25f);
        // (0.75, 0.25) is exactly the bottom-right corner, so points on the edge count as inside;
        // 0.76 or 0.2 fall outside.
        assertTrue(quad.contains(0.75f, 0.25f));
        assertFalse(quad.contains(0.76f, 0.5f));
        assertFalse(quad.contains(0.5f, 0.2f));
    }
}
