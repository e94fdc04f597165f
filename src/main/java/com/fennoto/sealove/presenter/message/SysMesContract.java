/*
 * Declares the system-message operations: paged list fetches, deletion by id, and marking as read.
 * View adds nothing beyond BaseContract.View.
 */
package com.fennoto.sealove.presenter.message;

import com.fennoto.applib.base.BaseContract;

/**
 * 功能描述:获取系统消息
 */
public interface SysMesContract {
    interface View extends BaseContract.View<Presenter> {
    }

    interface Presenter extends BaseContract.Presenter {
        void getSysMesList(int page);

        void deleteSysMsg(String deleteId);

        void getSupportList(int page);

        void commitRead(int type);
    }
}
