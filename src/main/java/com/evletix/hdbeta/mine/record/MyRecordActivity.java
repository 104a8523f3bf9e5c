/*
 * Menu screen that opens one of two record lists, absence records or leave records, depending on
 * which row is clicked.
 */
package com.evletix.hdbeta.mine.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;

/**
 * 我的记录
 */
public class MyRecordActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_myrecord;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        setTitleText("我的记录");
    }

    /**
     * Both row ids go through this one handler, and the switch picks the target screen.
     */
    @OnClick({R.id.ll_breakRecord, R.id.ll_leaveRecord})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_breakRecord://爽约记录
                Intent intent = new Intent(this, BreakAppointmentActivity.class);
                // These three extras are exactly the keys BreakAppointmentActivity reads to build
                // its query; courseType is passed as an int to match getInt4Intent.
                intent.putExtra("identify", "member");
                intent.putExtra("identifyId", spUtils.getString("member_account_id", ""));
                intent.putExtra("courseType", 3);
                startActivity(intent);
                break;
            case R.id.ll_leaveRecord://请假记录
                // No extras are needed, because LeaveRecordActivity reads the account id from
                // spUtils itself.
                startActivity(new Intent(this, LeaveRecordActivity.class));
                break;
        }
    }
}
