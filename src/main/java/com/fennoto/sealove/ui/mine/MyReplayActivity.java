/*
 * Lists the user's own replies through a CommentFragment and lets the user answer or edit one in
 * place. When the list calls showReplay, the activity remembers the topic, comment and entrance
 * and shows a foreground layer with the emoji editor. The editor then calls reply, which sends the
 * text through the presenter, or enlarge, which moves to the publish screen. A successful send
 * reported in getSuccess posts a MessageEvent on EventBus, and touching the layer or pressing back
 * hides the editor again.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fennoto.applib.base.EmotionMainFragment;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.utils.AndroidBug5497Workaround;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.detail.DetailContract;
import com.fennoto.sealove.presenter.detail.DetailPresenter;
import com.fennoto.sealove.ui.enter.CommentEnum;
import com.fennoto.sealove.ui.home.CommentFragment;
import com.fennoto.sealove.ui.home.PublishActivity;
import com.fennoto.sealove.util.KeyBordUtil;

import org.greenrobot.eventbus.EventBus;

public class MyReplayActivity extends MvpActivity<DetailContract.Presenter>implements DetailContract.View{

    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.ll_forgrond)
    LinearLayout ll_forgrond;
    @BindView(R.id.emj_container)
    FrameLayout emjContainer;
    @BindView(R.id.topView)
    View topView;
    private EmotionMainFragment emotionMainFragment;
    /**
     * Set by showReplay and read by reply, enlarge and addReplyNum; null until the first
     * showReplay.
     */
    private String topicId,commentId;
    private EntranceEnum entranceEnum;

    @Override
    protected int getContentLayoutId() {

        return R.layout.activity_my_replay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // The editor fragment is set up before the guard below, so it is replaced on every start,
        // including after recreation, while the comment list is not.
        initEmotionMainFragment();
        // A fragment restored after a recreation is kept; only a first start adds one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) return;
        CommentFragment commentFragment=CommentFragment.newInstance(CommentEnum.MY_REPLAY,"");
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,commentFragment).commit();
    }

    public static void show(Context context){
        Intent intent =new Intent(context,MyReplayActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void initEvent() {
        super.initEvent();
        title_view.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getSuccess(int type, Object object) {
        super.getSuccess(type, object);
        switch (type){
            // reply posted or edited
            case 10074:
            case 10075:
                addReplyNum();
                break;
        }
    }
    public void initEmotionMainFragment() {
        // Touching the foreground layer closes the editor and keyboard; returning true consumes
        // the touch so nothing under the layer receives it.
        ll_forgrond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
                KeyBordUtil.closeKeybord(MyReplayActivity.this);

                return true;
            }
        });


        // Keys read by EmotionMainFragment; they must match its spelling exactly, spaces included.
        Bundle bundle = new Bundle();
        //绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", true);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", false);
        //创建修改实例
        emotionMainFragment = EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindTopView(topView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a fragment already in emj_container is swapped out instead
        // of stacked on top.
        transaction.replace(R.id.emj_container, emotionMainFragment);
        transaction.commit();
    }
    @Override
    public void showReplay(String topicId, String commentId, EntranceEnum entrance, String oldContent) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.entranceEnum = entrance;
        ll_forgrond.setVisibility(View.VISIBLE);
        emjContainer.setVisibility(View.VISIBLE);
        emotionMainFragment.perClick(oldContent);
    }

    @Override
    public void reply(String content) {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // COMMENT_EDIT edits the existing reply using only topicId; any other entrance, including
        // null, posts a new reply under commentId.
        if (entranceEnum == EntranceEnum.COMMENT_EDIT)
            mPresenter.editReplyTopic(topicId, content);
        else
            mPresenter.replyTopic(topicId, commentId, content);
    }
    @Override
    public void enlarge() {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // Hands the same topic, comment and entrance to the full publish screen instead of sending
        // from here.
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("key_share_id", topicId);
        intent.putExtra("key_enter_type", PublishActivity.PublicEnum.REPLY);
        intent.putExtra("eventBus_type", entranceEnum);
        intent.putExtra("reply_data", commentId);
        startActivity(intent);
    }

    private void addReplyNum() {
        // The event carries the entrance stored by the last showReplay and no payload.
        EventBus.getDefault().post(new MessageEvent(entranceEnum, null));
    }

    @Override
    public void onBackPressed() {
        // While the editor shows, back only closes it, and only if the emotion fragment has not
        // taken the press itself; the activity finishes only when the editor is hidden.
        if (emjContainer.getVisibility() == View.VISIBLE) {
            if (!emotionMainFragment.isInterceptBackPress()) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
            }
        } else
            super.onBackPressed();
    }
    @Override
    protected DetailContract.Presenter initPresenter() {
        return new DetailPresenter(this);
    }
}
