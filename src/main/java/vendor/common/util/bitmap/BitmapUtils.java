package vendor.common.util.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    /**
     * Writes the bitmap to file (PNG for a .png name, else JPEG at quality), recycling it after
     * when recycle is set; returns the file's path, or "" when it was not written.
     */
    public static String saveBitmap(Bitmap bitmap, File file, int quality, boolean recycle) {
        File dir = file.getParentFile();
        // The parent directory must exist or be creatable. A bare file name with no parent returns
        // "".
        if (bitmap == null || dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return "";
        }
        // The ".png" check ignores case. PNG is lossless, so quality has no effect on it.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        } finally {
            // Runs on success and failure alike; once recycled, the caller cannot draw the bitmap
            // again.
            if (recycle) {
                bitmap.recycle();
            }
        }
        return file.getAbsolutePath();
    }
}
