/*
 * Checks the statistics screen after a finished level: the all-sizes totals, the per-size view
 * picked with the arrows and the diagonal switch, the reset that zeroes the saved counts, and
 * going back. It also checks how `computeTotals` combines sizes and how `formatTime` writes times.
 */
package justinasmegames.wordsnake;

import static org.junit.Assert.assertEquals;

import app.menu.GameSession;
import app.menu.StatisticsScreen;
import app.menu.WordGame;
import app.model.WordEntry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

public class StatisticsTest extends GameHarness {

    @Test
    public void finishedLevelShowsUnderAllSizesAndItsSizeAndResetZeroesIt() throws Exception {
        tap(session().menu.playButton);
        int words = WordGame.foundWords.size();
        for (Object word : new ArrayList<Object>(WordGame.foundWords)) trace(((WordEntry) word).cells);
        tap(session().game.gameBar.homeButton);
        // The level finished was 3 by 3, so it counts both under all sizes and under that size.
        tap(session().menu.statisticsButton);
        StatisticsScreen screen = session().statistics;
        assertEquals(3, GameSession.screenMode);
        assertEquals("Completed puzzles: 1", screen.completedLabel.text);
        assertEquals("Words found: " + words, screen.wordsFoundLabel.text);
        tap(screen.boardSizeRightArrow);
        assertEquals("3x3", screen.boardSizeValue.text);
        assertEquals("Completed puzzles: 1", screen.completedLabel.text);
        // The next size had no finished level, so it shows 0.
        tap(screen.boardSizeRightArrow);
        assertEquals("Completed puzzles: 0", screen.completedLabel.text);
        tap(screen.diagonalToggle);
        // Back at 3 by 3 with the diagonal switch changed, it still shows 0, so the counts are
        // kept per diagonal setting.
        tap(screen.boardSizeLeftArrow);
        assertEquals("Completed puzzles: 0", screen.completedLabel.text);
        tap(screen.resetButton);
        tap(screen.diagonalToggle);
        assertEquals("Words found: 0", screen.wordsFoundLabel.text);
        // After the reset, the 3-by-3 view with the first diagonal setting shows 0 words, and its
        // stat3 file holds five zeros.
        assertEquals("0 0 0 0 0", Files.readString(new File(activity.getFilesDir(), "stat3").toPath()));
        tap(screen.backButton);
        assertEquals(4, GameSession.screenMode);
    }

    @Test
    public void bestTimeIsTakenOnlyOverSizesWithCompletions() {
        // Sizes 3 to 19 are cleared first, since the maps are static and carry values from other
        // tests.
        for (int i = 3; i < 20; i++) {
            StatisticsScreen.completedCounts.put(i, 0);
            StatisticsScreen.bestTimes.put(i, 0);
            StatisticsScreen.totalTimes.put(i, 0);
        }
        StatisticsScreen.completedCounts.put(4, 2);
        StatisticsScreen.bestTimes.put(4, 90);
        StatisticsScreen.completedCounts.put(6, 1);
        StatisticsScreen.bestTimes.put(6, 75);
        StatisticsScreen.computeTotals();
        // Key 2 holds the totals: best time 75 is the lowest among sizes 4 and 6, which have
        // completions, so the zeros of the other sizes are skipped. Completions sum to 2 + 1 = 3.
        assertEquals(75, StatisticsScreen.bestTimes.get(2));
        assertEquals(3, StatisticsScreen.completedCounts.get(2));
        // Size 11 has no completions, so its best time stays 0.
        assertEquals(0, StatisticsScreen.bestTimes.get(11));
        // Minutes are padded to two digits: 65 s is "01:05", and 3725 s is 1 h 2 min 5 s, written
        // "1:02:05".
        assertEquals("01:05", StatisticsScreen.formatTime(65));
        assertEquals("1:02:05", StatisticsScreen.formatTime(3725));
    }
}
