/*
 * A RecyclerView adapter whose items are the target constants 0 to 4. A position maps to a target,
 * and the target indexes the label, colour and package arrays. Callers pass the data to
 * setShareData, then call refreshItems to build the list and redraw it. A tap runs onTarget, which
 * either posts the save message or, after an optional poster step, sends the intent through the
 * shared ShareHelper and then posts the shared message to the caller's handler.
 */
package com.qianfanyun.base.wedgit.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonex.forum.R;
import com.qianfanyun.base.entity.webview.ShareEntity;

import java.util.ArrayList;
import java.util.List;

import lib.base.core.widget.click.ClickListener;
import lib.base.util.DensityUtils;
import lib.base.util.StringUtil;

/**
 * The row of share targets. WeChat, QQ, Weibo (each app when installed, else the system's share
 * sheet) and "more" send the link, or in poster mode the poster image, through an Android share
 * intent; save to gallery asks the handler with message 16 (MSG_SAVE_POSTER). After a share the
 * handler gets MSG_SHARED.
 */
public class ShareDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MSG_SHARED = 1;
    public static final int MSG_SAVE_POSTER = 16;

    /**
     * The constants double as array indexes, so the arrays below must keep this order.
     */
    private static final int WECHAT = 0, QQ = 1, WEIBO = 2, MORE = 3, SAVE = 4;
    /**
     * Has no entry for SAVE, which onTarget handles before any lookup; the null package at MORE
     * always opens the chooser.
     */
    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo", null};
    private static final int[] NAMES = {R.string.share_wechat, R.string.share_qq, R.string.share_weibo,
            R.string.share_more, R.string.share_save};
    /**
     * One colour per target, read by index when a cell is bound.
     */
    private static final int[] COLORS = {0xFF07C160, 0xFF12B7F5, 0xFFE6162D, 0xFF9E9E9E, 0xFFFF9800};

    public interface ShareContentProvider {
        /** Makes the poster (handing its bitmap to the share helper); its path, "" when it failed. */
        String createPoster();
    }

    /** Sends a share intent: the share bitmap when there is one, else the title and link. */
    public static class ShareHelper {
        /**
         * Null means a text share; it is set through setShareData or through getShareHelper.
         */
        private Bitmap shareBitmap;

        public void setShareBitmap(Bitmap shareBitmap) {
            this.shareBitmap = shareBitmap;
        }

        void share(Context context, String pkg, ShareEntity entity) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // A failed insert gives null, which falls back to the text share below instead of
            // sending an empty stream.
            String image = shareBitmap == null ? null
                    : MediaStore.Images.Media.insertImage(context.getContentResolver(), shareBitmap, entity.getTitle(), null);
            if (image != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            } else {
                intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, entity.getTitle() + " " + entity.getLink());
            }
            // Targets the app only when its launch intent resolves; otherwise the chooser wraps
            // the same intent, as it always does for MORE with its null package.
            if (pkg != null && context.getPackageManager().getLaunchIntentForPackage(pkg) != null) {
                intent.setPackage(pkg);
            } else {
                intent = Intent.createChooser(intent, null);
            }
            // Starting an activity from a context that is not an activity needs a new task, or the
            // platform refuses the start.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private final Context context;
    private final Handler handler;
    private final ShareHelper shareHelper = new ShareHelper();
    private final List<Integer> items = new ArrayList<>();
    private ShareEntity shareEntity;
    private boolean showSave, posterMode;
    private ShareContentProvider shareContentProvider;

    public ShareDialogAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** What is shared, an image to share with it (may be null) and whether the row offers saving; no link targets are offered. */
    public void setShareData(ShareEntity shareEntity, Bitmap image, boolean showSave, boolean showCopyLink, boolean showBrowser) {
        this.shareEntity = shareEntity;
        shareHelper.setShareBitmap(image);
        this.showSave = showSave;
    }

    public void refreshItems() {
        items.clear();
        // Adds WECHAT through MORE every time and SAVE only when showSave is set, so the row has
        // four cells or five.
        for (int target = WECHAT; target <= SAVE; target++) {
            if (target < SAVE || showSave) {
                items.add(target);
            }
        }
        notifyDataSetChanged();
    }

    public void setPosterMode(boolean posterMode) {
        this.posterMode = posterMode;
    }

    public void setShareContentProvider(ShareContentProvider shareContentProvider) {
        this.shareContentProvider = shareContentProvider;
    }

    public ShareHelper getShareHelper() {
        return shareHelper;
    }

    private void onTarget(int target) {
        if (target == SAVE) {
            handler.sendEmptyMessage(MSG_SAVE_POSTER);
            return;
        }
        // In poster mode, an empty poster path stops the share with a toast and sends no
        // MSG_SHARED. Without a provider, the share goes ahead directly.
        if (posterMode && shareContentProvider != null && StringUtil.isEmpty(shareContentProvider.createPoster())) {
            Toast.makeText(context, R.string.poster_failed, Toast.LENGTH_SHORT).show();
            return;
        } else {
            shareHelper.share(context, PACKAGES[target], shareEntity);
        }
        // Reached only after an intent has been started.
        handler.sendEmptyMessage(MSG_SHARED);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(context, 72), ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        view.setTextColor(0xFF333333);
        view.setCompoundDrawablePadding(DensityUtils.dp2px(context, 6));
        // The base holder class is abstract, so an empty anonymous subclass is used.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int target = items.get(position);
        TextView view = (TextView) holder.itemView;
        // A fresh oval icon, 44dp square, is built at each bind, so a recycled cell takes the new
        // target's colour.
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(COLORS[target]);
        int size = DensityUtils.dp2px(context, 44);
        icon.setSize(size, size);
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        view.setText(NAMES[target]);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Captures the target, not the position, so the tap acts on the item bound here.
                onTarget(target);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
