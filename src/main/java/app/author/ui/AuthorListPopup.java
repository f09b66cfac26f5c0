/*
 * Shows a full-width popup listing authors at the bottom of the window, and dims the current
 * activity behind it while it is open. The constructor inflates the layout and builds a
 * RecyclerView whose adapter binds each MyAuthorEntity to a row. When a logged-in user taps a
 * row's follow icon, the adapter calls back into the popup's requestFollow. A successful follow
 * marks the entity as followed and refreshes the list, so the same row is rebound with the chat
 * icon and chat action. showPopup adds the dim layer, and a dismiss listener registered there
 * removes it again.
 */
package app.author.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.router.QfRouterClass;
import com.qianfanyun.base.wedgit.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.wangjing.base.R;
import com.wangjing.dbhelper.model.MyAuthorEntity;

import app.api.FollowRequest;
import lib.base.core.callback.ApiCallback;
import app.router.RouterUtils;
import app.util.StatsRecorder;
import app.dialog.DialogUtils;
import lib.base.core.widget.click.ClickListener;
import common.platform.data.user.UserManager;
import lib.util.net.ApiClient;
import lib.base.util.ActivityUtil;
import lib.image.loader.ImageLoader;

import java.util.List;

import retrofit2.Call;

public class AuthorListPopup extends PopupWindow {

    public View contentView;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public Context context;
    public BaseQuickAdapter adapter;
    public List<MyAuthorEntity> authors;
    public ProgressDialog progressDialog;

    /**
     * Width matches the parent and height wraps the list. Focusable plus outside-touchable lets a
     * tap outside the popup or the back key dismiss it.
     */
    public AuthorListPopup(Context context, List<MyAuthorEntity> authors) {
        super(context);
        this.context = context;
        this.authors = authors;

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_create_author_list, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty ColorDrawable gives the popup window a transparent background.
        setBackgroundDrawable(new ColorDrawable());
        // setWindowLayoutType exists only from API 23, hence the version check; older devices keep
        // the default window type.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        }
    }

    /**
     * Draws a half-opaque black layer over the activity's root view: 255 * 0.5 = 127.5, which the
     * cast truncates to alpha 127. The bounds come from the root's current size, so this must run
     * after the root has been laid out.
     */
    private void addOverlay(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ColorDrawable overlay = new ColorDrawable(Color.BLACK);
        overlay.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        overlay.setAlpha((int) (255 * 0.5f));
        parent.getOverlay().add(overlay);
    }

    /**
     * Clears every drawable in the root view's overlay, including any that addOverlay did not add.
     */
    private void removeOverlay(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        parent.getOverlay().clear();
    }

    /**
     * Must run after authors is assigned, because the adapter is built from that list here. The
     * close button dismisses the popup, which also fires the overlay removal that showPopup
     * registers.
     */
    private void initViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_list);
        closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        adapter = new AuthorAdapter(this, R.layout.create_author_item, authors);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Disables the tapped icon and shows a spinner dialog on the top activity, then enqueues a
     * follow call for uid with type 1. Errors while setting up the dialog are only printed, so the
     * request is still sent.
     */
    private void requestFollow(String uid, ImageView followButton, MyAuthorEntity author) {
        try {
            if (followButton != null) {
                followButton.setEnabled(false);
            }
            // The dialog is kept in a field so the asynchronous callbacks can dismiss it; each
            // later request replaces the reference.
            progressDialog = DialogUtils.createProgressDialog(ActivityUtil.getTopActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(ActivityUtil.getTopActivity().getString(R.string.pai_user_following));
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().create(FollowRequest.class).followUser(uid, 1).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {
                try {
                    if (followButton != null) {
                        followButton.setEnabled(true);
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int errorType) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int ret) {

            }

            @Override
            public void onSuc(BaseEntity<String> response) {
                try {
                    // Only ret 0 counts as a follow. The entity flag is set to 1 and the whole
                    // list is refreshed, so convert rebinds this row with the chat icon and the
                    // chat click action. Any other ret leaves the row unchanged.
                    if (response.getRet() == 0) {
                        followButton.setImageResource(R.mipmap.author_chat);
                        author.setIs_followed(1);
                        adapter.notifyDataSetChanged();
                        StatsRecorder.instance.record(ActivityUtil.getTopActivity(), 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the popup at the bottom of the anchor's window, refreshes the rows so their follow
     * states are current, then dims the top activity. The dismiss listener removes the dim layer
     * from whichever activity is on top when the popup is dismissed.
     */
    public void showPopup(View anchorView) {
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        adapter.notifyDataSetChanged();
        update();
        addOverlay(ActivityUtil.getTopActivity());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                removeOverlay(ActivityUtil.getTopActivity());
            }
        });
    }

    /**
     * Binds one author per row and keeps the owning popup so the follow icon can call
     * requestFollow.
     */
    public static class AuthorAdapter extends BaseQuickAdapter<MyAuthorEntity> {

        private final AuthorListPopup popup;

        public AuthorAdapter(AuthorListPopup popup, int layoutResId, List<MyAuthorEntity> data) {
            super(layoutResId, data);
            this.popup = popup;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, MyAuthorEntity myAuthorEntity) {
            ImageView iconView = baseViewHolder.getView(R.id.icon);
            ImageView chatView = baseViewHolder.getView(R.id.iv_chat);
            TextView usernameView = baseViewHolder.getView(R.id.tv_new_user_name);
            View rootView = baseViewHolder.getView(R.id.root);
            rootView.setOnClickListener(new ClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent = new Intent(mContext, RouterUtils.getActivityClass(QfRouterClass.PersonHomeActivity));
                    // Appending an empty string turns the id into a String extra, which the
                    // profile screen receives under uid.
                    intent.putExtra("uid", myAuthorEntity.id + "");
                    mContext.startActivity(intent);
                }
            });
            ImageLoader.INSTANCE.load(iconView, myAuthorEntity.getIcon());
            usernameView.setText(myAuthorEntity.getUsername());
            // An is_followed value of 0 shows the follow icon. Any other value is treated as
            // followed and shows the chat icon.
            if (myAuthorEntity.is_followed == 0) {
                chatView.setImageResource(R.mipmap.author_flower);
                chatView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // A logged-out user is sent to the login screen instead of sending a
                        // follow request.
                        if (!UserManager.getInstance().isLogin()) {
                            Intent intent = new Intent(mContext, RouterUtils.getActivityClass(QfRouterClass.Login));
                            mContext.startActivity(intent);
                        } else {
                            popup.requestFollow(myAuthorEntity.getId() + "", chatView, myAuthorEntity);
                        }
                    }
                });
            } else {
                chatView.setImageResource(R.mipmap.author_chat);
                chatView.setOnClickListener(new ClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Opens chat with uid, nickname and avatar as String extras. Because of
                        // the string concatenation, a null username or icon arrives as the text
                        // null.
                        Intent intent = new Intent(mContext, RouterUtils.getActivityClass(QfRouterClass.ChatActivity));
                        intent.putExtra("uid", myAuthorEntity.getId() + "");
                        intent.putExtra("nickname", myAuthorEntity.getUsername() + "");
                        intent.putExtra("headimagename", myAuthorEntity.getIcon() + "");
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }
}
