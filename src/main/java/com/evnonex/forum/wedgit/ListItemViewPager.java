package com.evnonex.forum.wedgit;

import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager in a list row. List layouts measure and bind a row while it is taken out of the view
 * tree, where its page fragments cannot find their container; ViewPager fills its pages only with
 * a window token, so out of the tree it reports none.
 */
public class ListItemViewPager extends ViewPager {

    public ListItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IBinder getWindowToken() {
        ViewParent parent = getParent();
        // This climbs to the topmost parent. In a tree attached to a window that parent is not a
        // View. A detached row ends at null, and then no token is returned.
        while (parent instanceof View) {
            parent = parent.getParent();
        }
        return parent == null ? null : super.getWindowToken();
    }
}
