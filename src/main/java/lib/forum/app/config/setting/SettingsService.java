package lib.forum.app.config.setting;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Answers with a BaseEntity, so ApiCallback's ret rule applies to it.
 */
public interface SettingsService {

    /** The app settings: api_url, web_url, x5_enabled, allow_domains, credentials. */
    @GET("site/settings")
    Call<BaseEntity<JSONObject>> getSettings();
}
