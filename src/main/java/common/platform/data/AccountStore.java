package common.platform.data;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this device, kept in MMKV, one per uid.
 */
public class AccountStore {

    private static final String KEY = "saved_accounts";
    private static final AccountStore instance = new AccountStore();

    public static AccountStore getInstance() {
        return instance;
    }

    public List<UserLoginEntity> getAccounts() {
        // With nothing stored, the text is "[]"; the null check covers a parse that yields null.
        // saveAccount and removeAccount edit the returned list, so it must be modifiable.
        List<UserLoginEntity> list = JSON.parseArray(MMKV.defaultMMKV().decodeString(KEY, "[]"), UserLoginEntity.class);
        return list == null ? new ArrayList<>() : list;
    }

    /** Adds the account, or replaces the saved one with the same uid. */
    public void saveAccount(UserLoginEntity user) {
        List<UserLoginEntity> list = getAccounts();
        // Replacing moves the account to the end: with saved uids [1, 2, 3], saving uid 2 gives
        // [1, 3, 2].
        list.removeIf(u -> u.getUid() == user.getUid());
        list.add(user);
        MMKV.defaultMMKV().encode(KEY, JSON.toJSONString(list));
    }

    public void removeAccount(UserLoginEntity user) {
        List<UserLoginEntity> list = getAccounts();
        // Matched by uid alone; with no match, the unchanged list is written back.
        list.removeIf(u -> u.getUid() == user.getUid());
        MMKV.defaultMMKV().encode(KEY, JSON.toJSONString(list));
    }
}
