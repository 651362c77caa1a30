/*
 * Shows the given message as a short platform toast.
 */
package com.mirodex.zjzgj.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastyUtil {

    public static void errorToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
