/*
 * Opens the detail screen for the recommended video this listener was created with, passing its id
 * as a string and launching from the grid adapter's context.
 */
package com.evnonex.forum.activity.infoflowmodule;

import android.view.View;

import com.evnonex.forum.entity.infoflowmodule.ContentPayVideoInfo;
import com.evnonex.forum.fragment.video.PayContentVideoDetailActivity;

import lib.base.core.widget.click.ClickListener;

public class RecommendVideoItemClickListener extends ClickListener {
    private RecommendVideoGridAdapter gridAdapter;
    private ContentPayVideoInfo info;
    public RecommendVideoItemClickListener(RecommendVideoGridAdapter adapter, ContentPayVideoInfo info) {
        super();
        this.info =info;
        gridAdapter = adapter;
    }
    @Override
    public  void onNoDoubleClick(View v) {
        PayContentVideoDetailActivity.naveToActivity(RecommendVideoGridAdapter.contextOf(gridAdapter), info.getId() + "");
    }
}
