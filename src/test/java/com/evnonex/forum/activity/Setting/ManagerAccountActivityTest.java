/*
 * Tests the account-manager screen against a forum API stub and an IM server, both started once
 * per class. Accounts come either directly from AccountStore and UserManager, or through signIn,
 * which drives the login screen and waits for the stub to answer. Rows are read through the
 * RecyclerView's view holders, and accounts sit from position 1 on. swipe() replays a finger drag
 * to open a row's menu, whose first item deletes the account. The tests cover listing, the
 * current-account mark, switching, deleting another account, logging out, a refused logout and the
 * IM sender following the signed-in user.
 */
package com.evnonex.forum.activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnonex.forum.MainTabActivity;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.alibaba.fastjson.JSONObject;
import com.evnonex.forum.activity.Chat.ChatActivityTest;
import com.evnonex.forum.activity.login.LoginActivity;
import com.evnonex.forum.stub.ForumApiServer;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import app.chat.storage.ChatStorage;
import common.app.forum.event.UserRemoveEvent;
import common.base.core.util.config.SettingsManager;
import common.platform.data.AccountStore;
import common.platform.data.user.UserManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class ManagerAccountActivityTest {

    private ActivityController<ManagerAccountActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        ForumApiServer.start();
        // The chat screen reached through sendToGroup connects to this host.
        System.setProperty("im.host", ImServer.start());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        ForumApiServer.stop();
        ImServer.stop();
        System.clearProperty("im.host");
    }

    @After
    public void close() {
        if (controller != null) {
            // Null when a test never opened the screen.
            controller.destroy();
        }
    }

    private static UserLoginEntity user(int uid, String name) {
        UserLoginEntity user = new UserLoginEntity();
        user.setUid(uid);
        user.setUsername(name);
        // Each user's token is derived from its name, e.g. "token-alice".
        user.setToken("token-" + name);
        return user;
    }

    private static void signIn(String name) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(name + "123");
        login.findViewById(R.id.btn_login).performClick();
        // Blocks until the stub has answered the login request.
        ForumApiServer.runUntilAnswered();
    }

    /** Sends the text to group 1001 on the chat screen; answers the chat's line for it and who the IM server says sent it. */
    private static String sendToGroup(String text) throws Exception {
        ListView list = ChatActivityTest.chat("1001", 2, text);
        List<QfMessage> sent = ChatStorage.MessageDao.getMessages("1001");
        // Null when the IM server never received the message, which shows as "-", e.g. "alice: hi
        // / 1" versus ": anyone?（发送失败） / -".
        JSONObject stored = ImServer.messages.get(sent.get(sent.size() - 1).getId());
        return list.getItemAtPosition(list.getCount() - 1) + " / " + (stored == null ? "-" : stored.getString("from"));
    }

    private ManagerAccountActivity open() {
        controller = Robolectric.buildActivity(ManagerAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerAccountActivity.class)).setup();
        return controller.get();
    }

    private static String name(ManagerAccountActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_account_name)).getText().toString();
    }

    private static View row(ManagerAccountActivity activity, int position) {
        // Only rows the RecyclerView has laid out have a holder; any other position gives null and
        // fails here.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean marked(ManagerAccountActivity activity, int position) {
        // A row is marked as current when its tv_account_current view is visible.
        return row(activity, position).findViewById(R.id.tv_account_current).getVisibility() == View.VISIBLE;
    }

    /** Drags the row to the left as a finger would; answers the menu it opened. */
    private static ViewGroup swipe(ManagerAccountActivity activity, int position) {
        View list = activity.recyclerView;
        View row = row(activity, position);
        // Touches at the row's vertical middle so every event lands on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Twelve events 16 ms apart: DOWN at i=0, MOVE for 1 to 10 and UP at 11. x starts 10 px
        // inside the right edge and moves 25 px left per step, 275 px in all.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, list.getWidth() - 10 - i * 25, y, 0));
        }
        // Lets the menu's settle animation finish before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SwipeMenuLayout) row).isRightMenuOpen());
        // The id comes from the swipe library's own resources, not the app's.
        return row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
    }

    private static Intent started(ManagerAccountActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheSavedAccountsAndAddsBackTheSignedInUser() {
        AccountStore.getInstance().saveAccount(user(1, "alice"));
        UserManager.getInstance().setLoginEntity(user(3, "carol"));
        ManagerAccountActivity activity = open();
        // Two accounts give three items, with the accounts at positions 1 and 2.
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("alice", name(activity, 1));
        assertEquals("carol", name(activity, 2));
        assertTrue(marked(activity, 2) && !marked(activity, 1));
        // The store now holds both accounts: the signed-in user was saved back.
        assertEquals(2, AccountStore.getInstance().getAccounts().size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving without a change starts no screen.
        assertNull(started(activity));
    }

    @Test
    public void deletingAnotherAccountRemovesItAndBackRestartsTheMainScreen() {
        AccountStore.getInstance().saveAccount(user(1, "alice"));
        UserManager.getInstance().setLoginEntity(user(2, "bob"));
        ManagerAccountActivity activity = open();
        ViewGroup menu = swipe(activity, 1);
        assertEquals("删除", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(0xFFF93F25, ((ColorDrawable) menu.getChildAt(0).getBackground()).getColor());
        menu.getChildAt(0).performClick();
        // Lets the deletion's posted work run before the store and list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AccountStore.getInstance().getAccounts().size());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("bob", name(activity, 1));
        // After a change, back restarts the main screen with "restart" set.
        activity.findViewById(R.id.iv_account_back).performClick();
        Intent next = started(activity);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("restart", false));
    }

    @Test
    public void deletingTheSignedInAccountLogsOut() {
        signIn("alice");
        // bob, signed in last, is the current user and sits at position 2.
        signIn("bob");
        // Credentials and a cookie are stored so the test can check that logging out clears them.
        SettingsManager.getInstance().saveSettings("{\"credentials\":[\"a.png\"]}");
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "session=bob");
        ManagerAccountActivity activity = open();
        swipe(activity, 2).getChildAt(0).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在退出登录", shadowOf(progress).getMessage().toString());
        // Waits for the stub to answer the logout request.
        ForumApiServer.runUntilAnswered();
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(SettingsManager.getInstance().getCredentials());
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
        // Only alice remains in the store.
        assertEquals(1, AccountStore.getInstance().getAccounts().size());
        assertEquals("alice", AccountStore.getInstance().getAccounts().get(0).getUsername());
        assertTrue(started(activity).getBooleanExtra("restart", false));
    }

    @Test
    public void aFailedLogoutKeepsTheAccount() {
        // Never signed in on the server: it refuses the logout.
        UserManager.getInstance().setLoginEntity(user(2, "bob"));
        ManagerAccountActivity activity = open();
        swipe(activity, 1).getChildAt(0).performClick();
        ForumApiServer.runUntilAnswered();
        assertEquals("退出登录失败……", ShadowToast.getTextOfLatestToast());
        // The progress dialog is dismissed on failure as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(1, AccountStore.getInstance().getAccounts().size());
        assertEquals(2, activity.adapter.getItemCount());
        assertNull(started(activity));
    }

    @Test
    public void theImSessionFollowsSignInSwitchAndSignOut() throws Exception {
        signIn("bob");
        signIn("alice");
        assertEquals("alice: hi / 1", sendToGroup("hi"));
        ManagerAccountActivity activity = open();
        // Row 1 is bob, who signed in first.
        row(activity, 1).performClick(); // bob
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bob: hey / 2", sendToGroup("hey"));
        // bob is now the signed-in user, so deleting his row logs out.
        swipe(activity, 1).getChildAt(0).performClick();
        ForumApiServer.runUntilAnswered();
        assertFalse(UserManager.getInstance().isLogin());
        // With no user the line has an empty sender, the send fails and the server stores nothing.
        assertEquals(": anyone?（发送失败） / -", sendToGroup("anyone?"));
    }

    @Test
    public void tappingAnotherAccountSwitchesToItAndEventsMoveTheMark() {
        AccountStore.getInstance().saveAccount(user(1, "alice"));
        UserManager.getInstance().setLoginEntity(user(2, "bob"));
        ManagerAccountActivity activity = open();
        // Tapping alice's row switches the signed-in user to uid 1.
        row(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UserManager.getInstance().getUserId());
        assertEquals(1, activity.adapter.getLoginUserPosition());
        assertTrue(marked(activity, 1) && !marked(activity, 2));
        // The screen listens on the app bus; after a UserRemoveEvent carrying 2, the mark is on
        // row 2 again.
        MyApplication.getBus().post(new UserRemoveEvent(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(marked(activity, 2) && !marked(activity, 1));
        activity.onBackPressed();
        assertTrue(started(activity).getBooleanExtra("restart", false));
    }
}
