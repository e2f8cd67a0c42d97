/*
 * Plays campaign levels through the harness by tracing each word's cells. It checks that finding
 * words finishes a level, that Next moves on and resizes the grid by level, that going home saves
 * the board for Continue, that neighbours stay within their row, and how skipped cells are filled
 * in.
 */
package justinasmegames.wordsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.menu.GameSession;
import app.menu.MenuScreen;
import app.menu.WordGame;
import app.model.Tile;
import app.model.WordEntry;

import app.menu.GameBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class CampaignTest extends GameHarness {

    private GameBar bar() {
        return session().game.gameBar;
    }

    private void newGame() throws Exception {
        tap(session().menu.playButton);
        assertEquals(1, GameSession.screenMode);
    }

    private void finishLevel() throws Exception {
        // Loops over a copy, so changes to `foundWords` during the drags cannot break the loop.
        for (Object word : new ArrayList<Object>(WordGame.foundWords)) {
            trace(((WordEntry) word).cells);
        }
        assertTrue(WordGame.levelDone);
    }

    private static String board() {
        // Tile letters in the map's order, then each word with its found index, so two equal
        // strings mean the same letters and the same found state.
        StringBuilder s = new StringBuilder();
        for (Tile tile : WordGame.tiles.values()) s.append(tile.letter);
        for (Object word : WordGame.foundWords) s.append(' ').append(((WordEntry) word).word).append(((WordEntry) word).foundIndex);
        return s.toString();
    }

    @Test
    public void tracingEveryWordFinishesTheLevelAndNextGivesLevelTwo() throws Exception {
        newGame();
        assertEquals(3, WordGame.gridCols);
        WordEntry first = (WordEntry) WordGame.foundWords.get(0);
        // Tracing the first word makes it found first (index 0), draws one found path and sets the
        // bar to "1/n".
        trace(first.cells);
        assertEquals(0, first.foundIndex);
        assertEquals(1, session().game.foundPaths.size());
        assertEquals("1/" + WordGame.foundWords.size(), bar().foundLabel.text);
        finishLevel();
        // Waits a second before tapping Next, after the level-done state is set.
        frames(1);
        tap(bar().nextButton);
        assertEquals(2, WordGame.level);
        assertFalse(WordGame.levelDone);
        // Level 2 is still 3 by 3, so 9 tiles, and its words start unfound at -1.
        assertEquals(9, WordGame.tiles.size());
        assertEquals(-1, ((WordEntry) WordGame.foundWords.get(0)).foundIndex);
    }

    @Test
    public void homeSavesTheBoardAndContinueGivesItBack() throws Exception {
        newGame();
        trace(((WordEntry) WordGame.foundWords.get(0)).cells);
        String board = board();
        tap(bar().homeButton);
        assertEquals(4, GameSession.screenMode);
        // Rebuilding the activity reads the board back from what home saved, and the play button
        // turns into Continue.
        launch();
        assertTrue(MenuScreen.hasSavedGame);
        assertEquals("Continue", session().menu.playButton.label.text);
        tap(session().menu.playButton);
        assertEquals(board, board());
        assertEquals(1, session().game.foundPaths.size());
    }

    @Test
    public void neighboursNeverWrapAcrossARowEdge() throws Exception {
        WordGame.gridRows = 4;
        WordGame.gridCols = 4;
        // The tiles are cleared, so neighbours come from the 4-by-4 index arithmetic alone.
        WordGame.tiles.clear();
        WordGame.diagonalsAllowed = true;
        Vector path = new Vector(List.of(4));
        // Cell 4 is row 1, column 0. Index 3 is the end of row 0 and index 7 the end of row 1, so
        // -1 or +3 would wrap; the real neighbours are 0, 1, 5, 8 and 9.
        Vector neighbours = WordGame.findNeighbors(path, 'A');
        assertFalse(neighbours.contains(3));
        assertFalse(neighbours.contains(7));
        assertTrue(neighbours.containsAll(Arrays.asList(0, 1, 5, 8, 9)));
        // Cell 7 ends row 1; 7 + 1 = 8 starts row 2, so it must not count as a neighbour.
        assertFalse(WordGame.findNeighbors(new Vector(List.of(7)), 'A').contains(8));
    }

    @Test
    public void skippedCellsAreFilledStraightOrDiagonallyAsSet() throws Exception {
        newGame();
        Tile start = WordGame.tiles.get(0);
        Tile end = WordGame.tiles.get(8);
        WordGame.diagonalsAllowed = true;
        // Moving from tile 0 to tile 8 on the 3-by-3 board in one move fills in the centre
        // diagonal 0, 4, 8. Without diagonals the path runs down column 0, then along the bottom
        // row: 0, 3, 6, 7, 8.
        assertEquals(Arrays.asList(0, 4, 8), cells(trail(start, end)));
        WordGame.diagonalsAllowed = false;
        assertEquals(Arrays.asList(0, 3, 6, 7, 8), cells(trail(start, end)));
    }

    /**
     * The path traced from one tile to another, read before the finger lifts.
     */
    private Vector trail(Tile start, Tile end) throws Exception {
        send(android.view.MotionEvent.ACTION_DOWN, start.x, start.y);
        frame();
        send(android.view.MotionEvent.ACTION_MOVE, end.x, end.y);
        frame();
        // Copied so that what the game does with its own list after the finger lifts cannot change
        // the result.
        Vector tiles = new Vector(session().game.currentPathTiles);
        send(android.view.MotionEvent.ACTION_UP, end.x, end.y);
        frame();
        return tiles;
    }

    private static List<Integer> cells(Vector tiles) {
        List<Integer> cells = new ArrayList<>();
        // Turns each tile back into its cell index, row * gridCols + col.
        for (Object tile : tiles) cells.add(((Tile) tile).row * WordGame.gridCols + ((Tile) tile).col);
        return cells;
    }

    @Test
    public void nextSizesTheGridByTheLevelTable() throws Exception {
        newGame();
        // Each row is the level before Next and the side the grid must have afterwards. For
        // example, Next from level 3 gives 4 by 4, and the last row, level 1, checks that the grid
        // shrinks back to 3.
        int[][] table = {{3, 4}, {8, 5}, {15, 6}, {25, 7}, {40, 8}, {60, 9}, {80, 10}, {1, 3}};
        for (int[] row : table) {
            WordGame.level = row[0];
            // Marking the level done lets Next be tapped without tracing every word.
            WordGame.levelDone = true;
            tap(bar().nextButton);
            assertEquals(row[1], WordGame.gridCols);
            assertEquals(row[1], WordGame.gridRows);
        }
    }
}
