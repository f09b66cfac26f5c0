/*
 * Builds view animations for the float button. The fades are alpha animations whose length the
 * caller gives. Show and hide are 200 ms scale animations around the view's centre, with a
 * listener. The scale methods need the context to load their interpolator resource.
 */
package g.j.a.e0.floating;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** The float button's animations: fades of a given length, and growing or shrinking from the centre. */
public class FloatAnimations {

    private static final int SCALE_DURATION = 200;

    public static Animation fadeInAnimation(Context context, int duration) {
        return fade(0f, 1f, duration);
    }

    public static Animation fadeOutAnimation(Context context, int duration) {
        return fade(1f, 0f, duration);
    }

    /**
     * Grows from nothing to full size and decelerates, so it starts fast and settles gently.
     */
    public static Animation showAnimation(Context context, Animation.AnimationListener listener) {
        return scale(context, 0f, 1f, android.R.interpolator.decelerate_quad, listener);
    }

    /**
     * Shrinks to nothing while accelerating. No fill-after is set, so the view draws at full size
     * again after the end unless the listener hides it.
     */
    public static Animation hideAnimation(Context context, Animation.AnimationListener listener) {
        return scale(context, 1f, 0f, android.R.interpolator.accelerate_quad, listener);
    }

    private static Animation fade(float from, float to, int duration) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        return animation;
    }

    private static Animation scale(Context context, float from, float to, int interpolator, Animation.AnimationListener listener) {
        // A pivot of 0.5 relative to the view puts the scale origin at its centre on both axes.
        // For example, a 100x40 view scales around (50, 20).
        Animation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(SCALE_DURATION);
        animation.setInterpolator(context, interpolator);
        animation.setAnimationListener(listener);
        return animation;
    }
}
