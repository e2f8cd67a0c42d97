/*
 * Starts the intent from PlayServices.screen through AppContext.context, which must be an Activity
 * for the cast; every kind except 0 passes false, as kind 1 does.
 */
package app.actions;

import android.app.Activity;

import app.render.AppContext;

import services.PlayServices;

/**
 * Shows a Play Games screen: 0 the leaderboards, 1 the achievements.
 */
public final class UiAction implements Runnable {
    private final int kind;

    public UiAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Activity) AppContext.context).startActivity(PlayServices.screen(kind == 0));
    }
}
