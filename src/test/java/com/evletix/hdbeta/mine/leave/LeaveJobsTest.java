/*
 * Drives the leave screens under Robolectric with a backend taken from Screen.backend() in setUp
 * and stopped in tearDown, logged in through Screen.logIn before any screen opens. leaveWithCard
 * opens LeaveActivity and taps one of its two cards. pick sets a date through the picker dialog by
 * finding its number wheels. The tests then submit or inspect the form and check toasts, whether
 * the activity is finishing, the backend store, or the record screens.
 */
package com.evletix.hdbeta.mine.leave;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.mine.record.LeaveRecordActivity;
import com.evletix.hdbeta.mine.record.MyRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.rows;
import static com.evletix.hdbeta.Screen.texts;
import static com.evletix.hdbeta.Screen.toast;
import static com.evletix.hdbeta.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Requesting leave and the leave records (J38, J39) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        Screen.logIn("1", "101", "11", null);
    }

    @After
    public void tearDown() {
        // Runs after every test, including one that fails, so the backend never stays up into the
        // next test.
        backend.stop();
    }

    /** The leave screen with one of the member's two cards at venue 11 tapped (0: 年卡, 1: frozen 季卡). */
    private static LeaveActivity leaveWithCard(int position) throws Exception {
        LeaveActivity leave = open(LeaveActivity.class, null);
        ListView cards = leave.findViewById(R.id.lv_LeaveCardList);
        // The card list fills in later, so the wait for exactly two rows keeps the item click from
        // landing on an empty adapter.
        Screen.waitFor(() -> cards.getAdapter().getCount() == 2);
        assertTrue(texts(leave).containsAll(Arrays.asList("选卡请假", "年卡", "季卡")));
        // A null view and id 0 are passed, so the item-click handler must work from the position
        // alone; positions follow the order the list shows.
        cards.performItemClick(null, position, 0);
        Screen.waitFor(() -> true);
        return leave;
    }

    /** Picks a date with the date picker that the view opens. */
    private static void pick(Activity a, int id, LocalDate date) throws Exception {
        click(a, id);
        // Takes the newest dialog, so the date picker must be the last dialog the click above
        // opened.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected depth-first in child order, and the indices below expect year,
        // month and day in that order in the layout.
        wheels(root, wheels);
        wheels.get(0).setValue(date.getYear());
        wheels.get(1).setValue(date.getMonthValue());
        wheels.get(2).setValue(date.getDayOfMonth());
        // The wheels are set before tv_finish is tapped, so the finish handler reads the new
        // values.
        root.findViewById(R.id.tv_finish).performClick();
    }

    /**
     * NumberPicker is itself a ViewGroup, so it is tested first and collected without searching
     * inside it; any other group is walked child by child.
     */
    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void leaveRequestedForCardShowsInRecords() throws Exception {
        LeaveActivity leave = leaveWithCard(0);
        // Waiting for the card's limits text makes sure the card details are loaded before dates
        // are picked.
        Screen.waitFor(() -> texts(leave).contains("可以请假30天，最少请假3天"));
        LocalDate start = LocalDate.now().plusDays(1);
        pick(leave, R.id.tv_leaveStartDate, start);
        // Start plus four days gives five selected days, so the count includes both ends.
        pick(leave, R.id.tv_leaveEndDate, start.plusDays(4));
        assertEquals("5", ((TextView) leave.findViewById(R.id.tv_selectDays)).getText().toString());
        type(leave, R.id.et_reason, "出差");
        click(leave, R.id.btn_submit);
        assertEquals("请假成功", toast());
        // Finishing after the success toast shows that the screen closed itself.
        assertTrue(leave.isFinishing());
        // The new leave is expected as the first of two record rows.
        View record = rows(open(LeaveRecordActivity.class, null), 2).get(0);
        assertTrue(Screen.texts(record).containsAll(Arrays.asList("普通请假", "已登记", "会员卡名称：年卡", "悦动健身人民广场店")));
    }

    @Test
    public void aCardWithoutAMinimumTakesLeave() throws Exception {
        // Dropping leave_least_days from card category 1 leaves the card with no minimum, so a
        // one-day range below, start to start, is accepted although the other tests see a minimum
        // of three.
        backend.store.find("cardCategories", "id", "1").remove("leave_least_days");
        LeaveActivity leave = leaveWithCard(0);
        // With no limits text to wait for, the test waits for the form itself to show.
        Screen.waitFor(() -> leave.findViewById(R.id.ll_leave).isShown());
        LocalDate start = LocalDate.now().plusDays(1);
        pick(leave, R.id.tv_leaveStartDate, start);
        pick(leave, R.id.tv_leaveEndDate, start);
        type(leave, R.id.et_reason, "出差");
        click(leave, R.id.btn_submit);
        assertEquals("请假成功", toast());
    }

    @Test
    public void requestsOutsideCardLimitsAreCaughtOnScreen() throws Exception {
        LeaveActivity leave = leaveWithCard(0);
        Screen.waitFor(() -> texts(leave).contains("可以请假30天，最少请假3天"));
        LocalDate start = LocalDate.now().plusDays(1);
        pick(leave, R.id.tv_leaveStartDate, start);
        // Start to start plus 30 counts 31 days, one more than the 30 allowed, which gives the
        // first refusal.
        pick(leave, R.id.tv_leaveEndDate, start.plusDays(30));
        click(leave, R.id.btn_submit);
        assertEquals("预留请假天数不够", toast());
        Thread.sleep(600);
        // Start to start plus one counts two days, below the minimum of three.
        pick(leave, R.id.tv_leaveEndDate, start.plusDays(1));
        click(leave, R.id.btn_submit);
        assertEquals("该卡每次请假天数不得少于3天", toast());
        assertFalse(leave.isFinishing());
        // Still one stored leave after both refusals, so neither request reached the store.
        assertEquals(1, backend.store.list("leaves").size());
    }

    @Test
    public void frozenCardGetsNoLeaveForm() throws Exception {
        LeaveActivity leave = leaveWithCard(1);
        assertEquals("当前会员卡是冻结状态", toast());
        // On a frozen card the form stays GONE, so there are no dates to pick.
        assertEquals(View.GONE, leave.findViewById(R.id.ll_leave).getVisibility());
    }

    @Test
    public void recordsOpenFromMyRecords() throws Exception {
        MyRecordActivity mine = open(MyRecordActivity.class, null);
        click(mine, R.id.ll_leaveRecord);
        // next returns the intent the tap started, and open builds the records screen from it.
        LeaveRecordActivity records = open(LeaveRecordActivity.class, next(mine, LeaveRecordActivity.class));
        View record = rows(records, 1).get(0);
        assertTrue(Screen.texts(record).containsAll(Arrays.asList("特殊请假", "请假中", "会员卡名称：30次卡", "悦动健身徐家汇店")));
        record.performClick();
        LeaveRecordDetailActivity detail = open(LeaveRecordDetailActivity.class, next(records, LeaveRecordDetailActivity.class));
        // The six-year span counts 2192 days with both ends included: four years of 365 and two
        // leap years of 366.
        assertTrue(texts(detail).containsAll(Arrays.asList("请假详情", "特殊请假", "2024-01-01 / 2029-12-31", "2192天", "伤病休养", "请假中")));
    }
}
