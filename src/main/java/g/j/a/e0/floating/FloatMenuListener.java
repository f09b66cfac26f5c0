/*
 * Keeps a menu's overlay in step with the menu: collapsing hides and disables it at once with a
 * fade-out, while expanding shows it through DelayedShowRunnable.
 */
package g.j.a.e0.floating;

import android.content.Context;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * 聚合悬浮按钮展开/收起监听，控制覆盖层的显示
 */
public final class FloatMenuListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    public final FloatingActionsMenu menu;
    public final View view;
    public final Context context;

    public FloatMenuListener(FloatingActionsMenu menu, View view, Context context) {
        this.menu = menu;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onMenuCollapsed() {
        view.setVisibility(View.GONE);
        view.setEnabled(false);
        view.setClickable(false);
        view.startAnimation(FloatAnimations.fadeOutAnimation(context, 50));
    }

    @Override
    public void onMenuExpanded() {
        // Posted on the menu's handler 100 ms later, so the overlay appears after the expansion
        // starts.
        menu.postDelayed(new DelayedShowRunnable(this), 100L);
    }
}
