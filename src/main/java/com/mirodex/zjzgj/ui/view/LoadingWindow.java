/*
 * A dialog fragment showing only a progress spinner, used by RxAndroidHelp while a request runs.
 */
package com.mirodex.zjzgj.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The loading dialog.
 */
public class LoadingWindow extends DialogFragment {

    /**
     * Returns a fresh instance on each call, so each request shows its own window.
     */
    public static LoadingWindow getInstance() {
        return new LoadingWindow();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        return dialog;
    }
}
