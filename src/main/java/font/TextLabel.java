package font;

import app.render.GameRenderer;

import java.util.Vector;

public class TextLabel {

    public String text;
    public final float x;
    public final float y;
    public final float size;
    public final int alignment;
    /**
     * Empty text gives an empty Vector.
     */
    public Vector quads; // one float[] quad per glyph

    public TextLabel(String text,
                     float x, float y,
                     float size,
                     int alignment) {
        this.text      = text;
        this.x         = x;
        this.y         = y;
        this.size      = size;
        this.alignment = alignment;
        // rebuild is overridable, so a subclass override runs here before the subclass is fully
        // built. The GameRenderer fonts must already be loaded.
        this.rebuild();
    }

    public void rebuild() {
        /*
        * Lays the text out again into quads; 3 = centered, 2 = right, otherwise left
        * */
        this.quads = this.alignment == 3 ? GameRenderer.defaultFont.layoutCentered(this.text, this.x, this.y, this.size) : (this.alignment == 2 ? GameRenderer.defaultFont.layoutRight(this.text, this.x, this.y, this.size) : GameRenderer.defaultFont.layoutLeft(this.text, this.x, this.y, this.size));
    }

    /**
     * Assigning text directly leaves quads stale. This method keeps the two in step.
     */
    public final void setText(String text) {
        /*
        * Call this when changing text, it will rebuild
        * */
        this.text = text;
        this.rebuild();
    }
}
