/*
 * Tests the mine tab and the screens it opens — follows, fans, publications, replies, collections,
 * history and the message centre — end to end against the stub server. Every test starts logged in
 * as user 1 through mineTab, which waits for the profile name before returning. Each test drives
 * real views and sometimes starts next screens itself with Robolectric.buildActivity from the
 * recorded intent. It then checks both what the screens show and what server.store() now holds.
 * The private helpers read texts only while shown and find rows by text inside a given page of an
 * activity's pager.
 */
package com.fennoto.sealove.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennoto.sealove.R;
import com.fennoto.sealove.ServerTestBase;
import com.fennoto.sealove.h5.WebViewActivity;
import com.fennoto.sealove.ui.home.PublishActivity;
import com.fennoto.sealove.ui.home.TopicDetailActivity;
import com.fennoto.sealove.ui.mine.MinePublicActivity;
import com.fennoto.sealove.ui.mine.MyReplayActivity;
import com.fennoto.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineJobsTest extends ServerTestBase {

    @Test
    public void theMineTabShowsTheProfileAndReloadsWhenItComesBack() throws Exception {
        Activity main = mineTab();
        assertEquals("13800000001", text(main, R.id.tv_user_phone));
        // These are user 1's topic, fan and follow counts as the seed gives them.
        assertEquals("1 1 2", text(main, R.id.tv_forum_num) + " " + text(main, R.id.tv_fans_num) + " " + text(main, R.id.tv_about_num));
        assertEquals("成为专家", text(main, R.id.tv_being_export));
        assertEquals("6", text(main, R.id.tv_message_unread_count));
        synchronized (server.store()) {
            server.store().sysMsgs.add(sysMsg("509", "<p>新消息</p>"));
        }
        main.findViewById(R.id.ll_home_tab).performClick();
        main.findViewById(R.id.ll_mine_tab).performClick();
        // The tab is left and reopened so that the profile reloads: the unread count goes from 6
        // to 7 with the added message.
        idleUntil(() -> text(main, R.id.tv_message_unread_count).equals("7"));
        assertEquals("7", text(main, R.id.tv_message_unread_count));
    }

    @Test
    public void myFollowsAndFansListTheirThreeTabsAndAFanIsFollowedBack() throws Exception {
        synchronized (server.store()) {
            // User 4 now follows user 1, adding a fan whom user 1 does not follow back.
            Store.Pair fan = new Store.Pair();
            fan.from = "4";
            fan.to = "1";
            server.store().follows.add(fan);
        }
        Activity main = mineTab();
        main.findViewById(R.id.ll_follow).performClick();
        Activity follows = next(main);
        // The first two pages load separately, so both counts are awaited together; the third page
        // is expected to be empty.
        idleUntil(() -> pageTexts(follows, 0, R.id.item_user_name).size() == 2
                && pageTexts(follows, 1, R.id.item_user_name).size() == 2);
        assertEquals("[王会计, 陈律师] [王会计, 陈律师] []", pageTexts(follows, 0, R.id.item_user_name) + " "
                + pageTexts(follows, 1, R.id.item_user_name) + " " + pageTexts(follows, 2, R.id.item_user_name));
        follows.finish();
        main.findViewById(R.id.ll_user_fans).performClick();
        Activity fans = next(main);
        assertEquals("我的粉丝", text(fans, R.id.tv_title_view));
        idleUntil(() -> pageTexts(fans, 0, R.id.item_user_name).size() == 2
                && pageTexts(fans, 1, R.id.item_user_name).size() == 1 && pageTexts(fans, 2, R.id.item_user_name).size() == 1);
        assertEquals("[赵晓, 陈律师] [陈律师] [赵晓]", pageTexts(fans, 0, R.id.item_user_name) + " "
                + pageTexts(fans, 1, R.id.item_user_name) + " " + pageTexts(fans, 2, R.id.item_user_name));
        // The new fan's button offers to follow, while the existing fan shows mutual following.
        assertEquals("[+ 关注, 互相关注]", pageTexts(fans, 0, R.id.item_rank_tv).toString());
        pageRow(fans, 0, "赵晓").findViewById(R.id.item_rank_tv).performClick();
        // Following back changes the button in place, and the store records the follow from 1 to
        // 4.
        idleUntil(() -> pageTexts(fans, 0, R.id.item_rank_tv).get(0).equals("互相关注"));
        assertEquals("[互相关注, 互相关注]", pageTexts(fans, 0, R.id.item_rank_tv).toString());
        assertTrue(server.store().follows("1", "4"));
    }

    @Test
    public void myPublicationIsEditedAndDeletedFromItsMenu() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.ll_mine_public).performClick();
        Activity mine = next(main);
        row(mine, "今天去海边看日出，分享几张照片").findViewById(R.id.item_iv_arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit).performClick();
        // Robolectric records started activities instead of launching them, so the edit screen is
        // built from the recorded intent.
        Intent editIntent = shadowOf(mine).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(PublishActivity.class, editIntent).setup().get();
        type(edit, R.id.et_input_content, "日出照片补充说明");
        edit.findViewById(R.id.tv_right).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("日出照片补充说明", server.store().topic("104").content);
        // The editor's result is handed back by hand so that the publication list reloads and
        // shows the edited text.
        shadowOf(mine).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        row(mine, "日出照片补充说明").findViewById(R.id.item_iv_arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该帖子", ((TextView) confirm.findViewById(R.id.tv_tip)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The row goes only after the server confirms. The store keeps the topic but marks it
        // deleted.
        idleUntil(() -> findRow(mine.getWindow().getDecorView(), "日出照片补充说明") == null);
        assertNull(findRow(mine.getWindow().getDecorView(), "日出照片补充说明"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().topic("104").deleted);
    }

    @Test
    public void myPublicationsAndRepliesShowOneListAfterTheScreenIsRecreated() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.ll_mine_public).performClick();
        // After recreation the container holds a single child; a recreated screen that added its
        // list again would hold two.
        assertOneList(Robolectric.buildActivity(MinePublicActivity.class, started(main)).setup().recreate().get(),
                "今天去海边看日出，分享几张照片");
        main.findViewById(R.id.ll_user_replay).performClick();
        assertOneList(Robolectric.buildActivity(MyReplayActivity.class, started(main)).setup().recreate().get(), "学习了，谢谢分享");
    }

    private static void assertOneList(Activity screen, String row) throws InterruptedException {
        row(screen, row);
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fl_container)).getChildCount());
    }

    @Test
    public void myReplyOpensItsTopicAndIsRepliedTo() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.ll_user_replay).performClick();
        Activity replies = next(main);
        row(replies, "学习了，谢谢分享").findViewById(R.id.item_reply_content).performClick();
        // Tapping the reply's content leaves the list as it was: still the single reply.
        assertEquals(Arrays.asList("学习了，谢谢分享"), texts(replies.getWindow().getDecorView(), R.id.item_reply_content));
        Intent topic = shadowOf(replies).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The topic opened is the one the reply belongs to, passed as key_id.
        assertEquals("102", topic.getStringExtra("key_id"));
        click(row(replies, "学习了，谢谢分享"), R.id.item_ll_behavior);
        idleUntil(() -> replies.findViewById(R.id.bar_edit_text).isShown());
        type(replies, R.id.bar_edit_text, "再补充一句");
        replies.findViewById(R.id.btn_send).performClick();
        row(replies, "再补充一句");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Store.Comment added = server.store().comments.get(server.store().comments.size() - 1);
        // The new comment answers reply 201 on its topic 102.
        assertEquals("1 201 102 再补充一句", added.uid + " " + added.parentId + " " + added.linkId + " " + added.content);
    }

    @Test
    public void myCollectionsShowPostsAndNewsAndANewsRowOpensItsArticle() throws Exception {
        Activity main = mineTab();
        main.findViewById(R.id.ll_user_collect).performClick();
        Activity collect = next(main);
        // Page 0 holds collected topics and page 1 collected news; the news page is awaited
        // because it loads separately.
        idleUntil(() -> pageRow(collect, 1, "金融市场半年回顾") != null);
        assertNotNull(pageRow(collect, 0, "签合同前一定要看清违约条款"));
        pageRow(collect, 1, "金融市场半年回顾").performClick();
        Intent article = shadowOf(collect).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("key_url").contains("id=301&"));
        // A news article is opened with its id both in the URL and in key_collect, so the article
        // screen can show its collect state.
        assertEquals("301", article.getStringExtra("key_collect"));
    }

    @Test
    public void myHistoryIsGroupedByDayAndClearedAfterTheConfirm() throws Exception {
        // The visit is stored in seconds, like the store's timelines, and converted back to
        // milliseconds for formatting.
        long now = System.currentTimeMillis() / 1000;
        synchronized (server.store()) {
            Store.Visit visit = new Store.Visit();
            visit.uid = "1";
            visit.topicId = "103";
            visit.timeline = now;
            server.store().visits.add(visit);
        }
        Activity main = mineTab();
        main.findViewById(R.id.ll_user_his).performClick();
        Activity history = next(main);
        row(history, "小微企业融资有哪些渠道？");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now * 1000));
        String june = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1717223000 * 1000L));
        // Rows are grouped by day: each date header row comes before its visits, newest day first.
        assertEquals(Arrays.asList(today, "小微企业融资有哪些渠道？", june, "签合同前一定要看清违约条款"),
                texts(history.getWindow().getDecorView(), R.id.item_time_tv, R.id.item_content_tv));
        history.findViewById(R.id.tv_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要清空浏览历史？"));
        // The dialog's button is found by its text.
        clickText(confirm.getWindow().getDecorView(), "确定");
        assertToast("浏览历史已清空");
        idleUntil(() -> findRow(history.getWindow().getDecorView(), "小微企业融资有哪些渠道？") == null);
        assertNull(findRow(history.getWindow().getDecorView(), "小微企业融资有哪些渠道？"));
        // Clearing removes every visit of user 1 from the store.
        for (Store.Visit v : server.store().visits) {
            assertFalse(v.uid.equals("1"));
        }
    }

    @Test
    public void aLaterHistoryPageThatComesBackEmptyLeavesTheShownRows() throws Exception {
        synchronized (server.store()) {
            // The 18 extra visits make the history longer than its first page.
            for (int i = 0; i < 18; i++) {
                Store.Visit visit = new Store.Visit();
                visit.uid = "1";
                visit.topicId = "103";
                visit.timeline = 1717300000 + i;
                server.store().visits.add(visit);
            }
        }
        Activity main = mineTab();
        main.findViewById(R.id.ll_user_his).performClick();
        Activity history = next(main);
        row(history, "小微企业融资有哪些渠道？");
        // meanwhile the history shrinks to one page, so the next page comes back empty
        synchronized (server.store()) {
            // The first five visits in the store are removed.
            server.store().visits.subList(0, 5).clear();
        }
        RecyclerView list = shown(history.getWindow().getDecorView(), RecyclerView.class).get(0);
        int shown = list.getAdapter().getItemCount();
        // Scrolling to the last shown row starts the load of the next page, which now comes back
        // empty.
        list.scrollToPosition(shown - 1);
        assertShows(history, "没有更多了");
        // The empty page ends the list with 没有更多了 and leaves the shown rows and their count as
        // they were.
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void theMessageCentreOpensReadsAndDeletesMessagesAndItsCountsFall() throws Exception {
        synchronized (server.store()) {
            server.store().sysMsgs.add(sysMsg("509", "<p>活动通知</p>"));
            Store.Comment onNews = comment("209", "2", "205", "301", "同感");
            // Comment 209 is given type 3, the type this test uses for a comment on news article
            // 301.
            onNews.type = 3;
            server.store().comments.add(onNews);
        }
        Activity main = mineTab();
        main.findViewById(R.id.ll_user_message).performClick();
        Activity centre = next(main);
        // These are the unread counts of the three tabs (system, comments, likes), each read only
        // while shown.
        assertEquals("2 4 2", shownText(centre, R.id.tv_first_unread_count) + " " + shownText(centre, R.id.tv_sed_unread_count)
                + " " + shownText(centre, R.id.tv_thd_unread_count));
        // a system message opened turns read, and the page's count falls
        pageRow(centre, 0, "您的资料已审核通过").performClick();
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("key_url").contains("id=502&"));
        // the page has no comment bar, so a reply link in it opens nothing
        Activity page = Robolectric.buildActivity(WebViewActivity.class, detail).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/?type=reply&replyid=203&tid=104&uid=3&cId=203&"));
        assertFalse(page.findViewById(R.id.emj_container).isShown());
        // The unread dot of the opened message hides once the read is recorded, and tab 0's count
        // drops from 2 to 1.
        idleUntil(() -> !pageRow(centre, 0, "您的资料已审核通过").findViewById(R.id.item_message_status).isShown());
        assertFalse(pageRow(centre, 0, "您的资料已审核通过").findViewById(R.id.item_message_status).isShown());
        assertEquals("1", shownText(centre, R.id.tv_first_unread_count));
        // edit mode: delete with nothing selected, then the selected one
        assertEquals("编辑", shownText(centre, R.id.tv_right));
        centre.findViewById(R.id.tv_right).performClick();
        centre.findViewById(R.id.tv_delete).performClick();
        assertEquals("请先选择要删除的消息", ShadowToast.getTextOfLatestToast());
        // Deleting with nothing selected sends nothing: the seed's three messages and the added
        // one all remain.
        assertEquals(4, server.store().sysMsgs.size());
        pageRow(centre, 0, "活动通知").findViewById(R.id.item_cb).performClick();
        centre.findViewById(R.id.tv_delete).performClick();
        idleUntil(() -> pageRow(centre, 0, "活动通知") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // With no unread left, the badge is hidden, so shownText reads "".
        assertEquals("", shownText(centre, R.id.tv_first_unread_count));
        assertNull(server.store().sysMsgs.stream().filter(m -> m.id.equals("509")).findFirst().orElse(null));
        // comment notices: the page is read, a topic's notice opens the topic, a news one its article
        clickText(centre.findViewById(R.id.slidingTabLayout), "评论");
        // Opening the comment tab marks its notices read on the server; comment 209 serves as the
        // check.
        idleUntil(() -> server.store().comment("209").read);
        assertEquals("", shownText(centre, R.id.tv_sed_unread_count));
        pageRow(centre, 1, "照片很美").performClick();
        // A notice on a topic opens the topic detail with the topic id as key_id.
        assertEquals("104", shadowOf(centre).getNextStartedActivity().getStringExtra("key_id"));
        pageRow(centre, 1, "同感").performClick();
        Intent article = shadowOf(centre).getNextStartedActivity();
        assertTrue(article.getStringExtra("key_url").contains("id=301&"));
        assertEquals("301", article.getStringExtra("key_collect"));
        // a notice is answered through its reply button, and the notices reload (with one that came meanwhile)
        synchronized (server.store()) {
            // This comment arrives after the tab loaded. Seeing it later shows that the notices
            // reloaded after the reply.
            server.store().comments.add(comment("210", "4", "0", "104", "我也想去"));
        }
        click(pageRow(centre, 1, "照片很美"), R.id.item_ll_behavior);
        Activity reply = next(centre);
        type(reply, R.id.et_input_content, "谢谢夸奖");
        reply.findViewById(R.id.tv_right).performClick();
        idleUntil(() -> pageRow(centre, 1, "我也想去") != null);
        assertTrue(reply.isFinishing());
        Store.Comment added = server.store().comments.get(server.store().comments.size() - 1);
        // 照片很美 is comment 203 on topic 104, so the reply stores those as parent and link.
        assertEquals("1 203 104 谢谢夸奖", added.uid + " " + added.parentId + " " + added.linkId + " " + added.content);
        // likes received
        clickText(centre.findViewById(R.id.slidingTabLayout), "赞");
        // Opening the likes tab marks its likes read in the same way as the comments tab.
        idleUntil(() -> server.store().like("2", "104").read);
        assertEquals("", shownText(centre, R.id.tv_thd_unread_count));
        pageRow(centre, 2, "王会计").performClick();
        assertEquals("104", shadowOf(centre).getNextStartedActivity().getStringExtra("key_id"));
        // a like of a comment on a news article opens the article
        pageRow(centre, 2, "这篇资讯很有用").performClick();
        assertEquals("301", shadowOf(centre).getNextStartedActivity().getStringExtra("key_collect"));
    }

    @Test
    public void aMessageCheckedInEditModeStaysCheckedWhileTheListScrolls() throws Exception {
        synchronized (server.store()) {
            for (int i = 10; i < 30; i++) {
                // Twenty more messages (ids 510 to 529), enough for the list to need scrolling.
                server.store().sysMsgs.add(sysMsg("5" + i, "<p>通知" + i + "</p>"));
            }
        }
        Activity main = mineTab();
        main.findViewById(R.id.ll_user_message).performClick();
        Activity centre = next(main);
        RecyclerView list = shown(page(centre, 0).getView(), RecyclerView.class).get(0);
        idleUntil(() -> list.getAdapter().getItemCount() > 10);
        centre.findViewById(R.id.tv_right).performClick();
        later();
        // The top row's view holder is taken after edit mode is on, when the rows show their
        // checkboxes.
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        String checked = text(top, R.id.item_content_tv);
        top.findViewById(R.id.item_cb).performClick();
        // down the list a little at a time, as a finger does, so the rows' views are used again
        for (int i = 0; i < 40; i++) {
            // Half-row steps move the rows off screen gradually, so their views are recycled for
            // later rows. The check must stay with the message, not with the reused view.
            list.scrollBy(0, top.getHeight() / 2);
        }
        list.scrollToPosition(0);
        later();
        centre.findViewById(R.id.tv_delete).performClick();
        // Only the checked message disappears. The store compares its title with the same <p>
        // wrapping that sysMsg stored.
        idleUntil(() -> findRow(list, checked) == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().sysMsgs.stream().noneMatch(m -> m.title.equals("<p>" + checked + "</p>")));
    }

    /** Logs in as the seed's user 1, starts the app and opens the mine tab once the profile is there. */
    private Activity mineTab() throws InterruptedException {
        loginAs("1");
        Activity main = startApp();
        main.findViewById(R.id.ll_mine_tab).performClick();
        // Waiting for the name ensures that the profile request has answered before the tests read
        // the other profile fields.
        idleUntil(() -> text(main, R.id.tv_user_name).equals("林海"));
        assertEquals("林海", text(main, R.id.tv_user_name));
        return main;
    }

    private static Store.SysMsg sysMsg(String id, String title) {
        // The message belongs to user 1. Its read state is left at the store type's default.
        Store.SysMsg m = new Store.SysMsg();
        m.id = id;
        m.uid = "1";
        m.title = title;
        return m;
    }

    private static Store.Comment comment(String id, String uid, String parentId, String linkId, String content) {
        Store.Comment c = new Store.Comment();
        c.id = id;
        c.uid = uid;
        c.parentId = parentId;
        c.linkId = linkId;
        c.content = content;
        // Every comment added this way shares this timeline. The caller sets the type when it
        // matters.
        c.timeline = 1717309000;
        return c;
    }

    /** The text of the view with this id, "" while it is not shown. */
    private static String shownText(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Hidden views read as "", so a zero badge that is hidden compares as empty.
        return view.isShown() ? view.getText().toString() : "";
    }

    /** The row showing this text in the given page of the activity's pager, null if none. */
    private static View pageRow(Activity activity, int page, String text) {
        // Returns null when the page has no such row; await conditions use that to wait for a row
        // to appear or to go away.
        return findRow(page(activity, page).getView(), text);
    }

    /** Texts of the views with this id in the given page of the activity's pager. */
    private static List<String> pageTexts(Activity activity, int page, int id) {
        // Only rows bound to views are read here; rows are not scrolled into view first.
        return texts(page(activity, page).getView(), id);
    }
}
