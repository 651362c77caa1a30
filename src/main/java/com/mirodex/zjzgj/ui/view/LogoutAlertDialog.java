/*
 * Fluent wrapper around a platform AlertDialog. builder creates the dialog and must be called
 * first, since every other method works on it. The setters then fill it in, and show displays it.
 */
package com.mirodex.zjzgj.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A prompt with a title, a message and two buttons. A button runs its listener and closes the
 * dialog.
 */
public class LogoutAlertDialog {

    private final Context context;
    private AlertDialog dialog;

    public LogoutAlertDialog(Context context) {
        this.context = context;
    }

    public LogoutAlertDialog builder() {
        dialog = new AlertDialog.Builder(context).create();
        return this;
    }

    public LogoutAlertDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public LogoutAlertDialog setMsg(String msg) {
        dialog.setMessage(msg);
        return this;
    }

    public LogoutAlertDialog setLeftButton(String text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public LogoutAlertDialog setRightButton(String text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    private LogoutAlertDialog setButton(int which, String text, View.OnClickListener listener) {
        // Adapts the dialog's click callback to a View.OnClickListener by passing the dialog's
        // button view for that slot; left maps to the negative slot and right to the positive.
        dialog.setButton(which, text, (dialogInterface, button) -> listener.onClick(dialog.getButton(which)));
        return this;
    }

    public LogoutAlertDialog show() {
        dialog.show();
        return this;
    }
}
