/*
 * Maps each sensor reading in degrees onto a requested orientation of the activity, through one
 * OrientationEventListener that enable and disable switch on and off. Readings outside the bands,
 * and unknown ones, give -1 and change nothing, and a band is requested only when it differs from
 * the last one asked for.
 */
package lib.app.module.widget.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/** While enabled, turning the device turns the screen: on its side landscape, upright portrait. */
public class VideoPlayHelper {

    private final OrientationEventListener listener;

    public VideoPlayHelper(Activity activity) {
        listener = new OrientationEventListener(activity) {
            private int last = -1;

            @Override
            public void onOrientationChanged(int degrees) {
                // Example: 90 gives reverse landscape, 270 landscape, and 10 or 350 portrait,
                // while 45 or 180 fall between bands and give -1.
                int orientation = degrees == ORIENTATION_UNKNOWN ? -1
                        : degrees > 60 && degrees < 120 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : degrees > 240 && degrees < 300 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : degrees < 30 || degrees > 330 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : -1;
                if (orientation != -1 && orientation != last) {
                    last = orientation;
                    activity.setRequestedOrientation(orientation);
                }
            }
        };
    }

    public void enable() {
        listener.enable();
    }

    public void disable() {
        listener.disable();
    }
}
