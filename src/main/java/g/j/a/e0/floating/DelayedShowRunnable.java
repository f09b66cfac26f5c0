package g.j.a.e0.floating;

import android.view.View;

/**
 * 延迟显示聚合悬浮按钮的覆盖层
 */
public class DelayedShowRunnable implements Runnable {
    public final FloatMenuListener this$0;

    public DelayedShowRunnable(FloatMenuListener floatMenuListener) {
        this.this$0 = floatMenuListener;
    }

    /**
     * The overlay becomes visible and clickable again, so a tap on it collapses the menu.
     */
    @Override
    public void run() {
        this$0.view.startAnimation(FloatAnimations.fadeInAnimation(this$0.context, 50));
        this$0.view.setVisibility(View.VISIBLE);
        this$0.view.setClickable(true);
        this$0.view.setEnabled(true);
    }
}
