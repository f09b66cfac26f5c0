/*
 * Shows a full-screen dialog that draws a SpecialTopicCropView from topic data, snapshots it into
 * a PNG poster, previews that image and offers share targets for it. showPoster must set the
 * activity, share entity and data entity before the fragment is shown, because init dereferences
 * shareEntity and dataEntity. After the crop view first lays out with a non-zero height, a delayed
 * task captures it, saves the file, loads it into the preview and hides the loading cover. The
 * share adapter's messages either save a fresh capture to the gallery or dismiss the dialog.
 * Sharing gets its own fresh capture through a content provider.
 */
package com.evnonex.forum.wedgit.specialtopic;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonex.forum.R;
import com.evnonex.forum.base.BaseActivity;
import com.evnonex.forum.databinding.FragmentDialogSpecialTopicShareBinding;
import com.qianfanyun.base.base.BaseDialogFragment;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.wedgit.share.ShareDialogAdapter;

import lib.base.core.widget.click.ClickListener;
import lib.image.loader.ImageLoader;
import app.base.common.DisplayConfig;
import vendor.app.base.media.GalleryUtils;
import vendor.common.util.bitmap.BitmapUtils;
import shared.tools.util.TaskScheduler;
import lib.base.util.StringUtil;

import java.io.File;

public class SpecialTopicSharePostDialog extends BaseDialogFragment {
    public BaseActivity activity;

    /**
     * Holds the path that the delayed capture in init gets back from BitmapUtils.saveBitmap, and
     * is used for the preview.
     */
    public String posterPath;

    private int bgColor = 12329250;

    public boolean shareEnabled;

    private ModuleDataEntity.DataEntity dataEntity;

    public ShareDialogAdapter shareAdapter;

    public SpecialTopicCropView cropView;

    public ShareEntity shareEntity;

    public FragmentDialogSpecialTopicShareBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_special_topic_share;
    }

    /**
     * An empty hook, called as the last step of init once the adapters, listeners and crop view
     * are set up.
     */
    public void onContentReady() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void init() {
        // The binding is taken from the root view that BaseDialogFragment already inflated from
        // getLayoutId.
        binding = FragmentDialogSpecialTopicShareBinding.bind(getRootView());
        binding.closeView.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeDialog();
            }
        });
        binding.cancelView.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeDialog();
            }
        });
        binding.shareRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));
        // The handler runs on the main looper, so savePoster and dismiss run on the UI thread.
        // Returning false lets the Handler fall through to its own handleMessage, which a plain
        // Handler leaves empty.
        shareAdapter = new ShareDialogAdapter(getContext(),
                new Handler(getContext().getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        // The share adapter's save-poster message saves to the gallery. Every other
                        // message closes the dialog.
                        if (msg.what == ShareDialogAdapter.MSG_SAVE_POSTER) {
                            savePoster();
                        } else {
                            dismiss();
                        }
                        return false;
                    }
                }));

        binding.shareRecyclerView.setAdapter(shareAdapter);

        cropView = getRootView().findViewById(R.id.iv_special);
        cropView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top,
                                       int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // The listener fires on every layout pass. It waits for the first pass with a real
                // height, then removes itself so only one capture is ever scheduled.
                if (v.getHeight() > 0) {
                    v.removeOnLayoutChangeListener(this);
                    // The capture runs 1000 ms after that first sized layout rather than at once.
                    long delay = 1000;
                    TaskScheduler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Poster files are named by the current time in milliseconds under the
                            // poster folder of APP_DIR, as in poster/<millis>.png.
                            String rootDir = DisplayConfig.APP_DIR + "poster" + File.separator;
                            String mCurrentPhotoPath = rootDir + System.currentTimeMillis() + ".png";
                            Bitmap image = captureView(cropView);
                            posterPath = BitmapUtils.saveBitmap(image, new File(mCurrentPhotoPath), 100, false);
                            ImageLoader.INSTANCE.load(binding.posterImageView, posterPath);
                            binding.loadingLayout.setVisibility(View.GONE);
                        }
                    }, delay);
                    cropView.setVisibility(View.GONE);
                }
            }
        });
        // Binding fills the crop view and encodes the share link into its QR code; the layout that
        // follows is what triggers the listener above.
        cropView.bindData(dataEntity, shareEntity.getLink());
        // These share fields are set before setShareData so the adapter reads the updated values.
        shareEntity.setShareType(2);
        shareEntity.setRedPacketStatus(0);
        shareAdapter.setShareData(shareEntity, null, true, false, false);
        shareAdapter.refreshItems();
        shareAdapter.setPosterMode(true);
        // At share time a new bitmap is captured, handed to the share helper and also saved, and
        // the saved path is returned.
        shareAdapter.setShareContentProvider(new ShareDialogAdapter.ShareContentProvider() {
            @Override
            public String createPoster() {
                String rootDir = DisplayConfig.APP_DIR + "poster" + File.separator;
                String mCurrentPhotoPath = rootDir + System.currentTimeMillis() + ".png";
                Bitmap image = captureView(cropView);
                shareAdapter.getShareHelper().setShareBitmap(image);
                return BitmapUtils.saveBitmap(image, new File(mCurrentPhotoPath), 100, false);
            }
        });

        // An empty click listener makes the loading cover take its taps, so views under it cannot
        // be tapped until it is hidden.
        binding.loadingLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
        onContentReady();
    }


    /**
     * The bitmap is as wide as the view and as tall as the sum of its direct children's heights.
     * Children of 300, 800 and 200 px give a width×1300 bitmap. RGB_565 stores no alpha.
     * Bitmap.createBitmap rejects a zero width or height, so the view must already be laid out
     * with sized children.
     */
    public static Bitmap captureView(ViewGroup view) {
        int height = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            int h = view.getChildAt(i).getHeight();
            height = height + h;
        }

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void setDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * The three fields are stored before show() so init can read them, and the fragment is added
     * under the tag "post".
     */
    public void showPoster(BaseActivity activity, ShareEntity shareEntity, ModuleDataEntity.DataEntity dataEntity) {
        this.activity = activity;
        this.dataEntity = dataEntity;
        this.shareEntity = shareEntity;
        show(activity.getSupportFragmentManager(), "post");
    }

    /**
     * Each save captures and writes a new file instead of reusing posterPath. The gallery copy is
     * attempted only when saveBitmap returns a non-empty path, and a toast confirms success.
     */
    private void savePoster() {
        String rootDir = DisplayConfig.APP_DIR + "poster" + File.separator;
        String mCurrentPhotoPath = rootDir + System.currentTimeMillis() + ".png";
        Bitmap image = captureView(cropView);
        String poster = BitmapUtils.saveBitmap(image, new File(mCurrentPhotoPath), 100, false);
        if (!StringUtil.isEmpty(poster)) {
            GalleryUtils.saveImageToGallery(poster, new GalleryUtils.SaveCallback() {
                @Override
                public void onSuccess(final String path) {
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog uses PosterDialogTheme rather than the default dialog theme.
        return new Dialog(getContext(),R.style.PosterDialogTheme);
    }
}
