package common.base.core.util.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The app settings the server sends, kept as JSON in MMKV.
 */
public class SettingsManager {

    private static final String KEY = "app_settings";
    private static final SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance() {
        return instance;
    }

    public void saveSettings(String json) {
        MMKV.defaultMMKV().encode(KEY, json);
    }

    /** Forgets the settings, e.g. when the user signs out. */
    public void clear() {
        // Writes an empty string rather than removing the key; settings() reads both the same way.
        MMKV.defaultMMKV().encode(KEY, "");
    }

    /**
     * Never null: a missing or cleared value gives an empty object. Every call parses the stored
     * JSON again.
     */
    public JSONObject settings() {
        String json = MMKV.defaultMMKV().decodeString(KEY);
        return json == null || json.isEmpty() ? new JSONObject() : JSON.parseObject(json);
    }

    /** Image URLs of the app's credentials, null when the settings name none. */
    public List<String> getCredentials() {
        // null rather than an empty list when the key is absent, so callers can tell unset from
        // empty.
        return settings().containsKey("credentials") ? settings().getJSONArray("credentials").toJavaList(String.class) : null;
    }
}
