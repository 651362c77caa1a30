/*
 * Base for the pages: it keeps the context and hosting activity from onAttach for subclasses, and
 * calls the initView hook once the view exists.
 */
package com.mirodex.zjzgj.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected FragmentActivity baseActivity;

    /**
     * Both fields stay null until the fragment is attached.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        baseActivity = requireActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View rootView) {
    }

    /**
     * Subclasses must supply refreshData; nothing here calls it.
     */
    protected abstract void refreshData();
}
