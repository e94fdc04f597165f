/*
 * Shows one topic in full: a header with the author, formatted text, photo grid and any quoted
 * shared post, a pager with forward and comment tabs, and a bottom bar for forwarding, collecting,
 * liking and commenting. The topic arrives either as a serialized CommonModule extra or, when that
 * extra is absent, by asking the presenter for it by id, and both routes end in initAndSetData.
 * Presenter results come back through getSuccess, keyed by integer type codes. Each success
 * updates counts and flags on the shared commonModule locally before the views are redrawn from
 * it. Comment input runs through an embedded EmotionMainFragment panel, and a sent reply posts an
 * EventBus message that this activity also receives to raise its comment count.
 */
package com.fennoto.sealove.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.GalleryActivity;
import com.fennoto.applib.base.EmotionMainFragment;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.EventEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.utils.AndroidBug5497Workaround;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.GalleryAdapter;
import com.fennoto.sealove.adapter.MyPagerAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.DrawableCenterTextView;
import com.fennoto.sealove.component.MyGridView;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.presenter.detail.DetailContract;
import com.fennoto.sealove.presenter.detail.DetailPresenter;
import com.fennoto.sealove.ui.enter.CommentEnum;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.util.DateUtils;
import com.fennoto.sealove.util.KeyBordUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.fennoto.sealove.util.WeiBoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailActivity extends MvpActivity<DetailContract.Presenter> implements View.OnClickListener, DetailContract.View {


    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ll_comment)
    RelativeLayout llComment;
    @BindView(R.id.tv_share_num)
    DrawableCenterTextView item_share_num;
    @BindView(R.id.tv_message_num)
    DrawableCenterTextView item_message_num;
    @BindView(R.id.tvSupportNum)
    TextView item_support_num;
    @BindView(R.id.item_collect_iv)
    ImageView itemCollectIv;
    @BindView(R.id.item_collect_tv)
    TextView itemCollectTv;
    @BindView(R.id.iv_support)
    ImageView item_support_iv;
    @BindView(R.id.iv_collect)
    ImageView item_collect_iv;
    @BindView(R.id.item_iv_expert)
    ImageView item_iv_expert;
    @BindView(R.id.line_comment)
    View lineComment;
    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.emj_container)
    FrameLayout emjContainer;
    @BindView(R.id.ll_forgrond)
    LinearLayout ll_forgrond;

    @BindView(R.id.tv_support_num)
    TextView tv_support_num;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_forward)
    RelativeLayout llForward;
    @BindView(R.id.line_forward)
    View lineForward;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String[] mTitles;


    /**
     * Page order matters: index 0 is the forward list and index 1 the comment list, matching
     * onPageSelected and the two tab click handlers.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment commentFragment;
    private Fragment forwardFragment;
    /**
     * Theme colour for an active like or collect; defaultColor is the grey used otherwise. Both
     * are read in initAndSetData before setSupportStatus and setCollectStatus run, because those
     * methods apply them.
     */
    private int clickColor;
    private int defaultColor;
    /**
     * The topic being shown, shared by every handler. It stays null until initData reads the extra
     * or the 10071 result arrives, so handlers that read it assume one of those has happened.
     */
    private CommonModule commonModule;


    /**
     * Starts the screen. commonModule may be null, in which case redirectId is what initData
     * passes to the presenter to load the topic. The module is read back with
     * getSerializableExtra.
     */
    public static void show(Context context, CommonModule commonModule, String redirectId
    ) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(KEY_DATA, commonModule);
        intent.putExtra(KEY_ID, redirectId);
        context.startActivity(intent);
    }

    private static final String KEY_DATA = "key_data";
    private static final String KEY_ID = "key_id";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_detail;
    }

    /**
     * Fills every count and status view from commonModule and builds the two tab fragments, so it
     * needs commonModule set. It is called from initData when the extra is present and from
     * getSuccess when the fetched topic arrives.
     */
    private void initAndSetData() {
        clickColor = ContextCompat.getColor(this, R.color.color_main_theme);
        defaultColor = ContextCompat.getColor(this, R.color.color_99);
        // The badge is shown only for identified authors and removed from layout otherwise.
        item_iv_expert.setVisibility(commonModule.getIsIdentified() ? View.VISIBLE : View.GONE);
        mTitles = new String[2];
        lineForward.setVisibility(View.VISIBLE);
        tvForwardTv.setText("转发" + commonModule.share);
        tvCommentNum.setText("评论" + commonModule.getReply());
        // Fragments are keyed by the topic id, and when the module carries no id the author's uid
        // is used instead. For example, an empty getId with uid "u1" gives both fragments "u1".
        String id = commonModule.getId();
        if (TextUtils.isEmpty(id)) {
            id = commonModule.getUid();
        }
        tv_support_num.setText("赞" + String.valueOf(commonModule.getZan()));
        item_share_num.setText(commonModule.getShare());
        item_message_num.setText(commonModule.getReplyStr());
        setSupportStatus();
        setCollectStatus();
        forwardFragment = ForwardFragment.newInstance(id);
        commentFragment = CommentFragment.newInstance(CommentEnum.TOPIC_DETAIL, id);
        mFragments.add(forwardFragment);
        mFragments.add(commentFragment);
        //viewpager加载adapter
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit equal to the page count (2) keeps both fragments alive when the user flips tabs,
        // so neither list is rebuilt.
        viewPager.setOffscreenPageLimit(mFragments.size());
        // The screen opens on the comment tab.
        viewPager.setCurrentItem(1);
        setDataForTopView();
    }

    private void setCollectStatus() {
        // Icon and label colour follow the same flag, so toggling getIsCollect and calling this
        // keeps them in step.
        item_collect_iv.setImageResource(commonModule.getIsCollect() ? R.mipmap.icon_collect_click : R.mipmap.icon_collect_default);
        tvCollect.setTextColor(commonModule.getIsCollect() ? clickColor : defaultColor);
    }

    private void setSupportStatus() {
        // With zero likes the label reads the word 赞 rather than 0, and with 5 likes it reads 5.
        // Icon and text colour follow getIsZan.
        item_support_num.setText(commonModule.getZan() == 0 ? "赞" : String.valueOf(commonModule.getZan()));
        item_support_iv.setImageResource(commonModule.getIsZan() ? R.mipmap.icon_support_click : R.mipmap.icon_support_default);
        item_support_num.setTextColor(commonModule.getIsZan() ? clickColor : defaultColor);
    }

    /**
     * Sets up the keyboard workaround and the reply panel. Neither step reads commonModule, so
     * this works before the topic is loaded.
     */
    protected void initWidget() {
        super.initWidget();
        // Applied to the content root so the content area follows the soft keyboard while the
        // reply panel is open.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        initEmotionMainFragment();
    }

    protected void initData() {
        super.initData();
        commonModule = (CommonModule) getIntent().getSerializableExtra(KEY_DATA);
        String id = getIntent().getStringExtra(KEY_ID);
        // Without an extra the screen starts empty and waits for the presenter. The 10071 branch
        // of getSuccess then stores the module and fills the views.
        if (commonModule == null) {
            mPresenter.getTopicDetail(id);
        } else {
            initAndSetData();
        }
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        // The code selects which request finished: 10071 loads the topic, 10053 toggles the like,
        // 10054 toggles the collect, and 10074 or 10075 both go to addReplyNum. Any other code
        // does nothing here.
        switch (type) {
            case 10071:
                commonModule = (CommonModule) model;
                initAndSetData();
                break;
            case 10053:
                dealSupport(model);
                break;
            case 10054:
                dealCollect(model);
                break;
            case 10074:
            case 10075:
                addReplyNum();
                break;
        }
    }

    /**
     * Flips the collect flag locally without reading model; the presenter's result only signals
     * success. A true flag becomes 0, a false one becomes 1, and the views are redrawn.
     */
    private void dealCollect(Object model) {
        if (commonModule.getIsCollect()) {
            commonModule.setIsCollect(0);
        } else {
            commonModule.setIsCollect(1);
        }
        setCollectStatus();
    }

    /**
     * Toggles the like and moves the count by one in the matching direction. Liked with 5 becomes
     * unliked with 4, and unliked with 5 becomes liked with 6. model is not read.
     */
    private void dealSupport(Object model) {
        if (commonModule.getIsZan()) {
            commonModule.setIsZan(0);
            commonModule.setZan(commonModule.getZan() - 1);
        } else {
            commonModule.setIsZan(1);
            commonModule.setZan(commonModule.getZan() + 1);
        }
        setSupportStatus();
    }

    protected void initEvent() {
        super.initEvent();
        title_view.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Moves the underline under the selected tab: page 0 shows lineForward, any other page
        // shows lineComment.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    lineForward.setVisibility(View.VISIBLE);
                    lineComment.setVisibility(View.GONE);
                } else {
                    lineForward.setVisibility(View.GONE);
                    lineComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping a tab header switches the pager to that page, and onPageSelected above then
        // moves the underline.
        llForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        // the tab header above replaces the reply bound to ll_comment, so the bottom bar's comment button opens it
        item_message_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replytClick(view);
            }
        });
        // The avatar, nickname and send time in the header each open the author's expert page.
        itemUserIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2ExpertDetail();
            }
        });
        itemUserNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2ExpertDetail();
            }
        });
        itemSendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2ExpertDetail();
            }
        });

    }


    /**
     * Uses the author's uid, not the topic id.
     */
    private void go2ExpertDetail() {
        ExpertDetailActivity.show(this, commonModule.getUid());
    }


    /**
     * Each action below sends the user to login first when not signed in. Forwarding opens
     * PublishActivity in share mode for this topic with request code 1002, which onActivityResult
     * uses to raise the share count.
     */
    @OnClick(R.id.linear_behavior_share)
    public void forwardClick(View v) {
        if (!isLogin()) {
            LoginActivity.show(this);
        } else {
            Intent intent = new Intent(this, PublishActivity.class);
            intent.putExtra("key_share_id", commonModule.getId());
            intent.putExtra("key_enter_type", PublishActivity.PublicEnum.SHARE);
            startActivityForResult(intent, 1002);
        }
    }

    @OnClick(R.id.item_collect_ll)
    public void collectClick(View v) {
        if (!isLogin()) {
            LoginActivity.show(this);
        } else {
            // The presenter answers with type 10054, which dealCollect turns into a local toggle.
            mPresenter.collectOrCancel(commonModule.getId(), 1);
        }
    }

    @OnClick(R.id.ll_support)
    public void supportClick(View v) {
        if (!isLogin()) {
            LoginActivity.show(this);
        } else {
            // The presenter answers with type 10053, handled in dealSupport.
            mPresenter.supportOrCancel(commonModule.getId(), 1);
        }
    }

    @OnClick(R.id.ll_comment)
    public void replytClick(View v) {
        if (!isLogin()) {
            LoginActivity.show(this);
        } else {
            // A top-level comment: comment id "0", the COMMENT_REPLY entrance and no prefilled
            // text. That entrance is later posted by addReplyNum and counted by replySuccess.
            showReplay(commonModule.getId(), "0", EntranceEnum.COMMENT_REPLY, "");
        }
    }


    // --------------------------------设置该文章的头部-----------------------------------------
    @BindView(R.id.item_user_iv)
    CircleImageView itemUserIv;
    @BindView(R.id.item_iv_arrow)
    ImageView itemIvArrow;
    @BindView(R.id.item_user_nick_name)
    TextView itemUserNickName;
    @BindView(R.id.item_send_time)
    TextView itemSendTime;
    @BindView(R.id.item_bottom_line)
    View itemBottomLine;
    @BindView(R.id.item_content_tv)
    TextView itemContentTv;
    @BindView(R.id.item_pic_gv)
    MyGridView itemPicGv;
    @BindView(R.id.item_behavior_ll)
    LinearLayout itemBehaviorLl;
    @BindView(R.id.item_share_num)
    DrawableCenterTextView itemShareNum;
    @BindView(R.id.item_message_num)
    DrawableCenterTextView itemMessageNum;
    @BindView(R.id.item_support_iv)
    ImageView itemSupportIv;
    @BindView(R.id.item_support_num)
    TextView itemSupportNum;
    @BindView(R.id.item_content_gv)
    MyGridView itemContentGv;
    @BindView(R.id.item_share_content_tv)
    TextView itemShareContentTv;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.tv_forward_tv)
    TextView tvForwardTv;
    @BindView(R.id.tvCollect)
    TextView tvCollect;

    // 正常的话这个不用进来啊
    @Override
    public void onClick(View view) {
    }

    @Override
    protected DetailContract.Presenter initPresenter() {
        return new DetailPresenter(this);
    }

    /**
     * <p/>
     * 设置头部的值
     */
    private void setDataForTopView() {
        // Avatar, name, formatted time and counts come straight from commonModule.
        GlideUtil.displayImageRoundCorner(this, commonModule.getAccountPhoto(), itemUserIv);
        itemUserNickName.setText(commonModule.getNickName());
        itemSendTime.setText(DateUtils.getDate(commonModule.getTimeline()));
        itemShareNum.setText(commonModule.getShare());
        itemMessageNum.setText(commonModule.getReplyStr());
        itemSupportNum.setText(String.valueOf(commonModule.getZan()));
        // The formatter returns spans for the text, and LinkMovementMethod is set so clickable
        // spans respond to taps. A null result hides the text view.
        SpannableStringBuilder spannableStringBuilder = WeiBoUtils.formatWeiboText(this, commonModule.getContent(), false, "", "", false);
        itemContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        if (spannableStringBuilder != null) {
            itemContentTv.setText(spannableStringBuilder);
            itemContentTv.setVisibility(View.VISIBLE);
        } else {
            itemContentTv.setVisibility(View.GONE);
        }
        //  图片处理
        if (!ViewSettingUtils.isNullOrEmpty(commonModule.getPhoto())) {
            setDataForGv(itemContentGv, commonModule.getPhoto());
            itemContentGv.setVisibility(View.VISIBLE);
        } else {
            itemContentGv.setVisibility(View.GONE);
        }
        itemIvArrow.setOnClickListener(this);
        // The quoted post's text is shown only when shareContent exists and has non-empty content;
        // its nickname is passed to the formatter with the text.
        if (commonModule.getShareContent() != null && !TextUtils.isEmpty(commonModule.getShareContent().getContent())) {
            SpannableStringBuilder shareSpan = WeiBoUtils.formatWeiboText(this, commonModule.getShareContent().getContent(), false, commonModule.getShareContent().getNickName(), "", false);
            itemShareContentTv.setMovementMethod(LinkMovementMethod.getInstance());
            itemShareContentTv.setVisibility(View.VISIBLE);
            itemShareContentTv.setText(shareSpan);
        } else {
            itemShareContentTv.setVisibility(View.GONE);
        }
        if (commonModule.getShareContent() != null && !ViewSettingUtils.isNullOrEmpty(commonModule.getShareContent().getPhoto())) {
            itemPicGv.setVisibility(View.VISIBLE);
            setDataForGv(itemPicGv, commonModule.getShareContent().getPhoto());
        } else {
            itemPicGv.setVisibility(View.GONE);
        }

        // The share block collapses only when both its text and its photos are hidden, so this
        // must run after the two checks above.
        if (itemShareContentTv.getVisibility() == View.GONE && itemPicGv.getVisibility() == View.GONE) {
            llShare.setVisibility(View.GONE);
        } else {
            llShare.setVisibility(View.VISIBLE);
        }
        // The header's own action row, arrow and divider are hidden. Counts and actions on this
        // screen live in the views filled by initAndSetData.
        itemBehaviorLl.setVisibility(View.GONE);
        itemIvArrow.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);

    }

    /**
     * 图片点击
     */
    private void setDataForGv(GridView gridView, ArrayList<CommonModule.PhotoBean> photoBeans) {

        // Grid layout is sized from the photo count; for three photos the helper gets 3.
        int size = photoBeans.size();
        ViewSettingUtils.setGridView(this, gridView, size);

        gridView.setAdapter(new GalleryAdapter(this, photoBeans));
        // URLs are collected once into a final list captured by the click listener. Tapping
        // position 1 opens the gallery at index 1, the second photo's URL.
        final ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < photoBeans.size(); i++) {
            pics.add(photoBeans.get(i).getUrl());
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GalleryActivity.show(TopicDetailActivity.this, pics, position);
            }
        });
    }

    //--------------------------底部的评论-----------------------------
    private EmotionMainFragment emotionMainFragment;
    /**
     * entranceEnum, commentId and topicId hold the context of the open reply panel. showReplay
     * sets them, and reply, enlarge and addReplyNum read them.
     */
    private EntranceEnum entranceEnum;
    private String commentId;
    /**
     * Request code for the full-screen reply editor opened by enlarge. No branch in
     * onActivityResult reacts to it.
     */
    private static final int KEY_REPLY_BACK = 3010;
    /**
     * Handed to the emotion fragment through bindTopView.
     */
    @BindView(R.id.topView)
    View topView;
    private String topicId;

    public void initEmotionMainFragment() {
        // ll_forgrond is an overlay shown together with the panel. Any touch on it hides both and
        // closes the keyboard, and returning true keeps the touch from reaching the views below.
        ll_forgrond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
                KeyBordUtil.closeKeybord(TopicDetailActivity.this);
                return true;
            }
        });

        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);//是否绑定当前bar的编辑框
        bundle.putBoolean("hide bar's editText and btn", false);//是否隐藏bar上的编辑框和发送按钮
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindTopView(topView);
        // The panel fragment goes into emj_container, which stays hidden until showReplay makes it
        // visible.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.emj_container, emotionMainFragment);
        ft.commit();

    }

    @Override
    public void showReplay(String topicId, String commentId, EntranceEnum entranceEnum, String oldContent) {
        // Stores the reply target so the later reply or enlarge call knows what to send, then
        // shows the overlay and panel. perClick receives oldContent, which is empty for a new
        // comment.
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
        // Editing calls editReplyTopic with topicId only. Every other entrance, including
        // COMMENT_REPLY, sends the content against both topicId and commentId.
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
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("key_share_id", topicId);
        intent.putExtra("key_enter_type", PublishActivity.PublicEnum.REPLY);
        intent.putExtra("eventBus_type", entranceEnum);
        intent.putExtra("reply_data", commentId);
        startActivityForResult(intent, KEY_REPLY_BACK);
    }


    private void addReplyNum() {
        // The stored entranceEnum becomes the event action and the topic its object. Only
        // COMMENT_REPLY makes replySuccess increment the count.
        EventBus.getDefault().post(new MessageEvent(entranceEnum, topicId));
    }

    @Override
    public void onBackPressed() {
        // While the panel is up, back closes it instead of leaving the screen. If the fragment
        // reports it consumed the press itself, the panel stays open.
        if (emjContainer.getVisibility() == View.VISIBLE) {
            if (!emotionMainFragment.isInterceptBackPress()) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread because it touches views. A COMMENT_REPLY action adds one to reply,
     * so 7 becomes 8 and the tab reads 评论8, while DELETE_COMMENT subtracts one. Other actions are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replySuccess(MessageEvent event) {
        if (event.getAction() == EntranceEnum.COMMENT_REPLY) {
            commonModule.setReply(commonModule.reply += 1);
            tvCommentNum.setText("评论" + commonModule.reply);
            item_message_num.setText(commonModule.getReplyStr());
        } else if (event.getAction() == EventEnum.DELETE_COMMENT) {
            commonModule.setReply(commonModule.reply -= 1);
            tvCommentNum.setText("评论" + commonModule.reply);
            item_message_num.setText(commonModule.getReplyStr());
        }
    }

    /**
     * Returning true opts this screen into the base class's EventBus handling, which replySuccess
     * relies on to receive events.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A forward is counted when PublishActivity returns any result Intent for request 1002,
        // and the result code is not read. The share count rises by one and the bottom bar is
        // refreshed.
        if (data != null) {
            if (requestCode == 1002) {
                commonModule.setShare(commonModule.share += 1);
                item_share_num.setText(commonModule.getShare());
            }
        }
    }
}
