package com.qianfanyun.base.entity.event.reward;

/**
 * Posted by whoever plays a preloaded reward video for the page tagged mTag: result 1 closed normally,
 * 2 failed (with a local message and the ad network's reason).
 */
public class InspireVideoStateEvent {
    private final String mTag;
    /**
     * 1 means closed normally and 2 means failed. Only with 2 do the two error fields carry
     * anything.
     */
    private final int result;
    /**
     * The reward config's nonce, passed along so the result can be reported with it.
     */
    private final String nonce;
    private final String loaclError;
    private final String errorReseaon;

    public InspireVideoStateEvent(String mTag, int result, String nonce, String loaclError, String errorReseaon) {
        this.mTag = mTag;
        this.result = result;
        this.nonce = nonce;
        this.loaclError = loaclError;
        this.errorReseaon = errorReseaon;
    }

    public String getMTag() { return mTag; }

    public int getResult() { return result; }

    public String getNonce() { return nonce; }

    public String getLoaclError() { return loaclError; }

    public String getErrorReseaon() { return errorReseaon; }
}
