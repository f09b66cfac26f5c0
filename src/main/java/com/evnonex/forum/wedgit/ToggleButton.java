/*
 * Draws a pill-shaped switch from toggleOn alone. Every state change goes through setToggle, which
 * stores the state and invalidates the view so onDraw repaints it.
 */
package com.evnonex.forum.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evnonex.forum.R;

/**
 * A switch: a tap flips it and tells the listener; setting it from code tells nobody.
 */
public class ToggleButton extends View {

    public interface OnToggleChangedListener {
        void onToggleChanged(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean toggleOn;
    private OnToggleChangedListener listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor; a later setOnClickListener call on this view would replace it
        // and stop the flip.
        setOnClickListener(v -> {
            setToggle(!toggleOn);
            if (listener != null) {
                // The listener gets the state after the flip.
                listener.onToggleChanged(toggleOn);
            }
        });
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public void setToggleOn() {
        setToggle(true);
    }

    public void setToggleOff() {
        setToggle(false);
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(toggleOn ? ContextCompat.getColor(getContext(), R.color.qf_skin_color_main) : Color.LTGRAY);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits half a height in from the active side, and its radius is 3 px
        // smaller than that. For example, with h 40 and w 80, on puts the centre at x 60 with
        // radius 17.
        canvas.drawCircle(toggleOn ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
