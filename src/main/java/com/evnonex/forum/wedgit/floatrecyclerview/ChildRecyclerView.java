package com.evnonex.forum.wedgit.floatrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The list inside a page that itself sits in a scrolling parent. */
public class ChildRecyclerView extends RecyclerView {

    /**
     * Behaves as a plain RecyclerView; only its type sets it apart.
     */
    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
