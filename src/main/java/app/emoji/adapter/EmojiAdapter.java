/*
 * Feeds a list of Emojicon items to an AdapterView, with one ImageView per item whose image is
 * loaded from the item's resource id. Views are recycled through a ViewHolder stored as the view
 * tag. A null list is replaced by an empty one, so getCount and getView never touch null.
 */
package app.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qianfanyun.base.entity.emoji.Emojicon;

import lib.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    private List<Emojicon> emojis;
    private final Context context;
    private int itemSize = 0;

    public EmojiAdapter(Context context, List<Emojicon> emojis, int itemSize) {
        this.context = context;
        this.emojis = emojis != null ? emojis : new ArrayList<Emojicon>(0);
        this.itemSize = itemSize;
    }

    public void updateEmojis(List<Emojicon> emojis, int itemSize) {
        this.emojis = (emojis != null) ? emojis : new ArrayList<Emojicon>(0);
        notifyDataSetChanged();
        // The new itemSize only affects cells created after this point; recycled views keep the
        // layout params they were given when first built.
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = holder.icon = new ImageView(context);
            // Each cell is square with side itemSize / 11 in integer division: itemSize 770 gives
            // 70, and any itemSize below 11 gives 0.
            view.setLayoutParams(new AbsListView.LayoutParams(itemSize / 11, itemSize / 11));
            view.setPadding(10, 10, 10, 10);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ImageLoader.INSTANCE.loadResource(holder.icon, emojis.get(position).getResId());
        return view;
    }

    public static class ViewHolder {
        public ImageView icon;

        private ViewHolder() {
        }
    }
}
