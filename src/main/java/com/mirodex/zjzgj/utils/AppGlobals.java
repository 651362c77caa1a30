/*
 * Keeps the login token in the private "user" preferences and fetches a new one from the API
 * server. init must run first, as each other method reads preferences through the context it
 * stores. loginUserAccount sends its request on the io scheduler and handles the reply on the main
 * thread.
 */
package com.mirodex.zjzgj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mirodex.zjzgj.app.Constant;
import com.mirodex.zjzgj.http.RetrofitApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's token, kept in SharedPreferences: empty when logged out.
 */
public class AppGlobals {

    private static final String TAG = AppGlobals.class.getName();
    private static final String KEY_TOKEN = "token";

    /**
     * The application context, so it can outlive any single activity.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getUserToken() {
        return preferences().getString(KEY_TOKEN, "");
    }

    /**
     * Asks the API server for a token for Constant.APP_ID, stores it and sends the "TOKEN" notice.
     */
    public static void loginUserAccount(String reason) {
        Log.d(TAG, "login: " + reason);
        Map<String, String> map = new HashMap<>();
        map.put("appId", Constant.APP_ID + "");
        // A new Retrofit for each login picks up the current Constant.BASE_URL.
        RetrofitApi.init()
                .login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDetailBean -> {
                    if (userDetailBean.getCode() == 200) {
                        // apply updates the in-memory value at once, so observers of "TOKEN"
                        // already read the new token from getUserToken.
                        preferences().edit().putString(KEY_TOKEN, userDetailBean.getData().getToken()).apply();
                        MyObservable.getInstance().notifyObservers("TOKEN");
                    } else {
                        // Any code other than 200 shows the server's msg.
                        ToastyUtil.errorToast(context, userDetailBean.getMsg());
                    }
                }, throwable -> ToastyUtil.errorToast(context, "请求出错了"));
    }

    public static void exitUserAccount() {
        preferences().edit().remove(KEY_TOKEN).apply();
    }
}
