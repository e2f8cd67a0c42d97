/*
 * Shows a short toast using the activity held in AppContext. A toast needs a thread with a looper,
 * normally the UI thread. run never reads id.
 */
package app.tasks;

import android.widget.Toast;

import app.render.AppContext;

/**
 * Shows a message as a toast; id says which message it is.
 */
public final class MessageRunnable implements Runnable {
    public final int id;
    public final String message;

    public MessageRunnable(int id, String message) {
        this.id = id;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(AppContext.context, message, Toast.LENGTH_SHORT).show();
    }
}
