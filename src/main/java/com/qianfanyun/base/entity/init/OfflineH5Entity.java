/*
 * A plain holder filled from the server's answer, with no logic. Comparing versions or fetching
 * the package is left to the code that reads it.
 */
package com.qianfanyun.base.entity.init;

/** One offline package: its name, version and download URL. */
public class OfflineH5Entity {

    private String name;
    /**
     * Kept as a string, so versions compare as text unless they are parsed first.
     */
    private String ver;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
