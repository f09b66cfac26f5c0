/*
 * Binds each recommended video to a grid cell: cover image, view count, time text, tag, title and
 * a click listener. The column margins come from the item's index in the owning recommend
 * adapter's module items, not from the cell's adapter position.
 */
package com.evnonex.forum.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonex.forum.R;
import com.evnonex.forum.entity.infoflowmodule.ContentPayVideoInfo;
import com.qianfanyun.base.wedgit.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;
import lib.base.util.DensityUtils;

import java.util.List;

public class RecommendVideoGridAdapter extends BaseQuickAdapter<ContentPayVideoInfo> {

    private  InfoFlowRecommendVideoAdapter recommendAdapter;
    public RecommendVideoGridAdapter(InfoFlowRecommendVideoAdapter adapter, int layoutResId, List<ContentPayVideoInfo> data) {
        super(layoutResId, data);
        recommendAdapter = adapter;
    }

    // Gives the item click listeners access to the adapter's context
    public static Context contextOf(RecommendVideoGridAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert( BaseViewHolder helper, ContentPayVideoInfo subModel) {
        ImageView logoImg = helper.getView(R.id.video_cover);
        // The placeholder and the error image are the same colour resource, so the cell shows one
        // flat colour both while loading and after a failed load.
        ImageLoader.INSTANCE.load(logoImg, subModel.getAttach().getOrigin_url(), ImageOptions.Companion.builder()
                .placeholder(R.color.color_c3c3c3)
                .error(R.color.color_c3c3c3)
                .build());

        // Concatenating with an empty string turns the count into a String whatever its declared
        // type.
        helper.setText(R.id.tv_look_number,subModel.getView_num()+"");
        helper.setText(R.id.tv_time,subModel.getTime_out());
        // The tag's visibility is set in both branches because cells are reused between items.
        if(subModel.getTag_type() == 1){
            helper.setVisible(R.id.iv_tag,true);
        }else{
            helper.setVisible(R.id.iv_tag,false);
        }
        helper.setText(R.id.tv_title,subModel.getTitle());
        // A new listener on each bind replaces the old one, so a click always opens the item
        // currently bound.
        helper.getConvertView().setOnClickListener(new RecommendVideoItemClickListener(this, subModel));
        View  layoutView = helper.itemView;

        RecyclerView.LayoutParams  layoutParams = (RecyclerView.LayoutParams) layoutView.getLayoutParams();
        // The right column (odd indexes) gets a left margin and the left column a right margin;
        // the other side is cleared, since a recycled cell keeps the params of an earlier bind.
        // Duplicates resolve to their first index.
        if(  recommendAdapter.getModuleData().getItems().indexOf(subModel)%2==1){
            // At density 2.0, the 4dp margin becomes 8px.
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 4.0f);
            layoutParams.rightMargin = 0;
        }else{
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 4.0f);
            layoutParams.leftMargin = 0;
        }
        layoutView.setLayoutParams(layoutParams);
    }
}
