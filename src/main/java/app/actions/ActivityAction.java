/*
 * Runnable that opens a page through a view intent. Kind 0 builds a store address from text, and
 * every other kind uses text unchanged as the address.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page: kind 0 the store's page of the publisher named by text, kind 1 the web address
 * text.
 */
public final class ActivityAction implements Runnable {
    private final String text;
    private final Activity activity;
    private final int kind;

    public ActivityAction(String text, Activity activity, int kind) {
        this.text = text;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind besides 0 passes text through untouched, not only kind 1.
        String address = kind == 0 ? "https://play.google.com/store/apps/developer?id=" + Uri.encode(text) : text;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
