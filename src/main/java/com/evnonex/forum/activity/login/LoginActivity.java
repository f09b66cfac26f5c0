/*
 * Sends the typed name and password to ApiService.login when the button is tapped, then handles
 * the outcomes reported by ApiCallback. On success, the returned user is made the current login
 * and saved to AccountStore, ImClient binds it, and the screen finishes with RESULT_OK. A failed
 * call shows the error type, and a non-success ret shows the server's text in the error view.
 */
package com.evnonex.forum.activity.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonex.forum.R;
import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import app.chat.conversation.ImClient;
import common.platform.data.AccountStore;
import common.platform.data.user.UserManager;
import lib.base.core.api.ApiService;
import lib.base.core.callback.ApiCallback;
import lib.util.net.ApiClient;
import retrofit2.Call;

/**
 * Signs a user in with name and password through the forum API, then keeps the user as the
 * current one and among the saved accounts, and closes.
 */
public class LoginActivity extends AppCompatActivity {

    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText username = findViewById(R.id.et_username);
        EditText password = findViewById(R.id.et_password);
        errorView = findViewById(R.id.tv_login_error);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // Disabled while the request runs so repeated taps do not send more logins. onAfter
            // enables it again.
            v.setEnabled(false);
            errorView.setText("");
            // Only the user name is trimmed; the password is sent exactly as typed.
            ApiClient.getInstance().create(ApiService.class)
                    .login(username.getText().toString().trim(), password.getText().toString())
                    .enqueue(new ApiCallback<BaseEntity<UserLoginEntity>>() {
                        @Override
                        public void onSuc(BaseEntity<UserLoginEntity> response) {
                            // Order: the user is set as current, then saved to the account store,
                            // then ImClient is bound.
                            UserManager.getInstance().setLoginEntity(response.getData());
                            AccountStore.getInstance().saveAccount(response.getData());
                            ImClient.INSTANCE.bindAccount();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFail(Call<BaseEntity<UserLoginEntity>> call, Throwable throwable, int errorType) {
                            errorView.setText("网络错误 " + errorType);
                        }

                        @Override
                        public void onOtherRet(BaseEntity<UserLoginEntity> response, int ret) {
                            // The server answered with a non-success ret, and the message it sent
                            // is shown.
                            errorView.setText(response.getText());
                        }

                        @Override
                        public void onAfter() {
                            v.setEnabled(true);
                        }
                    });
        });
    }
}
