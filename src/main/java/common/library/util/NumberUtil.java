package common.library.util;

public class NumberUtil {

    /** Whether the text is a whole number of digits: "12" yes; null, "", "-1", "1.5", "abc" no. */
    public static boolean isNumeric(String text) {
        // \d here matches only 0 to 9; a long run of digits passes even if it overflows an int.
        return text != null && text.matches("\\d+");
    }
}
