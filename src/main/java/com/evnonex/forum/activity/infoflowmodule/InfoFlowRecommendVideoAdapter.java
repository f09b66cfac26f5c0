/*
 * Shows a recommended-video module as one row holding a nested two-column grid of the entity's
 * items. The grid is bound through RecommendVideoGridAdapter, which reads the same module data
 * back through getModuleData to place each cell in its column.
 */
package com.evnonex.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evnonex.forum.R;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowRecomendVideoEntity;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowVideoEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

public class InfoFlowRecommendVideoAdapter extends QfModuleAdapter<InfoFlowRecomendVideoEntity, InfoFlowRecommendVideoAdapter.RecommendViewHolder> {
    private Context context;
    /**
     * Built once in the constructor and returned on every onCreateLayoutHelper call.
     */
    private LayoutHelper layoutHelper;
    private LayoutInflater inflater;
    private InfoFlowRecomendVideoEntity videoEntity;
    public int extraCount;

    public InfoFlowRecommendVideoAdapter(Context context, InfoFlowRecomendVideoEntity entity) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        videoEntity = entity;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // The same constant for every position; the module always has exactly one row.
        return 220;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public InfoFlowRecomendVideoEntity getModuleData() {
        return videoEntity;
    }

    public void onEntityUpdated(InfoFlowVideoEntity entity) {

    }
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.infoflow_recommend_video_list, parent, false);
        return new RecommendViewHolder(view,context);
    }

    @Override
    public void onQfBindViewHolder(@NonNull RecommendViewHolder viewHolder, int layoutPos, int dataPos) {
        // A new layout manager and grid adapter are set on every bind, so the grid shows whatever
        // list the entity's items field holds at that moment.
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        viewHolder.recyclerView.setAdapter(new RecommendVideoGridAdapter(InfoFlowRecommendVideoAdapter.this,R.layout.infoflow_video_list_item_small, videoEntity.items));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Static, so it keeps no reference to the adapter; the grid's contents are set from
     * onQfBindViewHolder.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public TextView titleView;

        public RecommendViewHolder(View itemView, Context context) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_video_list);
            titleView = itemView.findViewById(R.id.title);
        }
        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
