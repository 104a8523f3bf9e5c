/*
 * Base class for fragments. It inflates the layout from getLayoutId, binds views with ButterKnife,
 * and calls initView and then initData once the activity is created. It also shares one loading
 * dialog guarded by a counter: each showDia adds one and each cancelDia subtracts one. The dialog
 * closes only when the count reaches zero, so overlapping requests keep it up until the last one
 * ends. onDestroyView forces it closed.
 */
package com.evletix.hdbeta.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.CustomDialog;

/**
 * fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    private CustomDialog loadingDialog;
    private int count = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept as an Activity for inflating the layout and building the dialog, so
        // it is only set after attach.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initData, and both run after the views are bound in onCreateView.
        initView();
        initData();
    }

    public void showDia() {
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(activity, R.style.CustomDialog);
            count = 0;
        }
        if (!loadingDialog.isShowing()) {
            // A dialog shown afresh counts from zero too, also after a forced cancel left -1.
            count = 0;
            loadingDialog.show();
        }
        // Example: two showDia calls give count 2. The first cancelDia leaves 1 and the dialog
        // stays; the second reaches 0 and cancels it.
        count++;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelDia(true);
    }

    public void cancelDia() {
        cancelDia(false);
    }

    private void cancelDia(boolean force) {
        // Forcing sets count to 0 and the decrement leaves -1, so the dialog closes whatever calls
        // are still pending.
        if (force) count = 0;
        count--;
        // Extra cancelDia calls push count below zero; the next showDia on a hidden dialog resets
        // it to zero before counting.
        if (count <= 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
