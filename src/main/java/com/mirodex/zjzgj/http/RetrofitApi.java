/*
 * Declares the API server's endpoints for Retrofit: four GETs that take a query map and the token,
 * and a POST login that takes only the map. init builds the client proxy, which turns JSON replies
 * into the bean classes with Gson and each call into an RxJava Observable that sends its request
 * when subscribed.
 */
package com.mirodex.zjzgj.http;

import com.mirodex.zjzgj.app.Constant;
import com.mirodex.zjzgj.bean.BannerBean;
import com.mirodex.zjzgj.bean.HomeHotBean;
import com.mirodex.zjzgj.bean.HomeListBean;
import com.mirodex.zjzgj.bean.UserDetailBean;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * The app's API server. The map goes as query parameters, the token as the Authorization header.
 */
public interface RetrofitApi {

    // One client for all requests, so they share its connection pool and threads.
    OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Builds a new Retrofit on each call and reads Constant.BASE_URL at that moment, so a changed
     * base URL applies to instances made afterwards; the base URL must end with a slash for the
     * relative paths below to resolve under it.
     */
    static RetrofitApi init() {
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(RetrofitApi.class);
    }

    @GET("banner")
    Observable<BannerBean> banner(@QueryMap Map<String, String> map, @Header("Authorization") String token);

    @GET("size")
    Observable<HomeHotBean> getSizeHot(@QueryMap Map<String, String> map, @Header("Authorization") String token);

    @GET("category")
    Observable<HomeListBean> category(@QueryMap Map<String, String> map, @Header("Authorization") String token);

    @GET("userInfo")
    Observable<UserDetailBean> userInfo(@QueryMap Map<String, String> map, @Header("Authorization") String token);

    // 登录：为 appId 新建用户并返回其 token
    @POST("login")
    Observable<UserDetailBean> login(@QueryMap Map<String, String> map);
}
