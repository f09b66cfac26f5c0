package lib.web.view.system;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** Answers a request from the app instead of the network; null lets the web view fetch it. */
public interface SysInterceptClient {
    /**
     * Overloads for a full request and for a bare URL. Either returns null to let the load go on.
     */
    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);

    WebResourceResponse shouldInterceptRequest(WebView webView, String url);
}
