package com.qianfanyun.base.entity.infoflowmodule;

import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import java.util.List;

/** The data of a topic-tab module (type 999888777). */
public class InfoFlowTopicTab {

    /**
     * Reuses the tab type of a module page's ext, so both parse the same keys.
     */
    public List<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;
}
