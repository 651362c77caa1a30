/*
 * Shows the user page: seven map rows in MineAdapter, filled with the user details from the
 * userInfo request. getUserData runs at the end of initView, on every resume, and whenever
 * MyObservable notifies with the argument TOKEN. When no token is saved, it opens a login dialog
 * instead. The adapter's logout block clears the account and the user shown. The interstitial ad
 * listener, loader and show logic follow the same pattern as in HomeFragment and share the
 * mLoadSuccess and mIsLoadedAndShow flags.
 */
package com.mirodex.zjzgj.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.mirodex.zjzgj.MainActivity;
import com.mirodex.zjzgj.R;
import com.mirodex.zjzgj.base.BaseFragment;
import com.mirodex.zjzgj.bean.UserDetailBean;
import com.mirodex.zjzgj.config.AdInterstitialFullManager;
import com.mirodex.zjzgj.http.RetrofitApi;
import com.mirodex.zjzgj.ui.adapter.MineAdapter;
import com.mirodex.zjzgj.ui.view.LogoutAlertDialog;
import com.mirodex.zjzgj.utils.AppGlobals;
import com.mirodex.zjzgj.utils.MyObservable;
import com.mirodex.zjzgj.utils.ToastyUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements java.util.Observer so that it can register with the MyObservable singleton and
 * receive its notifications in update.
 */
public class MineFragment extends BaseFragment implements Observer{

    private static final String TAG = MineFragment.class.getName();

    RecyclerView recyclerView;

    MineAdapter mineAdapter;

    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    private AdInterstitialFullManager mAdInterstitialFullManager;
    /**
     * Set true by the load and cache callbacks, and false on load failure and after each show.
     */
    private boolean mLoadSuccess;
    /**
     * Only when this is true does a freshly cached ad go straight to showInterFullAd.
     */
    private boolean mIsLoadedAndShow;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mine, container,false);
    }

    /**
     * The interaction listener attached before each show; all its callbacks only log.
     */
    public void initListener() {
        //穿山甲 插屏全屏广告监听
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.d(TAG, "onInterstitialFullShow");
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // When custom data is present, an adnName of gdt leads to its transId being logged
                // through the SDK logger.
                Map customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    if (adnName.equals("gdt")) {
                        Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }


        };
    }

    /**
     * The callbacks read mAdInterstitialFullManager through the field, so it must be set before
     * any of them run.
     */
    public void initAdLoader() {
        //穿山甲 插屏全屏广告
        mAdInterstitialFullManager = new AdInterstitialFullManager(getActivity(), new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                //加载广告失败的adn错误信息:  adnName ,errCode ,errMsg
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "load interaction ad success ! ");
                //打印广告加载信息
                mAdInterstitialFullManager.printLoadAdInfo();
                //加载广告失败的adn错误信息:  adnName ,errCode ,errMsg
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                //插全屏缓存成功回调
                mLoadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                // mLoadSuccess is already true at this point, so showInterFullAd's check then
                // rests on the manager and on the ad being ready.
                if (mIsLoadedAndShow) {
                    showInterFullAd();
                }
            }
        });
    }

    //展示中插全屏广告
    private void showInterFullAd() {
        // Does nothing unless a load or cache callback came first and the manager, the ad object
        // and its ready state all check out.
        if (mLoadSuccess && mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            //设置广告的交互回调
            mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
            mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(getActivity());
            mAdInterstitialFullManager.printShowAdInfo();
            // Reset so the ad already shown is not shown again until a new load or cache callback.
            mLoadSuccess = false;
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The listener is built before the loader, so it exists by the time a cache callback can
        // reach showInterFullAd.
        initListener();
        initAdLoader();

        if (this instanceof Observer) {
            // Registration lets update refetch the user when a TOKEN notification arrives.
            MyObservable.getInstance().addObserver(this);
        }

        recyclerView = rootView.findViewById(R.id.order_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity,RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mineAdapter = new MineAdapter(getActivity());
        recyclerView.setAdapter(mineAdapter);

        // Logout clears the stored account, asks MainActivity to reload its mine page, and gives
        // the adapter an empty DataBean so stale details disappear; the host activity must be a
        // MainActivity or the cast throws.
        mineAdapter.setLogoutBlock(() -> {
            AppGlobals.exitUserAccount();
            ((MainActivity) getActivity()).reloadPageIndex("mine");
            mineAdapter.setUserBean(new UserDetailBean.DataBean());
        });

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the page refreshes the user, or shows the login
        // dialog again when there is no token.
        getUserData();
    }

    private void initData() {
        // Each row is a map keyed by type: one type 0 row, one type 1 row, then one type 2 row per
        // title, seven rows in all.
        ArrayList<Map<String, Object>> mList = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("type", 0);
        mList.add(map1);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("type", 1);
        mList.add(map2);

        // The five titles keep this order and take list positions 2 through 6.
        String[] titleArr = new String[]{"绑定手机号", "客服售后", "隐私协议", "用户协议", "用户退出"};
        for (int i = 0; i < titleArr.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 2);
            map.put("title", titleArr[i]);
            mList.add(map);
        }
        mineAdapter.addDataWithArray(mList);
        getUserData();
    }

    private void getUserData() {
        // Without a token, the dialog's cancel does nothing and leaves the page without user data;
        // confirm starts the login flow.
        if (TextUtils.isEmpty(AppGlobals.getUserToken())) {
            new LogoutAlertDialog(mContext).builder()
                    .setTitle("未登录")
                    .setMsg("是否重新登录")
                    .setLeftButton("取消", view -> {
                    })
                    .setRightButton("确定", view -> {
                        AppGlobals.loginUserAccount("确定登录");
                    }).show();
        } else {
            // The request sends an empty parameter map, so the Bearer token is its only input.
            HashMap<String, String> map = new HashMap<>();
            String token = "Bearer " + AppGlobals.getUserToken();
            RetrofitApi.init()
                    .userInfo(map, token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserDetailBean>() {
                        @Override
                        public void accept(UserDetailBean userDetailBean) throws Throwable {
                            // Code 200 replaces the adapter's user; any other code shows the
                            // server message as a toast and keeps what is on screen.
                            if (userDetailBean.getCode() == 200) {
                                mineAdapter.setUserBean(userDetailBean.getData());
                            } else {
                                ToastyUtil.errorToast(requireContext(), userDetailBean.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Request errors are dropped without any message or change to the page.
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                        }
                    });
        }
    }

    @Override
    protected void refreshData() {
    }

    @Override
    public void update(Observable o, Object arg) {
        // Reacts only when the notification argument's text is TOKEN; any other argument is
        // ignored.
        if (!TextUtils.isEmpty(arg.toString()) && arg.toString().equals("TOKEN")) {
            getUserData();
        }
    }
}
