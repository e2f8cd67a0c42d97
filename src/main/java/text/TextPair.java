/*
 * Splits one centred layout into two glyph lists so each part can be coloured on its own.
 */
package text;

import app.render.GameRenderer;

import java.util.Vector;

/**
 * Two texts laid out as one centred line, "first second", whose glyph quads are kept apart so
 * each part can be drawn in its own colour.
 */
public final class TextPair {
    public final Vector first = new Vector();
    public final Vector second = new Vector();

    public TextPair(String first, String second, float y, float size) {
        Vector quads = GameRenderer.defaultFont.layoutCentered(first + " " + second, 0, y, size);
        // first.length() is the String parameter's length, not the Vector's size. Glyphs 0 to that
        // length go to first, so the separating space lands there too. Example: "Level" puts quads
        // 0 to 5 in first. This matches characters only if layoutCentered gives one quad per
        // character.
        for (int i = 0; i < quads.size(); i++) {
            (i <= first.length() ? this.first : this.second).add(quads.get(i));
        }
    }
}
