/*
 * Robolectric tests that build a share poster for a special topic from stub-server data, then
 * check the rendered image, its QR code, its text, and the save and share actions. The stub server
 * runs for the whole class. poster fetches the topic's module data with a synchronous call, builds
 * a ShareEntity from its share block, shows the dialog over a new MainTabActivity, and waits until
 * the preview image is set. Topic 1 yields a poster with no video list, and topic 2 yields one
 * with two videos.
 */
package com.evnonex.forum.wedgit.specialtopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.evnonex.forum.MainTabActivity;
import com.evnonex.forum.stub.ForumApiServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.base.common.DisplayConfig;
import lib.base.core.api.ModuleApi;
import lib.util.net.ApiClient;

/**
 * Native graphics mode gives bitmaps real pixels, which the QR decode needs; the fixed screen
 * qualifiers keep the poster layout the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SpecialTopicSharePostDialogTest {

    private MainTabActivity main;

    /**
     * One server serves both tests, so it is started once per class rather than per test.
     */
    @BeforeClass
    public static void startServer() {
        ForumApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumApiServer.stop();
    }

    /** The poster of topic tid, shown over the main screen once its preview is in. */
    private SpecialTopicSharePostDialog poster(int tid) throws Exception {
        // A new main screen is built on each call and kept in main, so tests can inspect the
        // activities and content inserts it starts.
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // execute() runs the request synchronously against the stub server and hands back its data
        // block.
        ModuleDataEntity.DataEntity data = ApiClient.getInstance().create(ModuleApi.class)
                .getTopicModuleData(1, tid, 1, "").execute().body().getData();
        ForumPlateShareEntity share = data.getExt().getShare();
        SpecialTopicSharePostDialog dialog = new SpecialTopicSharePostDialog();
        dialog.showPoster(main, new ShareEntity("" + tid, share.getTitle(), share.getUrl(), share.getDesc(),
                share.getImage(), 0, 0, 0, 0, share.getDirect()), data);
        // Two seconds of looper time let the dialog's posted work run; runUntil then waits for the
        // preview drawable, which arrives asynchronously.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ForumApiServer.runUntil(() -> dialog.binding.posterImageView.getDrawable() != null));
        return dialog;
    }

    /**
     * Collects the views under root whose displayed text matches the given string, using the
     * platform's text search.
     */
    private static ArrayList<View> views(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void click(SpecialTopicSharePostDialog dialog, String target) {
        // Clicks the first share entry matching the label; if the label is missing, get(0) throws
        // and the test fails.
        views(dialog.binding.shareRecyclerView, target).get(0).performClick();
    }

    @Test
    public void posterShowsTheTopicWithAQrCodeOfTheLinkAndSavesToTheGallery() throws Exception {
        SpecialTopicSharePostDialog dialog = poster(1);
        assertEquals(View.GONE, dialog.binding.loadingLayout.getVisibility());
        // The poster is written as a file under the app directory's poster folder.
        assertTrue(dialog.posterPath.startsWith(DisplayConfig.APP_DIR + "poster" + File.separator));
        // The saved file is decoded and its pixels are fed to ZXing, so the assertion checks the
        // QR code in the actual image, not in a view.
        Bitmap png = BitmapFactory.decodeFile(dialog.posterPath);
        int[] pixels = new int[png.getWidth() * png.getHeight()];
        png.getPixels(pixels, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        assertEquals(dialog.shareEntity.getLink(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText());
        assertEquals("城市生活", ((TextView) dialog.cropView.findViewById(com.evnonex.forum.R.id.tv_title)).getText());
        assertEquals("EvnonexAPP", ((TextView) dialog.cropView.findViewById(com.evnonex.forum.R.id.tv_app_name)).getText());
        // Exactly one view mentions "bob", which shows that feed items appear on the poster.
        assertEquals(1, views(dialog.cropView, "bob").size());
        assertTrue(views(dialog.cropView, "carol").isEmpty()); // the 5th feed item: three at most follow the head
        // The video list is hidden for this topic; topic 2 shows that it appears when there are
        // videos.
        assertEquals(View.GONE, dialog.cropView.findViewById(com.evnonex.forum.R.id.pubu_rv).getVisibility());

        click(dialog, "保存到相册");
        // Saving is asynchronous, so the test waits for the success toast before checking files.
        assertTrue(ForumApiServer.runUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // After saving, the poster folder holds two files, and an image row was inserted into
        // external MediaStore images.
        assertEquals(2, new File(dialog.posterPath).getParentFile().list().length);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(main.getContentResolver()).getInsertStatements().get(0).getUri());
        // Cancel dismisses the dialog; idling lets the fragment transaction finish before isAdded
        // is checked.
        dialog.binding.cancelView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void videoTopicPosterHasTwoVideosAndSharesThePosterImage() throws Exception {
        SpecialTopicSharePostDialog dialog = poster(2);
        assertEquals(View.VISIBLE, dialog.cropView.findViewById(com.evnonex.forum.R.id.pubu_rv).getVisibility());
        // The video adapter holds both videos, in order, with the first one's title as given by
        // the stub data.
        assertEquals(2, dialog.cropView.videoAdapter.getDataList().size());
        assertEquals("江边日落", dialog.cropView.videoAdapter.getDataList().get(0).getTitle());

        click(dialog, "更多");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
