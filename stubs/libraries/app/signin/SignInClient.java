package app.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for Google's sign-in and Play Games clients, which are not rebuilt here. It keeps the
 * signed-in state, the achievements unlocked and the best score per leaderboard while signed in,
 * and logs every call; its screens are plain intents.
 */
public final class SignInClient {
    public static boolean signedIn;
    public static final TreeSet<Integer> achievements = new TreeSet<>();
    public static final TreeMap<Integer, Long> scores = new TreeMap<>();
    public static final List<String> calls = new ArrayList<>();

    public SignInClient(Activity activity, GoogleSignInOptions options) {
    }

    public void signIn() {
        signedIn = true;
        calls.add("sign in");
    }

    public void signOut() {
        signedIn = false;
        calls.add("sign out");
    }

    public void unlock(int achievement) {
        calls.add("unlock achievement " + achievement + (signedIn ? "" : " (not signed in)"));
        if (signedIn) achievements.add(achievement);
    }

    public void submitScore(int leaderboard, long score) {
        calls.add("submit score " + score + " to leaderboard " + leaderboard + (signedIn ? "" : " (not signed in)"));
        if (signedIn) scores.merge(leaderboard, score, Math::max);
    }

    public Intent leaderboardsIntent() {
        return new Intent("games.SHOW_LEADERBOARDS").putExtra("scores", scores.toString());
    }

    public Intent achievementsIntent() {
        return new Intent("games.SHOW_ACHIEVEMENTS").putExtra("unlocked", achievements.toString());
    }
}
