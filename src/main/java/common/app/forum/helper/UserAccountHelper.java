/*
 * Reads and writes saved accounts through AccountStore, and signs the current user out through the
 * API. logout calls onStart before the request is queued, then onSuccess or onFailure when the
 * request ends. The device-side sign-out happens only after the server accepts the request:
 * UserManager's entry is cleared and the IM client logs out.
 */
package common.app.forum.helper;

import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.List;

import app.chat.conversation.ImClient;
import common.platform.data.AccountStore;
import common.platform.data.user.UserManager;
import lib.base.core.api.ApiService;
import lib.base.core.callback.ApiCallback;
import lib.util.net.ApiClient;
import retrofit2.Call;

/** The accounts saved on this device, and signing the current one out. */
public class UserAccountHelper {

    public interface LogoutCallback {
        void onStart();

        void onSuccess();

        void onFailure(String msg);
    }

    public static List<UserLoginEntity> getSavedAccounts() {
        return AccountStore.getInstance().getAccounts();
    }

    /** The saved account of the user, null when none. */
    public static UserLoginEntity findAccount(int userId) {
        // Linear scan over a list parsed fresh from storage. The first uid match wins, and
        // AccountStore.saveAccount keeps at most one entry per uid.
        for (UserLoginEntity account : getSavedAccounts()) {
            if (account.getUid() == userId) {
                return account;
            }
        }
        return null;
    }

    public static void saveAccount(UserLoginEntity user) {
        AccountStore.getInstance().saveAccount(user);
    }

    /** Signs the current user out on the server, then on the device. */
    public static void logout(LogoutCallback callback) {
        // Runs synchronously before the request is queued, e.g. to show a loading dialog.
        callback.onStart();
        ApiClient.getInstance().create(ApiService.class).logout().enqueue(new ApiCallback<BaseEntity<Object>>() {
            @Override
            public void onSuc(BaseEntity<Object> response) {
                // Only the current-user entry is cleared, so isLogin turns false. The saved
                // account list keeps this account.
                UserManager.getInstance().setLoginEntity(null);
                ImClient.INSTANCE.logout();
                callback.onSuccess();
            }

            @Override
            public void onFail(Call<BaseEntity<Object>> call, Throwable throwable, int errorType) {
                // A transport failure passes a fixed message with the error type. A server
                // rejection passes the response's own text.
                callback.onFailure("网络错误 " + errorType);
            }

            @Override
            public void onOtherRet(BaseEntity<Object> response, int ret) {
                callback.onFailure(response.getText());
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
