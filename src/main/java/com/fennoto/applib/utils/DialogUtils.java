/*
 * Sizes dialog windows and manages a single shared notice dialog that cannot be cancelled.
 * showOutDataDialog clears stored user data and shows the one TipDialog kept in a static field.
 * destroy dismisses that dialog and drops the reference, so the next call builds a fresh one.
 */
package com.fennoto.applib.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fennoto.applib.base.TipDialog;
import com.fennoto.applib.net.UserInfoManager;

public class DialogUtils {

    /**
     * A null window is ignored. Otherwise width is screen width times screenWidthMultiple (e.g.
     * 1080 px at 0.8 gives 864) and height wraps content.
     */
    public static void initDialogWindow(Window dialogWindow, int gravity, float screenWidthMultiple) {
        if (dialogWindow != null) {
            dialogWindow.setGravity(gravity);
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            // 获得窗口参数
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (decorView.getResources().getDisplayMetrics().widthPixels * screenWidthMultiple);    // 设置窗口宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;   // 设置窗口高度
            dialogWindow.setAttributes(lp);
        }
    }


    private static TipDialog tipDialog;

    /**
     * User data is cleared on every call. The activity and listener passed in are used only when
     * the dialog is first created.
     */
    public static void showOutDataDialog(Activity activity, View.OnClickListener clickListener) {
        UserInfoManager.getInstance().clearData();

        if (tipDialog == null) {
            tipDialog = new TipDialog(activity);
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setOnConfirmListener(clickListener);
        }

        if (!tipDialog.isShowing() && !activity.isFinishing()) {
            tipDialog.show();
            tipDialog.hideCancelBtn();
        }
    }

    public static void destroy() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog.cancel();
        }
        tipDialog = null;
    }

}
