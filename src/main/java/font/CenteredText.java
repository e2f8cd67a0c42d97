package font;

import app.render.GameRenderer;

public final class CenteredText extends TextLabel {

    /**
     * Alignment 3 selects layoutCentered, so the text is centered on x = 0 rather than starting
     * there.
     */
    public CenteredText(String text, float y, float size) {
        /*
         * Creates a centered label at x = 0
         * */
        super(text, 0, y, size, 3);
    }

    /**
     * Runs from the TextLabel constructor before this class's constructor body, so it must not
     * rely on fields of this class.
     */
    @Override
    public final void rebuild() {
        /*
         * Lays the text out again into quads, using the bold font
         * */
        quads = this.alignment == 3 ? GameRenderer.boldFont.layoutCentered(this.text, this.x, this.y, this.size) : (this.alignment == 2 ? GameRenderer.boldFont.layoutRight(this.text, this.x, this.y, this.size) : GameRenderer.boldFont.layoutLeft(this.text, this.x, this.y, this.size));
    }
}
