package lib.base.core.widget.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AlertDialog;

import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;

import java.util.List;

import lib.base.core.callback.data.DataCallback;
import lib.base.util.StringUtil;

/**
 * Lists the apps that take a shared text, and "更多" for the system chooser; the chosen one gets the
 * title and the link.
 */
public class ShareDialog {

    private final Context context;

    private ShareDialog(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        /** from: where the share starts (8: a video); the entity passed to showShare carries it too. */
        public Builder(Context context, int from) {
            this.context = context;
        }

        public ShareDialog build() {
            return new ShareDialog(context);
        }
    }

    /** The link is the local one when set; onShared, when given, hears the chosen target's name. */
    public void showShare(ShareEntity share, LocalShareEntity local, DataCallback<String> onShared) {
        // The local URL replaces the share link only when it is non-empty.
        String link = local != null && !StringUtil.isEmpty(local.getUrl()) ? local.getUrl() : share.getLink();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, share.getTitle())
                .putExtra(Intent.EXTRA_TEXT, share.getTitle() + " " + link);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(send, 0);
        // One extra slot at the end holds 更多. For example, three apps give four items, and index 3
        // opens the chooser.
        String[] names = new String[apps.size() + 1];
        for (int i = 0; i < apps.size(); i++) {
            names[i] = apps.get(i).loadLabel(pm).toString();
        }
        names[apps.size()] = "更多";
        new AlertDialog.Builder(context).setTitle("分享到").setItems(names, (dialog, which) -> {
            context.startActivity(which < apps.size()
                    ? new Intent(send).setClassName(apps.get(which).activityInfo.packageName, apps.get(which).activityInfo.name)
                    : Intent.createChooser(send, "分享到"));
            if (onShared != null) {
                // Reports the label as shown, or 更多 for the chooser, whether or not the user
                // finishes sharing.
                onShared.getData(names[which]);
            }
        }).show();
    }
}
