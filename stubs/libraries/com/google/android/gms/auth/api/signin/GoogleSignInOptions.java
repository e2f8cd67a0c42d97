package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google's sign-in options (Google's sign-in library is not rebuilt here):
 * DEFAULT_GAMES_SIGN_IN is the set of options that the app signs in to Play Games with.
 */
public final class GoogleSignInOptions {
    /**
     * An empty object here, whereas Google's DEFAULT_GAMES_SIGN_IN carries the Play Games sign-in
     * scope.
     */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();
}
