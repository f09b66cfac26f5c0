package com.qianfanyun.base.module.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

/**
 * One module of an info-flow list (a vlayout sub-adapter) holding its data T. Its view type is the
 * module's own type number. Subclasses bind in either hook; both get the position in the whole
 * list and the position inside the module.
 */
public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    public abstract T getModuleData();

    /**
     * Left empty because binding happens in onBindViewHolderWithOffset, which no longer calls
     * this.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        // Both hooks run on every bind, in this order. The whole-list position comes first, then
        // the position inside the module.
        onQfBindViewHolder(holder, offsetTotal, position);
        onBindModuleViewHolder(holder, offsetTotal, position);
    }

    public void onQfBindViewHolder(@NonNull VH holder, int layoutPos, int dataPos) {
    }

    public void onBindModuleViewHolder(VH holder, int position, int index) {
    }
}
