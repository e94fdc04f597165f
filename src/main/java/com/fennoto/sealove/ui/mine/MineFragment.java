/*
 * Shows the signed-in user's profile page. The presenter is asked for user info whenever the
 * fragment resumes or becomes visible, and it answers through showUserInfo. That method fills the
 * header, counters and unread badge and stores the model. Clicks on the menu rows open other
 * screens; the account row and the expert entry read the stored model, so they do nothing until
 * the first answer has arrived.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.presenter.mine.MineContract;
import com.fennoto.sealove.presenter.mine.MinePresenter;
import com.fennoto.sealove.util.TypeFaceUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class MineFragment extends MvpFragment<MineContract.Presenter> implements MineContract.View {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_phone_icon)
    ImageView ivPhoneIcon;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_being_export)
    TextView tvBeingExport;
    @BindView(R.id.tv_forum_num)
    TextView tvForumNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_about_num)
    TextView tvAboutNum;
    @BindView(R.id.ll_user_account)
    LinearLayout llUserAccount;
    @BindView(R.id.ll_user_replay)
    LinearLayout llUserReplay;
    @BindView(R.id.ll_user_collect)
    LinearLayout llUserCollect;
    @BindView(R.id.ll_user_message)
    LinearLayout llUserMessage;
    @BindView(R.id.ll_user_his)
    LinearLayout llUserHis;
    @BindView(R.id.tv_message_unread_count)
    TextView tv_message_unread_count;

    /**
     * Last model received in showUserInfo; null before the first answer, and read by both click
     * handlers.
     */
    private UserInfoModel userInfoModule;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
    }

    @Override
    protected MineContract.Presenter initPresenter() {
        return new MinePresenter(this);
    }

    @OnClick({R.id.iv_setting, R.id.ll_follow, R.id.ll_user_fans, R.id.ll_user_account, R.id.ll_user_replay, R.id.ll_user_collect, R.id.ll_mine_public, R.id.ll_user_message
            , R.id.ll_user_his})
    public void onItemClick(View view) {
        // One handler serves all nine ids listed in the annotation, told apart by the clicked
        // view's id.
        switch (view.getId()) {
            //设置
            case R.id.iv_setting:
                Intent settingIntent = new Intent(context, SettingActivity.class);
                // Started through the host activity, so the result for REQUEST_BACK goes to the
                // activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(settingIntent, SettingActivity.REQUEST_BACK);
                break;
            //关注
            case R.id.ll_follow:
                FollowActivity.show(context, true);
                break;
            case R.id.ll_user_fans:
                //粉丝
                FollowActivity.show(context, false);
                break;
            //我的
            case R.id.ll_mine_public:
                MinePublicActivity.show(context);
                break;
            case R.id.ll_user_account:
                if (userInfoModule != null)
                    //帐号管理
                    AccountActivity.show(context, userInfoModule);
                break;
            case R.id.ll_user_replay:
                //我的跟帖
                MyReplayActivity.show(context);
                break;
            case R.id.ll_user_collect:
                //我的收藏
                CollectionActivity.show(context);
                break;
            case R.id.ll_user_his:
                HistoryActivity.show(context);
                break;
            case R.id.ll_user_message:
                // Unlike the account row, this passes the model without a null check, so it can be
                // null if user info has not loaded yet.
                MessageActivity.show(context, userInfoModule);
                break;
        }
    }

    @OnClick(R.id.tv_being_export)
    public void onBeingExportClick(View view) {

        // Opens the expert page only when isIdentified is 0; at 1 the label reads as in progress
        // and a click does nothing.
        if (userInfoModule != null && userInfoModule.isIdentified == 0) {
            BeingExportActivity.show(context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so counts and badge are current after returning from another
        // screen.
        mPresenter.getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is shown again after being hidden is not resumed, so becoming visible
        // triggers the same refresh.
        if (!hidden) {
            mPresenter.getUserInfo();
        }
    }

    @Override
    public void showUserInfo(UserInfoModel userInfo) {
        this.userInfoModule = userInfo;
        GlideUtil.displayImageRoundCorner(context, userInfo.getAvatar(), ivUserHead);
        // Pushes the same id, nickname and avatar into RongIM's user cache so chat screens show
        // the current profile.
        UserInfo rongUserInfo = new UserInfo(userInfo.getId(), userInfo.getNickname(), Uri.parse(userInfo.getAvatar()));
        RongIM.getInstance().refreshUserInfoCache(rongUserInfo);
        tvUserName.setText(userInfo.getNickname());
        tvUserPhone.setText(userInfo.getPhone());
        TypeFaceUtils.setMedium(tvForumNum, userInfo.getForum());
        TypeFaceUtils.setMedium(tvFansNum, userInfo.getFans());
        TypeFaceUtils.setMedium(tvAboutNum, userInfo.getFriend());
        // hineBeingExport only decides visibility; the label text below is set in both cases.
        tvBeingExport.setVisibility(userInfo.hineBeingExport() ? View.GONE : View.VISIBLE);
        if (userInfo.isIdentified == 1)
            tvBeingExport.setText("正在认证");
        else
            tvBeingExport.setText("成为专家");

        // Badge rules: 0 or less hides it; up to 100 shows the number, e.g. 42 gives "42"; above
        // 100 appends a plus to the number, e.g. 150 gives "150+".
        long unReadCount = userInfoModule.getTotalUnRead();
        if (unReadCount > 0) {
            if (unReadCount > 100) {
                tv_message_unread_count.setText(unReadCount + "+");
            } else {
                tv_message_unread_count.setText(String.valueOf(unReadCount));
            }
            tv_message_unread_count.setVisibility(View.VISIBLE);
        } else {
            tv_message_unread_count.setVisibility(View.GONE);
        }
    }
}
