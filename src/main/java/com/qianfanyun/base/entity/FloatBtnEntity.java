/*
 * Holds the float-button config as the server sends it. Snake-case names like direct_type follow
 * the server's keys, and there is no logic beyond getters and setters.
 */
package com.qianfanyun.base.entity;

import java.util.List;

/** The server's float buttons: fold 0 one button, 1 a menu with background colour bg. */
public class FloatBtnEntity {

    private int fold;
    private String bg;
    /**
     * Has no default, so this stays null when the answer carries no list; check it before
     * iterating.
     */
    private List<ListEntity> list;

    public int getFold() {
        return fold;
    }

    public void setFold(int fold) {
        this.fold = fold;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One button: its own icon and link, or a built-in one by direct_type; icon colour type 0 as drawn,
     * 1 the skin's main colour, 2 icon_color.
     */
    public static class ListEntity {

        /**
         * The button's label.
         */
        private String text;
        private String icon;
        /**
         * The link a tapped button opens when it is not a built-in one picked by direct_type.
         */
        private String direct;
        private int direct_type;
        /**
         * Picks where the icon's colour comes from; icon_color is read only for type 2.
         */
        private int icon_color_type;
        /**
         * Has effect only when icon_color_type is 2, and is otherwise ignored.
         */
        private String icon_color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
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

        public int getDirect_type() {
            return direct_type;
        }

        public void setDirect_type(int direct_type) {
            this.direct_type = direct_type;
        }

        public int getIcon_color_type() {
            return icon_color_type;
        }

        public void setIcon_color_type(int icon_color_type) {
            this.icon_color_type = icon_color_type;
        }

        public String getIcon_color() {
            return icon_color;
        }

        public void setIcon_color(String icon_color) {
            this.icon_color = icon_color;
        }
    }
}
