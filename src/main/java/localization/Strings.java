/*
 * Holds static UI texts and layout values shared by the screens. Creating an instance resets the
 * layout values and rebuilds languageFrames, so it must happen after GameRenderer.aspectRatio is
 * known. The text fields are never set here.
 */
package localization;

import app.render.GameRenderer;

import java.util.HashMap;

/**
 * The UI texts, loaded by MainMenu from lang/UI/LANGUAGE.txt, and the layout values that the
 * constructor derives from the surface's aspect ratio before the screens are built.
 */
public final class Strings {
    public static String newGame, gameTitle, continueGame, levelPrefix, statistics, rate, privacy, moreGames,
            exit, settings, background, completedPuzzles, bestTime, averageTime, wordsFound, assistancesUsed,
            gamePanelTitle, uiLine21, share, category, boardSize, diagonals, assistances, gameButton, reset,
            allSizes, play, language, languageChanged, customGame, signIn, signOut, allCategories;

    /**
     * Top of the screen's content and the gap below it; y of the screens' headers.
     */
    public static float screenTop, topMargin, headerY;
    /**
     * The grid's top edge and half extents (it is centred on x = 0), and the gap above it.
     */
    public static float gridTop, gridMargin, halfWidth, halfHeight;
    /**
     * Language code to its cell in the flags atlas.
     */
    public static HashMap<String, Integer> languageFrames;

    public Strings() {
        screenTop = 0.92f;
        topMargin = 0.08f;
        headerY = 0.92f;
        // The grid's half width leaves a 0.05 margin at each side but never exceeds 0.55. Example:
        // aspect ratio 0.5 gives 0.45, while 0.75 gives 0.55.
        halfWidth = Math.min(GameRenderer.aspectRatio - 0.05f, 0.55f);
        halfHeight = 0.5f;
        // With its top at 0.5 and a half height of 0.5, the grid spans y 0.5 to -0.5.
        gridTop = halfHeight;
        gridMargin = 0.05f;
        languageFrames = new HashMap<>();
        String[] codes = {"bg", "cs", "da", "de", "en", "es", "et", "fi", "fr", "hr", "hu", "it", "lt",
                "lv", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "tr", "uk"};
        int[] cells = {1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24, 26, 27, 28, 29};
        // codes and cells are paired by position. The loop runs over codes.length, so cells must
        // be at least as long. A code that is not listed gives null from get.
        for (int i = 0; i < codes.length; i++) {
            languageFrames.put(codes[i], cells[i]);
        }
    }
}
