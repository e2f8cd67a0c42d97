/*
 * Creates the GL ES 2 surface with a GameRenderer and turns each touch into TouchInput state for
 * the renderer to read. Only the first TouchInput is ever fed. Presses and lifts are queued as
 * samples, while every event, moves included, updates the current position.
 */
package app.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The GL ES 2 surface the activity shows. Touches are turned into the renderer's units: x from
 * -aspectRatio at the left edge to aspectRatio at the right, y from 1 at the top to -1 at the
 * bottom.
 */
public final class GameView extends GLSurfaceView {
    public static int surfaceWidth;
    public static int surfaceHeight;
    public final GameRenderer renderer;

    public GameView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        renderer = new GameRenderer();
        setRenderer(renderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchInput input = AppContext.touchInputs.get(0);
        // Example: with surfaceWidth 1000 and aspectRatio 0.5, a touch at x 750 gives (1.5 − 1) ×
        // 0.5 = 0.25.
        float x = (2f * event.getX() / surfaceWidth - 1f) * GameRenderer.aspectRatio;
        float y = 1f - 2f * event.getY() / surfaceHeight;
        int action = event.getActionMasked();
        // Only down and up become samples; moves and other actions change currentX and currentY
        // and nothing else.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            input.events.add(new TouchSample(action == MotionEvent.ACTION_DOWN, x, y));
        }
        input.currentX = x;
        input.currentY = y;
        return true;
    }
}
