/*
 * Shows the home screen. getHomeData sends three requests (banners, hot sizes and size categories)
 * with the saved user token and hands each result to HomeAdapter. A banner success or failure also
 * swaps between the list and the empty layout. Data is fetched on resume, on pull to refresh, and
 * on taps on the base or empty layout; the refresh and tap paths open a login dialog when no token
 * is saved, while onResume just skips the fetch. Requests live in a CompositeDisposable that is
 * cleared in onDestroyView, and initView also sets up an interstitial ad listener and loader whose
 * callbacks share the mLoadSuccess and mIsLoadedAndShow flags with showInterFullAd.
 */
package com.mirodex.zjzgj.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.mirodex.zjzgj.R;
import com.mirodex.zjzgj.app.Constant;
import com.mirodex.zjzgj.base.BaseFragment;
import com.mirodex.zjzgj.bean.BannerBean;
import com.mirodex.zjzgj.bean.CategoryBean;
import com.mirodex.zjzgj.bean.HomeHotBean;
import com.mirodex.zjzgj.bean.HomeListBean;
import com.mirodex.zjzgj.config.AdInterstitialFullManager;
import com.mirodex.zjzgj.http.RetrofitApi;
import com.mirodex.zjzgj.ui.adapter.HomeAdapter;
import com.mirodex.zjzgj.ui.view.LoadingWindow;
import com.mirodex.zjzgj.ui.view.LogoutAlertDialog;
import com.mirodex.zjzgj.utils.AppGlobals;
import com.mirodex.zjzgj.utils.RxAndroidHelp;
import com.mirodex.zjzgj.utils.ToastyUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    /**
     * getName returns the fully qualified class name, so log tags carry the package prefix.
     */
    private static final String TAG = HomeFragment.class.getName();

    SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout layout_empty;
    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;

    private ArrayList<CategoryBean> selectSizeList = new ArrayList<>();

    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    private AdInterstitialFullManager mAdInterstitialFullManager;
    /**
     * Set by the load and cache callbacks, and cleared on load failure and after each show, so one
     * loaded ad is shown at most once.
     */
    private boolean mLoadSuccess;
    /**
     * Read only by onInterstitialFullCached: a freshly cached ad goes straight to showInterFullAd
     * only when this is true.
     */
    private boolean mIsLoadedAndShow;

    // The home requests in flight, dropped when the view goes.
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container,false);
    }

    /**
     * Builds the listener that showInterFullAd attaches to the ad before showing it; its callbacks
     * only log and change no fragment state.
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
                // Custom data may be absent; when it is present, an adnName entry equal to gdt
                // leads to its transId being logged through the SDK logger.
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
     * The callbacks below reach the manager through the mAdInterstitialFullManager field, so the
     * field has to be assigned before any of them run.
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
                // Caching has already set mLoadSuccess, so showInterFullAd's own check then
                // depends on the manager and on the ad reporting ready.
                if (mIsLoadedAndShow) {
                    showInterFullAd();
                }
            }
        });
    }

    //展示中插全屏广告
    private void showInterFullAd() {
        // All checks must pass: a prior load or cache callback, an existing manager and ad object,
        // and the SDK reporting the ad ready; otherwise the call does nothing.
        if (mLoadSuccess && mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            //设置广告的交互回调
            mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
            mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(getActivity());
            mAdInterstitialFullManager.printShowAdInfo();
            // Cleared after showing, so the same ad is not shown again until another load or cache
            // callback sets the flag.
            mLoadSuccess = false;
        }
    }


    @Override
    protected void initView(View rootView) {
        // initListener runs before initAdLoader, so the interaction listener already exists when a
        // cache callback leads into showInterFullAd.
        super.initView(rootView);
        initListener();
        initAdLoader();

        // 空页面
        layout_empty = rootView.findViewById(R.id.layout_empty);

        // 刷新控件
        swipeRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // 设置下拉刷新时的按钮颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#ff0000"));
        // 刷新监听事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(AppGlobals.getUserToken())) {
                    getHomeData();
                } else {
                    loginDialog();
                }
            }
        });

        ConstraintLayout layout_base_view = rootView.findViewById(R.id.layout_base_view);
        layout_base_view.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(AppGlobals.getUserToken())) {
                getHomeData();
            } else {
                loginDialog();
            }
        });

        recyclerView = rootView.findViewById(R.id.home_recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseActivity,6,GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid has six spans and every position spans all six, so each item fills a whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 6;
            }
        });
        homeAdapter = new HomeAdapter(getActivity());
        recyclerView.setAdapter(homeAdapter);
        // The screen starts with the list hidden and the empty layout shown; only a successful
        // banner response in getHomeData swaps them.
        recyclerView.setVisibility(View.INVISIBLE);
        layout_empty.setVisibility(View.VISIBLE);
        // Tapping the empty layout retries in the same way as pull to refresh, or asks for login
        // when there is no token.
        layout_empty.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(AppGlobals.getUserToken())) {
                getHomeData();
            } else {
                loginDialog();
            }
        });

    }

    /**
     * Cancel only stops the refresh spinner, which can still be spinning when the dialog came from
     * pull to refresh; confirm hands off to AppGlobals.loginUserAccount.
     */
    private void loginDialog() {
        new LogoutAlertDialog(mContext).builder()
                .setTitle("未登录")
                .setMsg("是否重新登录")
                .setLeftButton("取消", view -> {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .setRightButton("确定", view -> {
                    AppGlobals.loginUserAccount("确定登录");
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume when a token exists; without one, it stays silent instead of
        // opening the login dialog.
        if (!TextUtils.isEmpty(AppGlobals.getUserToken())) {
            getHomeData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the in-flight requests so their callbacks do not touch the views of a
        // destroyed view, and it leaves the container usable when the view is created again.
        disposables.clear();
    }

    @Override
    protected void refreshData() {
    }

    // 请求轮播图、热门尺寸和尺寸分类
    private void getHomeData() {
        // The spinner is stopped before the requests start, so it does not follow their progress.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The same map, holding appId and hot=1, is sent with all three requests.
        Map<String, String> map = new HashMap<>();
        map.put("appId", Constant.APP_ID+"");
        map.put("hot", "1");
        // Each request sends the stored token behind a Bearer prefix.
        String token = "Bearer " + AppGlobals.getUserToken();
        disposables.add(RetrofitApi.init()
                .banner(map, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bannerBean) throws Throwable {
                        // Code 200 alone decides success. Only this banner reply makes the list
                        // visible, so hot sizes or categories that arrive without a banner success
                        // stay hidden behind the empty layout.
                        if (bannerBean.getCode() == 200) {
                            recyclerView.setVisibility(View.VISIBLE);
                            layout_empty.setVisibility(View.INVISIBLE);
                            homeAdapter.setBannerData(bannerBean.getData());
                        } else {
                            ToastyUtil.errorToast(requireContext(), bannerBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // A banner failure hides the list again, even if an earlier fetch had
                        // shown it.
                        recyclerView.setVisibility(View.INVISIBLE);
                        layout_empty.setVisibility(View.VISIBLE);
                    }
                }));

        // On failure, hot sizes only show a toast and leave visibility unchanged.
        disposables.add(RetrofitApi.init()
                .getSizeHot(map, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeHotBean>() {
                    @Override
                    public void accept(HomeHotBean homeHotBean) throws Throwable {
                        if (homeHotBean.getCode() == 200) {
                            homeAdapter.setHotSizeData(homeHotBean.getData());
                        } else {
                            ToastyUtil.errorToast(requireContext(), homeHotBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ToastyUtil.errorToast(requireContext(), "请求出错了");
                    }
                }));

        // Unlike the two requests above, this one sets no schedulers here and goes through
        // RxAndroidHelp.turn with the loading window and the parent fragment manager.
        disposables.add(RetrofitApi.init()
                .category(map, token)
                .compose(RxAndroidHelp.turn(LoadingWindow.getInstance(), getParentFragmentManager()))
                .subscribe(new Consumer<HomeListBean>() {
                    @Override
                    public void accept(HomeListBean homeListBean) throws Throwable {
                        if (homeListBean.getCode() == 200) {
                            homeAdapter.addDefaultSelectSizeItems(homeListBean.getData());
                        } else {
                            // A non-200 category reply shows the generic message rather than the
                            // server's msg, unlike the banner and hot-size replies.
                            ToastyUtil.errorToast(requireContext(), "请求出错了");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ToastyUtil.errorToast(requireContext(), "请求出错了");
                    }
                }));
    }

}
