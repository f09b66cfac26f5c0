/*
 * Settings page listing legal and disclosure entries, where each row opens a document or another
 * screen. initViews finds the rows, routes every click to this activity's onClick, and shows the
 * credentials row only when stored credentials exist. onClick then dispatches by view id.
 */
package com.evnonex.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.evnonex.forum.R;
import com.evnonex.forum.base.BaseActivity;
import com.evnonex.forum.base.retrofit.HostManager;
import com.evnonex.forum.webviewlibrary.SystemWebviewActivity;

import common.app.forum.helper.LoginHelper;
import common.base.core.util.config.SettingsManager;

public class ExplainActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout xieyiLayout;
    public RelativeLayout yinsiLayout;
    public RelativeLayout permissionLayout;
    public RelativeLayout sdkLayout;
    public RelativeLayout credentialsLayout;
    public RelativeLayout finishButton;
    public Toolbar toolbar;

    private void initViews() {
        finishButton = findViewById(R.id.rl_finish);
        toolbar = findViewById(R.id.tool_bar);
        xieyiLayout=findViewById(R.id.explain_xieyi);
        yinsiLayout=findViewById(R.id.explain_yinsi);
        permissionLayout=findViewById(R.id.explain_permission);
        sdkLayout=findViewById(R.id.explain_sdk);
        credentialsLayout = findViewById(R.id.explain_credentials);
        // All rows share one listener, so a new row needs both a listener here and a case in
        // onClick.
        finishButton.setOnClickListener(this);
        xieyiLayout.setOnClickListener(this);
        yinsiLayout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        sdkLayout.setOnClickListener(this);
        credentialsLayout.setOnClickListener(this);
        // Both a null and an empty list hide the row, so the credentials screen is reachable only
        // when at least one entry exists.
        if(SettingsManager.getInstance().getCredentials() != null &&
                SettingsManager.getInstance().getCredentials().size() > 0){
            credentialsLayout.setVisibility(View.VISIBLE);
        }else{
            credentialsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_explain);
        initViews();
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onClick(View v) {
        // Ids not listed match no case and do nothing.
        switch (v.getId()) {
            case R.id.rl_finish:
                // Goes through onBackPressed rather than finish, so any back handling the activity
                // has also applies to the close button.
                onBackPressed();
                break;
            case R.id.explain_xieyi:
                LoginHelper.openUserAgreement(this);
                break;
            case R.id.explain_yinsi:
                LoginHelper.openPrivacyPolicy(this);
                break;
            case R.id.explain_permission:
                // Points at a page bundled in the app's assets, so it loads from the package
                // rather than from a server.
                String urlString = "file:///android_asset/apppermissiondes.html";
                SystemWebviewActivity.jump(ExplainActivity.this, urlString, "", false, false, true, 0, false, "");

                break;
            case R.id.explain_sdk:
                // Reuses the variable declared in the previous case, which the shared switch scope
                // allows; this page comes from the configured host.
                urlString = HostManager.HOST + "wap/download/third-party-sdk-instruction";
                SystemWebviewActivity.jump(ExplainActivity.this, urlString, "", false, false, true, 0, false, "");
                break;
            case R.id.explain_credentials:
                CredentialsImageActivity.naveToActivity(this);
                break;
        }
    }
}
