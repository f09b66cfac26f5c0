package lib.web.view.x5;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * Page and browser events of the X5 web view in one place. By default an alert is dismissed, a
 * permission request and a page with a bad certificate are refused.
 */
public class X5ChromeClient {

    public void onPageStarted(String url, Bitmap favicon) {
    }

    public void onPageFinished(String url) {
    }

    public void onProgressChanged(int progress) {
    }

    /**
     * The page's title once it is known.
     */
    public void onReceivedTitle(String title) {
    }

    /**
     * An override must still confirm or cancel result; the page's alert() does not return until
     * one of them is called.
     */
    public void onJsAlert(String title, String message, JsResult result) {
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
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
