/*
 * Compiles and links a GL ES 2 program from its source and sets its uniforms by name. Each setter
 * calls use first, because glUniform calls write to the current program. Each setter also looks up
 * the uniform's location anew on every call.
 */
package shader;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A compiled vertex and fragment shader pair. Each setter makes the program current and sets
 * its uniform, so a value stays in force until it is set again.
 */
public final class ShaderProgram {
    public final int program;

    public ShaderProgram(String vertexSource, String fragmentSource) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        // Needs a current GL context. Both shaders stay attached to the program.
        GLES20.glLinkProgram(program);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void use() {
        GLES20.glUseProgram(program);
    }

    /**
     * A 4x4 matrix goes to uVPMatrix, anything else to the colour uColor.
     */
    public void setUniform(float[] values) {
        use();
        // Only the array length picks the target: 16 floats load uVPMatrix, and any other length
        // goes to uColor, which reads four floats.
        if (values.length == 16) {
            // transpose must be false in GL ES 2, so the values are read column-major.
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uVPMatrix"), 1, false, values, 0);
        } else {
            GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uColor"), 1, values, 0);
        }
    }

    public void setProjection(float[] matrix) {
        setUniform(matrix);
    }

    public void setColors(FloatBuffer color1, float[] color2) {
        use();
        // color1 is read from the buffer's current position, so that position should be 0, as
        // LineSplitter.toBuffer leaves it.
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uColor1"), 1, color1);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uColor2"), 1, color2, 0);
    }

    public void setScale(float scale) {
        use();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uScale"), scale);
    }
}
