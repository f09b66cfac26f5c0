/*
 * Forwards ad events to RewardVideoActivity.updateState with the config nonce. onError reports
 * code 2 with the error message, onClose reports code 1, and the other callbacks do nothing.
 */
package com.evnonex.forum.activity.advertisement

import lib.base.core.ad.RewardVideoListener

/**
 * 激励视频回调
 */
class RewardVideoCallback(private val activity: RewardVideoActivity, private val nonce: String?) : RewardVideoListener {

    override fun onError(error: Error) {
        activity.updateState(2, nonce, "暂无合适的视频资源,请稍后再试", error.message)
    }

    override fun onVideoLoaded(rewardVideo: Any) {

    }

    override fun onVideoCached(rewardVideo: Any) {

    }

    override fun onAdExposed() {

    }

    override fun onClick() {

    }

    override fun onClose() {
        activity.updateState(1, nonce, "", "")
    }

    override fun onVideoComplete() {

    }
}
