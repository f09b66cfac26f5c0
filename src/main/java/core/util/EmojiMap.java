package core.util;

import com.evnonex.forum.R;

import java.util.HashMap;
import java.util.Map;

/** The emoji keys shown as images in text, each with its drawable. */
public class EmojiMap {

    private static final Map<String, Integer> map = new HashMap<>();

    static {
        // Keys include the square brackets, as the codes appear in text.
        map.put("[微笑]", R.mipmap.emoji_smile);
        map.put("[大笑]", R.mipmap.emoji_laugh);
        map.put("[流泪]", R.mipmap.emoji_cry);
        map.put("[点赞]", R.mipmap.emoji_like);
    }

    /**
     * The shared map itself is returned; callers must not change it.
     */
    public static Map<String, Integer> getEmojiMap() {
        return map;
    }
}
