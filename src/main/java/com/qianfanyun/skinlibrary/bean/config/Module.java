/*
 * A plain bean for one screen's settings, with a nested Center that holds the title colour. center
 * starts as an empty Center, so getCenter returns an object unless setCenter is given null;
 * bar_color and float_entrance start as null.
 */
package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/** The look of one screen: status bar icons ("black" or "white"), title colour, top bar colours, float entrance. */
public class Module {

    private String statusbar_icon_color;
    private Center center = new Center();
    /**
     * A list of colour strings; this class checks neither its length nor its format.
     */
    private List<String> bar_color;
    private FloatEntrance float_entrance;

    public String getStatusbar_icon_color() {
        return statusbar_icon_color;
    }

    public void setStatusbar_icon_color(String statusbar_icon_color) {
        this.statusbar_icon_color = statusbar_icon_color;
    }

    public Center getCenter() {
        return center;
    }

    public void setCenter(Center center) {
        this.center = center;
    }

    public List<String> getBar_color() {
        return bar_color;
    }

    public void setBar_color(List<String> bar_color) {
        this.bar_color = bar_color;
    }

    public FloatEntrance getFloat_entrance() {
        return float_entrance;
    }

    public void setFloat_entrance(FloatEntrance float_entrance) {
        this.float_entrance = float_entrance;
    }

    public static class Center {

        /**
         * A text colour kept as a string; null when absent.
         */
        private String title_color;

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }
    }
}
