package com.google.android.gms.internal.ads;

import app.menu.NewGameScreen;
import app.menu.WordGame;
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
 * The game bar above the grid: a the game, b the button being pressed, c the timer text, d the
 * timer, e the word being traced, f the found count, g the category, h the end-of-level text,
 * i the bar, j the reveal hint, k the first-letter hint, l home, m Next, n the level, o the
 * bar's shadow.
 */
public final class t40 {
    public final WordGame a;
    public Button b;
    public String c = "";
    public final TimerDisplay d;
    public final TextLabel e;
    public final TextLabel f;
    public final TextLabel g;
    public final Marker h;
    public final Quad i;
    public final PressableButton j;
    public final PressableButton k;
    public final PressableButton l;
    public final ImageButton m;
    public TextPair n;
    public final Quad o;

    public t40(WordGame game) {
        float aspect = GameRenderer.aspectRatio;
        a = game;
        d = new TimerDisplay(new TextLabel("", aspect - 0.05f, 0.78f, 0.03f, 2));
        e = new TextLabel("", 0, 0.68f, 0.04f, 3);
        f = new TextLabel("", -aspect + 0.05f, 0.78f, 0.03f, 1);
        g = new TextLabel("", 0, 0.78f, 0.025f, 3);
        h = new Marker(new TextLabel("", 0, 0.68f, 0.04f, 3));
        i = new Quad(0, 0.8f, aspect, 0.2f);
        j = new PressableButton(0.1f, 0.67f, 0.05f, 0.05f, new Grid(2, 1, 1));
        k = new PressableButton(-0.1f, 0.67f, 0.05f, 0.05f, new Grid(2, 1, 0));
        l = new PressableButton(-aspect + 0.1f, Strings.screenTop, 0.05f, 0.05f, new Grid(2, 2, 3));
        m = new ImageButton(-0.75f, 0.3f, 0.08f, "Next", 0.03f, BitmapCache.textures.get("lbutton"));
        n = new TextPair("", "", 0.92f, 0.03f);
        o = new Quad(0, 0.585f, aspect, 0.015f);
    }

    /**
     * Sets the bar up for a new board: the level or the size, the category and the timer.
     */
    public void a() {
        String category = ((LevelInfo) NewGameScreen.wordLists.get(WordGame.wordListIndex)).name;
        n = WordGame.progressEnabled ? new TextPair(Strings.levelPrefix, "" + WordGame.level, 0.92f, 0.03f)
                : new TextPair(WordGame.gridRows + "x" + WordGame.gridCols, "", 0.92f, 0.03f);
        g.setText(category);
        d.visible = WordGame.timerEnabled;
        d.blinking = false;
        h.visible = false;
        h.elapsed = 0;
    }

    /**
     * A word was found: the count shows it at once.
     */
    public void b() {
        int found = 0;
        for (Object word : WordGame.foundWords) {
            found += ((WordEntry) word).foundIndex > -1 ? 1 : 0;
        }
        f.setText(found + "/" + WordGame.foundWords.size());
    }
}
