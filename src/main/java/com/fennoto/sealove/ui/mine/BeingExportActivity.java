/*
 * Collects an application to become an expert: a category chosen from a tag list fetched at start
 * and the two sides of an ID card. Each picked image is shown at once and uploaded through the
 * presenter; the upload result says which side it was for and fills frontOid or backOid. The
 * commit button sends the two ids and the category id only when all three are set, otherwise a
 * toast names the first one missing. A submit result closes the screen.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.TagAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.module.TagModule;
import com.fennoto.sealove.module.UploadModule;
import com.fennoto.sealove.presenter.home.SearchContract;
import com.fennoto.sealove.presenter.home.SearchPresenter;
import com.fennoto.sealove.util.ConvertUtil;
import com.fennoto.sealove.util.ToastUtil;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * Application to become an expert: one expert category and both sides of the ID card, each image
 * uploaded as soon as it is picked; the application sends the two file ids and the category id.
 */
public class BeingExportActivity extends MvpActivity<SearchContract.Presenter> implements SearchContract.View {

    /**
     * Tapping this or ivBack starts a pick for that side.
     */
    private ImageView ivFront;
    private ImageView ivBack;
    /**
     * Tags from the category list; a tap selects exactly one of them.
     */
    private TagAdapter adapter;
    /**
     * Which side the image being picked is for.
     */
    private boolean isBack;
    /**
     * This and backOid stay null until their upload returns; commit checks them for null.
     */
    private String frontOid;
    private String backOid;
    /**
     * The selected tag's id, null until a tag is tapped.
     */
    private String category;

    public static void show(Context context) {
        context.startActivity(new Intent(context, BeingExportActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_being_export;
    }

    @Override
    protected SearchContract.Presenter initPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ivFront = (ImageView) findViewById(R.id.iv_id_front);
        ivBack = (ImageView) findViewById(R.id.iv_id_back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new FlowLayoutManager());
        // Five dip of space between tags, converted to pixels for the flow layout.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ConvertUtil.dip2px(5)));
        adapter = new TagAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getCategory();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        ((TitleView) findViewById(R.id.title_view)).setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Every tag is cleared but the tapped one, so one stays selected. Example: tapping
                // position 2 of four tags sets only index 2 and takes its id as category.
                List<TagModule> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(i == position);
                }
                category = data.get(position).getId();
                adapter.notifyDataSetChanged();
            }
        });
        ivFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic(false);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePic(true);
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order category, front, back, so only the first missing item is
                // reported.
                if (category == null) {
                    ToastUtil.show("请选择专家类别");
                } else if (frontOid == null) {
                    ToastUtil.show("请上传身份证正面照片");
                } else if (backOid == null) {
                    ToastUtil.show("请上传身份证反面照片");
                } else {
                    mPresenter.beingExpert(frontOid, backOid, category);
                }
            }
        });
    }

    /**
     * The side is stored before the gallery opens, since onActivityResult reads it to choose the
     * image view and the upload side.
     */
    private void choosePic(boolean isBack) {
        this.isBack = isBack;
        // Single mode with one image at most, so the result list holds at most one item.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or a cancelled pick is ignored.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && !selectList.isEmpty()) {
            LocalMedia media = selectList.get(0);
            // The compressed file is preferred when the picker made one; the same path is shown
            // and uploaded.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            GlideUtil.displayImage(this, path, isBack ? ivBack : ivFront);
            // The side travels with the upload and comes back in its result, so the id goes to the
            // side it was picked for.
            mPresenter.upFile(isBack, new File(path));
        }
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            case 10065:
                // The category list from getCategory replaces the tags, so a previous selection is
                // dropped.
                adapter.setNewData(((BaseListModule<TagModule>) model).getList());
                break;
            case 10066:
                UploadModule upload = (UploadModule) model;
                // The side is read from the upload result rather than from isBack, which a newer
                // pick may already have changed.
                if (upload.isBack()) {
                    backOid = upload.getOid();
                } else {
                    frontOid = upload.getOid();
                }
                break;
            case 10067:
                // Once the application is accepted the screen closes.
                ToastUtil.show("申请已提交，请等待审核");
                finish();
                break;
        }
    }
}
