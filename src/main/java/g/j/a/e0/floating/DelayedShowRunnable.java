/*
 * Runs the delayed half of a menu expansion: fades in, shows and re-enables the overlay held by
 * the given FloatMenuListener, undoing what onMenuCollapsed turned off.
 */
package g.j.a.e0.floating;

import android.view.View;

/**
 * 延迟显示聚合悬浮按钮的覆盖层
 */
public class DelayedShowRunnable implements Runnable {
    public final FloatMenuListener floatMenuListener;

    public DelayedShowRunnable(FloatMenuListener floatMenuListener) {
        this.floatMenuListener = floatMenuListener;
    }

    @Override
    public void run() {
        floatMenuListener.view.startAnimation(FloatAnimations.fadeInAnimation(floatMenuListener.context, 50));
        floatMenuListener.view.setVisibility(View.VISIBLE);
        floatMenuListener.view.setClickable(true);
        floatMenuListener.view.setEnabled(true);
    }
}
