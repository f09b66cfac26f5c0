/*
 * Subclasses handle clicks in onNoDoubleClick, and onClick forwards a click only when at least
 * MIN_INTERVAL ms of elapsed real time have passed since the last forwarded one.
 */
package lib.base.core.widget.click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within 500 ms.
 */
public abstract class ClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at minus the interval lets the first click through even just after boot.
     */
    private long lastClick = -MIN_INTERVAL;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            onNoDoubleClick(v);
        }
    }
}
