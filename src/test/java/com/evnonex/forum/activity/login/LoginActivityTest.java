/*
 * Signs in through LoginActivity's form against a class-wide ForumApiServer and checks what the
 * app keeps. On success, UserManager holds the user and token and AccountStore holds the saved
 * account; on failure, the screen shows the server's error text.
 */
package com.evnonex.forum.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.evnonex.forum.R;
import com.evnonex.forum.stub.ForumApiServer;

import common.platform.data.AccountStore;
import common.platform.data.user.UserManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        ForumApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumApiServer.stop();
    }

    /**
     * Fills both fields, taps login, and lets the server answer, then returns the activity so the
     * caller can read its finishing state and error text.
     */
    private LoginActivity signIn(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        ForumApiServer.runUntilAnswered();
        return activity;
    }

    @Test
    public void signInStoresTheUserAndSavesTheAccount() {
        assertTrue(signIn("bob", "bob123").isFinishing());
        assertEquals(2, UserManager.getInstance().getUserId());
        assertEquals("token-bob", UserManager.getInstance().getLoginEntity().getToken());
        // Signing in again as the same user leaves AccountStore with one account, so a repeated
        // sign-in adds no duplicate.
        signIn("bob", "bob123");
        assertEquals(1, AccountStore.getInstance().getAccounts().size());
        assertEquals("bob", AccountStore.getInstance().getAccounts().get(0).getUsername());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        // A wrong password leaves the screen open with nobody logged in, and tv_login_error shows
        // the server's message.
        LoginActivity activity = signIn("bob", "nope");
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("用户名或密码错误", ((TextView) activity.findViewById(R.id.tv_login_error)).getText().toString());
    }
}
