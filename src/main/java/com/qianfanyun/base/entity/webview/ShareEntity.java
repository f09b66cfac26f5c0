package com.qianfanyun.base.entity.webview;

import java.io.Serializable;

/**
 * What is shared: the link with its title, text and image, where the share comes from (8 is a
 * video), how it is shared and the red-packet state of the content.
 */
public class ShareEntity implements Serializable {

    private String shareId;
    private String title;
    private String link;
    private String content;
    private String imageUrl;
    /**
     * 8 marks a video share.
     */
    private int from;
    private int shareType;
    private int redPacketStatus;
    private int tag;
    private String direct;

    /**
     * Ten arguments with four ints in a row (from, shareType, redPacketStatus, tag), so passing
     * them out of order still compiles.
     */
    public ShareEntity(String shareId, String title, String link, String content, String imageUrl, int from,
                       int shareType, int redPacketStatus, int tag, String direct) {
        this.shareId = shareId;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.shareType = shareType;
        this.redPacketStatus = redPacketStatus;
        this.tag = tag;
        this.direct = direct;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    /**
     * shareType and redPacketStatus are the only fields that can change after construction.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }
}
