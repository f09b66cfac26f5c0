/*
 * A plain bean of seven fields, each with a getter and a setter. Values are stored as given, with
 * no checks or conversion, so tintColor stays text and the icon strings stay unresolved.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** One button of a float menu: its title, icon (a URL, or a drawable's entry name), where it leads, tint. */
public class Entrance {

    private int id;
    private String desc;
    /**
     * Both icon fields are kept independently; nothing here chooses between them.
     */
    private String iconUrl;
    private String icon;
    /**
     * The target is kept as an unparsed string.
     */
    private String direct;
    private boolean share;
    /**
     * A colour kept as text; null when absent.
     */
    private String tintColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getTintColor() {
        return tintColor;
    }

    public void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }
}
