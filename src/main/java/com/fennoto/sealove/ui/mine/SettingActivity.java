/*
 * Settings screen that shows the installed app's version code and offers back and log-out actions.
 * The title bar's back button closes the activity, and the log-out button calls logOut on the
 * MinePresenter built in initPresenter. showUserInfo, the view callback, ignores its data and
 * sends an exit broadcast. The version label is filled once in initData from the package manager.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.mine.MineContract;
import com.fennoto.sealove.presenter.mine.MinePresenter;

public class SettingActivity extends MvpActivity<MineContract.Presenter> implements MineContract.View {
    public static final int REQUEST_BACK = 2000;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.bt_log_out)
    Button btLogOut;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.logOut();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        int localVersion = getLocalVersion();

        tvVersion.setText("V" + localVersion);
    }

    /**
     * Reads versionCode from the package manager for this app's own package name. If the lookup
     * throws NameNotFoundException, the trace is printed and the starting value 0 is returned.
     */
    public int getLocalVersion() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return versionCode;
    }


    @Override
    public void showUserInfo(UserInfoModel data) {
        // Any call sends the same action string, whatever data arrives. Receivers must register
        // this exact spelling, including its mixed case, to be reached.
        BroadcastManager.getInstance(SettingActivity.this).sendBroadcast("SEAl_EXIT");
    }

    @Override
    protected MineContract.Presenter initPresenter() {
        return new MinePresenter(this);
    }

    public static void show(Context mContext) {

    }
}
