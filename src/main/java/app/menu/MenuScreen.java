/*
 * Builds every widget of the main menu in one constructor: a language selector, a row of four
 * small buttons at the top, three large labelled buttons, and header and level labels. Positions
 * are computed from the static layout values in Strings and GameRenderer.aspectRatio, so those
 * must already hold their final values when a menu is constructed.
 */
package app.menu;

import app.render.GameRenderer;
import app.render.Quad;

import graphics.BitmapCache;

import font.CenteredText;
import font.TextLabel;

import localization.Strings;

import layout.Grid;

import widget.Button;
import widget.ImageButton;
import widget.LetterButton;
import widget.PressableButton;

public final class MenuScreen {

    public static boolean hasSavedGame = true;

    // Text
    public CenteredText titleLabel;

    // Labels and texts
    public final TextLabel headerLabel;
    public final TextLabel levelLabel;

    // Game elements
    public final WordGame wordGame;
    public final StatisticsScreen statisticsScreen;
    public final Quad languageBackground;
    public final LetterButton languageButton;
    public final ImageButton playButton;
    public final ImageButton customGameButton;
    public final ImageButton statisticsButton;
    public Quad languageFlag;

    // Decorations
    public final PressableButton signInButton;
    public final PressableButton achievementsButton;
    public final PressableButton leaderboardButton;
    public final PressableButton settingsButton;
    public Button pressedButton;

    public MenuScreen(WordGame wordGame, StatisticsScreen statisticsScreen) {
        this.wordGame = wordGame;
        this.statisticsScreen = statisticsScreen;

        // hasSavedGame is static, so constructing a menu hides the level label for every renderer
        // until it is set back to true.
        MenuScreen.hasSavedGame = false;

        // Shared top edge of the language selector; with screenTop 1.0 and topMargin 0.05 it gives
        // 1.0 - 0.05 - 0.06 - 0.01 = 0.88.
        float topY = Strings.screenTop - Strings.topMargin - 0.06f - 0.01f;
        this.languageBackground = new Quad(0, topY, 0.105f, 0.07f);
        this.languageButton = new LetterButton(0, topY, 6, "en");
        this.languageFlag = new Quad(0, topY, 0.06f, 0.06f, new Grid(8, 4, 6));
        this.titleLabel = new CenteredText("Word Search", 0.45f, 0.05f);

        // Sign-in sits at x 0, with achievements 0.08 to the right and leaderboard 0.08 to the
        // left, all 0.02 below the screen top.
        this.signInButton = new PressableButton(0, Strings.screenTop - 0.02f, 0.05f, 0.05f, new Grid(2, 2, 0));
        this.achievementsButton = new PressableButton(0.08f, Strings.screenTop - 0.02f, 0.05f, 0.05f, new Grid(2, 2, 2));
        this.leaderboardButton = new PressableButton(-0.08f, Strings.screenTop - 0.02f, 0.05f, 0.05f, new Grid(2, 2, 1));
        // Settings is offset 0.1 from the left edge, since x = -aspectRatio is that edge, and it
        // reuses the sign-in button's Grid arguments.
        this.settingsButton = new PressableButton(-GameRenderer.aspectRatio + 0.1f, Strings.screenTop, 0.05f, 0.05f, new Grid(2, 2, 0));

        // All three buttons share y 0.36 and the "lbutton" texture, and are spaced 0.225 apart on
        // x.
        this.playButton = new ImageButton(0.025f, 0.36f, 0.09f, "New Game", 0.0275f, BitmapCache.textures.get("lbutton"));
        this.customGameButton = new ImageButton(-0.2f, 0.36f, 0.09f, "Custom Game", 0.0275f, BitmapCache.textures.get("lbutton"));
        this.statisticsButton = new ImageButton(-0.425f, 0.36f, 0.09f, "Statistics", 0.0275f, BitmapCache.textures.get("lbutton"));

        this.headerLabel = new TextLabel(GameSettings.language, 0, Strings.gridTop + Strings.gridMargin + 0.05f, 0.02f, 3);
        // The level number is read once here, so a later change to WordGame.level does not show
        // until a new menu is built.
        this.levelLabel = new TextLabel("Level " + WordGame.level, 0, 0.15f, 0.02f, 3);
        this.pressedButton = null;
    }
}
