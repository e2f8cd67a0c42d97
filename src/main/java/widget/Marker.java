/*
 * Holds the level-done label and the visibility flag and elapsed time that its blinking is driven
 * by.
 */
package widget;

import font.TextLabel;

/**
 * The blinking text shown when a level is done.
 */
public final class Marker {
    public final TextLabel label;
    public boolean visible;
    public double elapsed;

    public Marker(TextLabel label) {
        this.label = label;
    }
}
