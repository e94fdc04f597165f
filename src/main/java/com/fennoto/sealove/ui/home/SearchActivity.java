/*
 * Runs a search screen that loads hot and history tags through the presenter and picks a result
 * fragment from the integer entry extra that show passes in. Search text typed in the top search
 * view, or taken from a tag that was tapped, goes to that fragment's search method, and the tag
 * panel is then hidden. The activity also hosts an emoji reply panel: showReplay stores the topic,
 * comment and entrance and opens the panel, and reply or enlarge later send the content using
 * those stored values. Presenter results come back through getSuccess, which is keyed by integer
 * codes.
 */
package com.fennoto.sealove.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.base.BaseFragment;
import com.fennoto.applib.base.EmotionMainFragment;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.AndroidBug5497Workaround;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.TagAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TopSearchViw;
import com.fennoto.sealove.module.TagModule;
import com.fennoto.sealove.presenter.home.SearchContract;
import com.fennoto.sealove.presenter.home.SearchPresenter;
import com.fennoto.sealove.ui.enter.ExpertEnum;
import com.fennoto.sealove.ui.enter.RankEnum;
import com.fennoto.sealove.util.ConvertUtil;
import com.fennoto.sealove.util.KeyBordUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends MvpActivity<SearchContract.Presenter> implements SearchContract.View {

    @BindView(R.id.recycler_view_hot)
    RecyclerView recyclerViewHot;
    @BindView(R.id.recycler_view_his)
    RecyclerView recyclerViewHis;
    @BindView(R.id.top_search_view)
    TopSearchViw topSearchView;

    @BindView(R.id.sc_search_layout)
    ScrollView searchLayout;
    @BindView(R.id.emj_container)
    FrameLayout emjContainer;
    @BindView(R.id.ll_forgrond)
    LinearLayout ll_forgrond;
    @BindView(R.id.topView)
    View topView;
    /**
     * This extra carries the position passed to show, and initData reads it back into type.
     */
    private static final String KEY_ENTER = "key_enter";

    /**
     * Entry position, from 0 to 6. It chooses the fragment and, plus one, the history type that
     * gets deleted.
     */
    private int type;

    private TagAdapter hotAdapter, hisAdapter;
    private BaseFragment fragment;
    private EmotionMainFragment emotionMainFragment;
    private String topicId, commentId;
    private EntranceEnum entranceEnum;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchContract.Presenter initPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both tag requests are made before the fragment is chosen, and their results arrive later
        // through getSuccess.
        mPresenter.getHotTag();
        mPresenter.getHisTag();
        // If the extra is missing, type is 0 and the follow search fragment is used. For example,
        // show(context, 5) gives an ExpertFragment with ExpertEnum.SEARCH, and 6 gives the rank
        // list.
        type = getIntent().getIntExtra(KEY_ENTER, 0);

        if (type == 0) {
            fragment = CommonFragment.newInstance(EntranceEnum.SEARCG_FOLLOW);
        } else if (type == 1) {
            fragment = CommonFragment.newInstance(EntranceEnum.SEARCG_RECOMMEND);
        } else if (type == 2) {
            fragment = CommonFragment.newInstance(EntranceEnum.SEARCH_GOLD);
        } else if (type == 3) {
            fragment = CommonFragment.newInstance(EntranceEnum.SEARCH_RULE);
        }else if (type == 4) {
            fragment = CommonFragment.newInstance(EntranceEnum.SEARCH_MONEY);
        }else if (type == 5) {
            fragment = ExpertFragment.newInstance(ExpertEnum.SEARCH);
        } else if (type == 6) {
            fragment = RankFragment.newInstance(RankEnum.RANK_LIST);
        }
        // A fragment restored after a recreation is kept and searched; only a first start adds one.
        BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (restored != null) {
            fragment = restored;
            return;
        }
        // This is reached only when fl_container is empty, so on a first start the newly built
        // fragment is added to it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().
                beginTransaction();
        fragmentTransaction.add(R.id.fl_container,
                fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
         // Runs on every resume, so once the user is logged in the search bar shows the avatar,
         // including after coming back to this screen.
         UserInfoManager instance = UserInfoManager.getInstance();
        if (instance.isLogin()) {
            topSearchView.setLoginSuccess(instance.getUserInfo().getAvatar());
        }
    }

    @OnClick(R.id.iv_delete)
    public void deleteHis(View view) {

        // The deletion type is one more than the entry position. For example, entry position 3
        // sends 4 to the presenter.
        int deleteType = type + 1;
        mPresenter.deleteHisSearch(deleteType);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // The emoji panel fragment is set up before the tag lists are configured.
        initEmotionMainFragment();
        recyclerViewHot.setLayoutManager(new FlowLayoutManager());
        recyclerViewHis.setLayoutManager(new FlowLayoutManager());
        // Both tag lists lay out as a wrapping flow, with 5dp spacing converted to pixels.
        recyclerViewHot.addItemDecoration(new SpaceItemDecoration(ConvertUtil.dip2px(5)));
        recyclerViewHis.addItemDecoration(new SpaceItemDecoration(ConvertUtil.dip2px(5)));
        hotAdapter = new TagAdapter();
        hisAdapter = new TagAdapter();
        recyclerViewHis.setAdapter(hisAdapter);
        recyclerViewHot.setAdapter(hotAdapter);
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);

        // Each code identifies which presenter result arrived. Codes not listed here are ignored
        // after the superclass has handled them.
        switch (type) {

            case 10051:
                setDataForTag(model);
                break;
            case 10052:
                setDataForHotTag(model);
                break;
            case 10074:
                addReplyNum();
                break;
            // This case does the same as 10074: both post the reply event.
            case 10075:
                addReplyNum();
                break;
            case 10076:
                // The history adapter's data is replaced with null.
                hisAdapter.setNewData(null);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // All three callbacks act on state that initData and initWidget create, so fragment must
        // be set before the first search happens.
        topSearchView.setOnEventListener(new TopSearchViw.OnEventListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSearch(String content) {
                fragment.search(content);
                // The tag panel is hidden once a search starts, and showSearch makes it visible
                // again.
                searchLayout.setVisibility(View.GONE);
            }

            @Override
            public void showSearch() {
                searchLayout.setVisibility(View.VISIBLE);
            }
        });

        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items in both adapters are TagModule objects, so this cast holds for hot tags as
                // well as history tags.
                TagModule tagModule = (TagModule) adapter.getData().get(position);
                // The tapped tag fills the search box and runs the same search that typed text
                // would run.
                topSearchView.setSearchText(tagModule.getTitle());
                fragment.search(tagModule.getTitle());
                searchLayout.setVisibility(View.GONE);
            }
        });
        hisAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagModule tagModule = (TagModule) adapter.getData().get(position);
                topSearchView.setSearchText(tagModule.getTitle());
                fragment.search(tagModule.getTitle());
                searchLayout.setVisibility(View.GONE);

            }
        });

    }

    private void setDataForHotTag(Object model) {
        // Unchecked cast: a model of any other type throws a ClassCastException here. Hot tags
        // arrive as plain strings and are wrapped in TagModule, so both adapters hold the same
        // item type.
        BaseListModule<String> data = (BaseListModule<String>) model;
        ArrayList<String> list = data.getList();
        ArrayList<TagModule> modules = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // An empty list produces no modules, and the hot adapter is then emptied.
            modules.add(new TagModule("", list.get(i)));

        }
        hotAdapter.setNewData(modules);

    }

    private void setDataForTag(Object model) {

        // History tags already arrive as TagModule objects and go straight to the history adapter.
        BaseListModule<TagModule> data = (BaseListModule<TagModule>) model;
        ArrayList<TagModule> list = data.getList();
        hisAdapter.setNewData(list);


    }

    public static void show(Context context, int currentPosition) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_ENTER, currentPosition);
        context.startActivity(intent);
    }

    public void initEmotionMainFragment() {
        // Touching the foreground overlay hides the overlay and the emoji container and closes the
        // keyboard. Returning true consumes the touch, so views underneath do not get it.
        ll_forgrond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
                KeyBordUtil.closeKeybord(SearchActivity.this);
                return true;
            }
        });
        Bundle bundle = new Bundle();
        // These two flags are passed in the fragment's arguments bundle.
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);

        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindTopView(topView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses replace, so the emoji container holds only this one instance.
        transaction.replace(R.id.emj_container, emotionMainFragment);
        transaction.commit();

    }

    @Override
    public void showReplay(String topicId, String commentId, EntranceEnum entranceEnum, String oldContent) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.entranceEnum = entranceEnum;
        ll_forgrond.setVisibility(View.VISIBLE);
        emjContainer.setVisibility(View.VISIBLE);
        emotionMainFragment.perClick(oldContent);

    }

    @Override
    public void reply(String content) {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // When editing, only topicId is sent. In every other case the stored commentId is sent
        // together with the new content.
        if (entranceEnum == EntranceEnum.COMMENT_EDIT) {
            mPresenter.editReplyTopic(topicId, content);
        } else {
            mPresenter.replyTopic(topicId, commentId, content);
        }
    }

    @Override
    public void enlarge() {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // Sends the stored ids and entrance to PublishActivity, which opens with the REPLY entry
        // type for writing a longer reply.
        Intent intent = new Intent(SearchActivity.this, PublishActivity.class);
        intent.putExtra("key_share_id", topicId);
        intent.putExtra("key_enter_type", PublishActivity.PublicEnum.REPLY);
        intent.putExtra("eventBus_type", entranceEnum);
        intent.putExtra("reply_data", commentId);
        startActivity(intent);
    }

    private void addReplyNum() {
        // The event carries the entrance from the last showReplay call, and that entrance is null
        // if showReplay was never called.
        EventBus.getDefault().post(new MessageEvent(entranceEnum,null));
    }

    @Override
    public void onBackPressed() {
        // While the emoji panel is visible, pressing back never leaves the screen. The panel
        // closes unless the fragment claims the back press.
        if (emjContainer.getVisibility() == View.VISIBLE) {
            if (!emotionMainFragment.isInterceptBackPress()) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }

}
