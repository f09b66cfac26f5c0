package core.util;

import android.content.Context;

import app.span.EmojiSpan;
import lib.base.util.ActivityUtil;

public class SpanFactory {

    /** An emoji span the height of the text, or null without an app context. */
    public static EmojiSpan createSpan(int resId, float textSize) {
        Context context = ActivityUtil.getAppContext();
        // The size is truncated, not rounded: 15.7f gives 15.
        return context == null ? null : new EmojiSpan(context, resId, (int) textSize);
    }
}
