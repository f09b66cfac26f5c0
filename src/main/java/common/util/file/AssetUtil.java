/*
 * Reads a file from the app's assets and returns it as UTF-8 text.
 */
package common.util.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtil {

    /** The asset's text, or null when it cannot be read. */
    public static String readAsset(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded only after the whole file is read, so a multi-byte character
            // split across two buffer reads stays intact.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // Any open or read failure, including a missing asset, gives null. try-with-resources
            // closes the stream either way.
            return null;
        }
    }
}
