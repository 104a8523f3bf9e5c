/*
 * Shows a payment-success screen with a three-second countdown and then closes itself. A Runnable
 * posted to a Handler ticks once a second, decrementing remainingSeconds and showing it in
 * tvSecond. On destruction the pending tick is removed and the earlier wardrobe purchase screens
 * are finished through ActivityStack.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.utils.ActivityStack;

public class BuySuccesssActivity extends BaseActivity {


    @BindView(R.id.tv_second)
    TextView tvSecond;

    private int remainingSeconds = 3;

    Handler handler = new Handler();
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace: the screen starts at 3, and the ticks show 2, then 1; the third tick sees 1
            // and calls finish() about three seconds after initAllMembersView.
            if (remainingSeconds == 1) {
                finish();
            }
            remainingSeconds--;
            tvSecond.setText(remainingSeconds + "");

            // Reposts itself, so ticking continues until removeCallbacks in onDestroy.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.popup_success;
    }
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("支付成功");
        tvSecond.setText(remainingSeconds + "");
        handler.postDelayed(countdownTask, 1000);// 打开定时器，执行操作
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownTask);// 关闭定时器处理
        ActivityStack.get().finishActivity(ConfirmWardrobeOrderActivity.class);
        ActivityStack.get().finishActivity(BuyWardrobeDetailActivity.class);
        ActivityStack.get().finishActivity(WardrobeListActivity.class);
        ActivityStack.get().finishActivity(WardrobeTypeListActivity.class);
    }
}
