/*
 * Checks rules of the shared UI parts through the real screens: the main screen's bottom bar, the
 * action sheet behind each row's more button, and post text with emoji images and an author
 * prefix. Each test starts from the launcher with startApp, after loginAs when it needs a user,
 * and reads the screen through the base class's shown, row and idleUntil helpers. The sheet helper
 * opens a sheet and then cancels it, so the next call reads a new latest dialog rather than the
 * one before.
 */
package com.fennoto.sealove;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fennoto.sealove.component.BottomNavigatorBar;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.ui.home.ExpertDetailActivity;
import com.fennoto.sealove.ui.home.TopicDetailActivity;
import com.fennoto.sealove.ui.mine.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the UI parts hold that the jobs rest on, through the real screens.
 */
public class PartsRulesTest extends ServerTestBase {

    /**
     * With nobody logged in, tapping the message tab starts the login screen instead of switching
     * tabs, so home stays the selected tab. A flood of incoming messages must show as the capped
     * text rather than the raw count.
     */
    @Test
    public void mainBarLetsTheHostRefuseATabAndCapsTheUnreadCount() throws Exception {
        Activity main = startApp();
        assertTrue(main.findViewById(R.id.bottom_navigator_bar) instanceof BottomNavigatorBar);
        assertNotNull("emoji panel inflated", main.findViewById(R.id.emj_container).findViewById(R.id.bar_edit_text));
        main.findViewById(R.id.ll_message_tab).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(main.findViewById(R.id.ll_message_tab).isSelected());
        assertTrue(main.findViewById(R.id.ll_home_tab).isSelected());

        // a sender whose chat no earlier test left open (an open chat keeps its unread count at 0)
        for (int i = 0; i < 100; i++) {
            // One hundred private messages from one sender, more than the badge can show as a
            // plain number.
            RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "99", "99", TextMessage.obtain("hi"));
        }
        TextView unread = (TextView) main.findViewById(R.id.seal_num);
        idleUntil(() -> unread.getText().toString().equals("99+"));
        assertEquals("99+", unread.getText().toString());
        assertTrue(unread.isShown());
    }

    @Test
    public void sheetsOfferEditAndDeleteForOwnPostsAndCommentsElseFollowAndReport() throws Exception {
        loginAs("1");
        Activity main = startApp();
        // Logged in as user 1, that user's own post offers edit and delete, while another user's
        // post offers unfollow and report. Items are joined by single spaces in their shown order.
        assertEquals("分享 编辑 删除 取消", sheet(main, "今天去海边看日出，分享几张照片"));
        assertEquals("取消关注 举报 分享 取消", sheet(main, "签合同前一定要看清违约条款"));

        row(main, "签合同前一定要看清违约条款").performClick();
        Activity detail = next(main);
        assertEquals(TopicDetailActivity.class, detail.getClass());
        TitleView title = (TitleView) detail.findViewById(R.id.title_view);
        assertEquals("详情", ((TextView) title.findViewById(R.id.tv_title_view)).getText().toString());
        assertNotNull("emoji panel inflated", detail.findViewById(R.id.emj_container).findViewById(R.id.bar_edit_text));
        // On the detail screen the comment sheets follow the same split, by the comment's author,
        // with fewer items than a feed row.
        assertEquals("编辑 删除 取消", sheet(detail, "学习了，谢谢分享"));
        assertEquals("举报 取消", sheet(detail, "不客气，有问题可以私聊"));
    }

    @Test
    public void postTextShowsEmojiImagesAndTheAuthorPrefixAndThePanelInsertsEmoji() throws Exception {
        // Topic 102 is given one emoji code that becomes an image and one that does not, before
        // the app loads the feed.
        synchronized (server.store()) {
            server.store().topic("102").content = "看清条款[微笑][未知]";
        }
        loginAs("1");
        Activity main = startApp();
        View row = row(main, "值得收藏");
        Spanned shared = (Spanned) ((TextView) row.findViewById(R.id.item_share_content_tv)).getText();
        // The shared text is the author prefix followed by the raw content, with the codes still
        // present as characters under the spans.
        assertEquals("@陈律师:看清条款[微笑][未知]", shared.toString());
        ImageSpan[] images = shared.getSpans(0, shared.length(), ImageSpan.class);
        assertEquals("only the known code becomes an image", 1, images.length);
        assertEquals(shared.toString().indexOf("[微笑]"), shared.getSpanStart(images[0]));
        // The single image span starts at the first code and ends where the second begins, so it
        // covers exactly the four characters of that code.
        assertEquals(shared.toString().indexOf("[未知]"), shared.getSpanEnd(images[0]));
        ClickableSpan[] author = shared.getSpans(0, 1, ClickableSpan.class);
        // The clickable author span begins at index 0 and stops after the colon of the prefix,
        // which is five characters long.
        assertEquals("@陈律师:".length(), shared.getSpanEnd(author[0]));
        author[0].onClick(row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the prefix opens the author's expert page, passing the author's id (2) as the
        // userId extra.
        assertEquals("2", opened.getStringExtra("userId"));

        // Tapping the row's comment count brings up the comment bar and its emoji panel.
        row.findViewById(R.id.item_message_num).performClick();
        View panel = main.findViewById(R.id.emj_container);
        panel.findViewById(R.id.emotion_button).performClick();
        idleUntil(() -> !shown(panel, GridView.class).isEmpty());
        GridView grid = shown(panel, GridView.class).get(0);
        // Position 0 of the emoji grid inserts its code as text, with an image span over it.
        grid.performItemClick(null, 0, 0);
        EditText bar = (EditText) panel.findViewById(R.id.bar_edit_text);
        assertEquals("[微笑]", bar.getText().toString());
        assertEquals(1, bar.getText().getSpans(0, bar.length(), ImageSpan.class).length);
        // The last grid cell is the delete key; one press removes all four characters of the code,
        // leaving an empty bar.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertEquals("the delete key removes the whole emoji", "", bar.getText().toString());
    }

    /** Taps the "…" of the row with this text and returns the shown items of the sheet; cancels it. */
    private static String sheet(Activity screen, String text) throws Exception {
        // The dialog read here is whichever one was shown most recently, so each tap must open a
        // new sheet.
        row(screen, text).findViewById(R.id.item_iv_arrow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StringBuilder items = new StringBuilder();
        // Only shown TextViews are collected, so items a sheet hides for this post or user do not
        // appear in the result.
        for (TextView item : shown(dialog.getWindow().getDecorView(), TextView.class)) {
            items.append(items.length() == 0 ? "" : " ").append(item.getText());
        }
        // Cancelling closes the sheet, so it cannot sit on top of the screen during later taps or
        // sheet calls.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        return items.toString();
    }
}
