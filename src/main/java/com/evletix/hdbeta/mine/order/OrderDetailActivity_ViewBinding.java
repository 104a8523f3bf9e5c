/*
 * Connects OrderDetailActivity's view fields to views in the given root and routes clicks to its
 * viewClick method. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor looks up each view by id through Utils, which throws if a required view
 * is missing or of the wrong type. tv_cancleOrder, btn_showCode and rl_venueAddress get debouncing
 * click listeners that all call viewClick, which then switches on the clicked view's id. unbind
 * clears every field and listener, and calling it twice throws IllegalStateException.
 */
package com.evletix.hdbeta.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.MyListview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    /**
     * Keeps the clickable views so unbind can detach their listeners. rl_venueAddress has no field
     * in the activity and is held only here.
     */
    private View tvCancelOrderView;
    private View btnShowCodeView;
    private View rlVenueAddressView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The decor view contains the content view only after the layout is set, so this
        // constructor must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Field assignments reach into the activity directly, which is why its bound fields are
        // package-visible rather than private.
        target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.ivCourseState = Utils.findRequiredViewAsType(source, R.id.iv_courseState, "field 'ivCourseState'", ImageView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_orderState, "field 'tvOrderState'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
        target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_courseDesc, "field 'tvCourseDesc'", TextView.class);
        target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coachName, "field 'tvCoachName'", TextView.class);
        target.tvMealName = Utils.findRequiredViewAsType(source, R.id.tv_mealName, "field 'tvMealName'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler. The description string names
        // both so a missing-view error identifies them.
        view = Utils.findRequiredView(source, R.id.tv_cancleOrder, "field 'tvCancelOrder' and method 'viewClick'");
        target.tvCancelOrder = Utils.castView(view, R.id.tv_cancleOrder, "field 'tvCancelOrder'", TextView.class);
        tvCancelOrderView = view;
        // A DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open
        // OrderCodeActivity or the cancel dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
        target.tvVenueAddress = Utils.findRequiredViewAsType(source, R.id.tv_venueAddress, "field 'tvVenueAddress'", TextView.class);
        target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_coursePic, "field 'ivCoursePic'", ImageView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tvClassName'", TextView.class);
        target.ivCourseOne = Utils.findRequiredViewAsType(source, R.id.iv_courseOne, "field 'ivCourseOne'", ImageView.class);
        target.ivCourseTwo = Utils.findRequiredViewAsType(source, R.id.iv_courseTwo, "field 'ivCourseTwo'", ImageView.class);
        target.ivCourseThree = Utils.findRequiredViewAsType(source, R.id.iv_courseThree, "field 'ivCourseThree'", ImageView.class);
        target.ivCourseFour = Utils.findRequiredViewAsType(source, R.id.iv_courseFour, "field 'ivCourseFour'", ImageView.class);
        target.ivCourseFive = Utils.findRequiredViewAsType(source, R.id.iv_courseFive, "field 'ivCourseFive'", ImageView.class);
        target.tvClassCount = Utils.findRequiredViewAsType(source, R.id.tv_classCount, "field 'tvClassCount'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
        target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", MyListview.class);
        view = Utils.findRequiredView(source, R.id.btn_showCode, "field 'btnShowCode' and method 'viewClick'");
        target.btnShowCode = Utils.castView(view, R.id.btn_showCode, "field 'btnShowCode'", Button.class);
        btnShowCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // Bound only for clicks. viewClick reaches the venue screen through the rl_venueAddress
        // case.
        view = Utils.findRequiredView(source, R.id.rl_venueAddress, "method 'viewClick'");
        rlVenueAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // target is nulled before the fields are cleared, so a second call fails here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null. endRefresh's null check on srLayout
        // relies on this for late network callbacks.
        target.srLayout = null;
        target.scrollView = null;
        target.ivCourseState = null;
        target.tvOrderState = null;
        target.tvTime = null;
        target.tvOrderTime = null;
        target.tvCourseDesc = null;
        target.tvCoachName = null;
        target.tvMealName = null;
        target.tvCancelOrder = null;
        target.tvVenueName = null;
        target.tvVenueAddress = null;
        target.ivCoursePic = null;
        target.tvCourseName = null;
        target.tvClassName = null;
        target.ivCourseOne = null;
        target.ivCourseTwo = null;
        target.ivCourseThree = null;
        target.ivCourseFour = null;
        target.ivCourseFive = null;
        target.tvClassCount = null;
        target.tvTotalPrice = null;
        target.lvCourse = null;
        target.btnShowCode = null;

        // Removing the listeners drops each view's reference to the activity through the anonymous
        // listener classes.
        tvCancelOrderView.setOnClickListener(null);
        tvCancelOrderView = null;
        btnShowCodeView.setOnClickListener(null);
        btnShowCodeView = null;
        rlVenueAddressView.setOnClickListener(null);
        rlVenueAddressView = null;
    }
}
