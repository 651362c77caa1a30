/*
 * Robolectric tests of the Mine page and the re-login prompt. Confirming the prompt logs in
 * against a real server and shows the nickname. The logout row clears the token and the header.
 * Cancelling the home prompt stops the refresh spinner.
 */
package com.mirodex.zjzgj;

import static com.mirodex.zjzgj.TestSupport.shownTexts;
import static com.mirodex.zjzgj.TestSupport.startServer;
import static com.mirodex.zjzgj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirodex.zjzgj.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tall screen keeps every Mine row laid out, so child indexes and shownTexts see them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MineFragmentTest {

    /**
     * Presses a button on the newest dialog, checking first that it is the re-login prompt and
     * afterwards that it closed.
     */
    private static void clickPrompt(int button) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否重新登录", shadowOf(prompt).getMessage().toString());
        prompt.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void confirmOnTheMinePromptLogsInAndFillsTheHeader() throws Exception {
        Process server = startServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With no stored token, opening the Mine tab raises the prompt that is confirmed next.
            activity.findViewById(R.id.tab_mine).performClick();
            RecyclerView recyclerView = activity.findViewById(R.id.order_recyclerview);
            clickPrompt(AlertDialog.BUTTON_POSITIVE);
            waitFor(() -> shownTexts(recyclerView).toString().startsWith("[用户1"));
            assertFalse(AppGlobals.getUserToken().isEmpty());
        } finally {
            server.destroy();
        }
    }

    @Test
    public void logoutClearsTheTokenAndEmptiesTheHeader() throws Exception {
        Process server = startServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Logs in directly, skipping the prompt; the reason text is only logged.
            AppGlobals.loginUserAccount("确定登录");
            waitFor(() -> !AppGlobals.getUserToken().isEmpty());
            activity.reloadPageIndex("mine");
            RecyclerView recyclerView = activity.findViewById(R.id.order_recyclerview);
            waitFor(() -> shownTexts(recyclerView).toString().startsWith("[用户1"));

            TextView logout = (TextView) recyclerView.getChildAt(6);
            assertEquals("用户退出", logout.getText().toString());
            logout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", AppGlobals.getUserToken());
            // The header row comes first, and once logged out it shows no nickname.
            assertEquals("", shownTexts(recyclerView).get(0));
            assertTrue(activity.findViewById(R.id.tab_mine).isSelected());
        } finally {
            server.destroy();
        }
    }

    /**
     * Runs without a server, so the prompt appears while no token is stored.
     */
    @Test
    public void cancelOnTheHomePromptStopsTheRefreshSpinner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshing(true);
        activity.findViewById(R.id.layout_base_view).performClick();
        clickPrompt(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(refreshLayout.isRefreshing());
    }
}
