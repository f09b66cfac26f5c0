package lib.web.view;

import android.view.View;

import java.util.Map;

/**
 * A web view the app drives the same way whether it is the system one or the X5 one.
 */
public interface IWebView {

    /**
     * The view to put in a layout, whichever web view backs this.
     */
    View getIView();

    void setAcceptThirdPartyCookies(boolean accept);

    String getUserAgentString();

    /** The X5 web view itself; null for the system web view. */
    com.tencent.smtt.sdk.WebView getX5WebView();

    /** Applies the builder's settings, bridges and clients. */
    void setWebviewBuilderWithBuild(WebViewBuilder builder);

    /** The page shown now, or the site's web URL before the first page. */
    String getCurrentUrl();

    /**
     * headers are sent with this load only.
     */
    void loadUrl(String url, Map<String, String> headers);
}
