package lib.common.core.util.timer;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {

    /** Ticks every period ms, the first after one period, until the returned timer is cancelled. */
    public static Timer schedule(long period, TimerCallback callback) {
        // A daemon thread, so a timer that is never cancelled does not keep the process alive.
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // An exception thrown here ends the timer for good.
                callback.onTick();
            }
        }, period, period);
        return timer;
    }
}
