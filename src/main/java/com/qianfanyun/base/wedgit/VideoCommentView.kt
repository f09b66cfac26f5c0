/*
 * A dialog fragment that shows one text box and, on send, posts its text through VideoApi.reply
 * with the stored type, side id and reply id. The caller sets the type and the listener, then
 * calls the seven-argument show, which stores the reply target before the fragment appears.
 * onViewCreated reads that state to fill the box and wire the send button. A successful answer
 * closes the dialog and hands the returned entity to the listener; a failure only shows a toast.
 */
package com.qianfanyun.base.wedgit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evnonex.forum.R
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity
import lib.base.core.api.VideoApi
import lib.base.core.callback.ApiCallback
import lib.base.util.ActivityUtil
import lib.util.net.ApiClient
import retrofit2.Call

/** The reply box: posts a reply of its type and hands the server's answer to the reply listener. */
class VideoCommentView : DialogFragment() {
    /**
     * Sent as the first argument of every reply request; it stays 0 until setType is called.
     */
    private var type = 0
    private var sideId = 0
    private var replyId = 0
    private var replyUserName: String? = null
    private var text: String? = null
    private var onReply: ((PaiReplyCallBackEntity) -> Unit)? = null

    fun setType(type: Int) {
        this.type = type
    }

    fun setOnReplyListener(listener: (PaiReplyCallBackEntity) -> Unit) {
        onReply = listener
    }

    /**
     * Opens the box for a reply on side id, to comment replyId by replyUserName (0: to the side itself),
     * starting from text. Pictures (withImage, imageCount) are not offered with these replies.
     */
    fun show(manager: FragmentManager, sideId: Int, replyId: Int, replyUserName: String?, text: String?, withImage: Boolean, imageCount: Int) {
        this.sideId = sideId
        this.replyId = replyId
        this.replyUserName = replyUserName
        this.text = text
        // The fragment is shown only after the fields are stored, because onViewCreated reads them
        // when the view is built.
        show(manager, "VideoCommentView")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_video_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val input = view.findViewById<EditText>(R.id.et_reply)!!
        input.hint = "回复 $replyUserName"
        input.setText(text)
        view.findViewById<View>(R.id.btn_send)!!.setOnClickListener {
            ApiClient.getInstance().create(VideoApi::class.java).reply(type, sideId, replyId, input.text.toString())
                .enqueue(object : ApiCallback<BaseEntity<PaiReplyCallBackEntity>>() {
                    override fun onSuc(response: BaseEntity<PaiReplyCallBackEntity>) {
                        // The dialog closes before the listener runs, and the state-loss variant
                        // still dismisses it when the host has already saved its state.
                        dismissAllowingStateLoss()
                        onReply?.invoke(response.data)
                    }

                    override fun onFail(call: Call<BaseEntity<PaiReplyCallBackEntity>>, throwable: Throwable, errorType: Int) =
                        toast("发送失败($errorType)")

                    override fun onOtherRet(response: BaseEntity<PaiReplyCallBackEntity>, ret: Int) = toast(response.text)

                    override fun onAfter() {}
                })
        }
    }

    /**
     * Uses the application context, so the toast can still show after the dialog has closed.
     */
    private fun toast(message: String?) = Toast.makeText(ActivityUtil.getAppContext(), message, Toast.LENGTH_SHORT).show()
}
