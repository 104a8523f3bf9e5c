/*
 * Displays the details of one leave record, which arrives in the launching intent as a parcelable
 * LeaveRecordBean.LeaveBean under the key "leaveBean". initAllMembersView sets the title and then
 * fills the views bound by the matching binding class. The status label depends on the leave
 * property: property "2" maps leave status codes directly, while property "1" checks the approval
 * type first and falls back to the same status codes.
 */
package com.evletix.hdbeta.mine.leave;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.mine.bean.LeaveRecordBean;
import com.evletix.hdbeta.utils.StringUtil;

public class LeaveRecordDetailActivity extends BaseActivity {
  @BindView(R.id.tv_leaveType) TextView tvLeaveType;
  @BindView(R.id.tv_leaveDate) TextView tvLeaveDate;
  @BindView(R.id.tv_leaveDays) TextView tvLeaveDays;
  @BindView(R.id.tv_leaveReason) TextView tvLeaveReason;
  @BindView(R.id.tv_leaveStatus) TextView tvLeaveStatus;
  @BindView(R.id.ll_rejectNote) LinearLayout llRejectNote;
  @BindView(R.id.tv_reject_note) TextView tvRejectNote;

  @Override public int getContentViewId() {
    return R.layout.activity_leaverecord_detail;
  }

  @Override protected void initAllMembersView(Bundle savedInstanceState) {
    initView();
    initData();
  }

  private void initData() {
    // The extra is a precondition: this method dereferences leaveBean straight away without a null
    // check.
    LeaveRecordBean.LeaveBean leaveBean = getIntent().getParcelableExtra("leaveBean");
    // The date range is shown as start and end joined by " / ".
    tvLeaveDate.setText(leaveBean.getLeave_start_time() + " / " + leaveBean.getLeave_end_time());
    tvLeaveDays.setText(leaveBean.getLeaveDays() + "天");
    // The reason text is replaced only when a note exists, so an empty note keeps whatever text
    // the layout supplies.
    if (!StringUtil.isNullOrEmpty(leaveBean.getNote())) {
      tvLeaveReason.setText(leaveBean.getNote());
    }
    // Property "2" labels the type as ordinary leave and maps status codes 1, 2 and 4 to their
    // labels; any other code leaves the status text as it was.
    if (leaveBean.getLeaveProperty().equals("2")) {
      tvLeaveType.setText("普通请假");
      if (leaveBean.getLeaveStatus().equals("1")) {
        tvLeaveStatus.setText("请假中");
      } else if (leaveBean.getLeaveStatus().equals("2")) {
        tvLeaveStatus.setText("已销假");
      } else if (leaveBean.getLeaveStatus().equals("4")) {
        tvLeaveStatus.setText("已登记");
      }
    } else if (leaveBean.getLeaveProperty().equals("1")) {
      tvLeaveType.setText("特殊请假");
      // For special leave, type takes precedence: "1" means under review and "3" means rejected;
      // any other type falls through to the leave-status codes used for property "2".
      if (leaveBean.getType().equals("1")) {
        tvLeaveStatus.setText("审核中");
      } else if (leaveBean.getType().equals("3")) {
        // The reject-note row is made visible only on this rejected branch.
        llRejectNote.setVisibility(View.VISIBLE);
        tvRejectNote.setText(leaveBean.getReject_note());
        tvLeaveStatus.setText("已拒绝");
      } else if (leaveBean.getLeaveStatus().equals("1")) {
        tvLeaveStatus.setText("请假中");
      } else if (leaveBean.getLeaveStatus().equals("2")) {
        tvLeaveStatus.setText("已销假");
      } else if (leaveBean.getLeaveStatus().equals("4")) {
        tvLeaveStatus.setText("已登记");
      }
    }
  }

  private void initView() {
    setTitleText("请假详情");
  }

}
