/*
 * Shows one follow item inside a vlayout delegate list. getItemCount is 1, and every position
 * reports the same view type, laid out by a LinearLayoutHelper. The whole InfoFollowEntity is
 * handed to InfoFlowFollowViewHolder.bind together with the fragment manager, shared view pool and
 * delegate adapter. The dialog's confirm callback removes the item at its given position from the
 * delegate adapter. updateLike changes the entity's like flag and count in place and makes no
 * notify call.
 */
package com.evnonex.forum.activity.infoflowmodule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.qianfan.module.R
import com.qianfanyun.base.entity.follow.InfoFollowEntity
import com.qianfanyun.base.module.base.QfModuleAdapter
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter as ModuleDelegateAdapter
import common.base.core.widget.dialog.OperationDialog
import common.library.util.NumberUtil

class InfoFlowFollowAdapter(
    private val context: Context,
    var infoFollowEntity: InfoFollowEntity?,
    private val fragmentManager: FragmentManager,
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val delegateAdapter: ModuleDelegateAdapter
) : QfModuleAdapter<InfoFollowEntity, InfoFlowFollowViewHolder>() {
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getModuleData(): InfoFollowEntity? {
        return infoFollowEntity
    }

    override fun getItemViewType(position: Int): Int {
        // The same value for every position, matching the single item.
        return 120
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoFlowFollowViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_info_flow_follow, parent, false)
        return InfoFlowFollowViewHolder(itemView)
    }

    override fun onBindModuleViewHolder(holder: InfoFlowFollowViewHolder, position: Int, index: Int) {
        holder.bind(
            context,
            infoFollowEntity,
            fragmentManager,
            this,
            delegateAdapter,
            recycledViewPool,
            object : OperationDialog.OnOperationListener {
                // Cancelling the dialog changes nothing.
                override fun onCancel(position: Int) {

                }

                override fun onConfirm(position: Int) {
                    // position comes from the dialog, not from this adapter's index.
                    delegateAdapter.removeItem(position)
                }
            })
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Sets the like state and adjusts the count text by one; isLike == 1 means liked, any other value
     * means unliked.
     */
    fun updateLike(isLike: Int) {
        infoFollowEntity?.set_like(isLike)
        // The count falls back to 0 when it is missing, empty or not numeric. Example: with "abc",
        // a like stores "1".
        var number = if (infoFollowEntity?.getLike_num()
                .isNullOrEmpty() || !NumberUtil.isNumeric(infoFollowEntity?.getLike_num())
        ) {
            0
        } else {
            Integer.valueOf(infoFollowEntity?.getLike_num())
        }
        if (isLike == 1) {
            number += 1
            infoFollowEntity?.setLike_num(number.toString())
        } else {
            // Unliking at 0 writes nothing. Example: "0" stays "0" and "5" becomes "4". A
            // non-numeric count such as "abc" also stays as it is, because it is read as 0.
            if (number <= 0) {
                return
            }
            number -= 1
            infoFollowEntity?.setLike_num(number.toString())
        }
    }
}
