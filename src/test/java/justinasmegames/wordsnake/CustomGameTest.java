/*
 * Drives the custom-game screen: the size and category arrows, the diagonal switch, starting a
 * free game with those choices, and going back to the title.
 */
package justinasmegames.wordsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.menu.GameSession;
import app.menu.NewGameScreen;
import app.menu.WordGame;
import app.model.LevelInfo;
import app.model.WordEntry;

import org.junit.Test;

public class CustomGameTest extends GameHarness {

    @Test
    public void playStartsAFreeGameOfTheSizeCategoryAndSwitchesSet() throws Exception {
        tap(session().menu.customGameButton);
        NewGameScreen screen = session().newGame;
        // The board size starts at 6, so one step up gives the 7 by 7, 49-tile board checked
        // below.
        tap(screen.sizeUpButton);
        // Diagonals start on, so one tap turns them off for the new game.
        tap(screen.diagonalToggle);
        // Two steps right from list 0 select list 2, the one read as countries.
        tap(screen.categoryRightArrow);
        tap(screen.categoryRightArrow);
        LevelInfo countries = (LevelInfo) NewGameScreen.wordLists.get(2);
        assertEquals(countries.name, screen.namesLabel.text);
        tap(screen.startButton);
        assertEquals(1, GameSession.screenMode);
        // A custom game runs with level progress off.
        assertFalse(WordGame.progressEnabled);
        assertFalse(WordGame.diagonalsAllowed);
        assertEquals(7, WordGame.gridRows);
        assertEquals(49, WordGame.tiles.size());
        for (Object word : WordGame.foundWords) {
            String text = ((WordEntry) word).word;
            // Every placed word must come from one of the chosen list's three length groups.
            assertTrue(text, countries.shortWords.contains(text) || countries.mediumWords.contains(text) || countries.longWords.contains(text));
        }
        tap(session().game.gameBar.homeButton);
        tap(session().menu.customGameButton);
        tap(screen.backButton);
        assertEquals(4, GameSession.screenMode);
    }

    @Test
    public void sizeAndCategoryArrowsWrapBothWays() throws Exception {
        tap(session().menu.customGameButton);
        NewGameScreen screen = session().newGame;
        // From 6, four steps up reach the top size, 10; one more wraps to 3, and stepping down
        // from 3 wraps back to 10.
        for (int i = 0; i < 4; i++) tap(screen.sizeUpButton);
        assertEquals("10x10", screen.boardSizeValue.text);
        tap(screen.sizeUpButton);
        assertEquals("3x3", screen.boardSizeValue.text);
        tap(screen.sizeDownButton);
        assertEquals(10, screen.boardSize);
        // Six lists: left from 0 wraps to 5, shown as "All", and right from 5 wraps to 0.
        tap(screen.categoryLeftArrow);
        assertEquals(5, screen.wordListIndex);
        assertEquals("All", screen.namesLabel.text);
        tap(screen.categoryRightArrow);
        assertEquals(0, screen.wordListIndex);
    }
}
