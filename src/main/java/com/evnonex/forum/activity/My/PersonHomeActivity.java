/*
 * Fetches one user's profile by the uid extra and fills in the avatar, name and follow state when
 * the reply arrives. The request runs asynchronously through ApiCallback, and each outcome writes
 * to the views. onSuc fills all three fields. onFail and onOtherRet both report through the name
 * field.
 */
package com.evnonex.forum.activity.My;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonex.forum.R;
import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.MyAuthorEntity;

import lib.base.core.api.ApiService;
import lib.base.core.callback.ApiCallback;
import lib.image.loader.ImageLoader;
import lib.util.net.ApiClient;
import retrofit2.Call;

/**
 * A user's home page, plainest form: avatar, name and whether the signed-in user follows them,
 * for the "uid" extra.
 */
public class PersonHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_home);
        ImageView avatar = findViewById(R.id.iv_avatar);
        TextView name = findViewById(R.id.tv_username);
        TextView followState = findViewById(R.id.tv_follow_state);
        ApiClient.getInstance().create(ApiService.class).getUserInfo(getIntent().getStringExtra("uid"))
                .enqueue(new ApiCallback<BaseEntity<MyAuthorEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<MyAuthorEntity> response) {
                        MyAuthorEntity user = response.getData();
                        ImageLoader.INSTANCE.load(avatar, user.getIcon());
                        name.setText(user.getUsername());
                        // is_followed 0 shows as not followed; any other value shows as followed.
                        followState.setText(user.is_followed == 0 ? R.string.person_not_followed : R.string.person_followed);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<MyAuthorEntity>> call, Throwable throwable, int errorType) {
                        // A failed request shows the error prefix followed by the numeric error
                        // type in the name field.
                        name.setText("网络错误 " + errorType);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<MyAuthorEntity> response, int ret) {
                        // A reply with a non-success ret shows the server's text where the name
                        // would be.
                        name.setText(response.getText());
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }
}
