package app.util;

import android.app.Activity;

import com.tencent.mmkv.MMKV;

/**
 * Counts the user's actions by type (2: follow), kept in MMKV.
 */
public class StatsRecorder {

    public static final StatsRecorder instance = new StatsRecorder();

    public void record(Activity activity, int type) {
        MMKV mmkv = MMKV.defaultMMKV();
        String key = "stats_" + type;
        // The count is stored as text. For example, a stored "4" becomes "5", and a missing key
        // counts up from "0".
        mmkv.encode(key, String.valueOf(Integer.parseInt(mmkv.decodeString(key, "0")) + 1));
    }
}
