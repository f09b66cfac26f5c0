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

/**
 * Two-column grid of paid videos shown inside InfoFlowPayVideoAdapter's row.
 */
public class PayVideoGridAdapter extends BaseQuickAdapter<ContentPayVideoInfo> {

    private  InfoFlowPayVideoAdapter payAdapter;
    public PayVideoGridAdapter(InfoFlowPayVideoAdapter adapter, int layoutResId, List<ContentPayVideoInfo> data) {
        super(layoutResId, data);
        payAdapter = adapter;
    }

    // Gives the item click listeners access to the adapter's context
    public static Context contextOf(PayVideoGridAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert( BaseViewHolder helper, ContentPayVideoInfo subModel) {
        ImageView logoImg = helper.getView(R.id.video_cover);
        ImageLoader.INSTANCE.load(logoImg, subModel.getAttach().getOrigin_url(), ImageOptions.Companion.builder()
                .placeholder(R.color.color_c3c3c3)
                .error(R.color.color_c3c3c3)
                .build());

        helper.setText(R.id.tv_look_number,subModel.getView_num()+"");
        helper.setText(R.id.tv_time,subModel.getTime_out());
        helper.setText(R.id.tv_title,subModel.getTitle());
        // A new listener is set on every bind, so a recycled cell always opens its current video.
        helper.getConvertView().setOnClickListener(new PayVideoItemClickListener(this, subModel));
        View view = helper.getView(R.id.iv_tag);

        if(subModel.getTag_type() == 1){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
        View  layoutView = helper.itemView;
        RecyclerView.LayoutParams  layoutParams =(RecyclerView.LayoutParams) layoutView.getLayoutParams();
        // Items at odd indexes are in the right column and get a left margin; the left column
        // gets a right margin. The other side is cleared for a recycled cell. indexOf uses
        // equals(), so a duplicate item takes the index of its first copy.
        if( payAdapter.getModuleData().getItems().indexOf(subModel)%2==1){
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 4.0f);
            layoutParams.rightMargin = 0;
        }else{
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 4.0f);
            layoutParams.leftMargin = 0;
        }
        // Reassigning the params makes the margin change take effect.
        layoutView.setLayoutParams(layoutParams);
    }
}
