/*
 * Tests AuthorListPopup under Robolectric against the stub ForumApiServer, which is started once
 * for the class. Each test builds authors with show, lays the list out with row so its view
 * holders exist, and reads the action icon's resource with iconOf. One test follows an author
 * while signed in; the other checks which activity each tap starts.
 */
package app.author.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evnonex.forum.R;
import com.evnonex.forum.activity.My.PersonHomeActivity;
import com.evnonex.forum.activity.Chat.ChatActivity;
import com.evnonex.forum.activity.login.LoginActivity;
import com.evnonex.forum.stub.ForumApiServer;
import com.wangjing.dbhelper.model.MyAuthorEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import common.platform.data.user.UserManager;
import lib.base.core.api.ApiService;
import lib.util.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AuthorListPopupTest {

    @BeforeClass
    public static void startServer() {
        ForumApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumApiServer.stop();
    }

    /**
     * JUnit makes a new test instance per test method, so each test gets its own set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each argument is one author's is_followed value. Ids start at 2, the first author is bob and
     * the rest are carol, so show(0, 1) gives unfollowed bob with id 2 and followed carol with id
     * 3.
     */
    private AuthorListPopup show(int... followed) {
        List<MyAuthorEntity> authors = new ArrayList<>();
        for (int i = 0; i < followed.length; i++) {
            MyAuthorEntity author = new MyAuthorEntity();
            author.id = i + 2;
            author.setUsername(i == 0 ? "bob" : "carol");
            author.is_followed = followed[i];
            authors.add(author);
        }
        AuthorListPopup popup = new AuthorListPopup(activity, authors);
        popup.showPopup(activity.getWindow().getDecorView());
        // Runs queued main-thread work so the shown popup has settled before rows are read.
        ShadowLooper.idleMainLooper();
        return popup;
    }

    private static View row(AuthorListPopup popup, int position) {
        // Measuring 480 wide and up to 800 tall, then laying out, makes the list bind its rows.
        // Without a layout pass, the holder lookup below would find nothing.
        popup.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        popup.recyclerView.layout(0, 0, 480, popup.recyclerView.getMeasuredHeight());
        return popup.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_chat)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedInFollowIsRecordedAndTheRowTurnsToChat() throws Exception {
        UserLoginEntity alice = new UserLoginEntity();
        alice.setUid(1);
        alice.setToken("token-alice");
        // ApiClient's interceptor reads this login entity, so the follow request carries Bearer
        // token-alice.
        UserManager.getInstance().setLoginEntity(alice);
        AuthorListPopup popup = show(0);
        assertEquals(R.mipmap.author_flower, iconOf(row(popup, 0)));

        row(popup, 0).findViewById(R.id.iv_chat).performClick();
        // The follow goes through the server asynchronously, so the test waits via runUntil for
        // the popup's data to flip before checking the icon.
        assertTrue(ForumApiServer.runUntil(() -> popup.authors.get(0).is_followed == 1));
        assertEquals(R.mipmap.author_chat, iconOf(row(popup, 0)));
        // A synchronous read of user 2 from the server confirms the follow was stored there and
        // not only in the popup.
        assertEquals(1, ApiClient.getInstance().create(ApiService.class).getUserInfo("2").execute().body().getData().is_followed);
    }

    @Test
    public void signedOutFollowOpensLoginAndTheRowOpensTheUserHome() {
        AuthorListPopup popup = show(0, 1);
        assertEquals(R.mipmap.author_chat, iconOf(row(popup, 1)));

        row(popup, 0).findViewById(R.id.iv_chat).performClick();
        // Each getNextStartedActivity takes the next recorded start, so every check sees the
        // activity started by the tap just before it.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(popup, 0).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("uid"));
        row(popup, 1).findViewById(R.id.iv_chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
