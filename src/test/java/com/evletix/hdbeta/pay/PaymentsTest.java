/*
 * Drives the payment screen through intents with different TAG values, presses pay, and checks
 * both what the user sees and the order the backend stored. Before each test, setUp records how
 * many orders the backend already holds. assertOrder then expects exactly one new order at that
 * index, and the refused-order tests expect the count to stay the same. The test registers itself
 * on the default EventBus, so onEvent collects every EventMessage posted during the test in
 * delivery order. PayTask.cashier is saved before each test and written back afterwards, because
 * some tests switch Alipay to answer paid.
 */
package com.evletix.hdbeta.pay;

import android.app.Application;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.event.BreakClassMsg;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.mine.order.OrderSuccessActivity;
import com.evletix.hdbeta.privatelessons.GroupClassDetailActivity;
import com.evletix.hdbeta.utils.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.texts;
import static com.evletix.hdbeta.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment screens (J17, J21, J23, J27) against the backend stand-in; J37's is walked in LockerJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * Started fresh for each test and stopped in tearDown; tests read its order store directly.
     */
    private Backend backend;
    /**
     * PayTask.cashier as it was before the test; tearDown writes it back so a change made by one
     * test never carries into the next.
     */
    private PayTask.Cashier unpaid;
    /**
     * Every EventMessage delivered while this instance is registered, oldest first; the tests read
     * either the first or the last entry.
     */
    private final List<EventMessage> events = new ArrayList<>();
    /**
     * Order count before the test. A created order must land at this index and raise the count by
     * exactly one; a refused order must leave the count unchanged.
     */
    private int seededOrders;

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        // Read before any screen opens, so orders the app creates are measured against it.
        seededOrders = backend.store.list("orders").size();
        unpaid = PayTask.cashier;
        // Member "101" here is the member_id that assertOrder expects on every new order.
        Screen.logIn("1", "101", "11", null);
        // From here on, onEvent receives posted events; without the matching unregister, the
        // instance would stay subscribed to the shared default bus across tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered first so that nothing posted while the backend stops reaches a finished
        // test.
        EventBus.getDefault().unregister(this);
        PayTask.cashier = unpaid;
        backend.stop();
    }

    /**
     * MainThread mode delivers on the main looper, so events posted by clicks are recorded once
     * that looper runs.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventMessage event) {
        events.add(event);
    }

    @Test
    public void cardOrderIsCreatedAndAlipayAnswersUnpaid() throws Exception {
        // TAG 0 is the card purchase; the extras are plain key/value strings, and the page shows
        // the price with the yuan sign in front.
        PayForActivity a = payFor(0, "CARDNAME", "季卡", "VALIDTIME", "90天", "TYPEID", "2", "MONEY", "1200", "memberId", "101");
        assertTrue(texts(a).containsAll(Arrays.asList("支付订单", "季卡", "90天", "￥1200")));
        click(a, R.id.btn_pay);
        // The Alipay answer comes back asynchronously, so the test polls until the cancel toast
        // appears rather than checking right after the click.
        Screen.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertOrder("card", "季卡", "1200", "alipay");
        // With no payment made, the screen stays open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void paidPrivateClassOpensOrderSuccessWhichPostsBackHome() throws Exception {
        // Alipay now answers paid, so a successful payment finishes the activity.
        Screen.alipayAnswersPaid();
        PayForActivity a = payFor(1, "CLASSNAME", "塑形套餐", "TYPEID", "2", "NUM", "1套", "COACHID", "1", "MONEY", "2800", "memberId", "101");
        assertTrue(texts(a).containsAll(Arrays.asList("塑形套餐", "1套", "金额", "￥2800")));
        click(a, R.id.btn_pay);
        Screen.waitFor(a::isFinishing);
        assertOrder("charge", "塑形套餐", "2800", "alipay");
        // The intent the pay screen started must target OrderSuccessActivity; the test opens it to
        // walk on.
        OrderSuccessActivity done = Screen.open(OrderSuccessActivity.class, Screen.next(a, OrderSuccessActivity.class));
        assertEquals(Arrays.asList("成功", "支付成功", "返回首页"), texts(done));
        click(done, R.id.btn_backHome);
        // Going back home must post an event of this type, and it must be the last event received.
        assertEquals(4473924, events.get(events.size() - 1).getType());
    }

    @Test
    public void paidFinePostsFinePaidAndCloses() throws Exception {
        Screen.alipayAnswersPaid();
        // TAG 2 is the fine payment and needs only the amount and card id. Card 1002 is accepted,
        // while card 1001 is refused in weChatOrderRefusedShowsRetmsg.
        PayForActivity a = payFor(2, "MONEY", "50", "CARDID", "1002");
        assertTrue(texts(a).containsAll(Arrays.asList("缴纳爽约金", "爽约类型", "团课爽约", "￥50")));
        click(a, R.id.btn_pay);
        Screen.waitFor(a::isFinishing);
        assertOrder("thaw", "爽约金", "50", "alipay");
        // Here the first event is checked; its BreakClassMsg payload must report success.
        assertEquals(2236962, events.get(0).getType());
        assertTrue(((BreakClassMsg) events.get(0).getData()).isSuccess());
        // A paid fine only closes the screen and starts no success page.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void smallGroupClassOrderIsCreatedButWeChatCannotPay() throws Exception {
        // setUp logged in with no phone, so the phone is stored before the detail screen loads.
        SpUtils.getInstance().put("login_phone", "13800000000");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GroupClassDetailActivity.class)
                .putExtra("COURSERID", "2").putExtra("TAG", 1);
        GroupClassDetailActivity g = Screen.open(GroupClassDetailActivity.class, detail);
        // Buying is only possible once the button is enabled and the loading dialog has closed.
        Screen.waitFor(() -> g.findViewById(R.id.btn_buy).isEnabled() && !ShadowDialog.getLatestDialog().isShowing());
        click(g, R.id.btn_buy);
        PayForActivity a = Screen.open(PayForActivity.class, shadowOf(g).getNextStartedActivity());
        assertTrue(texts(a).containsAll(Arrays.asList("瑜伽小班", "1套", "金额", "￥1500")));
        assertFalse(texts(a).contains("优惠价格") || texts(a).contains("赠送"));
        // Switches the payment method to WeChat before paying.
        click(a, R.id.ll_weChatPay);
        click(a, R.id.btn_pay);
        Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The order is still created with payment "wx", but afterwards no activity starts, no
        // toast appears and the screen stays open.
        assertOrder("chargeGroup", "瑜伽小班", "1500", "wx");
        Application app = RuntimeEnvironment.getApplication();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void alipayOrderRefusedShowsServerMessage() throws Exception {
        // Same product as the paid test but with amount 2000 instead of 2800; the backend refuses
        // it, its message becomes the toast, and no order is stored.
        PayForActivity a = payFor(1, "CLASSNAME", "塑形套餐", "TYPEID", "2", "NUM", "1套", "COACHID", "1", "MONEY", "2000", "memberId", "101");
        click(a, R.id.btn_pay);
        assertEquals("订单金额有误", toast());
        assertEquals(seededOrders, backend.store.list("orders").size());
    }

    @Test
    public void weChatOrderRefusedShowsRetmsg() throws Exception {
        PayForActivity a = payFor(2, "MONEY", "50", "CARDID", "1001");
        click(a, R.id.ll_weChatPay);
        click(a, R.id.btn_pay);
        assertEquals("该会员卡无需缴纳爽约金", toast());
        // The WeChat path also shows the backend's refusal message and stores nothing.
        assertEquals(seededOrders, backend.store.list("orders").size());
    }

    /**
     * Extras are alternating keys and string values. For example, payFor(2, "MONEY", "50",
     * "CARDID", "1002") gives TAG 2, MONEY "50" and CARDID "1002". An odd count throws
     * ArrayIndexOutOfBoundsException on extras[i + 1].
     */
    private static PayForActivity payFor(int tag, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayForActivity.class).putExtra("TAG", tag);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Screen.open(PayForActivity.class, intent);
    }

    private void assertOrder(String kind, String item, String total, String payment) {
        JsonArray orders = backend.store.list("orders");
        // Exactly one order must have been added since setUp.
        assertEquals(seededOrders + 1, orders.size());
        JsonObject o = orders.get(seededOrders).getAsJsonObject();
        // All six fields are compared as one list, so a failure shows every value at once. Status
        // is always "unpaid" and the member is always "101", whatever the payment outcome.
        assertEquals(Arrays.asList(kind, item, total, payment, "unpaid", "101"), Arrays.asList(o.get("kind").getAsString(),
                o.get("item_name").getAsString(), o.get("total_amount").getAsString(), o.get("payment").getAsString(),
                o.get("status").getAsString(), o.get("member_id").getAsString()));
    }
}
