/*
 * Fills the shared statics, loads the sounds and shows the GL view at creation. It forwards pause
 * and resume to the view so rendering stops and restarts with the activity. The static sound and
 * vibration helpers rely on state set in onCreate, so they work only after it has run.
 */
package justinasmegames.wordsnake;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;

import app.menu.GameSettings;
import app.render.AppContext;
import app.render.GameView;
import app.render.TouchInput;

import java.util.Vector;

/**
 * Shows the game view and plays the game's sounds and vibrations.
 */
public final class MainActivity extends Activity {
    private static SoundPool sounds;
    private static int click;
    private static int found;
    private GameView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppContext must be filled before the view exists, because GameView reads
        // touchInputs.get(0) on every touch.
        AppContext.context = this;
        AppContext.touchInputs = new Vector<>();
        AppContext.touchInputs.add(new TouchInput());
        // Two streams let a click and a found-word sound play together.
        sounds = new SoundPool.Builder().setMaxStreams(2).build();
        click = sounds.load(this, R.raw.click, 1);
        found = sounds.load(this, R.raw.found, 1);
        view = new GameView(this);
        setContentView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
    }

    public static void vibrate(int ms) {
        ((Vibrator) AppContext.context.getSystemService(VIBRATOR_SERVICE)).vibrate(ms);
    }

    /**
     * The sound of a found word.
     */
    public static void playSound() {
        // Silent when GameSettings.soundOn is false. The play arguments are full left and right
        // volume, priority 0, no loop and normal rate.
        if (GameSettings.soundOn) sounds.play(found, 1f, 1f, 0, 0, 1f);
    }

    public static void playClick() {
        if (GameSettings.soundOn) sounds.play(click, 1f, 1f, 0, 0, 1f);
    }
}
