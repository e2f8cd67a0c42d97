/*
 * Holds process-wide statics that MainActivity.onCreate fills; both stay null until it has run, so
 * nothing may read them earlier.
 */
package app.render;

import android.content.Context;

import java.util.Vector;

/**
 * Statics shared by the renderer and the screens: the activity, and the touch inputs that the
 * view fills and the renderer reads once per frame.
 */
public final class AppContext {
    public static Context context;
    public static Vector<TouchInput> touchInputs;
}
