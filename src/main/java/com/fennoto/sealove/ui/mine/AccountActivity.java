/*
 * Edits the signed-in user's account: it shows the UserInfoModel passed to show(), lets the user
 * pick a new avatar, bind QQ or WeChat through UMeng authorization, and edit text fields. Leaving
 * by the back arrow or back key compares every field with the original model; any difference opens
 * a save dialog, and no difference finishes the screen. Saving uploads the avatar first when one
 * was picked; a type 10066 result stores the returned oid and continues to lastCommit, which sends
 * all fields, and type 10083 closes the screen. localMedia, newQqId and newWxId are shared by the
 * pickers, the back check and the commit.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.base.TipDialog;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.module.UploadModule;
import com.fennoto.sealove.presenter.home.SearchContract;
import com.fennoto.sealove.presenter.home.SearchPresenter;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class AccountActivity extends MvpActivity<SearchContract.Presenter>
        implements SearchContract.View, MyUMAuthListener.AuthCallBack {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.image_portrait)
    CircleImageView imagePortrait;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.ll_change_phone)
    LinearLayout llChangePhone;
    @BindView(R.id.ll_change_pwd)
    LinearLayout llChangePwd;
    @BindView(R.id.et_input_qq)
    TextView etInputQq;
    @BindView(R.id.et_input_wx)
    TextView etInputWx;
    @BindView(R.id.et_input_nickname)
    EditText etInputNickname;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.et_input_brand)
    EditText etInputBrand;
    @BindView(R.id.et_input_company)
    EditText etInputCompany;
    @BindView(R.id.et_input_position)
    EditText etInputPosition;
    @BindView(R.id.et_input_email)
    EditText etInputEmail;

    /**
     * Extra key shared by show, which writes the model, and initWidget, which reads it back.
     */
    private static String USER_INFO = "user_info";
    /**
     * Non-null only after a new avatar is picked; doBackTip treats it as a change and
     * getDataAndCommit uploads it first.
     */
    private LocalMedia localMedia;
    private UserInfoModel userInfoModel;
    private MyUMAuthListener umAuthListener;
    /**
     * One auth listener serves both platforms, so this records which one the latest request was
     * for and callBack routes its result by it.
     */
    private boolean isBindQq = true;
    private String newQqName;
    private String newWxName;
    private String newQqId;
    private String newWxId;
    private TipDialog tipDialog;
    /**
     * Holds the uploaded avatar's oid; it stays empty when no avatar was picked and is sent to
     * changeUserInfo either way.
     */
    private String oid="";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account;
    }

    public static void show(Context context, UserInfoModel userInfoModule) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra(USER_INFO, userInfoModule);
        context.startActivity(intent);
    }

    @OnClick(R.id.ll_change_phone)
    public void onChangePhoneClick(View view) {
        ChangePhoneFirstActivity.show(this, userInfoModel.getPhone());
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        immersionBar.keyboardEnable(true).init();
    }

    @OnClick(R.id.ll_change_pwd)
    public void onChangePwdClick(View view) {
        ChangePwdActivity.show(this);
    }

    @OnClick(R.id.image_portrait)
    public void chooseUserHead(View view) {
        choosePic();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Reads the model before setUserInfoForWidget and the back check, both of which call
        // methods on it directly.
        userInfoModel = (UserInfoModel) getIntent().getSerializableExtra(USER_INFO);
        setUserInfoForWidget();
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBackTip();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Built once with the WeChat type, but the QQ click handler also passes this listener, and
        // its results come back through callBack.
        umAuthListener = new MyUMAuthListener(null, MyUMAuthListener.TYPE_WEIXIN, this);
        umAuthListener.setAuthCallBack(this);
    }

    private void setUserInfoForWidget() {
        GlideUtil.displayImageRoundCorner(this,userInfoModel.getAvatar(), imagePortrait);
        tvUserPhone.setText(userInfoModel.getPhone());
        // Seeded with the stored ids so that the back check sees no binding change until callBack
        // replaces them.
        newQqId=userInfoModel.getQq();
        newWxId=userInfoModel.getWechat();
        // The display name is shown, in the darker color, only when an id is bound; otherwise the
        // field keeps what the layout sets.
        if (!TextUtils.isEmpty(userInfoModel.getQq())) {
            etInputQq.setText(userInfoModel.getQqName());
            etInputQq.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        }
        if (!TextUtils.isEmpty(userInfoModel.getWechat())) {
            etInputWx.setText(userInfoModel.getWechatName());
            etInputWx.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        }
        etInputNickname.setText(userInfoModel.getNickname());
        etInputName.setText(userInfoModel.getTitle());
        etInputBrand.setText(userInfoModel.getBrand());
        etInputCompany.setText(userInfoModel.getCompany());
        etInputPosition.setText(userInfoModel.getPosition());
        etInputEmail.setText(userInfoModel.getEmail());

    }

    private void choosePic() {
        // Opens the gallery for exactly one image, with camera allowed, compression on and
        // cropping off; the result returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are dropped before either branch runs.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!ViewSettingUtils.isNullOrEmpty(selectList)) {
                    // Only the first item is kept, matching the single-selection limit.
                    localMedia = selectList.get(0);
                    setDataForHeadView(localMedia);
                }
                break;
            default:
                // Any other request code is passed to UMShareAPI so that QQ or WeChat
                // authorization can finish and reach umAuthListener.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void setDataForHeadView(LocalMedia media) {
        String path;
        // Chooses a path by processing state; for example, isCut false and isCompressed true picks
        // the compressed path, and neither flag set picks the original.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        // Only previews the choice; the upload waits until the user confirms saving.
        GlideUtil.displayImageRoundCorner(this, path, imagePortrait);
    }

    @OnClick(R.id.et_input_qq)
    public void bindQqClick(View view) {
        isBindQq = true;
        UMShareConfig umShareConfig = new UMShareConfig();
        // For QQ, authorization is required before user info is fetched.
        umShareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(umShareConfig);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    @OnClick(R.id.et_input_wx)
    public void bindWxClick(View view) {
        isBindQq = false;
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same unsaved-change check as the title bar's back arrow.
        doBackTip();
    }

    /**
     * Checks in a fixed order: nickname, title, brand, company, position, email, avatar, QQ id,
     * WeChat id. The first difference shows the dialog and stops, so if only the email changed,
     * the first five checks pass and the sixth opens it.
     */
    private void doBackTip() {
        String changeNickName = etInputNickname.getText().toString();
        if (!userInfoModel.getNickname().equals(changeNickName)) {
            doNotSaveTip();
            return;
        }
        String changeName = etInputName.getText().toString();
        if (!userInfoModel.getTitle().equals(changeName)) {
            doNotSaveTip();
            return;
        }

        String changeBrand = etInputBrand.getText().toString();
        if (!userInfoModel.getBrand().equals(changeBrand)) {
            doNotSaveTip();
            return;
        }
        String changeCompany = etInputCompany.getText().toString();
        if (!userInfoModel.getCompany().equals(changeCompany)) {
            doNotSaveTip();
            return;
        }

        String changePosition = etInputPosition.getText().toString();
        if (!userInfoModel.getPosition().equals(changePosition)) {
            doNotSaveTip();
            return;
        }

        String changeEmail = etInputEmail.getText().toString();
        if (!userInfoModel.getEmail().equals(changeEmail)) {
            doNotSaveTip();
            return;
        }

        if (localMedia!=null) {
            doNotSaveTip();
            return;
        }

        // newQqId and newWxId change only in callBack, so these checks detect a new binding even
        // though the visible text is just a name.
        if (!userInfoModel.getQq().equals(newQqId)) {
            doNotSaveTip();
            return;
        }
        if (!userInfoModel.getWechat().equals(newWxId)) {
            doNotSaveTip();
            return;
        }
        finish();

    }

    private void doNotSaveTip() {
        // Built once; confirm starts the save and cancel discards the edits by finishing.
        if(tipDialog==null){
            tipDialog=new TipDialog(this);
            tipDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDataAndCommit();
                }
            });
            tipDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        tipDialog.show();
        tipDialog.setContent("是否保存已修改信息");
    }

    private void getDataAndCommit() {
        //如果更换了头像，则先上传头像
        if(localMedia!=null){
            File file;
            // Uploads the compressed file when a compressed path exists, otherwise the original
            // path.
            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                file = new File(localMedia.getCompressPath());
            } else {
                file = new File(localMedia.getPath());
            }
            // The upload result comes back through getSuccess, which continues to lastCommit once
            // the oid is known.
            mPresenter.upFile(false,file);
        }else {
            lastCommit();
        }
    }

    private void lastCommit() {
        String changeNickName = etInputNickname.getText().toString();
        String changeName = etInputName.getText().toString();
        String changeBrand = etInputBrand.getText().toString();
        String changeCompany = etInputCompany.getText().toString();
        String changePosition = etInputPosition.getText().toString();
        String changeEmail = etInputEmail.getText().toString();
        // An empty nickname stops the commit with a toast, and nothing is sent.
        if(TextUtils.isEmpty(changeNickName)){
            ToastUtil.show("用户名不能为空");
            return;
        }

        // Sends the current field text plus the binding ids and names; the QQ and WeChat names
        // stay null unless callBack set them.
        mPresenter.changeUserInfo(oid,changeNickName,changeName,changeBrand,changeCompany,changePosition,changeEmail,
                newQqId,newQqName,newWxId,newWxName);
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type){
            case 10083:
                finish();
                break;
            // A type 10066 result carries an UploadModule and leads on to the final commit.
            case 10066:
                upFileSuccess(model);
                break;
        }
    }

    private void upFileSuccess(Object model) {
        UploadModule uploadModule= (UploadModule) model;
        // Stores the oid before lastCommit, which sends it with the other fields.
        oid=uploadModule.getOid();
        lastCommit();
    }

    @Override
    protected SearchContract.Presenter initPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void callBack(String name, String openId, int thirdType) {
        // isBindQq picks the target: after a tap on the QQ field it is true, so the name and
        // openId go to the QQ fields and text.
        if (isBindQq) {
            newQqName=name;
            newQqId=openId;
            etInputQq.setText(name);
            etInputQq.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        } else {
            newWxName=name;
            newWxId=openId;
            etInputWx.setText(name);
            etInputWx.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        }

    }
}
