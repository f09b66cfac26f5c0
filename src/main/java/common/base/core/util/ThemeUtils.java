package common.base.core.util;

import com.tencent.mmkv.MMKV;

/**
 * The stored theme mode: -1 follow system, 1 day, 2 night (AppCompatDelegate's night modes).
 */
public class ThemeUtils {

    private static final String KEY = "theme_mode";

    public static int getMode() {
        // Kept as text; with nothing stored, the mode reads as -1, following the system.
        return Integer.parseInt(MMKV.defaultMMKV().decodeString(KEY, "-1"));
    }

    public static void setMode(int mode) {
        MMKV.defaultMMKV().encode(KEY, String.valueOf(mode));
    }
}
