/*
 * Checks each button of the info dialog opened from the settings button: the page and share
 * intents it starts, signing in and out, and quitting after saving settings. It also checks the
 * Play Games buttons and the first-level achievement when signed in, and when the rate dialog
 * opens at launch from the saved ratings file.
 */
package justinasmegames.wordsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.menu.MainMenu;
import app.menu.WordGame;
import app.model.WordEntry;
import app.signin.SignInClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import services.SignInConfig;

import widget.ImageButton;

public class InfoDialogTest extends GameHarness {

    /**
     * Opens the dialog, taps the button at that index, checks that the dialog closed, and returns
     * the next started intent (null if none started).
     */
    private Intent tapInfo(int button) throws Exception {
        tap(session().menu.settingsButton);
        tap(MainMenu.shareDialog.buttons.get(button));
        assertFalse(MainMenu.menuActive);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachInfoButtonDoesItsPart() throws Exception {
        assertEquals("https://play.google.com/store/apps/developer?id=Alex%20Maker", tapInfo(1).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=justinasmegames.wordsnake", tapInfo(2).getDataString());
        // Button 3 shares through a system chooser instead of opening a page.
        assertEquals(Intent.ACTION_CHOOSER, tapInfo(3).getAction());
        assertEquals("https://wordsnake.example/site", tapInfo(4).getDataString());
        tapInfo(5);
        assertTrue(SignInClient.signedIn);
        // After sign-in, button 5 reads "Sign out", and tapping it signs out.
        tap(session().menu.settingsButton);
        assertEquals("Sign out", ((ImageButton) MainMenu.shareDialog.buttons.get(5)).label.text);
        tap(MainMenu.shareDialog.buttons.get(5));
        assertFalse(SignInClient.signedIn);
        // Button 0 ends the process, and the settings file must exist afterwards.
        tapInfo(0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(new File(activity.getFilesDir(), "settings").exists());
    }

    @Test
    public void signedInTheServiceButtonsOpenPlayGamesAndLevelOneUnlocksAnAchievement() throws Exception {
        tap(session().menu.signInButton);
        assertTrue(SignInClient.signedIn);
        tap(session().menu.leaderboardButton);
        assertEquals("games.SHOW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
        tap(session().menu.achievementsButton);
        assertEquals("games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
        tap(session().menu.playButton);
        // Finishing level one while signed in unlocks achievement 1.
        for (Object word : new ArrayList<Object>(WordGame.foundWords)) trace(((WordEntry) word).cells);
        assertTrue(SignInClient.achievements.contains(1));
    }

    private void launchWithRatings(String ratings) throws Exception {
        // The file is written before relaunching, so the new activity reads it at start.
        Files.writeString(new File(activity.getFilesDir(), "ratings").toPath(), ratings);
        launch();
    }

    @Test
    public void rateDialogOpensFromTheFifthLaunchOnceADay() throws Exception {
        // With this saved content, launching opens the rate dialog.
        launchWithRatings("2 4 0 0");
        assertTrue(MainMenu.menuActive);
        assertEquals(MainMenu.rateDialog, MainMenu.currentDialog);
        // Waits for the dialog to finish opening, since it takes no taps before then.
        frames(0.5);
        tap(MainMenu.rateDialog.buttons.get(0));
        assertEquals("https://play.google.com/store/apps/details?id=justinasmegames.wordsnake",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Once the rating is saved, the next launch the same day opens no dialog.
        SignInConfig.onSettingsSaved();
        launch();
        assertFalse(MainMenu.menuActive);
        SignInConfig.ratedToday = false;
        // With `ratedToday` cleared, this smaller saved content still opens no dialog.
        launchWithRatings("2 2 0 0");
        assertFalse(MainMenu.menuActive);
        // Unreadable ratings content must not stop the app from reaching its title menu.
        launchWithRatings("2 x");
        assertEquals("Word Search", session().menu.titleLabel.text);
    }
}
