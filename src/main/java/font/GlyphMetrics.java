package font;

public final class GlyphMetrics extends GlyphRegion {
    public final float xOffset; // offset from cursor x
    public final float yOffset; // offset from baseline
    /**
     * All three are fractions of the atlas side, like width and height, and get multiplied by a
     * size scale during layout.
     */
    public final float xAdvance; // how much to advance cursor after this glyph

    public GlyphMetrics(float[] uv, float width, float height,
                        float xOffset, float yOffset, float xAdvance) {
        super(uv, width, height);
        this.xOffset  = xOffset;
        this.yOffset  = yOffset;
        this.xAdvance = xAdvance;
    }
}
