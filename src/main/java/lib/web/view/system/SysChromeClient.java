package lib.web.view.system;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

/**
 * Page and browser events of the system web view in one place. By default an alert is dismissed,
 * a permission request and a page with a bad certificate are refused.
 */
public class SysChromeClient {

    public void onPageStarted(String url, Bitmap favicon) {
    }

    public void onPageFinished(String url) {
    }

    public void onProgressChanged(int progress) {
    }

    /**
     * An override must still confirm or cancel result; the page's alert() does not return until
     * one of them is called.
     */
    public void onJsAlert(String url, String message, JsResult result) {
        result.confirm();
    }

    public void onPermissionRequest(PermissionRequest request) {
        // deny() refuses every resource in the request.
        request.deny();
    }

    /**
     * cancel() stops the page from loading. proceed() would show it despite the certificate error.
     */
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /** A page element (a video) asks to be shown full screen. */
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
