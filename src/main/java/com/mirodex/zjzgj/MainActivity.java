/*
 * Switches one content area between the home and mine pages from two bottom tabs. onCreate gives
 * AppGlobals the application context, wires each tab to reloadPageIndex with its page tag and
 * opens home. reloadPageIndex finds the page by tag, adds or shows it, hides the other page in the
 * same transaction, then marks the matching tab selected.
 */
package com.mirodex.zjzgj;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirodex.zjzgj.ui.fragment.HomeFragment;
import com.mirodex.zjzgj.ui.fragment.MineFragment;
import com.mirodex.zjzgj.utils.AppGlobals;

/**
 * The start: the 首页 and 我的 tabs at the bottom, Home shown first.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the first page is added, since AppGlobals reads its preferences through this
        // context.
        AppGlobals.init(getApplicationContext());
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_home).setOnClickListener(view -> reloadPageIndex("home"));
        findViewById(R.id.tab_mine).setOnClickListener(view -> reloadPageIndex("mine"));
        reloadPageIndex("home");
    }

    /**
     * Selects the "home" or "mine" tab. A page's fragment is added the first time it is selected.
     */
    public void reloadPageIndex(String page) {
        boolean home = "home".equals(page);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(page);
        if (fragment == null) {
            // Pages are hidden rather than removed, so each fragment is created once and keeps its
            // state across tab switches.
            transaction.add(R.id.layout_content, home ? new HomeFragment() : new MineFragment(), page);
        } else {
            transaction.show(fragment);
        }
        Fragment other = fragmentManager.findFragmentByTag(home ? "mine" : "home");
        if (other != null) {
            transaction.hide(other);
        }
        // commitNow applies the change synchronously, so the page is showing by the time this
        // method returns.
        transaction.commitNow();
        findViewById(R.id.tab_home).setSelected(home);
        findViewById(R.id.tab_mine).setSelected(!home);
    }
}
