package com.fennoto.sealove.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.ui.home.ExpertDetailActivity;

public class TitleView extends LinearLayout {

    private android.view.View.OnClickListener listener;
    private TextView titleView;
    private ImageView ivBackPage;
    private TextView tvRightStr;
    private ImageView ivUseHeader;
    private View.OnClickListener rightListener;
    private ImageView ivRightDrawable;
    private View.OnClickListener rightDrawableClick;

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        initListener();
    }

    private void initListener() {
        findViewById(R.id.iv_back_page).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        tvRightStr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        ivRightDrawable.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightDrawableClick != null) {
                    rightDrawableClick.onClick(v);
                }
            }
        });
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // attribute indices within R.styleable.TitleView
        String title = ta.getString(R.styleable.TitleView_title_text);
        String rightStr = ta.getString(R.styleable.TitleView_title_right_label);
        boolean isWhite = ta.getBoolean(R.styleable.TitleView_title_is_white, false);
        int rightDrawable = ta.getResourceId(R.styleable.TitleView_title_right_src, 0);
        boolean showBack = ta.getBoolean(R.styleable.TitleView_title_back_visible, true);
        ta.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_comm_title, this, true);
        titleView = (TextView) findViewById(R.id.tv_title_view);
        tvRightStr = (TextView) findViewById(R.id.tv_right);
        ivBackPage = (ImageView) findViewById(R.id.iv_back_page);
        ivUseHeader = (ImageView) findViewById(R.id.iv_user_head);
        if (!showBack) {
            ivBackPage.setVisibility(GONE);
        }
        ivRightDrawable = (ImageView) findViewById(R.id.iv_right_drawable);
        ConstraintLayout bgLayout = (ConstraintLayout) findViewById(R.id.ll_root);
        titleView.setText(title);
        if (!TextUtils.isEmpty(rightStr)) {
            tvRightStr.setVisibility(VISIBLE);
            tvRightStr.setText(rightStr);
        }
        if (rightDrawable != 0) {
            ivRightDrawable.setVisibility(VISIBLE);
            ivRightDrawable.setImageResource(rightDrawable);
        }
        if (isWhite) {
            bgLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            ivBackPage.setImageResource(R.mipmap.icon_arr_left_black);
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }

    public void setOnBackClickListener(android.view.View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        this.rightListener = listener;
    }

    public void setTitle(String mTitle) {
        titleView.setText(mTitle);
    }

    public void setRightDrawableClick(View.OnClickListener click) {
        this.rightDrawableClick = click;
    }

    public void setVisiableRightDrawable() {
        ivRightDrawable.setVisibility(VISIBLE);
    }

    public void setRightDrawable(int res) {
        ivRightDrawable.setVisibility(VISIBLE);
        ivRightDrawable.setImageResource(res);
    }

    public void setVisiableRightStr(boolean isVisiable) {
        tvRightStr.setVisibility(isVisiable ? VISIBLE : GONE);
    }

    public void setHeadImage() {
        final UserInfoModel userInfo = UserInfoManager.getInstance().getUserInfo();
        ivUseHeader.setVisibility(VISIBLE);
        if (userInfo != null) {
            GlideUtil.displayImageRoundCorner(getContext(), userInfo.getAvatar(), ivUseHeader);
            ivUseHeader.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExpertDetailActivity.show(getContext(), userInfo.getId());
                }
            });
        }
    }

}
