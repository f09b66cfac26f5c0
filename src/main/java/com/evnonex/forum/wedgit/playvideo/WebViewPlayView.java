/*
 * A video-playing web view widget that inflates a layout with a web container, a loading view, a
 * back button and a share button, then waits for setData to supply a URL. setData builds either an
 * X5 or a system web view, chosen by AppSettings.isX5Enabled, and configures it through a
 * WebViewBuilder with JavaScript bridges, URL routing, file choosers, dialogs and request
 * interception. Loading runs through checkSettingsAndLoad, which makes sure app settings are
 * present before loadUrl. Fullscreen video is handled by attaching the player's custom view to the
 * top activity's content frame in landscape and removing it in portrait. The shared customView
 * field guards both engines' show and hide paths.
 */
package com.evnonex.forum.wedgit.playvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evnonex.forum.R;
import com.evnonex.forum.base.BaseActivity;
import com.evnonex.forum.js.WapAppInterface;
import com.evnonex.forum.js.WebAppInterface;
import com.evnonex.forum.js.system.SystemCookieUtil;
import com.evnonex.forum.webviewlibrary.SystemWebviewActivity;
import com.evnonex.forum.wedgit.dialog.PhotoDialog;
import com.qianfanyun.base.wedgit.LoadingView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.wangjing.qfwebview.custom.CustomWebview;
import com.wangjing.qfwebview.customx5.CustomWebviewX5;

import lib.base.core.device.NetworkHelper;
import lib.base.core.device.PermissionUtils;
import lib.base.core.device.SysPermissionRequest;
import lib.base.core.device.X5PermissionRequest;
import lib.base.core.intercept.InterceptHelper;
import lib.base.core.route.UrlRouter;
import lib.base.core.route.WebConfig;
import app.base.common.DisplayConfig;
import app.base.common.ScreenUtils;
import lib.base.core.callback.data.DataCallback;
import lib.forum.app.config.setting.AppSettings;
import app.settings.callback.BaseSettingListener;
import lib.base.core.widget.click.ClickListener;
import lib.base.util.ActivityUtil;
import lib.base.util.DensityUtils;
import lib.base.util.LogUtils;
import lib.web.util.ResourceUtils;
import lib.web.view.IWebView;
import lib.web.view.ScrollListener;
import lib.web.view.WebViewBuilder;
import lib.web.view.WebviewStrategy;
import lib.web.view.system.SysChromeClient;
import lib.web.view.system.SysFileChooserCallback;
import lib.web.view.system.SysInterceptClient;
import lib.web.view.system.SysUrlLoadingClient;
import lib.web.view.x5.X5ChromeClient;
import lib.web.view.x5.X5FileChooserCallback;
import lib.web.view.x5.X5InterceptClient;
import lib.web.view.x5.X5UrlLoadingClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 可以播放单独的URL的webview
 */
public class WebViewPlayView extends FrameLayout {
    /**
     * Container inside the inflated layout that receives the web view's own view in initWebView.
     */
    public FrameLayout webLayout;
    /**
     * Kept for dialogs, intents, string lookups and web view creation; set once in initView.
     */
    public Context context;
    public View rootView;
    /**
     * Address loaded by loadUrl; set by setData, and replaced by the request-based URL handlers on
     * devices below API 26.
     */
    public String url;
    public LoadingView loadingView;
    public ImageView backButton;
    public ImageView shareButton;
    /**
     * Starts true; showFullScreenView sets it to false and exitFullScreenView sets it back to
     * true.
     */
    public boolean inline = true;

    /**
     * Created lazily by getWebviewStrategy and rebuilt only when it or its web view is null, so
     * repeated getIWebview calls reach the same web view.
     */
    private WebviewStrategy webviewStrategy;
    /**
     * Bridge object registered as "QFNewPost"; built with the webId of the same initWebView call.
     */
    private WapAppInterface wapAppInterface;
    /**
     * Created on the first file-chooser request and reused for every later one.
     */
    private PhotoDialog photoDialog;
    /**
     * Non-null only while a fullscreen player view is attached to the activity content; both show
     * handlers use it to refuse a second fullscreen view.
     */
    private View customView;//进入全屏的view
    /**
     * Decimal string of the current time in milliseconds, assigned on each initWebView call and
     * passed to the builder and the bridge.
     */
    public String webId;

    /**
     * Saved by the X5 show handler so hideX5CustomView can tell the page the fullscreen view is
     * gone.
     */
    private IX5WebChromeClient.CustomViewCallback x5CustomViewCallback;
    /**
     * Saved by the system show handler and called back by the system hide handler.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;



    /**
     * Every constructor runs initView, so the layout and buttons exist whatever the inflation
     * path; the web view itself is created only when setData runs.
     */
    public WebViewPlayView(Context context) {
        super(context);
        initView(context);
    }

    


    /**
     * 初始化布局
     */
    private void initView(Context context) {
        this.context = context;
        // Inflated with attachToRoot false so it can be added below with explicit MATCH_PARENT
        // params.
        rootView = LayoutInflater.from(context).inflate(R.layout.webview_play_view, this, false);
        webLayout = rootView.findViewById(R.id.web_layout);
        loadingView = rootView.findViewById(R.id.loadingView);
        shareButton = rootView.findViewById(R.id.iv_share);
        backButton = rootView.findViewById(R.id.iv_back);
        // Back acts on whatever activity is on top, through ActivityUtil, rather than on this
        // view's context.
        backButton.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ActivityUtil.getTopActivity().onBackPressed();
            }
        });
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // Two initWebView calls in the same millisecond would get equal ids.
        webId = System.currentTimeMillis() + "";
        // First use of getIWebview, which creates the X5 or system web view and caches it in
        // webviewStrategy.
        webLayout.addView(getIWebview().getIView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webLayout.setVisibility(VISIBLE);
        getIWebview().setAcceptThirdPartyCookies(true);
        // The domain gets a leading dot, so for a site_domain of example.com the cookies are
        // synced for .example.com.
        SystemCookieUtil.syncBBSCookie(context, "." + ResourceUtils.getString(R.string.site_domain));
        // Result has the form "<default agent>; <suffix>", read from the freshly created web view
        // before the builder applies it.
        String userAgent = getIWebview().getUserAgentString() + "; " + DisplayConfig.userAgentSuffix;
        // 初始化公共AppInterface
        wapAppInterface = new WapAppInterface(ActivityUtil.getTopActivity(), getIWebview(), webId);
        // This is the same test getWebviewStrategy uses, so the X5 branch only runs when an X5 web
        // view was created, and getX5WebView is only used here.
        if (AppSettings.getInstance().isX5Enabled()) {

            // The video parameters are only sent when the extension object exists; otherwise the
            // builder below still runs.
            if (getIWebview().getX5WebView().getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
                data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
                data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放
                // Passes the bundle under the method name "setVideoParams"; the keys above set the
                // fullscreen style, the small window and the start mode.
                getIWebview().getX5WebView().getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
            // Text zoom 100 keeps page text at its own size; the cache mode is picked once, at
            // build time, from network availability.
            getIWebview().setWebviewBuilderWithBuild(new WebViewBuilder()
                    .setScreenOption(ScreenUtils.getScreenOption())
                    .setUserAgent(userAgent)
                    .setTextZoom(100)
                    .setWebId(webId)
                    .setCacheMode(getCacheMode())
                    .setJavaScriptEnabled(true)
                    .setDomStorageEnabled(true)
                    .setWebConfig(WebConfig.getConfig())

                    .addJavascriptInterface(new WebAppInterface((BaseActivity) ActivityUtil.getTopActivity(), getIWebview(), true, 0, DensityUtils.dp2px(context, 50)), "QFNew")
                    .addJavascriptInterface(new WebAppInterface((BaseActivity) ActivityUtil.getTopActivity(), getIWebview(), true, 0, DensityUtils.dp2px(context, 50)), "QFH5")
                    .addJavascriptInterface(wapAppInterface, "QFNewPost")
                    .setScrollListener(new ScrollListener() {
                        @Override
                        public void onScrollChanged(int x, int y, int oldx, int oldy) {
                        }
                    })
                    .setX5FileChooserCallback(new X5FileChooserCallback() {
                        @Override
                        public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                            return openX5FileChooser(filePathCallback, fileChooserParams);
                        }
                    })
                    .setX5UrlLoadingClient(new X5UrlLoadingClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            return handleUrl(url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                            return handleRequestUrl(webResourceRequest);
                        }
                    })
                    .setX5ChromeClient(new X5ChromeClient() {

                        // Nothing happens past logging unless a fullscreen view is attached;
                        // otherwise the activity goes back to portrait and hideX5CustomView
                        // detaches it.
                        @Override
                        public void onHideCustomView() {
                            super.onHideCustomView();
                            LogUtils.e("Debug", "onHideCustomView");
                            super.onHideCustomView();
                            if (customView == null) {
                                return;
                            }
                            ActivityUtil.getTopActivity().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            hideX5CustomView();

                        }

                        // The dialog cannot be cancelled, so the page's alert is released only
                        // when the positive button calls result.confirm().
                        @Override
                        public void onJsAlert(String title, String message, JsResult result) {
                            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context)
                                    .setTitle("\u63d0\u793a")
                                    .setMessage(message)
                                    .setPositiveButton("\u597d", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            result.confirm();
                                        }
                                    });
                            mAlertDialog.setCancelable(false);

                            mAlertDialog.create();
                            mAlertDialog.show();
                        }

                        @Override
                        public void onPageFinished(String url) {
                            super.onPageFinished(url);
                        }

                        @Override
                        public void onPageStarted(String url, Bitmap favicon) {
                            super.onPageStarted(url, favicon);
                        }

                        // The engine's request is wrapped in X5PermissionRequest so
                        // PermissionUtils can handle both engines through one call.
                        @Override
                        public void onPermissionRequest(PermissionRequest request) {
                            PermissionUtils.requestPermission(context, new X5PermissionRequest(request));
                        }


                        @Override
                        public void onProgressChanged(int progress) {
                            super.onProgressChanged(progress);
                        }

                        // The non-cancellable dialog's only button calls handler.cancel(), which
                        // stops the load.
                        @Override
                        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("SSL\u8bc1\u4e66\u9a8c\u8bc1\u5931\u8d25");
                            builder.setCancelable(false);
                            builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });

                            builder.create().show();
                        }


                        @Override
                        public void onReceivedTitle(String title) {
                            super.onReceivedTitle(title);
                        }

                        // The orientation switches to landscape before the guard, so it is applied
                        // even when the request is refused.
                        @Override
                        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback x5CustomViewCallback) {
                            LogUtils.e("Debug", "onShowCustomViewX5");
                            super.onShowCustomView(view, x5CustomViewCallback);
                            ActivityUtil.getTopActivity().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            // With a view already shown, the new view is dismissed at once through
                            // its own callback and the earlier one stays.
                            if (customView != null) {
                                x5CustomViewCallback.onCustomViewHidden();
                                return;
                            }
                            customView = view;
                            customView.setVisibility(View.VISIBLE);
                            WebViewPlayView.this.x5CustomViewCallback = x5CustomViewCallback;
                            // Added to the activity's content frame rather than to this widget, so
                            // the player covers the whole screen.
                            ViewGroup decor = ActivityUtil.getTopActivity().findViewById(android.R.id.content);
                            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            decor.addView(customView, layoutParams);
                        }
                    })
                    .setX5InterceptClient(new X5InterceptClient() {
                        @Override
                        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                            return InterceptHelper.instance.interceptX5Request(webResourceRequest);
                        }

                        @Override
                        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                            return null;
                        }
                    }));
        } else {

            // Same settings and bridges as the X5 branch, using the system android.webkit types
            // for the callbacks.
            getIWebview().setWebviewBuilderWithBuild(new WebViewBuilder()
                    .setScreenOption(ScreenUtils.getScreenOption())
                    .setUserAgent(userAgent)
                    .setTextZoom(100)
                    .setWebId(webId)
                    .setCacheMode(getCacheMode())
                    .setJavaScriptEnabled(true)
                    .setDomStorageEnabled(true)
                    .setWebConfig(WebConfig.getConfig())

                    .addJavascriptInterface(new WebAppInterface((BaseActivity) ActivityUtil.getTopActivity(), getIWebview(), true, 0, DensityUtils.dp2px(context, 50)), "QFNew")
                    .addJavascriptInterface(new WebAppInterface((BaseActivity) ActivityUtil.getTopActivity(), getIWebview(), true, 0, DensityUtils.dp2px(context, 50)), "QFH5")
                    .addJavascriptInterface(wapAppInterface, "QFNewPost")
                    .setScrollListener(new ScrollListener() {
                        @Override
                        public void onScrollChanged(int x, int y, int oldx, int oldy) {

                        }
                    })
                    .setSysFileChooserCallback(new SysFileChooserCallback() {
                        @Override
                        public boolean onShowFileChooser(android.webkit.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                            return showFileChooser(filePathCallback, fileChooserParams);
                        }
                    })
                    .setSysUrlLoadingClient(new SysUrlLoadingClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
                            return handleUrl(url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
                            return handleAndroidRequestUrl(webResourceRequest);
                        }
                    })
                    .setSysChromeClient(new SysChromeClient() {

                        // Undoes onShowCustomView in the reverse order: portrait, hide, detach,
                        // clear the field, and only then notify the stored callback.
                        @Override
                        public void onHideCustomView() {
                            super.onHideCustomView();
                            LogUtils.e("Debug", "onHideCustomView");
                            super.onHideCustomView();
                            if (customView == null) {
                                return;
                            }
                            ActivityUtil.getTopActivity().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            customView.setVisibility(View.GONE);
                            ViewGroup decor = ActivityUtil.getTopActivity().findViewById(android.R.id.content);
                            decor.removeView(customView);
                            customView = null;
                            customViewCallback.onCustomViewHidden();
                        }

                        // Same non-cancellable alert as the X5 branch, confirming the system
                        // JsResult on the positive button.
                        @Override
                        public void onJsAlert(String url, String message, android.webkit.JsResult result) {
                            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context)
                                    .setTitle("\u63d0\u793a")
                                    .setMessage(message)
                                    .setPositiveButton("\u597d", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            result.confirm();
                                        }
                                    });
                            mAlertDialog.setCancelable(false);

                            mAlertDialog.create();
                            mAlertDialog.show();
                        }

                        @Override
                        public void onPageFinished(String url) {
                            super.onPageFinished(url);
                        }

                        @Override
                        public void onPageStarted(String url, Bitmap favicon) {
                            super.onPageStarted(url, favicon);
                        }

                        // Wrapped in SysPermissionRequest so PermissionUtils gets the same
                        // interface as for X5.
                        @Override
                        public void onPermissionRequest(android.webkit.PermissionRequest request) {
                            PermissionUtils.requestPermission(context, new SysPermissionRequest(request));
                        }

                        @Override
                        public void onProgressChanged(int progress) {
                            super.onProgressChanged(progress);
                        }

                        // Same dialog as the X5 branch; the only button cancels the load.
                        @Override
                        public void onReceivedSslError(final android.webkit.SslErrorHandler handler, final android.net.http.SslError error) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("SSL\u8bc1\u4e66\u9a8c\u8bc1\u5931\u8d25");
                            builder.setCancelable(false);
                            builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                }
                            });

                            builder.create().show();
                        }


                        // A second fullscreen request while customView is set is dismissed through
                        // its own callback; otherwise the view is attached full size to the
                        // activity content.
                        @Override
                        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                            super.onShowCustomView(view, callback);
                            LogUtils.e("Debug", "onShowCustomViewX5");
                            super.onShowCustomView(view, callback);
                            ActivityUtil.getTopActivity().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            if (customView != null) {
                                callback.onCustomViewHidden();
                                return;
                            }
                            view.setVisibility(View.VISIBLE);
                            customView = view;
                            customView.setVisibility(View.VISIBLE);
                            customViewCallback = callback;
                            ViewGroup decor = ActivityUtil.getTopActivity().findViewById(android.R.id.content);
                            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            decor.addView(customView, layoutParams);
                        }
                    })
                    .setSysInterceptClient(new SysInterceptClient() {
                        @Override
                        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
                            return InterceptHelper.instance.interceptRequest(webResourceRequest);
                        }

                        @Override
                        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, String s) {
                            return null;
                        }
                    }));
        }
        // Applied after the builder in both branches.
        getIWebview().getIView().setDrawingCacheEnabled(true);
        // Called last so the first load starts only after the builder has configured the web view.
        checkSettingsAndLoad();
    }

    /**
     * Hides the loading view before loading; reached either directly or from the settings
     * callback.
     */
    private void startLoading() {
        loadingView.setVisibility(View.GONE);
        loadUrl();
    }

    /**
     * 加载Url
     */
    private void loadUrl() {
        // The Referer is the web view's current URL turned into text; if there is none yet, the
        // text "null" is sent.
        Map<String, String> header = new HashMap<>();
        header.put("Referer", getIWebview().getCurrentUrl() + "");
        getIWebview().loadUrl(url + "", header);
    }

    /**
     * 判断是否使用缓存
     */
    private int getCacheMode() {
        // With a network the default policy is used; offline, cached pages are used even when
        // stale and the network is tried only on a miss.
        if (NetworkHelper.instance.isNetworkAvailable()) {
            return WebSettings.LOAD_DEFAULT;
        } else {
            return WebSettings.LOAD_CACHE_ELSE_NETWORK;
        }
    }

    /**
     * 创建拍照的dialog
     */
    private void createPhotoDialog() {
        // Only called when photoDialog is null, so one dialog serves every file request of this
        // view.
        photoDialog = new PhotoDialog(context);
    }

    /*处理拨号、应用内跳转和外部链接，http链接在新页面中打开*/
    private boolean handleUrl(String url) {
        LogUtils.e("bbbbb", url + "");
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(intent);
        } else if (url.startsWith(context.getString(R.string.app_name_pinyin))) {
            UrlRouter.route(context, url, false);
        } else if (url.startsWith("http") || url.startsWith("https")) {
            Intent intent = new Intent(context, SystemWebviewActivity.class);
            intent.putExtra("url", "" + url);
            // NEW_TASK is needed because context is not checked to be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            try {
                // Empty URLs are ignored; errors from parsing or starting the activity are caught
                // and only printed.
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Starting only when an activity resolves avoids ActivityNotFoundException for
                    // schemes no app handles.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /*处理拨号、应用内跳转和外部链接，http链接交给webview加载*/
    private boolean handleRequestUrl(WebResourceRequest resourceRequest) {
        LogUtils.e("aaaa", resourceRequest.getUrl().toString() + "");
        String url = resourceRequest.getUrl().toString() + "";
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith(context.getString(R.string.app_name_pinyin))) {
            UrlRouter.route(context, url, false);
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // Below API 26 the load is done by this view through loadUrl, so the Referer header is
            // set and the settings check runs again.
            if (Build.VERSION.SDK_INT < 26) {
                this.url = url;
                checkSettingsAndLoad();
            }

        } else {
            try {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // Reached only for http links: true below API 26, since the load was started above, false
        // from 26 on.
        return Build.VERSION.SDK_INT < 26;
    }

    /*处理拨号、应用内跳转和外部链接，http链接交给webview加载*/
    private boolean handleAndroidRequestUrl(android.webkit.WebResourceRequest resourceRequest) {
        LogUtils.e("aaaa", resourceRequest.getUrl().toString() + "");
        String url = resourceRequest.getUrl().toString() + "";
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith(context.getString(R.string.app_name_pinyin))) {
            UrlRouter.route(context, url, false);
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            if (Build.VERSION.SDK_INT < 26) {
                this.url = url;
                checkSettingsAndLoad();
            }

        } else {
            try {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return Build.VERSION.SDK_INT < 26;
    }


    /**
     * 检查setting是否加载成功
     */
    private void checkSettingsAndLoad() {
        if (TextUtils.isEmpty(AppSettings.getInstance().getApiUrl()) || TextUtils.isEmpty(AppSettings.getInstance().getWebUrl()) || SystemCookieUtil.getAllowdomainsIsEmpty()) {
            AppSettings.getInstance().loadSettings(new BaseSettingListener() {
                @Override
                public void onBaseSettingReceived(boolean success) {
                    if (success) {
                        try {
                            startLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Checked before use because this runs later in a callback.
                        if (loadingView != null) {
                            loadingView.dismissLoadingView();
                            // Shows the failed state with the code 9999; the retry listener is set
                            // afresh on each failure.
                            loadingView.showFailed(9999);
                            loadingView.setOnFailedClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkSettingsAndLoad();
                                }
                            });
                        }

                    }
                }
            });
        } else {
            startLoading();
        }
    }


    /*执行透传调佣打开文件选择的操作*/
    private boolean openX5FileChooser(ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.e("onShowFileChooser==>", "\u6267\u884c\u4e86");
        if (photoDialog == null) {
            createPhotoDialog();
        }
        photoDialog.setX5FileChooser(filePathCallback, fileChooserParams);
        photoDialog.show();
        return true;
    }

    /*执行透传调佣打开文件选择的操作*/
    private boolean showFileChooser(android.webkit.ValueCallback<Uri[]> filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.e("onShowFileChooser==>", "\u6267\u884c\u4e86");
        if (photoDialog == null) {
            createPhotoDialog();

        }
        photoDialog.setFileChooser(filePathCallback, fileChooserParams);
        photoDialog.show();
        return true;
    }

    /*隐藏x5全屏界面*/
    private void hideX5CustomView() {
        this.customView.setVisibility(View.GONE);
        ViewGroup decor = ActivityUtil.getTopActivity().findViewById(android.R.id.content);
        decor.removeView(this.customView);
        this.customView = null;
        x5CustomViewCallback.onCustomViewHidden();
    }

    /**
     * Makes the share button visible and, on each click, calls the given callback's getData with
     * null; the button stays hidden until this is called.
     */
    public void setShareIconVisiable(final DataCallback onExitFullScreen) {
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onExitFullScreen.getData(null);
            }
        });
    }

    /**
     * The entry point for playback: it stores the URL and then builds and loads the web view
     * through initWebView.
     */
    public void setData(String url) {
        this.url = url;
        initWebView();
    }

    /**
     * Adds the caller's view full size to the top activity's content and marks the widget not
     * inline; orientation is left unchanged.
     */
    public void showFullScreenView(View videoCustomView) {
        ((ViewGroup) ActivityUtil.getTopActivity().findViewById(android.R.id.content)).addView(videoCustomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.inline=false;
    }

    /**
     * Removes the caller's view from the top activity's content and marks the widget inline again.
     */
    public void exitFullScreenView(View videoCustomView) {
        ((ViewGroup) ActivityUtil.getTopActivity().findViewById(android.R.id.content)).removeView(videoCustomView);
        inline=true;
    }

    /**
     * Every web view access goes through the strategy, so the first call creates the web view.
     */
    private IWebView getIWebview() {
        return getWebviewStrategy().getWebview();
    }

    /**
     * The engine type is read from AppSettings at creation time, matching the branch initWebView
     * takes; later calls return the cached strategy.
     */
    private WebviewStrategy getWebviewStrategy() {
        if (webviewStrategy == null || webviewStrategy.getWebview() == null) {
            IWebView iWebview = null;
            if (AppSettings.getInstance().isX5Enabled()) {
                iWebview = new CustomWebviewX5(context);
            } else {
                iWebview = new CustomWebview(context);
            }
            webviewStrategy = new WebviewStrategy(iWebview);
        }
        return webviewStrategy;
    }

    /**
     * Used when inflated from XML; like the other constructors it only builds the layout.
     */
    public WebViewPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Also only builds the layout; the style attribute goes to FrameLayout.
     */
    public WebViewPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
