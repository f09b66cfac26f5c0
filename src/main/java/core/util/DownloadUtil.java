/*
 * Downloads a URL with ApiClient's OkHttp client, streams the body into a file and reports the
 * result on the main thread through DownloadCallback. readText reads a downloaded file back as
 * UTF-8.
 */
package core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import core.callback.DownloadCallback;
import lib.util.net.ApiClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    /**
     * Downloads url to destPath; the callback gets destPath. showNotification asks for a system
     * download notification, which this app does not show.
     */
    public static void download(Context context, boolean showNotification, String url, int id, String destPath,
                                DownloadCallback<String> callback) {
        // Bound to the main looper whatever thread calls download, so both outcomes reach the
        // callback on the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the request and onResponse on OkHttp's worker threads, so the file is
        // written off the main thread.
        ApiClient.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(request, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response here frees the connection on every path, including the
                // throw for a failed status.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status, e.g. 404, becomes an IOException, so it reaches the
                        // same onError path as a failed write.
                        throw new IOException("HTTP " + r.code());
                    }
                    File dest = new File(destPath);
                    // Creates the folders above destPath first, so destPath must include a parent
                    // folder.
                    dest.getParentFile().mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(dest)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    // Success is posted only after the output stream has closed, so the file is
                    // complete when the callback reads it.
                    main.post(() -> callback.onSuccess(destPath));
                } catch (IOException e) {
                    // A failure partway through leaves whatever was already written at destPath.
                    main.post(() -> callback.onError(request, e, id));
                }
            }
        });
    }

    public static String readText(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
