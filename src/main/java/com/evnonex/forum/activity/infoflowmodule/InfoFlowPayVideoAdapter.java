/*
 * Shows a paid-video module as a single row. When the module asks for two items per row, it fills
 * a nested two-column grid through PayVideoGridAdapter. Otherwise it shows the module's first item
 * as one large card with an inline player, counts, a like state and a click-through to the detail
 * screen. The module entity is kept for the adapter's whole life and read again on every bind. The
 * holder offers startPlay, stopPlay and isMostlyVisible, so code holding currentViewHolder can
 * drive inline playback.
 */
package com.evnonex.forum.activity.infoflowmodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evnonex.forum.R;
import com.evnonex.forum.entity.infoflowmodule.ContentPayVideoInfo;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowVideoEntity;
import com.evnonex.forum.fragment.video.PayContentVideoDetailActivity;
import com.evnonex.forum.wedgit.playvideo.ListItemVideoPlayView;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.base.core.callback.data.DataCallback;
import lib.base.util.ActivityUtil;
import lib.base.util.DensityUtils;
import lib.base.util.LogUtils;
import lib.base.util.StringUtil;
import lib.base.util.drawable.DrawableTintUtil;
import lib.app.common.ui.ShadowHelper;

public class InfoFlowPayVideoAdapter extends QfModuleAdapter<InfoFlowVideoEntity, InfoFlowPayVideoAdapter.MainViewHolder> {
    private Context context;

    private InfoFlowVideoEntity videoEntity;
    /**
     * Set in onCreateViewHolder, so it points at the holder created last, not the one bound last.
     * It stays null until the first holder is created.
     */
    public MainViewHolder currentViewHolder;
    public InfoFlowPayVideoAdapter(Context context, InfoFlowVideoEntity entity) {
        this.context = context;
        videoEntity = entity;
    }

    @Override
    public int getItemViewType(int position) {
        // The same constant for every position; with getItemCount fixed at 1 there is only one row
        // of this module.
        return 128;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is built on each call, unlike the recommend adapter, which keeps one
        // instance.
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowVideoEntity getModuleData() {
        return videoEntity;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_video_list_new, parent, false);
        currentViewHolder = new MainViewHolder(view);
        return currentViewHolder;
    }

    @Override
    public void onQfBindViewHolder(@NonNull MainViewHolder viewHolder, int layoutPos, int dataPos) {
        // Each branch sets the visibility of both views, because a reused holder may still show
        // the other layout from an earlier bind. The grid branch builds a fresh layout manager and
        // grid adapter on every bind.
        if (videoEntity.getItem_per_row() == 2) {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            viewHolder.oneLineLayout.setVisibility(View.GONE);
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            viewHolder.recyclerView.setAdapter(new PayVideoGridAdapter(InfoFlowPayVideoAdapter.this, R.layout.infoflow_video_list_item_small, videoEntity.getItems()));
        } else {
            viewHolder.recyclerView.setVisibility(View.GONE);
            viewHolder.oneLineLayout.setVisibility(View.VISIBLE);
            LogUtils.d("外部onQfBindViewHolder执行"+videoEntity.getTitle());
            // The single-card branch needs at least one item, and the first must be a
            // ContentPayVideoInfo. An empty list throws IndexOutOfBoundsException on get(0).
            viewHolder.bind((ContentPayVideoInfo) getModuleData().getItems().get(0),videoEntity);
        }

    }
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MainViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This override and the two below only log the holder's adapter position after delegating
        // to the superclass.
        LogUtils.d("onViewAttachedToWindow111111111111111holder.getAdapterPosition()"+holder.getAdapterPosition());
    }
    @Override
    public void onViewDetachedFromWindow(@NonNull MainViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogUtils.d("onViewDetachedFromWindow111111111111111holder.getAdapterPosition()"+holder.getAdapterPosition());
    }

    @Override
    public void onViewRecycled(@NonNull MainViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.d("onViewRecycled111111111111111holder.getAdapterPosition()"+holder.getAdapterPosition());
    }

    /**
     * Non-static, so isMostlyVisible can read the outer adapter's context.
     */
    public  class MainViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public RelativeLayout oneLineLayout;
        public LinearLayout bottomLayout;

        /**
         * The item and entity passed to the last bind, kept on the holder.
         */
        public ContentPayVideoInfo payVideoInfo;
        public InfoFlowVideoEntity videoEntity;
        public ListItemVideoPlayView playView;

        public TextView tagView;

        public ImageView praiseIcon;

        public TextView lookNumberView;

        public TextView titleView;

        public TextView praiseNumberView;

        public TextView commentNumberView;


        public MainViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            playView = itemView.findViewById(R.id.item_play_view);
            oneLineLayout = itemView.findViewById(R.id.onelie);
            bottomLayout = itemView.findViewById(R.id.ll_bottom);
            tagView = itemView.findViewById(R.id.tv_tag);
            praiseIcon = itemView.findViewById(R.id.praise_icon);
            lookNumberView = itemView.findViewById(R.id.tv_look_number);
            titleView = itemView.findViewById(R.id.tv_title);
            praiseNumberView = itemView.findViewById(R.id.tv_praise_number);
            commentNumberView = itemView.findViewById(R.id.tv_comment_number);

        }

        /**
         * Every visual setting is written in both branches of its condition, so a reused holder
         * keeps nothing from a previous item. The top activity, not the adapter's context,
         * supplies the theme colour and the dp conversions.
         */
        public void bind(final ContentPayVideoInfo payVideoInfo,InfoFlowVideoEntity videoEntity) {
            this.payVideoInfo = payVideoInfo;
            this.videoEntity = videoEntity;
            LogUtils.d("内部convert 执行"+payVideoInfo.getTitle());
            Activity activity = ActivityUtil.getTopActivity();
            if (payVideoInfo.getTag_type() == 1) {
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
            playView.setVideoData(payVideoInfo,videoEntity);
            // Any view count other than exactly "0" is shown with a fixed suffix; for example,
            // "35" becomes "35" plus the suffix, while "0" shows a fixed label instead. A null
            // count throws on equals.
            if(!payVideoInfo.getView_num().equals("0")){
                lookNumberView.setText(payVideoInfo.getView_num()+"次");
            }else{
                lookNumberView.setText("播放");
            }
            titleView.setText(payVideoInfo.getTitle()+"");

            // The listener captures this bind's item, and the next bind replaces it. With a play
            // URL present, the detail screen opens with the current progress and a callback that
            // copies the reported progress back into the item and restarts the inline player.
            // Without one, it opens with the id alone.
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(payVideoInfo.getAttach().getPlay_url())) {
                        PayContentVideoDetailActivity.naveToActivity(ActivityUtil.getTopActivity(), payVideoInfo.getId() + "", payVideoInfo.getCurrentProgress(), true, new DataCallback<ContentPayVideoInfo>() {
                            @Override
                            public void getData(ContentPayVideoInfo data) {
                                payVideoInfo.setCurrentProgress(data.getCurrentProgress());
                                startPlay();
                            }
                        });
                    } else {
                        PayContentVideoDetailActivity.naveToActivity(ActivityUtil.getTopActivity(), payVideoInfo.getId() + "");
                    }
                }
            });
            // A liked item gets the selected icon tinted with the theme's main colour and a count
            // in that colour. Otherwise it gets the plain icon and a fixed dark text colour.
            if (payVideoInfo.getIs_like() == true) {
                praiseIcon.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(activity, R.mipmap.praise_icon_selected), ConfigHelper.getColorMainInt(activity)));
                praiseNumberView.setTextColor(ConfigHelper.getColorMainInt(activity));
            } else {
                praiseIcon.setImageResource(R.mipmap.praise_icon);
                praiseNumberView.setTextColor(Color.parseColor("#222222"));
            }
            // Comment and like counts follow the view-count rule: exactly "0" is replaced by a
            // fixed label, and any other string is shown as is.
            if(!payVideoInfo.getReply_num().equals("0")){
                commentNumberView.setText(payVideoInfo.getReply_num()+"");
            }else{
                commentNumberView.setText("评论");
            }
            if(!payVideoInfo.getLike_num().equals("0")){
                praiseNumberView.setText(payVideoInfo.getLike_num()+"");
            }else{
                praiseNumberView.setText("点赞");
            }
            // All shadow sizes are given in dp and converted with the top activity's density.
            ShadowHelper.setShadow(bottomLayout, Color.parseColor("#ffffff"),
                    DensityUtils.dp2px(activity, 0), Color.parseColor("#29000000"),
                    DensityUtils.dp2px(activity, 4), 0, DensityUtils.dp2px(activity, 1.5f));
        }

        public void startPlay(){
            playView.startPlay();
        }

        public void stopPlay(){
            // Stopping calls release on the play view, not a pause.
            playView.release();
        }
        /***
         * 判定当前对象是否显示大部分内容
         */
        public boolean isMostlyVisible(){
            // top is how far the item's top edge has moved above its parent's top; while the item
            // starts below that edge it is negative and the test passes. The height is a fixed
            // 200dp, not the measured view. At density 3, height is 600px and the limit is 600*2/3
            // = 400px, so an item scrolled 300px up counts as mostly visible and one scrolled
            // 450px up does not.
            int top = -itemView.getTop();
            LogUtils.d("当前控件具体顶部高度"+top);

            int height = DensityUtils.dp2px(context,200);
            LogUtils.d("当前控件的高度 需要减掉间距高度"+height);

            return  top <= height*2/3;
        }


    }
}
