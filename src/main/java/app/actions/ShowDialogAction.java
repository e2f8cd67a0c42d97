/*
 * Runnable that, for kind 1, sends a view intent for this app's own store page, built from the
 * activity's package name; every other kind does nothing when run.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Kind 1 opens this app's store page, where it can be rated.
 */
public final class ShowDialogAction implements Runnable {
    private final Activity activity;
    private final int kind;

    public ShowDialogAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds fall through without any effect.
        if (kind == 1) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
