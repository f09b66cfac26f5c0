/*
 * Shows a post's share poster in a WebView. onCreate sets up the status bar, toolbar and WebView,
 * then reads the "tid" extra and queues a post detail request through ForumService. On success the
 * callback loads the poster URL from the response params into the WebView. Another ret code or a
 * failure only shows a toast, so the page stays empty.
 */
package com.evnonex.forum.activity.basefunction

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evnonex.forum.databinding.ActivityBaseFunctionPostBinding
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.forum.PostData
import common.base.core.api.ForumService
import lib.base.core.callback.ApiCallback
import lib.util.net.ApiClient
import lib.statusbar.util.StatusBarUtil
import retrofit2.Call
import java.util.HashMap

class BaseFunctionPostActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBaseFunctionPostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkFont(this)
        binding = ActivityBaseFunctionPostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setContentInsetsAbsolute(0, 0)
        binding.backButton.setOnClickListener { finish() }

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        // tid is null when the extra is absent and is passed on as it stands.
        val tid = intent.getStringExtra("tid")
        // The call is queued, so its callbacks run later; the fixed arguments after tid are the
        // same for every post.
        ApiClient.getInstance().create(ForumService::class.java).getPostDetail(HashMap(), tid, 1, 0, 0, 2, 0, "0", 0).enqueue(
            object : ApiCallback<BaseEntity<PostData>>() {
                override fun onSuc(response: BaseEntity<PostData>?) {
                    // A null body or null data leaves the WebView blank; a failure or another ret
                    // shows its message.
                    if (response == null || response.data == null) return
                    binding.webView.loadUrl(response.getData().getParams().getShare_poster_url())
                }

                override fun onOtherRet(response: BaseEntity<PostData>?, ret: Int) {
                    // Shows the server's text for a ret the callback does not treat as success.
                    Toast.makeText(this@BaseFunctionPostActivity, response?.text, Toast.LENGTH_SHORT).show()
                }

                override fun onFail(
                    call: Call<BaseEntity<PostData>>?,
                    throwable: Throwable?,
                    code: Int
                ) {
                    // The failure code is put in the message so different failures can be told
                    // apart.
                    Toast.makeText(this@BaseFunctionPostActivity, "加载失败($code)", Toast.LENGTH_SHORT).show()
                }

                override fun onAfter() {}
            }
        )
    }
}
