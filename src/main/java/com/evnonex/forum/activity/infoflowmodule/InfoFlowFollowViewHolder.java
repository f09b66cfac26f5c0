/*
 * Binds one follow-feed entry to its card: avatar, name, text, and a like label showing the count
 * in a colour that reflects the like state. Tapping like asks the owning adapter for the opposite
 * like state, then redraws the label from the entity. The more button opens an OperationDialog
 * tied to this card's adapter position; the supplied listener handles the chosen action.
 */
package com.evnonex.forum.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonex.forum.R;
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.follow.InfoFollowEntity;

import common.base.core.widget.dialog.OperationDialog;
import lib.image.loader.ImageLoader;

/** The follow card: author, text, like button (tap toggles the like) and a menu that can remove the card. */
public class InfoFlowFollowViewHolder extends RecyclerView.ViewHolder {

    private final ImageView avatar;
    private final TextView username;
    private final TextView content;
    private final TextView like;
    private final View more;

    public InfoFlowFollowViewHolder(@NonNull View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.iv_avatar);
        username = itemView.findViewById(R.id.tv_name);
        content = itemView.findViewById(R.id.tv_content);
        like = itemView.findViewById(R.id.tv_like);
        more = itemView.findViewById(R.id.iv_more);
    }

    public void bind(Context context, InfoFollowEntity entity, FragmentManager fragmentManager, InfoFlowFollowAdapter adapter,
                     BaseQfDelegateAdapter delegateAdapter, RecyclerView.RecycledViewPool recycledViewPool,
                     OperationDialog.OnOperationListener listener) {
        // A null entity returns before any view or click listener is set.
        if (entity == null) {
            return;
        }
        ImageLoader.INSTANCE.load(avatar, entity.getAvatar());
        username.setText(entity.getUsername());
        content.setText(entity.getContent());
        showLike(context, entity);
        like.setOnClickListener(v -> {
            // Liked (1) sends 0; any other value sends 1. showLike then reads the entity again, so
            // the label changes only if updateLike changed this entity.
            adapter.updateLike(entity.getIs_like() == 1 ? 0 : 1);
            showLike(context, entity);
        });
        more.setOnClickListener(v -> {
            OperationDialog dialog = new OperationDialog();
            // The position is read when tapped, not when bound, so it follows any later moves of
            // the card.
            dialog.setOperation(getAbsoluteAdapterPosition(), listener);
            dialog.show(fragmentManager, "operation");
        });
    }

    private void showLike(Context context, InfoFollowEntity entity) {
        // The count comes from like_num through the follow_like format; a liked card uses the
        // skin's main colour, otherwise gray.
        like.setText(context.getString(R.string.follow_like, entity.getLike_num()));
        like.setTextColor(entity.getIs_like() == 1 ? ContextCompat.getColor(context, R.color.qf_skin_color_main) : Color.GRAY);
    }
}
