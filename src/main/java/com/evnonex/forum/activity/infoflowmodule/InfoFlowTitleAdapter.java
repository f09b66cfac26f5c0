/*
 * Supplies a single bold title row as one module of a vlayout list. It lays the row out with a
 * LinearLayoutHelper, builds the TextView in code and binds the entity's title. The view has 12 dp
 * of padding on the left, top and right and a third of that at the bottom.
 */
package com.evnonex.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evnonex.forum.R;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowTitleModelEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import lib.base.util.DensityUtils;

/** The title row (module type 999999) above a section of a list. */
public class InfoFlowTitleAdapter extends QfModuleAdapter<InfoFlowTitleModelEntity, RecyclerView.ViewHolder> {

    private final Context context;
    private final InfoFlowTitleModelEntity entity;

    public InfoFlowTitleAdapter(Context context, InfoFlowTitleModelEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowTitleModelEntity getModuleData() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 999999;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // The fixed id lets other code find the title view by id.
        view.setId(R.id.tv_module_title);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = DensityUtils.dp2px(context, 12);
        // If dp2px returns 24 px, the left, top and right get 24 px and the bottom gets 8 px by
        // integer division.
        view.setPadding(padding, padding, padding, padding / 3);
        // Full width so the title spans the list; the height wraps the text.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onQfBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int layoutPos, int dataPos) {
        ((TextView) holder.itemView).setText(entity.title);
    }

    @Override
    public int getItemCount() {
        // This adapter always holds exactly one row, the title.
        return 1;
    }
}
