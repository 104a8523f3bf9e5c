/*
 * Covers the booking list and its cancelled filter, booking details, cancelling a booking, and the
 * class check-in QR under Robolectric. setUp takes the backend, logs in and registers this test on
 * the default EventBus, so onEvent records the type of every EventMessage posted. tearDown
 * unregisters before stopping the backend. The static open helper builds an intent from key/value
 * string pairs and is also imported by EvaluateJobsTest. seat asks the backend over HTTP for a
 * seat's state, so tests check what the server holds and not only what a screen shows.
 */
package com.evletix.hdbeta.mine.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.event.EventMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.evletix.hdbeta.Screen.confirm;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.rows;
import static com.evletix.hdbeta.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bookings (J30), a booking's detail (J31), cancelling it (J32) and the class QR (J33). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private Backend backend;
    /**
     * Filled by onEvent. A fresh instance per test starts it empty, so it holds only that test's
     * events.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        Screen.logIn("1", "101", null, null);
        // Registration needs the @Subscribe method below; unregistering in tearDown keeps the bus
        // from holding old test instances.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage event) {
        events.add(event.getType());
    }

    /**
     * Extras come as key, value pairs put as string extras: "ABOUTID", "3", "TYPE", "2" gives
     * ABOUTID=3 and TYPE=2. An odd count throws ArrayIndexOutOfBoundsException on the missing
     * value, and no extras give an empty intent.
     */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Screen.open(type, intent);
    }

    @Test
    public void bookingsListAndFilterToTheCancelledOnes() throws Exception {
        OrdersActivity orders = open(OrdersActivity.class);
        // Waits for all seven seeded bookings, so the status and class-type labels checked next
        // are on screen.
        List<View> rows = rows(orders, 7);
        List<String> shown = Screen.texts(orders.findViewById(R.id.recyclerView));
        assertTrue(shown.containsAll(Arrays.asList("已预约", "已取消", "已下课", "评价", "查看评价", "私教课", "团体课")));
        rows.get(0).performClick();
        // The first row is booking 7, passed on as the string extra ABOUTID.
        assertEquals("7", next(orders, OrderDetailActivity.class).getStringExtra("ABOUTID"));

        orders.findViewById(R.id.tv_cancel).performClick();
        Intent filter = next(orders, AllOrderActivity.class);
        // The cancelled filter is started with STATUS 2; the default 0 would mean the extra was
        // missing.
        assertEquals(2, filter.getIntExtra("STATUS", 0));
        AllOrderActivity cancelled = Screen.open(AllOrderActivity.class, filter);
        rows(cancelled, 1);
        assertTrue(texts(cancelled).containsAll(Arrays.asList("取消的课程", "已取消", "团课")));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // Copies of booking 3 fill both lists past their first page of ten.
        Screen.copies(backend, "abouts", "3", 4, 100);
        List<RecyclerView> lists = Arrays.asList(open(OrdersActivity.class).findViewById(R.id.recyclerView),
                open(AllOrderActivity.class).findViewById(R.id.recyclerView));
        for (RecyclerView list : lists) {
            rows(list, 10);
        }
        // Four answers, two per list, all page 2: after a failed load-more, the list asks for the
        // same page again instead of moving on.
        assertEquals(Arrays.asList("2", "2", "2", "2"), Screen.pagesAskedWhileFailing(backend, lists, "/v1/about-class"));
    }

    @Test
    public void detailsOfAGroupAndASmallGroupBooking() throws Exception {
        OrderDetailActivity group = open(OrderDetailActivity.class, "ABOUTID", "3", "TYPE", "2");
        Screen.waitFor(() -> texts(group).contains("已预约"));
        assertTrue(texts(group).containsAll(Arrays.asList("订单详情", "燃脂单车", "教室:单车房  座位:4号", "取消预约")));

        ChargeGroupOrderDetailActivity small = open(ChargeGroupOrderDetailActivity.class, "ABOUTID", "8");
        Screen.waitFor(() -> texts(small).contains("已下课"));
        assertTrue(texts(small).containsAll(Arrays.asList("燃脂小团课", "教练：王强", "单课种产品", "第1节", "1/8")));
    }

    @Test
    public void cancellingABookingChangesItsStateAndFreesTheSeat() throws Exception {
        OrderDetailActivity detail = open(OrderDetailActivity.class, "ABOUTID", "3", "TYPE", "2");
        Screen.waitFor(() -> texts(detail).contains("已预约"));
        // A second screen of the same booking, opened before the cancel, still offers cancelling
        // and is used to try a repeat cancel.
        OrderDetailActivity stale = open(OrderDetailActivity.class, "ABOUTID", "3", "TYPE", "2");
        Screen.waitFor(() -> texts(stale).contains("已预约"));
        // Before the cancel, seat 1104 of class 3 is taken, with is_anyone "1"; afterwards it must
        // read "0".
        assertEquals("1", seat("3", "1104").get("is_anyone").getAsString());

        detail.findViewById(R.id.tv_cancleOrder).performClick();
        confirm();
        Screen.waitFor(() -> texts(detail).contains("已取消"));
        assertFalse(texts(detail).contains("取消预约"));
        // Result code 2 is what the detail screen hands back to its caller after cancelling.
        assertEquals(2, shadowOf(detail).getResultCode());
        assertTrue(events.contains(3355443));
        assertEquals("0", seat("3", "1104").get("is_anyone").getAsString());

        // The stale screen still shows the button, but the backend answers that the booking is
        // already cancelled.
        stale.findViewById(R.id.tv_cancleOrder).performClick();
        confirm();
        Screen.waitFor(() -> "该预约已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCancelThatFailsClosesTheLoadingDialog() throws Exception {
        // Epoch seconds for one day ahead (86400 s), with the end an hour later (3600 s), so
        // small-group booking 8 is upcoming and can be cancelled.
        long start = System.currentTimeMillis() / 1000 + 86400;
        backend.store.find("abouts", "id", "8").addProperty("start", start);
        backend.store.find("abouts", "id", "8").addProperty("end", start + 3600);
        OrderDetailActivity group = open(OrderDetailActivity.class, "ABOUTID", "3", "TYPE", "2");
        Screen.waitFor(() -> texts(group).contains("取消预约"));
        ChargeGroupOrderDetailActivity small = open(ChargeGroupOrderDetailActivity.class, "ABOUTID", "8");
        Screen.waitFor(() -> texts(small).contains("待上课"));
        // Stopped only after both screens have loaded, so only the cancel requests fail.
        backend.stop();
        for (Activity detail : Arrays.asList(group, small)) {
            // Cleared for each screen, so the toast read below belongs to that screen's cancel.
            ShadowToast.reset();
            detail.findViewById(R.id.tv_cancleOrder).performClick();
            // Confirming before the dialog is showing would miss it, so the test waits for it.
            Screen.waitFor(() -> {
                AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
                return ask != null && ask.isShowing();
            });
            confirm();
            assertEquals("网络连接失败", Screen.toast());
            // After the failure the latest dialog, the loading one, must have closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void classQrCodeHoldsMemberAndBooking() throws Exception {
        OrderDetailActivity detail = open(OrderDetailActivity.class, "ABOUTID", "7", "TYPE", "1");
        Screen.waitFor(() -> texts(detail).contains("上课打卡"));
        detail.findViewById(R.id.btn_showCode).performClick();
        Intent intent = next(detail, OrderCodeActivity.class);
        // The -1 default tells a missing extra apart from type 0.
        assertEquals(0, intent.getIntExtra("type", -1));
        OrderCodeActivity code = Screen.open(OrderCodeActivity.class, intent);
        assertTrue(texts(code).contains("上课打卡"));
        // The QR text joins member 101 and booking 7 with "@".
        assertEquals("101@7", Screen.qrText(code.findViewById(R.id.iv_erWeiCode)));
        code.findViewById(R.id.iv_toolbarBack).performClick();
        assertEquals(2, shadowOf(code).getResultCode());
    }

    /** A seat of a group class as the seat screen's path answers it. */
    private JsonObject seat(String classId, String seatId) throws Exception {
        // Goes straight to the backend at base() and reads the seat array under data.seatDetail.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.base() + "/v1/api-class/get-seat-detail?id=" + classId).build()).execute().body().string();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("seatDetail").getAsJsonArray("seat")) {
            // Seat ids are compared as strings, so a numeric id in the JSON still matches.
            if (e.getAsJsonObject().get("id").getAsString().equals(seatId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no seat " + seatId);
    }
}
