/*
 * Builds the in-game top bar's widgets, which GameSession reads to draw each frame, and keeps them
 * current. reset relabels the bar from static WordGame settings and the chosen word list when a
 * board starts, and updateFoundCount recounts found words into the found label.
 */
package app.menu;

import app.model.LevelInfo;
import app.model.WordEntry;
import app.render.GameRenderer;
import app.render.Quad;

import font.TextLabel;

import graphics.BitmapCache;

import layout.Grid;

import localization.Strings;

import text.TextPair;

import widget.Button;
import widget.ImageButton;
import widget.Marker;
import widget.PressableButton;
import widget.TimerDisplay;

/**
 * The game bar above the grid, with the timer, the word being traced, the found count, the
 * category, the hint, home and Next buttons and the level.
 */
public final class GameBar {
    public final WordGame game;
    public Button pressedButton;
    public String timerText = "";
    public final TimerDisplay timer;
    public final TextLabel wordLabel;
    public final TextLabel foundLabel;
    public final TextLabel categoryLabel;
    public final Marker doneMarker;
    public final Quad bar;
    public final PressableButton revealHintButton;
    public final PressableButton letterHintButton;
    public final PressableButton homeButton;
    public final ImageButton nextButton;
    public TextPair levelText;
    public final Quad barShadow;

    public GameBar(WordGame game) {
        // Read once, so every position built from it keeps the ratio current at construction; the
        // offsets from plus or minus aspect put the timer, found label and home button near the
        // sides.
        float aspect = GameRenderer.aspectRatio;
        this.game = game;
        timer = new TimerDisplay(new TextLabel("", aspect - 0.05f, 0.78f, 0.03f, 2));
        wordLabel = new TextLabel("", 0, 0.68f, 0.04f, 3);
        foundLabel = new TextLabel("", -aspect + 0.05f, 0.78f, 0.03f, 1);
        categoryLabel = new TextLabel("", 0, 0.78f, 0.025f, 3);
        doneMarker = new Marker(new TextLabel("", 0, 0.68f, 0.04f, 3));
        bar = new Quad(0, 0.8f, aspect, 0.2f);
        revealHintButton = new PressableButton(0.1f, 0.67f, 0.05f, 0.05f, new Grid(2, 1, 1));
        letterHintButton = new PressableButton(-0.1f, 0.67f, 0.05f, 0.05f, new Grid(2, 1, 0));
        homeButton = new PressableButton(-aspect + 0.1f, Strings.screenTop, 0.05f, 0.05f, new Grid(2, 2, 3));
        nextButton = new ImageButton(-0.75f, 0.3f, 0.08f, "Next", 0.03f, BitmapCache.textures.get("lbutton"));
        levelText = new TextPair("", "", 0.92f, 0.03f);
        barShadow = new Quad(0, 0.585f, aspect, 0.015f);
    }

    /**
     * Sets the bar up for a new board: the level or the size, the category and the timer.
     */
    public void reset() {
        // The entry at wordListIndex must be a LevelInfo, or the cast throws.
        String category = ((LevelInfo) NewGameScreen.wordLists.get(WordGame.wordListIndex)).name;
        // A fresh pair is built on each reset, for example the level prefix with "7" at level 7,
        // or "5x6" with an empty second text when progress is off; code still holding the old pair
        // sees no change.
        levelText = WordGame.progressEnabled ? new TextPair(Strings.levelPrefix, "" + WordGame.level, 0.92f, 0.03f)
                : new TextPair(WordGame.gridRows + "x" + WordGame.gridCols, "", 0.92f, 0.03f);
        categoryLabel.setText(category);
        timer.visible = WordGame.timerEnabled;
        // Clearing blinking and the marker's elapsed time keeps the last board's animation from
        // carrying over.
        timer.blinking = false;
        doneMarker.visible = false;
        doneMarker.elapsed = 0;
    }

    /**
     * A word was found: the count shows it at once.
     */
    public void updateFoundCount() {
        int found = 0;
        // A foundIndex of -1 marks a word not yet found; with 3 of 8 found the label reads "3/8",
        // and an empty list gives "0/0".
        for (Object word : WordGame.foundWords) {
            found += ((WordEntry) word).foundIndex > -1 ? 1 : 0;
        }
        foundLabel.setText(found + "/" + WordGame.foundWords.size());
    }
}
