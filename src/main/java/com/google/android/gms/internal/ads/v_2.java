package com.google.android.gms.internal.ads;

/**
 * The renderer's frame clock: a is the last frame's time in ms.
 */
public final class v_2 {
    public long a = System.currentTimeMillis();
}
