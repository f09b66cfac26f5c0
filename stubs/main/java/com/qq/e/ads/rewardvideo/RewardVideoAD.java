// Stand-in for the GDT ad network SDK (com.qq.e.*), which is not served: a reward video for an ad
// placement. Its inventory knows two placements; loading one reports it loaded and cached, loading any
// other reports error 5004. Shown, it covers the screen with a countdown for the video's length, then
// reports completion and closes. Tapping it counts as a click. It plays and sounds nothing.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoAD {
    /** Placement id -> video length in seconds. */
    private static final Map<String, Integer> INVENTORY = Map.of("reward_video_sign", 15, "reward_video_task", 30);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    /** volumeOn: whether the video plays with sound (the stand-in sounds nothing). */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // Answers on the main looper without any request, whereas the SDK fetches the ad over the
        // network.
        handler.post(() -> {
            if (!INVENTORY.containsKey(posId)) {
                listener.onError(new AdError(5004, "没有匹配的广告"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            listener.onError(new AdError(4014, shown ? "广告已展示过" : "广告未加载"));
            return;
        }
        shown = true;
        Dialog screen = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setOnClickListener(v -> listener.onADClick());
        screen.setContentView(text);
        screen.setCancelable(false);
        screen.show();
        listener.onADExpose();
        tick(screen, text, INVENTORY.get(posId));
    }

    private void tick(Dialog screen, TextView text, int left) {
        if (left > 0) {
            text.setText("激励视频广告 " + posId + "\n" + left + " 秒");
            handler.postDelayed(() -> tick(screen, text, left - 1), 1000);
            return;
        }
        listener.onVideoComplete();
        screen.dismiss();
        listener.onADClose();
    }
}
