/*
 * Runs a script of taps, drags, waits and shows against the launched activity. start sets the
 * locale and seeds the files folder, then run parses each line, converts pixels to renderer
 * coordinates and steps frames. Each frame gathers side effects into offScreen: process end,
 * toasts, started activities, vibration, sounds, sign-in and ad calls. show prints the current
 * screen and dialog widgets, then prints and clears that list.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;

import app.menu.GameSession;
import app.menu.GameSettings;
import app.menu.MainMenu;
import app.menu.MenuScreen;
import app.menu.WordGame;
import app.model.Tile;
import app.model.WordEntry;
import app.render.GameRenderer;

import app.signin.SignInClient;

import com.google.android.gms.internal.ads.dh1;
import app.menu.GameBar;

import font.TextLabel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import justinasmegames.wordsnake.GameHarness;
import justinasmegames.wordsnake.MainActivity;
import justinasmegames.wordsnake.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import widget.Button;
import widget.ImageButton;
import widget.LetterButton;
import widget.Menu;
import widget.ToggleSwitch;

/**
 * The device stand-in, run by Robolectric: it starts MainActivity, plays the GL thread's part on a
 * 1080x1920 portrait surface (each frame 33 ms of game time) and a finger's part from a script,
 * and prints the screen as text. Properties: script (a file), data (the app's files folder, read
 * at start and written back at the end), locale (the phone's language, default en).
 */
public class Device extends GameHarness {
    static final int W = 1080, H = 1920;
    final List<String> offScreen = new ArrayList<>();
    int toasts, calls, adCalls;
    boolean ended;

    @Override
    public void start() throws Exception {
        Locale.setDefault(new Locale(System.getProperty("locale", "en")));
        String data = System.getProperty("data");
        if (data != null) copy(new File(data), RuntimeEnvironment.getApplication().getFilesDir());
        launch();
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        List<String> lines = script == null ? List.of("show") : Files.readAllLines(new File(script).toPath());
        for (String line : lines) {
            if (ended) break;
            String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
            if (f[0].equals("tap")) {
                touch(MotionEvent.ACTION_DOWN, f, 1);
                frame();
                touch(MotionEvent.ACTION_UP, f, 1);
                frame();
            } else if (f[0].equals("drag")) {
                touch(MotionEvent.ACTION_DOWN, f, 1);
                frame();
                for (int p = 3; p + 1 < f.length; p += 2) {
                    float x0 = Float.parseFloat(f[p - 2]), y0 = Float.parseFloat(f[p - 1]);
                    float x1 = Float.parseFloat(f[p]), y1 = Float.parseFloat(f[p + 1]);
                    // Unlike a real finger, each drag segment is sent as exactly four evenly
                    // spaced moves, one per frame; from 100,100 to 500,100 the moves land at x
                    // 200, 300, 400 and 500.
                    for (int s = 1; s <= 4; s++) {
                        pixels(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * s / 4, y0 + (y1 - y0) * s / 4);
                        frame();
                    }
                }
                touch(MotionEvent.ACTION_UP, f, f.length - 2);
                frame();
            } else if (f[0].equals("wait")) {
                // Waits are rounded to whole frames, so "wait 1" gives round(1 / 0.033) = 30
                // frames and "wait 0.01" gives none.
                for (int n = (int) Math.round(Double.parseDouble(f[1]) / 0.033); n > 0; n--) frame();
            } else if (f[0].equals("show")) {
                show();
            }
        }
        String data = System.getProperty("data");
        if (data != null) copy(RuntimeEnvironment.getApplication().getFilesDir(), new File(data));
    }

    void touch(int action, String[] f, int i) {
        pixels(action, Float.parseFloat(f[i]), Float.parseFloat(f[i + 1]));
    }

    void pixels(int action, float x, float y) {
        // Pixel x 540 maps to 0 and y 0 maps to 1, the top edge, while y 1920 maps to -1; x is
        // then scaled by the renderer's aspect ratio.
        send(action, (2 * x / W - 1) * GameRenderer.aspectRatio, 1 - 2 * y / H);
    }

    @Override
    protected void frame() throws Exception {
        super.frame();
        if (ShadowProcess.wasKilled(android.os.Process.myPid()) && !ended) {
            ended = true;
            offScreen.add("the process ended");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            offScreen.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            offScreen.add("activity started: " + describe(intent));
        }
        long ms = shadowOf((Vibrator) activity.getSystemService(Vibrator.class)).getMilliseconds();
        if (ms > 0) {
            offScreen.add("vibration: " + ms + " ms");
            org.robolectric.shadows.ShadowVibrator.reset();
        }
        Field field = MainActivity.class.getDeclaredField("sounds");
        field.setAccessible(true);
        SoundPool sounds = (SoundPool) field.get(null);
        int clicks = shadowOf(sounds).getResourcePlaybacks(R.raw.click).size();
        int found = shadowOf(sounds).getResourcePlaybacks(R.raw.found).size();
        for (int n = 0; n < clicks; n++) offScreen.add("sound: click");
        for (int n = 0; n < found; n++) offScreen.add("sound: word found");
        shadowOf(sounds).clearPlayed();
        for (; calls < SignInClient.calls.size(); calls++) offScreen.add("Play Games: " + SignInClient.calls.get(calls));
        for (; adCalls < dh1.calls.size(); adCalls++) offScreen.add("ad: " + dh1.calls.get(adCalls));
    }

    static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) s.append(' ').append(intent.getData());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                s.append(" [").append(key).append(": ").append(value instanceof Intent ? describe((Intent) value) : value).append(']');
            }
        }
        return s.toString();
    }

    static String at(float x, float y) {
        return "(" + Math.round((x / GameRenderer.aspectRatio + 1) / 2 * W) + ", " + Math.round((1 - y) / 2 * H) + ")";
    }

    void show() throws Exception {
        frames(0);
        GameSession session = renderer.gameSession;
        String[] names = {"", "game", "custom game", "statistics", "title"};
        System.out.println("== screen: " + names[GameSession.layoutMode] + ", palette " + GameSettings.paletteIndex
                + ", sound " + (GameSettings.soundOn ? "on" : "off"));
        Object screen = GameSession.layoutMode == 4 ? session.menu : GameSession.layoutMode == 2 ? session.newGame
                : GameSession.layoutMode == 3 ? session.statistics : session.game.gameBar;
        if (GameSession.layoutMode == 1) showGame(session.game);
        for (Field field : screen.getClass().getFields()) {
            Object value = field.get(screen);
            String name = field.getName();
            if (name.equals("levelLabel") && !MenuScreen.hasSavedGame) continue;
            if (name.equals("signInButton") && SignInClient.signedIn) continue;
            if ((name.equals("leaderboardButton") || name.equals("achievementsButton")) && !SignInClient.signedIn) continue;
            if (screen instanceof GameBar && !gameControl(session.game, name)) continue;
            if (!MainMenu.menuActive || !(value instanceof Button)) item(name, value);
        }
        if (!MainMenu.menuActive) item("menuButton", session.updater.menuButton);
        if (MainMenu.menuActive) {
            Menu menu = MainMenu.currentDialog;
            String dialog = menu == MainMenu.mainDialog ? "settings" : menu == MainMenu.shareDialog ? "info"
                    : menu == MainMenu.languageDialog ? "language" : "rate";
            System.out.println("== dialog: " + dialog + (menu.opening ? " (opening)" : ""));
            String[] lists = {"titles", "labels", "iconButtons", "choiceButtons", "switches", "buttons", "languageButtons"};
            for (String list : lists) {
                List<?> items = (List<?>) Menu.class.getField(list).get(menu);
                for (int i = 0; i < items.size(); i++) item(list + "[" + i + "]", items.get(i));
            }
        }
        System.out.println("== off the screen since the last show:");
        for (String line : offScreen) System.out.println("  " + line);
        offScreen.clear();
    }

    static boolean gameControl(WordGame game, String name) {
        boolean tracing = !game.currentText.equals("");
        switch (name) {
            case "wordLabel": return tracing;
            case "foundLabel": case "categoryLabel": return !tracing && !WordGame.levelDone;
            case "letterHintButton": return !tracing && !WordGame.levelDone && game.hintAvailable;
            case "revealHintButton": return !tracing && !WordGame.levelDone && game.hintReady;
            case "doneMarker": case "nextButton": return !tracing && WordGame.levelDone;
            case "timer": return game.gameBar.timer.visible;
            default: return name.equals("homeButton");
        }
    }

    static void item(String name, Object value) {
        if (value instanceof widget.Marker) value = ((widget.Marker) value).label;
        if (value instanceof widget.TimerDisplay) value = ((widget.TimerDisplay) value).label;
        if (value instanceof TextLabel) {
            TextLabel label = (TextLabel) value;
            if (!label.text.equals("")) System.out.println("  text " + name + ": \"" + label.text + "\"");
        } else if (value instanceof Button) {
            Button button = (Button) value;
            String extra = value instanceof ImageButton ? " \"" + ((ImageButton) value).label.text + "\""
                    : value instanceof ToggleSwitch ? (((ToggleSwitch) value).on ? " on" : " off")
                    : value instanceof LetterButton && !name.equals("languageButton") ? " " + ((LetterButton) value).language : "";
            System.out.println("  button " + name + extra + " at " + at(button.quad.x, button.quad.y));
        }
    }

    static void showGame(WordGame game) {
        System.out.println("  " + (WordGame.progressEnabled ? "level " + WordGame.level : "free game")
                + ", grid " + WordGame.gridRows + "x" + WordGame.gridCols + ", timer " + game.gameBar.timerText
                + (WordGame.levelDone ? ", level done" : ""));
        for (int r = 0; r < WordGame.gridRows; r++) {
            StringBuilder row = new StringBuilder("  row " + r + ":");
            for (int c = 0; c < WordGame.gridCols; c++) row.append(' ').append(WordGame.tiles.get(r * WordGame.gridCols + c).letter);
            System.out.println(row);
        }
        for (Object o : WordGame.foundWords) {
            WordEntry entry = (WordEntry) o;
            StringBuilder cells = new StringBuilder();
            for (Object cell : entry.cells) {
                Tile tile = WordGame.tiles.get((Integer) cell);
                cells.append(" [").append(tile.row).append(',').append(tile.col).append(' ').append(at(tile.x, tile.y)).append(']');
            }
            System.out.println("  word " + entry.word + (entry.foundIndex > -1 ? " found" : "") + (entry.hinted ? " hinted" : "") + ":" + cells);
        }
    }

    static void copy(File from, File to) throws Exception {
        to.mkdirs();
        File[] list = from.listFiles();
        if (list == null) return;
        // Only plain files at the top level are copied; subfolders are skipped, and a file missing
        // from one side is not deleted on the other.
        for (File file : list) {
            if (file.isFile()) Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
