/*
 * Composes and submits a post in one of four modes taken from the PublicEnum intent extra: new
 * post, edit of an existing post, share, or reply. initData reads the mode and its extras.
 * commitClick checks the text, and for new and edited posts splits the grid pictures into kept
 * ones, whose server ids go straight into ids, and new local picks, which MyThread compresses off
 * the main thread. Compressed files go through commitFile to the presenter's uploadFile,
 * showUpFileSuccess appends the returned ids, and doCommit sends the request for the mode.
 * Presenter results come back in getSuccess, which closes the screen or posts an EventBus
 * MessageEvent.
 */
package com.fennoto.sealove.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.base.EmotionMainFragment;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.utils.AndroidBug5497Workaround;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.GridImageAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.dialog.PublicDialog;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.module.UploadModule;
import com.fennoto.sealove.presenter.home.PublishContract;
import com.fennoto.sealove.presenter.home.PublishPresenter;
import com.fennoto.sealove.util.KeyBordUtil;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.WeiBoUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishActivity extends MvpActivity<PublishContract.Presenter> implements PublishContract.View {
    /**
     * Intent extra keys read in initData: KEY_ENTER_TYPE carries a PublicEnum, KEY_REPLY_EVENT an
     * EntranceEnum, KEY_EDIT_DATA a CommonModule, and KEY_SHARE_ID and KEY_REPLY_DATA carry
     * strings.
     */
    public static final String KEY_ENTER_TYPE = "key_enter_type";
    public static final String KEY_REPLY_EVENT = "eventBus_type";
    public static final String KEY_REPLY_DATA = "reply_data";
    public static final String KEY_EDIT_DATA = "key_data";
    public static final String KEY_SHARE_ID = "key_share_id";
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    /**
     * Pictures shown in the grid. Entries built from an edited post have no width or height and
     * keep their server id in pictureType, and commitClick relies on that difference.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter mAdapter;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Set only in REPLY mode. It chooses the presenter call in doCommit and is sent inside the
     * MessageEvent from getSuccess.
     */
    private EntranceEnum replyType;
    /**
     * In SHARE mode this is the id of the shared item, and in REPLY mode it is the id of the reply
     * target. Both modes send it with their request.
     */
    private String shareId;

    public enum PublicEnum {
        PUBLISH, EDIT, SHARE, REPLY
    }

    /**
     * Read once in initData, and every branch compares against it. If the extra is missing it
     * stays null, no mode branch matches, and doCommit sends nothing.
     */
    private PublicEnum type;

    private String inputContent;
    /**
     * Comma-separated picture ids sent by publish and edit. commitClick resets it to the kept ids,
     * each followed by a comma, and showUpFileSuccess appends the uploaded ids. For example, kept
     * id 12 plus uploads 40 and 41 give "12,40,41".
     */
    private String ids = "";
    /**
     * Replaced by the KEY_REPLY_DATA extra in REPLY mode and passed to replyTopic. It becomes null
     * if that extra is absent.
     */
    private String commentId = "0";
    private EmotionMainFragment emotionMainFragment;

    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Latest compression thread, kept so onDestroy can interrupt it.
     */
    private MyThread mMyThread;
    @BindView(R.id.ll_choose_type)
    RelativeLayout ll_choose_type;
    @BindView(R.id.tv_public_type)
    TextView tv_public_type;

    private PublicDialog publicDialog;
    /**
     * Category code from PublicDialog. It stays empty until chosen, is required only in PUBLISH
     * mode, and is forced to "" for shares.
     */
    private String resultChosoeType = "";
    /**
     * Post being edited. It is set only in EDIT mode and supplies the id for editTopic.
     */
    private CommonModule editModule;

    @BindView(R.id.ll_top_view)
    LinearLayout ll_top_view;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Three-column grid whose adapter shares selectList and caps it at 9, the same limit as
        // maxSelectNum in the picker.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);
        // onAddPicClickListener is a field initialised when the activity is constructed, so it is
        // already set here.
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(9);

        recycler.setAdapter(mAdapter);
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBordUtil.closeKeybord(etInputContent, PublishActivity.this);
                finish();
            }
        });
        titleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBordUtil.closeKeybord(etInputContent, PublishActivity.this);
                commitClick();
            }
        });

        // Runs last because the fragment binds to etInputContent and ll_top_view, which must
        // already be bound.
        initEmotionMainFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        titleView.setTitle("发帖");
        // The default title and the visible grid and category chooser stay as they are for
        // PUBLISH. The other modes override them below.
        type = (PublicEnum) getIntent().getSerializableExtra(KEY_ENTER_TYPE);
        if (type == PublicEnum.EDIT) {
            titleView.setTitle("编辑");
            editModule = (CommonModule) getIntent().getSerializableExtra(KEY_EDIT_DATA);
            // setDataForView may use mAdapter, which initWidget creates.
            setDataForView();
            ll_choose_type.setVisibility(View.GONE);
        } else if (type == PublicEnum.SHARE) {
            titleView.setTitle("转发");
            shareId = getIntent().getStringExtra(KEY_SHARE_ID);
            // Shares and replies send no pictures and no category, so the grid and chooser are
            // hidden.
            recycler.setVisibility(View.GONE);
            ll_choose_type.setVisibility(View.GONE);
        } else if (type == PublicEnum.REPLY) {
            titleView.setTitle("回复");
            replyType = (EntranceEnum) getIntent().getSerializableExtra(KEY_REPLY_EVENT);
            shareId = getIntent().getStringExtra(KEY_SHARE_ID);
            commentId = getIntent().getStringExtra(KEY_REPLY_DATA);
            recycler.setVisibility(View.GONE);
            ll_choose_type.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the editor from editModule. Pictures are loaded only when share content exists and
     * either its photo list is null or its text is empty. With no share content, or with both
     * photos and text, the grid is hidden and selectList stays empty.
     */
    private void setDataForView() {
        etInputContent.setText(WeiBoUtils.formatWeiboText(this, editModule.getContent(), false, "", "", false));
        if (editModule.getShareContent() == null) {
            recycler.setVisibility(View.GONE);
        } else {
            List<CommonModule.PhotoBean> imgs = editModule.getPhoto();
            CommonModule.ShareContentBean shareContent = editModule.getShareContent();
            ArrayList<CommonModule.PhotoBean> photo = shareContent.getPhoto();
            if (photo != null && !TextUtils.isEmpty(shareContent.getContent())) {
                recycler.setVisibility(View.GONE);
            } else {
                recycler.setVisibility(View.VISIBLE);
                for (CommonModule.PhotoBean img : imgs) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(img.getUrl());
                    // The server id is stored in pictureType and no size is set. commitClick
                    // therefore treats this entry as already uploaded and sends the id back, so id
                    // 12 becomes "12," in ids.
                    localMedia.setPictureType(img.getId() + "");
                    selectList.add(localMedia);
                }
            }
            mAdapter.setList(selectList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void initEmotionMainFragment() {
        //构建传递参数
        Bundle bundle = new Bundle();
        //绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", false);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", true);
        bundle.putBoolean("show_default", true);
        //创建修改实例
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(etInputContent);
        emotionMainFragment.bindTopView(ll_top_view);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Placed in fl_emotionview_main. onBackPressed later asks this same instance whether it
        // took the back press.
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        //提交修改
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves selectList and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Must match forResult(PictureConfig.CHOOSE_REQUEST) in the picker launch. This
                // replaces the whole list, including any pictures that were pre-filled from an edit.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Images only, 1 to 9 of them, with multiple selection and camera. Cropping and
            // compression are off because MyThread compresses before upload. The current
            // selectList is passed as the existing selection.
            PictureSelector.create(PublishActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    public void commitClick() {
        // Kept in a field because doCommit reads it later, including after the asynchronous upload
        // finishes.
        inputContent = etInputContent.getText().toString();

        if (TextUtils.isEmpty(inputContent)) {
            ToastUtil.show("请输入内容");
            return;
        }

        // A category is required only for new posts.
        if (type == PublicEnum.PUBLISH && TextUtils.isEmpty(resultChosoeType)) {
            ToastUtil.show("请选择发帖类型");
            return;
        }

        // Shares and replies carry only text, so they skip picture handling.
        if (type == PublicEnum.SHARE || type == PublicEnum.REPLY) {
            doCommit();
            return;
        }

        KeyBordUtil.closeKeybord(etInputContent, this);

        ArrayList<File> files = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        // ids is rebuilt on every commit, so with no pictures it is "".
        if (selectList.size() > 0) {
            for (LocalMedia localMedia : selectList) {
                File file;
                // Uses the picker's compressed path when one is set, else the original path.
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    file = new File(localMedia.getCompressPath());
                } else {
                    file = new File(localMedia.getPath());
                }
                // Pictures with a positive size are new local picks and are uploaded. Entries
                // without a size, built in setDataForView, keep their server id followed by a
                // comma.
                if (localMedia.getHeight() > 0 && localMedia.getWidth() > 0) {
                    // 上传图片
                    files.add(file);
                } else {
                    // 原样返回
                    stringBuilder.append(localMedia.getPictureType()).append(",");
                }
            }
        }
        ids = stringBuilder.toString();

        // With files, the commit continues asynchronously through MyThread, commitFile,
        // uploadFile, showUpFileSuccess and then doCommit. Without files, doCommit runs now, and
        // ids may still end in a comma, such as "12,".
        if (files.size() > 0) {
            reducePic(files);
        } else {
            doCommit();
        }
    }

    /**
     * 压缩文件
     */
    public void reducePic(ArrayList<File> files) {
        // Each call starts a new thread, and only the latest one is kept for onDestroy.
        mMyThread = new MyThread(this, files);
        mMyThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Besides this interrupt, MyThread checks its weak reference before each file and before
        // handing back the result.
        if (mMyThread != null) {
            mMyThread.interrupt();
            mMyThread = null;
        }
    }

    /**
     * Called from MyThread's background thread. runOnUiThread moves the presenter call onto the
     * main thread.
     */
    private void commitFile(final ArrayList<File> realFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 调用上传
                mPresenter.uploadFile(realFile);
            }
        });
    }


    /**
     * Sends the request for the current mode using inputContent and ids as prepared by
     * commitClick. PUBLISH and SHARE both use publicTopic, with SHARE passing no ids or category
     * but the shareId. Reply calls read the edit text again instead of inputContent.
     */
    private void doCommit() {
        if (type == PublicEnum.PUBLISH) {
            mPresenter.publicTopic(inputContent, ids, "", resultChosoeType);
        } else if (type == PublicEnum.EDIT) {
            mPresenter.editTopic(inputContent, ids, editModule.getId());
        } else if (type == PublicEnum.SHARE) {
            resultChosoeType = "";
            mPresenter.publicTopic(inputContent, "", shareId, resultChosoeType);
        } else if (type == PublicEnum.REPLY) {
            // Three replyType values have their own presenter call. Any other value, including
            // null, falls back to replyTopic with commentId.
            if (replyType == EntranceEnum.COMMENT_EDIT) {
                mPresenter.editReplyTopic(shareId, etInputContent.getText().toString());
            } else if (replyType == EntranceEnum.WEBVIEW_REPLY) {
                mPresenter.replyNew(shareId, etInputContent.getText().toString());
            } else if (replyType == EntranceEnum.WEBVIEW_COMMENT_EDIT) {
                mPresenter.editNew(shareId, etInputContent.getText().toString());
            } else {
                mPresenter.replyTopic(shareId, commentId, etInputContent.getText().toString());
            }
        }
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            // The codes are compared as raw numbers from the presenter. finishAndBack shows the
            // response message and returns RESULT_OK to the caller.
            case 10055:
                finishAndBack(model);
                break;
            case 10059:
                finishAndBack(model);
            case 10074:
                finish();
                EventBus.getDefault().post(new MessageEvent(replyType, shareId));
                break;
            case 10075:
                // This code only posts the event, with a null id, and leaves the screen open.
                EventBus.getDefault().post(new MessageEvent(replyType, null));
                break;
        }
    }


    private void finishAndBack(Object model) {
        // The model must be a BaseRspModel, or this cast throws.
        BaseRspModel rspModel = (BaseRspModel) model;
        ToastUtil.show(rspModel.getMsg());
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected PublishContract.Presenter initPresenter() {
        return new PublishPresenter(this);
    }

    @OnClick(R.id.ll_choose_type)
    public void onChoosePublicType(View view) {
        // The dialog is built once and reused. Its callback maps codes "1" to "3" to a label, and
        // any other code is stored but leaves the label unchanged.
        if (publicDialog == null) {
            publicDialog = new PublicDialog(this);
            publicDialog.setDialogClickListener(new PublicDialog.DialogClickListener() {
                @Override
                public void onCallBack(String type) {
                    PublishActivity.this.resultChosoeType = type;
                    if (PublishActivity.this.resultChosoeType.equals("1")) {
                        PublishActivity.this.tv_public_type.setText("云金融");
                    } else if (PublishActivity.this.resultChosoeType.equals("2")) {
                        PublishActivity.this.tv_public_type.setText("云法律");
                    } else if (PublishActivity.this.resultChosoeType.equals("3")) {
                        PublishActivity.this.tv_public_type.setText("云财税");
                    }
                }
            });
        }
        publicDialog.show();
    }

    @Override
    public void showUpFileSuccess(ArrayList<UploadModule> data) {
        // Joins the returned oids with commas, removes the final comma and appends the result to
        // ids. For example, ids "12," and oids 40 and 41 become "12,40,41", and doCommit then
        // sends it.
        StringBuilder stringBuffer = new StringBuilder();
        for (UploadModule uploadBean : data) {
            stringBuffer.append(uploadBean.getOid()).append(",");
        }
        String content = stringBuffer.deleteCharAt(stringBuffer.toString().length() - 1).toString();
        ids = ids.concat(content);
        doCommit();
    }

    @Override
    public void onBackPressed() {
        //拦截返回按钮的点击事件
        if (!emotionMainFragment.isInterceptBackPress()) {
            // Runs only when the emotion fragment reports that it did not intercept the press.
            super.onBackPressed();
        }
    }

    /**
     * Static and holding the activity only through a WeakReference, so a running compression does
     * not keep the activity strongly reachable.
     */
    public static class MyThread extends Thread {

        private WeakReference<Context> mWeakReference;
        /**
         * The list commitClick built, stored as given.
         */
        private final ArrayList<File> files;

        public MyThread(Context context, ArrayList<File> selectList) {
            mWeakReference = new WeakReference<>(context);
            files = selectList;
        }

        @Override
        public void run() {
            super.run();
            ArrayList<File> realFile = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                File file;
                try {
                    // If the activity is gone, the remaining files are skipped. A file that fails to
                    // compress is uploaded as it is.
                    if (mWeakReference.get() != null) {
                        file = new Compressor(mWeakReference.get()).compressToFile(files.get(i));
                        realFile.add(file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    realFile.add(files.get(i));
                }
            }

            // The context must be a PublishActivity, as reducePic passes the activity itself.
            PublishActivity reference = (PublishActivity) mWeakReference.get();

            if (reference != null) {
                reference.commitFile(realFile);
            }
        }
    }
}
