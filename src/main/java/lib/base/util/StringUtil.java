/*
 * isEmpty counts only null or zero length, so a string of spaces is not empty, while isBlank also
 * treats it as blank.
 */
package lib.base.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
