/*
 * Wraps the list of offline packages in the server's answer.
 */
package com.qianfanyun.base.entity.init;

import java.util.List;

/** The offline packages the server offers. */
public class OfflineH5ListEntity {

    /**
     * Has no default, so this is null when the answer carries no list.
     */
    private List<OfflineH5Entity> list;

    public List<OfflineH5Entity> getList() {
        return list;
    }

    public void setList(List<OfflineH5Entity> list) {
        this.list = list;
    }
}
