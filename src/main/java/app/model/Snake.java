/*
 * Grows a traced path one tile at a time through addTile, which keeps tiles, points and text in
 * step, so they should only change through it.
 */
package app.model;

import geometry.QuadBuilder;

import java.util.Vector;

/**
 * A traced path: its tiles, the letters along it and the highlight quads drawn under it, one on
 * each tile and one between each two.
 */
public final class Snake {
    private static final float[] FULL = {0f, 1f, 0f, 1f};
    public final Vector<Tile> tiles = new Vector<>();
    public final Vector points = new Vector();
    public String text = "";

    /**
     * The traced list is kept by WordGame itself; the snake starts from the given tile or tiles.
     */
    public Snake(Vector traced, Tile first) {
        addTile(first);
    }

    public Snake(Vector traced, Vector body) {
        for (Object tile : body) {
            addTile((Tile) tile);
        }
    }

    public void addTile(Tile tile) {
        if (!tiles.isEmpty()) {
            Tile last = tiles.lastElement();
            // A connector halfway between the last and the new tile goes in first, so n tiles give
            // 2n-1 quads; tiles at x 0 and 0.2 get a connector at 0.1.
            points.add(QuadBuilder.quad((last.x + tile.x) / 2, (last.y + tile.y) / 2, tile.halfWidth * 0.85f, tile.halfHeight * 0.85f, FULL));
        }
        tiles.add(tile);
        points.add(QuadBuilder.quad(tile.x, tile.y, tile.halfWidth * 0.85f, tile.halfHeight * 0.85f, FULL));
        text = text + tile.letter;
    }
}
