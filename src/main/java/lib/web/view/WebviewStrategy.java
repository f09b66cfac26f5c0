package lib.web.view;

/**
 * Holds the web view chosen for a screen (system or X5).
 */
public class WebviewStrategy {

    /**
     * Fixed at construction; a screen never swaps web views through this holder.
     */
    private final IWebView webview;

    public WebviewStrategy(IWebView webview) {
        this.webview = webview;
    }

    public IWebView getWebview() {
        return webview;
    }
}
