/*
 * Loads glyph rectangles from a text font descriptor asset and turns strings into textured quads.
 * Two constructors fill the shared glyph map: the no-argument one reads only positions and sizes,
 * and the named one also reads offsets and advances. Both convert atlas pixels to fractions of the
 * atlas side through toUvRect, whose branch depends on the mode set first. The layout methods then
 * scale every glyph by the height of '0' (code 48), measure unknown characters as the space glyph
 * (code 32), and return one quad per character.
 */
package font;

import app.render.AppContext;
import geometry.QuadBuilder;
import graphics.BitmapCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

public final class BitmapFont {
    /*
    * A class that reads a .fnt file and provides layout logic for text rendering. Returns quads for textured glyphs.
    * Stores mapping of char->GlyphRegion. Provides text layout (string -> vector of quads)
    *
    * - 0 = texture atlas
    * - 1 = bitmap font
    * */

    public final int mode; // 0 = texture atlas, 1 = bitmap font

    // Glyphs by character code
    public HashMap<Integer, GlyphRegion> glyphs;

    /**
     * Atlas-mode font with 4 px padding. Only id, x, y, width and height are read, so entries are
     * plain GlyphRegion. Only scaledWidth, scaledHeight and charQuad work with it, because the layout
     * methods cast entries to GlyphMetrics.
     */
    public BitmapFont() {
        mode = 0;
        padding = 4;
        // The atlas is loaded through the shared context, so AppContext.context must be set before
        // this constructor runs. padding is assigned above because toUvRect reads it while
        // parsing.
        texture = BitmapCache.load(AppContext.context, "fonts/native.webp");
        glyphs  = new HashMap<>();

        try {
            BufferedReader reqBR;
            String line;
            int lineNumber = 1;
            int numberChars = 100;
            reqBR = new BufferedReader(new InputStreamReader(AppContext.context.getAssets().open("fonts/native.fnt"), "UTF-8"));
            while ((line = reqBR.readLine()) != null) {
                if (lineNumber == 4) {
                    numberChars = Integer.parseInt(line.substring(12));
                } else if (lineNumber > 4 && lineNumber <= numberChars + 4) {
                    // Fields are read by fixed column positions: each substring skips a known
                    // label width, and each value ends at the next space. A value with no trailing
                    // space makes indexOf return -1, and substring then throws.
                    line = line.substring(8);
                    String sID = line.substring(0, line.indexOf(" "));
                    int id = Integer.parseInt(sID);
                    line = line.substring(10);
                    String sX = line.substring(0, line.indexOf(" "));
                    int x = Integer.parseInt(sX);
                    line = line.substring(7);
                    String sY = line.substring(0, line.indexOf(" "));
                    int y = Integer.parseInt(sY);
                    line = line.substring(11);
                    String sW = line.substring(0, line.indexOf(" "));
                    int w = Integer.parseInt(sW);
                    line = line.substring(12);
                    String sH = line.substring(0, line.indexOf(" "));
                    int h = Integer.parseInt(sH);

                    // For example x=100, y=200, w=50, h=60 with 4 px padding gives about [0.0488,
                    // 0.0693, 0.0977, 0.1230].
                    float[] uv = toUvRect((float) x, (float) y, (float) w, (float) h, 2048);
                    // Sizes are stored as fractions of the 2048 px atlas side, so a glyph 128 px
                    // tall gives 0.0625.
                    float widthFraction = (float) w / 2048;
                    float heightFraction = (float) h / 2048;

                    glyphs.put(id, new GlyphRegion(uv, widthFraction, heightFraction));
                }
                lineNumber++;
            }
            reqBR.close();
        } catch (IOException e) {
            // A read failure is only printed, and the map keeps whatever glyphs were parsed so
            // far. The space fix below still needs code 32 to be present.
            e.printStackTrace();
        }

        // Fix Spaces
        glyphs.get(32).width = (float) 40 / 2048;
    }

    /**
     * Returns [u1, u2, v1, v2] as fractions of atlasSize. In mode 0 the far edges are pulled in by
     * twice the padding, which is 8/2048 ≈ 0.0039 with padding 4. Other modes convert the
     * rectangle unchanged.
     */
    public final float[] toUvRect(float x, float y, float w, float h, int atlasSize) {
        switch (mode) {
            case 0 -> {
                /* PADDED */
                float[] uv = new float[4];
                uv[0] = x / (float) atlasSize;
                float paddingFraction = (float) padding * 2 / (float) atlasSize;
                uv[1] = w / (float) atlasSize + uv[0] - paddingFraction;
                uv[2] = y / (float) atlasSize;
                uv[3] = h / (float) atlasSize + uv[2] - paddingFraction;

                return uv;
            }
            default -> {
                /* RAW */
                float[] uv = new float[4];
                uv[0] = x / (float) atlasSize;
                uv[1] = w / (float) atlasSize + uv[0];
                uv[2] = y / (float) atlasSize;
                uv[3] = h / (float) atlasSize + uv[2];

                return uv;
            }
        }
    }

    public final float scaledWidth(char c, float fontSizePx) {
        // Scale maps the height fraction of '0' to fontSizePx. With a height of 0.0625 at 32 px,
        // scale is 512 and '0' measures 32. If code 48 is absent, get returns null and this line
        // throws NullPointerException.
        float scale = fontSizePx / this.glyphs.get(48).height;
        // A character with no glyph is measured as a space.
        c = this.glyphs.get((int)c) != null ? c : 32;
        return this.glyphs.get((int)c).width * scale;
    }

    public final float scaledHeight(char c, float fontSizePx) {
        float scale = fontSizePx / this.glyphs.get(48).height;
        c = this.glyphs.get((int)c) != null ? c : 32;
        return this.glyphs.get((int)c).height * scale;
    }

    public final float textAdvance(float fontSizePx, String text) {
        int len = text.length();
        // Uses twice the scaledWidth scale, matching the layout methods. It must stay in step with
        // them. An empty string gives 0.
        float scale = 2 * fontSizePx / this.glyphs.get(48).height;

        float advance = 0.0f;
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            c = this.glyphs.get((int)c) != null ? c : 32;
            // The cast only succeeds on GlyphMetrics entries, that is, on fonts built by the named
            // constructor.
            advance += ((GlyphMetrics) this.glyphs.get((int)c)).xAdvance * scale;
        }

        // The sum is negated so that callers can add it to a start x, which shifts the text left
        // by its full width.
        return -advance;
    }

    public final float[] charQuad(char c, float x, float y, float fontSizePx) {
        float[] uv;
        c = this.glyphs.get((int)c) != null ? c : 32;
        float scale = fontSizePx / this.glyphs.get(48).height;
        // Uses the single, not doubled, scale and ignores offsets, so the quad size matches
        // scaledWidth and scaledHeight.
        uv = QuadBuilder.quad(x, y, this.glyphs.get((int)c).width * scale, this.glyphs.get((int)c).height * scale, this.glyphs.get((int)c).uv);
        return uv;
    }

    public final Vector layoutRight(String text, float x, float y, float fontSizePx) {
        Vector quads = new Vector();
        if (text.equals("")) return quads;

        float[] quad;
        int len = text.length();
        float scale = 2 * fontSizePx / this.glyphs.get(48).height;
        // The baseline lies fontSizePx below y, plus the yOffset of '0'. Each glyph is placed at
        // baselineY minus its own yOffset, so '0' itself starts exactly at y + fontSizePx.
        float baselineY = (y + fontSizePx) + ((GlyphMetrics) this.glyphs.get(48)).yOffset * scale;

        // Adding the negative total width moves the start left, so the last advance ends near x.
        float advance = this.textAdvance(fontSizePx, text);
        // Subtracting the first glyph's xOffset lines up its left edge with x. If that character
        // has no glyph, the start stays at x.
        float cursor_x = this.glyphs.get((int)text.charAt(0)) != null ? x - ((GlyphMetrics) this.glyphs.get((int)text.charAt(0))).xOffset * scale : x;
        cursor_x += advance;

        for (int i = 0; i < len; ++i) {
            char c = text.charAt(i);
            c = this.glyphs.get((int)c) != null ? c : 32;
            // The quad sits at the cursor plus the glyph's xOffset, lowered from the baseline by
            // its yOffset, and is sized by width and height times scale.
            quad = QuadBuilder.quadAt(((GlyphMetrics) this.glyphs.get((int)c)).xOffset * scale + cursor_x, baselineY - ((GlyphMetrics) this.glyphs.get((int)c)).yOffset * scale, this.glyphs.get((int)c).width * scale, this.glyphs.get((int)c).height * scale, this.glyphs.get((int)c).uv);
            cursor_x += ((GlyphMetrics) this.glyphs.get((int)c)).xAdvance * scale;
            quads.add(quad);
        }
        return quads;
    }

    public final Vector layoutCentered(String text, float x, float y, float fontSizePx) {
        Vector quads = new Vector();
        if (text.equals("")) return quads;

        float[] quad;
        int len = text.length();
        float scale = 2 * fontSizePx / this.glyphs.get(48).height;
        float baselineY = (y + fontSizePx) + ((GlyphMetrics) this.glyphs.get(48)).yOffset * scale;

        // Half the negative width shifts the start left so the text is centered on x.
        float halfAdvance = this.textAdvance(fontSizePx, text) / 2;
        float cursor_x = this.glyphs.get((int)text.charAt(0)) != null ? x - ((GlyphMetrics) this.glyphs.get((int)text.charAt(0))).xOffset * scale : x;
        cursor_x += halfAdvance;

        for (int i = 0; i < len; ++i) {
            char c = text.charAt(i);
            c = this.glyphs.get((int)c) != null ? c : 32;
            quad = QuadBuilder.quadAt(((GlyphMetrics) this.glyphs.get((int)c)).xOffset * scale + cursor_x, baselineY - ((GlyphMetrics) this.glyphs.get((int)c)).yOffset * scale, this.glyphs.get((int)c).width * scale, this.glyphs.get((int)c).height * scale, this.glyphs.get((int)c).uv);
            cursor_x += ((GlyphMetrics) this.glyphs.get((int)c)).xAdvance * scale;
            quads.add(quad);
        }
        return quads;
    }

    public final Vector layoutLeft(String text, float x, float y, float fontSizePx) {
        Vector quads = new Vector();
        if (text.equals("")) return quads;

        float[] quad;
        int len = text.length();
        float scale = 2 * fontSizePx / this.glyphs.get(48).height;
        float baselineY = (y + fontSizePx) + ((GlyphMetrics) this.glyphs.get(48)).yOffset * scale;

        // There is no width shift, so the text starts at x and runs to the right.
        float cursor_x = this.glyphs.get((int)text.charAt(0)) != null ? x - ((GlyphMetrics) this.glyphs.get((int)text.charAt(0))).xOffset * scale : x;

        for (int i = 0; i < len; ++i) {
            char c = text.charAt(i);
            c = this.glyphs.get((int)c) != null ? c : 32;
            quad = QuadBuilder.quadAt(((GlyphMetrics) this.glyphs.get((int)c)).xOffset * scale + cursor_x, baselineY - ((GlyphMetrics) this.glyphs.get((int)c)).yOffset * scale, this.glyphs.get((int)c).width * scale, this.glyphs.get((int)c).height * scale, this.glyphs.get((int)c).uv);
            cursor_x += ((GlyphMetrics) this.glyphs.get((int)c)).xAdvance * scale;
            quads.add(quad);
        }

        return quads;
    }

    /* Returns the texture resource ID */
    public final int textColor() {
        // Both branches return the loaded atlas handle, because the named constructor stores that
        // handle in padding and the atlas size in texture.
        switch (mode) {
            case 0 -> {
                /* ATLAS MODE */
                return this.texture;
            }
            default -> {
                /* BITMAP FONT MODE */
                return this.padding;
            }
        }
    }

    // Texture handle or atlas size, and padding or texture handle, depending on the mode
    public final int texture;
    /**
     * In mode 0 this is the padding in pixels that toUvRect subtracts. In mode 1 it holds the
     * atlas handle, and toUvRect ignores it.
     */
    public final int padding;

    public BitmapFont(String fontName) {
        mode = 1;
        String fntFile = fontName.concat(".fnt");
        String atlasFile = fontName.concat(".webp");
        // Atlas side in pixels for this mode. Every fraction below divides by it.
        texture = 2048;
        padding = BitmapCache.load(AppContext.context, atlasFile);
        glyphs  = new HashMap<>();

        try {
            BufferedReader reqBR;
            String line;
            int lineNumber = 1;
            int numberChars = 100;
            reqBR = new BufferedReader(new InputStreamReader(AppContext.context.getAssets().open(fntFile), "UTF-8"));
            while ((line = reqBR.readLine()) != null) {
                //searching for number of chars
                if (lineNumber == 4) {
                    numberChars = Integer.parseInt(line.substring(12));
                }
                //searching for char data
                else if (lineNumber > 4 && lineNumber <= numberChars + 4) {
                    line = line.substring(8);
                    String sID = line.substring(0, line.indexOf(" "));
                    int id = Integer.parseInt(sID);
                    line = line.substring(10);
                    String sX = line.substring(0, line.indexOf(" "));
                    int x = Integer.parseInt(sX);
                    line = line.substring(7);
                    String sY = line.substring(0, line.indexOf(" "));
                    int y = Integer.parseInt(sY);
                    line = line.substring(11);
                    String sW = line.substring(0, line.indexOf(" "));
                    int w = Integer.parseInt(sW);
                    line = line.substring(12);
                    String sH = line.substring(0, line.indexOf(" "));
                    int h = Integer.parseInt(sH);
                    // In this format three more fields follow the height, namely x offset, y
                    // offset and x advance, read with the same fixed skips.
                    line = line.substring(13);
                    String sxOffset = line.substring(0, line.indexOf(" "));
                    int xOffset = Integer.parseInt(sxOffset);
                    line = line.substring(13);
                    String syOffset = line.substring(0, line.indexOf(" "));
                    int yOffset = Integer.parseInt(syOffset);
                    line = line.substring(14);
                    String sxAdvance = line.substring(0, line.indexOf(" "));
                    int xAdvance = Integer.parseInt(sxAdvance);

                    // mode is already 1 here, so toUvRect takes its unpadded branch.
                    float[] uv = toUvRect((float)x, (float)y, (float)w, (float)h, texture);
                    float widthFraction = (float)w / (float)texture;
                    float heightFraction = (float)h / (float)texture;
                    float xOffF = (float) xOffset / (float) texture;
                    float yOffF = (float) yOffset / (float) texture;
                    // Each advance is cut by 16 atlas pixels before it is normalised, so an
                    // advance of 80 becomes 64/2048 = 0.03125.
                    float xAdvF = ((float)xAdvance - 16) / (float) texture;

                    glyphs.put(id, new GlyphMetrics(uv, widthFraction, heightFraction, xOffF, yOffF, xAdvF));
                }
                lineNumber++;
            }
            reqBR.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Fix Spaces
        glyphs.get(32).width = (float) 40 / (float) texture;
    }

}
