/*
 * Tests the chat screen and the voice-call screen against an IM server started once per class,
 * whose address is passed in the "im.host" system property. Before each test, uid 7 "tom" is set
 * as the logged-in user and the application's onCreate is rerun. The test then waits for the IM
 * account to be verified and registers on the app bus, so every RefreshChatEvent is recorded as
 * "msgId>toUid". chat() is public and static so that other tests can send messages through the
 * real screen. Each voice-call controller is kept so that @After can tear it down.
 */
package com.evnonex.forum.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfan.qfim.core.ImAccountVerifier;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.event.chat.RefreshChatEvent;
import com.wangjing.dbhelper.model.UserLoginEntity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.chat.storage.ChatStorage;
import common.platform.data.user.UserManager;
import server.im.ImServer;

/** The chat screen and the voice-call screen, signed in against the IM stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, so adds made on whichever thread posts the event do not clash with the
     * test's reads.
     */
    private final List<String> refreshed = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // start() returns the host the screens must connect to.
        System.setProperty("im.host", ImServer.start());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        ImServer.stop();
        // Cleared so later test classes do not see a stopped server's address.
        System.clearProperty("im.host");
    }

    @Before
    public void signIn() throws Exception {
        UserLoginEntity user = new UserLoginEntity();
        user.setUid(7);
        user.setUsername("tom");
        user.setToken("tk");
        UserManager.getInstance().setLoginEntity(user);
        // Rerun after the login entity is set, so the app's start-up work sees tom as signed in.
        app.onCreate();
        // Waits up to about 3 s for the IM login to be accepted; the tests below fail if it is
        // not.
        await(ImAccountVerifier::isVerified);
        // Every media source reports a 1000 ms duration with no preparation delay, so players the
        // screens create can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Registration is what routes RefreshChatEvent posts to onEvent; it is undone in @After.
        MyApplication.getBus().register(this);
    }

    @After
    public void unregister() {
        MyApplication.getBus().unregister(this);
        calls.forEach(c -> c.pause().stop().destroy()); // stops their timers, which would tick on into later tests
    }

    /**
     * Records each refresh as message id and target uid, e.g. "m1>8", so tests can check how often
     * and for whom a message was rewritten.
     */
    public void onEvent(RefreshChatEvent event) {
        refreshed.add(event.getMsgId() + ">" + event.getToUid());
    }

    /**
     * Polls up to 300 times, sleeping 10 ms each time, so for about 3 s. The main looper is idled
     * on each pass so that callbacks posted from background threads run. The final assert fails
     * the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the chat and sends each text on it, waiting for each to be listed. */
    public static ListView chat(String uid, int chatType, String... texts) throws Exception {
        // The title shown is the "nickname" extra, and chatType 1 is used for one-to-one chats and
        // 2 for groups in these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("uid", uid).putExtra("nickname", "ann")
                .putExtra("chatType", chatType);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("ann", ((TextView) activity.findViewById(R.id.chat_title)).getText().toString());
        ListView list = activity.findViewById(R.id.chat_list);
        for (String text : texts) {
            // The count taken before each send lets the wait below finish once this text's line
            // appears, even when earlier lines exist.
            int before = list.getCount();
            ((TextView) activity.findViewById(R.id.chat_input)).setText(text);
            activity.findViewById(R.id.chat_send).performClick();
            await(() -> list.getCount() > before);
        }
        return list;
    }

    @Test
    public void sentOneToOneAndGroupMessagesAreStoredAndListed() throws Exception {
        ListView single = chat("8", 1, "hi ann", "again");
        // Lines read "sender: text", and the second text sent is at position 1.
        assertEquals("tom: again", single.getItemAtPosition(1));
        ListView group = chat("1001", 2, "hello all");
        assertEquals("tom: hello all", group.getItemAtPosition(0));
        for (String to : new String[]{"8", "1001"}) {
            // Every stored message must match, by id, what the server received, both content and
            // recipient.
            for (QfMessage m : ChatStorage.MessageDao.getMessages(to)) {
                assertEquals(m.getContent(), ImServer.messages.get(m.getId()).getString("content"));
                assertEquals(to, ImServer.messages.get(m.getId()).getString("to"));
            }
        }
        // Reopening with no texts lists the two messages stored for uid 8.
        assertEquals(2, chat("8", 1).getCount());

        // The server refuses group 999; the line is still listed, with a failure suffix, and the
        // server's error is toasted.
        ListView refused = chat("999", 2, "anyone?");
        assertEquals("tom: anyone?（发送失败）", refused.getItemAtPosition(0));
        assertEquals("no such group: 999", ShadowToast.getTextOfLatestToast());
    }

    private final List<ActivityController<VoiceCallMsgActivity>> calls = new ArrayList<>();

    private VoiceCallMsgActivity call(String msgId, String showData) {
        // Saves the call message under msgId for uid 8 with the placeholder content that each way
        // out of the call replaces.
        ChatStorage.MessageDao.save(new QfMessage(msgId, 1, "8", "7", 0, 2, 2, 1L, "[语音通话]", "{}", 0));
        // showData is spliced in raw, so it must be valid JSON object text.
        Intent intent = new Intent(app, VoiceCallMsgActivity.class).putExtra("msgId", msgId).putExtra("toEaseId", "8")
                .putExtra("data", "{\"from_uid\":\"8\",\"from_nickname\":\"ann\",\"from_avatar\":\"\",\"showData\":"
                        + showData + "}");
        calls.add(Robolectric.buildActivity(VoiceCallMsgActivity.class, intent).setup());
        return calls.get(calls.size() - 1).get();
    }

    private static String stored(String msgId) {
        return ChatStorage.MessageDao.getMessage(msgId).getContent();
    }

    @Test
    public void eachWayOutOfACallRewritesTheMessageOnce() throws Exception {
        VoiceCallMsgActivity answered = call("m1", "{\"title\":\"call\",\"yes_url\":\"http://127.0.0.1/yes\"}");
        assertEquals("ann", ((TextView) answered.findViewById(R.id.nickname_voice_call_chat)).getText().toString());
        // Answering opens yes_url in the web view and rewrites the message to the answered text.
        answered.findViewById(R.id.answer_voice_call_chat).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("已接听对方呼叫", stored("m1"));

        // Refusing opens the chat with the caller, uid 8 "ann", and rewrites the message to the
        // refused text.
        call("m2", "{}").findViewById(R.id.refuse_voice_call_chat).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("8", chat.getStringExtra("uid"));
        assertEquals("ann", chat.getStringExtra("nickname"));
        assertEquals("已拒绝对方呼叫", stored("m2"));

        VoiceCallMsgActivity back = call("m3", "{}");
        // Back cancels the call, finishes the screen and stores the cancelled text.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals("对方已取消呼叫", stored("m3"));
        // Exactly one refresh per call, in the order the calls ended.
        assertEquals(List.of("m1>8", "m2>8", "m3>8"), refreshed);
    }

    @Test
    public void anUnansweredCallTimesOutAfterFiftySeconds() throws Exception {
        VoiceCallMsgActivity call = call("m4", "{}");
        // elapsed is null until the screen's timer first ticks.
        Field elapsed = VoiceCallMsgActivity.class.getDeclaredField("elapsed");
        elapsed.setAccessible(true);
        await(() -> { // the timer ticks each second; the rest of the ticks are sent as it would send them
            try { return elapsed.get(call) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); }
        });
        Field timer = VoiceCallMsgActivity.class.getDeclaredField("timer");
        Field handler = VoiceCallMsgActivity.class.getDeclaredField("handler");
        timer.setAccessible(true);
        handler.setAccessible(true);
        ((Timer) timer.get(call)).cancel();
        // Runs any tick the timer had already posted before elapsed is read.
        shadowOf(Looper.getMainLooper()).idle();
        // One message per remaining second: from elapsed 1000 that is 49 messages, for t = 1000
        // through 49000.
        for (long t = (Long) elapsed.get(call); t < 50_000; t += 1000) {
            ((Handler) handler.get(call)).sendEmptyMessage(1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // At fifty seconds the call is still open and the message unchanged.
        assertFalse(call.isFinishing());
        assertEquals("[语音通话]", stored("m4"));
        ((Handler) handler.get(call)).sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
        assertEquals("对方已取消呼叫", stored("m4"));
        // The timeout rewrites the message once, with one refresh.
        assertEquals(List.of("m4>8"), refreshed);
    }
}
