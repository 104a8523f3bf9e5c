/*
 * Base screen for the other activities: onCreate sets the shared activity_base frame, inflates the
 * subclass's getContentViewId layout into its content area, finds the toolbar views, binds
 * ButterKnife fields and only then calls initAllMembersView. The activity stays registered in
 * ActivityStack from onCreate to onDestroy. Subclasses reuse the lazily created loading dialog
 * through showDia and cancelDia, and the shared spUtils.
 */
package com.evletix.hdbeta.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.utils.ActivityStack;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.view.CustomDialog;

/**
 * Activity的基类: the toolbar of activity_base around the screen's own layout, the loading dialog,
 * the prefs helper and the tag of the screen's requests.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected SpUtils spUtils = SpUtils.getInstance();
    protected Context mContext;
    /** Passed to OkHttpManager with this screen's requests. */
    protected final Object requestTag = getClass().getSimpleName();
    protected View toolbar;
    protected TextView tvToolbarTitle;
    protected TextView tvToolbarMenu;
    protected ImageView ivToolbarBack;
    protected ImageView ivToolbarRight;
    private CustomDialog loadingDialog;
    private Unbinder unbinder;

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStack.get().add(this);
        setContentView(R.layout.activity_base);
        // A 0 id means the screen brings no layout of its own, and only the base frame shows.
        if (getContentViewId() != 0) {
            LayoutInflater.from(this).inflate(getContentViewId(), findViewById(R.id.fl_baseContent), true);
        }
        toolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.tv_toolbarTitle);
        tvToolbarMenu = findViewById(R.id.tv_toolbarMenu);
        ivToolbarBack = findViewById(R.id.iv_toolbarBack);
        ivToolbarRight = findViewById(R.id.iv_toolbarRight);
        // The toolbar back arrow goes through onBackPressed, so a subclass overriding that method
        // changes both back paths.
        ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must follow the inflate above so ButterKnife can find the subclass's views;
        // initAllMembersView runs last, with the fields already bound.
        unbinder = ButterKnife.bind(this);
        initAllMembersView(savedInstanceState);
    }

    /** Shows the toolbar with this title; screens that set no title show none. */
    public void setTitleText(String title) {
        toolbar.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(title);
    }

    public void showDia() {
        // One dialog is created on first use and reused; showing is skipped while it is already up
        // or the activity is finishing.
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(this, R.style.CustomDialog);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void cancelDia() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes; unbind then clears the bound views, so
        // later callbacks see them as null.
        cancelDia();
        unbinder.unbind();
        ActivityStack.get().remove(this);
        super.onDestroy();
    }
}
