/*
 * The same file-chooser hand-off for the X5 web view, using the X5 SDK's callback and parameter
 * types.
 */
package lib.web.view.x5;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

public interface X5FileChooserCallback {
    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
