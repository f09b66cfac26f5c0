package com.qianfanyun.base.entity.webview;

/** A share made on the device: the link to share and, for a picture share, the image's path. */
public class LocalShareEntity {
    private final String url;
    /**
     * Set only for a picture share.
     */
    private final String imagePath;

    public LocalShareEntity(String url, String imagePath) {
        this.url = url;
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }
}
