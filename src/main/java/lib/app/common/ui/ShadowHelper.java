/*
 * Gives a view a background of two layered rounded shapes: a shadow-coloured shape behind a
 * smaller background shape.
 */
package lib.app.common.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/** Gives a view a rounded background with a shadow of shadowRadius around it, shifted by the offsets. */
public class ShadowHelper {

    public static void setShadow(View view, int bgColor, int radius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // The shadow's corner radius is radius + shadowRadius, so its curve stays parallel to the
        // background's. For example, radius 8 with shadow 4 gives 12.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{shape(shadowColor, radius + shadowRadius), shape(bgColor, radius)});
        // A positive offset insets the shadow only on its own side and a negative one insets the
        // opposite side. For example, offsetX 3 moves the left edge in by 3, shifting the shadow
        // right.
        layers.setLayerInset(0, Math.max(0, offsetX), Math.max(0, offsetY), Math.max(0, -offsetX), Math.max(0, -offsetY));
        // The background is inset by shadowRadius on every side, which leaves that band for the
        // shadow to show.
        layers.setLayerInset(1, shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        view.setBackground(layers);
    }

    private static GradientDrawable shape(int color, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }
}
