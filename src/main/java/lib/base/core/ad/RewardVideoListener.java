package lib.base.core.ad;

/** What RewardAdManager reports of a reward video; rewardVideo is what showRewardVideo takes. */
public interface RewardVideoListener {
    /**
     * The Error's message holds the ad network's text, followed by its code.
     */
    void onError(Error error);

    void onVideoLoaded(Object rewardVideo);

    void onVideoCached(Object rewardVideo);

    void onAdExposed();

    void onClick();

    void onClose();

    void onVideoComplete();
}
