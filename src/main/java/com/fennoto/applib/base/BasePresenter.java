package com.fennoto.applib.base;

/**
 * Holds the view of a presenter and hands the presenter to it.
 */
public class BasePresenter<T extends BaseContract.View> implements BaseContract.Presenter {

    private T view;

    @SuppressWarnings("unchecked")
    public BasePresenter(T view) {
        this.view = view;
        // The view gets the presenter before any subclass constructor body has run.
        view.setPresenter(this);
    }

    protected T getView() {
        return view;
    }

    @Override
    public void destroy() {
        // getView() returns null from here on.
        view = null;
    }
}
