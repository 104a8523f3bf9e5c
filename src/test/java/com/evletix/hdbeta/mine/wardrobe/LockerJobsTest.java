/*
 * Covers the member's lockers, renting one from type to payment, paging, sold-out types and a
 * taken locker under Robolectric. setUp counts the orders the backend store starts with, so tests
 * can find and count new ones, saves the static PayTask.cashier, logs in and stores the venue name
 * in SpUtils. tearDown puts the cashier back and stops the backend. The renting test walks through
 * five screens by taking each started intent with next. It then checks the stored order and that
 * the chain of screens closes back to the locker list.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My lockers and renting one (J36, J37) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LockerJobsTest {
    private Backend backend;
    /**
     * Holds the static cashier as setUp found it; tearDown restores it, so any replacement made
     * during a test does not carry into others.
     */
    private PayTask.Cashier unpaid;
    /**
     * A new order is appended after the seeded ones, so this count is both the expected index of
     * the new order and the baseline for "nothing was added".
     */
    private int seededOrders;

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        seededOrders = backend.store.list("orders").size();
        unpaid = PayTask.cashier;
        Screen.logIn("1", "101", "11", "13800000000");
        // The locker and order screens are expected to show this venue name.
        SpUtils.getInstance().put("login_venueName", "悦动健身人民广场店");
    }

    @After
    public void tearDown() {
        PayTask.cashier = unpaid;
        backend.stop();
    }

    @Test
    public void myLockersListAndOpen() throws Exception {
        MyWardrobeActivity mine = open(MyWardrobeActivity.class, null);
        View locker = rows(mine, 1).get(0);
        assertEquals(Arrays.asList("悦动健身人民广场店", "柜号：A002", "大柜"), Screen.texts(locker));
        // The rent menu appears only once the screen has checked the venue, so the test waits
        // before tapping the locker row.
        Screen.waitFor(() -> mine.findViewById(R.id.tv_toolbarMenu).getVisibility() == View.VISIBLE);
        locker.performClick();
        WardrobeDetailActivity detail = open(WardrobeDetailActivity.class, next(mine, WardrobeDetailActivity.class));
        Screen.waitFor(() -> texts(detail).contains("2030-12-31"));
        assertTrue(texts(detail).containsAll(Arrays.asList("柜子信息", "大柜", "A002", "100元", "悦动健身人民广场店")));
    }

    @Test
    public void noCardAtVenueHidesRenting() throws Exception {
        // Switching the stored venue to 13, where the member holds no card, gives a toast and
        // keeps the rent menu GONE.
        SpUtils.getInstance().put("login_venueId", "13");
        MyWardrobeActivity mine = open(MyWardrobeActivity.class, null);
        assertEquals("当前场馆无卡不能购柜！", toast());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_toolbarMenu).getVisibility());
    }

    @Test
    public void rentingWalksTypeLockerMonthsToPaymentAndCloses() throws Exception {
        // Set before any screen opens, so the payment step gets a paid answer.
        Screen.alipayAnswersPaid();
        MyWardrobeActivity mine = open(MyWardrobeActivity.class, null);
        Screen.waitFor(() -> mine.findViewById(R.id.tv_toolbarMenu).getVisibility() == View.VISIBLE);
        click(mine, R.id.tv_toolbarMenu);
        WardrobeTypeListActivity types = open(WardrobeTypeListActivity.class, next(mine, WardrobeTypeListActivity.class));
        View big = rows(types, 2).get(0);
        assertEquals(Arrays.asList("大柜", "剩余1个"), Screen.texts(big));
        big.performClick();
        WardrobeListActivity lockers = open(WardrobeListActivity.class, next(types, WardrobeListActivity.class));
        // Moves the main looper clock 300 ms ahead so work the list screen posts with a delay runs
        // before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        rows(lockers, 3).get(0).findViewById(R.id.tv_buy).performClick();
        BuyWardrobeDetailActivity buy = open(BuyWardrobeDetailActivity.class, next(lockers, BuyWardrobeDetailActivity.class));
        LocalDate today = LocalDate.now();
        // At 50 a month, three months show an end three months from today and ￥250.0; six months
        // show an end six months and 15 days ahead and ￥370.0.
        type(buy, R.id.et_month, "3");
        assertTrue(texts(buy).containsAll(Arrays.asList("柜号：A001", "费用：50/月", today.plusMonths(3).toString(), "￥250.0")));
        type(buy, R.id.et_month, "6");
        assertTrue(texts(buy).containsAll(Arrays.asList(today.plusMonths(6).plusDays(15).toString(), "￥370.0")));
        click(buy, R.id.btn_buy);
        // Built through a controller so the test can keep it and later drive the success screen's
        // lifecycle the same way.
        ActivityController<ConfirmWardrobeOrderActivity> confirm = Robolectric.buildActivity(ConfirmWardrobeOrderActivity.class,
                next(buy, ConfirmWardrobeOrderActivity.class)).setup();
        assertTrue(texts(confirm.get()).containsAll(Arrays.asList("确认订单", "悦动健身人民广场店", "A001", "大柜", "￥370.0")));
        click(confirm.get(), R.id.btn_pay);
        // Paying starts the next screen only after the order request returns, so waiting for it
        // also waits for the order.
        Screen.waitFor(() -> shadowOf(confirm.get()).peekNextStartedActivity() != null);
        assertEquals(seededOrders + 1, backend.store.list("orders").size());
        JsonObject order = backend.store.list("orders").get(seededOrders).getAsJsonObject();
        // The new order must be an unpaid alipay cabinet order for member 101 on cabinet 1,
        // starting today, named from type and locker number.
        assertEquals(Arrays.asList("cabinet", "大柜A001", "1", today.toString(), "alipay", "unpaid", "101"), Arrays.asList(
                order.get("kind").getAsString(), order.get("item_name").getAsString(), order.get("cabinet_id").getAsString(),
                order.get("start_rent").getAsString(), order.get("payment").getAsString(), order.get("status").getAsString(),
                order.get("member_id").getAsString()));
        // The total is compared as a double within 0.001, since it may be stored as 370 or 370.0.
        assertEquals(370, order.get("total_amount").getAsDouble(), 0.001);
        ActivityController<BuySuccesssActivity> done = Robolectric.buildActivity(BuySuccesssActivity.class,
                next(confirm.get(), BuySuccesssActivity.class)).setup();
        // Three seconds of looper time let the success screen finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(done.get().isFinishing());
        done.destroy();
        // Each screen from the confirm screen back to the type list must be finishing, while the
        // locker list the flow began from stays open.
        assertTrue(confirm.get().isFinishing() && buy.isFinishing() && lockers.isFinishing() && types.isFinishing());
        assertFalse(mine.isFinishing());
    }

    @Test
    public void lockersLoadMoreAsksForTheSamePageAfterAFailure() throws Exception {
        // Copies of cabinet 1 fill the locker list past its first page of ten.
        Screen.copies(backend, "cabinets", "1", 8, 100);
        WardrobeListActivity lockers = open(WardrobeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WardrobeListActivity.class).putExtra("id", "1").putExtra("title", "大柜"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = lockers.findViewById(R.id.recyclerView);
        rows(list, 10);
        // Page 2 is asked twice: a failed load-more does not advance the page.
        assertEquals(Arrays.asList("2", "2"),
                Screen.pagesAskedWhileFailing(backend, Collections.singletonList(list), "/v1/api-member/home-data"));
    }

    @Test
    public void soldOutTypeOpensNoLockers() throws Exception {
        WardrobeTypeListActivity types = open(WardrobeTypeListActivity.class, null);
        // The second type has none left, so tapping it only shows a toast and starts no screen.
        View small = rows(types, 2).get(1);
        assertEquals(Arrays.asList("小柜", "剩余0个"), Screen.texts(small));
        small.performClick();
        assertEquals("柜子已售罄", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(types).getNextStartedActivity());
    }

    @Test
    public void takenLockerIsRefused() throws Exception {
        LocalDate from = LocalDate.now();
        // The confirm screen is opened directly for locker A002, the one the member already rents,
        // for one month from today.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmWardrobeOrderActivity.class)
                .putExtra("name", "A002").putExtra("money", "150.0").putExtra("cabinetId", "2").putExtra("cabinetModel", "1")
                .putExtra("startRent", from.toString()).putExtra("endRent", from.plusMonths(1).toString());
        ConfirmWardrobeOrderActivity confirm = open(ConfirmWardrobeOrderActivity.class, intent);
        click(confirm, R.id.ll_weChatPay);
        click(confirm, R.id.btn_pay);
        assertEquals("该柜子已被租用", toast());
        // The refusal leaves the order count unchanged.
        assertEquals(seededOrders, backend.store.list("orders").size());
    }
}
