/*
 * Holds the timer label together with the visibility flag and the blink state: the running flag,
 * the time and the count that its animation reads and updates.
 */
package widget;

import font.TextLabel;

/**
 * The game bar's timer; it blinks after a hint has added time.
 */
public final class TimerDisplay {
    public final TextLabel label;
    public boolean visible;
    public boolean blinking;
    public double blinkTime;
    public int blinkCount;

    public TimerDisplay(TextLabel label) {
        this.label = label;
    }
}
