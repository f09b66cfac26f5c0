package com.evnonex.forum.entity.infoflowmodule;

import java.util.List;

/** A video module of the info flow: a title and its videos, item_per_row of them in a row. */
public class InfoFlowVideoEntity {
    private String title;
    /**
     * This is 0 when not given. A caller using it as a column count or divisor must guard against
     * 0.
     */
    private int item_per_row;
    private List<ContentPayVideoInfo> items;

    public int getItem_per_row() {
        return item_per_row;
    }

    public void setItem_per_row(int item_per_row) {
        this.item_per_row = item_per_row;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContentPayVideoInfo> getItems() {
        return items;
    }

    public void setItems(List<ContentPayVideoInfo> items) {
        this.items = items;
    }
}
