/*
 * Encodes text into a square ZXing bit matrix, turns it into black and white pixels and shows it
 * in the ImageView. If encoding fails, the image is cleared instead.
 */
package vendor.core.app.util.poster.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import lib.base.util.DensityUtils;

public class QrCodeUtil {

    /** Shows a QR code of content in target, sized to the view's layout width (120dp when it has none). */
    public static void createQrCode(Context context, String content, ImageView target) {
        // Only a positive fixed width counts: MATCH_PARENT and WRAP_CONTENT are negative and fall
        // back to 120dp. The height is never read, so the code is always square.
        int size = target.getLayoutParams() != null && target.getLayoutParams().width > 0
                ? target.getLayoutParams().width : DensityUtils.dp2px(context, 120);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // get takes (x, y) while the array is row-major; with size 3, the module at x
                    // 2 on row 1 goes to index 1 * 3 + 2 = 5.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            target.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException | IllegalArgumentException e) {
            target.setImageDrawable(null);
        }
    }
}
