/*
 * Lists saved login accounts and lets the user delete them by swiping. init creates the adapter
 * and layout manager in loadAccounts before initView attaches them to the list. It also registers
 * on the application bus so account events can refresh or re-mark rows. Deleting another account
 * removes it from the store and the list at once, while deleting the logged-in one goes through an
 * asynchronous logout that relaunches the main screen. Leaving after edits also relaunches the
 * main screen with a restart flag.
 */
package com.evnonex.forum.activity.Setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnonex.forum.MainTabActivity;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.Setting.adapter.AccountManagerAdapter;
import com.evnonex.forum.base.BaseActivity;
import com.evnonex.forum.js.system.SystemCookieUtil;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import common.app.forum.event.UserRemoveEvent;
import common.app.forum.event.UserSwitchEvent;
import common.app.forum.event.UserUpdateEvent;
import common.app.forum.helper.UserAccountHelper;
import common.app.forum.module.bus.EventCenter;
import common.base.core.ui.dialog.LoadingDialogHelper;
import common.base.core.util.config.SettingsManager;
import common.platform.data.AccountStore;
import common.platform.data.user.UserManager;
import lib.base.util.DensityUtils;

import java.util.List;

public class ManagerAccountActivity extends BaseActivity implements SwipeMenuItemClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public SwipeMenuRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AccountManagerAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Only rows of view type 1 get a swipe menu: one delete item 70 dp wide that spans the row
     * height. Rows of other types have no menu to open.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            if (viewType == 1) {
                int width = DensityUtils.dp2px(ManagerAccountActivity.this.mContext, 70.0F);
                rightMenu.addMenuItem(new SwipeMenuItem(ManagerAccountActivity.this.mContext)
                        .setBackground(new ColorDrawable(Color.rgb(0xF9,
                                0x3F, 0x25)))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }

        }
    };

    private void initView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Prepared here and shown only by the logout callback.
        progressDialog = LoadingDialogHelper.create(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在退出登录");
    }

    private void loadAccounts() {
        // This must run before initView, which hands these two objects to the list; in the
        // opposite order the list would receive null.
        adapter = new AccountManagerAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        List<UserLoginEntity> accounts = UserAccountHelper.getSavedAccounts();
        if (UserAccountHelper.findAccount(UserManager.getInstance().getUserId()) == null) {//账号列表里没有当前用户时，把当前用户加回来
            // Without a login entity nothing is saved, and the reread list stays unchanged.
            if (UserManager.getInstance().getLoginEntity() != null) {
                UserAccountHelper.saveAccount(UserManager.getInstance().getLoginEntity());
            }
            accounts = UserAccountHelper.getSavedAccounts();
        }

        adapter.setAccounts(accounts);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_account);
        setSlideBack();
        // Binding must come before the toolbar call, since the field is null until then.
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Paired with the unregister in onDestroy; the event methods below are reached only while
        // the activity is registered.
        MyApplication.getBus().register(this);
        loadAccounts();
        initView();
    }

    @Override
    public void setAppTheme() {

    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only an edited list triggers the relaunch; finish runs in both cases.
        if (adapter != null && adapter.isEdited()) {
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Rereads the saved accounts so changed user details appear in the list.
     */
    public void onEvent(UpdateUserInfoEvent event) {
        List<UserLoginEntity> accounts = UserAccountHelper.getSavedAccounts();
        adapter.setAccounts(accounts);
    }

    /**
     * After the new user's row is marked, the rest of the app is told about the switch.
     */
    public void onEventMainThread(UserSwitchEvent event) {
        adapter.setLoggedInUser(event.getUserId());
        EventCenter.getInstance().onAccountSwitched();

    }

    public void onEventMainThread(UserUpdateEvent event) {
        adapter.setLoggedInUser(event.getUserId());
    }

    /**
     * Passes the removed user's id to the adapter as its selected user.
     */
    public void onEventMainThread(UserRemoveEvent event) {
        adapter.setSelectedUser(event.getUserId());
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // adapterPosition locates the row and menuPosition the tapped item; the menu holds only
        // the delete item, at position 0.
        int adapterPosition = menuBridge.getAdapterPosition(), menuPosition = menuBridge.getPosition();
        menuBridge.closeMenu();
        if (menuPosition == 0) {
            // Account indices run one below adapter positions, so adapter position 3 maps to
            // accounts index 2. The logged-in check compares adapter positions directly.
            int position = adapterPosition - 1;
            // 删除的是当前登录的账号时需要先退出登录
            if (adapter.getLoginUserPosition() == adapterPosition) {

                logout(position);
            } else {
                // Removes the account from the persistent store first, then from the adapter's
                // list, and redraws the whole list.
                AccountStore.getInstance().removeAccount(adapter.getAccounts().get(position));
                adapter.getAccounts().remove(position);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * position is an index into the adapter's accounts, captured so the success callback removes
     * the right entry.
     */
    private void logout(final int position) {
        UserAccountHelper.logout(new UserAccountHelper.LogoutCallback() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                // On success, the settings and web cookies are cleared and the account is removed
                // before the main screen restarts with CLEAR_TOP and the restart flag.
                SettingsManager.getInstance().clear();
                SystemCookieUtil.removeCookie();
                AccountStore.getInstance().removeAccount(adapter.getAccounts().get(position));
                Intent intent = new Intent(mContext, MainTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("restart", true);
                startActivity(intent);
            }

            @Override
            public void onFailure(String msg) {
                // On failure nothing is removed; the dialog closes and a short toast reports it.
                progressDialog.dismiss();
                Toast.makeText(mContext, "退出登录失败……", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
