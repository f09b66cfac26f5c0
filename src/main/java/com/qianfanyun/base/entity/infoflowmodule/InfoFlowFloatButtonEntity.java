package com.qianfanyun.base.entity.infoflowmodule;

import java.util.List;

/** An info-flow module's float button: one item gives a button, more a menu with background colour color. */
public class InfoFlowFloatButtonEntity {

    public boolean can_close;
    public boolean can_drag;
    public String position;
    public String color;
    /**
     * One item gives a single button. Two or more give a menu drawn on color.
     */
    public List<ItemsBean> items;

    /** One item; colour type 1 as drawn, 2 the skin's main colour, 3 floating_color_value. */
    public static class ItemsBean {

        public int id;
        public String title;
        public String icon;
        public String direct;
        /**
         * Counts from 1, not from 0 as FloatBtnEntity's icon_color_type does.
         */
        public int floating_color_type;
        public String floating_color_value;
    }
}
