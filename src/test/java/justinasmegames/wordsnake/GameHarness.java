/*
 * Runs the real activity under Robolectric and drives it by hand. `start` resets shared static
 * state and launches; `frame` advances the renderer by exactly 33 ms; `send` turns renderer
 * coordinates into pixel touches. `tap`, `drag` and `trace` build gestures from these, with a
 * frame after each event so the renderer handles it in order.
 */
package justinasmegames.wordsnake;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.menu.GameSession;
import app.menu.GameSettings;
import app.menu.WordGame;
import app.model.Tile;
import app.render.GameRenderer;
import app.render.GameView;
import app.signin.SignInClient;

import com.google.android.gms.internal.ads.dh1;

import java.util.Locale;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import services.SignInConfig;

import widget.Button;

/**
 * Starts MainActivity on a 1080x1920 portrait surface and plays the GL thread's part (each frame
 * 33 ms) and a finger's, in the renderer's units.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public abstract class GameHarness {
    protected MainActivity activity;
    protected GameView view;
    protected GameRenderer renderer;

    @Before
    public void start() throws Exception {
        // The app keeps its state in statics, which live on from one test to the next.
        Locale.setDefault(Locale.ENGLISH);
        GameSettings.soundOn = true;
        GameSettings.paletteIndex = 5;
        SignInClient.signedIn = false;
        SignInClient.achievements.clear();
        SignInClient.scores.clear();
        SignInConfig.launchCount = 0;
        SignInConfig.ratingCount = 0;
        SignInConfig.ratedToday = false;
        // Reset like the other statics, so no calls or loaded state carry over from an earlier
        // test.
        dh1.loaded = false;
        dh1.calls.clear();
        WordGame.level = 1;
        launch();
    }

    protected void launch() throws Exception {
        // The app prints a stack trace for each of its files that does not exist yet.
        System.setErr(new java.io.PrintStream(java.io.OutputStream.nullOutputStream()));
        // Each launch builds a new activity, so tests can call this again to reload what the app
        // saved.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        renderer = view.renderer;
        renderer.onSurfaceCreated(null, null);
        // 1080 by 1920 is the configured 360 by 640 dp at xxhdpi's factor of 3; `send` assumes the
        // same pixel size.
        renderer.onSurfaceChanged(null, 1080, 1920);
        // One frame so the first screen is laid out before any input.
        frame();
    }

    protected GameSession session() {
        return renderer.gameSession;
    }

    protected void frame() throws Exception {
        // Backdating the last frame by 33 ms makes each call advance game time by one step,
        // however long the test really takes.
        renderer.frameClock.lastFrameTime = System.currentTimeMillis() - 33;
        renderer.onDrawFrame(null);
        // Runs main-thread work the frame posted, such as toasts and started activities, so tests
        // can see it at once.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Frames for that much game time, then until what is drawn is the screen that takes input.
     */
    protected void frames(double seconds) throws Exception {
        // The number of steps is rounded: 0.3 s gives round(9.09) = 9 frames.
        for (int n = (int) Math.round(seconds / 0.033); n > 0; n--) frame();
        // At most 10 more frames, stopping as soon as the drawn layout matches the screen mode, so
        // a transition that never ends cannot hang the test.
        for (int n = 0; n < 10 && GameSession.layoutMode != GameSession.screenMode; n++) frame();
    }

    protected void send(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // x runs from -aspectRatio to aspectRatio and y from -1 at the bottom to 1 at the top. So
        // x 0 becomes pixel 540, y 1 becomes pixel row 0 and y -1 becomes 1920.
        float px = (x / GameRenderer.aspectRatio + 1) / 2 * 1080;
        float py = (1 - y) / 2 * 1920;
        // Down and event time are the same instant, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
    }

    protected void tap(float x, float y) throws Exception {
        send(MotionEvent.ACTION_DOWN, x, y);
        frame();
        send(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    protected void tap(Object button) throws Exception {
        // Taps the centre of the button's quad, then waits 0.3 s so any animation it starts can
        // run.
        tap(((Button) button).quad.x, ((Button) button).quad.y);
        frames(0.3);
    }

    /**
     * Down on the first point, moves through the others a frame each, up on the last.
     */
    protected void drag(float... xy) throws Exception {
        // Needs at least one x, y pair, and pairs must be complete; with one pair the finger goes
        // down and up on the same point.
        send(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        frame();
        for (int i = 2; i < xy.length; i += 2) {
            send(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
            frame();
        }
        send(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        frame();
    }

    /**
     * Traces the cells given, through their centres.
     */
    protected void trace(Iterable<?> cells) throws Exception {
        java.util.ArrayList<Float> points = new java.util.ArrayList<>();
        for (Object cell : cells) {
            // Each cell must be an `Integer` key of `WordGame.tiles`; a tile's x and y are where
            // the finger is placed.
            Tile tile = WordGame.tiles.get((Integer) cell);
            points.add(tile.x);
            points.add(tile.y);
        }
        float[] xy = new float[points.size()];
        for (int i = 0; i < xy.length; i++) xy[i] = points.get(i);
        drag(xy);
    }
}
