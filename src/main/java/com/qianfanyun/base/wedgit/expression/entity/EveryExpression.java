package com.qianfanyun.base.wedgit.expression.entity;

/** One expression: its path in the package ("dir/file") and where its image is on the device. */
public class EveryExpression {

    /**
     * path is relative to the package, as listed in face.json; localSmilePath is that file on the
     * device.
     */
    private String path;
    private String localSmilePath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalSmilePath() {
        return localSmilePath;
    }

    public void setLocalSmilePath(String localSmilePath) {
        this.localSmilePath = localSmilePath;
    }
}
