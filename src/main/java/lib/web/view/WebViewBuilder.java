/*
 * Every setting is a public field with a default, and each setter stores one value and returns the
 * builder so calls chain. Nothing is checked or applied until an IWebView reads the fields. Both
 * chrome clients start as new default instances. The other clients, the callbacks, the user agent,
 * the web id and the scroll listener stay null until set.
 */
package lib.web.view;

import android.webkit.WebSettings;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.base.core.route.WebConfig;
import lib.web.view.system.SysChromeClient;
import lib.web.view.system.SysFileChooserCallback;
import lib.web.view.system.SysInterceptClient;
import lib.web.view.system.SysUrlLoadingClient;
import lib.web.view.x5.X5ChromeClient;
import lib.web.view.x5.X5FileChooserCallback;
import lib.web.view.x5.X5InterceptClient;
import lib.web.view.x5.X5UrlLoadingClient;

/**
 * Settings, JS bridges and clients for a web view, applied by IWebView.setWebviewBuilderWithBuild.
 * The Sys* clients serve the system web view, the X5* ones the X5 web view.
 */
public class WebViewBuilder {

    public boolean fitScreen = true;
    public String userAgent;
    /**
     * Defaults to 100. WebSettings text zoom values are percentages, where 100 is the normal size.
     */
    public int textZoom = 100;
    public String webId;
    /**
     * Defaults to WebSettings.LOAD_DEFAULT and takes the WebSettings cache mode constants.
     */
    public int cacheMode = WebSettings.LOAD_DEFAULT;
    /**
     * JavaScript and DOM storage both stay off unless their setters are called.
     */
    public boolean javaScriptEnabled;
    public boolean domStorageEnabled;
    /**
     * Evaluated once when the builder is constructed; setWebConfig replaces it.
     */
    public WebConfig webConfig = WebConfig.getConfig();
    /**
     * Keyed by JavaScript name in insertion order. Adding a second bridge under an existing name
     * replaces the bridge but keeps the name's first position.
     */
    public final Map<String, Object> javascriptInterfaces = new LinkedHashMap<>();
    public ScrollListener scrollListener;
    public X5FileChooserCallback x5FileChooserCallback;
    public X5UrlLoadingClient x5UrlLoadingClient;
    /**
     * Preset, so it stays non-null unless a caller passes null to its setter; the same holds for
     * sysChromeClient.
     */
    public X5ChromeClient x5ChromeClient = new X5ChromeClient();
    public X5InterceptClient x5InterceptClient;
    public SysFileChooserCallback sysFileChooserCallback;
    public SysUrlLoadingClient sysUrlLoadingClient;
    public SysChromeClient sysChromeClient = new SysChromeClient();
    public SysInterceptClient sysInterceptClient;

    /** Whether pages are laid out on a wide viewport and zoomed out to the screen's width. */
    public WebViewBuilder setScreenOption(boolean fitScreen) {
        this.fitScreen = fitScreen;
        return this;
    }

    public WebViewBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public WebViewBuilder setTextZoom(int textZoom) {
        this.textZoom = textZoom;
        return this;
    }

    /** The id the app's JS bridges know this page by. */
    public WebViewBuilder setWebId(String webId) {
        this.webId = webId;
        return this;
    }

    public WebViewBuilder setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public WebViewBuilder setJavaScriptEnabled(boolean enabled) {
        javaScriptEnabled = enabled;
        return this;
    }

    public WebViewBuilder setDomStorageEnabled(boolean enabled) {
        domStorageEnabled = enabled;
        return this;
    }

    public WebViewBuilder setWebConfig(WebConfig webConfig) {
        this.webConfig = webConfig;
        return this;
    }

    /**
     * Arguments come object first, then name, as in WebView.addJavascriptInterface; the name
     * becomes the map key.
     */
    public WebViewBuilder addJavascriptInterface(Object bridge, String name) {
        javascriptInterfaces.put(name, bridge);
        return this;
    }

    public WebViewBuilder setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        return this;
    }

    public WebViewBuilder setX5FileChooserCallback(X5FileChooserCallback callback) {
        x5FileChooserCallback = callback;
        return this;
    }

    public WebViewBuilder setX5UrlLoadingClient(X5UrlLoadingClient client) {
        x5UrlLoadingClient = client;
        return this;
    }

    public WebViewBuilder setX5ChromeClient(X5ChromeClient client) {
        x5ChromeClient = client;
        return this;
    }

    public WebViewBuilder setX5InterceptClient(X5InterceptClient client) {
        x5InterceptClient = client;
        return this;
    }

    public WebViewBuilder setSysFileChooserCallback(SysFileChooserCallback callback) {
        sysFileChooserCallback = callback;
        return this;
    }

    public WebViewBuilder setSysUrlLoadingClient(SysUrlLoadingClient client) {
        sysUrlLoadingClient = client;
        return this;
    }

    public WebViewBuilder setSysChromeClient(SysChromeClient client) {
        sysChromeClient = client;
        return this;
    }

    public WebViewBuilder setSysInterceptClient(SysInterceptClient client) {
        sysInterceptClient = client;
        return this;
    }
}
