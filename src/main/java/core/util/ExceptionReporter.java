package core.util;

import lib.base.util.LogUtils;

/** Reports unexpected states; here they go to the error log. */
public class ExceptionReporter {

    private static final ExceptionReporter instance = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return instance;
    }

    /**
     * Only written to LogUtils.e under the tag ExceptionReporter.
     */
    public void report(String message) {
        LogUtils.e("ExceptionReporter", message);
    }
}
