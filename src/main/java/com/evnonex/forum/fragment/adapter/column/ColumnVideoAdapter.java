/*
 * Shows short videos from module feed pages as cards in a StaggeredGridLayoutManager. An optional
 * last row spans all columns and shows paging text. Pages come in through setData or addData,
 * which unwrap each feed item into a ShortVideoEntity and skip items already listed.
 * setShowFooter, setPosterMode and setFooterState change only the footer row. Each data or footer
 * setter ends in notifyDataSetChanged, so the whole grid rebinds after any change.
 */
package com.evnonex.forum.fragment.adapter.column;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evnonex.forum.R;
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.infoflowmodule.ShortVideoEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

import lib.base.util.DensityUtils;
import lib.image.loader.ImageLoader;

/**
 * Two-column short-video cards for a staggered grid: the cards, then a full-width footer with the
 * paging state (never in poster mode).
 */
public class ColumnVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only these two view types exist; getItemViewType picks between them by position alone.
     */
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    private final List<ShortVideoEntity> dataList = new ArrayList<>();
    private boolean showFooter;
    private boolean posterMode;
    /**
     * Passed unchanged to BaseQfDelegateAdapter.footerText when the footer binds; this class never
     * reads its value.
     */
    private int footerState = 1104;

    public ColumnVideoAdapter(Context context) {
        this.context = context;
    }

    /** The grid has no header row: there is nothing to show in it. */
    public void setShowHeader(boolean showHeader) {
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    public void setPosterMode(boolean posterMode) {
        this.posterMode = posterMode;
        notifyDataSetChanged();
    }

    /**
     * Clears first, then reuses addData's unwrapping and duplicate check, so a refresh notifies
     * once.
     */
    public void setData(ModuleDataEntity.DataEntity data) {
        dataList.clear();
        addData(data);
    }

    /**
     * Unlike addData, this adds the list as given, with no null or duplicate filtering.
     */
    public void setData(List<ShortVideoEntity> videos) {
        dataList.clear();
        dataList.addAll(videos);
        notifyDataSetChanged();
    }

    /** Appends the page's videos that are not shown yet. */
    public void addData(ModuleDataEntity.DataEntity data) {
        // Each feed item's data is converted to a ShortVideoEntity. A null result means the item
        // is not a short video and is skipped.
        for (ModuleItemEntity item : data.getFeed()) {
            ShortVideoEntity video = BaseQfDelegateAdapter.getInfoFlowEntity(item.getData(), ShortVideoEntity.class);
            // contains compares by ShortVideoEntity's equals, so a later page that repeats a video
            // already shown adds nothing for it.
            if (video != null && !dataList.contains(video)) {
                dataList.add(video);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it from outside is not followed by a notify.
     */
    public List<ShortVideoEntity> getDataList() {
        return dataList;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 10 videos and showFooter true, the count is 11. In poster mode it stays 10 even
        // when showFooter is true.
        return dataList.size() + (showFooter && !posterMode ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the videos is the footer, and there is at most one such position.
        return position < dataList.size() ? TYPE_VIDEO : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_VIDEO) {
            view = LayoutInflater.from(context).inflate(R.layout.item_column_video, parent, false);
        } else {
            // The footer is built in code. setFullSpan makes it take the whole width of the
            // staggered grid instead of one column.
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, DensityUtils.dp2px(context, 12), 0, DensityUtils.dp2px(context, 12));
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            text.setLayoutParams(params);
            view = text;
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; the card's
        // child views are looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is taken from the position again, so the footer and video branches match what
        // onCreateViewHolder built for it.
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(BaseQfDelegateAdapter.footerText(context, footerState));
        } else if (type == TYPE_VIDEO) {
            ShortVideoEntity video = dataList.get(position);
            // The cover image, title and view count are all set on each bind, so a recycled card
            // never keeps the previous video's values.
            ImageLoader.INSTANCE.load((ImageView) holder.itemView.findViewById(R.id.iv_cover), video.getCover());
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(video.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.tv_look_number)).setText(video.getView_num());
        }
    }
}
