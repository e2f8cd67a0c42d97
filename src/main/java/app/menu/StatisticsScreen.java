/*
 * Shows per-board-size puzzle statistics and lets the user browse or reset them. The constructor
 * loads five counters for each key from 3 to 19, from files named stat plus the key, into five
 * static maps. computeTotals then adds summary rows: key 2 for keys 3 to 10 and key 11 for keys 12
 * to 19. handleInput tracks one selected button from touch down to release; on release over it, it
 * flips the diagonal flag, changes the size, sets GameSession.screenMode to 4, or zeroes every
 * counter. updateLabels maps the current choice to a key and writes that key's counters into the
 * text labels.
 */
package app.menu;

import app.render.AppContext;
import app.render.GameRenderer;
import app.render.TouchInput;

import layout.Grid;
import localization.Strings;
import widget.PressableButton;
import widget.ToggleSwitch;
import widget.ImageButton;
import widget.SwitchButton;
import widget.Button;

import font.CenteredText;
import font.TextLabel;

import graphics.BitmapCache;

import mapping.LineSplitter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

import justinasmegames.wordsnake.MainActivity;

public final class StatisticsScreen {
    public final CenteredText title;
    public final PressableButton backButton;
    public final ImageButton resetButton;
    public final ToggleSwitch diagonalToggle;
    public final TextLabel diagonalLabel;
    public final TextLabel completedLabel;
    public final TextLabel bestTimeLabel;
    public final TextLabel averageTimeLabel;
    public final TextLabel wordsFoundLabel;
    public final TextLabel assistancesLabel;
    public final SwitchButton boardSizeLeftArrow;
    public final SwitchButton boardSizeRightArrow;
    public final TextLabel boardSizeLabel;
    public final TextLabel boardSizeValue;
    /**
     * The five maps share Integer keys: 3 to 10 and 12 to 19 come from files, while 2 and 11 hold
     * totals from computeTotals; times are whole seconds, as formatTime treats them.
     */
    public static HashMap completedCounts;
    public static HashMap bestTimes;
    public static HashMap totalTimes;
    public static HashMap wordsFound;
    public static HashMap assistancesUsed;

    /**
     * Together with boardSize, decides which map key updateLabels shows.
     */
    public boolean diagonal;
    /**
     * Ranges from 2 to 10, where 2 selects the totals; starts at 2.
     */
    public int boardSize;
    /**
     * Button that got the touch down, or null; kept until the touch is released.
     */
    public Button selected;

    public StatisticsScreen() {
        this.diagonal = true;
        this.boardSize = 2;
        this.title = new CenteredText("Statistics", Strings.headerY - 0.02f, 0.0275f);
        this.backButton = new PressableButton(-GameRenderer.aspectRatio + 0.1f, Strings.headerY, 0.05f, 0.05f,
                new Grid(2, 2, 2));
        this.resetButton = new ImageButton(-0.6f, 0.245f, 0.07f, "Reset", 0.025f,
                BitmapCache.textures.get("lbutton"));
        this.diagonalToggle = new ToggleSwitch(0, 0.525f, new Grid(4, 1), diagonal);
        this.boardSizeLeftArrow = new SwitchButton(-0.3f, 0.275f, 0.05f, 0.05f,
                new Grid(2, 4, 0), 0, 2);
        this.boardSizeRightArrow = new SwitchButton(0.3f, 0.275f, 0.05f, 0.05f,
                new Grid(2, 4, 0), 1, 3);
        this.diagonalLabel = new TextLabel("Diagonal direction", 0, 0.6375f, 0.0275f, 3);
        this.boardSizeValue = new TextLabel("5x5", 0, 0.275f, 0.0275f, 3);
        this.boardSizeLabel = new TextLabel("Board size", 0, 0.375f, 0.0275f, 3);
        this.completedLabel = new TextLabel("Completed puzzles: ", -0.4f, 0.05f, 0.0275f, 1);
        this.bestTimeLabel = new TextLabel("Best time: ", -0.4f, -0.05f, 0.0275f, 1);
        this.averageTimeLabel = new TextLabel("Average time: ", -0.4f, -0.15f, 0.0275f, 1);
        this.wordsFoundLabel = new TextLabel("Words found: ", -0.4f, -0.25f, 0.0275f, 1);
        this.assistancesLabel = new TextLabel("Assistances used: ", -0.4f, -0.35f, 0.0275f, 1);

        completedCounts = new HashMap();
        bestTimes = new HashMap();
        totalTimes = new HashMap();
        wordsFound = new HashMap();
        assistancesUsed = new HashMap();
        // Each file holds one line of five integers: completed count, best time, total time, words
        // found, assistances used. A missing file raises an IOException, which is caught, so that
        // key stays at all zeros; key 11 is read too, but computeTotals overwrites it.
        for (int i = 3; i < 20; i++) {
            String path = AppContext.context.getFilesDir() + "/stat" + i;
            int completed = 0;
            int bestTime = 0;
            int totalTime = 0;
            int foundCount = 0;
            int assistanceCount = 0;
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path))));
                String line = br.readLine();
                // An empty file also gives zeros.
                if (line == null) {
                    completed = 0;
                    bestTime = 0;
                    totalTime = 0;
                    foundCount = 0;
                    assistanceCount = 0;
                } else {
                    Vector values = LineSplitter.split(line);
                    completed = Integer.parseInt((String) values.get(0));
                    bestTime = Integer.parseInt((String) values.get(1));
                    totalTime = Integer.parseInt((String) values.get(2));
                    foundCount = Integer.parseInt((String) values.get(3));
                    assistanceCount = Integer.parseInt((String) values.get(4));
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            completedCounts.put(i, completed);
            bestTimes.put(i, bestTime);
            totalTimes.put(i, totalTime);
            wordsFound.put(i, foundCount);
            assistancesUsed.put(i, assistanceCount);
        }
        // Runs after every per-size key is loaded, because computeTotals unboxes the values for
        // keys 3 to 10 and 12 to 19 and would fail on an absent one.
        computeTotals();

        this.selected = null;
    }

    /**
     * Sums the counts, total times, words and assistances over each group, and takes the lowest
     * best time among sizes with at least one completed puzzle, so unplayed sizes can't pull the
     * best down to 0. Example: sizes 4 and 6 with best times 90 and 60, and size 5 never
     * completed, give a best of 60.
     */
    public static void computeTotals() {
        // keys 3 to 10 (with diagonal direction), totals stored under key 2:
        int completed = 0;
        // -1 means no best time found yet; the first completed size replaces it.
        int bestTime = -1;
        int assistanceCount = 0;
        int totalTime = 0;
        int foundCount = 0;
        for (int i = 3; i < 11; i++) {
            if (((Integer) completedCounts.get(i)).intValue() > 0) {
                if (bestTime < 0 || ((Integer) bestTimes.get(i)).intValue() < bestTime)
                    bestTime = ((Integer) bestTimes.get(i)).intValue();
            }
            completed = completed + ((Integer) completedCounts.get(i)).intValue();
            totalTime = totalTime + ((Integer) totalTimes.get(i)).intValue();
            foundCount = foundCount + ((Integer) wordsFound.get(i)).intValue();
            assistanceCount = assistanceCount + ((Integer) assistancesUsed.get(i)).intValue();
        }
        // Without this, the -1 marker would be stored and reach formatTime for a group with no
        // completed puzzles.
        if (completed == 0) bestTime = 0;
        completedCounts.put(2, completed);
        bestTimes.put(2, bestTime);
        totalTimes.put(2, totalTime);
        wordsFound.put(2, foundCount);
        assistancesUsed.put(2, assistanceCount);
        // keys 12 to 19 (without diagonal direction), totals stored under key 11:
        completed = 0;
        bestTime = -1;
        assistanceCount = 0;
        totalTime = 0;
        foundCount = 0;
        for (int i = 12; i < 20; i++) {
            if (((Integer) completedCounts.get(i)).intValue() > 0) {
                if (bestTime < 0 || ((Integer) bestTimes.get(i)).intValue() < bestTime)
                    bestTime = ((Integer) bestTimes.get(i)).intValue();
            }
            completed = completed + ((Integer) completedCounts.get(i)).intValue();
            totalTime = totalTime + ((Integer) totalTimes.get(i)).intValue();
            foundCount = foundCount + ((Integer) wordsFound.get(i)).intValue();
            assistanceCount = assistanceCount + ((Integer) assistancesUsed.get(i)).intValue();
        }
        // Same reset of the -1 marker as for the first group.
        if (completed == 0) bestTime = 0;
        completedCounts.put(11, completed);
        bestTimes.put(11, bestTime);
        totalTimes.put(11, totalTime);
        wordsFound.put(11, foundCount);
        assistancesUsed.put(11, assistanceCount);
    }

    /**
     * Formats seconds as MM:SS, with H: in front only from one hour up; minutes and seconds are
     * padded to two digits, hours are not. So 75 gives 01:15, and 3725 gives 1:02:05 (1 hour
     * leaves 125 seconds, which is 2 minutes and 5 seconds).
     */
    public static String formatTime(int t) {
        String s = "";
        int HH = 0;
        int MM = 0;
        int SS = 0;
        HH = t / 3600;
        if (HH > 0)
            s += "" + HH + ":";
        t -= HH * 3600;
        MM = t / 60;
        if (MM < 10)
            s += "0";
        s += MM + ":";
        t -= MM * 60;
        SS = t;
        if (SS < 10)
            s += "0";
        s += SS;

        return s;
    }

    /**
     * Phase 1 selects the first hit button, in the order back, reset, toggle, left arrow, right
     * arrow. Phase 2 shows the selected button pressed only while the current point is over it.
     * Phase 3 acts only if the release point is still over it, then always releases and clears the
     * selection. Other phase values do nothing.
     */
    public final void handleInput(TouchInput input) {
        int action = input.phase;
        SwitchButton boardSizeRightArrow = this.boardSizeRightArrow;
        ToggleSwitch toggle = this.diagonalToggle;
        ImageButton reset = this.resetButton;
        PressableButton back = this.backButton;
        if (action == 1) {
            this.selected = null;
            // Back is tested first, so it wins if its area overlaps another button.
            if (back.isHit(input.x, input.y)) {
                this.selected = back;
            } else {
                if (reset.isHit(input.x, input.y))
                    this.selected = reset;
                else if (toggle.isHit(input.x, input.y))
                    this.selected = toggle;
                else if (this.boardSizeLeftArrow.isHit(input.x, input.y))
                    this.selected = this.boardSizeLeftArrow;
                else if (boardSizeRightArrow.isHit(input.x, input.y))
                    this.selected = boardSizeRightArrow;
            }
        } else if (action == 2) {
            if (this.selected != null) {
                // Uses currentX and currentY, the moving point, while phases 1 and 3 test x and y.
                if (this.selected.isHit(input.currentX, input.currentY))
                    this.selected.press();
                else
                    this.selected.release();
            }
        } else if (action == 3) {
            if (this.selected != null) {
                if (this.selected.isHit(input.x, input.y)) {
                    Button sel = this.selected;
                    if (sel == back) {
                        GameSession.screenMode = 4;
                    } else if (sel == toggle) {
                        // Copies the new flag into toggle.on so the drawn switch matches what
                        // updateLabels then reads.
                        this.diagonal = !this.diagonal;
                        toggle.on = this.diagonal;
                        updateLabels();
                    } else if (sel == this.boardSizeLeftArrow) {
                        // Steps the size down within 2 to 10, where 2 is the all-sizes view; 2
                        // down wraps to 10.
                        this.boardSize--;
                        if (this.boardSize > 10)
                            this.boardSize = 2;
                        else if (this.boardSize < 2)
                            this.boardSize = 10;
                        updateLabels();
                    } else if (sel == boardSizeRightArrow) {
                        // 10 up wraps to 2, the all-sizes view.
                        this.boardSize++;
                        if (this.boardSize > 10)
                            this.boardSize = 2;
                        else if (this.boardSize < 2)
                            this.boardSize = 10;
                        updateLabels();
                    } else if (sel == reset) {
                        // Zeroes every per-size file and map entry, then recomputes the totals so
                        // keys 2 and 11 also drop to zero.
                        for (int i = 3; i < 20; i++) {
                            String path = AppContext.context.getFilesDir() + "/stat" + i;
                            // key 11 holds computed totals and has no file
                            if (i != 11) {
                                try {
                                    BufferedWriter bw = new BufferedWriter(new FileWriter(new File(path)));
                                    bw.write(0 + " " + 0 + " " + 0 + " " + 0 + " " + 0);
                                    bw.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                completedCounts.put(i, 0);
                                bestTimes.put(i, 0);
                                totalTimes.put(i, 0);
                                wordsFound.put(i, 0);
                                assistancesUsed.put(i, 0);
                            }
                        }
                        computeTotals();
                        updateLabels();
                    }
                    // Feedback runs after any button's action, once the touch is released over
                    // that button.
                    MainActivity.vibrate(50);
                    MainActivity.playClick();
                }
                // Runs whether or not the touch ended over the button, so dragging off a button
                // cancels it without any action.
                this.selected.release();
                this.selected = null;
            }
        }
    }

    /**
     * With diagonal on, the key is the board size itself; with it off, the key is size + 9, so 5
     * becomes 14 and the all-sizes value 2 becomes 11, the totals of the non-diagonal group.
     */
    public final void updateLabels() {
        // statistics without diagonal direction are stored under size + 9
        int boardKey = diagonal ? boardSize : boardSize + 9;
        completedLabel.setText(Strings.completedPuzzles + ": " + completedCounts.get(boardKey));
        int t = ((Integer) StatisticsScreen.bestTimes.get(boardKey));
        String s = formatTime(t);
        bestTimeLabel.setText(Strings.bestTime + ": " + s);
        t = 0;
        // The average is total time divided by completed count in whole seconds: 300 over 4 gives
        // 75, shown as 01:15. With no completions it stays 0, which avoids dividing by zero.
        if (((Integer) completedCounts.get(boardKey)) > 0)
            t = ((Integer) totalTimes.get(boardKey)) / ((Integer) completedCounts.get(boardKey));
        s = formatTime(t);
        averageTimeLabel.setText(Strings.averageTime + ": " + s);
        wordsFoundLabel.setText(Strings.wordsFound + ": " + wordsFound.get(boardKey));
        assistancesLabel.setText(Strings.assistancesUsed + ": " + assistancesUsed.get(boardKey));
        s = "" + boardSize + "x" + boardSize;
        // size 2 stands for all board sizes together
        if (boardSize == 2)
            s = Strings.allSizes;
        boardSizeValue.setText(s);
    }
}
