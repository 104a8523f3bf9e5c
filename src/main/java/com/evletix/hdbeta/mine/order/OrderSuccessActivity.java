/*
 * Shows the result screen after a booking or payment. Setup reads the TYPE string and the hide
 * flag from the launching intent, and together they pick the result text, whether the look-order
 * button shows and the title. The click handler reuses both: type chooses which detail screen
 * opens with the forwarded ABOUTID, and hideFlag chooses which event code is posted on EventBus
 * before returning home. Every click path finishes this screen.
 */
package com.evletix.hdbeta.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.utils.UIUtils;

import de.greenrobot.event.EventBus;

/**
 * 订单结果界面
 *
 */
public class OrderSuccessActivity extends BaseActivity {


    @BindView(R.id.btn_lookOrder)
    Button btnLookOrder;
    @BindView(R.id.btn_backHome)
    Button btnBackHome;

    private String type;
    @BindView(R.id.text1)
    TextView tvResult;

    /**
     * Read once from the "hide" extra, defaulting to false. True gives the payment variant: the
     * look-order button is hidden and the back-home click posts the first of the two event codes.
     */
    boolean hideFlag ;

    @Override
    public int getContentViewId() {
        return R.layout.activity_ordersuccess;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        type = UIUtils.getStr4Intent(this, "TYPE");

        hideFlag = getIntent().getBooleanExtra("hide",false);

        if(hideFlag){
            btnLookOrder.setVisibility(View.GONE);
            tvResult.setText("支付成功");
        }else{
            btnLookOrder.setVisibility(View.VISIBLE);
            tvResult.setText("预约成功");
        }


        // Types 1 to 3 get the class-booking title, and any other value gets the generic success
        // title.
        if (type.equals("1") || type.equals("2") || type.equals("3")){
            setTitleText("约课");
        }else {
            setTitleText("成功");
        }
        btnBackHome.setText("返回首页");
    }

    @OnClick({R.id.btn_lookOrder, R.id.btn_backHome})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lookOrder:
                if(type.equals("3")){
                    Intent intent = new Intent(this, ChargeGroupOrderDetailActivity.class);
                    intent.putExtra("ABOUTID", getIntent().getStringExtra("ABOUTID"));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("ABOUTID", getIntent().getStringExtra("ABOUTID"));
                    intent.putExtra("TYPE", type);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_backHome:

               if(hideFlag){
                   EventBus.getDefault().post(new EventMessage<>(4473924, true));
               }else{
                   EventBus.getDefault().post(new EventMessage<>(5592405, true));
               }
                finish();
                break;
        }
    }
}
