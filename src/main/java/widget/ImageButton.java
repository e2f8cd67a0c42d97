/*
 * A button centred on x = 0, drawn from a 4×1 atlas where cell 0 is the face, cell 1 the pressed
 * face and cell 2 the shadow. The background quad also serves as the hit area. Pressing swaps the
 * cell without scaling. refresh makes four draw calls, back to front.
 */
package widget;

import static app.render.GameRenderer.boldFont;
import static app.render.GameRenderer.gradientFillShader;
import static app.render.GameRenderer.renderResources;
import static app.render.GameRenderer.spriteShader;

import app.render.Quad;

import font.CenteredText;

import layout.Grid;

/**
 * A wide button across the screen's middle with a bold label. Its texture holds the face, the
 * pressed face and the shadow.
 */
public final class ImageButton extends Button {
    public final Quad background;
    public final Quad shadow;
    public final CenteredText label;
    public final int textureId;

    public ImageButton(float y, float halfWidth, float halfHeight, String text, float textSize, int textureId) {
        this.textureId = textureId;
        // This Grid is the same object that show changes and that set reads, so changing index
        // picks the face.
        this.cell = new Grid(4, 1, 0);
        this.background = new Quad(0, y, halfWidth, halfHeight, cell);
        // The shadow is centred on the button's bottom edge and is 0.15 of its half height, so it
        // straddles that edge.
        this.shadow = new Quad(0, y - halfHeight, halfWidth, halfHeight * 0.15f, new Grid(4, 1, 2));
        this.label = new CenteredText(text, y, textSize);
        this.quad = background;
    }

    @Override
    protected void show(boolean pressed) {
        cell.index = pressed ? 1 : 0;
        quad.set(cell, 1f);
    }

    /**
     * Draws the button: face, colour fill, shadow, then the label.
     */
    public void refresh() {
        renderResources.drawTextured(spriteShader, background.vertices, textureId);
        // drawQuad passes the face's v1 and v2 as uMinMax, so the gradient spans exactly this
        // cell's rows.
        renderResources.drawQuad(gradientFillShader, background.vertices, textureId);
        renderResources.drawTextured(spriteShader, shadow.vertices, textureId);
        // The label's glyph quads go out in one batch, using the value that boldFont.textColor()
        // returns as the texture id.
        renderResources.drawColored(spriteShader, label.quads, boldFont.textColor());
    }
}
