package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the interstitial ad (ads are not rebuilt here). b() asks for an ad, which is then
 * loaded; show() shows it once. w is set when a level is done. Every call is logged.
 */
public final class dh1 {
    public static boolean w;
    public static boolean loaded;
    public static final List<String> calls = new ArrayList<>();

    public static void b() {
        calls.add("load");
        loaded = true;
    }

    public static void show() {
        calls.add("show");
        loaded = false;
    }
}
