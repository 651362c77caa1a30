package com.mirodex.zjzgj.utils;

import androidx.fragment.app.FragmentManager;

import com.mirodex.zjzgj.ui.view.LoadingWindow;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxAndroidHelp {

    /**
     * Runs the request on the io scheduler and delivers on the main thread, with the loading
     * window shown while it runs and closed at the end, error included.
     */
    public static <T> ObservableTransformer<T, T> turn(LoadingWindow loadingWindow, FragmentManager fragmentManager) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingWindow.show(fragmentManager, LoadingWindow.class.getName()))
                .doFinally(loadingWindow::dismissAllowingStateLoss);
    }
}
