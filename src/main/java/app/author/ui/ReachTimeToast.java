package app.author.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wangjing.base.R;

import lib.base.util.ActivityUtil;
import lib.base.util.DensityUtils;

/**
 * Toast with a custom layout for the time text; use makeText rather than the bare constructor.
 */
public class ReachTimeToast extends Toast {
    /**
     * Construct an empty Toast object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param context The context to use.  Usually your {@link Application}
     *                or {@link Activity} object.
     */
    public ReachTimeToast(Context context) {
        super(context);
    }

    private static void fillView(Toast toast, Context context, CharSequence text) {
        View root = LayoutInflater.from(context).inflate(
                R.layout.toast_reach_time, null, false);
        TextView tv = root.findViewById(R.id.tv_open_time);
        tv.setText(text);
        toast.setView(root);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toastView = new Toast(context);
        fillView(toastView, context, text);
        // The offset is converted from 25 dp to pixels using the top activity, which must exist at
        // this point.
        toastView.setGravity(Gravity.CENTER_VERTICAL, 0, DensityUtils.dp2px(ActivityUtil.getTopActivity(), 25.0F));
        toastView.setDuration(duration);
        return toastView;
    }
}
