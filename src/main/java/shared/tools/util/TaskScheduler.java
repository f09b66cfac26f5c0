/*
 * One shared main-looper Handler backs both methods, so posted tasks run on the main thread.
 * Passing the same Runnable to remove cancels them.
 */
package shared.tools.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread after a delay.
 */
public class TaskScheduler {

    private static final TaskScheduler instance = new TaskScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void remove(Runnable task) {
        // Removes every pending post of this exact Runnable object.
        handler.removeCallbacks(task);
    }
}
