/*
 * Each public method picks one bar type and passes it to setVisible. setVisible gets the window's
 * insets controller, sets swipe-to-reveal behaviour, then shows or hides just that type.
 */
package shared.base.core.util;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Shows and hides the system bars of an activity's window (hidden bars come back on a swipe).
 */
public class WindowUtil {

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        setVisible(activity, WindowInsetsCompat.Type.statusBars(), visible);
    }

    public static void setNavigationBarVisible(Activity activity, boolean visible) {
        setVisible(activity, WindowInsetsCompat.Type.navigationBars(), visible);
    }

    private static void setVisible(Activity activity, int types, boolean visible) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // The behaviour is set on every call, before showing or hiding, so a show call also leaves
        // the window ready to reveal bars by swipe after a later hide.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        if (visible) {
            controller.show(types);
        } else {
            controller.hide(types);
        }
    }
}
