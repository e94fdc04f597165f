/*
 * onNext here only clears the loading state and checks for code 401. It never reads the data, so
 * reading the result is left to subclasses, which can use isSuccess to test for code 200.
 */
package com.fennoto.applib.net;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.module.BaseRspModel;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base observer of every request: hides the loading state, reports an expired login (code 401),
 * a network failure or another error to the view.
 */
public class ObserverImpl<T extends BaseRspModel> implements Observer<T> {

    private final BaseContract.View view;

    public ObserverImpl(BaseContract.View view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // With a null view nothing is reported, not even hiding the loading state.
        if (view == null) {
            return;
        }
        view.hideLoading();
        // This 401 is the code field of a parsed body. A non-2xx HTTP status instead reaches
        // onError as Retrofit's HttpException.
        if (t != null && t.getCode() == 401) {
            view.onConnectionConflict();
        }
    }

    protected boolean isSuccess(T t) {
        return t != null && t.getCode() == 200;
    }

    @Override
    public void onError(Throwable e) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        // OkHttp reports connection and timeout failures as IOException. Every other exception,
        // HttpException included, goes to showError with its message.
        if (e instanceof IOException) {
            view.showNetUnavailable();
        } else {
            view.showError(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
