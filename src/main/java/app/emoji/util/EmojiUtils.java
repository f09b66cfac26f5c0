/*
 * Helpers that turn tagged emoji keys in text into image spans and that edit input fields.
 * Insertion places the spanned emoji at the cursor or over the selection. Two delete helpers
 * simulate the DEL key, one for a WebView and one for an EditText. buildEmojiSpannable finds each
 * open/close tag pair, looks the enclosed key up in EmojiMap and attaches a span from SpanFactory.
 */
package app.emoji.util;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import com.qianfanyun.base.entity.emoji.Emojicon;
import com.wangjing.base.R;

import app.emoji.EmojiConfig;
import app.span.EmojiSpan;
import core.util.EmojiMap;
import core.util.SpanFactory;

import java.util.Map;

public class EmojiUtils {

    /**
     * 发送删除键
     */
    public static void sendBackspaceToWebView(WebView webView) {
        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);

        // Both key-down and key-up are delivered, so the WebView sees a complete key press.
        webView.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
        webView.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
    }

    /**
     * 发送删除键
     */
    public static void deleteBackward(EditText editText) {
        if (null == editText) {
            return;
        }
        // Only a key-down DEL is dispatched here, with no matching key-up.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }

    /**
     * 计算表情
     */
    public static Spannable buildEmojiSpannable(Resources res, CharSequence text, String openTag, String closeTag, float textSize, int txtHeight) {
        String str = text.toString();
        Spannable spannableString;
        // Spannable input is edited in place, so the caller's object gains the spans; any other
        // CharSequence is copied into a new SpannableString.
        if (text instanceof Spannable) {
            spannableString = (Spannable) text;
        } else {
            spannableString = new SpannableString(str);
        }
        for (int start = 0; start < str.length(); start++) {
            int left = str.indexOf(openTag, start);
            int right = str.indexOf(closeTag, left + 1);
            res.getDimension(R.dimen.space_19);
            // 找不到标签时 substring 会抛出异常，此处忽略
            try {

                // The lookup key includes both tags. For "hi[smile]" with tags "[" and "]", left
                // is 2, right is 8, the key is "[smile]" and the span covers 2 to 9.
                int resId = EmojiUtils.lookupEmojiResId(str.substring(left, closeTag.length() + right));
                // lookupEmojiResId returns -1 for unknown keys, and a zero id is rejected here as
                // well.
                if(resId > 0) {
                    EmojiSpan span = SpanFactory.createSpan(resId,textSize);
                    if (span != null) {
                        spannableString.setSpan(span, left, right + closeTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
            }
        }
        return spannableString;
    }

    /**
     * Returns the mapped resource id for a full tagged key, or -1 when the map has no such key.
     */
    public static int lookupEmojiResId(String key) {
        Map<String, Integer> emojiMap = EmojiMap.getEmojiMap();
        Integer value = emojiMap.get(key);
        if(value != null) {
            return value;
        }
        return -1;
    }


    /**
     * 插入表情
     */
    public static void insertEmojicon(final EditText editText, final Emojicon data) {
        insertEmojiWithTags(editText, data, EmojiConfig.OPEN_TAG, EmojiConfig.CLOSE_TAG);
    }

    public static void insertEmojiWithTags(final EditText editText, final Emojicon data, String openTag, String closeTag) {
        if (editText != null && data != null) {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            CharSequence charSequence = buildEmojiSpannable(editText.getResources(), data.getEmojiStr(), openTag, closeTag, editText.getTextSize(), editText.getHeight());
            // A negative selection start means there is no cursor, so the emoji is appended.
            // Otherwise min and max put the range in order, so a backwards selection is still
            // replaced, and an empty selection inserts at the cursor.
            if (start < 0) {
                editText.append(charSequence);
            } else {
                editText.getText().replace(Math.min(start, end), Math.max(start, end), charSequence, 0, charSequence.length());
            }
        }
    }


}
