/*
 * Robolectric tests of app start: the launcher screen hands off to the main tab screen and
 * finishes, and the main tab screen stores and applies a night mode only when its intent carries
 * "restart" with "new_mode". AppCompat's static list of live activities is emptied by reflection
 * before the night-mode test and after every test, and the default night mode is then put back to
 * follow-system. Without this, a mode change in one test would recreate or repaint activities left
 * over from another. The night-mode test reads the page colour through
 * SettingScreensTest.pageColor.
 */
package com.evnonex.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.appcompat.app.AppCompatDelegate;
import com.evnonex.forum.activity.Setting.DarkThemeActivity;
import com.evnonex.forum.activity.Setting.SettingScreensTest;
import com.evnonex.forum.activity.StartActivity;
import common.base.core.util.ThemeUtils;
import java.lang.reflect.Field;
import java.util.Collection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMainScreen() {
        // setup() runs the activity through create, start and resume, so any hand-off done there
        // has already happened.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The shadow records started intents; a null here would mean nothing was started, and the
        // next line would fail.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /**
     * AppCompat keeps every live activity in one static list and recreates them all on a night
     * mode change; activities that earlier tests left behind must not be among them.
     */
    private static void forgetEarlierActivities() throws Exception {
        // The field is static, so get(null) reads it without an instance.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void restoreDefaultMode() throws Exception {
        // Cleared before the mode is reset, so resetting the mode does not recreate the activities
        // this test left behind.
        forgetEarlierActivities();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void aRestartWithANewModeStoresAndAppliesIt() throws Exception {
        // Cleared first as well, so the mode change below recreates only this test's own
        // activities.
        forgetEarlierActivities();
        // Without "restart" the extra is not applied.
        Robolectric.buildActivity(MainTabActivity.class, new Intent().putExtra("new_mode", 1)).setup();
        // The mode stays at -1, so the extra from this first launch was ignored.
        assertEquals(-1, ThemeUtils.getMode());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)
                .putExtra("restart", true).putExtra("new_mode", 2);
        Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        assertEquals(2, ThemeUtils.getMode());
        // The stored mode 2 is applied as AppCompat's MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // a screen opened now is painted at night (0xFFF5F5F5 by day)
        assertEquals(0xFF121212, SettingScreensTest.pageColor(Robolectric.buildActivity(DarkThemeActivity.class).setup().get()));
    }
}
