package font;

public class GlyphRegion {

    public final float[] uv;  // [u1, u2, v1, v2]
    /**
     * Not final because BitmapFont overwrites the space glyph's width after loading.
     */
    public float width;      // fraction of the atlas size
    public final float height;     // fraction of the atlas size

    public GlyphRegion(float[] uv, float width, float height) {
        this.uv = uv;
        this.width = width;
        this.height = height;
    }
}
