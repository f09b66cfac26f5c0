/*
 * Adapts the X5 WebView to the app's IWebView interface. setWebviewBuilderWithBuild copies a
 * WebViewBuilder's settings and JavaScript bridges onto the view and keeps its scroll listener. It
 * also installs a WebViewClient and a WebChromeClient whose callbacks forward to the builder's x5
 * clients. Scroll changes reach the stored listener through onScrollChanged, so the listener hears
 * nothing until the builder has been applied. getIView and getX5WebView both return this same
 * view.
 */
package com.wangjing.qfwebview.customx5;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

import lib.forum.app.config.setting.AppSettings;
import lib.web.view.IWebView;
import lib.web.view.ScrollListener;
import lib.web.view.WebViewBuilder;

/**
 * The X5 (TBS) web view as an IWebView: the builder's settings, bridges and X5 clients are applied
 * to it. Without the X5 core on the device, the SDK shows the system web view inside it.
 */
public class CustomWebviewX5 extends WebView implements IWebView {

    /**
     * Set from the builder. It stays null until setWebviewBuilderWithBuild runs, or when the
     * builder has no listener, and then only the superclass handles scroll changes.
     */
    private ScrollListener scrollListener;

    public CustomWebviewX5(Context context) {
        super(context);
    }

    @Override
    public View getIView() {
        return this;
    }

    @Override
    public void setAcceptThirdPartyCookies(boolean accept) {
        // Third-party cookie acceptance is set per web view on the CookieManager, not through
        // WebSettings.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, accept);
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public WebView getX5WebView() {
        return this;
    }

    @Override
    public String getCurrentUrl() {
        // Falls back to the web URL from AppSettings while the view has no URL, e.g. before the
        // first load.
        return getUrl() != null ? getUrl() : AppSettings.getInstance().getWebUrl();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, and then the listener gets the same new and old offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    @Override
    public void setWebviewBuilderWithBuild(WebViewBuilder b) {
        // fitScreen drives both wide viewport and overview mode, so one builder flag turns both on
        // or off together.
        WebSettings s = getSettings();
        s.setUseWideViewPort(b.fitScreen);
        s.setLoadWithOverviewMode(b.fitScreen);
        s.setUserAgentString(b.userAgent);
        s.setTextZoom(b.textZoom);
        s.setCacheMode(b.cacheMode);
        s.setJavaScriptEnabled(b.javaScriptEnabled);
        s.setDomStorageEnabled(b.domStorageEnabled);
        s.setMixedContentMode(b.webConfig.mixedContentMode);
        s.setMediaPlaybackRequiresUserGesture(b.webConfig.mediaPlaybackRequiresUserGesture);
        // Each map key is the name the page's JavaScript uses for the object stored under it.
        for (Map.Entry<String, Object> bridge : b.javascriptInterfaces.entrySet()) {
            addJavascriptInterface(bridge.getValue(), bridge.getKey());
        }
        scrollListener = b.scrollListener;
        // These anonymous clients keep a reference to b and read its fields at callback time. The
        // URL-loading and intercept clients may be null. x5ChromeClient is used without a check,
        // so it must be set before any page event arrives.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns false, letting the view load the URL itself, unless a loading client is
                // set and claims the URL.
                return b.x5UrlLoadingClient != null && b.x5UrlLoadingClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return b.x5UrlLoadingClient != null && b.x5UrlLoadingClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null response lets the view fetch the resource over the network as usual.
                return b.x5InterceptClient == null ? null : b.x5InterceptClient.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return b.x5InterceptClient == null ? null : b.x5InterceptClient.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                b.x5ChromeClient.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                b.x5ChromeClient.onPageFinished(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL decision is left to x5ChromeClient, which gets the handler used to
                // proceed or cancel.
                b.x5ChromeClient.onReceivedSslError(handler, error);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                b.x5ChromeClient.onProgressChanged(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                b.x5ChromeClient.onReceivedTitle(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                b.x5ChromeClient.onJsAlert(url, message, result);
                // Returning true tells the view the alert is handled, so it shows no dialog of its
                // own. x5ChromeClient must then confirm the JsResult, or the page's script stays
                // waiting.
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                b.x5ChromeClient.onPermissionRequest(request);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                b.x5ChromeClient.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                b.x5ChromeClient.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Without a file chooser callback this returns false, handing the request back to
                // the view's default handling. Returning true means the callback will be given the
                // chosen files.
                return b.x5FileChooserCallback != null && b.x5FileChooserCallback.onShowFileChooser(callback, params);
            }
        });
    }
}
