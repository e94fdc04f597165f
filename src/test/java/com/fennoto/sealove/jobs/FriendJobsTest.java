/*
 * End-to-end Robolectric tests of the friend features: each test logs in as a seeded user, starts
 * the app and drives its screens with clicks, typed text, dialogs and raw touch events. Each test
 * then checks the outcome in up to three places: the views and toasts, the stub server's Store
 * (read inside blocks synchronized on the store object), and the RongIM client's local
 * conversation, message and blacklist state. Waits go through idleUntil with a condition, so
 * asynchronous replies have landed before an assertion runs. The helpers at the end sum unread
 * counts, fetch the private conversation with user 4, and find or build friend requests and the
 * blacklist pair.
 */
package com.fennoto.sealove.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoto.sealove.R;
import com.fennoto.sealove.ServerTestBase;
import com.fennoto.sealove.component.BottomNavigatorBar;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.ui.friends.PrivateChatDetailActivity;
import com.fennoto.sealove.ui.friends.UserDetailActivity;
import com.fennoto.sealove.ui.message.ConversationActivity;
import com.fennoto.sealove.ui.message.SearchFriendActivity;
import com.fennoto.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendJobsTest extends ServerTestBase {

    /**
     * A process-wide client singleton whose conversations and messages persist from one test to
     * the next, so tests that count or list them must start from a known state.
     */
    private static final RongIMClient IM = RongIMClient.getInstance();

    /** [39] */
    @Test
    public void aMessageShowsInTheConversationListAndDraggingTheBadgeClearsTheUnreadCount() throws Exception {
        loginAs("1");
        Activity main = startApp();
        // Waits for the friend table to fill first, so that conversation titles and search results
        // can resolve user 2 as a friend.
        synced();
        main.findViewById(R.id.ll_message_tab).performClick();
        // Delivers an incoming private text from user 2 as if it came from the IM server, with no
        // server round trip.
        IM.receiveMessage(Conversation.ConversationType.PRIVATE, "2", "2", TextMessage.obtain("明天开会吗？"));
        idleUntil(() -> showsText(main, "明天开会吗？"));
        assertTrue("the row is titled with the friend's name", showsText(main, "陈律师"));
        TextView badge = (TextView) main.findViewById(R.id.seal_num);
        int unread = unread();
        assertTrue(unread > 0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge caps its text at two digits, for example 5 unread shows "5" and 120 shows
        // "99+", so the expected string is derived the same way.
        assertEquals(unread > 99 ? "99+" : String.valueOf(unread), badge.getText().toString());

        // A press at y=10 followed 50 ms later by a release at y=900 is a long drag of the badge,
        // the gesture that clears every unread count; a tap in place would not.
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 900, 0));
        idleUntil(() -> unread() == 0);
        assertEquals(0, unread());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** [40] */
    @Test
    public void aUserFoundBySearchGetsAFriendRequestButAFriendOffersNoneToSend() throws Exception {
        loginAs("1");
        Activity main = startApp();
        synced();
        Activity detail = searchAndOpen(main, "王会计");
        TextView add = (TextView) detail.findViewById(R.id.btnAddOrDelete);
        assertEquals("加为好友", add.getText().toString());
        add.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("我是林海");
        dialog.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> add.getText().toString().equals("已发送好友请求"));
        assertEquals("已发送好友请求", ShadowToast.getTextOfLatestToast());
        // request(from, to) walks the store's list without locking, so every call to it is made
        // while holding the store's monitor.
        synchronized (server.store()) {
            assertEquals("我是林海", request("1", "3").content);
        }

        // the mistake: asking a friend again; the friend's screen offers to delete, not to add
        Activity friend = searchAndOpen(main, "陈律师");
        assertEquals("删除好友", ((TextView) friend.findViewById(R.id.btnAddOrDelete)).getText().toString());
        synchronized (server.store()) {
            assertNull(request("1", "2"));
        }
    }

    /** [41] */
    @Test
    public void acceptedRequestsBecomeFriendsInTheFriendsTabIgnoredOnesDoNot() throws Exception {
        // Two requests addressed to user 3 are seeded before login, so the new-friends list has
        // them when it first loads.
        synchronized (server.store()) {
            server.store().requests.add(request("2", "3", "您好，我是陈律师"));
            server.store().requests.add(request("4", "3", "我是赵晓"));
        }
        loginAs("3");
        Activity main = startApp();
        main.findViewById(R.id.ll_friends_tab).performClick();
        assertFalse(showsText(main, "陈律师"));
        main.findViewById(R.id.ll_new_friend).performClick();
        Activity list = next(main);
        idleUntil(() -> showsText(list, "我是赵晓"));
        // The time text checked here comes from the timeline that request(from, to, content)
        // stamps with the current second.
        assertTrue(showsText(list, "您好，我是陈律师") && showsText(list, "刚刚"));
        row(list, "陈律师").findViewById(R.id.item_accept_tv).performClick();
        idleUntil(() -> showsText(list, "已添加"));
        row(list, "赵晓").findViewById(R.id.item_abort_tv).performClick();
        idleUntil(() -> showsText(list, "已忽略"));
        synchronized (server.store()) {
            assertTrue(server.store().isFriend("3", "2"));
            assertFalse(server.store().isFriend("3", "4"));
            // An ignored request stays in the store with audit set to 2 instead of being removed,
            // and no friendship is made.
            assertEquals(2, request("4", "3").audit);
        }
        list.finish();
        idleUntil(() -> showsText(main, "陈律师"));
        assertTrue("the accepted friend is in the friends tab", showsText(main, "陈律师"));
        assertFalse(showsText(main, "赵晓"));
    }

    /** [42] */
    @Test
    public void aFriendsDetailSetsANoteNameTogglesTheBlacklistDeletesAndStartsAChat() throws Exception {
        loginAs("1");
        Activity main = startApp();
        main.findViewById(R.id.ll_friends_tab).performClick();
        idleUntil(() -> showsText(main, "陈律师"));
        clickText(main, "陈律师");
        Activity detail = next(main);
        assertEquals(UserDetailActivity.class, detail.getClass());

        detail.findViewById(R.id.ac_ll_note_name).performClick();
        Activity note = next(detail);
        type(note, R.id.et_input_name, "老陈");
        note.findViewById(R.id.btn_commit).performClick();
        idleUntil(note::isFinishing);
        // Robolectric does not return a result between separately built activities, so the note
        // screen's result code and intent are fed into the detail's onActivityResult by hand;
        // without it the detail would not show the new note name.
        shadowOf(detail).receiveResult(note.getIntent(), shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertTrue(showsText(detail, "老陈"));
        synchronized (server.store()) {
            assertEquals("老陈", server.store().pair(server.store().friends, "1", "2").name);
        }

        TextView black = (TextView) detail.findViewById(R.id.btn_black);
        assertEquals("加入黑名单", black.getText().toString());
        black.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> black.getText().toString().equals("移除黑名单"));
        // Adding to the blacklist must update both the IM client's list and the server's blacklist
        // pair; the checks after removal mirror these.
        assertTrue(IM.isInBlacklist("2"));
        assertNotNull(blacklisted());
        black.performClick();
        idleUntil(() -> black.getText().toString().equals("加入黑名单"));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(IM.isInBlacklist("2"));
        assertNull(blacklisted());

        detail.findViewById(R.id.btnAddOrDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation text already uses the note name set above, not the original name.
        assertTrue(showsText(confirm.getWindow().getDecorView(), "您将把老陈从好友中移除"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertToast("删除成功");
        synchronized (server.store()) {
            assertFalse(server.store().isFriend("1", "2"));
        }
        assertFalse(SealUserInfoManager.getInstance().isFriendsRelationship("2"));
        assertFalse("gone from the friends tab", showsText(main, "陈律师") || showsText(main, "老陈"));

        // The detail screen stays usable after the deletion, and the chat it opens is still titled
        // with the note name.
        detail.findViewById(R.id.btn_start_chat).performClick();
        Activity chat = next(detail);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertTrue(showsText(chat, "老陈"));
    }

    /** [43] */
    @Test
    public void aPrivateChatSendsTextAndItsSettingsPinMuteAndClearTheHistory() throws Exception {
        IM.removeConversation(Conversation.ConversationType.PRIVATE, "4"); // the IM store outlives a test
        loginAs("1");
        Activity main = startApp();
        main.findViewById(R.id.ll_friends_tab).performClick();
        idleUntil(() -> showsText(main, "赵晓"));
        clickText(main, "赵晓");
        Activity detail = next(main);
        detail.findViewById(R.id.btn_start_chat).performClick();
        Activity chat = next(detail);
        ((EditText) chat.getWindow().getDecorView().findViewWithTag("rc_input")).setText("周末一起吃饭");
        chat.getWindow().getDecorView().findViewWithTag("rc_send").performClick();
        idleUntil(() -> showsText(chat, "周末一起吃饭"));
        // The last message in the local history must be the one just sent, so its content is read
        // from the end of the list.
        List<Message> sent = IM.getMessages(Conversation.ConversationType.PRIVATE, "4");
        assertEquals("周末一起吃饭", ((TextMessage) sent.get(sent.size() - 1).getContent()).getContent());

        chat.findViewById(R.id.iv_right_drawable).performClick();
        Activity settings;
        synchronized (server.store()) {
            // Holding the store's monitor across opening the settings and the tap keeps store
            // reads that synchronize on it waiting until the blacklist row has been tapped.
            settings = next(chat);
            // the blacklist row, tapped before the friend is in, waits for it
            click(settings, R.id.ll_add_black);
        }
        assertEquals(PrivateChatDetailActivity.class, settings.getClass());
        idleUntil(() -> showsText(settings, "13800000004"));
        // The tap made before the friend was loaded must not have blacklisted user 4.
        assertFalse(IM.isInBlacklist("4"));
        tap(settings.findViewById(R.id.sw_freind_top));
        tap(settings.findViewById(R.id.sw_friend_notfaction));
        // Pinning is waited for and the mute state is only read afterwards, on the assumption that
        // both switch updates have been applied by then.
        idleUntil(() -> conversation().isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conversation().getNotificationStatus());

        settings.findViewById(R.id.clean_friend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertToast("清除成功");
        // Clearing the history leaves no local messages for the conversation with user 4.
        assertTrue(IM.getMessages(Conversation.ConversationType.PRIVATE, "4").isEmpty());
    }

    // ---- helpers ----

    /** Waits for the friends of the login to reach the local friend table. */
    private static void synced() throws InterruptedException {
        idleUntil(() -> SealUserInfoManager.getInstance().isFriendsRelationship("2"));
        assertTrue(SealUserInfoManager.getInstance().isFriendsRelationship("2"));
    }

    /** Message tab -> add menu -> add friend -> search -> tap the found user. */
    private Activity searchAndOpen(Activity main, String keyword) throws InterruptedException {
        main.findViewById(R.id.ll_message_tab).performClick();
        main.findViewById(R.id.fl_main).findViewById(R.id.iv_right_drawable).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_add_friend).performClick();
        Activity search = next(main);
        assertEquals(SearchFriendActivity.class, search.getClass());
        EditText input = (EditText) search.findViewById(R.id.et_input_content);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleUntil(() -> showsText(search, keyword));
        clickText(search, keyword);
        return next(search);
    }

    private static int unread() {
        int count = 0;
        // Sums the unread messages over every conversation type the bottom bar counts, so the
        // total matches the number its badge is built from; an empty list gives 0.
        for (Conversation c : IM.getConversationList(BottomNavigatorBar.conversationTypes)) {
            count += c.getUnreadMessageCount();
        }
        return count;
    }

    /**
     * Returns the local private conversation with user 4, which the chat test pins and mutes.
     */
    private static Conversation conversation() {
        return IM.getConversation(Conversation.ConversationType.PRIVATE, "4");
    }

    /**
     * Linear scan that returns the first request from from to to, or null when none exists;
     * callers must hold the store's monitor.
     */
    private Store.Request request(String from, String to) {
        for (Store.Request q : server.store().requests) {
            if (q.from.equals(from) && q.to.equals(to)) {
                return q;
            }
        }
        return null;
    }

    /**
     * Builds an unsaved request with its timeline in whole seconds, e.g. 1700000000123 ms gives
     * 1700000000; fields not set here keep their defaults.
     */
    private static Store.Request request(String from, String to, String content) {
        Store.Request q = new Store.Request();
        q.from = from;
        q.to = to;
        q.content = content;
        q.timeline = System.currentTimeMillis() / 1000;
        return q;
    }

    /**
     * Returns the store's blacklist entry of user 1 against user 2, or null when it is absent; it
     * takes the monitor itself, and the lock is re-entrant if the caller already holds it.
     */
    private Store.Pair blacklisted() {
        synchronized (server.store()) {
            return server.store().pair(server.store().blacklist, "1", "2");
        }
    }
}
