/*
 * Per-pointer state written by the view on the UI thread and read by the renderer; the blocking
 * deque carries the samples between the two.
 */
package app.render;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * One pointer. The view queues presses and lifts and keeps the latest position; the renderer
 * turns the queue into phases 1 pressed, 2 held, 3 released and 4 idle.
 */
public final class TouchInput {
    public final LinkedBlockingDeque<TouchSample> events = new LinkedBlockingDeque<>();
    /**
     * Starts idle.
     */
    public int phase = 4;
    public float x;
    public float y;
    public float currentX;
    public float currentY;
    public int queued;
}
