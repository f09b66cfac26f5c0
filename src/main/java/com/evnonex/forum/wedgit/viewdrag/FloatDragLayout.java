/*
 * Measures the float view up to the layout's width at a fixed height and places it itself, at the
 * x and y fields. Layout derives these from the position string, or keeps them once the view has
 * been dragged. Touch handling goes through drag() from both intercept and onTouchEvent. A down
 * hit-tests the float view, a move beyond the touch slop starts a drag that clamps x and y inside
 * the margins, and an up or cancel ends it, optionally snapping x to a side.
 */
package com.evnonex.forum.wedgit.viewdrag;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a float view at the corner its position names ("left-top", "right-bottom", ...), inside edge
 * margins. When dragging is on it can be dragged within them; with attach-edge on, when let go it
 * moves to the nearer side, the final offset away from it. Touches beside the float view pass through.
 */
public class FloatDragLayout extends FrameLayout {

    private String position = "right-bottom";
    private View floatView;
    private int floatHeight;
    private boolean canDrag;
    private boolean attachEdge;
    private final Rect edges = new Rect();
    private int finalOffset;
    private final int touchSlop;
    /**
     * moved stops layout from resetting x and y to the corner; pressed means the current gesture
     * went down on the float view; dragging means it has moved past the slop.
     */
    private boolean moved, pressed, dragging;
    private int x, y, startX, startY;
    private float downX, downY;

    public FloatDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPostion(String position) {
        this.position = position;
        moved = false;
        requestLayout();
    }

    /** The view to hold, laid out at the given height. */
    public void setFloatView(View floatView, int height) {
        this.floatView = floatView;
        floatHeight = height;
        requestLayout();
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setAttachEdge(boolean attachEdge) {
        this.attachEdge = attachEdge;
    }

    public void setEdgeMargins(int left, int top, int right, int bottom) {
        edges.set(left, top, right, bottom);
        requestLayout();
    }

    public void setFinalOffsets(int offset) {
        finalOffset = offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (floatView != null) {
            floatView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(floatHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (floatView == null) {
            return;
        }
        // Example: a width of 1080, a float width of 200 and a right margin of 30 give maxX 850
        // for a right position; a position naming neither left nor top uses the far side on that
        // axis.
        if (!moved) {
            x = position.contains("left") ? edges.left : maxX();
            y = position.contains("top") ? edges.top : maxY();
        }
        floatView.layout(x, y, x + floatView.getMeasuredWidth(), y + floatView.getMeasuredHeight());
    }

    private int maxX() {
        return getWidth() - floatView.getMeasuredWidth() - edges.right;
    }

    private int maxY() {
        return getHeight() - floatView.getMeasuredHeight() - edges.bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only once a drag is under way, so children get the gesture until it moves
        // past the slop.
        return canDrag && drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keeps claiming a gesture that went down on the float view so later moves arrive here;
        // touches elsewhere return false and pass on.
        return canDrag && (drag(ev) || pressed);
    }

    /** Follows a drag of the float view; true while one is going on. */
    private boolean drag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startX = x;
                startY = y;
                // Hit test against the laid-out x and y, over the half-open width and height of
                // the float view.
                pressed = floatView != null && downX >= x && downX < x + floatView.getWidth()
                        && downY >= y && downY < y + floatView.getHeight();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                // Once set, dragging stays true for the rest of the gesture.
                dragging |= pressed && Math.hypot(dx, dy) > touchSlop;
                if (dragging) {
                    moved = true;
                    // startX + dx is clamped to the margins: startX 850 with dx -900 gives -50,
                    // which is held at edges.left.
                    x = Math.max(edges.left, Math.min(maxX(), startX + (int) dx));
                    y = Math.max(edges.top, Math.min(maxY(), startY + (int) dy));
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                if (dragging && attachEdge) {
                    // The view's centre decides the side: x 300 with width 200 gives 400, under
                    // 540 in a 1080 layout, so x becomes edges.left + finalOffset.
                    x = x + floatView.getWidth() / 2 < getWidth() / 2 ? edges.left + finalOffset : maxX() - finalOffset;
                    requestLayout();
                }
                pressed = dragging = false;
                // Reports the finished drag so the up that ends it is consumed.
                return wasDragging;
        }
        return dragging;
    }
}
