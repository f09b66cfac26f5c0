/*
 * Extends the module list for a video detail page. Type-300 items become VideoCommentAdapter
 * comment modules tied to the numeric video id, and other types fall back to the base mapping.
 * addReply inserts a new comment module under the all-comments title, then refreshes.
 * scrollToComment finds the first title or comment row by summing the item counts of the modules
 * before it.
 */
package com.evnonex.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.evnonex.forum.activity.infoflowmodule.InfoFlowTitleAdapter;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowTitleModelEntity;
import com.evnonex.forum.wedgit.video.VideoCommentAdapter;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import java.util.ArrayList;
import java.util.List;

/** The video detail list: head modules, then titled sections of comments (module type 300), then the footer. */
public class PayContentVideoDetailAdapter extends BaseQfDelegateAdapter {

    private static final String ALL_COMMENTS = "全部评论";

    /**
     * Used by scrollToComment to scroll to a global row position.
     */
    private final VirtualLayoutManager layoutManager;
    private final String videoId;

    public PayContentVideoDetailAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager, String videoId) {
        super(context, recycledViewPool, layoutManager);
        this.layoutManager = layoutManager;
        this.videoId = videoId;
    }

    @Override
    protected QfModuleAdapter<?, ?> createAdapter(ModuleItemEntity entity) {
        if (entity.getType() == 300) {
            // videoId must parse as an int, or this throws NumberFormatException.
            return new VideoCommentAdapter(context, getInfoFlowEntity(entity.getData(), PaiReplyEntity.class), Integer.parseInt(videoId));
        }
        return super.createAdapter(entity);
    }

    public void cleanDataWithNotify() {
        // Removes every module. After refresh only the footer remains.
        getAdapters().clear();
        refresh();
    }

    public <T> List<T> findAdaptersByType(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (QfModuleAdapter<?, ?> adapter : getAdapters()) {
            // Returns a new list in display order, so changing it does not touch the adapter's
            // modules.
            if (type.isInstance(adapter)) {
                found.add(type.cast(adapter));
            }
        }
        return found;
    }

    /** Puts a new comment first under the all-comments title, adding the title when there is none. */
    public void addReply(PaiReplyCallBackEntity.Reply reply) {
        List<QfModuleAdapter<?, ?>> adapters = getAdapters();
        int at = -1;
        // Stops at the first all-comments title, and at becomes the index just after it. Example:
        // [head, title, comment] gives at = 2, so the new comment goes before the older one.
        for (int i = 0; i < adapters.size() && at < 0; i++) {
            if (adapters.get(i) instanceof InfoFlowTitleAdapter && ALL_COMMENTS.equals(((InfoFlowTitleAdapter) adapters.get(i)).getModuleData().title)) {
                at = i + 1;
            }
        }
        if (at < 0) {
            InfoFlowTitleModelEntity title = new InfoFlowTitleModelEntity();
            title.title = ALL_COMMENTS;
            adapters.add(new InfoFlowTitleAdapter(context, title));
            // With no title present, both go at the end: the title at size minus one and the
            // comment right after it.
            at = adapters.size();
        }
        adapters.add(at, new VideoCommentAdapter(context, reply.getData(), Integer.parseInt(videoId)));
        refresh();
    }

    /** Scrolls the first comment section's title (or first comment) to the top. */
    public void scrollToComment() {
        // A module's first row is the sum of the item counts of the modules ahead of it. Example:
        // a head module with 3 rows puts a following title at position 3. With neither kind of
        // module present, nothing scrolls.
        int position = 0;
        for (QfModuleAdapter<?, ?> adapter : getAdapters()) {
            if (adapter instanceof InfoFlowTitleAdapter || adapter instanceof VideoCommentAdapter) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                return;
            }
            position += adapter.getItemCount();
        }
    }
}
