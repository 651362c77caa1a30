// Stand-in for the ad SDK (com.bytedance.msdk), which is not served: its log helper.
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
