/*
 * Exercises the base-function screens against one ForumApiServer shared by the whole class. The
 * host returned by start is kept, so a test that points HostManager.HOST elsewhere can restore it.
 * For BaseFunctionActivity the tests check the bar background, the title colour and the status-bar
 * flags, the listed pages, and retry after a failed first page. For BaseFunctionSettingActivity
 * they check the toggle that stores useBaseFunctionMode and the restart through StartActivity that
 * follows when the screen finishes. Helpers read the content root, search views by text and name
 * the next started activity.
 */
package com.evnonex.forum.activity.basefunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.AboutUsActivity;
import com.evnonex.forum.activity.StartActivity;
import com.evnonex.forum.base.retrofit.HostManager;
import com.evnonex.forum.stub.ForumApiServer;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough to show the video modules and the footer
public class BaseFunctionActivityTest {

    /**
     * Base URL returned by ForumApiServer.start. The failed-page test restores it into
     * HostManager.HOST in its finally block, so later tests in the class reach the server again.
     */
    private static String host;

    @BeforeClass
    public static void startServer() {
        host = ForumApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumApiServer.stop();
    }

    /**
     * Takes the next started intent from Robolectric's queue, so each call consumes one intent;
     * returns null when nothing was started.
     */
    private static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * True when any view in the subtree has text containing the given string; findViewsWithText
     * with FIND_VIEWS_WITH_TEXT matches regardless of case.
     */
    private static boolean hasText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * First child of the content frame, which is the root of the activity's own layout and the
     * view whose background the bar tests read.
     */
    private static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void listsThePagesUnderAGradientBar() {
        BaseFunctionActivity activity = Robolectric.buildActivity(BaseFunctionActivity.class).setup().get();
        // The condition holds only once both the footer text and the name alice appear under the
        // root, so a partly loaded list keeps it false.
        assertTrue(ForumApiServer.runUntil(() -> hasText(root(activity), "已经到底了") && hasText(root(activity), "alice")));
        View root = root(activity);
        // With the default configuration the root gets a GradientDrawable, the title is white, and
        // the light-status-bar bit is clear.
        assertTrue(root.getBackground() instanceof GradientDrawable);
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void oneBarColourIsSolidNoneIsTheMainColour() {
        // Changes the shared module config in place, so the finally block puts the original list
        // back for the other tests.
        Module module = ConfigProvider.getInstance(RuntimeEnvironment.getApplication()).getConfig().getLayout_setting().getModules().get(0);
        List<String> before = module.getBar_color();
        try {
            // A list whose second entry is empty still gives a solid ColorDrawable of the first
            // colour, read back as 0xFF00FF00 with full alpha. A null list falls back to
            // ConfigHelper's main colour.
            module.setBar_color(List.of("#00FF00", ""));
            Activity activity = Robolectric.buildActivity(BaseFunctionActivity.class).setup().get();
            assertEquals(0xFF00FF00, ((ColorDrawable) root(activity).getBackground()).getColor());
            module.setBar_color(null);
            activity = Robolectric.buildActivity(BaseFunctionActivity.class).setup().get();
            assertEquals(ConfigHelper.getColorMainInt(activity), ((ColorDrawable) root(activity).getBackground()).getColor());
        } finally {
            module.setBar_color(before);
        }
    }

    @Test
    public void aFailedFirstPageShowsRetryThatLoadsAgain() {
        // Port 9 on localhost makes the request fail, so the loading view shows the retry text
        // with code -1. The host is restored before the tap, so the retry reaches the server and
        // shows bob's entry.
        HostManager.HOST = "http://127.0.0.1:9/";
        try {
            BaseFunctionActivity activity = Robolectric.buildActivity(BaseFunctionActivity.class).setup().get();
            ForumApiServer.runUntilAnswered();
            View loading = activity.findViewById(R.id.loadingView);
            assertTrue(loading.isShown() && hasText(loading, "加载失败(-1)，点击重试"));
            HostManager.HOST = host;
            loading.performClick();
            assertTrue(ForumApiServer.runUntil(() -> !loading.isShown() && hasText(root(activity), "bob")));
        } finally {
            HostManager.HOST = host;
        }
    }

    @Test
    public void turningTheModeOnRestartsIntoTheBaseScreen() {
        BaseFunctionSettingActivity settings = Robolectric.buildActivity(BaseFunctionSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.normal_mode_options).getVisibility());
        // About starts AboutUsActivity, and the toggle stores true under useBaseFunctionMode in
        // the default MMKV. The restart intent appears only after finish, and a StartActivity
        // built from it goes on to start BaseFunctionActivity.
        settings.findViewById(R.id.about_button).performClick();
        assertEquals(AboutUsActivity.class.getName(), startedClass(settings));
        settings.findViewById(R.id.toggle).performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("useBaseFunctionMode", false));
        settings.finish();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, restart).setup().get();
        assertEquals(BaseFunctionActivity.class.getName(), startedClass(start));
    }

    @Test
    public void turningItOffRestartsThroughTheBaseScreenAndNoChangeStartsNothing() {
        // Setting MyApplication.isBaseFunctionMode directly makes base_mode_options show. Two
        // toggles return to the starting value, so finishing starts nothing. A single toggle then
        // yields an intent with restart_app true. BaseFunctionActivity receives it through
        // newIntent, starts StartActivity and finishes.
        MyApplication.isBaseFunctionMode = true;
        BaseFunctionSettingActivity settings = Robolectric.buildActivity(BaseFunctionSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.base_mode_options).getVisibility());
        settings.findViewById(R.id.toggle).performClick();
        settings.findViewById(R.id.toggle).performClick();
        settings.finish();
        assertNull(startedClass(settings));
        settings = Robolectric.buildActivity(BaseFunctionSettingActivity.class).setup().get();
        settings.findViewById(R.id.toggle).performClick();
        settings.finish();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("restart_app", false));
        ActivityController<BaseFunctionActivity> base = Robolectric.buildActivity(BaseFunctionActivity.class).setup();
        base.newIntent(restart);
        assertEquals(StartActivity.class.getName(), startedClass(base.get()));
        assertTrue(base.get().isFinishing());
    }
}
