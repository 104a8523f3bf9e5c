package com.evletix.hdbeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start command share: the backend stand-in on loopback with the app's
 * requests pointed at it, waiting for the app's answers, the texts a screen shows, and the steps
 * the tests take on the screens.
 */
public final class Screen {

    private Screen() {
    }

    /** Starts a fresh backend stand-in and points the app's http proxy setting at it. */
    public static Backend backend() throws Exception {
        // Requests of an earlier test must not answer into this one.
        OkHttpManager.cancel(null);
        // ButterKnife drops clicks until a runnable it posts has run; one left by an earlier test never runs.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // The app's double-tap guard keeps the time of the last tap, also one of an earlier test.
        Field lastClick = UIUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // Screens of earlier tests stay subscribed to the event bus: this test's events must not reach them.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Backend backend = Backend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        return backend;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The popup window the app showed last (or null). */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Logs a member in as the login screens leave it; a null venue or phone stays unset. */
    public static void logIn(String accountId, String memberId, String venueId, String phone) {
        SpUtils sp = SpUtils.getInstance();
        sp.put("login_state", true);
        sp.put("member_account_id", accountId);
        sp.put("id", memberId);
        if (venueId != null) {
            sp.put("login_venueId", venueId);
        }
        if (phone != null) {
            sp.put("login_phone", phone);
        }
    }

    /** Makes the Alipay stand-in answer payments as paid (the test puts the unpaid cashier back). */
    public static void alipayAnswersPaid() {
        PayTask.cashier = orderInfo -> Collections.singletonMap("resultStatus", "9000");
    }

    /** Starts an activity through its whole setup (a null intent starts it plainly). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts an activity and waits until its requests have been answered. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = open(type, intent);
        settle();
        return activity;
    }

    /** The intent the activity started last, which must be for the expected activity. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper until no request of the app is in flight and every answer has been handled. */
    public static void settle() throws Exception {
        Field field = OkHttpManager.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one tap per frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the next toast. */
    public static String toast() throws Exception {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the positive button of the alert dialog once it is shown, then lets the main looper run. */
    public static void confirm() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The texts an activity shows. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The view of a tab of the main screen once the tab's fragment is shown. */
    public static View tab(MainActivity main, int position, Class<? extends Fragment> fragment) throws Exception {
        main.<TabLayout>findViewById(R.id.bottom_tab_layout).getTabAt(position).select();
        View[] tab = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                tab[0] = fragment.isInstance(f) ? f.getView() : tab[0];
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** The rows of the activity's list (R.id.recyclerView) once it holds n. */
    public static List<View> rows(Activity activity, int n) throws Exception {
        return rows((RecyclerView) activity.findViewById(R.id.recyclerView), n);
    }

    /** The rows of a list once it holds n, laid out so that they can be tapped. */
    public static List<View> rows(RecyclerView list, int n) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == n);
        layout(list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Pulls a list down to refresh it (through its refresh layout) and waits for the answer. */
    public static void pullDown(RecyclerView list) throws Exception {
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    /** Pulls a list up at its end, as a user asks for more, and waits for the answer. */
    public static void pullUp(RecyclerView list) throws Exception {
        View refresh = (View) layout(list).getParent();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 400, 0));
        settle();
    }

    /** Makes these paths fail, pulls each list up twice, and gives the pages the app asked for meanwhile. */
    public static List<String> pagesAskedWhileFailing(Backend backend, List<RecyclerView> lists, String... paths) throws Exception {
        List<String> pages = new ArrayList<>();
        for (String path : paths) {
            backend.on(path, r -> {
                pages.add(r.param("page"));
                throw new IllegalStateException("down");
            });
        }
        for (RecyclerView list : lists) {
            pullUp(list);
            pullUp(list);
        }
        return pages;
    }

    /** Stores n copies of a stored row, with ids from firstId up, and gives them for further changes. */
    public static List<JsonObject> copies(Backend backend, String list, String id, int n, int firstId) {
        List<JsonObject> copies = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            JsonObject copy = backend.store.find(list, "id", id).deepCopy();
            copy.addProperty("id", firstId + i);
            backend.store.list(list).add(copy);
            copies.add(copy);
        }
        return copies;
    }

    /** The text of the QR code an image view shows. */
    public static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** Draws one stroke on a signature pad. */
    public static void sign(View pad) {
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 300, 200, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 500, 100, 0));
    }

    /** The texts of the shown TextViews (buttons and fields too) under a view, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
