/*
 * Sets up the app process: MultiDex is installed as the base context attaches, then onCreate
 * stores the application in a static field and registers a global SmartRefreshLayout header
 * factory. The static toast helpers use that stored context, so they work only after onCreate has
 * run. They post the toast through Run.onUiAsync, so any thread may call them.
 */
package com.fennoto.applib.base;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.fennoto.applib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

public class BaseApplication extends Application {

    /**
     * Stays null until onCreate runs, and getInstance returns null before then.
     */
    private static Context instance;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        initSmartRefresh();
    }

    @Override
    public void attachBaseContext(Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }


    /**
     * 刷新加载
     */
    private void initSmartRefresh(){
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs each time the library builds a default header, so every layout it serves
                // gets these primary colors.
                layout.setPrimaryColorsId(R.color.colorPrimaryDark, android.R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
    }
    public static void showToast(final String msg) {
        Run.onUiAsync(new Action() {

            @Override
            public void call() {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int id) {

        // Resolves the resource through the stored context, then passes the text on to the String
        // overload.
        showToast(instance.getString(id));
    }

    public static Context getInstance() {
        return instance;
    }


}
