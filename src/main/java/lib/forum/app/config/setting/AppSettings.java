package lib.forum.app.config.setting;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;

import app.settings.callback.BaseSettingListener;
import app.settings.impl.SettingNotifierImpl;
import common.base.core.util.config.SettingsManager;
import lib.base.core.callback.ApiCallback;
import lib.util.net.ApiClient;
import retrofit2.Call;

/**
 * The app settings the server sends, read from and stored in SettingsManager's store.
 */
public class AppSettings {

    private static final AppSettings instance = new AppSettings();

    private final SettingNotifierImpl notifier = new SettingNotifierImpl();

    public static AppSettings getInstance() {
        return instance;
    }

    /** Whether web pages open in the X5 web view instead of the system one. */
    public boolean isX5Enabled() {
        // A missing setting reads as false.
        return SettingsManager.getInstance().settings().getBooleanValue("x5_enabled");
    }

    public String getApiUrl() {
        // Null when the server sent no api_url.
        return SettingsManager.getInstance().settings().getString("api_url");
    }

    public String getWebUrl() {
        return SettingsManager.getInstance().settings().getString("web_url");
    }

    /** Fetches the settings and stores them; the listener hears once, through the notifier, whether that worked. */
    public void loadSettings(BaseSettingListener listener) {
        // The listener is added before the request starts, so it cannot miss the answer.
        notifier.addListener(listener);
        ApiClient.getInstance().create(SettingsService.class).getSettings().enqueue(new ApiCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuc(BaseEntity<JSONObject> response) {
                // Stored as raw JSON text. The getters read this store, so they see new values
                // only after this line.
                SettingsManager.getInstance().saveSettings(response.getData().toJSONString());
                notifier.setBaseSetting(true);
            }

            @Override
            public void onFail(Call<BaseEntity<JSONObject>> call, Throwable throwable, int errorType) {
                // An HTTP or network failure and a non-zero ret both report false.
                notifier.setBaseSetting(false);
            }

            @Override
            public void onOtherRet(BaseEntity<JSONObject> response, int ret) {
                notifier.setBaseSetting(false);
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
