/*
 * A plain bean for one float entrance, including its own list of Entrance items; values are stored
 * as given and never checked. The accessor names keep the fields' underscores, as in isCan_close
 * and getEntrance_list, so anything reading these through bean properties sees those names. level
 * and bg_color_type have only setters here.
 */
package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/** A float entrance: type 3 one button, 2 a menu of entrances; where it sits, whether it can be closed or dragged, its colours. */
public class FloatEntrance {

    /**
     * Kept as a bare int; nothing here ties its values to a layout.
     */
    private int type;
    private int level;
    /**
     * Separate from the ids of the items in entrance_list.
     */
    private int id;
    private String iconUrl;
    private String icon;
    /**
     * The target is kept as an unparsed string, as in Entrance.
     */
    private String direct;
    /**
     * A placement kept as text and not parsed here.
     */
    private String position;
    private boolean share;
    /**
     * Both flags default to false when never set.
     */
    private boolean can_close;
    private boolean can_drag;
    private int bg_color_type;
    /**
     * Both colours are text; null when absent.
     */
    private String bg_color;
    private String aggregation_bg_color;
    /**
     * Null until set, rather than an empty list.
     */
    private List<Entrance> entrance_list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isCan_close() {
        return can_close;
    }

    public void setCan_close(boolean can_close) {
        this.can_close = can_close;
    }

    public boolean isCan_drag() {
        return can_drag;
    }

    public void setCan_drag(boolean can_drag) {
        this.can_drag = can_drag;
    }

    public void setBg_color_type(int bg_color_type) {
        this.bg_color_type = bg_color_type;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getAggregation_bg_color() {
        return aggregation_bg_color;
    }

    public void setAggregation_bg_color(String aggregation_bg_color) {
        this.aggregation_bg_color = aggregation_bg_color;
    }

    public List<Entrance> getEntrance_list() {
        return entrance_list;
    }

    public void setEntrance_list(List<Entrance> entrance_list) {
        this.entrance_list = entrance_list;
    }
}
