/*
 * Runs a word-search game on a square letter grid. generateGrid places up to 12 words from the
 * current word list as chains of adjacent cells. onInput turns touches into bar-button actions or
 * a dragged path of tiles, and commitWord checks the path's text against the unfound words. update
 * advances the clock, hint flags, per-tile scale animations and the end-of-level replay, and
 * formats the bar labels. Static grid, level and progress state is shared with saveGame, which
 * writes the board and per-grid statistics to files; setupGrid must precede generateGrid, and
 * layoutTiles must precede layoutSnakes.
 */
package app.menu;

import android.app.Activity;

import geometry.QuadBuilder;

import com.google.android.gms.internal.ads.dh1;

import mapping.LineSplitter;

import widget.Marker;
import widget.Button;
import widget.PressableButton;
import widget.TimerDisplay;

import app.model.LevelInfo;
import app.model.Snake;
import app.model.Tile;
import app.model.WordEntry;

import app.render.TouchInput;

import app.tasks.ScoreRunnable;

import localization.Strings;

import util.ThrowHelper;

import services.PlayServices;

import services.SignInConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import justinasmegames.wordsnake.MainActivity;

/**
 * State comes in two layers. Static fields (level, grid size, flags, tiles, placed words,
 * completed paths, clock) are read by saveGame without an instance. Instance fields hold layout
 * and touch tracking. Constructing a WordGame replaces the static tiles, foundWords and
 * completedPaths collections, so the board an earlier instance built is dropped.
 */
public final class WordGame {
    /**
     * Starts at 1. With progressEnabled, the next-button handler raises it and derives the grid
     * size, word list and idle threshold from it.
     */
    public static int level = 1;
    /**
     * Bounds rows in inBounds and sets the generator's range of cell keys together with gridCols.
     */
    public static int gridRows;
    /**
     * Row stride of every cell key: cell = row * gridCols + col. In a 4-column grid, row 2, column
     * 1 is cell 9.
     */
    public static int gridCols;
    /**
     * When true, paths may step diagonally: findNeighbors adds the four corner cells, drag
     * hit-testing switches to a circle, and skipped cells are filled by diagonal steps. When
     * false, saveGame shifts the statistics slot by 9.
     */
    public static boolean diagonalsAllowed;
    /**
     * Play clock in seconds. Each hint adds 30, and saveGame stores it truncated to whole seconds.
     */
    public static double elapsedSeconds;
    /**
     * Index into wordLists and baseWordLists of the list that words are drawn from.
     */
    public static int wordListIndex;
    /**
     * update advances idleTime only when this is set, so hints can only become available with the
     * timer on.
     */
    public static boolean timerEnabled;
    /**
     * Set by either hint button. A 10-column level completed while it is still false unlocks
     * achievement 3.
     */
    public static boolean hasProgress;
    public static boolean progressEnabled;
    /**
     * levelDone is set by commitWord once every placed word is found. It switches onInput to the
     * next button and update to path replay.
     */
    public static boolean levelDone;
    /**
     * True only during the next-button transition; while set, saveGame does nothing.
     */
    public static boolean levelWon;
    /**
     * Holds every word that generateGrid managed to place, as a WordEntry with its cells.
     * foundIndex stays -1 until the word is found, then holds its find order.
     */
    public static Vector foundWords;
    /**
     * Keyed by row * gridCols + col. Placed words get lettered tiles; every other cell gets a
     * letterless tile.
     */
    public static HashMap<Integer, Tile> tiles;
    /**
     * Snakes of found words in the order they were found. Its size is the count in the found
     * label, and the replay walks it.
     */
    public static Vector completedPaths;
    /**
     * hintCount and wordsFoundThisRound are deltas since the last save. saveGame adds them to the
     * statistics and then zeroes both, so they are never counted twice.
     */
    public static int hintCount;
    public static int wordsFoundThisRound;
    /**
     * Half extents of a tile: the centres of neighbouring tiles are 2 * tileWidth apart.
     */
    public float tileWidth;
    public float tileHeight;
    /**
     * Centre of the cell at row 0, column 0. Rows go downward in y.
     */
    public float originX;
    public float originY;
    public String label;
    public final GameBar gameBar;
    /**
     * Tiles touched by the current drag. The list survives commitWord and is cleared only when the
     * touch reaches phase 3.
     */
    public final Vector currentPathTiles;
    public Snake currentPath;
    /**
     * Twelve entries taken from LineSplitter, reshuffled on each reset.
     */
    public Vector colorPool;
    public final Vector tileQuads;
    public final Vector foundPaths;
    /**
     * -1 means no tile. selectedTile is the last tile added to the drag; selectedStart is the tile
     * the drag began on.
     */
    public int selectedTile = -1;
    public int selectedStart;
    /**
     * Set when a drag spells a word. While it is true, move events do not extend the path; phase 3
     * clears it.
     */
    public boolean pathActive;
    public int pathCount;
    public String currentText;
    /**
     * Replay timers. pathStepTime spaces the tile steps, pathStepAccum holds the pause before each
     * path, and pathIndex and pathOffset point at the current path and tile, where -1 means before
     * the first tile.
     */
    public double pathStepTime = 0.0D;
    public double pathStepAccum = 0.0D;
    public int pathIndex = 0;
    public int pathOffset = -1;
    /**
     * hintAvailable enables the letter-hint button (an unfound word without a hint exists).
     * hintReady enables the reveal button (an unfound word already has a hint). Both are
     * recomputed only once idleTime reaches idleThreshold.
     */
    public boolean hintAvailable = false;
    public boolean hintReady = false;
    public double idleTime = 0.0D;
    /**
     * Default value only; setupGrid overwrites it for each grid.
     */
    public double idleThreshold = 20.0D;
    /**
     * baseWordLists holds, for each source list, every word allowed for the current grid width.
     * wordLists is a working copy: used words are removed from it, and it is refilled from the
     * base when fewer than 12 remain.
     */
    public final Vector baseWordLists;
    public final Vector wordLists;

    public WordGame() {
        tiles = new HashMap();
        colorPool = new Vector();
        colorPool.add(LineSplitter.poolItem0);
        colorPool.add(LineSplitter.poolItem1);
        colorPool.add(LineSplitter.poolItem2);
        colorPool.add(LineSplitter.poolItem3);
        colorPool.add(LineSplitter.poolItem4);
        colorPool.add(LineSplitter.poolItem5);
        colorPool.add(LineSplitter.poolItem6);
        colorPool.add(LineSplitter.poolItem7);
        colorPool.add(LineSplitter.poolItem8);
        colorPool.add(LineSplitter.poolItem9);
        colorPool.add(LineSplitter.poolItem10);
        colorPool.add(LineSplitter.poolItem11);
        baseWordLists = new Vector();
        wordLists = new Vector();
        foundWords = new Vector();
        currentPathTiles = new Vector();
        completedPaths = new Vector();
        tileQuads = new Vector();
        foundPaths = new Vector();
        wordListIndex = 0;
        elapsedSeconds = 0.0D;
        hasProgress = false;
        levelDone = false;
        pathActive = false;
        pathCount = 0;
        currentText = "";
        // The collections and counters above are set before GameBar receives this. The clock,
        // wordListIndex and flags are reset here, but level and grid size keep their static
        // values.
        gameBar = new GameBar(this);
    }

    /**
     * Returns true when no WordEntry still has foundIndex -1; an empty foundWords also gives true.
     * The counting happens in the loop's update clause.
     */
    public static boolean isLevelComplete() {
        int missing = 0;

        WordEntry entry;
        for(Iterator iterator = foundWords.iterator(); iterator.hasNext(); missing += entry.foundIndex == -1 ? 1 : 0) {
            entry = (WordEntry)iterator.next();
        }

        return missing == 0;
    }

    // Cells next to the path's last cell that are free or already hold the target letter and are not on the path yet.
    public static Vector findNeighbors(Vector path, char target) {
        // Cell keys are split with integer division: key 5 in a 4-column grid is row 1, column 1.
        // With diagonals, candidates are tried below, below-right, below-left, above, above-right,
        // above-left, right, then left. For that example this gives 9, 10, 8, 1, 2, 0, 6, 4.
        int last = (Integer)path.lastElement();
        Vector candidates = new Vector();
        int below = last / gridCols + 1;
        int col = last % gridCols;
        int cellBelow = gridCols * below + col;
        // inBounds checks the row and the column separately, so col + 1 on the last column is
        // rejected instead of wrapping to the next row. A null tile means the cell is free. An
        // existing tile qualifies only if it holds the same letter, which lets words share
        // letters.
        if (inBounds(below, col) && (tiles.get(cellBelow) == null || tiles.get(cellBelow).letter == target)) {
            candidates.add(cellBelow);
        }

        if (diagonalsAllowed) {
            cellBelow = gridCols * below + col + 1;
            if (inBounds(below, col + 1) && (tiles.get(cellBelow) == null || tiles.get(cellBelow).letter == target)) {
                candidates.add(cellBelow);
            }

            cellBelow = gridCols * below + col - 1;
            if (inBounds(below, col - 1) && (tiles.get(cellBelow) == null || tiles.get(cellBelow).letter == target)) {
                candidates.add(cellBelow);
            }
        }

        int above = last / gridCols - 1;
        int cell = gridCols * above + col;
        if (inBounds(above, col) && (tiles.get(cell) == null || tiles.get(cell).letter == target)) {
            candidates.add(cell);
        }

        if (diagonalsAllowed) {
            cell = gridCols * above + col + 1;
            if (inBounds(above, col + 1) && (tiles.get(cell) == null || tiles.get(cell).letter == target)) {
                candidates.add(cell);
            }

            cell = gridCols * above + col - 1;
            if (inBounds(above, col - 1) && (tiles.get(cell) == null || tiles.get(cell).letter == target)) {
                candidates.add(cell);
            }
        }

        cell = gridCols * (last / gridCols) + (col + 1);
        if (inBounds(last / gridCols, col + 1) && (tiles.get(cell) == null || tiles.get(cell).letter == target)) {
            candidates.add(cell);
        }

        cell = gridCols * (last / gridCols) + (col - 1);
        if (inBounds(last / gridCols, col - 1) && (tiles.get(cell) == null || tiles.get(cell).letter == target)) {
            candidates.add(cell);
        }

        // Removes candidates already on the path, so a word never uses one cell twice. The path
        // stores cell keys as Integers, which are unboxed and compared by value.
        Vector filtered = new Vector(candidates);
        Iterator iter = filtered.iterator();

        while(iter.hasNext()) {
            int value = (Integer)iter.next();

            for(int i = 0; i < path.size(); ++i) {
                if (value == (Integer)path.get(i)) {
                    iter.remove();
                    break;
                }
            }
        }

        return filtered;
    }

    public static boolean inBounds(int r, int c) {
        return r >= 0 && r < gridRows && c >= 0 && c < gridCols;
    }

    /**
     * Skipped entirely while levelWon is set. When levelDone is set, it runs only with force true;
     * commitWord passes true right after completion, so a finished level's statistics are recorded
     * then.
     */
    public static void saveGame(boolean force) {
        if (!levelWon) {
            if (force || !levelDone) {
                if (progressEnabled) {
                    // The save file name ends with GameSettings.language, so each language keeps
                    // its own saved game. The board is written only with progressEnabled.
                    String path = app.render.AppContext.context.getFilesDir() + "/saved" + GameSettings.language;

                    try {
                        BufferedWriter writer = new BufferedWriter(new FileWriter(new File(path)));
                        // The header line has nine space-separated fields in this order. The clock
                        // is truncated, so 93.7 s is written as 93.
                        writer.write(level + " " + gridRows + " " + gridCols + " " + foundWords.size() + " " + diagonalsAllowed + " " + timerEnabled + " " + (int) elapsedSeconds + " " + wordListIndex + " " + hasProgress);
                        writer.newLine();

                        String line;
                        // One line per tile: key, letter, and 1 when its state is 6 or 7 (the
                        // states set by the letter hint), otherwise 0. The newLine sits in the
                        // loop update, so it follows each write.
                        for(Iterator iterator = tiles.entrySet().iterator(); iterator.hasNext(); writer.newLine()) {
                            Map.Entry entry = (Map.Entry)iterator.next();
                            int hinted = ((Tile)entry.getValue()).state != 6 && ((Tile)entry.getValue()).state != 7 ? 0 : 1;

                            writer.write(entry.getKey() + " " + ((Tile)entry.getValue()).letter + " " + hinted);
                        }

                        WordEntry entry;
                        // One line per word: the word, foundIndex, the hinted flag, then its cell
                        // keys, each followed by a space.
                        for(Iterator words = foundWords.iterator(); words.hasNext(); writer.newLine()) {
                            entry = (WordEntry)words.next();
                            line = entry.word + " " + entry.foundIndex + " " + entry.hinted + " ";

                            Integer part;
                            for(Iterator parts = entry.cells.iterator(); parts.hasNext(); line = line + part + " ") {
                                part = (Integer)parts.next();
                            }

                            writer.write(line);
                        }

                        Snake snake;
                        for(Iterator paths = completedPaths.iterator(); paths.hasNext(); writer.newLine()) {
                            snake = (Snake)paths.next();
                            line = "";

                            Tile tile;
                            // One line per found path, with each tile's cell key recomputed from
                            // its row and column.
                            for(Iterator pathTiles = snake.tiles.iterator(); pathTiles.hasNext(); line = line + (tile.row * gridCols + tile.col) + " ") {
                                tile = (Tile)pathTiles.next();
                            }

                            writer.write(line);
                        }

                        writer.close();
                        // Reached only when every write and the close succeed. An IOException is
                        // printed and leaves the flag unchanged.
                        MenuScreen.hasSavedGame = true;
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }

                // Each grid width and diagonal setting has its own statistics slot: 5 columns use
                // slot 5 with diagonals and slot 14 without.
                int index = gridCols + (diagonalsAllowed ? 0 : 9);
                int words = wordsFoundThisRound + (Integer)StatisticsScreen.wordsFound.get(index);
                int hints = hintCount + (Integer)StatisticsScreen.assistancesUsed.get(index);
                int totalTime;
                if (levelDone) {
                    totalTime = (int) elapsedSeconds + (Integer)StatisticsScreen.totalTimes.get(index);
                    int completions = (Integer)StatisticsScreen.completedCounts.get(index) + 1;
                    // Best time is the smaller of this run and the stored value. On the first
                    // completion (completions becomes 1), this run's time is taken whatever was
                    // stored.
                    int bestTime = (int) elapsedSeconds < (Integer)StatisticsScreen.bestTimes.get(index) ? (int) elapsedSeconds : (Integer)StatisticsScreen.bestTimes.get(index);
                    if (completions < 2) {
                        bestTime = (int) elapsedSeconds;
                    }

                    StatisticsScreen.completedCounts.put(index, completions);
                    StatisticsScreen.bestTimes.put(index, bestTime);
                    StatisticsScreen.totalTimes.put(index, totalTime);
                }

                StatisticsScreen.wordsFound.put(index, words);
                StatisticsScreen.assistancesUsed.put(index, hints);
                // Statistics are updated and written even when progressEnabled is false. The file
                // is named by slot and holds five fields.
                String path = app.render.AppContext.context.getFilesDir() + "/stat" + index;

                try {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(new File(path)));
                    writer.write(StatisticsScreen.completedCounts.get(index) + " " + StatisticsScreen.bestTimes.get(index) + " " + StatisticsScreen.totalTimes.get(index) + " " + StatisticsScreen.wordsFound.get(index) + " " + StatisticsScreen.assistancesUsed.get(index));
                    writer.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }

                StatisticsScreen.computeTotals();
                wordsFoundThisRound = 0;
                hintCount = 0;
            }
        }
    }

    /**
     * Below the threshold, both flags keep their previous values; reset, the hint buttons and
     * completion clear them. The local hintAvailable shadows the field and is copied over after
     * the scan.
     */
    public final void updateHints() {
        if (idleTime >= idleThreshold) {
            boolean hintAvailable = false;
            Iterator<WordEntry> iterator = foundWords.iterator();

            WordEntry entry;
            while(iterator.hasNext()) {
                entry = iterator.next();
                if (entry.foundIndex == -1 && !entry.hinted) {
                    hintAvailable = true;
                    break;
                }
            }

            this.hintAvailable = hintAvailable;
            hintReady = false;

            for (WordEntry wordEntry : (Vector<WordEntry>) foundWords) {
                entry = wordEntry;
                if (entry.foundIndex == -1 && entry.hinted) {
                    hintReady = true;
                    break;
                }
            }
        }

    }

    /**
     * Clears the board for a new level. Because the collections are static, this also empties what
     * saveGame would write. Level, grid size and clock are left as they are.
     */
    public final void reset() {
        foundWords.clear();
        tiles.clear();
        completedPaths.clear();
        tileQuads.clear();
        foundPaths.clear();
        wordsFoundThisRound = 0;
        hintCount = 0;
        pathActive = false;
        currentPath = null;
        currentText = "";
        pathCount = 0;
        idleTime = 0.0D;
        hintAvailable = false;
        hintReady = false;
        Collections.shuffle(colorPool);
    }

    /**
     * pathStepTime starts at -1, so the first replay step waits 1.15 s of updates instead of 0.15.
     * Every found tile goes back to state 2 with animTime 0, which restarts its state-2 animation.
     */
    public final void resetTiles() {
        pathStepTime = -1.0D;
        pathStepAccum = 0.0D;
        pathIndex = 0;
        pathOffset = -1;
        Iterator<Snake> paths = completedPaths.iterator();

        while(paths.hasNext()) {
            Snake snake = paths.next();
            Iterator<Tile> pathTiles = snake.tiles.iterator();

            while(pathTiles.hasNext()) {
                Tile tile = pathTiles.next();
                tile.state = 2;
                tile.animTime = 0.0D;
            }
        }

    }

    /**
     * Copies each base list into a new LinkedList, so removing used words in onInput never touches
     * baseWordLists. It only has contents after layoutTiles has filled the base lists.
     */
    public final void layoutSnakes() {
        wordLists.clear();

        for(int i = 0; i < baseWordLists.size(); ++i) {
            wordLists.add(new LinkedList((Collection)baseWordLists.get(i)));
        }

    }

    /**
     * Builds one base list per NewGameScreen list, at the same index. The word sets grow with
     * width: fewer than 5 columns use short words only, 5 or 6 columns add medium words, and 7 or
     * more add long words too.
     */
    public final void layoutTiles() {
        baseWordLists.clear();

        int i;
        for(i = 0; i < NewGameScreen.wordLists.size(); ++i) {
            baseWordLists.add(new LinkedList());
        }

        for(i = 0; i < NewGameScreen.wordLists.size(); ++i) {
            if (gridCols < 5) {
                ((LinkedList)baseWordLists.get(i)).addAll(((LevelInfo)NewGameScreen.wordLists.get(i)).shortWords);
            } else if (gridCols < 7) {
                ((LinkedList)baseWordLists.get(i)).addAll(((LevelInfo)NewGameScreen.wordLists.get(i)).shortWords);
                ((LinkedList)baseWordLists.get(i)).addAll(((LevelInfo)NewGameScreen.wordLists.get(i)).mediumWords);
            } else {
                ((LinkedList)baseWordLists.get(i)).addAll(((LevelInfo)NewGameScreen.wordLists.get(i)).shortWords);
                ((LinkedList)baseWordLists.get(i)).addAll(((LevelInfo)NewGameScreen.wordLists.get(i)).mediumWords);
                ((LinkedList)baseWordLists.get(i)).addAll(((LevelInfo)NewGameScreen.wordLists.get(i)).longWords);
            }
        }

    }

    /**
     * With progressEnabled and level at most 4, the board is not cleared and the list is not
     * reshuffled here, so words are taken in the list's current order.
     */
    public final void generateGrid() {
        if (!progressEnabled || level > 4) {
            foundWords.clear();
            tiles.clear();
            tileQuads.clear();
            foundPaths.clear();
            Collections.shuffle((List)wordLists.get(wordListIndex));
        }

        // Takes the first 12 words of the working list; the next-button handler refills the list
        // whenever fewer than 12 remain.
        for(int word = 0; word < 12; ++word) {
            String text = (String)((LinkedList)wordLists.get(wordListIndex)).get(word);
            Vector cells = new Vector();
            Vector tilesList = new Vector();

            // Every cell is a possible start, and starts are tried in random order until one
            // yields a full path.
            for(int i = 0; i < gridRows * gridCols; ++i) {
                tilesList.add(i);
            }

            Collections.shuffle(tilesList);

            int k;
            Vector list;
            for(int j = 0; j < tilesList.size(); ++j) {
                cells.clear();
                k = (Integer)tilesList.get(j);
                // A start cell must be free or already hold the word's first letter.
                if (tiles.get(k) == null || tiles.get(k).letter == text.charAt(0)) {
                    cells.add(k);
                    list = new Vector();
                    Vector options = findNeighbors(cells, text.charAt(1));
                    Collections.shuffle(options);
                    list.add(options);
                    // letter is the index in text of the last cell placed. list is a stack of
                    // shuffled candidate sets, one for each letter after the first.
                    int letter = 1;

                    // Depth-first search for a cell path spelling the word, backtracking on dead ends.
                    while(list.size() > 0 && cells.size() < text.length()) {
                        // For each candidate, the cell is appended. If it completes the word, the
                        // search stops. If the next letter has candidates, a new set is pushed and
                        // the scan restarts from it. Otherwise the cell is taken back and the
                        // candidate is deleted from its set.
                        Iterator iter = ((Vector)list.lastElement()).iterator();

                        while(iter.hasNext()) {
                            k = (Integer)iter.next();
                            cells.add(k);
                            if (cells.size() == text.length()) {
                                break;
                            }

                            int next = letter + 1;
                            options = findNeighbors(cells, text.charAt(next));
                            Collections.shuffle(options);
                            if (options.size() > 0) {
                                list.add(options);
                                letter = next;
                                break;
                            }

                            cells.remove(cells.lastElement());
                            iter.remove();
                            System.out.println("zzz:" + text);
                        }

                        // When the top set is empty, the cell that led to it is removed from the
                        // set below so it is not retried. The set is then popped and the path
                        // shortened by one. Once only the start's set is left, popping empties
                        // list and removes the start cell, ending this start.
                        if (((Vector)list.lastElement()).size() == 0) {
                            if (list.size() > 1 && ((Vector)list.get(list.size() - 2)).size() > 0) {
                                ((Vector)list.get(list.size() - 2)).remove(((Vector)list.get(list.size() - 2)).firstElement());
                            }

                            list.remove(list.lastElement());
                            cells.remove(cells.lastElement());
                            --letter;
                        }
                    }
                }

                if (cells.size() == text.length()) {
                    break;
                }
            }

            // A word with no path from any start is skipped, so foundWords can hold fewer than 12
            // entries.
            if (text.length() == cells.size()) {
                foundWords.add(new WordEntry(text, cells));

                for(k = 0; k < text.length(); ++k) {
                    int tile = (Integer)cells.get(k);
                    int col = tile % gridCols;
                    int row = tile / gridCols;
                    // With Strings.halfWidth 1 and 4 columns, tileWidth is 0.25 and originX is
                    // -0.75, so column 3 sits at x 0.75. A shared cell gets a fresh Tile with the
                    // same letter.
                    float x = originX + 2.0F * tileWidth * col;
                    float y = originY - 2.0F * tileHeight * row;
                    char ch = text.substring(k, k + 1).charAt(0);
                    tiles.put(tile, new Tile(x, y, tileWidth, tileHeight, row, col, ch));
                }
            }
        }

        // Shuffling sets which unfound word the hint buttons pick first, since they take the first
        // match in this order.
        Collections.shuffle(foundWords);

        // Remaining cells get letterless tiles, so every key from 0 to rows * cols - 1 has a tile.
        for(int row = 0; row < gridRows; ++row) {
            for(int col = 0; col < gridCols; ++col) {
                if (tiles.get(gridCols * row + col) == null) {
                    float x = originX + 2.0F * tileWidth * col;
                    float y = originY - 2.0F * tileHeight * row;
                    Tile tile = new Tile(x, y, tileWidth, tileHeight, row, col);
                    tiles.put(gridCols * row + col, tile);
                }
            }
        }

        // Collects each tile's quad. tiles is a HashMap, so the order follows hashing, not rows.
        for (Object o : tiles.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            tileQuads.add(((Tile) entry.getValue()).quad);
        }

    }

    /**
     * Both the bar buttons and the grid see the same touch. The button part runs first, then the
     * grid part runs unless levelDone is set.
     */
    public final void onInput(TouchInput touch) {
        WordGame game = gameBar.game;
        // Phase 1 only records which button was hit. Home works at any time; the hint buttons only
        // before levelDone and only when their flags allow; next only after levelDone.
        if (touch.phase == 1) {
            gameBar.pressedButton = null;
            Button button = gameBar.homeButton;
            if (button.isHit(touch.x, touch.y)) {
                gameBar.pressedButton = button;
            } else if (!levelDone) {
                button = gameBar.letterHintButton;
                if (game.hintAvailable && button.isHit(touch.x, touch.y)) {
                    gameBar.pressedButton = button;
                } else if (game.hintReady && gameBar.revealHintButton.isHit(touch.x, touch.y)) {
                    gameBar.pressedButton = gameBar.revealHintButton;
                }
            } else if (gameBar.nextButton.isHit(touch.x, touch.y)) {
                gameBar.pressedButton = gameBar.nextButton;
            }
        } else if (touch.phase == 2) {
            Button button = gameBar.pressedButton;
            if (button != null) {
                // Phase 2 uses currentX and currentY to show the button pressed or released as the
                // finger moves on or off it.
                boolean contains = button.isHit(touch.currentX, touch.currentY);
                button = gameBar.pressedButton;
                if (contains) {
                    button.press();
                } else {
                    button.release();
                }
            }
        } else if (touch.phase == 3) {
            Button button = gameBar.pressedButton;
            if (button != null) {
                // Phase 3 acts only if the stored button still contains touch.x, touch.y.
                if (button.isHit(touch.x, touch.y)) {
                    button = gameBar.pressedButton;
                    PressableButton homeButton = gameBar.homeButton;
                    if (button == homeButton) {
                        // Calls saveGame, which may skip its work because of levelWon or
                        // levelDone, then sets GameSession.screenMode to 4. It calls
                        // SignInConfig.show when loaded, otherwise dh1.b().
                        WordGame.saveGame(false);
                        GameSession.screenMode = 4;
                        if (SignInConfig.isLoaded()) {
                            SignInConfig.show();
                        } else {
                            dh1.b();
                        }
                    } else if (button == gameBar.letterHintButton) {
                        WordEntry hintEntry = null;
                        for (WordEntry wordEntry : (Vector<WordEntry>) foundWords) {
                            if (wordEntry.foundIndex == -1 && !wordEntry.hinted) {
                                hintEntry = wordEntry;
                                break;
                            }
                        }
                        if (hintEntry != null) {
                            // Gives the first cell of the first unfound, unhinted word state 6
                            // with animTime 0.5, which update then pulses. The entry is marked
                            // hinted, so the reveal button can pick it next.
                            Tile firstTile = tiles.get(hintEntry.cells.get(0));
                            firstTile.animTime = 0.5D;
                            firstTile.state = 6;
                            hintEntry.hinted = true;
                            hintCount = (hintCount + 1);
                            PlayServices.unlockAchievement(2);
                            hasProgress = true;
                            game.idleTime = 0.0D;
                            game.hintAvailable = false;
                            game.hintReady = false;
                            // Each hint costs 30 seconds on the clock and starts the four timer
                            // blinks run by update.
                            elapsedSeconds = elapsedSeconds + 30.0D;
                            TimerDisplay timer = game.gameBar.timer;
                            timer.blinking = true;
                            timer.visible = true;
                        }
                    } else if (button == gameBar.revealHintButton) {
                        WordEntry hintEntry = null;
                        for (WordEntry wordEntry : (Vector<WordEntry>) foundWords) {
                            if (wordEntry.foundIndex == -1 && wordEntry.hinted) {
                                hintEntry = wordEntry;
                                break;
                            }
                        }
                        if (hintEntry != null) {
                            // Rebuilds the word's full path from its cells and commits it through
                            // commitWord, which matches currentText against the entry. The tiles
                            // also go into currentPathTiles, so commitWord sets them to state 2.
                            game.currentText = hintEntry.word;
                            game.selectedStart = (Integer) hintEntry.cells.get(0);
                            hintCount = (hintCount + 1);
                            hasProgress = true;
                            elapsedSeconds = elapsedSeconds + 30.0D;
                            Vector pathTiles = new Vector();

                            for (int i = 0; i < hintEntry.cells.size(); i = i + 1) {
                                pathTiles.add(tiles.get(hintEntry.cells.get(i)));
                                game.currentPathTiles.add(tiles.get(hintEntry.cells.get(i)));
                            }

                            game.currentPath = new Snake(game.currentPathTiles, pathTiles);
                            game.hintAvailable = false;
                            game.hintReady = false;
                            game.idleTime = 0.0D;
                            game.commitWord();
                            TimerDisplay timer = game.gameBar.timer;
                            timer.blinking = true;
                            timer.visible = true;
                        }
                    } else if (button == gameBar.nextButton) {
                        // levelDone is true here, so saveGame with force false writes nothing. The
                        // finished level's statistics were already recorded by commitWord.
                        WordGame.saveGame(false);
                        // levelWon stays true until the new board has been generated.
                        levelWon = true;
                        if (progressEnabled) {
                            level = level + 1;
                            // Grid side comes from the new level: levels 1–3 give 3×3, 4–8 give
                            // 4×4, 9–15 give 5×5, and so on up to 10×10 from level 81. Finishing
                            // level 8 gives level 9 and a 5×5 grid.
                            if (level < 4) {
                                gridCols = 3;
                                gridRows = 3;
                            } else if (level < 9) {
                                gridCols = 4;
                                gridRows = 4;
                            } else if (level < 16) {
                                gridCols = 5;
                                gridRows = 5;
                            } else if (level < 26) {
                                gridCols = 6;
                                gridRows = 6;
                            } else if (level < 41) {
                                gridCols = 7;
                                gridRows = 7;
                            } else if (level < 61) {
                                gridCols = 8;
                                gridRows = 8;
                            } else if (level < 81) {
                                gridCols = 9;
                                gridRows = 9;
                            } else {
                                gridCols = 10;
                                gridRows = 10;
                            }

                            Activity activity = (Activity) app.render.AppContext.context;

                            // Posts a ScoreRunnable to the UI thread with the activity from
                            // AppContext, the new level and 6.
                            activity.runOnUiThread(new ScoreRunnable(activity, level, 6));

                            // Achievements fire only when the new level is exactly 5, 10, 20, 50
                            // or 100.
                            if (level == 100) {
                                PlayServices.unlockAchievement(8);
                            } else if (level == 50) {
                                PlayServices.unlockAchievement(7);
                            } else if (level == 20) {
                                PlayServices.unlockAchievement(6);
                            } else if (level == 10) {
                                PlayServices.unlockAchievement(5);
                            } else if (level == 5) {
                                PlayServices.unlockAchievement(4);
                            }

                            // Must run before generateGrid, so tile sizes, origin and idle
                            // threshold match the new grid size.
                            game.setupGrid();
                        }

                        levelDone = false;
                        hasProgress = false;
                        elapsedSeconds = 0.5D;

                        // Drop the words just played so the next grid uses new ones.
                        Iterator iter = ((LinkedList) game.wordLists.get(wordListIndex)).iterator();

                        // This must run before reset, because it reads foundWords for the
                        // round just played.
                        while (iter.hasNext()) {
                            String word = (String) iter.next();

                            for (WordEntry wordEntry : (Vector<WordEntry>) foundWords) {
                                if (word.equals(wordEntry.word)) {
                                    iter.remove();
                                    break;
                                }
                            }
                        }

                        // generateGrid reads the first 12 entries, so a shorter list is refilled
                        // from baseWordLists, after which used words can return.
                        if (((LinkedList) game.wordLists.get(wordListIndex)).size() < 12) {
                            ((LinkedList) game.wordLists.get(wordListIndex)).clear();
                            ((LinkedList) game.wordLists.get(wordListIndex)).addAll((Collection) game.baseWordLists.get(wordListIndex));
                        }

                        if (progressEnabled) {
                            // Level 13 gives 13 % 5 = 3. Levels 1–10 use a fixed table: 1–2 map to
                            // 1, 3–4 to 3, 5–6 to 4, 7–8 to 0, and 9–10 to 2. Without
                            // progressEnabled, the index keeps its value.
                            if (level > 10) {
                                wordListIndex = level % 5;
                            } else if (level < 3) {
                                wordListIndex = 1;
                            } else if (level < 5) {
                                wordListIndex = 3;
                            } else if (level < 7) {
                                wordListIndex = 4;
                            } else if (level < 9) {
                                wordListIndex = 0;
                            } else {
                                wordListIndex = 2;
                            }
                        }

                        // The order matters: the board is cleared first, then generateGrid uses
                        // the new wordListIndex and the sizes from setupGrid.
                        game.reset();
                        game.generateGrid();
                        game.gameBar.reset();
                        levelWon = false;
                        if (SignInConfig.isLoaded()) {
                            SignInConfig.show();
                        } else {
                            dh1.b();
                        }
                    }

                    // Runs for every button activated in phase 3, including a hint button that
                    // found no matching word.
                    MainActivity.vibrate(50);
                    MainActivity.playSound();
                }

                // In phase 3 the pressed button is released and forgotten, whether or not the
                // finger ended on it.
                gameBar.pressedButton.release();
                gameBar.pressedButton = null;
            }
        }

        if (!levelDone) {
            // Phase 1 on the grid starts a new path at the tile under the finger, and a tile in
            // state 0 moves to state 1 with animTime 0. If no tile is hit, selectedStart stays -1,
            // and later moves add nothing.
            if (touch.phase == 1) {
                currentText = "";
                selectedStart = -1;
                selectedTile = -1;
                currentPath = null;

                for (Object o : tiles.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    if (((Tile) entry.getValue()).containsPoint(touch.x, touch.y)) {
                        selectedTile = selectedStart = (Integer) entry.getKey();
                        if (((Tile) entry.getValue()).state == 0) {
                            ((Tile) entry.getValue()).state = 1;
                            ((Tile) entry.getValue()).animTime = 0.0D;
                        }

                        currentPathTiles.add(tiles.get(selectedStart));
                        currentPath = new Snake(currentPathTiles, (Tile) entry.getValue());
                        currentText = currentPath.text;
                        break;
                    }
                }
            } else {
                Integer cell;
                // Moves extend the path only while pathActive is false.
                if (touch.phase == 2 && !pathActive) {
                    int tileIndex = -1;
                    if (diagonalsAllowed) {
                        for (Object o : tiles.entrySet()) {
                            Map.Entry tile = (Map.Entry) o;
                            Tile candidate = (Tile) tile.getValue();
                            // With diagonals, a tile counts only within 0.9 × halfWidth of its
                            // centre. A drag crossing near the corner between tiles therefore does
                            // not pick up a side neighbour.
                            double distance = Math.sqrt((touch.currentX - candidate.x) * (touch.currentX - candidate.x) + (touch.currentY - candidate.y) * (touch.currentY - candidate.y));
                            if (candidate.halfWidth * 0.9F > distance && selectedStart != -1) {
                                tileIndex = (Integer) tile.getKey();
                                break;
                            }
                        }
                    } else {
                        for (Object o : tiles.entrySet()) {
                            Map.Entry tile = (Map.Entry) o;
                            if (((Tile) tile.getValue()).containsPoint(touch.currentX, touch.currentY) && selectedStart != -1) {
                                tileIndex = (Integer) tile.getKey();
                                break;
                            }
                        }
                    }

                    // Nothing is added while the finger stays on the last added tile.
                    if (tileIndex != -1 && tileIndex != selectedTile) {
                        Tile tileAt = tiles.get(tileIndex);
                        Tile lastTile = currentPath.tiles.lastElement();

                        int rowCurr = tileAt.row;
                        int rowLast = lastTile.row;
                        int colCurr = tileAt.col;
                        int colLast = lastTile.col;

                        boolean adjacent = false;
                        // Adjacent means one step in row or column, or, with diagonals, one step
                        // in both.
                        if ((rowLast == rowCurr && (colCurr == colLast + 1 || colCurr == colLast - 1)) ||
                                (colLast == colCurr && (rowCurr == rowLast + 1 || rowCurr == rowLast - 1)) ||
                                (diagonalsAllowed && ((rowCurr == rowLast + 1 && (colCurr == colLast + 1 || colCurr == colLast - 1)) ||
                                        (rowCurr == rowLast - 1 && (colCurr == colLast + 1 || colCurr == colLast - 1))))) {
                            adjacent = true;
                        }

                        // Fill in the cells between the path's end and a tile the finger skipped to.
                        if (!adjacent) {
                            tileAt = tiles.get(tileIndex);
                            lastTile = currentPath.tiles.lastElement();
                            int rLast = lastTile.row;
                            int cLast = lastTile.col;
                            int rTarget = tileAt.row;
                            int cTarget = tileAt.col;

                            while (rLast != rTarget || cLast != cTarget) {
                                // Diagonal mode steps row and column together; otherwise rows are
                                // closed first, then columns. From (0,0) to (2,3) without
                                // diagonals, it adds (1,0), (2,0), (2,1), (2,2); with diagonals,
                                // (1,1) and (2,2). The target itself is added after the loop.
                                if (diagonalsAllowed) {
                                    if (rLast > rTarget) {
                                        --rLast;
                                    } else if (rLast < rTarget) {
                                        ++rLast;
                                    }

                                    if (cLast > cTarget) {
                                        --cLast;
                                    } else if (cLast < cTarget) {
                                        ++cLast;
                                    }
                                } else if (rLast > rTarget) {
                                    --rLast;
                                } else if (rLast < rTarget) {
                                    ++rLast;
                                } else if (cLast > cTarget) {
                                    --cLast;
                                } else if (cLast < cTarget) {
                                    ++cLast;
                                }

                                // Stops on reaching the target so the target is not added twice.
                                if (rLast == rTarget && cLast == cTarget) break;
                                cell = gridCols * rLast + cLast;
                                currentPath.addTile(tiles.get(cell));
                                if (tiles.get(cell).state == 0) {
                                    tiles.get(cell).state = 1;
                                    tiles.get(cell).animTime = 0.0D;
                                }

                                currentPathTiles.add(tiles.get(cell));
                            }
                        }

                        currentPath.addTile(tiles.get(tileIndex));
                        if (tiles.get(tileIndex).state == 0) {
                            tiles.get(tileIndex).state = 1;
                            tiles.get(tileIndex).animTime = 0.0D;
                        }

                        currentPathTiles.add(tiles.get(tileIndex));
                        currentText = currentPath.text;
                        selectedTile = tileIndex;
                    }

                    // After each move with a valid start, commitWord checks the text. On a match
                    // it sets pathActive, which blocks further extension. The return ends handling
                    // of this touch.
                    if (selectedStart != -1) {
                        commitWord();
                        return;
                    }
                } else if (touch.phase == 3) {
                    // Phase 3 clears the drag and calls reset on every tile, found or not.
                    pathActive = false;
                    selectedStart = -1;
                    selectedTile = -1;
                    currentText = "";
                    currentPath = null;
                    currentPathTiles.clear();

                    Tile tile;
                    for (Object o : tiles.entrySet()) {
                        Map.Entry entry = (Map.Entry) o;
                        tile = (Tile) entry.getValue();
                        tile.reset();
                    }
                }
            }
        }

    }

    /**
     * Tiles are square with half-size halfWidth / gridCols, so gridCols tiles span the full width
     * 2 * halfWidth. The origin is the centre of the top-left tile.
     */
    public final void setupGrid() {
        float tileSize = Strings.halfWidth / gridCols;
        tileWidth = tileSize;
        tileHeight = tileSize;
        originX = -Strings.halfWidth + tileWidth;
        originY = Strings.halfHeight - tileHeight;
        if (!progressEnabled) {
            // Seconds of idling before hints are offered. Without progress it is cells / 3 + 5
            // with integer division, so 5×5 gives 25 / 3 = 8, plus 5 = 13. With progress it is
            // level + 5, so level 7 gives 12.
            idleThreshold = gridCols * gridRows / 3 + 5;
        } else {
            idleThreshold = level + 5;
        }
    }

    /**
     * Matches only unfound words, taking the first entry that matches, so spelling an
     * already-found word again changes nothing.
     */
    public final void commitWord() {
        boolean found = false;

        Iterator iter = foundWords.iterator();

        while(iter.hasNext()) {
            WordEntry entry = (WordEntry)iter.next();
            if (entry.foundIndex == -1 && entry.word.equals(currentText)) {
                // foundPaths gets a copy of the path's points.
                foundPaths.add(new Vector(currentPath.points));
                wordsFoundThisRound = wordsFoundThisRound + 1;
                int index = 0;

                WordEntry other;
                // foundIndex is the number of words found before this one, counted while the entry
                // is still -1. The first word found gets 0, the third gets 2.
                for(Iterator others = foundWords.iterator(); others.hasNext(); index += other.foundIndex > -1 ? 1 : 0) {
                    other = (WordEntry)others.next();
                }

                entry.foundIndex = index;
                MainActivity.vibrate(200);
                // When the first touch is in phase 3, as with the reveal-hint button, the button
                // handler plays the sound itself afterwards, so the sound is skipped here.
                if (GameSession.touchInputs.get(0).phase != 3) {
                    MainActivity.playSound();
                }

                gameBar.updateFoundCount();
                ++pathCount;
                // currentPathTiles stays filled; phase 3 clears it.
                pathActive = true;
                completedPaths.add(currentPath);
                currentPath = null;
                currentText = "";
                Iterator<Tile> pathTiles = currentPathTiles.iterator();

                while(pathTiles.hasNext()) {
                    Tile tile = pathTiles.next();
                    tile.state = 2;
                    tile.animTime = 0.0D;
                }

                found = true;
                break;
            }
        }

        if (found) {
            updateHints();
            // Idle time restarts only when it is below 20 seconds; at 20 or more it keeps running.
            if (idleTime < 20.0D) {
                idleTime = 0.0D;
            }

            // On completion, SignInConfig.levelsCompleted is incremented and achievement 1
            // unlocks. Achievement 3 also unlocks when the grid has 10 columns and hasProgress is
            // still false.
            if (isLevelComplete()) {
                ++SignInConfig.levelsCompleted;
                SignInConfig.progressChanged = true;
                levelDone = true;
                PlayServices.unlockAchievement(1);
                if (gridCols == 10 && !hasProgress) {
                    PlayServices.unlockAchievement(3);
                }

                // Needs force true because levelDone is already set and would otherwise block the
                // save. This call also records the completion statistics.
                WordGame.saveGame(true);
                // Starts the path replay that update runs while levelDone is set.
                resetTiles();
                dh1.w = true;
            }
        }
    }

    public final void update(double dt) {
        // The clock runs only before levelDone, so time stops at completion.
        if (!levelDone) {
            elapsedSeconds += dt;
            if (timerEnabled) {
                idleTime += dt;
                updateHints();
            }
        } else {
            // Replays the found paths tile by tile once the level is done.
            pathStepTime += dt;
            pathStepAccum += dt;
            // A step needs 0.15 s since the last step and more than 1 s since the path began. Each
            // path therefore starts after about a second, then advances one tile every 0.15 s.
            if (pathStepTime > 0.15D && pathStepAccum > 1.0D) {
                ++pathOffset;
                pathStepTime = 0.0D;
                int pathLength = ((Snake) completedPaths.get(pathIndex)).tiles.size();
                // Past the last tile, the path is finished: the pause restarts, the offset returns
                // to -1, and the next path follows, wrapping to the first after the last.
                if (pathOffset >= pathLength) {
                    pathStepAccum = 0.0D;
                    pathOffset = -1;
                    ++pathIndex;
                    if (pathIndex >= completedPaths.size()) {
                        pathIndex = 0;
                    }
                } else {
                    int state = ((Snake) completedPaths.get(pathIndex)).tiles.get(pathOffset).state;
                    // Tiles still in state 2 or 4 are left alone; all others go to state 8.
                    if (state != 2 && state != 4) {
                        ((Snake) completedPaths.get(pathIndex)).tiles.get(pathOffset).state = 8;
                        ((Snake) completedPaths.get(pathIndex)).tiles.get(pathOffset).animTime = 0.0D;
                    }
                }
            }
        }

        float newHeight;
        float newWidth;
        float posX;
        float posY;
        char character;
        float[] newQuad;
        for (Object o : tiles.entrySet()) {
            Map.Entry tileEntry = (Map.Entry) o;
            Tile tile = (Tile) tileEntry.getValue();

            // States 1–9 except 5 rebuild their quad; 0, 5 and values from 10 up keep it
            // unchanged.
            if (tile.state > 0 && tile.state < 10 && tile.state != 5) {
                newHeight = tile.halfHeight;
                newWidth = tile.halfWidth;
                posX = tile.x;
                posY = tile.y;
                character = tile.letter;
                // Each glyph is scaled by a factor of its half-size. In state 1 the factor is 0.8
                // + animTime, growing from 0.8 to about 0.95 in 0.15 s. State 3 then shrinks it
                // back to 0.8 and ends in state 5.
                if (tile.state == 1) {
                    tile.animTime += dt;
                    if (tile.animTime > 0.15F) {
                        tile.state = 3;
                    }

                    newQuad = tile.quad;
                    QuadBuilder.build(posX, posY, app.render.GameRenderer.blankFont.scaledWidth(character, ((float) tile.animTime + 0.8F) * newWidth), app.render.GameRenderer.blankFont.scaledHeight(character, (0.8F + (float) tile.animTime) * newHeight), newQuad);
                    tile.quad = newQuad;
                } else if (tile.state == 2) {
                    tile.animTime += dt;
                    if (tile.animTime > 0.6F) {
                        tile.state = 4;
                        tile.animTime = 0.3F;
                    }

                    newQuad = tile.quad;
                    QuadBuilder.build(posX, posY, app.render.GameRenderer.blankFont.scaledWidth(character, newWidth * 1.1F), app.render.GameRenderer.blankFont.scaledHeight(character, newHeight * 1.1F), newQuad);
                    tile.quad = newQuad;
                } else if (tile.state == 6) {
                    tile.animTime += dt;
                    if (tile.animTime > 1.2F) {
                        tile.state = 7;
                    }

                    newQuad = tile.quad;
                    QuadBuilder.build(posX, posY, app.render.GameRenderer.blankFont.scaledWidth(character, ((float) tile.animTime / 3.0F + 0.8F) * newWidth), app.render.GameRenderer.blankFont.scaledHeight(character, ((float) tile.animTime / 3.0F + 0.8F) * newHeight), newQuad);
                    tile.quad = newQuad;
                } else if (tile.state == 7) {
                    tile.animTime -= dt;
                    if (tile.animTime < 0.6F) {
                        tile.state = 6;
                    }

                    newQuad = tile.quad;
                    QuadBuilder.build(posX, posY, app.render.GameRenderer.blankFont.scaledWidth(character, ((float) tile.animTime / 3.0F + 0.8F) * newWidth), app.render.GameRenderer.blankFont.scaledHeight(character, ((float) tile.animTime / 3.0F + 0.8F) * newHeight), newQuad);
                    tile.quad = newQuad;
                } else if (tile.state == 8) {
                    tile.animTime += dt;
                    if (tile.animTime > 0.3F) {
                        tile.state = 9;
                    }

                    newQuad = tile.quad;
                    QuadBuilder.build(posX, posY, app.render.GameRenderer.blankFont.scaledWidth(character, ((float) tile.animTime / 1.5F + 0.8F) * newWidth), app.render.GameRenderer.blankFont.scaledHeight(character, ((float) tile.animTime / 1.5F + 0.8F) * newHeight), newQuad);
                    tile.quad = newQuad;
                } else {
                    tile.animTime -= dt;
                    // Reached by states 3, 4 and 9. Each counts animTime down and ends in state 5
                    // once it drops below 0.
                    if (tile.state == 9) {
                        if (tile.animTime < 0.0D) {
                            tile.state = 5;
                        }

                        newQuad = tile.quad;
                        QuadBuilder.build(posX, posY, app.render.GameRenderer.blankFont.scaledWidth(character, ((float) tile.animTime / 1.5F + 0.8F) * newWidth), app.render.GameRenderer.blankFont.scaledHeight(character, ((float) tile.animTime / 1.5F + 0.8F) * newHeight), newQuad);
                        tile.quad = newQuad;
                    } else {
                        if (tile.animTime < 0.0D) {
                            tile.state = 5;
                        }

                        newQuad = tile.quad;
                        QuadBuilder.build(posX, posY, app.render.GameRenderer.blankFont.scaledWidth(character, ((float) tile.animTime + 0.8F) * newWidth), app.render.GameRenderer.blankFont.scaledHeight(character, (0.8F + (float) tile.animTime) * newHeight), newQuad);
                        tile.quad = newQuad;
                    }
                }
            }
        }

        TimerDisplay timer = gameBar.timer;
        // While blinking, the timer is visible only after 0.4 s in each 1 s cycle. After the
        // fourth cycle, blinking stops with the timer visible.
        if (timer.blinking) {
            timer.blinkTime += dt;
            timer.visible = timer.blinkTime > 0.4D;
            if (timer.blinkTime >= 1.0D) {
                ++timer.blinkCount;
                timer.blinkTime = 0.0D;
                if (timer.blinkCount > 3) {
                    timer.blinking = false;
                    timer.visible = true;
                    timer.blinkCount = 0;
                    timer.blinkTime = 0.0D;
                }
            }
        }

        // The label gets the text built on the previous call; the new text goes into timerText for
        // the next frame.
        String text = gameBar.timerText;
        timer.label.setText(text);
        // 3725 s gives hours 1, minutes 2 and seconds 5, which is "1:02:05". 65 s gives "01:05",
        // since hours appear only when nonzero.
        int seconds = (int) elapsedSeconds;
        int hours = seconds / 3600;
        text = "";
        if (hours > 0) {
            text = ThrowHelper.concat(ThrowHelper.append("", hours), ":");
        }

        seconds -= hours * 3600;
        int minutes = seconds / 60;
        if (minutes < 10) {
            text = ThrowHelper.concat(text, "0");
        }

        text = text + minutes + ":";
        seconds -= minutes * 60;
        if (seconds < 10) {
            text = ThrowHelper.concat(text, "0");
        }

        gameBar.timerText = text + seconds;
        // Shows found paths over placed words, for example "3/12".
        gameBar.foundLabel.setText(completedPaths.size() + "/" + foundWords.size());
        gameBar.wordLabel.setText(gameBar.game.currentText);
        // The done marker blinks on a 1.5 s cycle, visible up to 0.8 s and hidden until 1.5 s. It
        // runs whether or not the level is done.
        Marker doneMarker = gameBar.doneMarker;
        doneMarker.elapsed += dt;
        if (doneMarker.elapsed > 1.5D) {
            doneMarker.visible = true;
            doneMarker.elapsed = 0.0D;
        } else if (doneMarker.elapsed > 0.8F) {
            doneMarker.visible = false;
        }

    }
}
