/*
 * Sets a solid rounded background in the constructor. The 100dp radius exceeds half of most bar
 * heights, so the drawable caps it and the ends become half circles, as on a 40dp bar.
 */
package com.qianfanyun.qfui.rlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A linear layout on a light grey pill-shaped background. */
public class RLinearLayout extends LinearLayout {

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#f5f5f5"));
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
