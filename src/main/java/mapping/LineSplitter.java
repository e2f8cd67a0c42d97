/*
 * Gathers small shared helpers: a splitter for space-separated lines, a builder of direct buffers
 * for float arrays handed to GL, and constant colour and matrix arrays used as shader uniforms.
 * The final modifiers fix only the references, so writing into an array changes it for every user.
 */
package mapping;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Splits the lines of the app's files into fields, and holds the colours (r, g, b, a, with the
 * colour already multiplied by alpha, as the blending expects) and the identity matrix.
 */
public final class LineSplitter {
    // Palette colours: each palette pairs two of them in GameSettings.
    public static final float[] color1 = {0.55f, 0.78f, 0.95f, 1f};
    /**
     * All palette colours are opaque, so the alpha premultiplication leaves them unchanged. Each
     * array is r, g, b, a in 0 to 1.
     */
    public static final float[] color2 = {0.20f, 0.45f, 0.75f, 1f};
    public static final float[] color3 = {0.60f, 0.85f, 0.60f, 1f};
    public static final float[] color4 = {0.98f, 0.80f, 0.55f, 1f};
    public static final float[] color5 = {0.85f, 0.45f, 0.15f, 1f};
    public static final float[] color6 = {0.95f, 0.70f, 0.75f, 1f};
    public static final float[] color7 = {0.80f, 0.30f, 0.45f, 1f};
    public static final float[] color8 = {0.20f, 0.55f, 0.30f, 1f};
    public static final float[] color9 = {0.45f, 0.25f, 0.60f, 1f};
    public static final float[] color10 = {0.80f, 0.72f, 0.95f, 1f};
    public static final float[] color11 = {0.15f, 0.50f, 0.55f, 1f};
    public static final float[] color12 = {0.95f, 0.90f, 0.55f, 1f};
    public static final float[] color13 = {0.60f, 0.90f, 0.88f, 1f};
    public static final float[] color14 = {0.85f, 0.85f, 0.85f, 1f};
    public static final float[] color15 = {0.95f, 0.60f, 0.55f, 1f};
    public static final float[] color16 = {0.70f, 0.85f, 0.45f, 1f};
    public static final float[] color17 = {0.75f, 0.65f, 0.55f, 1f};
    public static final float[] color18 = {0.70f, 0.55f, 0.10f, 1f};
    public static final float[] color19 = {0.10f, 0.40f, 0.45f, 1f};
    public static final float[] color20 = {0.35f, 0.35f, 0.40f, 1f};
    public static final float[] color21 = {0.75f, 0.20f, 0.20f, 1f};
    public static final float[] color22 = {0.35f, 0.55f, 0.15f, 1f};
    public static final float[] color23 = {0.45f, 0.30f, 0.20f, 1f};
    public static final float[] color24 = {0.55f, 0.65f, 0.90f, 1f};
    public static final float[] color25 = {0.90f, 0.75f, 0.90f, 1f};
    public static final float[] color26 = {0.55f, 0.20f, 0.55f, 1f};
    // Highlights of found words, translucent.
    public static final float[] poolItem0 = {0.54f, 0.12f, 0.12f, 0.6f};
    /**
     * Every highlight has alpha 0.6, so its r, g and b never exceed 0.6. Example: poolItem0's red
     * 0.54 is 0.9 scaled by 0.6.
     */
    public static final float[] poolItem1 = {0.12f, 0.42f, 0.12f, 0.6f};
    public static final float[] poolItem2 = {0.12f, 0.18f, 0.54f, 0.6f};
    public static final float[] poolItem3 = {0.54f, 0.42f, 0.06f, 0.6f};
    public static final float[] poolItem4 = {0.42f, 0.12f, 0.48f, 0.6f};
    public static final float[] poolItem5 = {0.06f, 0.42f, 0.48f, 0.6f};
    public static final float[] poolItem6 = {0.54f, 0.24f, 0.06f, 0.6f};
    public static final float[] poolItem7 = {0.30f, 0.48f, 0.06f, 0.6f};
    public static final float[] poolItem8 = {0.48f, 0.06f, 0.30f, 0.6f};
    public static final float[] poolItem9 = {0.18f, 0.30f, 0.42f, 0.6f};
    public static final float[] poolItem10 = {0.36f, 0.30f, 0.18f, 0.6f};
    public static final float[] poolItem11 = {0.30f, 0.30f, 0.30f, 0.6f};
    // Text and control colours.
    public static final float[] selectedColor = {1f, 1f, 1f, 1f};
    /**
     * These colours are four floats, so ShaderProgram.setUniform sends them to uColor rather than
     * uVPMatrix.
     */
    public static final float[] normalColor = {0.12f, 0.12f, 0.18f, 1f};
    public static final float[] backdropColor = {0.10f, 0.20f, 0.45f, 1f};
    public static final float[] accentColor = {1f, 0.85f, 0.20f, 1f};
    /**
     * Each channel equals the alpha, so once premultiplied this is white at 45% opacity.
     */
    public static final float[] dimColor = {0.45f, 0.45f, 0.45f, 0.45f};
    /**
     * Its 16 values send setUniform down the matrix branch to uVPMatrix. The identity reads the
     * same in column-major and row-major order.
     */
    public static final float[] identityMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /**
     * The space-separated fields of a line, empty fields left out.
     */
    public static Vector split(String line) {
        Vector fields = new Vector();
        // StringTokenizer skips runs of spaces, so "a  b " gives [a, b], and an empty or all-space
        // line gives an empty vector. Only spaces split fields; tabs stay inside them.
        StringTokenizer tokens = new StringTokenizer(line, " ");
        while (tokens.hasMoreTokens()) {
            fields.add(tokens.nextToken());
        }
        return fields;
    }

    public static FloatBuffer toBuffer(float[] values) {
        // The buffer is direct and in native byte order, as GL client arrays need. Position is
        // reset to 0 so a reader, such as ShaderProgram.setColors, starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
