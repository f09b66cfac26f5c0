/*
 * Draws a drawable resource inline in text as a bottom-aligned square. Each getDrawable call loads
 * the resource and sets its bounds to size by size pixels, and DynamicDrawableSpan sizes the span
 * from those bounds.
 */
package app.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

/** Shows an emoji drawable in place of its key text, size x size pixels. */
public class EmojiSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resId;
    private final int size;

    public EmojiSpan(Context context, int resId, int size) {
        super(ALIGN_BOTTOM);
        this.context = context;
        this.resId = resId;
        this.size = size;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
