/*
 * Fills a vertical card with a header list, an optional two-column video grid, a title, the app
 * name, a QR code for a link and the launcher icon, all from one module data entity. Each
 * constructor inflates the layout and keeps its child views, and bindData then builds both
 * adapters and chooses one of two layouts from the entity's show_style. With style 1, the header
 * list gets the filtered head items and the grid gets up to two feed entries. Any other style
 * hides the grid and adds up to three feed items to the header list.
 */
package com.evnonex.forum.wedgit.specialtopic;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import com.evnonex.forum.fragment.adapter.column.ColumnVideoAdapter;
import com.evnonex.forum.wedgit.floatrecyclerview.ChildRecyclerView;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowTopicTab;
import com.qianfanyun.base.entity.infoflowmodule.ShortVideoEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.ModuleDivider;

import lib.image.loader.ImageLoader;
import lib.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopicCropView extends LinearLayout {

    private RecyclerView recyclerView;
    private ChildRecyclerView childRecycler;
    private TextView titleView;
    public ForumPlateHeadDelegateAdapter headAdapter;
    public ColumnVideoAdapter videoAdapter;
    public Context context;

    public SpecialTopicCropView(Context context) {
        super(context);
        initView(context);
    }

    public SpecialTopicCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public SpecialTopicCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor routes here. The layout is inflated with this view as its root, so the
     * returned view is this LinearLayout and the lookups search its new children.
     */
    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.layout_special_topic_crop, this);
        recyclerView = view.findViewById(R.id.recyclerView);
        childRecycler = view.findViewById(R.id.pubu_rv);
        titleView = view.findViewById(R.id.tv_title);
    }

    /**
     * bindData dereferences getExt(), getHead(), getFeed() and getTabs() before any null check, so
     * all of them must be present. The link is passed only to the QR code generator. headAdapter,
     * and in style 1 videoAdapter, are created here and stay null until the first call.
     */
    public void bindData(ModuleDataEntity.DataEntity dataEntity, String link) {
        List<ModuleItemEntity> moduleItemEntityList = new ArrayList<>();
        VirtualLayoutManager layoutManagerHead = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManagerHead);
        // The head adapter shares this RecyclerView's view pool and the virtual layout manager
        // just installed on it.
        headAdapter = new ForumPlateHeadDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManagerHead);
        recyclerView.addItemDecoration(new ModuleDivider(context, headAdapter.getAdapters()));
        // A zero change duration makes changed items swap in place instead of cross-fading.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0L);
        }
        recyclerView.setAdapter(headAdapter);

        // Only show_style 1 shows the staggered grid; any other value hides it and leaves
        // videoAdapter unset.
        if (dataEntity.getExt().getShow_style() == 1) {
            childRecycler.setVisibility(VISIBLE);
            videoAdapter = new ColumnVideoAdapter(context);
            videoAdapter.setPosterMode(true);
            // Two vertical columns, so items fill left and right alternately by height rather than
            // in fixed rows.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            childRecycler.setLayoutManager(staggeredGridLayoutManager);
            childRecycler.addItemDecoration(new SpacingDecoration());
            childRecycler.setItemAnimator(new DefaultItemAnimator());
            childRecycler.setAdapter(videoAdapter);
        } else {
            childRecycler.setVisibility(GONE);
        }

        // Only head items of type 2103, 2113 or 2114 are kept, in their original order; every
        // other type is dropped.
        List<ModuleItemEntity> entityList = dataEntity.getHead();
        for (ModuleItemEntity moduleItemEntity : entityList) {
            if (moduleItemEntity.getType() == 2103) {
                moduleItemEntityList.add(moduleItemEntity);
            }
            if (moduleItemEntity.getType() == 2113) {
                moduleItemEntityList.add(moduleItemEntity);
            }
            if (moduleItemEntity.getType() == 2114) {
                moduleItemEntityList.add(moduleItemEntity);
            }
        }

        //话题tab栏
        if (dataEntity.getExt().getTabs().size() > 0) {
            // A synthetic tab-bar item goes after the kept head items. Its data is made by
            // serialising the InfoFlowTopicTab and parsing it back, so the adapter gets parsed
            // JSON rather than the Java object.
            ModuleItemEntity moduleItemEntity = new ModuleItemEntity();
            moduleItemEntity.setLine(0);
            moduleItemEntity.setType(999888777);
            InfoFlowTopicTab infoFlowTopicTab = new InfoFlowTopicTab();
            infoFlowTopicTab.tabs = dataEntity.getExt().getTabs();
            moduleItemEntity.setData(JSON.parse(JSON.toJSONString(infoFlowTopicTab)));
            moduleItemEntityList.add(moduleItemEntity);
        }

        if (dataEntity.getExt().getShow_style() == 1) {
            // In style 1 the header list holds only the kept head items and the optional tab item.
            headAdapter.setData(moduleItemEntityList);
            List<ShortVideoEntity> shortVideoEntities = new ArrayList<>();
            // At most the first two feed entries become videos: a feed of 5 yields entries 0 and
            // 1, and a feed of 1 yields that single entry. Entries already in the adapter's list
            // are skipped.
            if (dataEntity.getFeed().size() > 2) {
                for (ModuleItemEntity moduleItemEntity : dataEntity.getFeed().subList(0, 2)) {
                    // parseEntity returns null when an entry's data is not a JSONObject.
                    ShortVideoEntity videoEntity = parseEntity(moduleItemEntity.getData(), ShortVideoEntity.class);
                    if (!videoAdapter.getDataList().contains(videoEntity)) {
                        shortVideoEntities.add(videoEntity);
                    }
                }
            } else {
                for (ModuleItemEntity moduleItemEntity : dataEntity.getFeed()) {
                    ShortVideoEntity videoEntity = parseEntity(moduleItemEntity.getData(), ShortVideoEntity.class);
                    if (!videoAdapter.getDataList().contains(videoEntity)) {
                        shortVideoEntities.add(videoEntity);
                    }
                }
            }

            videoAdapter.setData(shortVideoEntities);
        } else {
            // Other styles append at most three feed items after the head and tab items: a feed of
            // 5 adds entries 0 to 2.
            if (dataEntity.getFeed().size() > 3) {
                moduleItemEntityList.addAll(dataEntity.getFeed().subList(0, 3));
            } else {
                moduleItemEntityList.addAll(dataEntity.getFeed());
            }
            headAdapter.setData(moduleItemEntityList);
        }
        TextView appNameView = findViewById(R.id.tv_app_name);
        // The label is the app_name string with "APP" appended.
        appNameView.setText(context.getResources().getString(R.string.app_name) + "APP");
        ImageView imageView = findViewById(R.id.iv_poster_qr);
        //二维码生成
        vendor.core.app.util.poster.qrcode.QrCodeUtil.createQrCode(context, link, imageView);
        ImageView logoImageView = findViewById(R.id.iv_left);
        ImageLoader.INSTANCE.loadResource(logoImageView, R.mipmap.ic_launcher);
        //设置title
        if (dataEntity.getExt() != null && !TextUtils.isEmpty(dataEntity.getExt().getName())) {
            titleView.setText(dataEntity.getExt().getName());
        }
    }


    /**
     * SpacingDecoration is an inner class so it can use the outer context for dp conversion. Each
     * grid item gets 4dp left and right and 7dp bottom, positions 1 and 2 also get 7dp top, and
     * position 0 gets no side padding. Position 1 therefore ends up with 4dp sides, 7dp top and
     * 7dp bottom, and position 3 with 4dp sides, 0 top and 7dp bottom.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * @param outRect 边界
         * @param view    recyclerView ItemView
         * @param parent  recyclerView
         * @param state   recycler 内部数据管理
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //获取child 下标
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int top = 0;
            //下标1、2添加上边距
            if (childAdapterPosition == 1 || childAdapterPosition == 2) {
                top = DensityUtils.dp2px(context, 7);
            }
            outRect.top = top;
            int leftAndRight = DensityUtils.dp2px(context, 4);
            int bottom = DensityUtils.dp2px(context, 7);
            outRect.left = leftAndRight;
            outRect.right = leftAndRight;
            outRect.bottom = bottom;
            //下标0不留左右边距
            if (childAdapterPosition == 0) {
                outRect.left = DensityUtils.dp2px(context, 0);
                outRect.right = DensityUtils.dp2px(context, 0);
            }

        }

    }

    /**
     * parseEntity turns a fastjson JSONObject into the given class by serialising it and parsing
     * the string. Data of any other type throws ClassCastException on the cast, which is returned
     * as null.
     */
    private <T> T parseEntity(Object data, Class<T> cls) {
        try {
            return JSON.parseObject(((JSONObject) data).toJSONString(), cls);
        } catch (ClassCastException e) {
            return null;
        }
    }
}
