/*
 * Stand-in for FloatingActionsMenu of the floating-action-button library (com.getbase.floatingactionbutton).
 * The app calls a modified build of it that is not served (setters for the direction, the button spacing
 * and the expand button's colours). A round expand button (id fab_expand_menu_button, a plus that turns
 * to a cross) shows the added buttons in a line in the direction set, with a spacing, titles under them
 * in a row, and hides them again.
 */
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonex.forum.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatingActionsMenu extends ViewGroup {

    public static final int EXPAND_UP = 0;
    public static final int EXPAND_DOWN = 1;
    public static final int EXPAND_LEFT = 2;
    public static final int EXPAND_RIGHT = 3;

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final FloatingActionButton addButton;
    private final List<FloatingActionButton> buttons = new ArrayList<>();
    private final Map<View, TextView> labels = new HashMap<>();
    private int direction = EXPAND_UP;
    private int spacing;
    private int labelHeight;
    private boolean expanded;
    private OnFloatingActionsMenuUpdateListener listener;

    /**
     * The attributes go only to the super constructor, so direction, spacing and colours come from
     * the setters alone; the library also reads them from its XML attributes.
     */
    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(16);
        addButton = new FloatingActionButton(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                float w = getWidth(), h = getHeight();
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(w / 14);
                canvas.drawLine(w / 2, h / 4, w / 2, h * 3 / 4, paint);
                canvas.drawLine(w / 4, h / 2, w * 3 / 4, h / 2, paint);
            }
        };
        addButton.setId(R.id.fab_expand_menu_button);
        addButton.setOnClickListener(v -> {
            if (expanded) {
                collapse();
            } else {
                setExpanded(true);
                if (listener != null) {
                    listener.onMenuExpanded();
                }
            }
        });
        addView(addButton);
    }

    public void addButton(FloatingActionButton button) {
        buttons.add(button);
        button.setVisibility(expanded ? VISIBLE : GONE);
        addView(button);
        if (!TextUtils.isEmpty(button.getTitle())) {
            TextView label = new TextView(getContext());
            label.setText(button.getTitle());
            label.setTextSize(12);
            label.setTextColor(0xFF333333);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine();
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setVisibility(button.getVisibility());
            labels.put(button, label);
            addView(label);
        }
    }

    /** Collapses the menu. */
    public void collapse() {
        if (expanded) {
            setExpanded(false);
            if (listener != null) {
                listener.onMenuCollapsed();
            }
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
        requestLayout();
    }

    public void setButtonSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setAddButtonColorNormal(int color) {
        addButton.setColorNormal(color);
    }

    public void setAddButtonColorPressed(int color) {
        addButton.setColorPressed(color);
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The plus turns, and the buttons and labels show or hide, at once; the library animates
        // the rotation and the buttons moving in and out.
        addButton.setRotation(expanded ? 45 : 0);
        for (FloatingActionButton button : buttons) {
            button.setVisibility(expanded ? VISIBLE : GONE);
            if (labels.containsKey(button)) {
                labels.get(button).setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        requestLayout();
    }

    private boolean horizontal() {
        return direction == EXPAND_LEFT || direction == EXPAND_RIGHT;
    }

    /** The expand button, then the added buttons when expanded. */
    private List<FloatingActionButton> shown() {
        List<FloatingActionButton> shown = new ArrayList<>();
        shown.add(addButton);
        if (expanded) {
            shown.addAll(buttons);
        }
        return shown;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The expand button takes the size the menu is given; titles get a 20 dp row under a row of buttons.
        addButton.circleSize = getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : dp(56);
        labelHeight = horizontal() && !labels.isEmpty() ? dp(20) : 0;
        int along = -spacing, across = 0;
        for (FloatingActionButton button : shown()) {
            button.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            TextView label = labels.get(button);
            if (label != null) {
                label.measure(MeasureSpec.makeMeasureSpec(button.getMeasuredWidth() + spacing, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(labelHeight, MeasureSpec.EXACTLY));
            }
            along += spacing + (horizontal() ? button.getMeasuredWidth() : button.getMeasuredHeight());
            across = Math.max(across, horizontal() ? button.getMeasuredHeight() : button.getMeasuredWidth());
        }
        // Like the library, the menu takes the size its buttons need, whatever size it was given.
        setMeasuredDimension(horizontal() ? along : across, (horizontal() ? across : along) + labelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t, pos = 0;
        for (FloatingActionButton button : shown()) {
            int w = button.getMeasuredWidth(), h = button.getMeasuredHeight();
            int x = direction == EXPAND_LEFT ? width - pos - w : direction == EXPAND_RIGHT ? pos : (width - w) / 2;
            int y = direction == EXPAND_UP ? height - pos - h : direction == EXPAND_DOWN ? pos : 0;
            button.layout(x, y, x + w, y + h);
            TextView label = labels.get(button);
            if (label != null && labelHeight > 0) {
                int lw = label.getMeasuredWidth();
                int lx = Math.max(0, Math.min(width - lw, x + (w - lw) / 2));
                label.layout(lx, y + h, lx + lw, y + h + labelHeight);
            }
            pos += (horizontal() ? w : h) + spacing;
        }
    }
}
