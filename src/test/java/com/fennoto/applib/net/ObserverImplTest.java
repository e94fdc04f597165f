/*
 * Each test builds a recording view, wires the real presenter to it and fires a request, then
 * waits with idleUntil for the view's events or data before asserting. The stub server's store
 * supplies accounts, tokens and comments. Tests change that store directly to create expired
 * logins or extra rows.
 */
package com.fennoto.applib.net;

import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.sealove.ServerTestBase;
import com.fennoto.sealove.presenter.detail.DetailContract;
import com.fennoto.sealove.presenter.detail.DetailPresenter;
import com.fennoto.sealove.presenter.mine.MineContract;
import com.fennoto.sealove.presenter.mine.MinePresenter;
import com.fennoto.sealove.presenter.splash.SplashContract;
import com.fennoto.sealove.presenter.splash.SplashPresenter;
import com.fennoto.sealove.ui.enter.CommentEnum;
import com.fennoto.stubserver.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules every screen's requests rest on: ObserverImpl's branches, list paging and the start's login check,
 * through the real presenters, Retrofit and the stub server.
 */
public class ObserverImplTest extends ServerTestBase {

    /**
     * Records showUserInfo as a "userInfo" event and keeps the model so the test can check its
     * fields.
     */
    static class MineView extends RecordingView<MineContract.Presenter> implements MineContract.View {
        UserInfoModel info;

        public void showUserInfo(UserInfoModel info) {
            this.info = info;
            events.add("userInfo");
        }
    }

    static class DetailView extends RecordingView<DetailContract.Presenter> implements DetailContract.View {
    }

    /**
     * The splash test waits on "checkEnd" and then asserts that it was the only event.
     */
    static class SplashView extends RecordingView<SplashContract.Presenter> implements SplashContract.View {
        public void checkEnd() {
            events.add("checkEnd");
        }
    }

    @Test
    public void observerBranches() throws Exception {
        MineView mine = new MineView();
        // Constructing the presenter is enough, because it becomes mine.presenter, which the next
        // lines use.
        new MinePresenter(mine);
        loginAs("1");
        mine.presenter.getUserInfo();
        idleUntil(() -> !mine.events.isEmpty());
        assertEquals("userInfo", mine.events.get(0));
        // The expected phone number belongs to stub account "1", logged in above.
        assertEquals("13800000001", mine.info.getPhone());

        // an expired login: the server no longer knows the token
        server.store().tokens.clear();
        mine.events.clear();
        mine.presenter.getUserInfo();
        // With its token gone from the store, the same request must end in a "conflict" event
        // rather than in user data.
        idleUntil(() -> mine.events.contains("conflict"));
        assertTrue(mine.events.toString(), mine.events.contains("conflict"));

        // a failure code: its message reaches the view
        DetailView detail = new DetailView();
        new DetailPresenter(detail);
        // Topic 99999 is expected to be unknown to the store, so the server answers with a failure
        // code; the event must carry its message, not "error:null".
        detail.presenter.getTopicDetail("99999");
        idleUntil(() -> !detail.events.isEmpty());
        assertTrue(detail.events.toString(), detail.events.get(0).startsWith("error:"));
        assertFalse(detail.events.get(0).equals("error:null"));

        // no server: the network is reported unavailable
        server.stop();
        detail.events.clear();
        // With the server stopped, even a known topic id becomes a connection failure, reported as
        // "netUnavailable".
        detail.presenter.getTopicDetail("101");
        idleUntil(() -> !detail.events.isEmpty());
        assertEquals("netUnavailable", detail.events.get(0));
    }

    @Test
    public void pagingStopsAfterTheLastPage() throws Exception {
        Store store = server.store();
        // Rows go in under the store's lock while the server is running.
        synchronized (store) {
            for (int i = 0; i < 16; i++) {
                Store.Comment c = new Store.Comment();
                c.id = store.newId();
                c.uid = "2";
                c.linkId = "103";
                c.content = "comment " + i;
                // Distinct timelines give the 16 rows a fixed order.
                c.timeline = 1_700_000_000L + i;
                store.comments.add(c);
            }
        }
        DetailView view = new DetailView();
        new DetailPresenter(view);
        view.presenter.getDetailList("103", 1, CommentEnum.TOPIC_DETAIL);
        idleUntil(() -> !view.data.isEmpty());
        BaseListModule<?> first = (BaseListModule<?>) view.data.get(0);
        // Sixteen rows at 15 per page: page 1 is full and reports more, and page 2 gets the
        // remainder and reports none.
        assertEquals(15, first.getList().size());
        assertTrue(first.hasMore(1));

        view.presenter.getDetailList("103", 2, CommentEnum.TOPIC_DETAIL);
        idleUntil(() -> view.data.size() > 1);
        BaseListModule<?> second = (BaseListModule<?>) view.data.get(1);
        assertFalse(second.getList().isEmpty());
        assertFalse(second.hasMore(2));
    }

    @Test
    public void splashKeepsAValidLoginAndClearsAStaleOne() throws Exception {
        SplashView view = new SplashView();
        new SplashPresenter(view);
        loginAs("1");
        view.presenter.getUserInfo();
        idleUntil(() -> view.events.contains("checkEnd"));
        assertTrue(UserInfoManager.getInstance().isLogin());

        // Replaces only the locally saved token, so the server no longer recognises the saved
        // login.
        UserInfoManager.getInstance().saveUserInfo(UserInfoManager.getInstance().getUserInfo(), "stale-token");
        view.events.clear();
        view.presenter.getUserInfo();
        idleUntil(() -> view.events.contains("checkEnd"));
        // The stale login ends the check quietly, with only checkEnd and no conflict or error, and
        // the local user is then cleared.
        assertEquals("[checkEnd]", view.events.toString());
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals(null, UserInfoManager.getInstance().getUserInfo());
    }
}
