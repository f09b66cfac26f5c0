package lib.common.core.util.timer;

/** Told on each tick of a {@link TimerUtils} timer, on the timer's own thread. */
public interface TimerCallback {
    /**
     * This does not run on the main thread. Post to it before touching views.
     */
    void onTick();
}
