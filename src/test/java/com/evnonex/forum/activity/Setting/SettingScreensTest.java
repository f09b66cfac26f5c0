/*
 * Tests three settings screens: dark theme, explain and credentials images. On the dark-theme
 * screen, choosing night and confirming shows a restart dialog, whose confirm starts the main
 * screen with "restart" and "new_mode" 2, the pair AppStartTest feeds in. Confirming the mode the
 * screen opened with closes it without a dialog. The explain screen's rows open web pages, and its
 * credentials row appears only when SettingsManager holds credentials. The credentials screen
 * fetches the settings from a forum API stub it starts and stops itself. pageColor is public so
 * AppStartTest can read the same background at night.
 */
package com.evnonex.forum.activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.evnonex.forum.MainTabActivity;
import com.evnonex.forum.R;
import com.evnonex.forum.base.retrofit.HostManager;
import com.evnonex.forum.stub.ForumApiServer;
import com.evnonex.forum.webviewlibrary.SystemWebviewActivity;
import common.base.core.util.config.SettingsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private DarkThemeActivity openDarkTheme() {
        return Robolectric.buildActivity(DarkThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DarkThemeActivity.class)).setup().get();
    }

    @Test
    public void choosingNightAndConfirmingRestartsTheMainScreen() {
        DarkThemeActivity activity = openDarkTheme();
        // 0xFFF5F5F5 is the day background.
        assertEquals(0xFFF5F5F5, pageColor(activity)); // day
        // The mode choices stay hidden until night is picked.
        assertEquals(View.GONE, activity.llChoose.getVisibility());
        activity.tvNight.performClick();
        assertEquals(View.VISIBLE, activity.llChoose.getVisibility());
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the check icon goes.
        assertNull(activity.tvWhite.getCompoundDrawables()[2]);
        assertEquals(activity.checkIcon, activity.tvNight.getCompoundDrawables()[2]);
        activity.btnSure.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新的设置需要重启app才能生效", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("restart", false));
        // 2 is the mode the main screen applies as night.
        assertEquals(2, next.getIntExtra("new_mode", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSameModeJustCloses() {
        DarkThemeActivity activity = openDarkTheme();
        // Off falls back to day, and on again is the mode the screen opened with.
        activity.tlbFollowSystem.performClick();
        activity.tlbFollowSystem.performClick();
        activity.btnSure.performClick();
        // Neither a dialog nor a restart, because the mode did not change.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void explainRowsOpenTheirPagesAndCredentialsShowOnlyWhenStored() {
        ExplainActivity activity = Robolectric.buildActivity(ExplainActivity.class).setup().get();
        assertEquals(View.GONE, activity.credentialsLayout.getVisibility());
        activity.permissionLayout.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The permission row opens a page bundled in the app's assets.
        assertEquals("file:///android_asset/apppermissiondes.html", page.getStringExtra("url"));
        activity.sdkLayout.performClick();
        // The SDK row's page lives on the forum host.
        assertEquals(HostManager.HOST + "wap/download/third-party-sdk-instruction",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // Saved after the first screen was built, so only a screen opened from here on shows the
        // row.
        SettingsManager.getInstance().saveSettings("{\"credentials\":[\"http://127.0.0.1/c1.png\"]}");
        ExplainActivity withCredentials = Robolectric.buildActivity(ExplainActivity.class).setup().get();
        assertEquals(View.VISIBLE, withCredentials.credentialsLayout.getVisibility());
        withCredentials.credentialsLayout.performClick();
        assertEquals(CredentialsImageActivity.class.getName(),
                shadowOf(withCredentials).getNextStartedActivity().getComponent().getClassName());
    }

    /** The theme screen's page colour; AppStartTest sees it at night. */
    public static int pageColor(DarkThemeActivity activity) {
        // The root of the content view must have a ColorDrawable background, or the cast fails.
        return ((ColorDrawable) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void credentialsScreenLoadsTheSettingsAndShowsTheirImages() {
        // start() returns the host whose image URLs the settings will carry.
        String host = ForumApiServer.start();
        try {
            CredentialsImageActivity activity = Robolectric.buildActivity(CredentialsImageActivity.class).setup().get();
            // The image list is the first child of the layout root.
            ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            // runUntil gives false if two images with the second one loaded never appear in time.
            assertTrue(ForumApiServer.runUntil(() -> list.getChildCount() == 2 && ((ImageView) list.getChildAt(1)).getDrawable() != null));
            // The stored credentials are the stub's URLs, prefixed by its host.
            assertEquals(List.of(host + "img/credential1.png", host + "img/credential2.png"), SettingsManager.getInstance().getCredentials());
        } finally {
            // Stopped even if an assertion fails, since no @After stops this server.
            ForumApiServer.stop();
        }
    }
}
