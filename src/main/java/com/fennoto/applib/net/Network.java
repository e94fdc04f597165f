/*
 * Lazily builds one shared Retrofit client and the RemoteService proxy made from it. Both getters
 * are synchronized on the class, so concurrent first calls create only one of each. The
 * interceptor asks UserInfoManager at send time whether a login exists. A token saved or cleared
 * later therefore applies to the next request without rebuilding the client. Bodies are parsed
 * with Gson and returned as RxJava 2 Observables.
 */
package com.fennoto.applib.net;

import com.fennoto.applib.R;
import com.fennoto.applib.base.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance; the login token goes with every request as header "token".
 */
public class Network {

    private static Retrofit retrofit;
    private static RemoteService remote;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            UserInfoManager manager = UserInfoManager.getInstance();
                            if (manager.isLogin()) {
                                // header() replaces any token header the request already has
                                // instead of adding a second one.
                                builder.header("token", manager.getToken());
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.getInstance().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static synchronized RemoteService remote() {
        if (remote == null) {
            // Goes through getRetrofit(), so the first call here also builds the client.
            remote = getRetrofit().create(RemoteService.class);
        }
        return remote;
    }
}
