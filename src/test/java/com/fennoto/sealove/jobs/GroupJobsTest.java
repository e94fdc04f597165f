/*
 * End-to-end Robolectric tests of the group features: creating a group, listing and filtering
 * groups, the member and owner views of a group's settings, the excuse list, global search and
 * opened push notifications. Most tests reach a group's settings through groupDetail, which also
 * stores the group's chat screen in the chat field so later steps can check that the chat follows
 * renames and closes on dismissal. Screens are driven with clicks, typing and picked pictures, and
 * results are checked against the views, the stub server's Store (read inside blocks synchronized
 * on it) and the RongIM client's conversations and messages. started(Application) builds a screen
 * that the app launched from outside any activity, as a push receiver does.
 */
package com.fennoto.sealove.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.fennoto.sealove.R;
import com.fennoto.sealove.ServerTestBase;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.ui.friends.GroupListActivity;
import com.fennoto.sealove.ui.friends.NewFriendListActivity;
import com.fennoto.sealove.ui.message.ConversationActivity;
import com.fennoto.sealove.ui.mine.MessageActivity;
import com.fennoto.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupJobsTest extends ServerTestBase {

    /** [44] */
    @Test
    public void createAGroupWithAvatarAndNameOpensItsConversation() throws Exception {
        loginAs("1");
        Activity main = startApp();
        // The select screen lists only friends already in the local table, so the test waits until
        // user 4 is there before opening it.
        idleUntil(() -> SealUserInfoManager.getInstance().isFriendsRelationship("4"));
        click(main, R.id.ll_message_tab);
        click(main, R.id.iv_right_drawable);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_add_group).performClick();
        Activity select = next(main);
        row(select, "陈律师").performClick();
        row(select, "赵晓").performClick();
        click(select, R.id.tv_right);
        Activity create = next(select);

        picture("group.png");
        click(create, R.id.iv_add_image);
        pick(create);
        // A one-character name padded with spaces is refused, so the length check does not count
        // the spaces.
        type(create, R.id.et_input_name, " 海 ");
        click(create, R.id.btn_commit);
        assertToast("请输入2~10个字");

        type(create, R.id.et_input_name, "海边读书会");
        click(create, R.id.btn_commit);
        Activity chat = next(create);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertTrue(showsText(chat, "海边读书会"));
        assertTrue(create.isFinishing());
        synchronized (server.store()) {
            // The new group is the last one in the store; its members are the creator followed by
            // the two selected friends, in that order.
            Store.Group g = server.store().groups.get(server.store().groups.size() - 1);
            assertEquals("海边读书会", g.name);
            assertEquals(Arrays.asList("1", "2", "4"), g.members);
            assertTrue(g.photo.length() > 0);
        }
    }

    /** [45] */
    @Test
    public void myGroupsAreListedFilteredAndOpenTheirChat() throws Exception {
        // Seeds a second group owned by user 4 with user 1 as a member, so the list holds two
        // groups to filter.
        synchronized (server.store()) {
            Store.Group g = new Store.Group();
            g.id = "402";
            g.name = "读书会";
            g.owner = "4";
            g.members.addAll(Arrays.asList("4", "1"));
            server.store().groups.add(g);
        }
        loginAs("1");
        Activity main = startApp();
        click(main, R.id.ll_friends_tab);
        click(main, R.id.ll_group);
        // The list screen is created and started but not yet resumed, so the filter can be typed
        // before the groups have been read.
        ActivityController<GroupListActivity> opening = Robolectric.buildActivity(GroupListActivity.class, started(main)).create().start();
        // a search typed before the groups are read finds nothing, and the groups come in after it
        EditText filter = (EditText) opening.get().findViewById(R.id.et_input_content);
        filter.setText("海洋");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Activity groups = opening.resume().visible().get();
        // After resuming, both groups are listed, which shows that the earlier filter was not
        // applied to the groups that loaded afterwards.
        row(groups, "海洋之友");
        row(groups, "读书会");
        filter.setText("读书");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Runs the queued main-thread work so the new filter has been applied before the absence
        // check.
        ShadowLooper.idleMainLooper();
        assertFalse(showsText(groups, "海洋之友"));
        row(groups, "读书会").performClick();
        Activity chat = next(groups);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertTrue(showsText(chat, "读书会"));
    }

    /** [46] */
    @Test
    public void aMemberMayNotRenameButLeavesWhileTheOwnerRunsTheGroupAndDismissesIt() throws Exception {
        // User 2 is a member, not the owner, so renaming is refused and the action button offers
        // to leave.
        loginAs("2");
        Activity detail = groupDetail(startApp());
        idleUntil(() -> showsText(detail, "删除并退出"));
        click(detail, R.id.ll_group_name);
        assertToast("群成员无法修改名称");
        click(detail, R.id.btn_deal_with);
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定退出群组"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(detail::isFinishing);
        // Leaving finishes the detail with result code 501.
        assertEquals(501, shadowOf(detail).getResultCode());

        loginAs("1");
        Activity owner = groupDetail(startApp());
        idleUntil(() -> showsText(owner, "共2人"));
        click(owner, R.id.ll_total_member);
        Activity all = next(owner);
        // The full member list shows both members, user 1 and one other, under their login names.
        row(all, "wangkj");
        row(all, "linhai");

        GridView grid = (GridView) owner.findViewById(R.id.gv_group_member);
        // In the owner's grid the members come first, then the add cell, then the remove cell:
        // with 2 members the add cell is at index 2, and with 3 members the remove cell is at
        // index 4.
        cell(grid, 2).performClick();
        Activity add = next(owner);
        row(add, "赵晓").performClick();
        click(add, R.id.tv_right);
        returnTo(owner, add);
        idleUntil(() -> showsText(owner, "共3人"));
        cell(grid, 4).performClick();
        Activity remove = next(owner);
        row(remove, "wangkj").performClick();
        click(remove, R.id.tv_right);
        returnTo(owner, remove);
        idleUntil(() -> showsText(owner, "共2人"));
        synchronized (server.store()) {
            // Adding user 4 and removing the other member leaves the owner and user 4, in that
            // order.
            assertEquals(Arrays.asList("1", "4"), server.store().group("401").members);
        }

        picture("sea.png");
        click(owner, R.id.ll_group_header);
        pick(owner);
        // Success is judged by the group's photo no longer being the seeded file name.
        idleUntil(() -> !server.store().group("401").photo.equals("g1.png"));
        assertNotEquals("g1.png", server.store().group("401").photo);

        click(owner, R.id.ll_group_name);
        Activity rename = next(owner);
        type(rename, R.id.et_input_name, "海洋之友会");
        click(rename, R.id.tv_right);
        returnTo(owner, rename);
        assertTrue(showsText(owner, "海洋之友会"));
        // chat is the conversation screen opened by groupDetail, still alive behind the settings.
        assertTrue("the chat's title follows", showsText(chat, "海洋之友会"));

        click(owner, R.id.ll_group_announcement);
        Activity notice = next(owner);
        type(notice, R.id.et_input_content, "周六改到下午");
        click(notice, R.id.tv_right);
        idleUntil(notice::isFinishing);
        List<Message> sent = IM.getMessages(Conversation.ConversationType.GROUP, "401");
        // The announcement is also sent as a group text message, with a mention-all prefix in
        // front of the notice text.
        assertEquals("@所有人 周六改到下午", ((TextMessage) sent.get(sent.size() - 1).getContent()).getContent());
        synchronized (server.store()) {
            assertEquals("海洋之友会", server.store().group("401").name);
            assertEquals("周六改到下午", server.store().group("401").notice);
        }

        tap(owner.findViewById(R.id.sw_freind_top));
        tap(owner.findViewById(R.id.sw_friend_notfaction));
        idleUntil(() -> IM.getConversation(Conversation.ConversationType.GROUP, "401").isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                IM.getConversation(Conversation.ConversationType.GROUP, "401").getNotificationStatus());
        click(owner, R.id.ll_clear_his_record);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertToast("清除成功");
        assertTrue(IM.getMessages(Conversation.ConversationType.GROUP, "401").isEmpty());

        click(owner, R.id.btn_deal_with);
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定解散群组"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Dismissing the group finishes the settings screen, and returning to the chat finishes it
        // too, while the store no longer has the group.
        returnTo(chat, owner);
        assertTrue(chat.isFinishing());
        synchronized (server.store()) {
            assertNull(server.store().group("401"));
        }
    }

    /** [47] */
    @Test
    public void theOwnerChoosesWhoIsOnTheExcuseList() throws Exception {
        loginAs("1");
        Activity detail = groupDetail(startApp());
        idleUntil(() -> detail.findViewById(R.id.ll_group_excuse).isShown());
        click(detail, R.id.ll_group_excuse);
        Activity excuse = next(detail);
        // The seeded excuse list already holds this member; tapping a selected member in the edit
        // screen removes it and tapping an unselected one adds it.
        row(excuse, "王会计");
        click(excuse, R.id.tv_right);
        Activity edit = next(excuse);
        row(edit, "陈律师").performClick();
        row(edit, "王会计").performClick();
        click(edit, R.id.tv_right);
        returnTo(excuse, edit);
        row(excuse, "陈律师");
        assertFalse(showsText(excuse, "王会计"));
        synchronized (server.store()) {
            // After the two toggles only user 2 remains on the list.
            assertEquals(Arrays.asList("2"), server.store().group("401").excused);
        }
    }

    /** [48] */
    @Test
    public void searchFindsFriendsAndGroupsByMemberAndOpensAGroupChat() throws Exception {
        loginAs("1");
        Activity main = startApp();
        // Member-based search depends on the cached members of group 401, so the test waits for
        // all 3 of them.
        idleUntil(() -> SealUserInfoManager.getInstance().getGroupMembers("401").size() == 3);
        click(main, R.id.ll_message_tab);
        click(main, R.id.top_search_view);
        Activity search = next(main);
        EditText input = (EditText) search.findViewById(R.id.et_input_content);
        input.setText("xyz");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A keyword matching nothing shows the no-result view.
        assertTrue(search.findViewById(R.id.tv_no_result).isShown());
        input.setText("chen");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A single search lists the contacts section, the friend row and the group row whose
        // member line names the matched member.
        row(search, "联系人");
        row(search, "chenlv");
        row(search, "包含：chenlv");
        // a friend's row after a group's shows no member line
        input.setText("wang");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        row(search, "包含：wangkj");
        input.setText("zhao");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        row(search, "zhaoxiao");
        // After the search that matched the group, the member line from the earlier search does
        // not linger on any row.
        assertFalse(showsText(search, "包含：wangkj"));
        input.setText("chen");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        row(search, "海洋之友").performClick();
        Activity chat = next(search);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertTrue(showsText(chat, "海洋之友"));
    }

    /** [49] */
    @Test
    public void anOpenedPushShowsNewFriendRequestsOrTheMessageCentre() throws Exception {
        loginAs("1");
        Application app = RuntimeEnvironment.getApplication();
        // A push with type "1" opens the new-friend requests and one with type "2" opens the
        // message centre.
        app.sendBroadcast(push("1"));
        Activity requests = started(app);
        assertEquals(NewFriendListActivity.class, requests.getClass());
        row(requests, "我是王会计，想加您为好友");
        app.sendBroadcast(push("2"));
        assertEquals(MessageActivity.class, started(app).getClass());
    }

    // ---- helpers ----

    private static final RongIMClient IM = RongIMClient.getInstance();

    /** The group chat that groupDetail went through. */
    private Activity chat;

    /** Friends tab, groups, the seed's group, its chat, and the chat's settings: the group's detail. */
    private Activity groupDetail(Activity main) throws InterruptedException {
        // Steps through the friends tab, the group list, the seeded group's row, its chat and the
        // chat's settings screen, which is returned.
        click(main, R.id.ll_friends_tab);
        click(main, R.id.ll_group);
        Activity groups = next(main);
        row(groups, "海洋之友").performClick();
        chat = next(groups);
        click(chat, R.id.iv_right_drawable);
        return next(chat);
    }

    /** A cell of the member grid: its avatar, which takes the taps. */
    private static View cell(GridView grid, int position) {
        // Asks the adapter for a fresh view with no recycled one, so each call builds a new cell
        // whose own click listener handles the tap.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_member_head);
    }

    private static Intent push(String type) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Builds the broadcast that the push SDK sends when a notification is opened, restricted
        // to this app's package; the extra carries JSON with the given type, for example
        // {"type":"1"}.
        return new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(pkg).setPackage(pkg)
                .putExtra("cn.jpush.android.ALERT", "新消息").putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\"}");
    }

    /** The screen the app opened outside any screen (e.g. from a receiver), built. */
    private static Activity started(Application app) throws Exception {
        // A one-element array lets the waiting lambda store the intent, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(intent[0]);
        // Resolves the started screen's class from the intent's component and fully sets it up
        // with that intent, so its create, start and resume work has run before it is returned.
        Class<? extends Activity> type = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }
}
