package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google's sign-in options (Google's sign-in library is not rebuilt here): D is the
 * default set of options that the app signs in with.
 */
public final class GoogleSignInOptions {
    public static final GoogleSignInOptions D = new GoogleSignInOptions();
}
