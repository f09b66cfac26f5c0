package com.evnonex.forum.entity.infoflowmodule;

import java.util.List;

/** The recommended-videos module (type 220): its videos. */
public class InfoFlowRecomendVideoEntity {
    /**
     * This is null when the data has no items. getItems returns it unchanged.
     */
    public List<ContentPayVideoInfo> items;

    public List<ContentPayVideoInfo> getItems() {
        return items;
    }
}
