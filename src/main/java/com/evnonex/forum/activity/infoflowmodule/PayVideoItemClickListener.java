/*
 * Opens the detail screen for the paid video this listener was built with. It passes the id as a
 * string and launches from the grid adapter's context.
 */
package com.evnonex.forum.activity.infoflowmodule;

import android.view.View;

import com.evnonex.forum.entity.infoflowmodule.ContentPayVideoInfo;
import com.evnonex.forum.fragment.video.PayContentVideoDetailActivity;

public class PayVideoItemClickListener implements View.OnClickListener {
    private PayVideoGridAdapter gridAdapter;
    private ContentPayVideoInfo info;
    public PayVideoItemClickListener(PayVideoGridAdapter adapter, ContentPayVideoInfo info) {
        this.info =info;
        gridAdapter = adapter;
    }
    @Override
    public void onClick(View v) {
        PayContentVideoDetailActivity.naveToActivity(PayVideoGridAdapter.contextOf(gridAdapter), info.getId() + "");
    }
}
