/*
 * Pairs two colour arrays by reference, with no copy, so later writes to a passed array show
 * through the entry.
 */
package model;

/**
 * A background palette: the primary colour of the backdrops and the secondary colour of bars and
 * buttons, each r, g, b, a.
 */
public final class PaletteEntry {
    public final float[] primary;
    public final float[] secondary;

    public PaletteEntry(float[] primary, float[] secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
