package lib.base.util.drawable;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {

    /** A tinted copy; the drawable shared with other users keeps its colour. */
    public static Drawable tint(Drawable drawable, int color) {
        // mutate gives this drawable its own state, so tinting it leaves others loaded from the
        // same resource unchanged.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
