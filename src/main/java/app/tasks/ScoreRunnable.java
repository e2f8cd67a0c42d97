/*
 * Submits campaign progress to Play Games leaderboards through PlayServices. Each run always sends
 * the level to its own leaderboard. The completed-level count goes to leaderboard 0 only when
 * something marked it changed.
 */
package app.tasks;

import android.app.Activity;

import services.PlayServices;
import services.SignInConfig;

/**
 * Run on the UI thread when a campaign level is passed: hands the new level to its leaderboard,
 * and the count of levels completed, when it changed, to leaderboard 0.
 */
public final class ScoreRunnable implements Runnable {
    public final Activity activity;
    public final int level;
    public final int leaderboard;

    public ScoreRunnable(Activity activity, int level, int leaderboard) {
        this.activity = activity;
        this.level = level;
        this.leaderboard = leaderboard;
    }

    @Override
    public void run() {
        PlayServices.submitScore(leaderboard, level);
        // The flag is cleared after sending, so the same count is not submitted again on the next
        // run unless the progress changes once more.
        if (SignInConfig.progressChanged) {
            PlayServices.submitScore(0, SignInConfig.levelsCompleted);
            SignInConfig.progressChanged = false;
        }
    }
}
