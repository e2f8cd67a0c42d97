/*
 * Keeps the rating-prompt counters and the Play Games progress as statics, and forwards the ad
 * checks to dh1. Each askForRating call counts one launch and may open the prompt. onSettingsSaved
 * writes the rating counters to a file so they survive restarts.
 */
package services;

import app.menu.MainMenu;
import app.render.AppContext;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.ads.dh1;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The rating prompt's counts, the progress that goes to Play Games, and the interstitial ad.
 */
public final class SignInConfig {
    public static int launchCount;
    public static int ratingCount;
    public static boolean ratedToday;
    public static long startTime;
    public static int levelsCompleted;
    public static boolean progressChanged;

    public static GoogleSignInOptions validate(GoogleSignInOptions options) {
        // Fails at once with a named message on null, so null never reaches the sign-in client.
        if (options == null) throw new NullPointerException("No sign-in options");
        return options;
    }

    /**
     * Counts this launch. From the fifth launch on, the rate dialog opens, at most three times and
     * never twice on one day.
     */
    public static void askForRating() {
        launchCount++;
        // Example: launchCount goes from 4 to 5, ratingCount 0 is below 3 and ratedToday is false,
        // so MainMenu screen 4 opens and both counters update.
        if (launchCount >= 5 && ratingCount < 3 && !ratedToday) {
            ratingCount++;
            ratedToday = true;
            MainMenu.open(4);
        }
    }

    /**
     * Writes the ratings file as GameSettings reads it: 2, launches, times asked, and the time
     * asked today or 0.
     */
    public static void onSettingsSaved() {
        String path = AppContext.context.getFilesDir() + "/ratings";
        // FileWriter truncates the file, so each save replaces the previous line. A write failure
        // is only logged.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(path)))) {
            // The fields are separated by spaces. Example: six launches and one prompt, none
            // today, give "2 6 1 0".
            bw.write("2 " + launchCount + " " + ratingCount + " " + (ratedToday ? startTime : 0));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isLoaded() {
        return dh1.loaded;
    }

    public static void show() {
        dh1.show();
    }
}
