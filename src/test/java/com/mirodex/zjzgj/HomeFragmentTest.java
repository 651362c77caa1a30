/*
 * Robolectric tests of the home page against a real API server process started for each test. They
 * cover logging in from the empty view's prompt, filling the list with banners, hot sizes and
 * categories, and replacing the rows on reload. They also cover the error toasts when the server
 * stops or no longer knows a token, and leaving mid-request without stray RxJava errors.
 */
package com.mirodex.zjzgj;

import static com.mirodex.zjzgj.TestSupport.shownTexts;
import static com.mirodex.zjzgj.TestSupport.startServer;
import static com.mirodex.zjzgj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirodex.zjzgj.ui.view.LoadingWindow;
import com.mirodex.zjzgj.utils.AppGlobals;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A tall screen lets the RecyclerView lay out all ten rows, since shownTexts only sees views that
 * exist and are visible.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeFragmentTest {

    private Process server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View emptyView;
    private RecyclerView recyclerView;

    /**
     * Each test starts logged in: tapping the empty view raises the login prompt, confirming it
     * logs in, and the wait ends once a token is stored.
     */
    @Before
    public void logInFromThePrompt() throws Exception {
        server = startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        emptyView = activity.findViewById(R.id.layout_empty);
        recyclerView = activity.findViewById(R.id.home_recyclerview);
        emptyView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !TextUtils.isEmpty(AppGlobals.getUserToken()));
    }

    @After
    public void stopServer() {
        server.destroy();
        // Undoes any error handler a test installed, so it does not leak into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void tapLoadsBannersHotSizesAndCategories() throws Exception {
        emptyView.performClick();
        // Ten rows are 3 banners, 3 hot sizes and 4 categories, as the text check below lists.
        waitFor(() -> recyclerView.getAdapter().getItemCount() == 10 && recyclerView.isShown());
        assertFalse(emptyView.isShown());
        waitFor(() -> shownTexts(recyclerView).size() == 10);
        assertEquals("[证件照一键制作, 换底色美颜, 冲印包邮到家, 一寸  25x35mm, 二寸  35x49mm, 大一寸  33x48mm, "
                + "常用尺寸, 考试报名, 签证护照, 职业资格]", shownTexts(recyclerView).toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(LoadingWindow.class.getName()));

        // A reload replaces the rows instead of adding to them.
        activity.findViewById(R.id.layout_base_view).performClick();
        // Waits for a further dialog, meaning the reload has begun, before waiting for its loading
        // window to close.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > 2);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LoadingWindow.class.getName()) == null);
        assertEquals(10, recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void refusedTokenAndStoppedServerGiveToastsAndTheEmptyView() throws Exception {
        emptyView.performClick();
        waitFor(recyclerView::isShown);

        // Killing the server and waiting for it to exit makes the next request fail to connect.
        server.destroy();
        server.waitFor();
        activity.findViewById(R.id.layout_base_view).performClick();
        waitFor(emptyView::isShown);
        waitFor(() -> ShadowToast.showedToast("请求出错了"));
        assertFalse(recyclerView.isShown());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(LoadingWindow.class.getName()));

        // A new server knows none of the old tokens.
        server = startServer();
        ShadowToast.reset();
        emptyView.performClick();
        // The stale token draws the expired-login toast as well as the request error toast.
        waitFor(() -> ShadowToast.showedToast("登录已失效，请重新登录") && ShadowToast.showedToast("请求出错了"));
        assertTrue(emptyView.isShown());
    }

    @Test
    public void leavingWhileTheRequestsRunDropsTheirReplies() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // RxJava hands errors it cannot deliver, such as a failure arriving after disposal, to
        // this handler; the test expects none.
        RxJavaPlugins.setErrorHandler(errors::add);
        server.destroy();
        server.waitFor();
        emptyView.performClick();
        controller.pause().stop().destroy();
        // Gives the failing requests time to finish on io threads, then runs what they posted to
        // the main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", errors.toString());
    }
}
