/*
 * Binds one PaiReplyEntity into a single row laid out by a vlayout LinearLayoutHelper, always one
 * item with view type 300. Each bind fills in the avatar, nick and content, rebuilds the reply
 * lines from the entity's items, and sets the tap that posts the reply event with sideId.
 */
package com.evnonex.forum.wedgit.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.qianfanyun.base.entity.event.pai.ReplyInfoEvent;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;

/**
 * One comment of a video (module type 300) with the replies it holds and its reply count; a tap asks
 * for the reply box to this comment (a ReplyInfoEvent on the bus).
 */
public class VideoCommentAdapter extends QfModuleAdapter<PaiReplyEntity, RecyclerView.ViewHolder> {

    private final Context context;
    private final PaiReplyEntity replyEntity;
    private final int sideId;

    public VideoCommentAdapter(Context context, PaiReplyEntity replyEntity, int sideId) {
        this.context = context;
        this.replyEntity = replyEntity;
        this.sideId = sideId;
    }

    public PaiReplyEntity getReplyEntity() {
        return replyEntity;
    }

    @Override
    public PaiReplyEntity getModuleData() {
        return replyEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 300;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass around the inflated comment
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_comment, parent, false)) {
        };
    }

    @Override
    public void onQfBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int layoutPos, int dataPos) {
        View view = holder.itemView;
        // The avatar is drawn as a circle, with the default avatar shown both while loading and on
        // error.
        ImageLoader.INSTANCE.load(view.findViewById(R.id.iv_comment_avatar), replyEntity.getAvatar(), ImageOptions.builder()
                .placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).circle(true).build());
        ((TextView) view.findViewById(R.id.tv_comment_nick)).setText(replyEntity.getNick());
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(replyEntity.getContent());
        LinearLayout replies = view.findViewById(R.id.ll_comment_replies);
        // Recycled rows keep the lines from their last bind, so these are cleared before the
        // replies are added again.
        replies.removeAllViews();
        for (PaiReplyEntity reply : replyEntity.getItems()) {
            // Each reply becomes one line of nick and content joined by a full-width colon.
            addLine(replies, reply.getNick() + "：" + reply.getContent());
        }
        int count = Integer.parseInt(replyEntity.getReply_num());
        // The count line appears only when the total exceeds the replies held: reply_num "5" with
        // 2 items gives three lines, while "2" with 2 items gives two.
        if (count > replyEntity.getItems().size()) {
            addLine(replies, "共" + count + "条回复");
        }
        // The reply box is hidden when it got no line at all.
        replies.setVisibility(replies.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // The last argument is the fixed tag "comment"; sideId passes through unchanged.
        view.setOnClickListener(v -> MyApplication.getBus().post(new ReplyInfoEvent(sideId, replyEntity.getId(), replyEntity.getNick(), "comment")));
    }

    private void addLine(LinearLayout replies, String text) {
        TextView line = new TextView(context);
        line.setText(text);
        replies.addView(line);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
