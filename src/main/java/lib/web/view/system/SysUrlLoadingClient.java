package lib.web.view.system;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/** Decides whether the app handles a link itself (true) instead of the web view loading it. */
public interface SysUrlLoadingClient {
    /**
     * Returning false lets the web view load the link itself.
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);

    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);
}
