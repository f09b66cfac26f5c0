package common.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A cached pool: no cap on threads; idle threads are reused, and new ones are made when all are
 * busy.
 */
public class ThreadUtil {

    /** Runs background work off the main thread. */
    public static final Executor executor = Executors.newCachedThreadPool();
}
