/*
 * Lets the user rent a wardrobe locker: it shows the locker passed in the intent, takes a start
 * date from a date picker and a month count from etMonth, and computes the end date and total
 * cost. Both inputs feed cost(). The picker callback calls it when months are already entered, and
 * MyTextWatcher calls it when a start date is set, so the inputs can come in either order. cost()
 * prefers a matching GiveMonth promotion (fixed price plus bonus days or months) over monthly
 * price times months, and adds the deposit in both cases. The buy button checks the computed
 * fields and forwards them to ConfirmWardrobeOrderActivity.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.mine.adapter.GiveMonthAdapter;
import com.evletix.hdbeta.mine.bean.WardrobeListBean;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MyListview;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BuyWardrobeDetailActivity extends BaseActivity {

    /**
     * Rebuilt on each start-date tap; the listeners read it back to dismiss the dialog.
     */
    private TimePickerView pvCustomTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_wardrbedetail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setTitleText("购买");
        // Recomputes the end date and money whenever the month count is edited.
        etMonth.addTextChangedListener(new MyTextWatcher());
        // The start date defaults to today, so typing a month count alone is enough to get a
        // price.
        tvStartDate.setText(DateUtil.getCurrentDate());
        // Everything below is skipped when this extra is absent, which leaves giveMonthList null.
        wardrobeBean = getIntent().getParcelableExtra("wardrobeBean");
        if (wardrobeBean != null) {
            if (!StringUtil.isNullOrEmpty(wardrobeBean.getType_name())) {
                tvName.setText(wardrobeBean.getType_name());
            }
            if (!StringUtil.isNullOrEmpty(wardrobeBean.getCabinet_number())) {
                tvNumber.setText("柜号：" + wardrobeBean.getCabinet_number());
            }
            if (!StringUtil.isNullOrEmpty(wardrobeBean.getMonthRentPrice())) {
                tvPrice.setText("费用：" + wardrobeBean.getMonthRentPrice() + "/月");
            }
            if (!StringUtil.isNullOrEmpty(wardrobeBean.getDeposit())) {
                // When the deposit is absent it stays 0, and the label shows ¥0.0 because the
                // double is concatenated directly.
                depoit = Double.parseDouble(wardrobeBean.getDeposit());
            }
            tvCashPledge.setText("押金：¥" + depoit);

            // Copied into a fresh list that cost() scans for promotions; the promotion panel is
            // shown only when at least one entry exists.
            giveMonthList = new ArrayList<>();
            giveMonthList.addAll(wardrobeBean.getGive_month());
            if (giveMonthList.size() > 0) {
                llActive.setVisibility(View.VISIBLE);
                giveMonthAdapter = new GiveMonthAdapter(this, giveMonthList);
                listview.setAdapter(giveMonthAdapter);
            } else {
                llActive.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.btn_buy, R.id.tv_startDate})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // Checks run in order and only the first missing value is reported; with a null
                // wardrobeBean the click does nothing.
                if (StringUtil.isNullOrEmpty(tvStartDate.getText().toString())) {
                    UIUtils.showT("租柜日期不能为空");
                } else if (StringUtil.isNullOrEmpty(tvMoney.getText().toString())) {
                    UIUtils.showT("租柜金额不能为空");
                } else if (StringUtil.isNullOrEmpty(tvEndDate.getText().toString())) {
                    UIUtils.showT("到期日期不能为空");
                } else if (wardrobeBean != null) {
                    Intent intent = new Intent(this, ConfirmWardrobeOrderActivity.class);
                    intent.putExtra("name", wardrobeBean.getCabinet_number());
                    StringBuilder sb1 = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();
                    // Both dates are expected as yyyy-MM-dd; text with fewer than three
                    // dash-separated parts would throw here.
                    String[] datestart = tvStartDate.getText().toString().split("-");
                    String[] dateend = tvEndDate.getText().toString().split("-");
                    // Sends the period as yyyy/MM/dd-yyyy/MM/dd, so the only dash left separates
                    // the two dates.
                    intent.putExtra("month", sb1.append(datestart[0] + "/" + datestart[1] + "/" + datestart[2]) + "-" + sb2.append(dateend[0] + "/" + dateend[1] + "/" + dateend[2]));
                    // Drops the first character, the currency sign that cost() prepends, leaving
                    // for example 350.0.
                    intent.putExtra("money", tvMoney.getText().toString().substring(1, tvMoney.length()));
                    intent.putExtra("cabinetId", wardrobeBean.getId());
                    intent.putExtra("startRent", tvStartDate.getText().toString());
                    intent.putExtra("endRent", tvEndDate.getText().toString());
                    intent.putExtra("cabinetModel", wardrobeBean.getCabinetModel());
                    startActivity(intent);
                }

                break;
            case R.id.tv_startDate:

                showCustomTime();
                break;
        }

    }

    /**
     * 自定义布局时间
     */
    private void showCustomTime() {
        // 时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Day difference from today to the picked date; today gives 0 and is accepted,
                // while any earlier date is refused with a toast.
                int days = DateUtil.getDayBetweenTwo(DateUtil.getCurrentDate(), DateUtil.getDate(date));
                if (days >= 0) {
                    pvCustomTime.dismiss();

                    tvStartDate.setText(DateUtil.getDate(date));
                    // Recomputes only when a month count is already entered; otherwise
                    // MyTextWatcher does it once a count is typed.
                    if (!StringUtil.isNullOrEmpty(etMonth.getText().toString())) {
                        int month = Integer.parseInt(etMonth.getText().toString());
                        cost(date, month);
                    }
                } else {
                    UIUtils.showT("不能回到过去租柜");
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_mytime, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        final TextView tvPopTitle = v.findViewById(R.id.tv_popTitle);
                        tvPopTitle.setText("租柜日期");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current date to onTimeSelect,
                                // which does the checking; the dismiss after it closes the dialog
                                // even when the date was refused.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(" 年", " 月", " 日", "", "", "")
                .isCenterLabel(false)
                .build();
        /*@desc  设置当前日期为当前日期*/
        Calendar calendar = Calendar.getInstance();
        // Opens the picker on today's date.
        calendar.set(DateUtil.getCurYear(), DateUtil.getCurMonth(), DateUtil.getCurDay());
        pvCustomTime.setDate(calendar);

        pvCustomTime.show();


    }

    /**
     * Deposit added to every total cost; parsed once in initView.
     */
    private double depoit = 0;

    /**
     * @param date  起租日期
     * @param month 租时
     */
    private void cost(Date date, int month) {
        // The first GiveMonth whose month equals the requested count wins. Example: month 3 with
        // give 15d, money 280 and deposit 50 gives an end date 3 months plus 15 days after the
        // start and a total of ¥330.0.
        for (int i = 0; i < giveMonthList.size(); i++) {
            WardrobeListBean.Bean.GiveMonth giveMonth = giveMonthList.get(i);
            if (month == Integer.parseInt(giveMonth.getMonth())) {
                if (giveMonth.getGive().contains("d")) {
                    int days = Integer.parseInt(giveMonth.getGive().split("d")[0]);
                    String end_date = subDay(DateUtil.getDate(date), month, days);
                    tvEndDate.setText(end_date);

                } else {
                    // Any give value without d is read as a month bonus, using the number before
                    // m; for example 1m with month 6 ends 7 months after the start.
                    int months = Integer.parseInt(giveMonth.getGive().split("m")[0]);
                    String end_date = subMonth(DateUtil.getDate(date), month, months);
                    tvEndDate.setText(end_date);
                }

                tvMoney.setText("￥" + (Double.parseDouble(giveMonth.getMoney()) + depoit));
                // Returning here skips the regular monthly price below.
                return;
            }
        }

        // No promotion matched. Example: monthly price 100, month 3 and deposit 50 give an end
        // date 3 months after the start and a total of ¥350.0.
        String end_date = subMonth(DateUtil.getDate(date), month);
        tvEndDate.setText(end_date);

        double total = Double.parseDouble(wardrobeBean.getMonthRentPrice()) * month + depoit;
        tvMoney.setText("￥" + total);
    }


    /**
     * Adds month + give_month in a single Calendar step, using yyyy-MM-dd for both parsing and
     * output. Calendar clamps the day, so day 31 plus one month into a 30-day month becomes day
     * 30.
     */
    public static String subMonth(String string, int month, int give_month) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        Date begind = null;
        try {
            begind = dfs.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(begind);
        c.add(Calendar.MONTH, month + give_month);
        return dfs.format(c.getTime());
    }

    /**
     * Same as the overload above, with no bonus months.
     */
    public static String subMonth(String string, int month) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        Date begind = null;
        try {
            begind = dfs.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(begind);
        c.add(Calendar.MONTH, month);
        return dfs.format(c.getTime());
    }

    /**
     * Adds the whole months first, then the bonus days as seconds (give_day × 86400). DateUtil's
     * value is treated as seconds because it is multiplied by 1000 to build the Date; for example,
     * give_day 15 adds 1,296,000 seconds.
     */
    public static String subDay(String string, int month, int give_day) {
        String afterMonths = subMonth(string, month);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            long standTime = DateUtil.getDateToLong(fmt.parse(afterMonths)) + give_day * 24 * 3600;
            date = new Date(standTime * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fmt.format(date);
    }

    /**
     * Recomputes the cost on every edit of the month count.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            String value = s.toString();

            // A lone 0 is wiped, so a count cannot start with zero; the wipe re-enters this method
            // with empty text, which clears the results.
            if (s.toString().length() == 1 && value.equals("0")) {
                etMonth.setText("");
            } else if (StringUtil.isNullOrEmpty(value)) {
                tvEndDate.setText("");
                tvMoney.setText("");
            } else if (!StringUtil.isNullOrEmpty(tvStartDate.getText().toString())) {
                int month = Integer.parseInt(value);
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = f.parse(tvStartDate.getText().toString());
                    cost(date, month);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @BindView(R.id.tv_name)
    TextView tvName;//柜子名称
    @BindView(R.id.tv_number)
    TextView tvNumber;//柜子编号
    @BindView(R.id.tv_cashPledge)
    TextView tvCashPledge;//柜子押金
    @BindView(R.id.tv_price)
    TextView tvPrice;//租柜金额
    @BindView(R.id.et_month)
    EditText etMonth;//租柜月数
    @BindView(R.id.tv_money)
    TextView tvMoney;//租柜总金额
    @BindView(R.id.tv_startDate)
    TextView tvStartDate;//租柜开始日期
    @BindView(R.id.tv_endDate)
    TextView tvEndDate;//租柜到期日期
    /**
     * Holds the promotion list; hidden when the locker has no GiveMonth entries.
     */
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.lv_giveMonth)
    MyListview listview;

    /**
     * Null until initView receives a wardrobeBean; scanned by cost().
     */
    private List<WardrobeListBean.Bean.GiveMonth> giveMonthList;
    private GiveMonthAdapter giveMonthAdapter;
    /**
     * Locker from the intent's wardrobeBean extra; its id, model, number and monthly price feed
     * the order.
     */
    WardrobeListBean.Bean wardrobeBean;
}
