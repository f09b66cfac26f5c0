/*
 * Opens BaseFunctionPostActivity for a tid against a class-wide ForumApiServer and checks which
 * URL its WebView loaded: the poster page under the server's host for a known post, and nothing at
 * all for an unknown one.
 */
package com.evnonex.forum.activity.basefunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evnonex.forum.R;
import com.evnonex.forum.stub.ForumApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseFunctionPostActivityTest {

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
     * Builds the screen with the tid extra, lets the server answer, then returns the last URL
     * loaded, as recorded by the WebView's Robolectric shadow; this is null when no URL was ever
     * loaded.
     */
    private static String shownUrl(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFunctionPostActivity.class).putExtra("tid", tid);
        BaseFunctionPostActivity activity = Robolectric.buildActivity(BaseFunctionPostActivity.class, intent).setup().get();
        ForumApiServer.runUntilAnswered();
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void loadsThePostsSharePoster() {
        assertEquals(host + "wap/poster?tid=101", shownUrl("101"));
    }

    @Test
    public void unknownPostLeavesThePageBlank() {
        assertNull(shownUrl("999"));
    }
}
