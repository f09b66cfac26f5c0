/*
 * Adapts the platform WebView to IWebView. It returns itself as the view, returns null from
 * getX5WebView, and answers the current URL and user agent from its own state.
 * setWebviewBuilderWithBuild copies settings, JavaScript bridges and the scroll listener from a
 * WebViewBuilder, then installs fresh view and chrome clients that forward each callback to the
 * builder's handlers. Scroll changes reach the stored listener after the base class has handled
 * them.
 */
package com.wangjing.qfwebview.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import lib.forum.app.config.setting.AppSettings;
import lib.web.view.IWebView;
import lib.web.view.ScrollListener;
import lib.web.view.WebViewBuilder;

/**
 * The system web view as an IWebView: the builder's settings, bridges and clients are applied to it.
 */
public class CustomWebview extends WebView implements IWebView {

    /**
     * Null until a builder is applied; scroll events are ignored until then.
     */
    private ScrollListener scrollListener;

    public CustomWebview(Context context) {
        super(context);
    }

    @Override
    public View getIView() {
        return this;
    }

    @Override
    public void setAcceptThirdPartyCookies(boolean accept) {
        // The cookie choice is made per web view, so it applies to this instance only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, accept);
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public com.tencent.smtt.sdk.WebView getX5WebView() {
        // This is the platform view, so there is no other view to return.
        return null;
    }

    @Override
    public String getCurrentUrl() {
        // Before any page has loaded, getUrl is null and the configured web URL is reported
        // instead.
        return getUrl() != null ? getUrl() : AppSettings.getInstance().getWebUrl();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    @Override
    public void setWebviewBuilderWithBuild(WebViewBuilder b) {
        WebSettings s = getSettings();
        // fitScreen drives both the wide viewport and the overview mode, so a page is laid out
        // wide and then zoomed out to fit.
        s.setUseWideViewPort(b.fitScreen);
        s.setLoadWithOverviewMode(b.fitScreen);
        s.setUserAgentString(b.userAgent);
        s.setTextZoom(b.textZoom);
        s.setCacheMode(b.cacheMode);
        s.setJavaScriptEnabled(b.javaScriptEnabled);
        s.setDomStorageEnabled(b.domStorageEnabled);
        s.setMixedContentMode(b.webConfig.mixedContentMode);
        s.setMediaPlaybackRequiresUserGesture(b.webConfig.mediaPlaybackRequiresUserGesture);
        for (Map.Entry<String, Object> bridge : b.javascriptInterfaces.entrySet()) {
            // Each map key becomes the JavaScript name of its object, and a bridge added here
            // appears on pages loaded after this call.
            addJavascriptInterface(bridge.getValue(), bridge.getKey());
        }
        scrollListener = b.scrollListener;
        // Each call installs new clients, replacing the previous ones.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a URL handler, the method returns false and the web view loads the URL
                // itself.
                return b.sysUrlLoadingClient != null && b.sysUrlLoadingClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return b.sysUrlLoadingClient != null && b.sysUrlLoadingClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Null lets the web view fetch the resource normally.
                return b.sysInterceptClient == null ? null : b.sysInterceptClient.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return b.sysInterceptClient == null ? null : b.sysInterceptClient.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The page, SSL, progress, alert, permission and custom-view callbacks call the
                // builder's chrome handler without a null check, so the builder must supply one.
                b.sysChromeClient.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                b.sysChromeClient.onPageFinished(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL handler is passed on, so the builder's code decides whether to proceed
                // or cancel.
                b.sysChromeClient.onReceivedSslError(handler, error);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                b.sysChromeClient.onProgressChanged(progress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                b.sysChromeClient.onJsAlert(url, message, result);
                // Returning true tells the web view that the alert is handled here, so the
                // builder's handler must confirm or cancel the JsResult, or the page keeps
                // waiting.
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                b.sysChromeClient.onPermissionRequest(request);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                b.sysChromeClient.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                b.sysChromeClient.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returns false when there is no chooser handler, which tells the web view the
                // callback will not be called.
                return b.sysFileChooserCallback != null && b.sysFileChooserCallback.onShowFileChooser(callback, params);
            }
        });
    }
}
