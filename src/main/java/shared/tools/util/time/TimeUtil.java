package shared.tools.util.time;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /** Formats a length of time in milliseconds with a date pattern, e.g. 65000 with "mm:ss" is "01:05". */
    public static String format(long millis, String pattern) {
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // UTC so the length is not shifted by the device time zone. Lengths of a day or more wrap:
        // 90000000 ms (25 h) with "HH:mm" gives "01:00".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }
}
