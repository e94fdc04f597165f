/*
 * Compares server version data with the installed version code and, when the server value is
 * newer, shows an upgrade dialog. Its confirm button opens DownLoadActivity with the APK address
 * under the APK_URL extra. A status of "1" makes the update forced: the dialog cannot be cancelled
 * by back or an outside touch, and its other button finishes an activity instead of just closing.
 */
package com.fennoto.applib.versionUpdate.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;

import com.fennoto.applib.managere.AppManager;
import com.fennoto.applib.module.VersionInfoModel;
import com.fennoto.applib.versionUpdate.DownLoadActivity;
import com.fennoto.applib.versionUpdate.util.DeviceUtils;

/**
 * 检测版本信息管理类
 */
public class UpdateManager {
    /** APK地址 */
    public static final String APK_URL = "APK_URL";
    /** 当前上下文引用 */
    private Context mContext;

    /**
     * Used both to build the dialog and to start DownLoadActivity, so it should be an Activity
     * context.
     */
    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpdate(VersionInfoModel versionInfo) {
        // Any status other than "1" means an optional update; a null status throws.
        final boolean isForceupdating = versionInfo.getStatus().equals("1");
        String version_msg = "有新版啦";
        long mVersion_code = DeviceUtils.getVersionCode(mContext);// 当前的版本号
        String mVersion_name = versionInfo.getVersion();// 最新的版本号
        // getTitle() is the value compared with the installed version code. The dialog appears
        // only when it is strictly greater, e.g. 12 against 11.
        if(versionInfo.getTitle() > mVersion_code ) {
            showNoticeDialog(version_msg, isForceupdating, versionInfo.getUrl());
        }
    }

    /**
     * 显示升级提示 Dialog
     */
    private void showNoticeDialog(String versionInfo, boolean isForceupdating, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("版本升级");
        builder.setMessage(versionInfo);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, DownLoadActivity.class);
                intent.putExtra(APK_URL, url);
                mContext.startActivity(intent);
            }
        });

        if (isForceupdating) {
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // In forced mode, leaving means finishing an activity through AppManager
                    // rather than carrying on without the update.
                    AppManager.getAppManager().finishActivity();
                    dialog.dismiss();
                }
            });
        } else {
            builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        Dialog noticeDialog = builder.create();

        noticeDialog.setCancelable(!isForceupdating);
        noticeDialog.setCanceledOnTouchOutside(!isForceupdating);

        // Must come before the colour calls, since getButton returns the buttons only once the
        // dialog has been shown.
        noticeDialog.show();

        ((AlertDialog) noticeDialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor
                (Color.BLUE);
        ((AlertDialog) noticeDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor
                (Color.BLUE);
    }

}
