/*
 * Carries one share's title, link, text, image and direct as strings, read by whatever builds the
 * share. Each is null when the server leaves it out.
 */
package com.qianfanyun.base.entity.forum;

/** What a share of a plate, topic or video carries. */
public class ForumPlateShareEntity {

    private String title;
    /**
     * The address the share links to.
     */
    private String url;
    private String desc;
    private String image;
    /**
     * Kept apart from url, so the share may point to one place while linking another.
     */
    private String direct;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
