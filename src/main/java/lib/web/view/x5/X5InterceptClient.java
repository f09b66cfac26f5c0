package lib.web.view.x5;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/** Answers a request from the app instead of the network; null lets the web view fetch it. */
public interface X5InterceptClient {
    /**
     * Overloads for a full request and for a bare URL, in X5 types. Either returns null to let the
     * load go on.
     */
    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);

    WebResourceResponse shouldInterceptRequest(WebView webView, String url);
}
