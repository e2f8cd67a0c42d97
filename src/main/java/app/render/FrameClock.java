/*
 * Keeps one timestamp, taken when the object is created, for measuring frame gaps.
 */
package app.render;

/**
 * The renderer's frame clock: the last frame's time in ms.
 */
public final class FrameClock {
    public long lastFrameTime = System.currentTimeMillis();
}
