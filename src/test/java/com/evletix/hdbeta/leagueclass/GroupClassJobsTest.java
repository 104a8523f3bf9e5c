/*
 * Robolectric tests of the group-class flow, each run against a fresh backend with member 101
 * (account 1, venue 11) logged in by setUp. The helpers chain the screens the way a user does.
 * detail() starts the class detail for a course id and waits for its requests. seats() taps
 * booking there, either picks a card from the popup or confirms the dialog, then starts the seat
 * screen from the intent the detail started. book() selects a seat and submits it. Tests edit rows
 * of backend.store before opening a screen, then compare shown texts, toasts, started intents and
 * stored rows.
 */
package com.evletix.hdbeta.leagueclass;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.mine.order.OrderSuccessActivity;
import com.evletix.hdbeta.mine.record.BreakAppointmentActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.confirm;
import static com.evletix.hdbeta.Screen.logIn;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.settle;
import static com.evletix.hdbeta.Screen.start;
import static com.evletix.hdbeta.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14-J18 and J40: timetable, class detail, booking a seat, the fine, missed bookings, the venue. */
@RunWith(RobolectricTestRunner.class)
public class GroupClassJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        // Later calls with other ids overwrite account and member. A null venue in those calls
        // leaves venue 11 in place.
        logIn("1", "101", "11", null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static LeagueClassDetailActivity detail(String courseId) throws Exception {
        // start returns only once every request of the detail screen is answered, so its texts and
        // buttons already show the backend's data.
        return start(LeagueClassDetailActivity.class, new Intent().putExtra("courseId", courseId));
    }

    /** From the class detail to the seats: the card at cardRow of the picker, or (-1) the only card. */
    private static SelectSeatActivity seats(String courseId, int cardRow) throws Exception {
        LeagueClassDetailActivity detail = detail(courseId);
        // The booking tap either shows a card popup or, for a single card, a dialog; cardRow
        // selects which of the two paths follows.
        click(detail, R.id.btn_subscribe);
        if (cardRow >= 0) {
            ListView cards = Screen.latestPopup().getContentView().findViewById(R.id.lv_cardlist);
            // Passes a null view and id 0, so the pick works by position alone.
            cards.performItemClick(null, cardRow, 0);
        } else {
            // The only card is not activated yet: booking asks first.
            confirm();
        }
        // The seat screen is built from the intent the detail started, so it gets exactly the
        // extras the detail chose for the picked card.
        return start(SelectSeatActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    private static void book(SelectSeatActivity seats, int position) throws Exception {
        GridView grid = seats.findViewById(R.id.gridView);
        // The seat is selected first and then submitted, and settle waits for the booking answer
        // before the caller checks toasts or intents.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        click(seats, R.id.btn_subscribeNow);
        settle();
    }

    private static RecyclerView timetable(MainActivity main, String courseTypeId) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Each timetable page is a TabFragment whose arguments carry courseTypeId. The first
            // match wins, and null is returned when that page's fragment does not exist yet.
            if (f instanceof TabFragment && courseTypeId.equals(f.getArguments().getString("courseTypeId"))) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @Test
    public void timetableFollowsThePickedTypeAndDate() throws Exception {
        // Setting class 1 to 00:00 puts its row first in the cycling timetable. The first tap
        // below expects that row to be refused with a toast.
        backend.store.find("groupClasses", "id", "1").addProperty("start", "00:00");
        MainActivity main = start(MainActivity.class, null);
        assertTrue(texts(main).containsAll(Arrays.asList("单车课", "瑜伽课", "舞蹈课")));
        RecyclerView cycling = timetable(main, "1");
        // The cycling list holds three classes. Only the first two rows are compared, three texts
        // each: time, class name and coach.
        assertEquals(3, cycling.getAdapter().getItemCount());
        assertEquals(Arrays.asList("00:00", "燃脂单车", "王强", "19:00", "燃脂单车", "王强"),
                Screen.texts(cycling).subList(0, 6));
        cycling.getChildAt(0).performClick();
        assertEquals("课程已经开始，不能预约", ShadowToast.getTextOfLatestToast());
        cycling.getChildAt(1).performClick();
        // The second row opens course 3, passed as the courseId extra.
        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("courseId"));

        ((ViewPager) main.findViewById(R.id.tab_viewpager)).setCurrentItem(1);
        // Page 1 holds courseTypeId 2. settle waits for any request the page switch set off.
        settle();
        RecyclerView yoga = timetable(main, "2");
        assertEquals(Arrays.asList("20:00", "流瑜伽", "李娜", "19:00", "阴瑜伽", "李娜"), Screen.texts(yoga));
        // The date picker opens on today; taking it shows today's classes only.
        click(main, R.id.iv_toolbarMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        settle();
        assertEquals(Arrays.asList("20:00", "流瑜伽", "李娜"), Screen.texts(yoga));
        // Pulling to refresh drops the date again.
        SmartRefreshLayout refresh = (SmartRefreshLayout) yoga.getParent();
        // autoRefresh animates before it requests, so the looper runs 300 ms ahead before settle
        // can see the call in flight.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        // Both yoga rows are back, two rows of three texts each, so the refresh dropped the date
        // filter.
        assertEquals(6, Screen.texts(yoga).size());
        // The refresh layout must also leave its refreshing state once the answer is handled.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aFailedDateFilterLeavesNoRowOfTheOldTimetableToTap() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.tab_viewpager)).setCurrentItem(1);
        settle();
        RecyclerView yoga = timetable(main, "2");
        assertTrue(yoga.getChildCount() > 0);
        // With the backend stopped, the date-filtered request fails and the screen takes its error
        // path.
        backend.stop();
        click(main, R.id.iv_toolbarMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        settle();
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // Taps any row that is still attached. The check after the loop requires that no row of
        // the old timetable remains.
        for (int i = 0; i < yoga.getChildCount(); i++) {
            yoga.getChildAt(i).performClick();
        }
        assertEquals(0, yoga.getChildCount());
    }

    @Test
    public void classDetailShowsTheClassItsCoachAndTheCardsState() throws Exception {
        // Member 201 books with card 2001. Venue 11 stays in place because logIn skips a null
        // venue.
        logIn("2", "201", null, null);
        LeagueClassDetailActivity detail = detail("3");
        assertTrue(texts(detail).containsAll(Arrays.asList("团课详情", "燃脂单车", "19:00", "45分钟",
                "地点：上海市黄浦区人民大道100号", "王强", "45分钟高强度间歇骑行。", "立即预约")));
        // For card 2001 as stored, the hint row stays hidden. The frozen-card test sets the fields
        // that show it.
        assertFalse(detail.findViewById(R.id.ll_hint).isShown());

        click(detail, R.id.ll_coach);
        Intent coach = shadowOf(detail).getNextStartedActivity();
        // The coach id travels as the COACHID extra, and the coach screen is started from that
        // same intent.
        assertEquals("1", coach.getStringExtra("COACHID"));
        assertTrue(texts(start(CoachDetailActivity.class, coach))
                .containsAll(Arrays.asList("教练详情", "王强", "国家职业健身教练，擅长动感单车与减脂训练。")));
    }

    @Test
    public void aCardWithoutAMissedBookingCountBooksAsUsual() throws Exception {
        // Without absentTimes, the card must still reach the seat screen, with the hint row
        // hidden.
        backend.store.find("cards", "id", "2001").remove("absentTimes");
        logIn("2", "201", null, null);
        SelectSeatActivity seats = seats("3", -1);
        assertTrue(texts(seats).contains("选择并立即预约"));
        assertFalse(seats.findViewById(R.id.ll_hint).isShown());
    }

    @Test
    public void bookingAFreeSeatTakesItAndASecondBookingOfThatSeatIsRefused() throws Exception {
        // Member 101 cancelled class 3, so both members may book it.
        backend.store.find("abouts", "id", "3").addProperty("status", 2);
        // Member 101 reaches its seat screen first but books second, with the card at row 0 of its
        // popup.
        SelectSeatActivity late = seats("3", 0);
        logIn("2", "201", null, null);
        SelectSeatActivity first = seats("3", -1);

        // Seat position 0 is seat 1101 in the store, and the new abouts row must record it with
        // card 2001.
        book(first, 0);
        Intent success = next(first, OrderSuccessActivity.class);
        assertEquals("2", success.getStringExtra("TYPE"));
        // ABOUTID from the success intent is the id of the new row in abouts.
        JsonObject about = backend.store.find("abouts", "id", success.getStringExtra("ABOUTID"));
        assertEquals("1101", about.get("seat_id").getAsString());
        assertEquals("2001", about.get("member_card_id").getAsString());
        GridView grid = first.findViewById(R.id.gridView);
        // After the booking, the screen disables the cell of the taken seat.
        assertFalse(grid.getChildAt(0).findViewById(R.id.rl_seat).isEnabled());

        // The late screen still shows seat 0 as free from its earlier load, so the refusal comes
        // from the booking answer. No success screen starts.
        book(late, 0);
        assertEquals("该座位已被预约，请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(late).getNextStartedActivity());

        OrderSuccessActivity done = start(OrderSuccessActivity.class, success);
        assertTrue(texts(done).contains("预约成功"));
        click(done, R.id.btn_backHome);
        // Going home from the success screen also finishes the seat screen that led to it.
        assertTrue(first.isFinishing());
    }

    @Test
    public void aFullClassIsRefused() throws Exception {
        // Course 6 is full, so the booking is refused with a toast even though the seat was chosen
        // freely.
        book(seats("6", 0), 1);
        assertEquals("该课程预约人数已满", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seatsFollowTheCardsCoursesAndLevel() throws Exception {
        logIn("2", "201", null, null);
        SelectSeatActivity cycling = seats("3", -1);
        GridView grid = cycling.findViewById(R.id.gridView);
        // Row 2 holds the VIP seats, which this card's category may not take.
        grid.performItemClick(grid.getChildAt(9), 9, 0);
        // The refusal comes on the seat tap itself, before any booking is submitted.
        assertEquals("请升级您的会员卡", ShadowToast.getTextOfLatestToast());

        SelectSeatActivity yoga = seats("5", -1);
        grid = yoga.findViewById(R.id.gridView);
        // Course 5 is not bound to this card, so even seat 0 is refused on the tap.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("该卡未绑定此课程！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void severalCardsArePickedFromAListAndACardOnLeaveIsRefused() throws Exception {
        LeagueClassDetailActivity detail = detail("5");
        click(detail, R.id.btn_subscribe);
        ListView cards = Screen.latestPopup().getContentView().findViewById(R.id.lv_cardlist);
        assertEquals(3, cards.getCount());
        // Row 2 is built through the adapter directly, because the popup list's children need not
        // be laid out yet.
        assertEquals("状态：请假中", ((TextView) cards.getAdapter().getView(2, null, cards)
                .findViewById(R.id.tv_number)).getText().toString());
        cards.performItemClick(null, 2, 0);
        // Picking the card on leave only toasts, and no seat screen is started.
        assertEquals("会员卡是请假状态，不能约课", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aCardFrozenForMissedBookingsOffersItsFineAndItsRecords() throws Exception {
        JsonObject card = backend.store.find("cards", "id", "2001");
        card.addProperty("cardStatus", 3);
        card.addProperty("recent_freeze_reason", 1);
        // The fine of 50 and the 7 days appear verbatim in the detail texts, and the fine is
        // passed on as MONEY.
        card.addProperty("punish_money", "50");
        card.addProperty("freeze_way", "2");
        card.addProperty("surplusDay", "7");
        logIn("2", "201", null, null);
        LeagueClassDetailActivity detail = detail("3");
        assertTrue(texts(detail).containsAll(Arrays.asList("由于爽约被冻结7天，缴纳罚金可继续约课！", "缴纳罚金 ￥50")));

        click(detail, R.id.btn_subscribe);
        // With this card, the booking button opens the payment screen with TAG 2, the fine and the
        // card id, instead of the seats.
        Intent pay = next(detail, PayForActivity.class);
        assertEquals(2, pay.getIntExtra("TAG", 0));
        assertEquals("50", pay.getStringExtra("MONEY"));
        assertEquals("2001", pay.getStringExtra("CARDID"));

        click(detail, R.id.ll_hint);
        // The hint row opens the card's missed-booking records, keyed by identifyId.
        Intent records = next(detail, BreakAppointmentActivity.class);
        assertEquals("2001", records.getStringExtra("identifyId"));
    }

    @Test
    public void missedBookingsOfACardAreListed() throws Exception {
        BreakAppointmentActivity records = start(BreakAppointmentActivity.class, new Intent()
                .putExtra("identify", "card").putExtra("identifyId", "1002").putExtra("courseType", 2));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> shown = Screen.texts(list);
        // The first record's four texts come first in row order.
        assertEquals(Arrays.asList("动感单车", "团课", "王强教练/单车房", "2024-05-01"), shown.subList(0, 4));
        assertTrue(shown.containsAll(Arrays.asList("季卡", "悦动健身人民广场店", "约课未到场")));
        assertTrue(texts(records).contains("爽约记录"));
        // A record no longer missed keeps no reason from the row it is drawn into on a refresh.
        backend.store.find("absences", "id", "1").addProperty("classStatus", "1");
        ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        // Laying the list out again makes the refreshed rows the children that are read. Exactly
        // two rows may then show either reason text, so the row redrawn for record 1 must not keep
        // its old reason.
        shown = Screen.texts(Screen.layout(list));
        assertEquals(2, Collections.frequency(shown, "约课未到场") + Collections.frequency(shown, "会员卡已冻结，未到场"));
    }

    @Test
    public void aVenueWithoutAPhoneStillShowsItsDetails() throws Exception {
        // Without a phone, the screen must still fill in its details and hide the phone row.
        backend.store.find("venues", "id", "11").remove("phone");
        VenueDetailActivity venue = start(VenueDetailActivity.class, new Intent().putExtra("venueId", "11"));
        assertTrue(texts(venue).containsAll(Arrays.asList("悦动健身人民广场店  5.0分", "07:00-22:00", "占地面积：1500平方米")));
        assertFalse(venue.findViewById(R.id.ll_phone).isShown());
        // The map must be centred on the venue's stored latitude, within a 1e-9 tolerance.
        assertEquals(31.2304, venue.<MapView>findViewById(R.id.bmapView).getMap().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void venuePageShowsTheVenueOnTheMapAndDialsIt() throws Exception {
        VenueDetailActivity venue = start(VenueDetailActivity.class, new Intent().putExtra("venueId", "11"));
        assertTrue(texts(venue).containsAll(Arrays.asList("场馆详情", "悦动健身人民广场店", "悦动健身人民广场店  5.0分",
                "07:00-22:00", "占地面积：1500平方米", "器械区、团课教室、泳池")));
        MapView map = venue.findViewById(R.id.bmapView);
        assertEquals(31.2304, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(121.4737, map.getMap().getMapStatus().target.longitude, 1e-9);

        click(venue, R.id.ll_phone);
        // The phone row starts ACTION_DIAL with a tel: URI built from the venue's stored phone.
        Intent dial = shadowOf(venue).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-60000011", dial.getDataString());
    }
}
