/*
 * Drives the IM client end to end against a local IM server started once for the class, with the
 * app created while a user is signed in. A single dynamic proxy implements all four listener
 * interfaces and logs each call into a shared list, so tests assert on recorded names rather than
 * on separate mocks. Each test first signs in and re-registers that proxy. It then uses send,
 * which builds a message, sends it and waits on the log, and await, which polls a condition while
 * draining the main looper. The server, the conversation and mention caches and the client are
 * shared static or singleton objects, so state can carry from one test to the next.
 */
package app.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.core.ImAccountVerifier;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.wangjing.dbhelper.model.UserLoginEntity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.chat.im.MessageFactory;
import app.chat.im.config.ImPathConfig;
import app.chat.storage.ChatStorage;
import common.platform.data.user.UserManager;
import kotlin.Unit;
import server.im.ImServer;

/** The IM client against the IM stand-in server, set up by MyApplication as the app does. */
@RunWith(RobolectricTestRunner.class)
public class ImClientTest {

    /**
     * Written by the proxy's callbacks and read by await's polling and by the assertions; a
     * copy-on-write list lets those reads iterate while calls are still being appended.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /** Records every listener call as "method" and "method:firstArg". */
    private final Object rec = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ImClient.ImListener.class,
            ImClient.ImMessageListener.class, ImClient.MessageStatusListener.class, QfMessage.MessageSendStatusListener.class},
            (p, m, a) -> {
                // Object methods are answered here and not logged: equals by identity, hashCode as
                // 1 and toString as "rec", so the proxy can sit in listener collections; returning
                // null for equals or hashCode would fail when unboxed to a primitive.
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 1 : "rec";
                }
                // Each call logs its bare name and, when it has arguments, also "name:first", with
                // a message replaced by its id; onMessageSent(m) thus adds both "onMessageSent"
                // and "onMessageSent:" plus the id.
                calls.add(m.getName());
                if (a != null) calls.add(m.getName() + ":" + (a[0] instanceof QfMessage ? ((QfMessage) a[0]).getId() : a[0]));
                return null;
            });

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test creates the app, so the address returned by start is already
        // under im.host when signIn runs onCreate.
        System.setProperty("im.host", ImServer.start());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Cleared after stopping, so later test classes in the same JVM do not pick up an address
        // nobody serves.
        ImServer.stop();
        System.clearProperty("im.host");
    }

    @Before
    public void signIn() {
        // Uid 7 and name tom are what the sent-message assertions expect as the sender id and the
        // from_nickname.
        UserLoginEntity user = new UserLoginEntity();
        user.setUid(7);
        user.setUsername("tom");
        user.setToken("tk");
        UserManager.getInstance().setLoginEntity(user);
        RuntimeEnvironment.getApplication().onCreate(); // a start while signed in binds the account
        // The listener lists belong to the shared client, so they are emptied after the start,
        // leaving only this test's recording proxy.
        ImClient.INSTANCE.getListeners().clear();
        ImClient.INSTANCE.getMessageListeners().clear();
        ImClient.INSTANCE.addListener((ImClient.ImListener) rec);
        ImClient.INSTANCE.addMessageListener((ImClient.ImMessageListener) rec);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * round so callbacks posted there run; the final assert fails the test if the condition never
     * held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private QfMessage send(int chatType, String to, String content) throws InterruptedException {
        QfMessage m = MessageFactory.INSTANCE.createMessage(chatType, 0, content, to, to, "ann", "a.png");
        m.setMessageSendStatusListener((QfMessage.MessageSendStatusListener) rec);
        // The wait below needs at least five new log entries: with 10 entries before the send it
        // waits until there are 15.
        int before = calls.size();
        ImClient.INSTANCE.getMessageSender().sendMessage(chatType, m, (ImClient.MessageStatusListener) rec);
        await(() -> calls.size() > before + 4);
        return m;
    }

    @Test
    public void sentMessagesGetTheServerIdAreStoredAndTold() throws Exception {
        // Chat type 1 sends to a user and type 2 to a group; each message must carry an id the
        // server stored, a send status of 2, the signed-in uid as sender and a place in its
        // conversation.
        QfMessage single = send(1, "8", "hi");
        QfMessage group = send(2, "1001", "hello all");
        for (QfMessage m : new QfMessage[]{single, group}) {
            assertTrue(ImServer.messages.containsKey(m.getId()));
            assertEquals(2, m.getSend_status());
            QfMessage stored = ChatStorage.MessageDao.getMessage(m.getId());
            assertEquals(m.getContent(), stored.getContent());
            assertEquals("7", stored.getFrom());
            assertEquals(2, stored.getSend_status());
            assertTrue(calls.contains("onMessageStatusChanged:" + m.getId()));
            assertTrue(calls.contains("onMessageReceived:" + m.getId()));
            assertTrue(ConversationCache.INSTANCE.getConversations().get(m.getTo()).contains(m));
        }
        // Bare names are counted because each sent callback also logs a second, id-suffixed entry.
        assertEquals(2, calls.stream().filter("onMessageSent"::equals).count()); // as each was sent
        assertFalse(calls.contains("onGroupDismissed"));
        assertEquals("8", single.getTo());
        assertEquals("1001", group.getTo());
        // The sender's nickname comes from the signed-in user and is written into the message's
        // JSON extension.
        assertEquals("tom", JSON.parseObject(single.getExt()).getString("from_nickname"));
        assertTrue(calls.contains("onSuccess"));

        // Cleared so the wait below matches only the re-send; the stored status then reads 2.
        calls.clear();
        ImClient.INSTANCE.sendMessage(single);
        await(() -> calls.contains("onMessageSent:" + single.getId()));
        assertEquals(2, ChatStorage.MessageDao.getMessage(single.getId()).getStatus());
    }

    @Test
    public void refusedSendIsMarkedFailedAndReported() throws Exception {
        // Group 999 is unknown to the server, so the send is refused with 404: status 3 in memory
        // and in storage, a failure callback and no onSuccess.
        QfMessage m = send(2, "999", "nobody here");
        assertEquals(3, m.getSend_status());
        assertEquals(3, ChatStorage.MessageDao.getMessage(m.getId()).getSend_status());
        assertTrue(calls.contains("onMessageFailed:" + m.getId()));
        assertTrue(calls.contains("onError:404"));
        assertFalse(calls.contains("onSuccess"));

        ImClient.INSTANCE.sendMessage(m); // the server does not know its id
        // The re-send of the refused message reports the same 404 through onSendError and leaves
        // the stored status at 3.
        await(() -> calls.contains("onSendError:404"));
        assertEquals(3, ChatStorage.MessageDao.getMessage(m.getId()).getStatus());
    }

    @Test
    public void deleteMarksRevokedAndRefusedDeleteShowsReason() throws Exception {
        QfMessage m = send(1, "8", "oops");
        // Deleting marks the message revoked, which shows as type -1 both in memory and in
        // storage.
        ImClient.INSTANCE.deleteMessage(m);
        await(() -> calls.contains("onMessageRevoked:" + m.getId()));
        assertEquals(-1, m.getType());
        assertEquals(-1, ChatStorage.MessageDao.getMessage(m.getId()).getType());

        // Deleting the same message again as a group message is refused, and the reason reaches
        // the user as a toast naming the message id.
        ImClient.INSTANCE.deleteGroupMessage(m);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no such message: " + m.getId(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupNoticeStatusZeroJoinsElseLeaves() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        // Status 0 joins group 1001; each call adds "ok" on success or the error text on failure,
        // so the three calls leave three entries.
        ImClient.INSTANCE.updateGroupNotice("1001", 0, () -> { results.add("ok"); return Unit.INSTANCE; },
                r -> { results.add(r); return Unit.INSTANCE; });
        await(() -> results.size() == 1);
        assertTrue(ImClient.INSTANCE.joinGroup("1001"));
        ImClient.INSTANCE.updateGroupNotice("1001", 1, () -> { results.add("ok"); return Unit.INSTANCE; },
                r -> { results.add(r); return Unit.INSTANCE; });
        ImClient.INSTANCE.updateGroupNotice("999", 0, () -> { results.add("ok"); return Unit.INSTANCE; },
                r -> { results.add(r); return Unit.INSTANCE; });
        await(() -> results.size() == 3);
        // After status 1, joinGroup reports false for 1001, and 999 never became true because its
        // update failed with "no such group: 999".
        assertFalse(ImClient.INSTANCE.joinGroup("1001"));
        assertFalse(ImClient.INSTANCE.joinGroup("999"));
        assertTrue(results.contains("no such group: 999"));
    }

    @Test
    public void mentionsAreFoundOnlyAsAtNameSpace() {
        // A mention matches only as "@" plus the name followed by a space: at the very end of the
        // text, or as the start of a longer name such as Annie, nothing is found.
        MentionCache.INSTANCE.addMention("Ann", "11");
        assertEquals(List.of("11"), MentionCache.INSTANCE.findMentionedUids("hi @Ann how are you"));
        assertTrue(MentionCache.INSTANCE.findMentionedUids("hi @Ann").isEmpty());
        assertTrue(MentionCache.INSTANCE.findMentionedUids("hi @Annie ").isEmpty());
        // A group message built from text with a mention lists the mentioned uids under group_at
        // in its JSON extension.
        QfMessage m = MessageFactory.INSTANCE.createMessage(2, 1, "@Ann look", "", "1001", "Riders", "g.png");
        assertEquals(List.of("11"), JSON.parseObject(m.getExt()).getJSONArray("group_at"));
        assertEquals("11", MentionCache.INSTANCE.removeMention(" @Ann "));
    }

    @Test
    public void markVoiceListenedStoresTheFlag() {
        // A stored voice message whose content JSON holds a url and a duration of 3; marking it
        // listened must set the flag and keep the duration.
        QfMessage voice = new QfMessage("v1", QfMessage.TYPE_VOICE, "8", "7", 0, 2, 2, 1L,
                "{\"url\":\"http://127.0.0.1/v.amr\",\"duration\":3}", "{}", 0);
        ChatStorage.MessageDao.save(voice);
        ImClient.INSTANCE.markVoiceListened(voice);
        QfVoiceMessageContent stored = (QfVoiceMessageContent) ChatStorage.MessageDao.getMessage("v1").getContentObject();
        assertTrue(stored.getListened());
        assertEquals(3, stored.getDuration());
    }

    @Test
    public void logoutClears() throws Exception {
        QfMessage m = send(1, "8", "bye");
        // markSent must report an update of the message, not a recall.
        ImClient.INSTANCE.getMessageSender().markSent(m);
        assertTrue(calls.contains("onMessageUpdated:" + m.getId()));
        assertFalse(calls.contains("onMessageRecalled:" + m.getId()));
        assertTrue(ImAccountVerifier.isVerified());
        // Logout must empty the conversation cache, delete stored messages and drop the account
        // verification.
        ImClient.INSTANCE.logout();
        assertTrue(ConversationCache.INSTANCE.getConversations().isEmpty());
        assertNull(ChatStorage.MessageDao.getMessage(m.getId()));
        assertFalse(ImAccountVerifier.isVerified());
    }

    @Test
    public void imagesGoUnderTheAppFiles() {
        // The image directory is the app's external files directory for im_image, with a trailing
        // slash.
        assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir("im_image").getPath() + "/",
                ImPathConfig.INSTANCE.getImageDir());
    }
}
