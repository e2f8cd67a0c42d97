/*
 * Checks the hint flow in a level-one game: hints open only after the idle threshold, a
 * first-letter hint marks a word and adds time, and a later reveal finds that word. It also checks
 * that nothing happens when a hint is tapped too early or with no hinted word.
 */
package justinasmegames.wordsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.menu.WordGame;
import app.model.Tile;
import app.model.WordEntry;

import app.menu.GameBar;

import org.junit.Test;

public class HintTest extends GameHarness {

    /**
     * Returns the first word with its hinted flag set, or null when none has one.
     */
    private WordEntry hinted() {
        for (Object word : WordGame.foundWords) {
            if (((WordEntry) word).hinted) return (WordEntry) word;
        }
        return null;
    }

    @Test
    public void firstLetterHintThenRevealEachAddThirtySeconds() throws Exception {
        tap(session().menu.playButton);
        GameBar bar = session().game.gameBar;
        frames(session().game.idleThreshold);
        assertTrue(session().game.hintAvailable);
        tap(bar.letterHintButton);
        WordEntry word = hinted();
        Tile first = WordGame.tiles.get((Integer) word.cells.get(0));
        // The hinted word's first tile shows in state 6 or 7.
        assertTrue(first.state == 6 || first.state == 7);
        // The clock holds at least the idle wait plus the 30-second penalty, and the timer starts
        // blinking.
        assertTrue(WordGame.elapsedSeconds >= 30 + session().game.idleThreshold);
        assertTrue(bar.timer.blinking);
        frames(session().game.idleThreshold);
        assertTrue(session().game.hintReady);
        tap(bar.revealHintButton);
        assertTrue(word.foundIndex > -1);
        // A second penalty and a second wait make at least 60 + 2 × threshold, and both hints are
        // counted.
        assertTrue(WordGame.elapsedSeconds >= 60 + 2 * session().game.idleThreshold);
        assertEquals(2, WordGame.hintCount);
    }

    @Test
    public void noHintBeforeTheIdleThresholdAndNoRevealWithoutAHintedWord() throws Exception {
        tap(session().menu.playButton);
        GameBar bar = session().game.gameBar;
        // One second short of the threshold, the hint is not yet available, and tapping it marks
        // no word.
        frames(session().game.idleThreshold - 1);
        assertFalse(session().game.hintAvailable);
        tap(bar.letterHintButton);
        assertEquals(null, hinted());
        // The tap's own 0.3 s plus 1.5 s take the clock past the threshold; with no hinted word
        // the reveal stays unready and does nothing.
        frames(1.5);
        assertTrue(session().game.hintAvailable);
        assertFalse(session().game.hintReady);
        tap(bar.revealHintButton);
        assertEquals(0, WordGame.hintCount);
    }
}
