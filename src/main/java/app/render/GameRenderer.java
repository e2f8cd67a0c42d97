/*
 * Runs the game's OpenGL ES 2.0 render loop: it sets up GPU resources, turns queued touch samples
 * into per-pointer phases, sends the first pointer's input to the open dialog or the active
 * screen, then advances and draws the scene. onSurfaceCreated compiles the shaders and loads
 * textures, fonts and the frame clock. onSurfaceChanged sets the viewport and an orthographic
 * projection shared by every shader, and creates the GameSession and sets its ready flag only when
 * no session exists yet. onDrawFrame returns early until that flag is set. Most state is shared
 * through static fields of GameSession, MainMenu, WordGame, GameSettings and AppContext, which the
 * per-frame code reads and writes directly.
 */
package app.render;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import app.actions.ActivityAction;
import app.actions.ShowDialogAction;
import app.actions.UiAction;

import services.SignInConfig;

import graphics.BitmapCache;

import scene.SceneUpdater;

import app.menu.GameSession;
import app.menu.GameSettings;
import app.menu.MainMenu;
import app.menu.MenuScreen;
import app.menu.NewGameScreen;
import app.menu.StatisticsScreen;
import app.menu.WordGame;

import app.model.LevelInfo;
import app.model.Snake;
import app.model.Tile;
import app.model.WordEntry;

import services.PlayServices;

import shader.ShaderProgram;

import geometry.QuadBuilder;

import app.signin.SignInClient;

import localization.Strings;

import app.tasks.MessageRunnable;

import mapping.LineSplitter;

import widget.Button;
import widget.LetterButton;
import widget.SwitchButton;
import widget.Menu;
import widget.ImageButton;
import widget.ToggleSwitch;

import util.ThrowHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import font.BitmapFont;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingDeque;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import justinasmegames.wordsnake.MainActivity;
import justinasmegames.wordsnake.R;

/**
 * GLSurfaceView calls these three callbacks on its GL thread, so work that must touch Android
 * views or activities is posted with runOnUiThread.
 */
public final class GameRenderer implements GLSurfaceView.Renderer {

    /**
     * Assigned a new QuadBuilder each time the surface is created, because GL objects do not
     * outlive the GL context.
     */
    public static QuadBuilder renderResources;
    /**
     * All ten programs are compiled in onSurfaceCreated and receive the same projection in
     * onSurfaceChanged. The scaled variants multiply x and y by uScale. cameraShader subtracts
     * uCam. The alpha and gradient variants colour texels by the texture's alpha channel.
     */
    public static ShaderProgram spriteShader, gradientShader, gradientFillShader,
            cameraShader, solidColorShader, alphaTextShader,
    scaledSpriteShader, scaledAlphaShader, scaledGradientShader, scaledGradientFillShader;
    /**
     * defaultFont and boldFont load from asset paths, while blankFont uses the no-argument
     * constructor.
     */
    public static BitmapFont defaultFont, blankFont, boldFont;
    /**
     * Width divided by height, which becomes the horizontal half-extent of the projection. For
     * example, 1080x1920 gives 0.5625, so x runs from -0.5625 to 0.5625 while y runs from -1 to 1.
     */
    public static float aspectRatio;
    /**
     * Holds lastFrameTime, which onDrawFrame uses to measure the time between frames. It is
     * recreated with each new surface.
     */
    public FrameClock frameClock;
    /**
     * Stays null until the first onSurfaceChanged. It is kept across later surface changes, so
     * game state survives them.
     */
    public GameSession gameSession;
    /**
     * Android Matrix layout, 16 floats in column-major order. It is filled by Matrix.orthoM in
     * onSurfaceChanged.
     */
    public final float[] projectionMatrix = new float[16];

    /**
     * Each frame does five things in order: it measures a capped delta time, turns the head sample
     * of each touch queue into a phase, dispatches pointer 0's phase to exactly one consumer,
     * consumes the head samples, then runs animations and draws. Phase codes are 1 pressed, 2
     * held, 3 released and 4 idle. Buttons take a press-and-release pattern: phase 1 records the
     * button hit, phase 2 shows it pressed only while the finger stays on it, and phase 3 acts
     * only if the finger lifts inside it.
     */
    @Override
    public final void onDrawFrame(GL10 gl) {

        // The clear runs before the ready check, so frames that return early still show the clear
        // colour (white).
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Nothing is updated or drawn while the session is not ready or while screenMode is 5.
        if (!GameSession.ready || GameSession.screenMode == 5) return;

        // frame time in seconds, capped at 33 ms
        long now = System.currentTimeMillis();
        // The cap keeps a long stall from making animations jump. For example, a 250 ms pause
        // yields elapsed 33, so dt is 0.033.
        long elapsed = now - frameClock.lastFrameTime;
        if (elapsed > 33L)
            elapsed = 33L;
        frameClock.lastFrameTime = now;
        double dt = elapsed / 1000.0;

        // elapsedTime wraps to exactly 0 once it reaches 60 seconds. For example, 59.99 + 0.033 =
        // 60.023 becomes 0, not 0.023.
        gameSession.elapsedTime += dt;

        if (gameSession.elapsedTime >= 60)
            gameSession.elapsedTime = 0;

        // update touch input data
        for (TouchInput input : AppContext.touchInputs) {

            // Samples are only peeked here. The head is removed in the loop after dispatch, so
            // during dispatch phase reflects the oldest unconsumed sample.
            LinkedBlockingDeque<TouchSample> samples = input.events;

            if (samples.size() > 0) {
                // 1 = pressed, 3 = released
                input.phase = samples.getFirst().down ? 1 : 3;
                input.x = samples.getFirst().x;
                input.y = samples.getFirst().y;
            }

            // The queue size is recorded so the consuming loop at the end of the frame can tell
            // whether the queue changed while the frame ran.
            input.queued = samples.size();
        }

        boolean menuActive = MainMenu.menuActive;
        StatisticsScreen statistics = gameSession.statistics;
        NewGameScreen newGameScreen = gameSession.newGame;
        WordGame wordGame = gameSession.game;
        MenuScreen menuScreen = gameSession.menu;
        MainMenu menuPanel = gameSession.mainMenu;
        SceneUpdater updater = gameSession.updater;
        Vector<TouchInput> pointerInputs = GameSession.touchInputs;

        // While a dialog is open it takes all input, and the screens and the in-game menu button
        // below it get none this frame.
        if (menuActive) {

            // Only pointer 0 drives the UI. Any other pointers are updated above but never
            // dispatched.
            TouchInput input = pointerInputs.get(0);
            Menu menu = MainMenu.currentDialog;

            // the menu ignores touches while it is still opening
            if (!menu.opening) {

                // On press, buttons are searched in a fixed priority order: icon buttons, choice
                // buttons, switches, image buttons, then language buttons.
                if (input.phase == 1) {

                    // pick the first button under the finger
                    float x = input.x;
                    float y = input.y;
                    Button hit = null;

                    // break search leaves every loop at the first hit, so where buttons overlap
                    // the earlier list wins. Each cast assumes its list holds only that widget
                    // type.
                    search:
                    {
                        for (int i = 0; i < menu.iconButtons.size(); i++) {
                            if (((SwitchButton) menu.iconButtons.get(i)).isHit(x, y)) {
                                hit = (Button) menu.iconButtons.get(i);
                                break search;
                            }
                        }
                        for (int i = 0; i < menu.choiceButtons.size(); i++) {
                            if (((SwitchButton) menu.choiceButtons.get(i)).isHit(x, y)) {
                                hit = (Button) menu.choiceButtons.get(i);
                                break search;
                            }
                        }
                        for (int i = 0; i < menu.switches.size(); i++) {
                            if (((ToggleSwitch) menu.switches.get(i)).isHit(x, y)) {
                                hit = (Button) menu.switches.get(i);
                                break search;
                            }
                        }
                        for (int i = 0; i < menu.buttons.size(); i++) {
                            if (((ImageButton) menu.buttons.get(i)).isHit(x, y)) {
                                hit = (Button) menu.buttons.get(i);
                                break search;
                            }
                        }
                        for (int i = 0; i < menu.languageButtons.size(); i++) {
                            if (((LetterButton) menu.languageButtons.get(i)).isHit(x, y)) {
                                hit = (Button) menu.languageButtons.get(i);
                                break search;
                            }
                        }
                    }

                    // The value is null when the touch hits no button, and then the held and
                    // released phases do nothing.
                    menuPanel.pressedButton = hit;

                } else if (input.phase == 2) {

                    // Dragging off the button shows it released, and dragging back shows it
                    // pressed again. Nothing is activated until release.
                    if (menuPanel.pressedButton != null) {
                        if (menuPanel.pressedButton.isHit(input.currentX, input.currentY)) {
                            menuPanel.pressedButton.press();
                        } else {
                            menuPanel.pressedButton.release();
                        }
                    }

                } else if (input.phase == 3 && menuPanel.pressedButton != null) {

                    // The action fires only when the release point is still inside the button that
                    // received the press.
                    if (menuPanel.pressedButton.isHit(input.x, input.y)) {

                        Button pressed = menuPanel.pressedButton;
                        Menu current = MainMenu.currentDialog;

                        // The share dialog's buttons are matched by index 0 to 5 through
                        // getButton.
                        if (current == MainMenu.shareDialog) {

                            if (!current.opening)
                                MainMenu.menuActive = false;

                            // Settings are saved first because the next call ends the whole
                            // process and nothing after it runs.
                            if (pressed == current.getButton(0)) {

                                GameSettings.saveSettings();
                                android.os.Process.killProcess(android.os.Process.myPid());

                            } else if (pressed == current.getButton(1)) {

                                // ActivityAction is posted to the UI thread because this method
                                // runs on the GL thread.
                                Activity activity = (Activity) AppContext.context;
                                activity.runOnUiThread(new ActivityAction("Alex Maker", activity, 0));

                            } else if (pressed == current.getButton(2)) {

                                Activity activity = (Activity) AppContext.context;
                                activity.runOnUiThread(new ShowDialogAction(activity, 1));

                            } else if (pressed == current.getButton(3)) {

                                Activity activity = (Activity) AppContext.context;
                                // Builds a plain-text share intent, with the app name as subject
                                // and a store link as text, and lets the user pick the target app
                                // through a chooser.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_SUBJECT,
                                        activity.getString(R.string.app_name));
                                intent.putExtra(Intent.EXTRA_TEXT,
                                        "https://play.google.com/store/apps/details?id=com.example.wordsnake");
                                activity.startActivity(Intent.createChooser(intent, "Share app via... "));

                            } else if (pressed == current.getButton(4)) {

                                // Posts an ActivityAction carrying a web address, with a different
                                // mode argument than button 1.
                                Activity activity = (Activity) AppContext.context;
                                activity.runOnUiThread(new ActivityAction("https://wordsnake.example/site",
                                        activity, 1));

                            } else if (pressed == current.getButton(5)) {

                                // The same button signs out when a session exists and signs in
                                // otherwise. The shareDialog label is refreshed each frame further
                                // down to match.
                                if (PlayServices.isSignedIn()) {
                                    Activity activity = (Activity) AppContext.context;
                                    // The default games sign-in options are checked by
                                    // SignInConfig.validate before a SignInClient is built from
                                    // them.
                                    GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
                                    SignInConfig.validate(options);
                                    new SignInClient(activity, options).signOut();
                                } else {
                                    PlayServices.signIn();
                                }
                            }

                        } else if (current == MainMenu.mainDialog) {

                            // Here buttons are matched through their lists by position rather than
                            // getButton. The first icon button closes the dialog.
                            if (pressed == current.iconButtons.get(0)) {
                                if (!MainMenu.currentDialog.opening)
                                    MainMenu.menuActive = false;
                            } else if (pressed == current.choiceButtons.get(0)) {
                                // The two choice buttons call shiftPalette with false and true
                                // respectively.
                                GameSettings.shiftPalette(false);
                            } else if (pressed == current.choiceButtons.get(1)) {
                                GameSettings.shiftPalette(true);
                            } else if (pressed == current.switches.get(0)) {
                                // Toggles the sound flag and copies the result into the switch so
                                // its drawn state matches the setting.
                                GameSettings.soundOn ^= true;
                                ((ToggleSwitch) current.switches.get(0)).on = GameSettings.soundOn;
                            }

                        } else if (current == MainMenu.languageDialog) {

                            // The first icon button closes the dialog. The language loop below
                            // still runs, but a close button never matches a language button.
                            if (pressed == current.iconButtons.get(0) && !MainMenu.currentDialog.opening)
                                MainMenu.menuActive = false;

                            // Switching to a language reloads localization, re-labels the menu and
                            // posts message 24. Picking the language already in use does nothing.
                            for (int i = 0; i < MainMenu.languageDialog.languageButtons.size(); i++) {

                                if (menuPanel.pressedButton == MainMenu.languageDialog.languageButtons.get(i)) {

                                    String language = ((LetterButton) menuPanel.pressedButton).language;

                                    if (!language.equals(GameSettings.language)) {
                                        GameSettings.language = language;
                                        MainMenu.loadLocalization();
                                        menuPanel.applyLanguage();
                                        ((Activity) AppContext.context).runOnUiThread(new MessageRunnable(24, Strings.languageChanged));
                                        // Stops after the first matching button once a change is
                                        // applied.
                                        break;
                                    }
                                }
                            }

                        } else if (current == MainMenu.rateDialog) {

                            // Any accepted release closes the rate dialog, and button 0 also posts
                            // ShowDialogAction 1.
                            if (!current.opening)
                                MainMenu.menuActive = false;

                            if (pressed == current.getButton(0)) {
                                Activity activity = (Activity) AppContext.context;
                                activity.runOnUiThread(new ShowDialogAction(activity, 1));
                            }
                        }

                        // Haptic and click feedback follow every release accepted inside a button
                        // in any dialog, even one that matches no branch.
                        MainActivity.vibrate(50);
                        MainActivity.playClick();
                    }

                    // The held button is always released and cleared on phase 3, whether or not it
                    // fired, so the next press starts fresh.
                    menuPanel.pressedButton.release();
                    menuPanel.pressedButton = null;
                }
            }

        } else {

            // Without a dialog, the scene's menu button is checked first in every screen mode, and
            // then the current screen also handles the same input.
            TouchInput touchInput = pointerInputs.get(0);

            if (touchInput.phase == 1) {

                // Cleared on every press so a stale button from an earlier touch cannot fire.
                updater.pressedButton = null;
                if (updater.menuButton.isHit(touchInput.x, touchInput.y))
                    updater.pressedButton = updater.menuButton;

            } else if (touchInput.phase == 2) {

                if (updater.pressedButton != null) {
                    if (updater.pressedButton.isHit(touchInput.currentX, touchInput.currentY)) {
                        updater.pressedButton.press();
                    } else {
                        updater.pressedButton.release();
                    }
                }

            } else if (touchInput.phase == 3) {

                if (updater.pressedButton != null) {
                    if (updater.pressedButton.isHit(touchInput.x, touchInput.y)) {
                        // Opens menu dialog 1. From the next frame that dialog takes all input.
                        if (updater.pressedButton == updater.menuButton)
                            MainMenu.open(1);
                        MainActivity.vibrate(50);
                        MainActivity.playClick();
                    }
                    updater.pressedButton.release();
                    updater.pressedButton = null;
                }
            }

            // Mode 4 is the screen holding the play, custom game, statistics, settings, language
            // and game-service buttons.
            if (GameSession.screenMode == 4) {

                TouchInput input = GameSession.touchInputs.get(0);

                if (input.phase == 1) {

                    menuScreen.pressedButton = null;

                    // The else-if chain makes the first hit win. The sign-in button is only
                    // selectable while signed out, and the leaderboard and achievements buttons
                    // only while signed in.
                    if (menuScreen.signInButton.isHit(input.x, input.y) && !PlayServices.isSignedIn()) {
                        menuScreen.pressedButton = menuScreen.signInButton;
                    } else if (menuScreen.leaderboardButton.isHit(input.x, input.y) && PlayServices.isSignedIn()) {
                        menuScreen.pressedButton = menuScreen.leaderboardButton;
                    } else if (menuScreen.achievementsButton.isHit(input.x, input.y) && PlayServices.isSignedIn()) {
                        menuScreen.pressedButton = menuScreen.achievementsButton;
                    } else if (menuScreen.playButton.isHit(input.x, input.y)) {
                        menuScreen.pressedButton = menuScreen.playButton;
                    } else if (menuScreen.customGameButton.isHit(input.x, input.y)) {
                        menuScreen.pressedButton = menuScreen.customGameButton;
                    } else if (menuScreen.statisticsButton.isHit(input.x, input.y)) {
                        menuScreen.pressedButton = menuScreen.statisticsButton;
                    } else if (menuScreen.settingsButton.isHit(input.x, input.y)) {
                        menuScreen.pressedButton = menuScreen.settingsButton;
                    } else if (menuScreen.languageButton.isHit(input.x, input.y)) {
                        menuScreen.pressedButton = menuScreen.languageButton;
                    }

                } else if (input.phase == 2) {

                    if (menuScreen.pressedButton != null) {
                        if (menuScreen.pressedButton.isHit(input.currentX, input.currentY)) {
                            menuScreen.pressedButton.press();
                        } else {
                            menuScreen.pressedButton.release();
                        }
                    }

                } else if (input.phase == 3) {

                    if (menuScreen.pressedButton != null) {

                        if (menuScreen.pressedButton.isHit(input.x, input.y)) {

                            Button pressed = menuScreen.pressedButton;

                            if (pressed == menuScreen.settingsButton) {

                                // Opens menu dialog 2. The language button below opens dialog 3.
                                MainMenu.open(2);

                            } else if (pressed == menuScreen.signInButton) {

                                PlayServices.signIn();

                            } else if (pressed == menuScreen.leaderboardButton) {

                                ((Activity) AppContext.context).runOnUiThread(new UiAction(0));

                            } else if (pressed == menuScreen.achievementsButton) {

                                ((Activity) AppContext.context).runOnUiThread(new UiAction(1));

                            } else if (pressed == menuScreen.playButton) {

                                // Play either restores the saved game for the current language or
                                // starts level 1 on a fresh 3x3 board. Both paths end in
                                // screenMode 1.
                                WordGame game = menuScreen.wordGame;

                                if (MenuScreen.hasSavedGame) {

                                    // levelWon stays true for the whole rebuild and is cleared only
                                    // after layout and generation have finished.
                                    WordGame.levelWon = true;
                                    // The session is reset before any saved line is read, so the
                                    // file rebuilds the session's game state from scratch.
                                    WordGame.progressEnabled = true;
                                    game.reset();

                                    // The save file name ends with the language code, so each
                                    // language keeps its own saved game.
                                    String path = AppContext.context.getFilesDir() + "/saved" + GameSettings.language;

                                    // line 0: header, then one line per tile, per word and per snake
                                    try {
                                        BufferedReader reader = new BufferedReader(
                                                new InputStreamReader(new FileInputStream(new File(path))));
                                        // lineIndex chooses how each line is parsed. wordCount
                                        // comes from the header and marks where word lines end and
                                        // snake lines begin.
                                        int lineIndex = 0;
                                        int wordCount = 0;
                                        String line;

                                        while ((line = reader.readLine()) != null) {

                                            if (lineIndex == 0) {

                                                // Header fields in order: level, rows, cols, word
                                                // count, diagonals flag, timer flag, elapsed
                                                // seconds, word list index and progress flag.
                                                Vector header = LineSplitter.split(line);
                                                WordGame.level = Integer.parseInt((String) header.get(0));
                                                WordGame.gridRows = Integer.parseInt((String) header.get(1));
                                                WordGame.gridCols = Integer.parseInt((String) header.get(2));
                                                wordCount = Integer.parseInt((String) header.get(3));
                                                WordGame.diagonalsAllowed = Boolean.parseBoolean((String) header.get(4));
                                                WordGame.timerEnabled = Boolean.parseBoolean((String) header.get(5));
                                                WordGame.elapsedSeconds = Integer.parseInt((String) header.get(6));
                                                WordGame.wordListIndex = Integer.parseInt((String) header.get(7));
                                                WordGame.hasProgress = Boolean.parseBoolean((String) header.get(8));
                                                // setupGrid runs once rows and cols are known,
                                                // before any tile line is placed.
                                                game.setupGrid();

                                            } else {

                                                int tileLines = WordGame.gridRows * WordGame.gridCols + 1;

                                                if (lineIndex < tileLines) {

                                                    Vector parts = LineSplitter.split(line);
                                                    // A tile line holds the cell index, the letter and a
                                                    // 0/1 marked flag. The cell index is row-major.
                                                    int cell = Integer.parseInt((String) parts.get(0));
                                                    char letter = ((String) parts.get(1)).charAt(0);
                                                    int marked = Integer.parseInt((String) parts.get(2));
                                                    // For example, with 4 columns cell 9 gives column 1
                                                    // and row 2.
                                                    int column = cell % WordGame.gridCols;
                                                    int row = cell / WordGame.gridCols;
                                                    // Neighbouring tiles sit 2*tileWidth apart
                                                    // horizontally and 2*tileHeight apart vertically. x
                                                    // grows to the right from originX, and y decreases
                                                    // downward from originY.
                                                    float x = column * game.tileWidth * 2.0F + game.originX;
                                                    float y = game.originY - row * game.tileHeight * 2.0F;
                                                    WordGame.tiles.put(cell, new Tile(x, y,
                                                            game.tileWidth, game.tileHeight, row, column, letter));

                                                    // Marked tiles are restored with state 6 and
                                                    // animTime 0.5.
                                                    if (marked == 1) {
                                                        Tile tile = WordGame.tiles.get(cell);
                                                        tile.animTime = 0.5;
                                                        tile.state = 6;
                                                    }

                                                } else if (lineIndex < tileLines + wordCount) {

                                                    // A word line holds the word, its score and a found
                                                    // flag, and then the cell indices it covers from
                                                    // field 3 onward.
                                                    Vector parts = LineSplitter.split(line);
                                                    String word = (String) parts.get(0);
                                                    int score = Integer.parseInt((String) parts.get(1));
                                                    boolean found = Boolean.parseBoolean((String) parts.get(2));
                                                    Vector<Integer> cells = new Vector<>();
                                                    for (int k = 3; k < parts.size(); k++) {
                                                        cells.add(Integer.parseInt((String) parts.get(k)));
                                                    }
                                                    WordGame.foundWords.add(new WordEntry(word, cells, found, score));

                                                } else {

                                                    // Each field on a snake line is a cell index,
                                                    // resolved through the tiles already loaded above.
                                                    // An index with no tile adds null to the body.
                                                    Vector parts = LineSplitter.split(line);
                                                    Vector<Tile> body = new Vector<>();
                                                    for (int k = 0; k < parts.size(); k++) {
                                                        body.add(WordGame.tiles.get(Integer.parseInt((String) parts.get(k))));
                                                    }
                                                    // Every restored snake is recorded in three places:
                                                    // completedPaths, foundPaths (its points) and
                                                    // pathCount.
                                                    Snake snake = new Snake(game.currentPathTiles, body);
                                                    WordGame.completedPaths.add(snake);
                                                    game.foundPaths.add(snake.points);
                                                    game.pathCount++;
                                                }
                                            }

                                            lineIndex++;
                                        }

                                        // Completion is checked only after every line is read,
                                        // because it depends on the restored words and paths.
                                        if (WordGame.isLevelComplete()) {
                                            WordGame.levelDone = true;
                                            game.resetTiles();
                                        } else {
                                            WordGame.levelDone = false;
                                        }

                                        // Collects every tile's quad in HashMap iteration order,
                                        // not in cell order.
                                        for (Map.Entry<Integer, Tile> entry : WordGame.tiles.entrySet()) {
                                            game.tileQuads.add(entry.getValue().quad);
                                        }

                                        reader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // Layout runs after loading so tiles and snakes are placed
                                    // from the restored data. Clearing levelWon last ends the
                                    // rebuild.
                                    game.layoutTiles();
                                    game.layoutSnakes();
                                    game.gameBar.reset();
                                    WordGame.levelWon = false;

                                } else {

                                    // The fresh game uses fixed defaults: level 1, a 3x3 grid,
                                    // word list 1, and diagonals and timer on. generateGrid runs
                                    // after both layout calls.
                                    WordGame.levelWon = true;
                                    WordGame.progressEnabled = true;
                                    WordGame.diagonalsAllowed = true;
                                    WordGame.timerEnabled = true;
                                    WordGame.level = 1;
                                    WordGame.gridRows = 3;
                                    WordGame.gridCols = 3;
                                    WordGame.wordListIndex = 1;
                                    WordGame.levelDone = false;
                                    WordGame.hasProgress = false;
                                    WordGame.elapsedSeconds = 0.5;
                                    game.reset();
                                    game.setupGrid();
                                    game.layoutTiles();
                                    game.layoutSnakes();
                                    game.generateGrid();
                                    game.gameBar.reset();
                                    WordGame.levelWon = false;
                                }

                                // Mode 1 is the word game. Its input and update go through
                                // wordGame.
                                GameSession.screenMode = 1;

                            } else if (pressed == menuScreen.customGameButton) {

                                GameSession.screenMode = 2;

                            } else if (pressed == menuScreen.statisticsButton) {

                                // Labels are refreshed just before the statistics screen (mode 3)
                                // is shown, so they reflect the latest data.
                                menuScreen.statisticsScreen.updateLabels();
                                GameSession.screenMode = 3;

                            } else if (pressed == menuScreen.languageButton) {

                                MainMenu.open(3);
                            }

                            // Feedback for any accepted release on this screen, whichever button
                            // it was.
                            MainActivity.vibrate(50);
                            MainActivity.playClick();
                        }

                        menuScreen.pressedButton.release();
                        menuScreen.pressedButton = null;
                    }
                }

            } else if (GameSession.screenMode == 1) {

                // In mode 1 the game handles pointer 0 itself. The scene's menu button above has
                // already seen the same input.
                wordGame.onInput(GameSession.touchInputs.get(0));

            } else if (GameSession.screenMode == 2) {

                TouchInput input = GameSession.touchInputs.get(0);

                // Mode 2 is the custom game screen. It uses the same press, hold and release
                // pattern, with the first hit in this chain winning.
                if (input.phase == 1) {

                    newGameScreen.pressedButton = null;

                    if (newGameScreen.backButton.isHit(input.x, input.y)) {
                        newGameScreen.pressedButton = newGameScreen.backButton;
                    } else if (newGameScreen.startButton.isHit(input.x, input.y)) {
                        newGameScreen.pressedButton = newGameScreen.startButton;
                    } else if (newGameScreen.sizeDownButton.isHit(input.x, input.y)) {
                        newGameScreen.pressedButton = newGameScreen.sizeDownButton;
                    } else if (newGameScreen.sizeUpButton.isHit(input.x, input.y)) {
                        newGameScreen.pressedButton = newGameScreen.sizeUpButton;
                    } else if (newGameScreen.categoryLeftArrow.isHit(input.x, input.y)) {
                        newGameScreen.pressedButton = newGameScreen.categoryLeftArrow;
                    } else if (newGameScreen.categoryRightArrow.isHit(input.x, input.y)) {
                        newGameScreen.pressedButton = newGameScreen.categoryRightArrow;
                    } else if (newGameScreen.diagonalToggle.isHit(input.x, input.y)) {
                        newGameScreen.pressedButton = newGameScreen.diagonalToggle;
                    } else if (newGameScreen.assistancesToggle.isHit(input.x, input.y)) {
                        newGameScreen.pressedButton = newGameScreen.assistancesToggle;
                    }

                } else if (input.phase == 2) {

                    if (newGameScreen.pressedButton != null) {
                        if (newGameScreen.pressedButton.isHit(input.currentX, input.currentY)) {
                            newGameScreen.pressedButton.press();
                        } else {
                            newGameScreen.pressedButton.release();
                        }
                    }

                } else if (input.phase == 3) {

                    if (newGameScreen.pressedButton != null) {

                        if (newGameScreen.pressedButton.isHit(input.x, input.y)) {

                            Button pressed = newGameScreen.pressedButton;

                            if (pressed == newGameScreen.backButton) {

                                // The back button returns to the mode 4 screen. The chosen
                                // settings stay in newGameScreen.
                                GameSession.screenMode = 4;

                            } else if (pressed == newGameScreen.startButton) {

                                // The screen's choices are copied into WordGame's static fields.
                                // The assistances toggle drives timerEnabled, and progressEnabled
                                // is false here but true on the play path.
                                int wordListIndex = newGameScreen.wordListIndex;
                                int size = newGameScreen.boardSize;
                                boolean diagonal = newGameScreen.diagonal;
                                boolean assistancesOn = newGameScreen.assistancesOn;
                                WordGame game = newGameScreen.host;

                                WordGame.levelWon = true;
                                WordGame.diagonalsAllowed = diagonal;
                                WordGame.timerEnabled = assistancesOn;
                                WordGame.progressEnabled = false;
                                WordGame.wordListIndex = wordListIndex;
                                // wordListIndex is used as an index into NewGameScreen.wordLists, so it
                                // must lie within that list.
                                game.label = ((LevelInfo) NewGameScreen.wordLists.get(wordListIndex)).name;
                                // completedPaths is cleared here before reset, whereas the
                                // saved-game path relies on reset alone.
                                WordGame.completedPaths.clear();
                                // Custom boards are always square, with rows and columns both set
                                // to the chosen size.
                                WordGame.gridRows = size;
                                WordGame.gridCols = size;
                                WordGame.levelDone = false;
                                WordGame.hasProgress = false;
                                WordGame.elapsedSeconds = 0.5;
                                game.reset();
                                game.setupGrid();
                                game.layoutTiles();
                                game.layoutSnakes();
                                game.generateGrid();
                                game.gameBar.reset();
                                WordGame.levelWon = false;

                                GameSession.screenMode = 1;

                            } else if (pressed == newGameScreen.sizeDownButton) {

                                // changeSize and changeWordList take false for down or left and
                                // true for up or right.
                                newGameScreen.changeSize(false);

                            } else if (pressed == newGameScreen.sizeUpButton) {

                                newGameScreen.changeSize(true);

                            } else if (pressed == newGameScreen.categoryLeftArrow) {

                                newGameScreen.changeWordList(false);

                            } else if (pressed == newGameScreen.categoryRightArrow) {

                                newGameScreen.changeWordList(true);

                            } else if (pressed == newGameScreen.diagonalToggle) {

                                // Each toggle flips its setting and mirrors the result into the
                                // switch's drawn state.
                                newGameScreen.diagonal ^= true;
                                newGameScreen.diagonalToggle.on = newGameScreen.diagonal;

                            } else if (pressed == newGameScreen.assistancesToggle) {

                                newGameScreen.assistancesOn ^= true;
                                newGameScreen.assistancesToggle.on = newGameScreen.assistancesOn;
                            }

                            MainActivity.vibrate(50);
                            MainActivity.playClick();
                        }

                        newGameScreen.pressedButton.release();
                        newGameScreen.pressedButton = null;
                    }
                }

            } else if (GameSession.screenMode == 3) {

                // The statistics screen interprets pointer 0 entirely by itself.
                statistics.handleInput(GameSession.touchInputs.get(0));
            }
        }

        // Consuming the heads turns pressed into held and released into idle. For example, a queue
        // holding one down sample gives phase 1 this frame and phase 2 on later frames until an up
        // sample arrives, which gives 3 and then 4.
        for (TouchInput input : AppContext.touchInputs) {

            LinkedBlockingDeque<TouchSample> samples = input.events;

            // If the queue size changed during the frame, the head is left in place and dispatched
            // again next frame.
            if (samples.size() <= 0
                    || input.queued != samples.size()) continue;

            // 2 = held, 4 = idle
            input.phase = samples.getFirst().down ? 2 : 4;
            samples.removeFirst();
        }

        // Dialog animation and labels are updated after input, so a dialog opened this frame
        // starts scaling right away.
        if (MainMenu.menuActive) {

            Menu menu = MainMenu.currentDialog;

            // opening animation
            if (menu.opening && (menu.scale = (float) (5.0 * dt + menu.scale)) > 1.0F) {
                menu.scale = 1.0F;
                menu.opening = false;
            }

            Vector effects = menu.effects;
            if (effects.size() > 0) {
                Iterator iterator = effects.iterator();
                if (iterator.hasNext()) {
                    ThrowHelper.fail(iterator.next());
                    throw null;
                }
            }

            // Keeps share-dialog button 5's label in step with the current sign-in state, which
            // may change outside this code.
            if (MainMenu.currentDialog == MainMenu.shareDialog) {
                String text = PlayServices.isSignedIn() ? Strings.signOut : Strings.signIn;
                ((ImageButton) MainMenu.shareDialog.buttons.get(5)).label.setText(text);
            }
        }

        if (GameSession.screenMode == 4) {

            // The play button reads continue or new game depending on whether a save exists. The
            // level label is the localized prefix, a space and the level number.
            String playText = MenuScreen.hasSavedGame ? Strings.continueGame : Strings.newGame;
            menuScreen.playButton.label.setText(playText);

            String prefix = Strings.levelPrefix;
            String levelText = prefix + " " + WordGame.level;

            menuScreen.levelLabel.setText(levelText);

        } else if (GameSession.screenMode == 1) {

            // Only the word game receives dt from this method. The other screens are advanced
            // through updater or drawn as they are.
            wordGame.update(dt);
        }

        // Runs every frame in every mode, before the session draws.
        updater.advance(dt);

        // Drawing happens last, after every update above has been applied.
        gameSession.drawFrame();
    }

    /**
     * Runs after onSurfaceCreated and again whenever the surface size changes. It must run before
     * any frame draws, because the session is created here.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {

        GameView.surfaceWidth = width;
        GameView.surfaceHeight = height;
        // The cast avoids integer division, which would give 0 for 1080/1920.
        aspectRatio = (float) width / height;

        GLES20.glViewport(0, 0, width, height);

        float[] projectionMatrix = this.projectionMatrix;

        float aspectRatio = GameRenderer.aspectRatio;
        // Maps x in [-aspect, aspect] and y in [-1, 1] to the full viewport, so one unit of y is
        // half the screen height on any device.
        Matrix.orthoM(projectionMatrix, 0, -aspectRatio, aspectRatio, -1f, 1f, -1f, 1f);

        // Every compiled program needs this matrix. A shader added to onSurfaceCreated must also
        // be set here, or it keeps no projection.
        spriteShader.setProjection(projectionMatrix);
        solidColorShader.setProjection(projectionMatrix);
        alphaTextShader.setProjection(projectionMatrix);
        scaledSpriteShader.setProjection(projectionMatrix);
        cameraShader.setProjection(projectionMatrix);
        scaledAlphaShader.setProjection(projectionMatrix);
        gradientShader.setProjection(projectionMatrix);
        scaledGradientShader.setProjection(projectionMatrix);
        gradientFillShader.setProjection(projectionMatrix);
        scaledGradientFillShader.setProjection(projectionMatrix);

        // The session is built only once. Later surface changes keep it and only update the
        // projection.
        if (gameSession == null) {
            gameSession = new GameSession();
            GameSession.ready = true;
        }
    }

    /**
     * A new surface brings a new GL context, so all shaders, textures, fonts and the frame clock
     * are rebuilt here.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Cleared first so frames stay skipped until onSurfaceChanged creates the session.
        GameSession.ready = false;

        // The common vertex stage passes texture coordinates through and transforms the position
        // by uVPMatrix. This fragment stage outputs the texel unchanged.
        spriteShader = new ShaderProgram("uniform mat4 uVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  gl_Position = uVPMatrix * vPosition;}",
                "precision mediump float;uniform sampler2D vSample;varying vec2 TexCoords;void main() {vec4 FragColor = texture2D(vSample,TexCoords);   gl_FragColor = FragColor;}");
        solidColorShader = new ShaderProgram("uniform mat4 uVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  gl_Position = uVPMatrix * vPosition;}",
                "precision mediump float;uniform vec4 uColor;void main() {   gl_FragColor = uColor;}");
        // Output is uColor scaled by the texel's alpha, so the colour comes out premultiplied,
        // which matches the GL_ONE blend factor set below.
        alphaTextShader = new ShaderProgram("uniform mat4 uVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  gl_Position = uVPMatrix * vPosition;}",
                "precision mediump float;uniform sampler2D vSample;uniform vec4 uColor;varying vec2 TexCoords;void main() {   gl_FragColor = texture2D(vSample,TexCoords).w*uColor;}");
        scaledSpriteShader = new ShaderProgram("uniform mat4 uVPMatrix;uniform float uScale;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  vec4 pos = vec4(vPosition.x*uScale,vPosition.y*uScale,0,1);  gl_Position = uVPMatrix * pos;}",
                "precision mediump float;uniform sampler2D vSample;varying vec2 TexCoords;void main() {vec4 FragColor = texture2D(vSample,TexCoords);   gl_FragColor = FragColor;}");
        cameraShader = new ShaderProgram("uniform mat4 uVPMatrix;uniform vec2 uCam;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  vec4 pos = vec4(vPosition.x-uCam.x,vPosition.y-uCam.y,0,1);  gl_Position = uVPMatrix * pos;}",
                "precision mediump float;uniform sampler2D vSample;varying vec2 TexCoords;void main() {vec4 FragColor = texture2D(vSample,TexCoords);   gl_FragColor = FragColor;}");
        scaledAlphaShader = new ShaderProgram("uniform mat4 uVPMatrix;uniform float uScale;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  vec4 pos = vec4(vPosition.x*uScale,vPosition.y*uScale,0,1);  gl_Position = uVPMatrix * pos;}",
                "precision mediump float;uniform sampler2D vSample;uniform vec4 uColor;varying vec2 TexCoords;void main() {   gl_FragColor = texture2D(vSample,TexCoords).w*uColor;}");
        // The gradient parameter is y = (TexCoords.y - uMinMax.y) / (uMinMax.x - uMinMax.y), which
        // blends uColor1 into uColor2. For example, with uMinMax (0.75, 0.25) a coordinate of 0.5
        // gives y = 0.5, an even mix.
        gradientShader = new ShaderProgram("uniform mat4 uVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  gl_Position = uVPMatrix * vPosition;}",
                "precision mediump float;uniform sampler2D vSample;uniform vec4 uColor1;uniform vec4 uColor2;uniform vec2 uMinMax;varying vec2 TexCoords;void main() {   float y = (TexCoords.y-uMinMax.y)/(uMinMax.x-uMinMax.y);   vec4 color = uColor1*(1.0-y)+uColor2*y;   gl_FragColor = texture2D(vSample,TexCoords).w*color;}");
        scaledGradientShader = new ShaderProgram("uniform mat4 uVPMatrix;uniform float uScale;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  vec4 pos = vec4(vPosition.x*uScale,vPosition.y*uScale,0,1);  gl_Position = uVPMatrix * pos;}",
                "precision mediump float;uniform sampler2D vSample;uniform vec4 uColor1;uniform vec4 uColor2;uniform vec2 uMinMax;varying vec2 TexCoords;void main() {   float y = (TexCoords.y-uMinMax.y)/(uMinMax.x-uMinMax.y);   vec4 color = uColor1*(1.0-y)+uColor2*y;   gl_FragColor = texture2D(vSample,TexCoords).w*color;}");
        gradientFillShader = new ShaderProgram("uniform mat4 uVPMatrix;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  gl_Position = uVPMatrix * vPosition;}",
                "precision mediump float;uniform sampler2D vSample;uniform vec4 uColor1;uniform vec4 uColor2;uniform vec2 uMinMax;varying vec2 TexCoords;void main() {   float y = (TexCoords.y-uMinMax.y)/(uMinMax.x-uMinMax.y);   vec4 color = uColor1*(1.0-y)+uColor2*y;   gl_FragColor = texture2D(vSample,TexCoords).w*color;}");
        scaledGradientFillShader = new ShaderProgram("uniform mat4 uVPMatrix;uniform float uScale;attribute vec4 vPosition;attribute vec2 vTexCoords;varying vec2 TexCoords;void main() {  TexCoords = vTexCoords;  vec4 pos = vec4(vPosition.x*uScale,vPosition.y*uScale,0,1);  gl_Position = uVPMatrix * pos;}",
                "precision mediump float;uniform sampler2D vSample;uniform vec4 uColor1;uniform vec4 uColor2;uniform vec2 uMinMax;varying vec2 TexCoords;void main() {   float y = (TexCoords.y-uMinMax.y)/(uMinMax.x-uMinMax.y);   vec4 color = uColor1*(1.0-y)+uColor2*y;   gl_FragColor = texture2D(vSample,TexCoords).w*color;}");

        // QuadBuilder is created after the shaders, at the same point in every surface creation.
        renderResources = new QuadBuilder();

        // Replaces the whole texture map, since textures from the previous context are no longer
        // valid.
        BitmapCache.textures = new HashMap<>();

        // Each drawable is loaded under a short string key, which other drawing code looks up.
        BitmapCache.textures.put("hl", BitmapCache.load(AppContext.context, R.drawable.hl));
        BitmapCache.textures.put("quad", BitmapCache.load(AppContext.context, R.drawable.quad));
        BitmapCache.textures.put("services", BitmapCache.load(AppContext.context, R.drawable.services));
        BitmapCache.textures.put("dialog04", BitmapCache.load(AppContext.context, R.drawable.dialog04));
        BitmapCache.textures.put("dialog3", BitmapCache.load(AppContext.context, R.drawable.dialog3));
        BitmapCache.textures.put("buttons", BitmapCache.load(AppContext.context, R.drawable.buttons));
        BitmapCache.textures.put("lbutton", BitmapCache.load(AppContext.context, R.drawable.lbutton));
        BitmapCache.textures.put("dialogimages", BitmapCache.load(AppContext.context, R.drawable.dialogimages));
        BitmapCache.textures.put("switches", BitmapCache.load(AppContext.context, R.drawable.switches));
        BitmapCache.textures.put("shadow", BitmapCache.load(AppContext.context, R.drawable.shadow));
        BitmapCache.textures.put("shadow2", BitmapCache.load(AppContext.context, R.drawable.shadow2));
        BitmapCache.textures.put("flags", BitmapCache.load(AppContext.context, R.drawable.flags));
        BitmapCache.textures.put("difficulty", BitmapCache.load(AppContext.context, R.drawable.difficulty));
        BitmapCache.textures.put("difficultyhl", BitmapCache.load(AppContext.context, R.drawable.difficultyhl));
        BitmapCache.textures.put("uistuff", BitmapCache.load(AppContext.context, R.drawable.uistuff));
        BitmapCache.textures.put("commons", BitmapCache.load(AppContext.context, R.drawable.commons));
        BitmapCache.textures.put("langborder", BitmapCache.load(AppContext.context, R.drawable.langborder));
        BitmapCache.textures.put("prelang", BitmapCache.load(AppContext.context, R.drawable.prelang));

        // Fonts are loaded from asset paths after the textures.
        defaultFont = new BitmapFont("fonts/default");
        boldFont = new BitmapFont("fonts/bold");
        blankFont = new BitmapFont();

        // A fresh clock starts the frame timing for the new surface.
        frameClock = new FrameClock();

        // This is the colour glClear fills with at the start of every frame.
        GLES20.glClearColor(1f, 1f, 1f, 1f); // white

        // Premultiplied-alpha blending: the source colour is added as is and the destination is
        // scaled by one minus the source alpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
