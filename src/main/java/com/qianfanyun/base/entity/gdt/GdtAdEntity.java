package com.qianfanyun.base.entity.gdt;

/** The data of an ad module served by the ad network: its placement id on Android. */
public class GdtAdEntity {

    /**
     * The field name must match the server's key for the id to be filled.
     */
    private String android_ad_id;

    public String getAndroid_ad_id() {
        return android_ad_id;
    }

    public void setAndroid_ad_id(String android_ad_id) {
        this.android_ad_id = android_ad_id;
    }
}
