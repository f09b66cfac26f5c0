/*
 * Saving runs in three stages: describe the gallery entry from the file's name, then insert it and
 * stream the file's bytes into it on the shared background executor, then post the outcome to the
 * main looper through SaveCallback. An entry whose copy fails is deleted again.
 */
package vendor.app.base.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import common.util.ThreadUtil;
import lib.base.util.ActivityUtil;

public class GalleryUtils {

    public interface SaveCallback {
        void onSuccess(String path);

        void onError(String msg);
    }

    /**
     * Copies the image file into the gallery (MediaStore, Pictures) off the main thread; the callback
     * gets the gallery entry's uri, or the error, on the main thread.
     */
    public static void saveImageToGallery(String path, SaveCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        ThreadUtil.executor.execute(() -> {
            File file = new File(path);
            ContentResolver resolver = ActivityUtil.getAppContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            // Only a name ending in lower-case .png is typed image/png; anything else, such as
            // .PNG or .webp, is labelled image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from Android Q, so older versions insert without it.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            // Declared before the try so the catch can delete an entry that was inserted before
            // the copy failed.
            Uri uri = null;
            try {
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Copied into a final local because uri is reassigned and so cannot be captured by
                // the posted lambda.
                String saved = uri.toString();
                main.post(() -> callback.onSuccess(saved));
            } catch (Exception e) {
                if (uri != null) {
                    resolver.delete(uri, null, null);
                }
                // String.valueOf turns a null message into the text null instead of passing null
                // to onError.
                main.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }
}
