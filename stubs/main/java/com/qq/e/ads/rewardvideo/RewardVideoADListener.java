// Stand-in for the GDT ad network SDK (com.qq.e.*), which is not served: what a reward video reports.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADExpose();

    void onADClick();

    /**
     * Has no onADShow or onReward, unlike the SDK listener.
     */
    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
