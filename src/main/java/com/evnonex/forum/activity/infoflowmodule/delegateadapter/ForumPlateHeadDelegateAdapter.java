package com.evnonex.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/** The module list of a topic or forum plate page. */
public class ForumPlateHeadDelegateAdapter extends BaseQfDelegateAdapter {

    /**
     * Adds nothing to the base: module mapping and the footer come from BaseQfDelegateAdapter.
     */
    public ForumPlateHeadDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
    }
}
