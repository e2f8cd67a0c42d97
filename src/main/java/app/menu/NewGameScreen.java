/*
 * Holds the widgets and chosen options of the new-game screen: word list, board size, diagonal
 * direction and assistances. changeWordList and changeSize step the choices with wraparound and
 * refresh the matching labels. The static wordLists vector is replaced with an empty one on every
 * construction and must be filled before changeWordList is called.
 */
package app.menu;

import app.render.GameRenderer;

import layout.Grid;

import widget.PressableButton;
import widget.ToggleSwitch;
import widget.ImageButton;
import widget.SwitchButton;
import widget.Button;

import font.CenteredText;
import font.TextLabel;

import graphics.BitmapCache;

import localization.Strings;

import app.model.LevelInfo;

import java.util.Vector;

public final class NewGameScreen {
    public final WordGame host;
    public final CenteredText title;
    public final PressableButton backButton;
    public final ImageButton startButton;
    public final TextLabel categoryLabel;
    public final TextLabel namesLabel;
    public final SwitchButton categoryLeftArrow;
    public final SwitchButton categoryRightArrow;
    public final TextLabel boardSizeLabel;
    public final TextLabel boardSizeValue;
    public final SwitchButton sizeDownButton;
    public final SwitchButton sizeUpButton;
    public final TextLabel diagonalLabel;
    public final ToggleSwitch diagonalToggle;
    public final TextLabel assistancesLabel;
    public final ToggleSwitch assistancesToggle;
    /**
     * Shared by all instances and reset by each constructor; its items are LevelInfo objects whose
     * name is shown in namesLabel.
     */
    public static Vector wordLists;

    public int boardSize;
    public int wordListIndex;
    public boolean diagonal;
    public boolean assistancesOn;
    /**
     * Button holding the current touch, or null; starts as null.
     */
    public Button pressedButton;

    public NewGameScreen(WordGame host) {
        this.host = host;
        // Option fields are set before the widgets are built, because the two toggles copy
        // diagonal and assistancesOn when constructed and boardSizeValue's initial text 6x6
        // matches boardSize.
        this.boardSize = 6;
        this.wordListIndex = 0;
        this.diagonal = true;
        this.assistancesOn = true;
        wordLists = new Vector();
        title = new CenteredText("New Game", Strings.headerY - 0.02f, 0.0275f);
        backButton = new PressableButton(-GameRenderer.aspectRatio + 0.1f, Strings.headerY, 0.05f, 0.05f,
                new Grid(2, 2, 2));
        startButton = new ImageButton(-0.6f, 0.32f, 0.08f, "Play", 0.0275f,
                BitmapCache.textures.get("lbutton"));
        categoryLabel = new TextLabel("Category", 0, 0.65f, 0.0275f, 3);
        namesLabel = new TextLabel("Names", 0, 0.55f, 0.0275f, 3);
        categoryLeftArrow = new SwitchButton(-0.3f, 0.55f, 0.05f, 0.05f,
                new Grid(2, 4, 0), 0, 2);
        categoryRightArrow = new SwitchButton(0.3f, 0.55f, 0.05f, 0.05f,
                new Grid(2, 4, 0), 1, 3);
        boardSizeLabel = new TextLabel("Board size", 0, 0.35f, 0.0275f, 3);
        boardSizeValue = new TextLabel("6x6", 0, 0.25f, 0.0275f, 3);
        sizeDownButton = new SwitchButton(-0.3f, 0.25f, 0.05f, 0.05f,
                new Grid(2, 4, 0), 0, 2);
        sizeUpButton = new SwitchButton(0.3f, 0.25f, 0.05f, 0.05f,
                new Grid(2, 4, 0), 1, 3);
        diagonalLabel = new TextLabel("Diagonal direction", 0, 0.05f, 0.0275f, 3);
        diagonalToggle = new ToggleSwitch(0, -0.06f, new Grid(4, 1, 0), diagonal);
        assistancesLabel = new TextLabel("Assistances", 0, -0.25f, 0.0275f, 3);
        assistancesToggle = new ToggleSwitch(0, -0.36f, new Grid(4, 1, 0), assistancesOn);
        this.pressedButton = null;
    }

    /**
     * Moves wordListIndex with wraparound and shows the chosen list's name; with three lists, 2
     * forward goes to 0 and 0 back goes to 2. On an empty wordLists the index ends at 0 or -1, and
     * get throws.
     */
    public final void changeWordList(boolean next) {
        if (next) {
            wordListIndex++;
        } else {
            wordListIndex--;
        }
        if (wordListIndex >= wordLists.size()) {
            wordListIndex = 0;
        } else if (wordListIndex < 0) {
            wordListIndex = wordLists.size() - 1;
        }
        namesLabel.setText(((LevelInfo) wordLists.get(wordListIndex)).name);
    }

    /**
     * Cycles boardSize through 3 to 10 inclusive, so 10 forward wraps to 3 and 3 back wraps to 10;
     * the label shows the square size, such as 7x7.
     */
    public final void changeSize(boolean next) {
        if (next) {
            boardSize++;
        } else {
            boardSize--;
        }
        if (boardSize > 10) {
            boardSize = 3;
        } else if (boardSize < 3) {
            boardSize = 10;
        }
        boardSizeValue.setText(boardSize + "x" + boardSize);
    }
}
