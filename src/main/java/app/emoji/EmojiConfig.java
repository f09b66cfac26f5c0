/*
 * Constants for emoji markup: the open and close tags wrapping each emoji key, plus page size,
 * grid columns, delete icon and panel dimensions.
 */
package app.emoji;

import com.wangjing.base.R;

public class EmojiConfig {
    public static final String OPEN_TAG = "[";
    public static final String CLOSE_TAG = "]";
    public static final int PAGE_SIZE = 20;

    public static final int COLUMN_COUNT = 7;
    public static final int DELETE_ICON = R.mipmap.del_on;
    public static final int ITEM_SPACING = 19;
    public static final int PANEL_WIDTH = 370;
    public static final int PANEL_HEIGHT = 490;
}
