/*
 * Checks the app's languages: choosing one from the language dialog relabels the screens and
 * toasts once, and every language's UI lines, alphabet and word lists are complete and have glyphs
 * in the fonts. It also checks that the start language follows the phone's locale unless a saved
 * setting names one.
 */
package justinasmegames.wordsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.menu.GameSettings;
import app.menu.MainMenu;
import app.model.LevelInfo;
import app.model.Tile;
import app.render.GameRenderer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import widget.LetterButton;

public class LanguageTest extends GameHarness {
    private static final String[] CATEGORIES = {"Names", "Animals", "Countries", "Cities", "Food"};

    /**
     * Reads the language's UI text asset as UTF-8, one entry per line; list index n is line n
     * counted from 0.
     */
    private List<String> uiLines(String language) throws Exception {
        return new BufferedReader(new InputStreamReader(activity.getAssets().open("lang/UI/" + language + ".txt"), "UTF-8"))
                .lines().collect(Collectors.toList());
    }

    private void choose(String language) throws Exception {
        tap(session().menu.languageButton);
        for (Object button : MainMenu.languageDialog.languageButtons) {
            // Taps each flag whose language matches; if none matches, nothing is tapped.
            if (((LetterButton) button).language.equals(language)) tap(button);
        }
    }

    @Test
    public void choosingALanguageRelabelsTheScreensAndSaysSo() throws Exception {
        choose("de");
        List<String> german = uiLines("de");
        assertEquals("de", GameSettings.language);
        assertEquals(german.get(1), session().menu.playButton.label.text);
        assertEquals(german.get(33), session().newGame.title.text);
        assertEquals(german.get(32), ShadowToast.getTextOfLatestToast());
        choose("en");
        assertEquals("New Game", session().menu.playButton.label.text);
        int toasts = ShadowToast.shownToastCount();
        // Choosing the language already set shows no new toast.
        choose("en");
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void everyLanguageLoadsItsTextsAlphabetAndWordsAndHasTheirGlyphs() throws Exception {
        // `languages` is read from a new instance, since it is not static.
        for (Object language : new GameSettings().languages) {
            GameSettings.language = (String) language;
            MainMenu.loadLocalization();
            List<String> lines = uiLines(GameSettings.language);
            // Every language needs exactly 37 non-empty lines, and each character must have a
            // glyph in both the default and the bold font.
            assertEquals(language + " UI lines", 37, lines.size());
            for (String line : lines) {
                assertFalse(language + " empty UI line", line.isEmpty());
                for (char c : line.toCharArray()) {
                    assertNotNull(language + " glyph " + c, GameRenderer.defaultFont.glyphs.get((int) c));
                    assertNotNull(language + " bold glyph " + c, GameRenderer.boldFont.glyphs.get((int) c));
                }
            }
            // Tile letters are drawn with the blank font, so each letter of the alphabet must have
            // a glyph there.
            for (char c : Tile.alphabet.toCharArray()) {
                assertNotNull(language + " tile glyph " + c, GameRenderer.blankFont.glyphs.get((int) c));
            }
            for (String key : CATEGORIES) {
                LevelInfo category = new LevelInfo(0f, key);
                // Each category needs at least 12 short words, and every letter of every word must
                // be in the language's tile alphabet.
                assertTrue(language + " " + key, category.shortWords.size() >= 12);
                List<Object> words = new java.util.ArrayList<Object>(category.shortWords);
                words.addAll(category.mediumWords);
                words.addAll(category.longWords);
                for (Object word : words) {
                    for (char c : ((String) word).toCharArray()) {
                        assertTrue(language + " " + word, Tile.alphabet.indexOf(c) >= 0);
                    }
                }
            }
        }
    }

    @Test
    public void startsInThePhonesLanguageUnlessASettingWasSaved() throws Exception {
        Locale.setDefault(new Locale("nb"));
        launch();
        // Locale "nb" maps to "no", and an unsupported locale such as "ja" falls back to "en".
        assertEquals("no", GameSettings.language);
        Locale.setDefault(new Locale("ja"));
        launch();
        assertEquals("en", GameSettings.language);
        // A saved settings file naming de wins over the phone's locale; an unreadable one falls
        // back to "en".
        Files.writeString(new File(activity.getFilesDir(), "settings").toPath(), "1 de true 5");
        launch();
        assertEquals("de", GameSettings.language);
        Files.writeString(new File(activity.getFilesDir(), "settings").toPath(), "1 d");
        launch();
        assertEquals("en", GameSettings.language);
    }
}
