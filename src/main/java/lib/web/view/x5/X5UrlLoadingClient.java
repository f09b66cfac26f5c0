package lib.web.view.x5;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

/** Decides whether the app handles a link itself (true) instead of the web view loading it. */
public interface X5UrlLoadingClient {
    /**
     * Returning false lets the X5 web view load the link itself.
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);

    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);
}
