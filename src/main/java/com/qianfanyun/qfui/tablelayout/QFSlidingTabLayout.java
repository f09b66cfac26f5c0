/*
 * A horizontal scroll view holding one row of text tabs built from the titles of a ViewPager's
 * adapter. setViewPager listens for page changes and builds the tabs, and notifyDataSetChanged
 * rebuilds them whenever the adapter's pages change. Clicking a tab moves the pager, and the
 * resulting page change recolours the tabs through select.
 */
package com.qianfanyun.qfui.tablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonex.forum.R;

import lib.base.util.DensityUtils;

/** A scrolling strip with one tab per page title of a ViewPager; the current page's tab is highlighted. */
public class QFSlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager viewPager;

    public QFSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        // A scroll view takes one direct child, so all tabs go into this single row.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's titles. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // With no pager or no adapter the count is 0, so the strip is left empty and nothing is
        // selected.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = DensityUtils.dp2px(getContext(), 12);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            // Only moves the pager; the highlight follows from onPageSelected.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            // Highlights the page that is already current, since no page change fires for it.
            select(viewPager.getCurrentItem());
        }
    }

    private void select(int position) {
        // With three tabs and position 1, tab 1 gets the main colour and tabs 0 and 2 get the
        // secondary one; a position out of range leaves every tab secondary.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position
                    ? ContextCompat.getColor(getContext(), R.color.qf_skin_color_main)
                    : ContextCompat.getColor(getContext(), R.color.text_secondary));
        }
    }
}
