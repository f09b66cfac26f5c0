/*
 * Robolectric tests for WebViewPlayView, hosted in a minimal BaseActivity. They cover loading a
 * page with a Referer header, fetching missing settings from a local stub server before the load,
 * routing links by their scheme, refusing certificate errors, full-screen video and the share
 * button. The system web view and the X5 wrapper are both covered. Tests that call withSettings
 * save settings JSON, so the view can load the page at once. The others start ForumApiServer and
 * poll with runUntil until the load happens, and tearDown stops the server after each test.
 */
package com.evnonex.forum.wedgit.playvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.evnonex.forum.R;
import com.evnonex.forum.activity.My.PersonHomeActivity;
import com.evnonex.forum.base.BaseActivity;
import com.evnonex.forum.base.retrofit.HostManager;
import com.evnonex.forum.stub.ForumApiServer;
import com.evnonex.forum.webviewlibrary.SystemWebviewActivity;
import com.wangjing.qfwebview.customx5.CustomWebviewX5;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import common.base.core.util.config.SettingsManager;
import lib.forum.app.config.setting.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class WebViewPlayViewTest {
    /**
     * The page host is the one listed in allow_domains in withSettings.
     */
    private static final String PAGE = "http://127.0.0.1/wap/video?id=1";

    /** A plain screen showing the "url" extra in a WebViewPlayView. */
    public static class Host extends BaseActivity {
        WebViewPlayView view;

        /**
         * setData runs during onCreate, so the page load, or the settings fetch that comes before
         * it, starts while the activity is set up.
         */
        @Override
        public void init(Bundle savedInstanceState) {
            view = new WebViewPlayView(this);
            setContentView(view);
            view.setData(getIntent().getStringExtra("url"));
        }

        @Override
        public void setAppTheme() {
            setTheme(R.style.AppTheme);
        }
    }

    private Host host;

    @After
    public void tearDown() {
        ForumApiServer.stop();
    }

    private WebViewPlayView show(String url) {
        // setup() takes the activity through create, start and resume, so setData has already run
        // when show returns.
        host = Robolectric.buildActivity(Host.class, new Intent().putExtra("url", url)).setup().get();
        return host.view;
    }

    /**
     * The first child of webLayout is cast to the system WebView, which only works when X5 is off;
     * the X5 test reads the inner view itself instead.
     */
    private static ShadowWebView web(WebViewPlayView view) {
        return shadowOf((WebView) view.webLayout.getChildAt(0));
    }

    private static void withSettings() {
        SettingsManager.getInstance().saveSettings("{\"api_url\":\"http://127.0.0.1/\",\"web_url\":\"http://127.0.0.1/wap/\",\"allow_domains\":[\"127.0.0.1\"]}");
    }

    @Test
    public void setDataLoadsTheUrlWithARefererOnceSettingsArePresent() {
        withSettings();
        WebViewPlayView view = show(PAGE);
        // With settings present the page loads at once, with Referer set to web_url, and the
        // loading view is already hidden.
        assertEquals(PAGE, web(view).getLastLoadedUrl());
        assertEquals("http://127.0.0.1/wap/", web(view).getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals(View.GONE, view.loadingView.getVisibility());
    }

    @Test
    public void missingSettingsAreLoadedFirst() {
        // start() returns the server base URL with a trailing slash, since the expected web_url is
        // that URL plus "wap/".
        String server = ForumApiServer.start();
        WebViewPlayView view = show(PAGE);
        // runUntil keeps running the server and looper until the condition holds, and reports
        // whether it did.
        assertTrue(ForumApiServer.runUntil(() -> web(view).getLastLoadedUrl() != null));
        assertEquals(server + "wap/", AppSettings.getInstance().getWebUrl());
        assertEquals(server + "wap/", web(view).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void aFailedSettingsLoadShowsTheFailedViewWhoseRetryLoadsAgain() {
        String server = ForumApiServer.start();
        // Port 1 on loopback is used so that the settings request fails; the view then shows its
        // failed state and loads nothing.
        HostManager.HOST = "http://127.0.0.1:1/";
        WebViewPlayView view = show(PAGE);
        assertTrue(ForumApiServer.runUntil(() -> view.loadingView.isShowing()));
        assertNull(web(view).getLastLoadedUrl());
        // Pointing the host back at the stub server before clicking lets the retry from the failed
        // view fetch settings, load the page and hide the loading view.
        HostManager.HOST = server;
        view.loadingView.performClick();
        assertTrue(ForumApiServer.runUntil(() -> web(view).getLastLoadedUrl() != null));
        assertFalse(view.loadingView.isShowing());
    }

    @Test
    public void linksAreHandledByKind() {
        withSettings();
        WebViewPlayView view = show(PAGE);
        WebView webView = (WebView) view.webLayout.getChildAt(0);
        WebViewClient client = web(view).getWebViewClient();

        // A tel: link is consumed and opens the dialer with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // The app's own scheme maps userhome to PersonHomeActivity, and passes uid as a string
        // extra.
        assertTrue(client.shouldOverrideUrlLoading(webView, "evnonex://userhome?uid=2"));
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("uid"));

        // An http(s) URL passed as a plain string opens in SystemWebviewActivity rather than in
        // this view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1/other"));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://127.0.0.1/other", page.getStringExtra("url"));

        // A link inside the page is left to the web view (API 26 and up).
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://127.0.0.1/in-page")));
        // Returning false lets the web view follow the link itself, so no activity is started.
        assertNull(shadowOf(host).getNextStartedActivity());

        // Other schemes open in the app that handles them, if there is one.
        assertTrue(client.shouldOverrideUrlLoading(webView, "nothandled://x"));
        // A scheme that no app handles is still consumed, but nothing is started.
        assertNull(shadowOf(host).getNextStartedActivity());
        // Registering a resolver for the market intent makes it resolvable, so the same link now
        // opens an activity with that data.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=a"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(market, store);
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=a"));
        assertEquals("market://details?id=a", shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void onApi25AnInPageLinkLoadsThatLink() {
        withSettings();
        WebViewPlayView view = show(PAGE);
        WebView webView = (WebView) view.webLayout.getChildAt(0);
        // On API 25 the request form returns true and the view loads the link itself, sending the
        // current page as Referer rather than web_url.
        assertTrue(onApi25(() -> web(view).getWebViewClient().shouldOverrideUrlLoading(webView, request("https://127.0.0.1/in-page"))));
        assertEquals("https://127.0.0.1/in-page", web(view).getLastLoadedUrl());
        assertEquals(PAGE, web(view).getLastAdditionalHttpHeaders().get("Referer"));
    }

    /** The call as on API 25, where the app loads in-page links itself. */
    private static boolean onApi25(BooleanSupplier call) {
        // SDK_INT is saved and put back in finally, so later code sees the real level even if the
        // call throws.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            return call.getAsBoolean();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** A certificate error offers only to cancel the load, which the cancel button does. */
    private static void assertCertificateErrorIsCancelled(WebView webView) {
        // Records which handler methods run; the assertion expects cancel alone, so proceed must
        // never be called.
        List<String> calls = new ArrayList<>();
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                calls.add("proceed");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, PAGE));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is not shown, so cancelling is the only choice offered.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the button click posted to the main looper before the recorded calls are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void aCertificateErrorCanOnlyBeCancelled() {
        withSettings();
        assertCertificateErrorIsCancelled((WebView) show(PAGE).webLayout.getChildAt(0));
    }

    @Test
    public void theFullScreenViewCoversTheScreenUntilItExits() {
        withSettings();
        WebViewPlayView view = show(PAGE);
        View video = new View(host);
        // The full-screen video is added to the activity content; exiting detaches it and switches
        // the view back to inline.
        view.showFullScreenView(video);
        assertSame(host.findViewById(android.R.id.content), video.getParent());
        view.exitFullScreenView(video);
        assertNull(video.getParent());
        assertTrue(view.inline);
    }

    @Test
    public void withX5EnabledTheX5WebViewLoadsThePage() {
        // Same settings as withSettings plus x5_enabled, so the view builds the X5 wrapper instead
        // of the system web view.
        SettingsManager.getInstance().saveSettings("{\"x5_enabled\":true,\"api_url\":\"http://127.0.0.1/\",\"web_url\":\"http://127.0.0.1/wap/\",\"allow_domains\":[\"127.0.0.1\"]}");
        WebViewPlayView view = show(PAGE);
        CustomWebviewX5 x5 = (CustomWebviewX5) view.webLayout.getChildAt(0);
        // Without the X5 core on the device the SDK shows the system web view inside.
        WebView inner = (WebView) x5.getView();
        // The inner system view must pass the same checks as the plain case: the Referer on load,
        // the tel link, the certificate dialog and the API 25 in-page load.
        assertEquals(PAGE, shadowOf(inner).getLastLoadedUrl());
        assertEquals("http://127.0.0.1/wap/", shadowOf(inner).getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(host).getNextStartedActivity().getAction());
        assertCertificateErrorIsCancelled(inner);
        assertTrue(onApi25(() -> shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, request("https://127.0.0.1/in-page"))));
        assertEquals("https://127.0.0.1/in-page", shadowOf(inner).getLastLoadedUrl());
    }

    @Test
    public void theShareButtonCallsItsCallback() {
        withSettings();
        WebViewPlayView view = show(PAGE);
        // got starts as "none", so the null seen after the click proves that the callback ran and
        // received null.
        Object[] got = {"none"};
        view.setShareIconVisiable(data -> got[0] = data);
        assertEquals(View.VISIBLE, view.shareButton.getVisibility());
        view.shareButton.performClick();
        assertNull(got[0]);
    }

    /**
     * Dynamic proxy for WebResourceRequest: getUrl returns the parsed URL and every boolean method
     * answers false, because a null returned for a primitive boolean would throw on unboxing; all
     * other methods return null.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? (Object) false : m.getName().equals("getUrl") ? Uri.parse(url) : null);
    }
}
