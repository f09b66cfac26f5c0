/*
 * Stand-in for FloatingActionButton of the floating-action-button library (com.getbase.floatingactionbutton).
 * The app calls a modified build of it that is not served: a round image button of a given circle size,
 * filled with a normal and a pressed colour, whose icon may fill the circle, with a title its menu shows.
 */
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    int circleSize;
    private int colorNormal;
    private int colorPressed;
    private String title;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, 0, 0, 0);
        setScaleType(ScaleType.CENTER);
        updateBackground();
    }

    /** The button's width and height in px. */
    public void setCircleSize(int size) {
        circleSize = size;
        requestLayout();
    }

    /** true: the icon is stretched over the whole circle; false: it sits in the middle at its own size. */
    public void setIconFill(boolean fill) {
        setScaleType(fill ? ScaleType.FIT_XY : ScaleType.CENTER);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setTitle(String title) {
        this.title = title;
        setContentDescription(title);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Plain circles, without the library's shadow and stroke.
     */
    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        background.addState(new int[0], circle(colorNormal));
        setBackground(background);
    }

    private static Drawable circle(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        return circle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (circleSize > 0) {
            setMeasuredDimension(circleSize, circleSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
