/*
 * Week strip view: the constructor builds seven day cells and wires the buttons, then getData
 * fills the cells for the week holding a date and stores that date as currentData. The previous
 * and next buttons call moveWeek, which shifts currentData by seven days, redraws through getData
 * and only then tells the GetDataListener. A getData called from outside does not notify it.
 * getDatas exposes the same list that each redraw clears and refills.
 */
package com.evletix.hdbeta.calendar.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.calendar.bean.DateEntity;
import com.evletix.hdbeta.calendar.utils.DataUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 周日历：a back button, the month, buttons for the previous and next week, and the seven days
 * (Sunday first) of the week that holds the current date, which is highlighted.
 */
public class DataView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView tvMonth;
    private final LinearLayout llWeek;
    private final ArrayList<DateEntity> datas = new ArrayList<>();
    private String currentData;
    private BackButtonClick buttonClick;
    private GetDataListener getDataListener;

    public DataView(Context context) {
        this(context, null);
    }

    public DataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_dataview, this, true);
        tvMonth = findViewById(R.id.dataview_month);
        llWeek = findViewById(R.id.dataview_week);
        // getData later expects these seven cells as llWeek's children 0 to 6.
        for (int i = 0; i < 7; i++) {
            llWeek.addView(inflater.inflate(R.layout.view_dataview_day, llWeek, false));
        }
        findViewById(R.id.dataview_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClick != null) {
                    buttonClick.backButtonClick();
                }
            }
        });
        findViewById(R.id.dataview_front).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveWeek(-7);
            }
        });
        findViewById(R.id.dataview_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveWeek(7);
            }
        });
        // Starts on the week of today.
        getData(DataUtils.getCurrDate(DataUtils.FORMAT));
    }

    /**
     * Shows the week holding date ("yyyy-MM-dd"), which becomes the current date. Does not call
     * the GetDataListener.
     */
    public void getData(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(DataUtils.FORMAT).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // A date that fails to parse leaves the shown week and currentData unchanged.
            return;
        }
        currentData = date;
        // The month comes from the current date, not from the week's days, so a week spanning two
        // months shows the current date's month.
        tvMonth.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        // Sunday gives index 0 and Saturday 6; for a Wednesday, DAY_OF_WEEK 4 gives 3, the
        // calendar steps back three days to Sunday, and cell 3 is highlighted.
        int currentIndex = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -currentIndex);
        datas.clear();
        for (int i = 0; i < 7; i++) {
            DateEntity entity = new DateEntity();
            // The parsed date has no time part, so each million is that day's local midnight.
            entity.million = calendar.getTimeInMillis();
            datas.add(entity);
            View cell = llWeek.getChildAt(i);
            ((TextView) cell.findViewById(R.id.dataview_weekday)).setText(WEEK[i]);
            TextView tvDay = cell.findViewById(R.id.dataview_day);
            tvDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // Color 0 clears a highlight left on a reused cell by the previous week.
            tvDay.setBackgroundColor(i == currentIndex ? ContextCompat.getColor(getContext(), R.color.dataview_current) : 0);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void moveWeek(int days) {
        // The current date moves by a whole week, so the highlight stays on the same weekday.
        getData(DataUtils.getSomeDays(currentData, days));
        if (getDataListener != null) {
            getDataListener.getData();
        }
    }

    /**
     * The seven days shown, Sunday first; million is each day's 00:00 in epoch milliseconds.
     */
    public ArrayList<DateEntity> getDatas() {
        // Returns the live list, cleared and refilled by each getData, not a copy.
        return datas;
    }

    /**
     * The current date, "yyyy-MM-dd".
     */
    public String getCurrentData() {
        return currentData;
    }

    public void setButtonClick(BackButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }

    public void setGetDataListener(GetDataListener getDataListener) {
        this.getDataListener = getDataListener;
    }

    public interface BackButtonClick {
        void backButtonClick();
    }

    /**
     * Called after the view itself moved to another week.
     */
    public interface GetDataListener {
        void getData();
    }
}
