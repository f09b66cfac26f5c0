package com.qianfanyun.base.entity.gdt;

/** The reward-ad config: the ad module and the nonce that the result is reported with. */
public class RewardVideoEntity<T> {

    /**
     * Kept so the ad's result can be reported with it.
     */
    private String nonce;
    private T ad;

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public T getAd() {
        return ad;
    }

    public void setAd(T ad) {
        this.ad = ad;
    }
}
