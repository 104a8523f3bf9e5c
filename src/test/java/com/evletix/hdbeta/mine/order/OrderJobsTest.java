package com.evletix.hdbeta.mine.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.utils.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bookings (J30), a booking's detail (J31), cancelling it (J32) and the class QR (J33). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private Backend backend;
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        SpUtils sp = SpUtils.getInstance();
        sp.put("login_state", true);
        sp.put("id", "101");
        sp.put("member_account_id", "1");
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

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(type, intent);
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static List<View> rows(Activity a, int n) throws Exception {
        return rows((RecyclerView) a.findViewById(R.id.recyclerView), n);
    }

    /** The rows of a list once it holds n, laid out so that they can be tapped. */
    static List<View> rows(RecyclerView list, int n) throws Exception {
        Screen.waitFor(() -> list.getAdapter().getItemCount() == n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    static List<String> texts(Activity a) {
        return Screen.texts(a.getWindow().getDecorView());
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void bookingsListAndFilterToTheCancelledOnes() throws Exception {
        OrdersActivity orders = open(OrdersActivity.class);
        List<View> rows = rows(orders, 7);
        List<String> shown = Screen.texts(orders.findViewById(R.id.recyclerView));
        assertTrue(shown.containsAll(Arrays.asList("已预约", "已取消", "已下课", "评价", "查看评价", "私教课", "团体课")));
        rows.get(0).performClick();
        assertEquals("7", next(orders, OrderDetailActivity.class).getStringExtra("ABOUTID"));

        orders.findViewById(R.id.tv_cancel).performClick();
        Intent filter = next(orders, AllOrderActivity.class);
        assertEquals(2, filter.getIntExtra("STATUS", 0));
        AllOrderActivity cancelled = open(AllOrderActivity.class, filter);
        rows(cancelled, 1);
        assertTrue(texts(cancelled).containsAll(Arrays.asList("取消的课程", "已取消", "团课")));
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
        OrderDetailActivity stale = open(OrderDetailActivity.class, "ABOUTID", "3", "TYPE", "2");
        Screen.waitFor(() -> texts(stale).contains("已预约"));
        assertEquals("1", seat("3", "1104").get("is_anyone").getAsString());

        detail.findViewById(R.id.tv_cancleOrder).performClick();
        confirm();
        Screen.waitFor(() -> texts(detail).contains("已取消"));
        assertFalse(texts(detail).contains("取消预约"));
        assertEquals(2, shadowOf(detail).getResultCode());
        assertTrue(events.contains(3355443));
        assertEquals("0", seat("3", "1104").get("is_anyone").getAsString());

        stale.findViewById(R.id.tv_cancleOrder).performClick();
        confirm();
        Screen.waitFor(() -> "该预约已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void classQrCodeHoldsMemberAndBooking() throws Exception {
        OrderDetailActivity detail = open(OrderDetailActivity.class, "ABOUTID", "7", "TYPE", "1");
        Screen.waitFor(() -> texts(detail).contains("上课打卡"));
        detail.findViewById(R.id.btn_showCode).performClick();
        Intent intent = next(detail, OrderCodeActivity.class);
        assertEquals(0, intent.getIntExtra("type", -1));
        OrderCodeActivity code = open(OrderCodeActivity.class, intent);
        assertTrue(texts(code).contains("上课打卡"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_erWeiCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("101@7", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        code.findViewById(R.id.iv_toolbarBack).performClick();
        assertEquals(2, shadowOf(code).getResultCode());
    }

    /** A seat of a group class as the seat screen's path answers it. */
    private JsonObject seat(String classId, String seatId) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.base() + "/v1/api-class/get-seat-detail?id=" + classId).build()).execute().body().string();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("seatDetail").getAsJsonArray("seat")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(seatId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no seat " + seatId);
    }
}
