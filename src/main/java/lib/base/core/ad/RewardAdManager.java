package lib.base.core.ad;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/** Loads and shows reward videos of the ad network. */
public class RewardAdManager {

    private static final RewardAdManager INSTANCE = new RewardAdManager();

    public static RewardAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the video of the placement adId; with autoShow it is shown on activity once cached, otherwise
     * the listener's onVideoCached hands it over for showRewardVideo.
     */
    public void loadRewardVideo(Context context, Activity activity, String adId, RewardVideoListener listener,
                                boolean autoShow, boolean volumeOn) {
        // A one-element array lets the listener, which is built before the constructor returns,
        // reach the video it belongs to.
        RewardVideoAD[] video = new RewardVideoAD[1];
        video[0] = new RewardVideoAD(context, adId, new RewardVideoADListener() {
            @Override public void onADLoad() { listener.onVideoLoaded(video[0]); }

            @Override
            public void onVideoCached() {
                listener.onVideoCached(video[0]);
                if (autoShow) {
                    // The video is shown only after the listener has been handed it, so
                    // onVideoCached always comes before it plays.
                    showRewardVideo(video[0], activity);
                }
            }

            @Override public void onADExpose() { listener.onAdExposed(); }

            @Override public void onADClick() { listener.onClick(); }

            @Override public void onVideoComplete() { listener.onVideoComplete(); }

            @Override public void onADClose() { listener.onClose(); }

            @Override
            public void onError(AdError error) {
                // The ad error becomes one message: the text, a space, then the code.
                listener.onError(new Error(error.getErrorMsg() + " " + error.getErrorCode()));
            }
        }, volumeOn);
        // Nothing is reported to the listener until loadAD is called.
        video[0].loadAD();
    }

    /** Shows a video loaded by loadRewardVideo over activity. */
    public void showRewardVideo(Object video, Activity activity) {
        ((RewardVideoAD) video).showAD(activity);
    }
}
