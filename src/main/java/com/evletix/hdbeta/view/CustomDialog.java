/*
 * Loading dialog built from dialog_loading in the given theme; touches outside don't close it, but
 * the back key can still cancel it.
 */
package com.evletix.hdbeta.view;

import android.app.Dialog;
import android.content.Context;

import com.evletix.hdbeta.R;

/**
 * 加载中对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
