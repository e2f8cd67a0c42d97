/*
 * Drives the launched app through its title menu and settings dialog. It checks the start screen,
 * the sound switch, palette wrapping, closing the dialog, and that a menu button acts only when
 * released on the button it was pressed on.
 */
package justinasmegames.wordsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.menu.GameSession;
import app.menu.GameSettings;
import app.menu.MainMenu;
import app.menu.MenuScreen;

import org.junit.Test;

import widget.ToggleSwitch;

public class AppTest extends GameHarness {

    @Test
    public void startsOnTheTitleMenu() {
        MenuScreen menu = session().menu;
        // Screen mode 4 is the title menu; later tests expect 1 for a game and 3 for statistics.
        assertEquals(4, GameSession.screenMode);
        assertEquals("Word Search", menu.titleLabel.text);
        assertEquals("New Game", menu.playButton.label.text);
        assertFalse(MainMenu.menuActive);
    }

    @Test
    public void settingsDialogSwitchesSoundAndWrapsThePalette() throws Exception {
        tap(session().updater.menuButton);
        assertTrue(MainMenu.menuActive);
        assertEquals(MainMenu.mainDialog, MainMenu.currentDialog);
        // The first switch is sound: starting from the harness's `soundOn = true`, one tap turns
        // both the setting and the switch off.
        tap(MainMenu.mainDialog.switches.get(0));
        assertFalse(GameSettings.soundOn);
        assertFalse(((ToggleSwitch) MainMenu.mainDialog.switches.get(0)).on);
        // Index 15 is the top palette: the next button wraps it to 0 and the previous button takes
        // 0 back to 15.
        GameSettings.paletteIndex = 15;
        tap(MainMenu.mainDialog.choiceButtons.get(1));
        assertEquals(0, GameSettings.paletteIndex);
        tap(MainMenu.mainDialog.choiceButtons.get(0));
        assertEquals(15, GameSettings.paletteIndex);
        // The first icon button closes the dialog and clears `menuActive`.
        tap(MainMenu.mainDialog.iconButtons.get(0));
        assertFalse(MainMenu.menuActive);
    }

    @Test
    public void aButtonFiresOnlyWhenReleasedInsideTheButtonPressed() throws Exception {
        MenuScreen menu = session().menu;
        // x 0 becomes pixel 540, the screen's centre line. Pressing on Statistics and releasing on
        // Custom Game must fire neither, so the mode stays 4.
        send(MotionEvent.ACTION_DOWN, 0, menu.statisticsButton.quad.y);
        frame();
        send(MotionEvent.ACTION_MOVE, 0, menu.customGameButton.quad.y);
        frame();
        send(MotionEvent.ACTION_UP, 0, menu.customGameButton.quad.y);
        frames(0.3);
        assertEquals(4, GameSession.screenMode);
        // A press and release on the same button opens statistics, mode 3.
        send(MotionEvent.ACTION_DOWN, 0, menu.statisticsButton.quad.y);
        frame();
        send(MotionEvent.ACTION_UP, 0, menu.statisticsButton.quad.y);
        frames(0.3);
        assertEquals(3, GameSession.screenMode);
    }
}
