package com.fennoto.applib.net;

import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.UserInfoModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Server calls made by applib itself (through {@link Network#remote()}).
 */
public interface RemoteService {

    @POST("member/info")
    Observable<BaseRspModel<UserInfoModel>> getUserInfo();

    @FormUrlEncoded
    @POST("member/logout")
    Observable<BaseRspModel<Object>> logOut(@Field("id") String id);
}
