/*
 * Defines the view–presenter pair: a view typed to its presenter receives it through setPresenter
 * and shows loading, errors and results, while presenters expose only destroy.
 */
package com.fennoto.applib.base;

/**
 * 为p层定义接口。
 **/
public interface BaseContract {

    //所有 View 的抽象定义
    interface View<T extends Presenter> {

        void setPresenter(T presenter);

        void showError(String error);

        void showNetUnavailable();

        void onConnectionConflict();

        void showLoading();

        void hideLoading();

        void getSuccess(int type, Object data);
    }

    //所有 Presenter 的基类定义
    interface Presenter {

        void destroy();
    }


}
