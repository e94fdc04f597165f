package com.fennoto.applib.net;

import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.module.VersionInfoModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Server calls made by applib itself (through {@link Network#remote()}).
 */
public interface RemoteService {

    /**
     * Paths are relative to base_url, which Retrofit only accepts when it ends with "/".
     */
    @POST("member/info")
    Observable<BaseRspModel<UserInfoModel>> getUserInfo();

    /** The latest version of the app, for UpdateManager. */
    @POST("app/version")
    Observable<BaseRspModel<VersionInfoModel>> getVersionInfo();

    @FormUrlEncoded
    @POST("member/logout")
    Observable<BaseRspModel<Object>> logOut(@Field("id") String id);
}
