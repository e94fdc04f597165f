/*
 * Hosts an emoji panel under a reply bar. onCreateView reads flags from args, finds the views, and
 * builds an EmotionKeyboard bound to topView and to either the bar's EditText or the outside
 * contentView. It then wires the listeners and loads the emoji pages. bindTopView and
 * bindToContentView must be called before the view is created, because both fields are read there.
 * The selected tab index is kept both in CurrentPosition and in shared preferences, and the send
 * and enlarge buttons call back into the hosting activity, which must be a BaseActivity.
 */
package com.fennoto.applib.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennoto.applib.R;
import com.fennoto.applib.adapter.HorizontalRecyclerviewAdapter;
import com.fennoto.applib.adapter.NoHorizontalScrollerVPAdapter;
import com.fennoto.applib.emotionkeyboardview.EmotionKeyboard;
import com.fennoto.applib.emotionkeyboardview.NoHorizontalScrollerViewPager;
import com.fennoto.applib.module.ImageModel;
import com.fennoto.applib.utils.EmotionUtils;
import com.fennoto.applib.utils.GlobalOnItemClickManagerUtils;
import com.fennoto.applib.utils.SharedPreferencedUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionMainFragment extends BaseEmojiFragment {
    private RecyclerView recyclerview_horizontal;
    private EmotionKeyboard mEmotionKeyboard;
    private NoHorizontalScrollerViewPager viewPager;

    private EditText bar_edit_text;
    private View btnSend, iv_append;
    private View llReply;
    /**
     * Set by bindTopView and passed to bindToContent as the content area that the keyboard
     * manages.
     */
    private View topView;
    /**
     * Set by bindToContentView; it is cast to EditText whenever the bar is not the bound field, so
     * it must be an EditText in that mode.
     */
    private View contentView;

    /**
     * Preferences key for the selected tab index. initDatas resets it to 0, and each tab click
     * reads the old index from it before storing the new one.
     */
    private static final String CURRENT_POSITION_FLAG = "CURRENT_POSITION_FLAG";
    /**
     * 底部默认显示表情还是输入窗体
     */
    public static final String BIND_TO_SHOW = "show_default";

    /**
     * 表情框绑定的编辑框；
     * 为true，则绑定bar_edit_text
     * 为false，则绑定contentView
     */
    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";
    /**
     * 是否隐藏表情栏编辑框
     */
    public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn";

    public static final String BIND_CALLBACK = "call_back";

    /**
     * 当前选择表情icon
     */
    private int CurrentPosition = 0;
    /**
     * 为true，则把bar_edit_text绑定到全局表情监听
     */
    private boolean isBindToBarEditText = true;
    /**
     * 是否隐藏表情栏编辑框
     */
    private boolean isHidenBarEditTextAndBtn = false;
    /**
     * Read from BIND_TO_SHOW (false when absent) and handed to defaultShow when the keyboard is
     * built.
     */
    private boolean isShowSoftDefault;
    /**
     * 表情页的监听事件
     */
    private GlobalOnItemClickManagerUtils globalOnItemClickManager;

    /**
     * 表情页界面集合
     */
    List<Fragment> fragments = new ArrayList<>();

    private HorizontalRecyclerviewAdapter horizontalRecyclerviewAdapter;


    public EmotionMainFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_emotion, container, false);
        // The flags are read before initView because initView sets the reply row's visibility from
        // the hide flag.
        isHidenBarEditTextAndBtn = args.getBoolean(HIDE_BAR_EDITTEXT_AND_BTN);
        // getBoolean without a default gives false when the key is missing, which overrides the
        // field's initial true. Leaving BIND_TO_EDITTEXT out therefore selects the contentView
        // mode and needs contentView to be bound.
        isBindToBarEditText = args.getBoolean(BIND_TO_EDITTEXT);
        isShowSoftDefault = args.getBoolean(BIND_TO_SHOW, false);

        //1.初始化控件
        initView(rootView);
        //2.键盘相关的初始化
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(rootView.findViewById(R.id.ll_emotion_layout))//绑定表情面板
                .bindToContent(topView)//绑定内容view
                .bindToEditText(!isBindToBarEditText ? (EditText) contentView : (EditText) rootView.findViewById(R.id.bar_edit_text))//判断绑定那种EditView
                .bindToEmotionButton(rootView.findViewById(R.id.emotion_button))//绑定表情按钮
                .defaultShow(isShowSoftDefault)
                .build();
        //3.初始化监听
        initListener();
        //4.加载数据
        initDatas();
        //5.设置BarEditText的焦点，以便进行全局的控制
        globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());
        // Emoji clicks are routed to the same EditText the keyboard uses; in contentView mode the
        // keyboard is bound to it once more after build.
        if (isBindToBarEditText) {
            globalOnItemClickManager.attachToEditText(bar_edit_text);
        } else {
            globalOnItemClickManager.attachToEditText((EditText) contentView);
            mEmotionKeyboard.bindToEditText((EditText) contentView);
        }
        return rootView;
    }

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    public void bindTopView(View topView) {
        this.topView = topView;
    }

    protected void initView(View rootView) {
        viewPager = (NoHorizontalScrollerViewPager) rootView.findViewById(R.id.vp_emotionview_layout);
        recyclerview_horizontal = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal);
        bar_edit_text = (EditText) rootView.findViewById(R.id.bar_edit_text);
        llReply = rootView.findViewById(R.id.ll_reply);
        btnSend = rootView.findViewById(R.id.btn_send);
        iv_append = rootView.findViewById(R.id.iv_append);
        ImageView ivAppend = (ImageView) rootView.findViewById(R.id.iv_append);
        // The hide flag controls both the reply row and the append button together.
        if (isHidenBarEditTextAndBtn) {
            llReply.setVisibility(View.GONE);
            ivAppend.setVisibility(View.GONE);
        } else {
            llReply.setVisibility(View.VISIBLE);
            ivAppend.setVisibility(View.VISIBLE);
        }
    }

    protected void initListener() {
        bar_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text still enables the button; onClick catches that case by
                // trimming.
                if (TextUtils.isEmpty(bar_edit_text.getText().toString())) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example "  " trims to "" and only shows the toast. Otherwise the bar is
                // cleared before the text goes to the host's reply.
                String content = bar_edit_text.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), "请输入内容 ", Toast.LENGTH_SHORT).show();
                } else {
                    bar_edit_text.setText("");
                    ((BaseActivity) getActivity()).reply(content);
                }
            }
        });
        iv_append.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the bar before the host's enlarge is called.
                bar_edit_text.setText("");
                ((BaseActivity) getActivity()).enlarge();
            }
        });
    }

    protected void initDatas() {
        // 表情list
        replaceFragment();
        // Builds one tab entry per page, with only the first marked selected. replaceFragment
        // leaves exactly one page, so the list holds one selected classic entry.
        List<ImageModel> list = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.mipmap.ic_emotion);
                imageModel.flag = "经典笑脸";
                imageModel.isSelected = true;
                list.add(imageModel);
            } else {
                ImageModel imageModel = new ImageModel();
                imageModel.icon = getResources().getDrawable(R.mipmap.ic_plus);
                imageModel.flag = "其他笑脸" + i;
                imageModel.isSelected = false;
                list.add(imageModel);
            }
        }
        // Resetting both the field and the stored value keeps the first click's old index in step
        // with the preselected first tab.
        CurrentPosition = 0;
        SharedPreferencedUtils.setInteger(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
        horizontalRecyclerviewAdapter = new HorizontalRecyclerviewAdapter(getActivity(), list);
        recyclerview_horizontal.setHasFixedSize(true);
        recyclerview_horizontal.setAdapter(horizontalRecyclerviewAdapter);
        // A horizontal grid with span count 1 lays the tabs out as a single row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerview_horizontal.setLayoutManager(linearLayoutManager);
        horizontalRecyclerviewAdapter.setOnClickItemListener(new HorizontalRecyclerviewAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<ImageModel> datas) {
                // For example, with tab 0 selected, clicking tab 1 reads 0, unselects 0, selects
                // 1, stores 1, refreshes rows 0 and 1, and moves the pager to page 1.
                int oldPosition = SharedPreferencedUtils.getInteger(getActivity(), CURRENT_POSITION_FLAG, 0);
                datas.get(oldPosition).isSelected = false;
                CurrentPosition = position;
                datas.get(CurrentPosition).isSelected = true;
                //保存当前的位置：一是记录切换过来之前的位置；二是为了下面的通知刷新正确显示的UI
                SharedPreferencedUtils.setInteger(getActivity(), CURRENT_POSITION_FLAG, CurrentPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(oldPosition);
                horizontalRecyclerviewAdapter.notifyItemChanged(CurrentPosition);
                // false switches the page without a smooth-scroll animation.
                viewPager.setCurrentItem(position, false);

            }

            @Override
            public void onItemLongClick(View view, int position, List<ImageModel> datas) {
            }
        });
    }

    /**
     * 加载Fragemnt
     */
    private void replaceFragment() {
        // Takes the classic page from the singleton factory; the cast requires the factory to
        // return an EmotiomComplateFragment for that type.
        EmotiomComplateFragment f1 = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(EmotionUtils.EMOTION_CLASSIC_TYPE);
        // Clearing first keeps repeated calls from piling up pages in the adapter.
        fragments.clear();
        fragments.add(f1);
        //实例化表情面板适配器
        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(getActivity().getSupportFragmentManager(), fragments);
        //设置适配器
        viewPager.setAdapter(adapter);
    }


    /**
     * 表情框是否显示,拦截返回事件
     *
     * @return
     */
    public boolean isInterceptBackPress() {
        // mEmotionKeyboard is set only in onCreateView, so call this only after the view exists.
        return mEmotionKeyboard.interceptBackPress();
    }


    /**
     * 重新进入的时候自动显示键盘
     *
     * @param oldContent
     */
    public void perClick(final String oldContent) {
        // The Handler binds to the calling thread's looper, so the caller needs a looper, and the
        // body runs 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod();
                // Only the bar mode reattaches emoji clicks, focuses the bar and fills it; in
                // contentView mode only the keyboard toggle happens.
                if (isBindToBarEditText) {
                    globalOnItemClickManager.attachToEditText(bar_edit_text);
                    bar_edit_text.requestFocus();
                    // Empty or null old content shows the hint; otherwise the earlier text is
                    // restored into the bar.
                    if (TextUtils.isEmpty(oldContent)) {
                        bar_edit_text.setHint("请输入评论");
                    } else {
                        bar_edit_text.setText(oldContent);
                    }
                }
            }
        }, 100L);
    }

    /**
     * 显示软键盘
     */
    private void showInputMethod() {
        //显示输入法
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state: it shows the keyboard when hidden and hides it
        // when shown, unless it was forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 折叠表情，软键盘
     */
    public void resolveSoftMode() {
        // Guards calls made before onCreateView has built the keyboard.
        if (mEmotionKeyboard != null) {
            mEmotionKeyboard.initActivityMode();
        }
    }
}
