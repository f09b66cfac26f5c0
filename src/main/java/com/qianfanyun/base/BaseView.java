package com.qianfanyun.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A view holder that finds its views by id. */
public class BaseView extends RecyclerView.ViewHolder {

    public BaseView(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        // Searches the item's view tree on every call and returns null when no view has this id.
        return itemView.findViewById(id);
    }
}
