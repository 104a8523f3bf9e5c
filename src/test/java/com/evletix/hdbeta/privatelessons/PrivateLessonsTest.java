/*
 * Tests the coach and course side of the app: the coach list on main tab 1, coach pages, the
 * private product list and detail, buying a package through the count popup or a signed discount
 * tier, and small-group classes with their purchase. Tests reach screens either by clicking
 * through and opening the started intent with next, or by building the intent directly. setUp logs
 * in and stores the venue name, which appears in the wrong-venue dialog. Several tests change
 * backend records before opening a screen, so the screen loads the altered data.
 */
package com.evletix.hdbeta.privatelessons;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.mine.card.SignatureActivity;
import com.evletix.hdbeta.mine.order.OrderSuccessActivity;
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

import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.rows;
import static com.evletix.hdbeta.Screen.settle;
import static com.evletix.hdbeta.Screen.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19-J21 and J23: coaches, private-class products, buying a package or a small-group class. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLessonsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        Screen.logIn("1", "101", "11", "13800000000");
        // The venue name is shown in the dialog that refuses a product from another venue.
        SpUtils.getInstance().put("login_venueName", "悦动健身人民广场店");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The list of page i of a pager of list fragments, once it is shown. */
    static RecyclerView page(ViewPager pager, int i) {
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Opens the main screen with no intent, selects bottom tab index 1, and idles so the tab's
     * pager is attached before tests reach into it.
     */
    private static MainActivity mainOnTab1() {
        MainActivity main = open(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void coachesOfTheVenueListOnTab1AndOpenACoachPage() throws Exception {
        MainActivity main = mainOnTab1();
        assertTrue(Screen.texts(main.findViewById(R.id.top_tab_layout)).containsAll(Arrays.asList("私教课", "小团体课")));
        RecyclerView coaches = page((ViewPager) main.findViewById(R.id.viewPager), 0);
        List<View> rows = rows(coaches, 2);
        // The venue has exactly two coaches.
        assertEquals(2, coaches.getAdapter().getItemCount());
        assertTrue(Screen.texts(coaches).containsAll(Arrays.asList("王强", "李娜")));
        click(rows.get(0));

        Intent coach = next(main, PriCoachDetailActivity.class);
        assertEquals("1", coach.getStringExtra("COACHID"));
        PriCoachDetailActivity page = start(PriCoachDetailActivity.class, coach);
        List<String> texts = Screen.texts(page.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("教练详情", "王强", "国家职业健身教练，擅长动感单车与减脂训练。",
                "减脂私教课", "￥300", "/节", "塑形套餐", "￥2800", "/套")));
        assertTrue(page.findViewById(R.id.tv_moreClass).isShown());
        // The second private product on the coach page opens course 2 in product mode (TAG 0).
        click(page.findViewById(R.id.rl_private2));
        Intent detail = next(page, PrivateClassDetailActivity.class);
        assertEquals("2", detail.getStringExtra("COURSEID"));
        assertEquals(0, detail.getIntExtra("TAG", -1));
    }

    @Test
    public void allProductsOfTheVenueListAndOpenTheirDetail() throws Exception {
        // Coach 2's "more classes" link opens the venue's full product list; the third row is
        // course 4, and coach 2 is carried on.
        PriCoachDetailActivity page = start(PriCoachDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PriCoachDetailActivity.class).putExtra("COACHID", "2"));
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
        PrivateClassDetailActivity detail = start(PrivateClassDetailActivity.class, intent);
        assertTrue(Screen.texts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "私课详情", "普拉提私教课", "单课种产品", "￥280.00/节", "50分钟", "地点：上海市黄浦区人民大道100号", "立即购买")));
    }

    @Test
    public void pullingUpAtTheEndAddsTheNextPageOfProducts() throws Exception {
        List<JsonObject> products = Screen.copies(backend, "privateProducts", "4", 10, 10);
        // Gives each copy a distinct name so the copies can be told apart from the originals.
        for (int i = 0; i < products.size(); i++) {
            products.get(i).addProperty("name", "私教课" + i);
        }
        PrivateClassListActivity list = open(PrivateClassListActivity.class, null);
        RecyclerView shown = list.findViewById(R.id.recyclerView);
        rows(shown, 10);
        Screen.pullUp(shown);
        // The three products seen in the list test plus ten copies make 13 rows after one pull-up,
        // and the first row is still an original product.
        assertEquals(13, shown.getAdapter().getItemCount());
        assertTrue(Screen.texts(rows(shown, 13).get(0)).contains("减脂私教课"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        Screen.copies(backend, "privateProducts", "4", 10, 10);
        Screen.copies(backend, "chargeClasses", "2", 10, 10);
        List<RecyclerView> lists = Arrays.asList(open(PrivateClassListActivity.class, null).findViewById(R.id.recyclerView),
                page((ViewPager) mainOnTab1().findViewById(R.id.viewPager), 1));
        for (RecyclerView list : lists) {
            rows(list, 10);
        }
        // The product list asks for page 1 both times and the small-group list asks for page 2
        // both times, so after a failure neither list moves to the next page.
        assertEquals(Arrays.asList("1", "1", "2", "2"), Screen.pagesAskedWhileFailing(backend, lists,
                "/v1/api-private/get-all-private-class", "/v1/charge-class-number"));
    }

    private PrivateClassDetailActivity product(String courseId) throws Exception {
        // TAG 0 is product mode; coach 1 and an empty picture are passed, as a coach page would
        // pass them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateClassDetailActivity.class)
                .putExtra("TAG", 0).putExtra("COURSEID", courseId).putExtra("COACHID", "1").putExtra("PIC", "");
        return start(PrivateClassDetailActivity.class, intent);
    }

    @Test
    public void buyingAPackageReachesPaymentWithItsPrice() throws Exception {
        PrivateClassDetailActivity detail = product("2");
        assertTrue(detail.findViewById(R.id.btn_buy).isEnabled());
        click(detail.findViewById(R.id.btn_buy));
        View pop = Screen.latestPopup().getContentView();
        assertTrue(Screen.latestPopup().isShowing());
        ((EditText) pop.findViewById(R.id.et_courseNumber)).setText("2");
        assertTrue(Screen.texts(pop).containsAll(Arrays.asList("塑形套餐", "2套", "￥5600.00/")));
        click(pop.findViewById(R.id.btn_buyPrivateClass));

        Intent pay = next(detail, PayForActivity.class);
        assertEquals(1, pay.getIntExtra("TAG", -1));
        assertEquals("5600.00", pay.getStringExtra("MONEY"));
        assertEquals("2套", pay.getStringExtra("NUM"));
        assertEquals("2", pay.getStringExtra("TYPEID"));
        assertEquals("1", pay.getStringExtra("COACHID"));
        // The member id comes from the login in setUp.
        assertEquals("101", pay.getStringExtra("memberId"));
        assertTrue(Screen.texts(open(PayForActivity.class, pay).findViewById(android.R.id.content))
                .containsAll(Arrays.asList("支付订单", "塑形套餐", "2套", "￥5600.00")));
    }

    @Test
    public void aClearedCountBuysTheOneLessonItShows() throws Exception {
        PrivateClassDetailActivity detail = product("4");
        click(detail.findViewById(R.id.btn_buy));
        View pop = Screen.latestPopup().getContentView();
        ((EditText) pop.findViewById(R.id.et_courseNumber)).setText("3");
        ((EditText) pop.findViewById(R.id.et_courseNumber)).setText("");
        assertTrue(Screen.texts(pop).containsAll(Arrays.asList("1节", "￥280.00/")));
        click(pop.findViewById(R.id.btn_buyPrivateClass));
        Intent pay = next(detail, PayForActivity.class);
        assertEquals("1节", pay.getStringExtra("NUM"));
        assertEquals("280.00", pay.getStringExtra("MONEY"));
    }

    @Test
    public void aPackageCourseWithoutAPriceShowsNoPrice() throws Exception {
        // Removes the price from the first course of product 2, so its row shows only name, lesson
        // count and duration, while the second row still shows its total and per-lesson price.
        backend.store.find("privateProducts", "id", "2").getAsJsonArray("courses").get(0).getAsJsonObject()
                .remove("original_price");
        ListView courses = product("2").findViewById(R.id.lv_course);
        assertEquals(Arrays.asList("增肌训练", "6节", "时长60分钟"), Screen.texts(courses.getChildAt(0)));
        assertTrue(Screen.texts(courses.getChildAt(1)).containsAll(Arrays.asList("共￥1000.0", "单节￥250")));
    }

    @Test
    public void aDiscountTierWithAnAgreementIsSignedAndUploadedBeforePayment() throws Exception {
        PrivateClassDetailActivity detail = product("1");
        click(detail.findViewById(R.id.btn_buy));
        RecyclerView tiers = Screen.latestPopup().getContentView().findViewById(R.id.pp_Rl_buyClass);
        // Picks the first of two discount tiers; settle lets the popup refresh to the tier's ten
        // lessons.
        click(rows(tiers, 2).get(0));
        settle();
        assertTrue(Screen.texts(Screen.latestPopup().getContentView()).containsAll(Arrays.asList("减脂私教课", "10节")));
        click(Screen.latestPopup().getContentView().findViewById(R.id.btn_signature));

        Intent sign = next(detail, SignatureActivity.class);
        // The original price 3000.0 and the discounted price 2850.0 travel to the signature screen
        // and then on to payment.
        assertEquals("3000.0", sign.getStringExtra("MONEY"));
        assertEquals("2850.0", sign.getStringExtra("NOWMONEY"));
        // Storage permission is granted before the pad opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignatureActivity pad = open(SignatureActivity.class, sign);
        Screen.sign(pad.findViewById(R.id.signature));
        // The submit menu is enabled once something has been drawn.
        assertTrue(pad.findViewById(R.id.tv_toolbarMenu).isEnabled());
        click(pad.findViewById(R.id.tv_toolbarMenu));

        // Submitting uploads asynchronously, so the test waits until an activity has been queued.
        Screen.waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null);
        Intent pay = next(pad, PayForActivity.class);
        assertEquals(1, pay.getIntExtra("TAG", -1));
        assertEquals("10节", pay.getStringExtra("NUM"));
        assertEquals("2850.0", pay.getStringExtra("NOWMONEY"));
        assertTrue(Screen.texts(open(PayForActivity.class, pay)).containsAll(Arrays.asList("原价", "优惠价格", "￥2850.0")));
        // Payment receives the uploaded file's URL, and the backend holds two uploads.
        assertTrue(pay.getStringExtra("URL").contains("/files/"));
        assertEquals(2, backend.store.list("uploads").size());
    }

    @Test
    public void aProductOfAnotherVenueCannotBeBought() throws Exception {
        // Product 3 belongs to another venue, so buying shows a dialog naming the logged-in venue
        // instead of the count popup.
        PrivateClassDetailActivity detail = product("3");
        click(detail.findViewById(R.id.btn_buy));
        assertFalse(Screen.latestPopup() != null && Screen.latestPopup().isShowing());
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您登录的场馆为悦动健身人民广场店，不能购买此课程！"));
    }

    @Test
    public void withoutACardAtTheVenueBuyingStaysOff() throws Exception {
        // A phone with no card at this venue makes the detail screen toast and keep buying
        // disabled.
        SpUtils.getInstance().put("login_phone", "13700000000");
        PrivateClassDetailActivity detail = product("2");
        settle();
        assertEquals("当前场馆无卡不能购课", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.btn_buy).isEnabled());
    }

    @Test
    public void aFailedReloadAfterAPaymentLeavesNoOldSmallGroupRowToTap() throws Exception {
        MainActivity main = mainOnTab1();
        RecyclerView classes = page((ViewPager) main.findViewById(R.id.viewPager), 1);
        rows(classes, 2);
        // With the backend stopped, the reload triggered by going back home fails; afterwards,
        // tapping every row still attached to the list must start nothing.
        backend.stop();
        // Back home from a paid order reloads the list.
        click(open(OrderSuccessActivity.class, new Intent().putExtra("TYPE", "0").putExtra("hide", true))
                .findViewById(R.id.btn_backHome));
        settle();
        for (int i = 0; i < classes.getChildCount(); i++) {
            click(classes.getChildAt(i));
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSmallGroupClassThatFailsToLoadLeavesNoLoadingDialog() throws Exception {
        backend.stop();
        start(GroupClassDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupClassDetailActivity.class)
                .putExtra("COURSERID", "2").putExtra("TAG", 1));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void smallGroupPackageRowsShowTheirOwnCountsAndExactTotals() throws Exception {
        JsonArray courses = backend.store.find("chargeClasses", "id", "2").getAsJsonArray("course_package");
        courses.get(0).getAsJsonObject().remove("original_price");
        // The second package now costs 25.1 for 3 lessons. Its total must read 75.3, whereas a
        // plain double product of 25.1 × 3 prints as 75.30000000000001.
        courses.get(1).getAsJsonObject().addProperty("original_price", "25.1");
        courses.get(1).getAsJsonObject().addProperty("course_num", "3");
        ListView rows = start(GroupClassDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupClassDetailActivity.class).putExtra("COURSERID", "2").putExtra("TAG", 1)).findViewById(R.id.lv_course);
        // The package without a price shows no total, only name, lessons and class length.
        assertEquals(Arrays.asList("流瑜伽", "6节", "课时60分钟"), Screen.texts(rows.getChildAt(0)));
        assertTrue(Screen.texts(rows.getChildAt(1)).containsAll(Arrays.asList("共￥75.3", "3节", "单节￥25.1")));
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
        GroupClassDetailActivity detail = start(GroupClassDetailActivity.class, intent);
        assertTrue(Screen.texts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "瑜伽小班", "编号：XT0002", "3-6人套餐", "多课种产品", "￥1500/套", "流瑜伽", "阴瑜伽")));
        click(detail.findViewById(R.id.btn_buy));

        Intent pay = next(detail, PayForActivity.class);
        // TAG 4 marks a small-group purchase; on the pay screen it produces a "chargeGroup" order,
        // as PaymentsTest checks.
        assertEquals(4, pay.getIntExtra("TAG", -1));
        assertEquals("瑜伽小班", pay.getStringExtra("CLASSNAME"));
        assertEquals("2", pay.getStringExtra("TYPEID"));
        assertEquals("1500", pay.getStringExtra("MONEY"));
    }
}
