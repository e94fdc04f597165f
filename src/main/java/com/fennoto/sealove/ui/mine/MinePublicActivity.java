/*
 * Hosts a single CommonFragment opened with the MINE_PUBLIC entrance inside fl_container, under a
 * title bar whose back arrow closes the screen; the activity has no presenter of its own.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.ui.home.CommonFragment;

public class MinePublicActivity extends MvpActivity {
    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    @Override
    protected int getContentLayoutId() {

        return R.layout.activity_mine_public;
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        // Returns null because the content and its loading belong to the hosted fragment.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // A fragment restored after a recreation is kept; only a first start adds one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) return;
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_container,CommonFragment.newInstance(EntranceEnum.MINE_PUBLIC)).commit();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The title bar's back arrow finishes the activity directly instead of going through
        // onBackPressed.
        title_view.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Starts with no extras; none are needed because the entrance type is fixed in initData.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MinePublicActivity.class);
        context.startActivity(intent);
    }

}
