/*
 * Builds quads as flat float arrays, positions first and texture coordinates second, and draws
 * them with GL ES 2 from one reusable direct buffer. quad and quadAt fill a new 24-float array;
 * build rewrites only the 12 position floats. An instance holds the current vertex array. Each
 * draw call sets that array, copies it into vertexBuffer, binds the texture to unit 0 and points
 * vPosition and vTexCoords at the two halves of the buffer. drawColored keeps this layout for
 * batches by putting all positions before all texture coordinates.
 */
package geometry;

import android.opengl.GLES20;

import shader.ShaderProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

/**
 * Quad geometry and drawing. A quad is 24 floats: six x,y positions for two triangles, then the
 * six matching texture coordinates. The static methods make quads; an instance draws them.
 */
public final class QuadBuilder {
    public float[] vertices;
    public FloatBuffer vertexBuffer;
    public int vertexCount;

    /**
     * A quad centred on x, y with half extents w, h and texture rectangle [u1, u2, v1, v2].
     */
    public static float[] quad(float x, float y, float w, float h, float[] uv) {
        float[] quad = new float[24];
        build(x, y, w, h, quad);
        // Texture corners follow the vertex order of build: top-left gets (u1, v1), bottom-left
        // (u1, v2), top-right (u2, v1) and bottom-right (u2, v2). v counts from the top of the
        // image, so v1 is the top row.
        float[] st = {uv[0], uv[2], uv[0], uv[3], uv[1], uv[2], uv[1], uv[2], uv[0], uv[3], uv[1], uv[3]};
        System.arraycopy(st, 0, quad, 12, 12);
        return quad;
    }

    /**
     * A quad whose top-left corner is x, y, w wide and h high.
     */
    public static float[] quadAt(float x, float y, float w, float h, float[] uv) {
        // Turns the corner form into centre and half extents. Example: x 0, y 0, w 1, h 0.5 gives
        // centre (0.5, -0.25) with half extents 0.5 and 0.25.
        return quad(x + w / 2, y - h / 2, w / 2, h / 2, uv);
    }

    /**
     * Moves and resizes a quad in place, keeping its texture coordinates.
     */
    public static void build(float x, float y, float w, float h, float[] quad) {
        // Two triangles, top-left, bottom-left, top-right and then top-right, bottom-left,
        // bottom-right, cover x − w to x + w and y − h to y + h.
        float[] xy = {x - w, y + h, x - w, y - h, x + w, y + h, x + w, y + h, x - w, y - h, x + w, y - h};
        System.arraycopy(xy, 0, quad, 0, 12);
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }

    /**
     * Copies the vertices into the native buffer, grown when too small; vertexCount assumes quads
     * of 24 floats.
     */
    public void prepare() {
        // The buffer only grows, so one allocation serves every later, smaller array. clear resets
        // the limit to the capacity so the new array fits.
        if (vertexBuffer == null || vertexBuffer.capacity() < vertices.length) {
            vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        vertexBuffer.clear();
        vertexBuffer.put(vertices).position(0);
        // Each vertex takes four floats across the two halves (two for position, two for texture),
        // so 24 floats give 6 vertices.
        vertexCount = vertices.length / 4;
    }

    public void drawTextured(ShaderProgram shader, float[] quad, int texture) {
        setVertices(quad);
        draw(shader, texture);
    }

    /**
     * Draws with a gradient shader, which spans its colours over the quad's texture rows.
     */
    public void drawQuad(ShaderProgram shader, float[] quad, int texture) {
        shader.use();
        // quad[13] and quad[15] hold v1 and v2, the top and bottom texture rows of the quad's
        // cell, which the shader receives as uMinMax.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(shader.program, "uMinMax"), quad[13], quad[15]);
        drawTextured(shader, quad, texture);
    }

    /**
     * Draws many quads, such as a text's glyphs or a grid's tiles, in one call.
     */
    public void drawColored(ShaderProgram shader, Vector quads, int texture) {
        int n = quads.size();
        // Every element must be a float[] of at least 24 floats; an element of another type throws
        // ClassCastException.
        float[] all = new float[n * 24];
        for (int i = 0; i < n; i++) {
            float[] quad = (float[]) quads.get(i);
            // Quad i's positions go to float i×12 onward and its texture coordinates to n×12 +
            // i×12. Example: with n = 2, quad 1's coordinates start at float 36.
            System.arraycopy(quad, 0, all, i * 12, 12);
            System.arraycopy(quad, 12, all, n * 12 + i * 12, 12);
        }
        setVertices(all);
        draw(shader, texture);
    }

    private void draw(ShaderProgram shader, int texture) {
        // An empty array, such as drawColored with no quads, draws nothing and leaves the buffer
        // untouched.
        if (vertices.length == 0) return;
        prepare();
        shader.use();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        int position = GLES20.glGetAttribLocation(shader.program, "vPosition");
        int coords = GLES20.glGetAttribLocation(shader.program, "vTexCoords");
        GLES20.glEnableVertexAttribArray(position);
        // A stride of 8 bytes is two floats, so positions are read tightly packed from the start
        // of the buffer.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        // The pointer uses the buffer's position at the moment of the call. Moving the position to
        // the second half makes the next pointer start at the texture coordinates.
        vertexBuffer.position(vertices.length / 2);
        GLES20.glEnableVertexAttribArray(coords);
        GLES20.glVertexAttribPointer(coords, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        // vertexCount comes from prepare: six vertices per quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coords);
    }
}
