/*
 * Drives FloatButtonHelper under Robolectric against a real MainTabActivity, with ForumApiServer
 * started once before all tests and stopped after them. Each test starts from a fresh activity and
 * an empty dismissedIds. It builds FloatEntrance objects from FloatBtnEntity or
 * InfoFlowFloatButtonEntity data through the helper's builders and shows them in the activity's
 * content frame. It then checks the resulting views, types, colours, routes and started
 * activities. The item and btns helpers assemble the input entities, and startedActivity reads the
 * next intent Robolectric recorded.
 */
package g.j.a.e0.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evnonex.forum.MainTabActivity;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.login.LoginActivity;
import com.evnonex.forum.base.retrofit.HostManager;
import com.evnonex.forum.stub.ForumApiServer;
import com.evnonex.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfanyun.base.entity.FloatBtnEntity;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowFloatButtonEntity;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonHelperTest {

    private MainTabActivity main;
    private FrameLayout content;

    @BeforeClass
    public static void startServer() {
        ForumApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumApiServer.stop();
    }

    @Before
    public void showMain() {
        // dismissedIds is static and outlives a test; without this clear, a button closed in one
        // test would stay hidden in the next.
        FloatButtonHelper.dismissedIds.clear();
        open();
    }

    private void open() {
        // setup() creates, starts, resumes and shows the activity, so its views are attached and
        // isShown can be true.
        main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        // The tests pass this frame to the helper's show, hasFloatViews and removeFloatViews
        // calls.
        content = main.findViewById(android.R.id.content);
    }

    private static FloatBtnEntity.ListEntity item(String text, String icon, int directType, int colorType, String color) {
        FloatBtnEntity.ListEntity item = new FloatBtnEntity.ListEntity();
        item.setText(text);
        item.setIcon(icon);
        // Only direct type 0 gets a link; other types carry null, so the helper must supply their
        // routes itself, as the type 3 case shows.
        item.setDirect(directType == 0 ? "evnonex://userhome?uid=2" : null);
        item.setDirect_type(directType);
        item.setIcon_color_type(colorType);
        item.setIcon_color(color);
        return item;
    }

    private static FloatBtnEntity btns(int fold, String bg, FloatBtnEntity.ListEntity... items) {
        FloatBtnEntity btns = new FloatBtnEntity();
        btns.setFold(fold);
        btns.setBg(bg);
        btns.setList(Arrays.asList(items));
        return btns;
    }

    /**
     * getNextStartedActivity consumes the intent, so each call sees only what was started since
     * the previous one, and null when nothing was.
     */
    private String startedActivity() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mainScreenShowsTheSkinButtonAtItsCornerWhichRoutesAndCloses() {
        View fab = content.findViewById(R.id.floatingActionMenu);
        View floatView = content.findViewById(R.id.rl_view), drag = content.findViewById(R.id.floatDragLayout);
        assertTrue(fab.isShown());
        // Right and bottom edges equal the drag layout's size, which puts the view flush in its
        // bottom-right corner.
        assertEquals(drag.getWidth(), floatView.getRight());
        assertEquals(drag.getHeight(), floatView.getBottom());

        fab.performClick(); // publishing needs a signed-in user
        assertEquals(LoginActivity.class.getName(), startedActivity());

        // The close button's id comes from the com.qianfan.baidu R class, not the app's.
        content.findViewById(com.qianfan.baidu.R.id.iv_close).performClick();
        assertFalse(FloatButtonHelper.hasFloatViews(content));
        // A new activity doesn't bring the button back; only the clear in showMain resets that
        // between tests.
        open(); // closed for this run of the app
        assertFalse(FloatButtonHelper.hasFloatViews(content));
    }

    @Test
    public void closingAMenuWithoutAnIdHidesNoOtherButton() {
        FloatEntrance menu = FloatButtonHelper.buildFromBtnEntity(btns(1, "", item("签到", null, 4, 0, null)), main);
        // btns sets no position, so each test places the entrance itself.
        menu.setPosition("right-bottom");
        FloatButtonHelper.show(menu, null, content);
        content.findViewById(com.qianfan.baidu.R.id.iv_close).performClick();
        assertFalse(FloatButtonHelper.hasFloatViews(content));
        // This button has no id either; if closing the id-less menu were recorded as a dismissal,
        // it would hide this one too.
        FloatEntrance single = FloatButtonHelper.buildFromBtnEntity(btns(0, null, item("", null, 3, 0, null)), main);
        single.setPosition("right-bottom");
        FloatButtonHelper.show(single, null, content);
        assertTrue(FloatButtonHelper.hasFloatViews(content));
    }

    @Test
    public void btnEntityFoldsToAButtonOrAMenuWithBuiltInRoutesAndColours() {
        FloatEntrance single = FloatButtonHelper.buildFromBtnEntity(btns(0, null, item("", null, 3, 2, "ff0000")), main);
        assertEquals(3, single.getType());
        // With no icon given, the type's built-in icon is used, stored as its resource id written
        // as a string.
        assertEquals(String.valueOf(R.mipmap.icon_publish_forum), single.getIcon());
        assertEquals("2131755142://forumpublish?need_login=true", single.getDirect());
        // For btn entities, colour type 2 takes the item's own colour, with '#' put in front of
        // the bare hex "ff0000".
        assertEquals("#ff0000", single.getBg_color());

        FloatEntrance menu = FloatButtonHelper.buildFromBtnEntity(btns(1, "",
                item("主页", "http://icon", 0, 1, null), item("分享", null, 8, 0, null)), main);
        assertEquals(FloatButtonHelper.TYPE_TWO, menu.getType());
        // An empty bg falls back to #1e88e5.
        assertEquals("#1e88e5", menu.getAggregation_bg_color());
        Entrance own = menu.getEntrance_list().get(0), share = menu.getEntrance_list().get(1);
        assertEquals("evnonex://userhome?uid=2", own.getDirect());
        // Colour type 1 gives the #1e88e5 tint, and colour type 0 gives an empty tint.
        assertEquals("#1e88e5", own.getTintColor());
        // Direct type 8 marks the entry as a share rather than a route.
        assertTrue(share.isShare());
        assertEquals("", share.getTintColor());
        // A null entity gives null instead of throwing.
        assertNull(FloatButtonHelper.buildFromBtnEntity(null, main));
    }

    @Test
    public void infoFlowTakesOneItemAsAButtonAndMoreAsAMenu() {
        InfoFlowFloatButtonEntity flow = new InfoFlowFloatButtonEntity();
        flow.position = "left-top";
        flow.color = "#123456";
        InfoFlowFloatButtonEntity.ItemsBean a = new InfoFlowFloatButtonEntity.ItemsBean(), b = new InfoFlowFloatButtonEntity.ItemsBean();
        a.id = 7;
        // In info-flow items, colour type 3 takes the item's own value ("00ff00" becomes
        // "#00ff00"), where btn entities use type 2 for this.
        a.floating_color_type = 3;
        a.floating_color_value = "00ff00";
        b.floating_color_type = 2;
        flow.items = new ArrayList<>(Arrays.asList(a));
        FloatEntrance single = FloatButtonHelper.buildFromInfoFlow(flow, main);
        assertEquals(3, single.getType());
        assertEquals(7, single.getId());
        assertEquals("#00ff00", single.getBg_color());

        // A second item in the same list turns the result into a menu, and the flow's colour
        // becomes the menu's background.
        flow.items.add(b);
        FloatEntrance menu = FloatButtonHelper.buildFromInfoFlow(flow, main);
        assertEquals(FloatButtonHelper.TYPE_TWO, menu.getType());
        assertEquals("#123456", menu.getAggregation_bg_color());
        // Item b, colour type 2 with no value, gets the default #1e88e5 tint.
        assertEquals("#1e88e5", menu.getEntrance_list().get(1).getTintColor());
    }

    @Test
    public void menuReplacesTheButtonExpandsBehindACoverAndRoutesOrShares() {
        FloatEntrance entrance = FloatButtonHelper.buildFromBtnEntity(btns(1, "ff9800",
                item("签到", null, 4, 0, null), item("分享", HostManager.HOST + "share.png", 8, 0, null)), main);
        entrance.setPosition("right-bottom");
        List<String> shared = new ArrayList<>();
        FloatButtonHelper.show(entrance, () -> shared.add("shared"), content);
        // Showing the menu removes the drag layout the main screen had added for its single
        // button.
        assertNull(content.findViewById(R.id.floatDragLayout));
        ViewGroup menu = content.findViewById(R.id.floatingActionMenu);
        // In the menu's child order, the expand button comes first and each added button is
        // followed by its title label, which puts sign-in at 1 and share at 3.
        View cover = ((ViewGroup) menu.getParent()).getChildAt(0), signIn = menu.getChildAt(1), share = menu.getChildAt(3);

        menu.findViewById(R.id.fab_expand_menu_button).performClick();
        // Advances the paused main looper by 100 ms so anything the expansion posted has run
        // before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(signIn.isShown());
        assertTrue(cover.isShown());
        // Tapping share runs the callback given to show and also collapses the menu, hiding its
        // buttons and the cover.
        share.performClick();
        assertEquals(Arrays.asList("shared"), shared);
        assertFalse(signIn.isShown());
        assertFalse(cover.isShown());

        menu.findViewById(R.id.fab_expand_menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Tapping the cover alone collapses the menu too.
        cover.performClick();
        assertFalse(signIn.isShown());
        menu.findViewById(R.id.fab_expand_menu_button).performClick();
        // Direct type 4, which has no link of its own, opens SystemWebviewActivity.
        signIn.performClick();
        assertEquals(SystemWebviewActivity.class.getName(), startedActivity());

        // removeFloatViews takes away what show added, so hasFloatViews turns false.
        FloatButtonHelper.removeFloatViews(content);
        assertFalse(FloatButtonHelper.hasFloatViews(content));
    }
}
