/*
 * Connects MsgDetailActivity's annotated fields and its click handler to views in a layout, and
 * later releases them, under ButterKnife's Unbinder contract. The constructor looks up each id and
 * fails if a view is missing or of the wrong type. It also routes the booking button's clicks to
 * viewClick through a debouncing listener. unbind nulls every field and the listener, and it may
 * be called only once.
 */
package com.evletix.hdbeta.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.MyListview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null, which makes a second unbind throw.
     */
    private MsgDetailActivity target;
    /**
     * Kept so unbind can remove the click listener after target.btnAbout has already been cleared.
     */
    private View btnAboutView;

    @UiThread
    public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
        // The window's decor view is the root that is searched, so the activity's content view
        // must already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgDetailActivity_ViewBinding(final MsgDetailActivity target, View source) {
        this.target = target;
        target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
        target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_coursePic, "field 'ivCoursePic'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tvProductName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvCoach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tvCoach'", TextView.class);
        target.tvCourseState = Utils.findRequiredViewAsType(source, R.id.tv_courseState, "field 'tvCourseState'", TextView.class);
        target.tvCoueseType = Utils.findRequiredViewAsType(source, R.id.tv_courseType, "field 'tvCoueseType'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
        target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", MyListview.class);
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
        target.tvCoueseLength = Utils.findRequiredViewAsType(source, R.id.tv_courseLength, "field 'tvCoueseLength'", TextView.class);
        target.tvOperatorTime = Utils.findRequiredViewAsType(source, R.id.tv_operatorTime, "field 'tvOperatorTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAboutNum = Utils.findRequiredViewAsType(source, R.id.tv_aboutNum, "field 'tvAboutNum'", TextView.class);
        target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
        target.llCourseStatus = Utils.findRequiredViewAsType(source, R.id.ll_courseStatus, "field 'llCourseStatus'", LinearLayout.class);
        target.tvCourseDesrc = Utils.findRequiredViewAsType(source, R.id.tv_courseDesrc, "field 'tvCourseDesrc'", TextView.class);
        View view;
        // The button is looked up once as a plain View, so the same instance serves both the field
        // cast and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_about, "field 'btnAbout' and method 'viewClick'");
        target.btnAbout = Utils.castView(view, R.id.btn_about, "field 'btnAbout'", Button.class);
        btnAboutView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap calls viewClick, and therefore sends the booking request, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MsgDetailActivity target = this.target;
        // Clearing target first makes a repeated unbind fail with IllegalStateException instead of
        // working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled, any callback still pending must check for null, as
        // endRefresh does for srLayout.
        target.srLayout = null;
        target.ivCoursePic = null;
        target.tvProductName = null;
        target.tvNumber = null;
        target.tvCoach = null;
        target.tvCourseState = null;
        target.tvCoueseType = null;
        target.tvTotalPrice = null;
        target.lvCourse = null;
        target.tvTimes = null;
        target.tvCourseName = null;
        target.tvCoueseLength = null;
        target.tvOperatorTime = null;
        target.tvTime = null;
        target.tvAboutNum = null;
        target.tvLocal = null;
        target.llCourseStatus = null;
        target.tvCourseDesrc = null;
        target.btnAbout = null;

        // Removing the listener drops the button's reference to the anonymous listener, which
        // holds the activity.
        btnAboutView.setOnClickListener(null);
        btnAboutView = null;
    }
}
