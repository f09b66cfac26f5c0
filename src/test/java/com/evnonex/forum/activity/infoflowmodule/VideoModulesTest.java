/*
 * Loads MainTabActivity's home list from ForumApiServer and checks the two modules rendered by
 * InfoFlowPayVideoAdapter. The first is a grid whose cells start PayContentVideoDetailActivity
 * with a videoId. The second is a single card that hands its playback progress to that detail
 * screen and reads the progress back after the detail returns. The same adapter, bound onto the
 * card's holder, must switch that holder back to grid form.
 */
package com.evnonex.forum.activity.infoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lib.base.util.DensityUtils;

import com.evnonex.forum.MainTabActivity;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.evnonex.forum.fragment.video.PayContentVideoDetailActivity;
import com.evnonex.forum.stub.ForumApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class VideoModulesTest {

    @BeforeClass
    public static void startServer() {
        ForumApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumApiServer.stop();
    }

    /**
     * Returns the InfoFlowPayVideoAdapter entries of the delegate adapter in list order, or an
     * empty list while the RecyclerView has no adapter yet; the test treats index 0 as the grid
     * and index 1 as the card.
     */
    private static List<InfoFlowPayVideoAdapter> payModules(RecyclerView list) {
        return list.getAdapter() == null ? List.of() : ((BaseQfDelegateAdapter) list.getAdapter()).getAdapters().stream()
                .filter(a -> a instanceof InfoFlowPayVideoAdapter).map(a -> (InfoFlowPayVideoAdapter) a).toList();
    }

    @Test
    public void cellsOpenTheDetailAndTheCardResumesFromTheProgressHandedBack() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The grid and the single card may come on different pages: wait for both.
        assertTrue(ForumApiServer.runUntil(() -> payModules(list).size() == 2
                && payModules(list).get(1).currentViewHolder != null));
        List<InfoFlowPayVideoAdapter> pay = payModules(list);
        // currentViewHolder is the holder each adapter last bound; the grid's holder keeps its
        // one-line layout hidden.
        InfoFlowPayVideoAdapter.MainViewHolder grid = pay.get(0).currentViewHolder, card = pay.get(1).currentViewHolder;
        assertEquals(View.GONE, grid.oneLineLayout.getVisibility());
        // Tapping the second grid cell starts the detail with videoId 1002, and tapping the second
        // cell of rv_video_list starts it with 1001.
        grid.recyclerView.getChildAt(1).performClick();
        assertEquals("1002", shadowOf(main).getNextStartedActivity().getStringExtra("videoId"));
        RecyclerView recommended = main.findViewById(R.id.rv_video_list);
        recommended.getChildAt(1).performClick();
        assertEquals("1001", shadowOf(main).getNextStartedActivity().getStringExtra("videoId"));
        // Four videos in two columns: the gutter is on the inner side of each column.
        int gutter = DensityUtils.dp2px(main, 4.0f);
        assertEquals(4, recommended.getChildCount());
        // Cells 0 and 2 form the left column and carry the gutter only as rightMargin; cells 1 and
        // 3 carry it only as leftMargin.
        for (int i = 0; i < 4; i++) {
            RecyclerView.LayoutParams cell = (RecyclerView.LayoutParams) recommended.getChildAt(i).getLayoutParams();
            assertEquals(i % 2 == 1 ? gutter : 0, cell.leftMargin);
            assertEquals(i % 2 == 0 ? gutter : 0, cell.rightMargin);
        }

        assertEquals(View.GONE, card.recyclerView.getVisibility());
        // The progress 1500 set on the card's video info travels as the currentProgress long extra
        // and is read back by the detail screen.
        card.payVideoInfo.setCurrentProgress(1500);
        card.bottomLayout.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(1500, open.getLongExtra("currentProgress", 0));
        PayContentVideoDetailActivity detail = Robolectric.buildActivity(PayContentVideoDetailActivity.class, open).setup().get();
        MyApplication.getBus().unregister(detail);
        assertTrue(ForumApiServer.runUntil(() -> detail.videoInfo != null));
        assertEquals(1500, detail.videoInfo.getCurrentProgress());
        // After the detail's progress is set to 4000 and back is pressed, the card's info reads
        // 4000 and its play view shows the loading view again.
        detail.videoInfo.setCurrentProgress(4000);
        detail.onBackPressed();
        assertEquals(4000, card.payVideoInfo.getCurrentProgress());
        assertEquals(View.VISIBLE, card.playView.loadingView.getVisibility());
        pay.get(0).onQfBindViewHolder(card, 0, 0); // the grid on a holder that showed a single card
        // After that bind the card's inner RecyclerView is visible and its one-line layout is
        // hidden.
        assertEquals(View.VISIBLE, card.recyclerView.getVisibility());
        assertEquals(View.GONE, card.oneLineLayout.getVisibility());
    }
}
