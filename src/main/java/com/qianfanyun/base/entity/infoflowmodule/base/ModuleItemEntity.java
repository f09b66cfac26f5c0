package com.qianfanyun.base.entity.infoflowmodule.base;

/** One module of a list: its view type and its data (a fastjson JSONObject as served). */
public class ModuleItemEntity {

    private int line;
    /**
     * Also the view type of the module's adapter.
     */
    private int type;
    /**
     * Held as Object; convert it to the type that matches type before use.
     */
    private Object data;

    public void setLine(int line) {
        this.line = line;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
