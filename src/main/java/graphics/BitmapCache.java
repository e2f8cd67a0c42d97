/*
 * Decodes images from resources or assets and uploads each one to a new GL texture, returning the
 * texture id. The GL calls need a current GL context. The textures map is never touched by these
 * methods.
 */
package graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * GL textures by name, and the loading of a drawable or an asset image into a texture.
 */
public final class BitmapCache {
    public static HashMap<String, Integer> textures = new HashMap<>();

    public static int load(Context context, int drawable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the drawable's own pixel size instead of scaling it for the screen
        // density.
        options.inScaled = false;
        return upload(BitmapFactory.decodeResource(context.getResources(), drawable, options));
    }

    public static int load(Context context, String asset) {
        try (InputStream in = context.getAssets().open(asset)) {
            return upload(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int upload(Bitmap bitmap) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // After texImage2D the pixels are held by GL, so the bitmap's memory is freed at once and
        // the bitmap must not be used again.
        bitmap.recycle();
        return id[0];
    }
}
