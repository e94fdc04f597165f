/*
 * Drives the app's home screens end to end under Robolectric against the stub server. Each test
 * seeds or edits server.store() while holding its lock, starts the app, then taps, types, scrolls
 * and pulls through the real views. It waits with await until the UI or the store reaches the
 * expected state, then asserts. The static helpers at the end find list rows by scrolling them
 * into view first, read texts and drawable resources, and fake the pull gesture that starts a
 * refresh. They are package-visible and stateless, so the lambdas passed to await can call them
 * freely.
 */
package com.fennoto.sealove.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoto.applib.GalleryActivity;
import com.fennoto.applib.base.TipDialog;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.ServerTestBase;
import com.fennoto.sealove.h5.WebViewActivity;
import com.fennoto.sealove.ui.home.PublishActivity;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7, first half: the home feed, its top bar, experts, rank list, search, topic detail, likes,
 * collections and comments, each from the app's start against the stub server.
 */
public class HomeJobsTest extends ServerTestBase {

    @Test
    public void browseTheHomeFeedByTabPullAndLoadMore() throws Exception {
        // The six seeded topics plus these fourteen make twenty in the recommend feed. Each one is
        // inserted at index 0, so the store holds the last one added ("旧帖13") first.
        synchronized (server.store()) {
            for (int i = 0; i < 14; i++) {
                server.store().topics.add(0, topic("旧帖" + i, "1"));
            }
        }
        Activity main = startApp();
        RecyclerView recommend = list(page(main, 1));
        // The first page stops at 15 of the 20 topics.
        await(() -> rows(recommend) == 15);
        assertEquals(content("102"), text(row(recommend, 0), R.id.item_content_tv));
        // Position 15 is one past the 15 data rows. Asking for its view scrolls the list to its
        // end, which is what starts the load of the next page.
        row(recommend, 15);
        // The second page adds the remaining 5 topics: 15 + 5 = 20.
        await(() -> rows(recommend) == 20);
        assertEquals("旧帖13", text(row(recommend, 19), R.id.item_content_tv));

        synchronized (server.store()) {
            server.store().topics.add(topic("刚发的帖子", "1"));
        }
        // Scrolling back to the top comes first because SwipeRefreshLayout only starts a refresh
        // when its child cannot scroll further up.
        row(recommend, 0);
        pull(page(main, 1).getView().findViewById(R.id.refresh_view));
        // A refresh replaces the list with a fresh first page of 15 rather than appending to the
        // 20 already shown. The topic just added shows as the second row.
        await(() -> rows(recommend) == 15);
        assertEquals("刚发的帖子", text(row(recommend, 1), R.id.item_content_tv));

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        clickText(main.findViewById(R.id.slidingTabLayout), "云金融");
        // Tab positions in the pager are the ones page(main, n) is called with below: 云金融 is 2,
        // 云法律 3, 云财税 4.
        assertEquals(2, pager.getCurrentItem());
        // Only the first two rows are compared; the two-element lists below cover the whole page
        // of their tab.
        assertEquals(Arrays.asList(content("104"), content("103")), contents(list(page(main, 2))).subList(0, 2));
        clickText(main.findViewById(R.id.slidingTabLayout), "云法律");
        assertEquals(Arrays.asList(content("102"), content("105")), contents(list(page(main, 3))));
        clickText(main.findViewById(R.id.slidingTabLayout), "云财税");
        assertEquals(Arrays.asList(content("106"), content("101")), contents(list(page(main, 4))));

        clickText(main.findViewById(R.id.slidingTabLayout), "关注");
        // A guest tapping 关注 is sent to login, and the pager stays on the last tab it showed (4)
        // instead of switching.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals(4, pager.getCurrentItem());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a guest is told no login expired", dialog instanceof TipDialog);
        }
        loginAs("1");
        // Once logged in, the same tab switches the pager to page 0, the followed feed. It is
        // pulled to refresh so that it loads with the login's token.
        clickText(main.findViewById(R.id.slidingTabLayout), "关注");
        assertEquals(0, pager.getCurrentItem());
        pull(page(main, 0).getView().findViewById(R.id.refresh_view));
        await(() -> rows(list(page(main, 0))) == 4);
        assertEquals(Arrays.asList(content("102"), content("106"), content("105"), content("101")), contents(list(page(main, 0))));
    }

    @Test
    public void topBarCountersShowTheServersNumbersAndOpenTheirPages() throws Exception {
        synchronized (server.store()) {
            server.store().homeBar.get("certification").number = "33";
        }
        Activity main = startApp();
        // The counter is read through its TextView because the bar fills in asynchronously. The
        // edited "certification" entry shows in the third slot, and the first slot shows the
        // seed's 128.
        TextView third = (TextView) main.findViewById(R.id.tv_home_top3);
        await(() -> third.getText().toString().equals("33"));
        assertEquals("128", ((TextView) main.findViewById(R.id.tv_home_top1)).getText().toString());
        main.findViewById(R.id.ll_home_top3).performClick();
        Intent page = started(main);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page opened comes from the bar entry on the server, carried in the intent's KEY_URL
        // extra.
        assertEquals("https://www.portal.example/hqzy_m/otherPage.html?id=3", page.getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test
    public void expertsByCategory() throws Exception {
        Activity main = startApp();
        clickText(main.findViewById(R.id.slidingTabLayout), "专家");
        // The 专家 tab is page 5. With no category chosen its list holds the two seeded experts.
        Fragment experts = page(main, 5);
        RecyclerView list = list(experts);
        await(() -> rows(list) == 2);
        assertEquals(Arrays.asList("陈律师", "王会计"), textsOfEveryRow(list, R.id.item_user_name));

        // Opening the category panel shows a list whose first row, 全部, stands for no filter. Row 3
        // is therefore the third real category, 财税.
        experts.getView().findViewById(R.id.ll_open_list).performClick();
        assertTrue(experts.getView().findViewById(R.id.ll_category_list).isShown());
        RecyclerView categories = (RecyclerView) experts.getView().findViewById(R.id.recycle_category);
        assertEquals(Arrays.asList("全部", "金融", "法律", "财税"), textsOfEveryRow(categories, R.id.item_title_tv));
        row(categories, 3).performClick();
        // Choosing a category reloads the list with only the matching expert. It also sets
        // tv_limit_text to the category and closes the panel, as the next lines check.
        await(() -> rows(list) == 1);
        assertEquals(Arrays.asList("王会计"), textsOfEveryRow(list, R.id.item_user_name));
        assertEquals("财税", ((TextView) experts.getView().findViewById(R.id.tv_limit_text)).getText().toString());
        assertFalse(experts.getView().findViewById(R.id.ll_category_list).isShown());
    }

    @Test
    public void rankListRowOpensTheArticle() throws Exception {
        loginAs("1");
        Activity main = startApp();
        clickText(main.findViewById(R.id.slidingTabLayout), "排行榜");
        // The 排行榜 tab is page 6. Its rows are the three seeded news articles, and item_click_tv
        // shows the server's click count.
        RecyclerView list = list(page(main, 6));
        await(() -> rows(list) == 3);
        assertEquals(Arrays.asList("新公司法要点解读", "金融市场半年回顾", "增值税改革最新进展"), textsOfEveryRow(list, R.id.item_title_tv));
        assertEquals("560", text(row(list, 0), R.id.item_click_tv));

        Activity article;
        // The row click, the start of the article and the first menu tap all happen while this
        // test holds the store's lock. The tap therefore comes before the article has its collect
        // state.
        synchronized (server.store()) {
            row(list, 0).performClick();
            article = next(main);
            // the menu, tapped before the article's collect state is in, waits for it
            click(article, R.id.iv_right_drawable);
        }
        assertEquals(WebViewActivity.class, article.getClass());
        WebView web = (WebView) article.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // When logged in, the loaded page URL carries the article's id and then the current login
        // token as a query value.
        assertTrue(url, url.startsWith("https://www.portal.example/hqzy_m/informationDetails.html?id=302&hqzy_token="
                + UserInfoManager.getInstance().getToken()));
        // The menu is tapped again on each poll until one of the taps shows the popup. The first
        // tap may only have queued behind the collect state.
        await(() -> {
            article.findViewById(R.id.iv_right_drawable).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != null && menu.isShowing();
        });

        // a reply link of the page answers the comment it names
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/?type=reply&replyid=205&tid=301&uid=1&cId=9&");
        // The reply link opens the comment bar instead of being loaded in the WebView.
        await(() -> article.findViewById(R.id.bar_edit_text).isShown());
        type(article, R.id.bar_edit_text, "补充一点");
        article.findViewById(R.id.btn_send).performClick();
        // After the reply is posted, the activity asks the page to reload its list through a
        // javascript: URL, which becomes the WebView's last loaded URL.
        await(() -> "javascript:ReloadList()".equals(shadowOf(web).getLastLoadedUrl()));
        synchronized (server.store()) {
            Store.Comment reply = server.store().comments.get(server.store().comments.size() - 1);
            // The stored reply takes its parentId from the link's replyid.
            assertEquals("205 补充一点", reply.parentId + " " + reply.content);
        }

        // a long-pressed picture is saved and handed to the media scanner as a file
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                RuntimeEnvironment.getApplication().getString(R.string.base_url) + "files/p1.png"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertToast("保存成功");
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        // The saved picture is announced to the media scanner with a file: URI rather than a
        // content: one.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file", scan.getData().getScheme());
    }

    @Test
    public void searchWithHotWordsAndHistory() throws Exception {
        loginAs("1");
        Activity main = startApp();
        // Waiting for the feed first ensures that the main screen has finished loading before the
        // search box is tapped.
        await(() -> rows(list(page(main, 1))) > 0);
        main.findViewById(R.id.et_input_content).performClick();
        Activity search = next(main);
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.recycler_view_hot);
        RecyclerView history = (RecyclerView) search.findViewById(R.id.recycler_view_his);
        // Hot words and the user's history load separately, so both counts are awaited together.
        await(() -> rows(hot) == 3 && rows(history) == 2);
        assertEquals(Arrays.asList("个税", "合同", "融资"), textsOfEveryRow(hot, R.id.item_tv_tag));
        assertEquals(Arrays.asList("合同", "融资"), textsOfEveryRow(history, R.id.item_tv_tag));

        EditText box = (EditText) search.findViewById(R.id.et_input_content);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.fl_container).findViewById(R.id.recyclerView);
        box.setText("违约");
        // The send action on the keyboard runs the search. Only topic 102 matches, and the
        // hot-word and history panel hides while results show.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> rows(results) == 1);
        assertEquals(Arrays.asList(content("102")), contents(results));
        assertFalse(search.findViewById(R.id.sc_search_layout).isShown());

        box.setText("");
        // An empty query still searches and returns all six seeded topics.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> rows(results) == 6);

        box.requestFocus();
        // Focusing the box brings the panel back, which makes the delete icon reachable.
        assertTrue(search.findViewById(R.id.sc_search_layout).isShown());
        search.findViewById(R.id.iv_delete).performClick();
        // Clearing history empties the list and removes every search of user 1 from the store.
        await(() -> rows(history) == 0);
        synchronized (server.store()) {
            for (Store.Search s : server.store().searches) {
                assertFalse("cleared: " + s.text, s.uid.equals("1"));
            }
        }
    }

    @Test
    public void topicDetailWithPicturesForwardsAndCommentPages() throws Exception {
        synchronized (server.store()) {
            // The 15 older comments on topic 102 join its 2 seeded ones, so the detail counts
            // 评论17.
            for (int i = 0; i < 15; i++) {
                server.store().comments.add(0, comment("102", "早先的评论" + i));
            }
        }
        Activity main = startApp();
        RecyclerView feed = list(page(main, 1));
        await(() -> rows(feed) > 0);
        row(feed, 0).findViewById(R.id.item_content_tv).performClick();
        Activity detail = next(main);
        TextView nick = (TextView) detail.findViewById(R.id.item_user_nick_name);
        // The detail fills in asynchronously; once the author's nickname is in, the rest of the
        // header is in too.
        await(() -> nick.getText().toString().equals("陈律师"));
        assertEquals(content("102"), ((TextView) detail.findViewById(R.id.item_content_tv)).getText().toString());
        assertEquals("转发1", ((TextView) detail.findViewById(R.id.tv_forward_tv)).getText().toString());
        assertEquals("评论17", ((TextView) detail.findViewById(R.id.tv_comment_num)).getText().toString());

        GridView pictures = (GridView) detail.findViewById(R.id.item_content_gv);
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping the second picture opens the gallery at index 1 with the full URL list, so the
        // picture shown is the second URL.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent gallery = started(detail);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("key_position", -1));
        assertTrue(gallery.getStringArrayListExtra("key_urls").get(1).endsWith("p3.png"));

        ViewPager tabs = (ViewPager) detail.findViewById(R.id.viewPager);
        // Tab 1 of the detail's pager is the comment list; tab 0 is the forwards.
        RecyclerView comments = list(((FragmentPagerAdapter) tabs.getAdapter()).getItem(1));
        // The first page holds 15 of the 17 comments, newest first. Its top row quotes the comment
        // it replies to in tv_parent_content.
        await(() -> rows(comments) == 15);
        View newest = row(comments, 0);
        assertEquals("不客气，有问题可以私聊", text(newest, R.id.item_reply_content));
        assertTrue(text(newest, R.id.tv_parent_content).contains("学习了，谢谢分享"));
        // the detail's own 评论 replies to the topic: its rows have no reply button
        assertFalse(newest.findViewById(R.id.item_ll_behavior).isShown());
        // As in the feed test, position 15 is one past the page's data, and asking for it loads
        // the last 2 comments.
        row(comments, 15);
        await(() -> rows(comments) == 17);
        assertEquals("早先的评论14", text(row(comments, 16), R.id.item_reply_content));

        detail.findViewById(R.id.ll_forward).performClick();
        // Tapping the forward counter switches the pager to the forwards tab (0).
        assertEquals(0, tabs.getCurrentItem());
        RecyclerView forwards = list(((FragmentPagerAdapter) tabs.getAdapter()).getItem(0));
        assertEquals(Arrays.asList("值得收藏"), textsOfEveryRow(forwards, R.id.item_reply_content));
        assertEquals("王会计", text(row(forwards, 0), R.id.item_user_nick_name));
        // 王会计 is an expert
        assertTrue(row(forwards, 0).findViewById(R.id.item_iv_expert).isShown());
    }

    @Test
    public void likeAndUnlikeFromTheFeedAndTheDetail() throws Exception {
        Activity main = startApp();
        RecyclerView feed = list(page(main, 1));
        // All six seeded topics are in. Row 4 is topic 103, which the store checks below refer to.
        await(() -> rows(feed) == 6);
        row(feed, 4).findViewById(R.id.item_support_ll).performClick();
        // A guest's like is refused before any request: the login screen opens.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        loginAs("1");
        row(feed, 4).findViewById(R.id.item_support_ll).performClick();
        // A like updates the row's count in place, from no likes to 1.
        await(() -> text(row(feed, 4), R.id.item_support_num).equals("1"));
        synchronized (server.store()) {
            assertNotNull(server.store().like("1", "103"));
        }

        row(feed, 4).findViewById(R.id.item_content_tv).performClick();
        Activity detail = next(main);
        TextView count = (TextView) detail.findViewById(R.id.tvSupportNum);
        await(() -> count.getText().toString().equals("1"));
        detail.findViewById(R.id.ll_support).performClick();
        // Undoing the only like shows the word 赞 instead of a zero count.
        await(() -> count.getText().toString().equals("赞"));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertNull(server.store().like("1", "103"));
        }
    }

    @Test
    public void collectAndUncollectFromTheFeedAndTheDetail() throws Exception {
        Activity main = startApp();
        RecyclerView feed = list(page(main, 1));
        await(() -> rows(feed) == 6);
        row(feed, 4).findViewById(R.id.item_collect_ll).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());

        loginAs("1");
        row(feed, 4).findViewById(R.id.item_collect_ll).performClick();
        // The collect icon is compared by the resource id its drawable came from, which switches
        // to icon_collect_click once the server accepts.
        await(() -> image(row(feed, 4), R.id.item_collect_iv) == R.mipmap.icon_collect_click);
        synchronized (server.store()) {
            // The last argument 1 is passed as it stands; these calls look up user 1's collection
            // of topic 103.
            assertNotNull(server.store().collect("1", "103", 1));
        }

        row(feed, 4).findViewById(R.id.item_content_tv).performClick();
        Activity detail = next(main);
        // The detail's icon reflects the same stored collection when the detail opens.
        await(() -> image(detail.getWindow().getDecorView(), R.id.iv_collect) == R.mipmap.icon_collect_click);
        detail.findViewById(R.id.item_collect_ll).performClick();
        // Uncollecting in the detail reverses it, both in the icon and in the store.
        await(() -> image(detail.getWindow().getDecorView(), R.id.iv_collect) == R.mipmap.icon_collect_default);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertNull(server.store().collect("1", "103", 1));
        }
    }

    @Test
    public void commentOnATopicAndReplyToAComment() throws Exception {
        loginAs("1");
        Activity main = startApp();
        RecyclerView feed = list(page(main, 1));
        await(() -> rows(feed) == 6);
        // The followed feed (page 0) is loaded as well so that its first row's comment count can
        // be captured before commenting.
        RecyclerView followed = list(page(main, 0));
        await(() -> rows(followed) == 4);
        String otherCount = text(row(followed, 0), R.id.item_message_num);
        // The comment icon on a feed row opens the main screen's own comment bar for that topic.
        row(feed, 3).findViewById(R.id.item_message_num).performClick();
        EditText bar = (EditText) main.findViewById(R.id.bar_edit_text);
        bar.setText("   ");
        main.findViewById(R.id.btn_send).performClick();
        // Input that is only spaces is rejected before sending. The toast text ends in a space.
        assertEquals("请输入内容 ", ShadowToast.getTextOfLatestToast());
        bar.setText("日出真美");
        main.findViewById(R.id.btn_send).performClick();
        // Row 3 is topic 102, with 2 seeded comments; one more makes 3.
        await(() -> text(row(feed, 3), R.id.item_message_num).equals("3"));

        row(feed, 3).findViewById(R.id.item_content_tv).performClick();
        Activity detail = next(main);
        TextView count = (TextView) detail.findViewById(R.id.tv_comment_num);
        await(() -> count.getText().toString().equals("评论3"));
        detail.findViewById(R.id.tv_message_num).performClick();
        // Tapping the detail's comment count shows the emoji container with the comment bar.
        assertTrue(detail.findViewById(R.id.emj_container).isShown());
        type(detail, R.id.bar_edit_text, "再看一次");
        detail.findViewById(R.id.btn_send).performClick();
        await(() -> count.getText().toString().equals("评论4"));
        // the feed's row of the topic counts the comment, another list's row does not
        assertEquals("4", text(row(feed, 3), R.id.item_message_num));
        assertEquals(otherCount, text(row(followed, 0), R.id.item_message_num));
        RecyclerView comments = list(((FragmentPagerAdapter) ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter()).getItem(1));
        await(() -> rows(comments) == 4);
        // The list shows newest first, so the detail's comment precedes the one sent from the
        // feed.
        assertEquals(Arrays.asList("再看一次", "日出真美"), textsOfEveryRow(comments, R.id.item_reply_content).subList(0, 2));

        // the author's profile lists his replies, each with a reply button
        detail.findViewById(R.id.item_user_iv).performClick();
        Activity profile = next(detail);
        // The profile's pager gets its adapter only after the profile loads, so it is awaited
        // before asking for its tab 1.
        await(() -> ((ViewPager) profile.findViewById(R.id.viewPager)).getAdapter() != null);
        RecyclerView replies = list(((FragmentPagerAdapter) ((ViewPager) profile.findViewById(R.id.viewPager)).getAdapter()).getItem(1));
        await(() -> rows(replies) > 0);
        // The seeded reply 201 is found by its text, because its position in the list is not
        // fixed.
        int earlier = textsOfEveryRow(replies, R.id.item_reply_content).indexOf("学习了，谢谢分享");
        // The reply button opens the profile's append control, and that control opens
        // PublishActivity for the answer.
        click(row(replies, earlier), R.id.item_ll_behavior);
        profile.findViewById(R.id.iv_append).performClick();
        Activity publish = next(profile);
        assertEquals(PublishActivity.class, publish.getClass());
        type(publish, R.id.et_input_content, "欢迎常来");
        publish.findViewById(R.id.tv_right).performClick();
        // The publish screen finishes once the server accepts. The reply it stored answers comment
        // 201 on topic 102.
        await(publish::isFinishing);
        synchronized (server.store()) {
            Store.Comment reply = server.store().comments.get(server.store().comments.size() - 1);
            assertEquals("欢迎常来", reply.content);
            assertEquals("201", reply.parentId);
            assertEquals("102", reply.linkId);
        }
        // The profile's list reloads afterwards and shows the new reply.
        await(() -> textsOfEveryRow(replies, R.id.item_reply_content).contains("欢迎常来"));
    }

    @Test
    public void searchOnTheRankTabShowsTheListOnce() throws Exception {
        Activity main = startApp();
        clickText(main.findViewById(R.id.slidingTabLayout), "排行榜");
        main.findViewById(R.id.et_input_content).performClick();
        Activity search = next(main);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.fl_container).findViewById(R.id.recyclerView);
        // Opened from the rank tab, search already lists the three articles before any query.
        await(() -> rows(results) == 3);
        EditText box = (EditText) search.findViewById(R.id.et_input_content);
        box.setText("公司法");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waiting for the loading dialog to close ensures that the search has finished before rows
        // are counted.
        await(() -> !loading.isShowing());
        // The count is still 3 after a search that matches, so the results replace the shown list
        // instead of adding to it.
        assertEquals(3, rows(results));
    }

    // ---- helpers ----

    private Store.Topic topic(String content, String type) {
        Store.Topic t = new Store.Topic();
        // Ids come from the store so they do not collide with seeded ones. Author "4" and the
        // fixed timeline are shared by every added topic.
        t.id = server.store().newId();
        t.uid = "4";
        t.type = type;
        t.content = content;
        t.timeline = 1717000000;
        return t;
    }

    private Store.Comment comment(String topicId, String content) {
        Store.Comment c = new Store.Comment();
        // Like topic(), but the author is user 3 and the comment answers the topic directly (no
        // parentId).
        c.id = server.store().newId();
        c.uid = "3";
        c.linkId = topicId;
        c.content = content;
        c.timeline = 1717000000;
        return c;
    }

    private String content(String topicId) {
        // The text is read under the store's lock, so assertions compare with the server's current
        // content instead of a copy.
        synchronized (server.store()) {
            return server.store().topic(topicId).content;
        }
    }

    /** Lets the app run until done answers true, and fails if it never does. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // idleUntil can return with done still false, so the final check is what fails the test.
        idleUntil(done);
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
    }

    /** Rows of data in the list. */
    static int rows(RecyclerView list) {
        // This counts the adapter's data items. Load-more footers and other extra views are not
        // counted, so row(list, rows(list)) reaches past the data.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Scrolls the list to this row and returns it as shown. */
    static View row(RecyclerView list, int position) {
        // Rows off screen have no view holder until scrolled to, and the holder appears only after
        // layout runs, hence the wait.
        list.scrollToPosition(position);
        try {
            idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        } catch (InterruptedException e) {
            // Rethrown unchecked so that this helper can be called from the BooleanSupplier
            // lambdas passed to await.
            throw new AssertionError(e);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of this view in every row. */
    static List<String> textsOfEveryRow(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // rows(list) is read again on each pass and row() scrolls to every index, so off-screen
        // rows are included.
        for (int i = 0; i < rows(list); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    static List<String> contents(RecyclerView feed) {
        return textsOfEveryRow(feed, R.id.item_content_tv);
    }

    static int image(View root, int id) {
        // The result is the resource id the ImageView's current drawable was created from, so it
        // can be compared with R.mipmap constants.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Pulls the list down far enough to refresh; the spinner's move into place ends in a drawn frame, which
     * Robolectric does not draw, so its end is called as that frame would.
     */
    static void pull(View refresh) throws Exception {
        long now = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The finger moves from y 20 to y 900 in 40-pixel steps, far enough past the refresh
        // threshold.
        for (int y = 40; y <= 900; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 900, 0));
        // The refresh must already be running here; the reflective calls below only finish the
        // spinner's move.
        assertTrue(((SwipeRefreshLayout) refresh).isRefreshing());
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        ViewGroup layout = (ViewGroup) refresh;
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only the non-list children, the spinner among them, get the animation end. The list
            // itself is left alone.
            if (!(layout.getChildAt(i) instanceof RecyclerView)) {
                end.invoke(layout.getChildAt(i));
            }
        }
    }
}
