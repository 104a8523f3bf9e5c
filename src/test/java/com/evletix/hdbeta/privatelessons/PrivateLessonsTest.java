package com.evletix.hdbeta.privatelessons;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.card.SignatureActivity;
import com.evletix.hdbeta.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19-J21 and J23: coaches, private-class products, buying a package or a small-group class. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLessonsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        SpUtils sp = SpUtils.getInstance();
        sp.put("login_state", true);
        sp.put("id", "101");
        sp.put("member_account_id", "1");
        sp.put("login_phone", "13800000000");
        sp.put("login_venueId", "11");
        sp.put("login_venueName", "悦动健身人民广场店");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until then). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request of the app has been answered and its answer handled. */
    static void settle() throws Exception {
        Field field = OkHttpManager.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
        Screen.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The rows of a list once it holds at least n, laid out so that they can be tapped. */
    static List<View> rows(RecyclerView list, int n) throws Exception {
        Screen.waitFor(() -> list.getAdapter().getItemCount() >= n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View[] out = new View[list.getChildCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.getChildAt(i);
        }
        return Arrays.asList(out);
    }

    /** The list of page i of a pager of list fragments, once it is shown. */
    static RecyclerView page(ViewPager pager, int i) {
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recyclerView);
    }

    private static MainActivity mainOnTab1() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void coachesOfTheVenueListOnTab1AndOpenACoachPage() throws Exception {
        MainActivity main = mainOnTab1();
        assertTrue(Screen.texts(main.findViewById(R.id.top_tab_layout)).containsAll(Arrays.asList("私教课", "小团体课")));
        RecyclerView coaches = page((ViewPager) main.findViewById(R.id.viewPager), 0);
        List<View> rows = rows(coaches, 2);
        assertEquals(2, coaches.getAdapter().getItemCount());
        assertTrue(Screen.texts(coaches).containsAll(Arrays.asList("王强", "李娜")));
        click(rows.get(0));

        Intent coach = next(main, PriCoachDetailActivity.class);
        assertEquals("1", coach.getStringExtra("COACHID"));
        PriCoachDetailActivity page = open(PriCoachDetailActivity.class, coach);
        settle();
        List<String> texts = Screen.texts(page.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("教练详情", "王强", "国家职业健身教练，擅长动感单车与减脂训练。",
                "减脂私教课", "￥300", "/节", "塑形套餐", "￥2800", "/套")));
        assertTrue(page.findViewById(R.id.tv_moreClass).isShown());
        click(page.findViewById(R.id.rl_private2));
        Intent detail = next(page, PrivateClassDetailActivity.class);
        assertEquals("2", detail.getStringExtra("COURSEID"));
        assertEquals(0, detail.getIntExtra("TAG", -1));
    }

    @Test
    public void allProductsOfTheVenueListAndOpenTheirDetail() throws Exception {
        PriCoachDetailActivity page = open(PriCoachDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PriCoachDetailActivity.class).putExtra("COACHID", "2"));
        settle();
        click(page.findViewById(R.id.tv_moreClass));
        PrivateClassListActivity list = open(PrivateClassListActivity.class, next(page, PrivateClassListActivity.class));
        RecyclerView products = list.findViewById(R.id.recyclerView);
        List<View> rows = rows(products, 3);
        assertEquals(3, rows.size());
        assertTrue(Screen.texts(products).containsAll(Arrays.asList("减脂私教课", "塑形套餐", "普拉提私教课", "￥280")));
        click(rows.get(2));

        Intent intent = next(list, PrivateClassDetailActivity.class);
        assertEquals("4", intent.getStringExtra("COURSEID"));
        assertEquals("2", intent.getStringExtra("COACHID"));
        PrivateClassDetailActivity detail = open(PrivateClassDetailActivity.class, intent);
        settle();
        assertTrue(Screen.texts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "私课详情", "普拉提私教课", "单课种产品", "￥280.00/节", "50分钟", "地点：上海市黄浦区人民大道100号", "立即购买")));
    }

    private PrivateClassDetailActivity product(String courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateClassDetailActivity.class)
                .putExtra("TAG", 0).putExtra("COURSEID", courseId).putExtra("COACHID", "1").putExtra("PIC", "");
        PrivateClassDetailActivity detail = open(PrivateClassDetailActivity.class, intent);
        settle();
        return detail;
    }

    @Test
    public void buyingAPackageReachesPaymentWithItsPrice() throws Exception {
        PrivateClassDetailActivity detail = product("2");
        assertTrue(detail.findViewById(R.id.btn_buy).isEnabled());
        click(detail.findViewById(R.id.btn_buy));
        View pop = popup().getContentView();
        assertTrue(popup().isShowing());
        ((EditText) pop.findViewById(R.id.et_courseNumber)).setText("2");
        assertTrue(Screen.texts(pop).containsAll(Arrays.asList("塑形套餐", "2套", "￥5600.00/")));
        click(pop.findViewById(R.id.btn_buyPrivateClass));

        Intent pay = next(detail, PayForActivity.class);
        assertEquals(1, pay.getIntExtra("TAG", -1));
        assertEquals("5600.00", pay.getStringExtra("MONEY"));
        assertEquals("2套", pay.getStringExtra("NUM"));
        assertEquals("2", pay.getStringExtra("TYPEID"));
        assertEquals("1", pay.getStringExtra("COACHID"));
        assertEquals("101", pay.getStringExtra("memberId"));
        assertTrue(Screen.texts(open(PayForActivity.class, pay).findViewById(android.R.id.content))
                .containsAll(Arrays.asList("支付订单", "塑形套餐", "2套", "￥5600.00")));
    }

    @Test
    public void aDiscountTierWithAnAgreementIsSignedAndUploadedBeforePayment() throws Exception {
        PrivateClassDetailActivity detail = product("1");
        click(detail.findViewById(R.id.btn_buy));
        RecyclerView tiers = popup().getContentView().findViewById(R.id.pp_Rl_buyClass);
        click(rows(tiers, 2).get(0));
        settle();
        assertTrue(Screen.texts(popup().getContentView()).containsAll(Arrays.asList("减脂私教课", "10节")));
        click(popup().getContentView().findViewById(R.id.btn_signature));

        Intent sign = next(detail, SignatureActivity.class);
        assertEquals("3000.0", sign.getStringExtra("MONEY"));
        assertEquals("2850.0", sign.getStringExtra("NOWMONEY"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignatureActivity pad = open(SignatureActivity.class, sign);
        View signature = pad.findViewById(R.id.signature);
        signature.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        signature.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 300, 200, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 500, 100, 0));
        assertTrue(pad.findViewById(R.id.tv_toolbarMenu).isEnabled());
        click(pad.findViewById(R.id.tv_toolbarMenu));

        Screen.waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null);
        Intent pay = next(pad, PayForActivity.class);
        assertEquals(1, pay.getIntExtra("TAG", -1));
        assertEquals("10节", pay.getStringExtra("NUM"));
        assertEquals("2850.0", pay.getStringExtra("NOWMONEY"));
        assertTrue(pay.getStringExtra("URL").contains("/files/"));
        assertEquals(1, backend.store.list("uploads").size());
    }

    @Test
    public void aProductOfAnotherVenueCannotBeBought() throws Exception {
        PrivateClassDetailActivity detail = product("3");
        click(detail.findViewById(R.id.btn_buy));
        assertFalse(popup() != null && popup().isShowing());
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您登录的场馆为悦动健身人民广场店，不能购买此课程！"));
    }

    @Test
    public void withoutACardAtTheVenueBuyingStaysOff() throws Exception {
        SpUtils.getInstance().put("login_phone", "13700000000");
        PrivateClassDetailActivity detail = product("2");
        settle();
        assertEquals("当前场馆无卡不能购课", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.btn_buy).isEnabled());
    }

    @Test
    public void smallGroupClassesListOnTab1AndBuyingOneReachesPayment() throws Exception {
        MainActivity main = mainOnTab1();
        ViewPager pager = main.findViewById(R.id.viewPager);
        RecyclerView classes = page(pager, 1);
        List<View> rows = rows(classes, 2);
        assertTrue(Screen.texts(classes).containsAll(Arrays.asList("燃脂小团课   ", "瑜伽小班   ")));
        click(rows.get(1));

        Intent intent = next(main, GroupClassDetailActivity.class);
        assertEquals(1, intent.getIntExtra("TAG", -1));
        GroupClassDetailActivity detail = open(GroupClassDetailActivity.class, intent);
        settle();
        assertTrue(Screen.texts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "瑜伽小班", "编号：XT0002", "3-6人套餐", "多课种产品", "￥1500/套", "流瑜伽", "阴瑜伽")));
        click(detail.findViewById(R.id.btn_buy));

        Intent pay = next(detail, PayForActivity.class);
        assertEquals(4, pay.getIntExtra("TAG", -1));
        assertEquals("瑜伽小班", pay.getStringExtra("CLASSNAME"));
        assertEquals("2", pay.getStringExtra("TYPEID"));
        assertEquals("1500", pay.getStringExtra("MONEY"));
    }
}
