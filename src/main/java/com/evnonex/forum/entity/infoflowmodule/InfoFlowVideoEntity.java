package com.evnonex.forum.entity.infoflowmodule;

import java.util.List;

/** A video module of the info flow: a title and its videos. */
public class InfoFlowVideoEntity {
    private String title;
    private List<ContentPayVideoInfo> items;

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
