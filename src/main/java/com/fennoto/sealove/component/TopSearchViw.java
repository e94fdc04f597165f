package com.fennoto.sealove.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.ui.home.ExpertDetailActivity;
import com.fennoto.sealove.ui.home.SearchActivity;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.util.KeyBordUtil;

public class TopSearchViw extends LinearLayout {

    private EditText et_input_content;
    private TextView tv_cancel;
    private View ll_root;
    private View ll_user_info;
    private OnEventListener listener;
    private OnSearch onSearch;

    public TopSearchViw(Context context) {
        super(context);
        initView();
        initListener();
    }

    public TopSearchViw(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    public TopSearchViw(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    private void initListener() {
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        et_input_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() ==
                        KeyEvent.KEYCODE_ENTER)) {
                    String content = et_input_content.getText().toString();
                    if (listener != null) {
                        listener.onSearch(content);
                        et_input_content.clearFocus();
                        ll_root.setFocusableInTouchMode(true);
                        ll_root.setFocusable(true);
                        KeyBordUtil.closeKeybord(et_input_content, getContext());
                    }
                    return true;
                }
                return false;
            }
        });

        et_input_content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (listener != null) {
                        listener.showSearch();
                    }
                }
            }
        });
    }

    public interface OnEventListener {
        void onCancel();

        void onSearch(String content);

        void showSearch();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_top_search, this, true);
        et_input_content = (EditText) findViewById(R.id.et_input_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_root = findViewById(R.id.ll_root);
        ll_user_info = findViewById(R.id.ll_user_info);
    }

    public void setLoginSuccess(String userPhoto) {
        View llNotLogin = findViewById(R.id.ll_not_login);
        ImageView ivUserHead = (ImageView) findViewById(R.id.iv_user_head);
        if (llNotLogin.getVisibility() == VISIBLE) {
            llNotLogin.setVisibility(GONE);
            ivUserHead.setVisibility(VISIBLE);
            GlideUtil.displayImageRoundCorner(getContext(), userPhoto, ivUserHead);
        }
    }

    public void setNotFocus() {
        et_input_content.setFocusable(false);
        et_input_content.setFocusableInTouchMode(false);
        tv_cancel.setVisibility(GONE);
        et_input_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.show(getContext(), onSearch.getCurrentPosition());
            }
        });
        ll_user_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoManager instance = UserInfoManager.getInstance();
                if (instance.isLogin()) {
                    ExpertDetailActivity.show(getContext(), instance.getUserInfo().getId());
                } else {
                    LoginActivity.show(getContext());
                }
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public void setSearchText(String title) {
        KeyBordUtil.closeKeybord(et_input_content, getContext());
        et_input_content.setText(title);
        et_input_content.clearFocus();
        ll_root.setFocusableInTouchMode(true);
        ll_root.setFocusable(true);
    }

    public void setOnSeachSkipListener(OnSearch onSearch) {
        this.onSearch = onSearch;
    }

    public interface OnSearch {
        int getCurrentPosition();
    }

    public void hideUserInfo() {
        ll_user_info.setVisibility(GONE);
    }
}
