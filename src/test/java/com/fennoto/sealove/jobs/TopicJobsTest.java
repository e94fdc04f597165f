/*
 * Robolectric UI tests for jobs on topics, comments and profiles, each run against the test server
 * that ServerTestBase supplies. Each test logs in as user "1", starts the app, taps through
 * screens, dialogs and tabs, and checks both what is shown (texts, toasts, adapter counts) and the
 * records in server.store(). Reads of the store's lists take place inside synchronized blocks on
 * the store object. The static helpers at the end find a screen's RecyclerView by walking fragment
 * managers depth-first, matching on fragment class and on the enum under the "type" argument.
 */
package com.fennoto.sealove.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.sealove.R;
import com.fennoto.sealove.ServerTestBase;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.ui.home.CommentFragment;
import com.fennoto.sealove.ui.home.CommonFragment;
import com.fennoto.sealove.ui.enter.FollowEnum;
import com.fennoto.sealove.ui.home.FollowFansFragment;
import com.fennoto.sealove.ui.home.ReportActivity;
import com.fennoto.sealove.ui.message.ConversationActivity;
import com.fennoto.stubserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7, second half: the jobs on one's own and others' topics, comments and profiles (jobs-api §1.B, 21-29).
 */
public class TopicJobsTest extends ServerTestBase {

    @Test
    public void editAndDeleteOwnCommentThroughItsMenu() throws Exception {
        loginAs("1");
        Activity main = startApp();
        // Opening the topic by its content view starts the detail activity, which next(main) then
        // picks up.
        click(row(feed(main, EntranceEnum.RECOMMEND), "签合同前一定要看清违约条款"), R.id.item_content_tv);
        Activity detail = next(main);
        RecyclerView comments = list(detail, f -> f instanceof CommentFragment);
        click(row(comments, "学习了，谢谢分享"), R.id.item_iv_arrow);
        Dialog menu = ShadowDialog.getLatestDialog();
        // Report is hidden in the menu of one's own comment. reportATopic checks the reverse case,
        // where edit is hidden on someone else's topic.
        assertFalse(menu.findViewById(R.id.tv_report).isShown());
        click(menu.getWindow().getDecorView(), R.id.tv_edit);
        later();
        EditText bar = (EditText) detail.findViewById(R.id.bar_edit_text);
        assertEquals("学习了，谢谢分享", bar.getText().toString());
        bar.setText("学习了，已收藏");
        click(detail, R.id.btn_send);
        View edited = row(comments, "学习了，已收藏");
        // The edit is checked in two places: the row in the list, and the stored comment with id
        // 201.
        assertEquals("学习了，已收藏", server.store().comment("201").content);

        click(edited, R.id.item_iv_arrow);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_delete);
        // Both the store and the adapter count are in one condition, so the wait covers the server
        // delete and the list refresh together. One row is left afterwards, which is also why the
        // count label below reads 评论1.
        idleUntil(() -> server.store().comment("201") == null && comments.getAdapter().getItemCount() == 1);
        assertNull(server.store().comment("201"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评论1", ((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString());
        assertFalse(texts(comments).contains("学习了，已收藏"));
    }

    @Test
    public void editOwnCommentFromTheRepliesTabOfOwnProfile() throws Exception {
        loginAs("1");
        Activity main = startApp();
        click(main, R.id.ll_user_info);
        Activity profile = next(main);
        // The tab label carries the reply count, so it is waited for before it is clicked by its
        // text.
        idleUntil(() -> texts(profile.getWindow().getDecorView()).contains("回帖2"));
        clickText(profile, "回帖2");
        // The list is looked up after the tab switch. list() returns the first CommentFragment
        // found in the fragment tree.
        RecyclerView replies = list(profile, f -> f instanceof CommentFragment);
        click(row(replies, "学习了，谢谢分享"), R.id.item_iv_arrow);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_edit);
        later();
        EditText bar = (EditText) profile.findViewById(R.id.bar_edit_text);
        assertEquals("学习了，谢谢分享", bar.getText().toString());
        bar.setText("学习了，已收藏");
        click(profile, R.id.btn_send);
        row(replies, "学习了，已收藏");
        assertEquals("学习了，已收藏", server.store().comment("201").content);
    }

    @Test
    public void publishATopicWithAPictureAndAType() throws Exception {
        picture("sea.png");
        loginAs("1");
        Activity main = startApp();
        click(main, R.id.ll_publish_tab);
        Activity publish = next(main);
        type(publish, R.id.et_input_content, "海边的合同纠纷怎么处理？");
        RecyclerView grid = (RecyclerView) publish.findViewById(R.id.recycler);
        // Child 0 of the picture grid opens the image picker.
        grid.getChildAt(0).performClick();
        Activity picker = next(publish);
        GridView images = shown(picker.getWindow().getDecorView(), GridView.class).get(0);
        images.performItemClick(images.getChildAt(0), 0, 0);
        // The picker's done label carries the picked count out of nine, so this text holds only
        // while exactly one image is picked.
        clickText(picker, "完成(1/9)");
        returnTo(publish, picker);
        // One picked picture plus the add cell gives 2 items. editOwnTopic's grid holds 3 for two
        // pictures.
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);

        // Publishing before a type is picked must only show the toast asserted next.
        click(publish, R.id.tv_right);
        assertEquals("请选择发帖类型", ShadowToast.getTextOfLatestToast());
        click(publish, R.id.ll_choose_type);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_type_law);
        assertEquals("云法律", ((TextView) publish.findViewById(R.id.tv_public_type)).getText().toString());
        click(publish, R.id.tv_right);
        idleUntil(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Store.Topic topic = newestTopic();
        assertEquals("海边的合同纠纷怎么处理？", topic.content);
        // The stored type is "2" for the type option tapped above.
        assertEquals("2", topic.type);
        assertEquals(1, topic.photos.size());
        // The topic keeps file ids, and each id must resolve to a stored file with non-empty
        // bytes.
        assertTrue(server.store().file(topic.photos.get(0)).bytes.length > 0);

        returnTo(main, publish);
        clickText(main, "云法律");
        // The new topic has to appear in the RULE feed once the tab for its type is opened.
        row(feed(main, EntranceEnum.RULE), "海边的合同纠纷怎么处理？");
    }

    @Test
    public void forwardATopic() throws Exception {
        loginAs("1");
        Activity main = startApp();
        View row = row(feed(main, EntranceEnum.RECOMMEND), "小微企业融资有哪些渠道？");
        // Tapping the share count on a row opens the publish screen in forward mode.
        click(row, R.id.item_share_num);
        Activity publish = next(main);
        assertTrue(texts(publish.getWindow().getDecorView()).contains("转发"));
        type(publish, R.id.et_input_content, "推荐给创业的朋友");
        click(publish, R.id.tv_right);
        idleUntil(publish::isFinishing);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        Store.Topic forward = newestTopic();
        assertEquals("推荐给创业的朋友", forward.content);
        // The forward is linked to the topic it shares through shareId.
        assertEquals("103", forward.shareId);
        returnTo(main, publish);
        row = row(feed(main, EntranceEnum.RECOMMEND), "小微企业融资有哪些渠道？");
        // After one forward, the original row's share count reads 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.item_share_num)).getText().toString());
    }

    @Test
    public void editOwnTopic() throws Exception {
        loginAs("1");
        Activity main = startApp();
        RecyclerView feed = feed(main, EntranceEnum.RECOMMEND);
        click(row(feed, "今天去海边看日出，分享几张照片"), R.id.item_iv_arrow);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertFalse(menu.findViewById(R.id.tv_report).isShown());
        click(menu.getWindow().getDecorView(), R.id.tv_edit);
        Activity publish = next(main);
        EditText text = (EditText) publish.findViewById(R.id.et_input_content);
        assertEquals("今天去海边看日出，分享几张照片", text.getText().toString());
        // The editor is filled from the topic, so its grid already holds the topic's pictures.
        assertEquals("the post's two pictures and the add cell", 3,
                ((RecyclerView) publish.findViewById(R.id.recycler)).getAdapter().getItemCount());
        text.setText("今天去海边看日出，照片见下");
        click(publish, R.id.tv_right);
        idleUntil(publish::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今天去海边看日出，照片见下", server.store().topic("104").content);
        // Editing the text leaves the two stored photos in place.
        assertEquals(2, server.store().topic("104").photos.size());
        returnTo(main, publish);
        row(feed, "今天去海边看日出，照片见下");
    }

    @Test
    public void deleteOwnTopicAfterItsConfirm() throws Exception {
        loginAs("1");
        Activity main = startApp();
        RecyclerView feed = feed(main, EntranceEnum.RECOMMEND);
        click(row(feed, "今天去海边看日出，分享几张照片"), R.id.item_iv_arrow);
        // Deleting a topic asks first, unlike deleting a comment, which needs no confirm.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定删除该帖子"));
        click(confirm.getWindow().getDecorView(), R.id.tv_confirm);
        // Five rows remaining is the count checked once topic 104 is flagged deleted. The stored
        // topic is kept and only marked.
        idleUntil(() -> server.store().topic("104").deleted && feed.getAdapter().getItemCount() == 5);
        assertTrue(server.store().topic("104").deleted);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(feed).contains("今天去海边看日出，分享几张照片"));
    }

    @Test
    public void reportATopic() throws Exception {
        loginAs("1");
        Activity main = startApp();
        click(row(feed(main, EntranceEnum.RECOMMEND), "签合同前一定要看清违约条款"), R.id.item_iv_arrow);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertFalse(menu.findViewById(R.id.tv_edit).isShown());
        click(menu.getWindow().getDecorView(), R.id.tv_report);
        Activity report = next(main);
        assertEquals(ReportActivity.class, report.getClass());
        // Committing with an empty reason is refused: a toast shows and no report reaches the
        // store.
        click(report, R.id.tv_commit);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().reports.size());
        type(report, R.id.et_input_content, "标题党");
        click(report, R.id.tv_commit);
        // The confirm dialog appears only after the report is sent, so its presence is the point
        // where reading the report is valid.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        synchronized (server.store()) {
            Store.Report sent = server.store().reports.get(0);
            // The report's target id, type and reason are joined so that one assertion checks all
            // three.
            assertEquals("102 1 标题党", sent.targetId + " " + sent.type + " " + sent.reason);
        }
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm);
        // Confirming that dialog finishes the report screen.
        assertTrue(report.isFinishing());
        returnTo(main, report);
    }

    @Test
    public void shareATopic() throws Exception {
        loginAs("1");
        Activity main = startApp();
        View row = row(feed(main, EntranceEnum.RECOMMEND), "签合同前一定要看清违约条款");
        click(row, R.id.item_iv_arrow);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        // The share sheet's cancel control must close it without sharing.
        click(share.getWindow().getDecorView(), R.id.tv_cancel_behavior);
        assertFalse(share.isShowing());
        click(row, R.id.item_iv_arrow);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_share);
        // Sharing to a WeChat friend closes the sheet and shows a success toast.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ll_wx_friend);
        assertToast("分享成功");
        assertFalse(share.isShowing());
    }

    @Test
    public void followAndUnfollowFromAPostAProfileAndAFollowList() throws Exception {
        loginAs("1");
        Activity main = startApp();
        RecyclerView recommend = feed(main, EntranceEnum.RECOMMEND);
        View row = row(recommend, "小微企业融资有哪些渠道？");
        click(row, R.id.item_iv_arrow);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's follow entry shows follow or unfollow depending on the current state of the
        // author.
        assertEquals("关注", ((TextView) menu.findViewById(R.id.tv_about)).getText().toString());
        click(menu.getWindow().getDecorView(), R.id.tv_about);
        // The row's model is fetched by content, because its friend field is what the follow
        // updates. If the content were absent, indexOf would give -1 and get would throw.
        CommonModule followed = (CommonModule) ((BaseQuickAdapter<?, ?>) recommend.getAdapter()).getData()
                .get(indexOf(((BaseQuickAdapter<?, ?>) recommend.getAdapter()).getData(), "小微企业融资有哪些渠道？"));
        // getFriend() leaving 0 marks the follow as applied to the model.
        idleUntil(() -> followed.getFriend() != 0);
        assertTrue(server.store().follows("1", "4"));
        click(row, R.id.item_iv_arrow);
        assertEquals("取消关注", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_about)).getText().toString());
        // The menu is closed without a change, so the profile opened next should still show the
        // author as followed.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_cancel);

        click(row, R.id.item_user_iv);
        Activity profile = next(main);
        TextView follow = (TextView) profile.findViewById(R.id.tv_about_status);
        // The status text is waited on because the profile loads from the server after the
        // activity starts.
        idleUntil(() -> follow.getText().toString().equals("已关注"));
        follow.performClick();
        idleUntil(() -> follow.getText().toString().equals("+ 关注"));
        assertFalse(server.store().follows("1", "4"));

        clickText(profile, "关注1");
        View followee = row(follows(profile, FollowEnum.FOLLOW_DETAIL_EXPERT), "陈律师");
        TextView button = (TextView) followee.findViewById(R.id.item_rank_tv);
        // The follow list shows mutual follows with their own label, and tapping it unfollows that
        // user.
        assertEquals("互相关注", button.getText().toString());
        button.performClick();
        idleUntil(() -> button.getText().toString().equals("+ 关注"));
        assertFalse(server.store().follows("1", "2"));
    }

    @Test
    public void aUsersProfilePage() throws Exception {
        loginAs("1");
        Activity main = startApp();
        click(row(feed(main, EntranceEnum.RECOMMEND), "值得收藏"), R.id.item_user_nick_name);
        Activity profile;
        synchronized (server.store()) {
            profile = next(main);
            // chat, add and follow, tapped before the profile is in, wait for it
            click(profile, R.id.ll_start_private);
            click(profile, R.id.ll_add_friend);
            profile.findViewById(R.id.tv_about_status).performClick();
        }
        // None of the taps made before the profile loaded started another activity.
        assertNull(shadowOf(profile).getNextStartedActivity());
        idleUntil(() -> texts(profile.getWindow().getDecorView()).contains("发帖2"));
        List<String> header = texts(profile.getWindow().getDecorView());
        // The header must show the user's name, field, phone and the four tab counts. The message
        // lists everything shown if one is missing.
        for (String shown : new String[]{"王会计", "财税", "13800000003", "发帖2", "回帖1", "关注1", "粉丝1"}) {
            assertTrue(shown + " in " + header, header.contains(shown));
        }
        assertEquals("已关注", ((TextView) profile.findViewById(R.id.tv_about_status)).getText().toString());
        row(list(profile, f -> f instanceof CommonFragment), "个税汇算清缴的三个常见误区");
        clickText(profile, "回帖1");
        row(list(profile, f -> f instanceof CommentFragment), "照片很美");
        clickText(profile, "关注1");
        row(follows(profile, FollowEnum.FOLLOW_DETAIL_EXPERT), "陈律师");
        clickText(profile, "粉丝1");
        row(follows(profile, FollowEnum.FOLLOW_FANS), "林海");

        click(profile, R.id.ll_start_private);
        Activity chat = next(profile);
        assertEquals(ConversationActivity.class, chat.getClass());
        // The chat is opened by a data URI whose targetId query parameter is the profile's user
        // id, 3, the same id that the friend request's "to" field holds below.
        assertEquals("3", chat.getIntent().getData().getQueryParameter("targetId"));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("王会计"));

        click(profile, R.id.ll_add_friend);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_input_message)).setText("王老师您好");
        click(ask.getWindow().getDecorView(), R.id.tv_confirm);
        assertToast("已发送好友请求");
        synchronized (server.store()) {
            Store.Request sent = server.store().requests.get(server.store().requests.size() - 1);
            // The newest request holds from, to, message and an audit flag of 0, read under the
            // store's lock.
            assertEquals("1 3 王老师您好 0", sent.from + " " + sent.to + " " + sent.content + " " + sent.audit);
        }

        click(main, R.id.ll_user_info);
        Activity own = next(main);
        idleUntil(() -> texts(own.getWindow().getDecorView()).contains("林海"));
        // On one's own profile, the chat bar and the follow status are hidden.
        assertFalse("no chat or add-friend bar on one's own page", own.findViewById(R.id.ll_bottom_chat).isShown());
        assertFalse(own.findViewById(R.id.tv_about_status).isShown());
        own.findViewById(R.id.ll_add_friend).performClick();
        // The add-friend view still takes clicks on one's own page, but only answers with a
        // refusal toast.
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** The home feed's list of this tab. */
    static RecyclerView feed(Activity main, EntranceEnum type) {
        // Enum constants are single instances, so == matches the tab. The && keeps fragments of
        // other classes from being asked for their arguments.
        return list(main, f -> f instanceof CommonFragment && f.getArguments().getSerializable("type") == type);
    }

    /** The follow or fans list of a profile page. */
    static RecyclerView follows(Activity profile, FollowEnum type) {
        // Same lookup as feed(), for FollowFansFragment pages keyed by FollowEnum.
        return list(profile, f -> f instanceof FollowFansFragment && f.getArguments().getSerializable("type") == type);
    }

    /** The topic the server stored last. */
    Store.Topic newestTopic() {
        // Reads the last entry of the topic list under the store's lock. It throws if no topic is
        // stored.
        synchronized (server.store()) {
            return server.store().topics.get(server.store().topics.size() - 1);
        }
    }

    /** The list of the first fragment (nested ones included) that matches. */
    static RecyclerView list(Activity activity, Predicate<Fragment> which) {
        // The activity must be a FragmentActivity, or the cast throws.
        Fragment found = find(((FragmentActivity) activity).getSupportFragmentManager(), which);
        assertTrue("no such fragment", found != null);
        // The matched fragment's view must contain R.id.recyclerView. The cast assumes that view
        // is a RecyclerView.
        return (RecyclerView) found.getView().findViewById(R.id.recyclerView);
    }

    static Fragment find(FragmentManager manager, Predicate<Fragment> which) {
        for (Fragment f : manager.getFragments()) {
            // Depth-first in the manager's order: a matching fragment is returned before its
            // children are searched, and otherwise its child manager is searched before the next
            // sibling.
            Fragment found = which.test(f) ? f : find(f.getChildFragmentManager(), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int indexOf(List<?> data, String content) {
        for (int i = 0; i < data.size(); i++) {
            // Every item must be a CommonModule. Calling equals on the wanted text means a null
            // content simply does not match. The first match wins, and no match gives -1.
            if (content.equals(((CommonModule) data.get(i)).getContent())) {
                return i;
            }
        }
        return -1;
    }
}
