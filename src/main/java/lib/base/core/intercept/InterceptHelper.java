/*
 * Both interceptors share one path. offlineCopy turns the method and URL into a file, open gives a
 * stream only for an existing regular file, and mimeType picks the type from the file's extension.
 * The two differ only in which WebResourceResponse class they build, and a null return sends the
 * request to the network.
 */
package lib.base.core.intercept;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import app.base.common.DisplayConfig;

/**
 * Answers a web view's GET request from the offline copy the app keeps at
 * ROOT_DIR/web_offline/&lt;host&gt;&lt;path&gt;; without a copy (null) the web view fetches it.
 */
public class InterceptHelper {

    public static final InterceptHelper instance = new InterceptHelper();

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        File file = offlineCopy(request.getMethod(), request.getUrl());
        InputStream in = open(file);
        return in == null ? null : new WebResourceResponse(mimeType(file), null, in);
    }

    public com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptX5Request(
            com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
        File file = offlineCopy(request.getMethod(), request.getUrl());
        InputStream in = open(file);
        return in == null ? null : new com.tencent.smtt.export.external.interfaces.WebResourceResponse(mimeType(file), null, in);
    }

    private static File offlineCopy(String method, Uri url) {
        String path = url.getPath();
        // Non-GET requests, URLs without a host and paths containing ".." get no file.
        if (!"GET".equals(method) || url.getHost() == null || path == null || path.contains("..")) {
            return null;
        }
        // Example: host a.b with path /js/app.js maps to ROOT_DIR + "web_offline/a.b/js/app.js",
        // and the query string plays no part.
        return new File(DisplayConfig.ROOT_DIR + "web_offline/" + url.getHost() + path);
    }

    private static InputStream open(File file) {
        try {
            return file != null && file.isFile() ? new FileInputStream(file) : null;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private static String mimeType(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        // Extensions the platform map does not know fall back to a generic binary type.
        return type == null ? "application/octet-stream" : type;
    }
}
