/*
 * Keeps the signed-in user as a JSON string in the default MMKV under one key and parses it back
 * on every read. An empty string means signed out.
 */
package common.platform.data.user;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.wangjing.dbhelper.model.UserLoginEntity;

/**
 * The signed-in user, kept in MMKV so it survives a restart.
 */
public class UserManager {

    private static final String KEY = "login_user";
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public UserLoginEntity getLoginEntity() {
        String json = MMKV.defaultMMKV().decodeString(KEY);
        // Each call parses the stored JSON again and returns a new object. Changing that object
        // does not change storage; setLoginEntity must be called to save it.
        return json == null || json.isEmpty() ? null : JSON.parseObject(json, UserLoginEntity.class);
    }

    public void setLoginEntity(UserLoginEntity user) {
        // null is stored as an empty string rather than removing the key, and getLoginEntity reads
        // that back as null.
        MMKV.defaultMMKV().encode(KEY, user == null ? "" : JSON.toJSONString(user));
    }

    public boolean isLogin() {
        return getLoginEntity() != null;
    }

    /** The signed-in user's id, 0 when signed out. */
    public int getUserId() {
        UserLoginEntity user = getLoginEntity();
        return user == null ? 0 : user.getUid();
    }

    public String getAvatar() {
        UserLoginEntity user = getLoginEntity();
        return user == null ? "" : user.getAvatar();
    }
}
