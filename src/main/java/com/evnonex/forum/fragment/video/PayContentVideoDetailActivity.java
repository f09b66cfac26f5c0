/*
 * Shows one paid-content video with its comments, loaded page by page from the video detail API.
 * On the first page, the first head item is bound to either the web player or the native player.
 * The remaining head modules, the hot replies and the comment feed go into a delegate adapter, and
 * later pages only append more feed. The fields pageIndex, cursor, hasMore and requesting drive
 * the paging, and each response's cursors value is sent with the next request. Praise, reply and
 * share actions update the same views, and on back the static callBack may receive videoInfo.
 */
package com.evnonex.forum.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.PayContentVideoDetailAdapter;
import com.evnonex.forum.base.BaseActivity;
import com.evnonex.forum.entity.infoflowmodule.ContentPayVideoInfo;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowTitleModelEntity;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowVideoEntity;
import com.evnonex.forum.wedgit.PreLoader.RecyclerViewMoreLoader;
import com.evnonex.forum.wedgit.playvideo.ContentPayVideoPlayView;
import com.evnonex.forum.wedgit.playvideo.WebViewPlayView;
import com.evnonex.forum.wedgit.video.VideoCommentAdapter;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.PraiseResult;
import com.qianfanyun.base.entity.event.pai.ReplyInfoEvent;
import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.util.FaceAuthLimitUtil;
import com.qianfanyun.base.wedgit.VideoCommentView;
import com.qianfanyun.qfui.rlayout.RImageView;
import com.qianfanyun.qfui.rlayout.RLinearLayout;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;
import lib.base.core.api.VideoApi;
import lib.base.core.callback.data.DataCallback;
import lib.base.core.callback.ApiCallback;
import app.base.common.ScreenUtils;
import lib.base.core.widget.click.ClickListener;
import lib.base.core.widget.share.ShareDialog;
import common.platform.data.user.UserManager;
import lib.util.net.ApiClient;
import lib.base.util.ActivityUtil;
import lib.base.util.drawable.DrawableTintUtil;
import shared.tools.util.TaskScheduler;
import lib.base.util.StringUtil;
import common.app.forum.helper.LoginHelper;
import lib.app.forum.widget.loadmore.LoadMoreListener;
import lib.app.module.widget.video.VideoPlayHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;

public class PayContentVideoDetailActivity extends BaseActivity {
    /**
     * Read from the intent. The view report, praise and reply paths convert it with
     * Integer.valueOf, so they need a numeric id.
     */
    public String videoId;
    /**
     * Set true when getData starts and false in onAfter. The scroll loader reads it through
     * isLoading.
     */
    private boolean requesting = false;
    /**
     * Cleared when a page arrives with no feed items. The scroll loader reads it through hasMore.
     */
    private boolean hasMore = true;
    /**
     * Sent with each request. It is replaced by the server's cursors value after every success and
     * reset to "0" with pageIndex when the 1109 footer is tapped.
     */
    public String cursor = "0";
    /**
     * Playback position from the intent, 0 by default. bindVideoInfo copies it into videoInfo
     * before the player is bound.
     */
    public long progress;
    public WebViewPlayView webPlayView;
    public ContentPayVideoPlayView playView;
    public TextView titleView, viewCountView, descriptionView, commentCountView, bottomCommentCountView;
    public TextView praiseCountView;
    public LinearLayout commentContainer, praiseContainer;
    public ImageView praiseIcon, bottomPraiseIcon;
    public RecyclerView recyclerView;
    public PayContentVideoDetailAdapter payContentAdapter;
    public VideoCommentView commentView;
    public RLinearLayout commentLayout;
    public RelativeLayout commentIconLayout;
    public RelativeLayout bottomPraiseLayout;
    public RelativeLayout shareLayout;
    private ShareDialog shareDialog;
    public ForumPlateShareEntity shareInfo;
    /**
     * Tinted on first use and reused for both praise icons.
     */
    private Drawable praiseDrawable;
    public ContentPayVideoInfo videoInfo;
    /**
     * Stays null when the user is not logged in, because scheduleViewReport returns before
     * creating it.
     */
    public Runnable viewReportTask;
    /**
     * Static, so it is shared by every instance. Each launch through the five-argument
     * naveToActivity replaces it, and onBackPressed clears it after one delivery.
     */
    public static DataCallback<ContentPayVideoInfo> callBack;//视频返回数据结果页面back回调
    public boolean needCallBack = false;
    public VideoPlayHelper playHelper;
    private int pageIndex = 1;//下一页的页码
    public RImageView avatarView;
    /**
     * Only written and read in onConfigurationChanged.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Passes no progress or callback flag, so progress reads 0 and needCallBack reads false, and
     * back delivers nothing.
     */
    public static void naveToActivity(Context context, String videoId) {
        Intent intent = new Intent(context, PayContentVideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    /**
     * The callback cannot travel in the intent, so it is stored in the static field before the
     * activity starts.
     */
    public static void naveToActivity(Context context, String videoId, long currentProgress, boolean needCallBack, DataCallback<ContentPayVideoInfo> dataCallback) {
        Intent intent = new Intent(context, PayContentVideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("currentProgress", currentProgress);
        intent.putExtra("needCallBack", needCallBack);
        callBack = dataCallback;
        context.startActivity(intent);
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Views must be found before the adapter, the listeners and the first request use them.
        setContentView(R.layout.activity_video_view);
        // The check avoids a second registration. The bus delivers ReplyInfoEvent to onEvent.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        videoId = getIntent().getStringExtra("videoId");
        progress = getIntent().getLongExtra("currentProgress", 0);
        needCallBack = getIntent().getBooleanExtra("needCallBack", false);
        titleView = findViewById(R.id.tv_title);
        viewCountView = findViewById(R.id.tv_view_count);
        descriptionView = findViewById(R.id.tv_jianjian_title);
        commentCountView = findViewById(R.id.tv_comment_number);
        praiseCountView = findViewById(R.id.tv_praise_number);
        playView = findViewById(R.id.play_video);
        webPlayView = findViewById(R.id.web_play_view);
        commentContainer = findViewById(R.id.ll_comment);
        praiseContainer = findViewById(R.id.ll_praise);
        bottomPraiseLayout = findViewById(R.id.rl_bottom_praise);
        praiseIcon = findViewById(R.id.iv_praise);
        bottomPraiseIcon = findViewById(R.id.iv_bottom_praise);
        recyclerView = findViewById(R.id.rv_list);
        commentLayout = findViewById(R.id.rl_comment);
        commentIconLayout = findViewById(R.id.rl_comment_icon);
        bottomCommentCountView = findViewById(R.id.tv_bottom_comments_num);
        shareLayout = findViewById(R.id.rl_share);
        avatarView = findViewById(R.id.iv_avatar);
        ImageLoader.INSTANCE.load(avatarView, UserManager.getInstance().getAvatar(), ImageOptions.builder()
                .placeholder(com.evnonex.forum.R.mipmap.icon_default_avatar)
                .error(com.evnonex.forum.R.mipmap.icon_default_avatar)
                .size(200, 200)
                .circle(true)
                .build());

        // The same manager is given to the adapter so it can lay out the mixed module types.
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // A change duration of 0 rebinds changed items, such as the footer, without a cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        payContentAdapter = new PayContentVideoDetailAdapter(this, recyclerView.getRecycledViewPool(), manager, videoId);
        recyclerView.setAdapter(payContentAdapter);
        payContentAdapter.setOnFooterClickListener(new BaseQfDelegateAdapter.OnFooterClickListener() {
            @Override
            public void onClick(int footerState) {
                // 1106 is the retry footer that showRetry sets. Tapping it repeats the request
                // with the unchanged pageIndex and cursor.
                if (footerState == 1106) {
                    getData();
                } else if (footerState == 1109) {
                    pageIndex = 1;
                    cursor = "0";
                    payContentAdapter.cleanDataWithNotify();
                    getData();
                    mLoadingView.showLoading();
                } else if (footerState == 1108) {
                    showBottomReplyView();
                }
            }
        });
        // The loader reads isLoading and hasMore, uses a threshold of 0 and is always enabled.
        // onLoadMore sets footer 1103 and then requests the next page.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreListener() {
            @Override
            public boolean isLoading() {
                return PayContentVideoDetailActivity.this.requesting;
            }

            @Override
            public boolean hasMore() {
                return PayContentVideoDetailActivity.this.hasMore;
            }

            @Override
            public int getThreshold() {
                return 0;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void onLoadMore() {
                payContentAdapter.setFooterState(1103);
                getData();
            }
        }));
        commentLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showBottomReplyView();
            }
        });
        commentIconLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                payContentAdapter.scrollToComment();
            }
        });
        // The first load and the 15-second view report start together. playHelper is created after
        // getData is enqueued, and bindVideoInfo can still use it because Retrofit delivers the
        // response later on the main thread, after init returns.
        mLoadingView.showLoading(true);
        getData();
        scheduleViewReport();
        playHelper = new VideoPlayHelper(this);
    }

    /**
     * Requests one page with the current cursor. pageIndex 1 chooses the first-page branch, and
     * any other value appends feed only.
     */
    private void getData() {
        requesting = true;
        ApiClient.getInstance().create(VideoApi.class)
                .getVideoDetail(videoId, cursor)
                .enqueue(new ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onAfter() {
                        requesting = false;
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                        showRetry(errorType);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> t, int type) {
                        showRetry(type);
                    }

                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> t) {
                        // Once the response arrives, the full-screen loading view is hidden
                        // whichever branch runs.
                        mLoadingView.dismissLoadingView();
                        if (pageIndex == 1) {
                            // The first head item holds the video itself. It is bound to the
                            // player and removed so the adapter does not render it as a module.
                            List<ModuleItemEntity> moduleItemList = t.getData().getHead();
                            if (moduleItemList.size() > 0) {
                                InfoFlowVideoEntity infoFlowVideoEntity = PayContentVideoDetailActivity.getInfoFlowEntity(moduleItemList.get(0).getData(), InfoFlowVideoEntity.class);
                                bindVideoInfo(infoFlowVideoEntity);//绑定视频信息
                                moduleItemList.remove(0);
                            }
                            //头部数据绑定

                            payContentAdapter.addData(moduleItemList);//绑定头部数据
                            List<ModuleItemEntity> hotComments = t.getData().getExt() == null ? null : t.getData().getExt().getHot_reply();//热门评论
                            if (hotComments != null && hotComments.size() > 0) {
                                ModuleItemEntity titleModule = new ModuleItemEntity();
                                titleModule.setLine(0);
                                titleModule.setType(999999);
                                InfoFlowTitleModelEntity dataEntity = new InfoFlowTitleModelEntity();
                                dataEntity.title = "热门评论";
                                titleModule.setData(dataEntity);
                                hotComments.add(0, titleModule);
                                payContentAdapter.addData(hotComments);
                            }

                            // The feed gets the same kind of title row. A non-empty feed moves
                            // pageIndex to 2 and sets footer 1104. A null or empty feed sets 1108
                            // and stops further loading.
                            List<ModuleItemEntity> moduleItems = t.getData().getFeed();
                            if (moduleItems != null && moduleItems.size() > 0) {
                                ModuleItemEntity moduleEntity = new ModuleItemEntity();//最新评论的标题
                                moduleEntity.setLine(0);
                                moduleEntity.setType(999999);
                                InfoFlowTitleModelEntity dataEntity = new InfoFlowTitleModelEntity();
                                dataEntity.title = "全部评论";
                                moduleEntity.setData(dataEntity);
                                moduleItems.add(0, moduleEntity);
                                payContentAdapter.addData(moduleItems);
                                pageIndex++;
                                hasMore = true;
                                payContentAdapter.setFooterState(1104);
                            } else {
                                payContentAdapter.setFooterState(1108);
                                hasMore = false;
                            }
                            // The player share icons and the share button are wired only when ext
                            // carries share data. Without it they are left untouched.
                            if (t.getData().getExt() != null) {
                                shareInfo = t.getData().getExt().getShare();
                                if (shareInfo != null) {
                                    playView.setShareIconVisiable(new DataCallback() {
                                        @Override
                                        public void getData(Object object) {
                                            showShareDialog();
                                        }
                                    });
                                    webPlayView.setShareIconVisiable(new DataCallback() {
                                        @Override
                                        public void getData(Object object) {
                                            showShareDialog();
                                        }
                                    });
                                    shareLayout.setOnClickListener(new ClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            showShareDialog();
                                        }
                                    });
                                }
                            }
                        } else {
                            // Later pages append the feed as it comes, with no title row.
                            List<ModuleItemEntity> feed = t.getData().getFeed();
                            // A later page without a feed list ends the comments, as an empty one does.
                            if (feed != null && feed.size() > 0) {
                                payContentAdapter.addData(feed);
                                hasMore = true;
                                pageIndex++;
                                payContentAdapter.setFooterState(1104);
                            } else {
                                hasMore = false;
                                payContentAdapter.setFooterState(1105);
                            }
                        }
                        // This runs for every successful page, so the next request continues from
                        // this page's cursor.
                        cursor = t.getData().getCursors();
                    }
                });
    }

    /**
     * Writes the fastjson JSONObject back to a string and parses it into clazz. If data is not a
     * JSONObject, the cast fails and null is returned. The result is cast to T unchecked, so the
     * caller's type must match clazz.
     */
    public static <T> T getInfoFlowEntity(Object data, Class clazz) {
        try {
            return (T) JSON.parseObject(((JSONObject) data).toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Shows the full-screen failure view for the first page, whose tap loads it again, and the
     * retry footer (1106) for later pages.
     */
    private void showRetry(int type) {
        try {
            if (pageIndex == 1) {
                mLoadingView.showFailed(type);
            } else {
                payContentAdapter.setFooterState(1106);
                mLoadingView.dismissLoadingView();
            }
            // Set again on every failure. Tapping the failed view shows loading and repeats the
            // request with the current pageIndex and cursor.
            mLoadingView.setOnFailedClickListener(new ClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mLoadingView.showLoading(true);
                    getData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first item. With no items, the views and click listeners stay unbound. A
     * non-empty url selects the web player and disables playHelper, and otherwise the native
     * player is bound and playHelper enabled.
     */
    private void bindVideoInfo(InfoFlowVideoEntity infoFlowVideoEntity) {
        if (infoFlowVideoEntity.getItems().size() > 0) {
            videoInfo = infoFlowVideoEntity.getItems().get(0);
            videoInfo.setCurrentProgress(progress);
            if (!StringUtil.isEmpty(videoInfo.getUrl())) {
                webPlayView.setVisibility(View.VISIBLE);
                webPlayView.setData(videoInfo.getUrl());
                playHelper.disable();
            } else {
                playView.setVisibility(View.VISIBLE);
                playView.bindData(videoInfo, videoId);
                playHelper.enable();
            }
            titleView.setText(videoInfo.getTitle());
            // A view count of "0" shows a label instead of the number. Any other string is shown
            // as it is.
            if (!videoInfo.getView_num().equals("0")) {
                viewCountView.setText(videoInfo.getView_num() + "");
            } else {
                viewCountView.setText("播放");
            }
            descriptionView.setText(videoInfo.getDescription());
            String replyNum = videoInfo.getReply_num();
            setReplyCountText(replyNum);
            updatePraiseState(videoInfo);
            // These listeners read the videoInfo field when clicked, so they always act on the
            // most recently bound video.
            commentContainer.setOnClickListener(new ClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showBottomReplyView();
                }
            });
            praiseContainer.setOnClickListener(new ClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    praiseVideo(videoInfo);
                }
            });
            bottomPraiseLayout.setOnClickListener(new ClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    praiseVideo(videoInfo);
                }
            });
        }
    }

    /**
     * Only for logged-in users, the task is posted 15 * 1000 ms, or 15 seconds, later. onDestroy
     * removes it, so leaving earlier sends no report, and the response is ignored.
     */
    private void scheduleViewReport() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        viewReportTask = new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().create(VideoApi.class)
                        .reportView(Integer.valueOf(videoId))
                        .enqueue(new ApiCallback<BaseEntity<Void>>() {
                            @Override
                            public void onAfter() {
                            }

                            @Override
                            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorType) {

                            }

                            @Override
                            public void onOtherRet(BaseEntity<Void> t, int type) {

                            }

                            @Override
                            public void onSuc(BaseEntity<Void> t) {
                            }
                        });
            }
        };
        TaskScheduler.getInstance().postDelayed(viewReportTask, 15 * 1000);
    }

    /**
     * "0" shows a label on the top counter and clears the bottom badge. Any other value, such as
     * "12", appears on both.
     */
    private void setReplyCountText(String replyNum) {
        if (!replyNum.equals("0")) {
            commentCountView.setText(replyNum + "");
            bottomCommentCountView.setText(replyNum + "");
        } else {
            commentCountView.setText("评论");
            bottomCommentCountView.setText("");
        }
    }

    /**
     * Sends the same request each time, with 0 as the first argument. On success the video is
     * marked liked and takes the server's like count. Failures leave the views unchanged.
     */
    private void praiseVideo(ContentPayVideoInfo videoInfo) {
        ApiClient.getInstance().create(VideoApi.class)
                .praise(0, Integer.valueOf(videoId))
                .enqueue(new ApiCallback<BaseEntity<PraiseResult>>() {
                    @Override
                    public void onSuc(BaseEntity<PraiseResult> t) {
                        videoInfo.setIs_like(true);
                        videoInfo.setLike_num(t.getData().getLike_num());
                        updatePraiseState(videoInfo);
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<PraiseResult>> call, Throwable t, int errorType) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<PraiseResult> t, int type) {

                    }
                });
    }

    /**
     * A liked video gets the selected icon tinted in the main colour on both icons and colours the
     * count the same. Otherwise the plain icon and #222222 are used. A count of "0" shows a label.
     */
    private void updatePraiseState(ContentPayVideoInfo videoInfo) {
        if (videoInfo.getIs_like()) {
            if (praiseDrawable == null) {
                praiseDrawable = DrawableTintUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.praise_icon_selected), ConfigHelper.getColorMainInt(mContext));
            }
            praiseIcon.setImageDrawable(praiseDrawable);
            bottomPraiseIcon.setImageDrawable(praiseDrawable);
            praiseCountView.setTextColor(ConfigHelper.getColorMainInt(mContext));
        } else {
            praiseIcon.setImageResource(R.mipmap.praise_icon);
            bottomPraiseIcon.setImageResource(R.mipmap.praise_icon);
            praiseCountView.setTextColor(Color.parseColor("#222222"));
        }
        if (!videoInfo.getLike_num().equals("0")) {
            praiseCountView.setText(videoInfo.getLike_num() + "");
        } else {
            praiseCountView.setText("点赞");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recorded before super so the branches below see the new orientation. ScreenUtils is
        // refreshed before the adapter rebinds its items.
        orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
        ScreenUtils.update(this);
        payContentAdapter.notifyDataSetChanged();
        // Only the native player is switched to or from full screen. The web player is not touched
        // here.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (playView.getVisibility() == View.VISIBLE) {
                playView.enterFullScreen();
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (playView.getVisibility() == View.VISIBLE) {
                playView.exitFullScreen();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the native player is visible and not portrait, back requests portrait instead of
        // leaving. The resulting configuration change exits full screen in onConfigurationChanged.
        if (playView.getVisibility() == View.VISIBLE && !playView.isPortrait()) {
            ActivityUtil.getTopActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
            // Delivered at most once per stored callback. videoInfo is still null if the head
            // never held a video item.
            if (callBack != null && needCallBack) {
                callBack.getData(videoInfo);
                callBack = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending view report, or passes null when none was scheduled, and disables
        // playHelper before the base teardown.
        TaskScheduler.getInstance().remove(viewReportTask);
        playHelper.disable();
        super.onDestroy();
    }

    public void onEvent(ReplyInfoEvent event) {
        // Reacts only to "comment" events for this video's id. Replies to other videos are
        // ignored.
        if (event.getSideId() == Integer.valueOf(videoId) && "comment".equals(event.getType())) {
            showReplyView(event.getSideId(), event.getReplyId(), event.getReplyUsername());
        }
    }

    /**
     * A logged-in user replies to the video itself, with replyId 0. Anyone else is sent to login.
     */
    public void showBottomReplyView() {
        if (UserManager.getInstance().isLogin()) {
            showReplyView(Integer.valueOf(videoId), 0, "楼主");
        } else {
            LoginHelper.toLogin(mContext);
        }
    }


    public void showReplyView(int sideId, int replyId, String replyUserName) {
        // Returns without showing anything when FaceAuthLimitUtil reports a limit for 1.
        if (FaceAuthLimitUtil.Companion.isLimited(1)) {
            return;
        }
        // One comment view is reused across calls, and its reply listener is replaced on each
        // show.
        if (commentView == null) {
            commentView = new VideoCommentView();
        }
        commentView.setType(1);
        commentView.show(getSupportFragmentManager(), sideId, replyId, replyUserName, "", false, 0);
        commentView.setOnReplyListener(new Function1<PaiReplyCallBackEntity, Unit>() {
            @Override
            public Unit invoke(PaiReplyCallBackEntity paiReplyCallBackEntity) {
                // A nested reply finds the comment adapter whose reply id matches and adds 1 to
                // its reply_num string. The new reply is appended only while fewer than 3 are
                // listed: 2 becomes 3, but at 3 only the count grows.
                if (replyId > 0) {
                    List<VideoCommentAdapter> commentAdapters = payContentAdapter.findAdaptersByType(VideoCommentAdapter.class);
                    for (VideoCommentAdapter adapter : commentAdapters) {
                        PaiReplyEntity replyEntity = adapter.getReplyEntity();
                        if (replyEntity.getId() == replyId) {
                            List<PaiReplyEntity> newReplyList = replyEntity.getItems();
                            replyEntity.setReply_num(Integer.valueOf(replyEntity.getReply_num()) + 1 + "");
                            if (newReplyList.size() < 3) {
                                newReplyList.add(paiReplyCallBackEntity.getReply().getData());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A top-level reply goes into the adapter. A 1108 footer, set when there were
                    // no comments, becomes 1105.
                    payContentAdapter.addReply(paiReplyCallBackEntity.getReply());
                    if (payContentAdapter.getFooterState() == 1108) {
                        payContentAdapter.setFooterState(1105);
                    }
                }
                // Both counters take the reply_num that the callback reports.
                setReplyCountText(paiReplyCallBackEntity.getReply_num());
                return Unit.INSTANCE;
            }
        });
    }

    public void showShareDialog() {
        // The dialog is built once. The share entity is rebuilt from the current shareInfo each
        // time, and this is only wired up when shareInfo is non-null.
        if (shareDialog == null) {
            shareDialog = new ShareDialog.Builder(mContext, 8).build();
        }
        ShareEntity shareEntity = new ShareEntity(videoId + "", shareInfo.getTitle(), shareInfo.getUrl(), shareInfo.getDesc(), shareInfo.getImage(), 8, 0, 0, 1, shareInfo.getDirect());
        LocalShareEntity localShareEntity = new LocalShareEntity(shareInfo.getUrl(), null);
        shareDialog.showShare(shareEntity, localShareEntity, null);
    }
}
