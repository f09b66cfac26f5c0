/*
 * Leaves an 8dp band in the page-background colour below the last row of each module. Here a
 * module is one adapter in the given list, and the adapters are laid end to end in one
 * RecyclerView. getItemOffsets reserves the space and onDraw paints it; both ask endsModule, which
 * sums item counts in list order to find each boundary.
 */
package com.qianfanyun.base.module.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonex.forum.R;

import java.util.List;

import lib.base.util.DensityUtils;

/** A gap in the page colour under the last row of each module that another module follows. */
public class ModuleDivider extends RecyclerView.ItemDecoration {

    /**
     * Must be in the same order as in the RecyclerView, because boundaries are found by summing
     * counts in this order.
     */
    private final List<? extends RecyclerView.Adapter<?>> adapters;
    private final int height;
    private final Paint paint = new Paint();

    public ModuleDivider(Context context, List<? extends RecyclerView.Adapter<?>> adapters) {
        this.adapters = adapters;
        // 8dp converted to pixels once; both the offset and the painted band use it.
        height = DensityUtils.dp2px(context, 8);
        paint.setColor(ContextCompat.getColor(context, R.color.page_background));
    }

    /**
     * Walks a running total of item counts. With adapters of 3, 0 and 5 items, the checked ends
     * are 2 and 2 again, so only position 2 gets a gap; an empty adapter repeats the previous end.
     */
    private boolean endsModule(int position) {
        int end = 0;
        // Stops before the last adapter, so the very end of the list gets no gap.
        for (int i = 0; i < adapters.size() - 1; i++) {
            end += adapters.get(i).getItemCount();
            if (position == end - 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = endsModule(parent.getChildAdapterPosition(view)) ? height : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so only rows on screen get a band. Each band fills
        // the space that getItemOffsets reserved under its row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (endsModule(parent.getChildAdapterPosition(child))) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}
