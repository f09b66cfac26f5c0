/*
 * Exercises emoji text handling: building spans over bracketed keys, inserting an emoji at the
 * cursor of an edit field and removing it with one backspace, and the icon size of the grid
 * adapter. A fully set-up activity supplies the resources and the context for the views.
 */
package app.emoji.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evnonex.forum.R;
import com.qianfanyun.base.entity.emoji.Emojicon;

import app.emoji.adapter.EmojiAdapter;
import app.span.EmojiSpan;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds an emoji entry from its bracketed key and drawable id, the only two fields these
     * tests need.
     */
    private static Emojicon emoji(String key, int resId) {
        Emojicon emojicon = new Emojicon();
        emojicon.setEmojiStr(key);
        emojicon.setResId(resId);
        return emojicon;
    }

    @Test
    public void knownKeysBecomeSpansAndUnknownOnesStayText() {
        // In "早[微笑]安[未知]" the known key [微笑] covers characters 1 to 5 and gets spans, while the
        // unknown [未知] at 6 to 10 stays plain text, so every span must start at 1 and end at 5.
        Spanned text = EmojiUtils.buildEmojiSpannable(activity.getResources(), "早[微笑]安[未知]", "[", "]", 40f, 0);
        EmojiSpan[] spans = text.getSpans(0, text.length(), EmojiSpan.class);
        assertTrue(spans.length > 0);
        for (EmojiSpan span : spans) {
            assertEquals(1, text.getSpanStart(span));
            assertEquals(5, text.getSpanEnd(span));
        }
    }

    @Test
    public void insertGoesToTheCursorAndBackspaceDeletesTheEmoji() {
        EditText editText = new EditText(activity);
        editText.setText("ab");
        // Cursor at 1, between a and b, so the key is inserted there as text with exactly one span
        // over it.
        editText.setSelection(1);
        EmojiUtils.insertEmojicon(editText, emoji("[点赞]", R.mipmap.emoji_like));
        assertEquals("a[点赞]b", editText.getText().toString());
        assertEquals(1, editText.getText().getSpans(0, editText.length(), EmojiSpan.class).length);

        // The cursor is after the emoji, and backspace removes the emoji whole.
        EmojiUtils.deleteBackward(editText);
        assertEquals("ab", editText.getText().toString());
    }

    @Test
    public void adapterShowsOneSquareIconPerEmoji() {
        EmojiAdapter adapter = new EmojiAdapter(activity, Arrays.asList(emoji("[微笑]", R.mipmap.emoji_smile), emoji("[流泪]", R.mipmap.emoji_cry)), 660);
        assertEquals(2, adapter.getCount());
        // Position 1 is the second of the two emojis; its icon must be 60 by 60.
        View icon = adapter.getView(1, null, new GridView(activity));
        assertEquals(60, icon.getLayoutParams().width);
        assertEquals(60, icon.getLayoutParams().height);
    }
}
