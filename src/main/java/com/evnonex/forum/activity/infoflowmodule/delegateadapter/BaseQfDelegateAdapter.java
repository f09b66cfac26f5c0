/*
 * Turns a feed of ModuleItemEntity items into one vlayout list. addData asks createAdapter for a
 * module adapter per item and keeps them, in feed order, in adapters. refresh hands that list,
 * plus a footer adapter appended last, to DelegateAdapter and redraws everything. The footer shows
 * the text for footerState and passes that state to a listener when tapped. Attach, detach and
 * recycle callbacks are routed to a module by view type rather than by position.
 */
package com.evnonex.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.infoflowmodule.InfoFlowFollowAdapter;
import com.evnonex.forum.activity.infoflowmodule.InfoFlowPayVideoAdapter;
import com.evnonex.forum.activity.infoflowmodule.InfoFlowRecommendVideoAdapter;
import com.evnonex.forum.activity.infoflowmodule.InfoFlowSpecialTopicTabAdapter;
import com.evnonex.forum.activity.infoflowmodule.InfoFlowTitleAdapter;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowRecomendVideoEntity;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowTitleModelEntity;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowVideoEntity;
import com.qianfanyun.base.entity.follow.InfoFollowEntity;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowTopicTab;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.base.util.DensityUtils;

/**
 * An info-flow list: one module adapter per ModuleItemEntity (createAdapter maps the types), then a
 * footer showing the paging state. View types are the modules' own type numbers.
 */
public class BaseQfDelegateAdapter extends DelegateAdapter {

    /**
     * Receives the state held at the moment of the tap, not the state the footer view was created
     * with.
     */
    public interface OnFooterClickListener {
        void onClick(int footerState);
    }

    /**
     * The footer is kept out of adapters, so moduleOf finds no module for this type unless a
     * module reports the same number.
     */
    public static final int TYPE_FOOTER = 1100;

    protected final Context context;
    protected final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Module adapters in display order, never including the footer. Code that edits this list must
     * call refresh for the change to show.
     */
    private final List<QfModuleAdapter<?, ?>> adapters = new ArrayList<>();
    private final FooterAdapter footer = new FooterAdapter();
    /**
     * Initial state. footerText has no case for it, so its default branch gives the footer_more
     * text.
     */
    private int footerState = 1104;
    private OnFooterClickListener onFooterClickListener;

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(layoutManager, true);
        this.context = context;
        this.recycledViewPool = recycledViewPool;
        // Runs with an empty module list, so the footer alone is shown at first. It runs before
        // any subclass constructor sets its own fields.
        refresh();
    }

    /** The module adapter of each module type; null (the type has no adapter here) goes to addExtraSingleData. */
    protected QfModuleAdapter<?, ?> createAdapter(ModuleItemEntity entity) {
        // Example: an item of type 128 whose data is a JSONObject becomes an
        // InfoFlowPayVideoAdapter over the parsed InfoFlowVideoEntity.
        switch (entity.getType()) {
            case 999888777:
                InfoFlowTopicTab topicTab = getInfoFlowEntity(entity.getData(), InfoFlowTopicTab.class);
                // A tab item whose data is not a JSON object yields null here, so it is handled
                // like an unmapped type.
                return topicTab == null ? null : new InfoFlowSpecialTopicTabAdapter(context, topicTab.tabs);
            case 120:
                return new InfoFlowFollowAdapter(context, getInfoFlowEntity(entity.getData(), InfoFollowEntity.class),
                        activity(context).getSupportFragmentManager(), recycledViewPool, this);
            case 128:
                return new InfoFlowPayVideoAdapter(context, getInfoFlowEntity(entity.getData(), InfoFlowVideoEntity.class));
            case 220:
                return new InfoFlowRecommendVideoAdapter(context, getInfoFlowEntity(entity.getData(), InfoFlowRecomendVideoEntity.class));
            case 999999:
                // This type's data is cast directly rather than parsed, so it must already be an
                // InfoFlowTitleModelEntity.
                return new InfoFlowTitleAdapter(context, (InfoFlowTitleModelEntity) entity.getData());
            default:
                return null;
        }
    }

    /** The activity under a context that wraps it (a dialog's themed context). */
    private static FragmentActivity activity(Context context) {
        // Precondition: the context is a FragmentActivity, or wraps one through ContextWrapper
        // layers. Each pass peels off one layer.
        while (!(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    /** A module of a type createAdapter does not map; skipped unless a subclass adds it. */
    public void addExtraSingleData(List<? extends QfModuleAdapter<?, ?>> adapters, ModuleItemEntity entity) {
    }

    /** The module data as the given entity class; null when it is not a JSON object. */
    @SuppressWarnings("unchecked")
    public static <T> T getInfoFlowEntity(Object data, Class<T> clazz) {
        // Writes the fastjson object back to a string and parses it as clazz. Null data, or any
        // other type, gives null.
        return data instanceof JSONObject ? JSON.parseObject(((JSONObject) data).toJSONString(), clazz) : null;
    }

    public List<QfModuleAdapter<?, ?>> getAdapters() {
        return adapters;
    }

    public void setData(List<ModuleItemEntity> entities) {
        // Clearing first makes this a replacement. An empty list leaves only the footer.
        adapters.clear();
        addData(entities);
    }

    public void addData(ModuleDataEntity.DataEntity data) {
        addData(data.getFeed());
    }

    public void addData(List<ModuleItemEntity> entities) {
        // Items are handled in order. A null adapter passes the item, with the live list, to
        // addExtraSingleData.
        for (ModuleItemEntity entity : entities) {
            QfModuleAdapter<?, ?> adapter = createAdapter(entity);
            if (adapter == null) {
                addExtraSingleData(adapters, entity);
            } else {
                adapters.add(adapter);
            }
        }
        refresh();
    }

    /** Removes the module that shows the row at this list position. */
    public void removeItem(int position) {
        // Maps the global position to the sub-adapter that owns it. A footer position finds
        // nothing in adapters, so the list stays as it is.
        Pair<AdapterDataObserver, Adapter> found = findAdapterByPosition(position);
        if (found != null && adapters.remove(found.second)) {
            refresh();
        }
    }

    protected void refresh() {
        // Rebuilt on every change so the footer always comes last; setAdapters recomputes
        // vlayout's sub-adapter positions.
        List<Adapter> all = new ArrayList<>(adapters);
        all.add(footer);
        setAdapters(all);
        notifyDataSetChanged();
    }

    // vlayout hands these to the module at the holder's position, which is stale after a removal:
    // they go to a module of the holder's view type instead.
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        Adapter<RecyclerView.ViewHolder> module = moduleOf(holder);
        if (module != null) {
            module.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Adapter<RecyclerView.ViewHolder> module = moduleOf(holder);
        if (module != null) {
            module.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Adapter<RecyclerView.ViewHolder> module = moduleOf(holder);
        if (module != null) {
            module.onViewRecycled(holder);
        }
    }

    /**
     * Returns the first module that has at least one item and whose item 0 has the holder's view
     * type. Empty modules are skipped, since they have no item 0 to ask. When two modules share a
     * type, the earlier one gets the callback. Footer holders get null, and their callbacks are
     * dropped.
     */
    @SuppressWarnings("unchecked")
    private Adapter<RecyclerView.ViewHolder> moduleOf(RecyclerView.ViewHolder holder) {
        for (QfModuleAdapter<?, ?> module : adapters) {
            if (module.getItemCount() > 0 && module.getItemViewType(0) == holder.getItemViewType()) {
                return (Adapter<RecyclerView.ViewHolder>) (Adapter<?>) module;
            }
        }
        return null;
    }

    public int getFooterState() {
        return footerState;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Rebinds only the footer's single row, which is position 0 inside the footer adapter. The
        // modules are not rebound.
        footer.notifyItemChanged(0);
    }

    public void setOnFooterClickListener(OnFooterClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    /** The footer's text for a paging state. */
    public static String footerText(Context context, int state) {
        // Example: 1103 gives footer_loading and 1106 gives footer_retry. Any state without a case
        // gives footer_more.
        switch (state) {
            case 1103: return context.getString(R.string.footer_loading);
            case 1105: return context.getString(R.string.footer_no_more);
            case 1106: return context.getString(R.string.footer_retry);
            case 1108: return context.getString(R.string.footer_empty_comment);
            case 1109: return context.getString(R.string.footer_reload);
            default: return context.getString(R.string.footer_more);
        }
    }

    /**
     * A one-row footer with no state of its own. It reads footerState from the outer adapter at
     * bind time and at click time.
     */
    private class FooterAdapter extends QfModuleAdapter<Integer, RecyclerView.ViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public Integer getModuleData() {
            return footerState;
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setId(R.id.tv_footer);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(0, DensityUtils.dp2px(context, 12), 0, DensityUtils.dp2px(context, 12));
            // The listener and the state are read when the row is tapped, so a listener set after
            // the row was created still receives the current state.
            view.setOnClickListener(v -> {
                if (onFooterClickListener != null) {
                    onFooterClickListener.onClick(footerState);
                }
            });
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onQfBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int layoutPos, int dataPos) {
            ((TextView) holder.itemView).setText(footerText(context, footerState));
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
