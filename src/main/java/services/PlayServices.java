/*
 * A static facade over SignInClient. Each call builds a new client for the current activity with
 * the default games sign-in options, so every method needs AppContext.context to be an Activity.
 */
package services;

import android.app.Activity;
import android.content.Intent;

import app.render.AppContext;
import app.signin.SignInClient;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Play Games: sign-in, achievements and leaderboards, through the games client.
 */
public final class PlayServices {

    private static SignInClient client() {
        return new SignInClient((Activity) AppContext.context,
                SignInConfig.validate(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN));
    }

    public static boolean isSignedIn() {
        // Reads a static flag of SignInClient and builds no client.
        return SignInClient.signedIn;
    }

    public static void signIn() {
        client().signIn();
    }

    public static void unlockAchievement(int achievement) {
        client().unlock(achievement);
    }

    public static void submitScore(int leaderboard, long score) {
        client().submitScore(leaderboard, score);
    }

    public static Intent screen(boolean leaderboards) {
        // true gives the leaderboards screen, false the achievements screen; only the chosen
        // client call is made.
        return leaderboards ? client().leaderboardsIntent() : client().achievementsIntent();
    }
}
