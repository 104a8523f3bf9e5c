/*
 * Binds ConfirmWardrobeOrderActivity's annotated fields and its viewClick handler to views in the
 * layout, then undoes them in unbind. The constructor looks up each TextView and ImageView by id
 * and assigns it to the target. It also attaches a click listener to the pay button and both
 * payment rows. unbind nulls those fields and detaches the listeners so the views stop referencing
 * the activity.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class ConfirmWardrobeOrderActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null marks the bindings as already cleared.
     */
    private ConfirmWardrobeOrderActivity target;

    /**
     * These clickable views are kept so unbind can remove their listeners later.
     */
    private View viewBtnPay;
    private View viewLlAlipay;
    private View viewLlWeChatPay;

    @UiThread
    public ConfirmWardrobeOrderActivity_ViewBinding(ConfirmWardrobeOrderActivity target) {
        // The single-argument form uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmWardrobeOrderActivity_ViewBinding(final ConfirmWardrobeOrderActivity target, View source) {
        this.target = target;




        // findRequiredViewAsType throws if a view is missing or has the wrong type, naming the
        // field in the message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvMonths = Utils.findRequiredViewAsType(source, R.id.tv_months, "field 'tvMonths'", TextView.class);
        target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivWeChatPayCheck = Utils.findRequiredViewAsType(source, R.id.iv_weChatPayCheck, "field 'ivWeChatPayCheck'", ImageView.class);
        target.ivAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipayCheck, "field 'ivAlipayCheck'", ImageView.class);

        // All three clickable views forward to the same viewClick, which tells them apart by view
        // id.
        viewBtnPay = Utils.findRequiredView(source, R.id.btn_pay, "method 'viewClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on pay does not start two orders.
        viewBtnPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);

            }
        });

        viewLlAlipay = Utils.findRequiredView(source, R.id.ll_llAlipay, "method 'viewClick'");
        viewLlAlipay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);

            }
        });


        viewLlWeChatPay = Utils.findRequiredView(source, R.id.ll_weChatPay, "method 'viewClick'");
        viewLlWeChatPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);

            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmWardrobeOrderActivity target = this.target;
        // A second unbind call throws instead of failing on the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.tvName = null;
        target.tvType = null;
        target.tvMonths = null;
        target.tvVenueName = null;
        target.tvMoney = null;
        target.ivWeChatPayCheck = null;
        target.ivAlipayCheck = null;


        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;

        viewLlAlipay.setOnClickListener(null);
        viewLlAlipay = null;

        viewLlWeChatPay.setOnClickListener(null);
        viewLlWeChatPay = null;

    }
}
