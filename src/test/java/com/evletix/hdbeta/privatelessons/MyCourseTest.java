/*
 * Tests a member's own courses: owned private packages, booking a session on the timetable web
 * page, and owned small-group classes. Robolectric's WebView runs no script, so the booking test
 * reads the requireData call the activity evaluated. It then replays the page's HTTP calls against
 * the backend with ask, and finally fires the page's callback URL by hand. left reads the
 * remaining session count straight from the backend store so the booking's effect can be checked
 * apart from the UI. The page helper comes from PrivateLessonsTest and selects a pager page before
 * returning its list.
 */
package com.evletix.hdbeta.privatelessons;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.mine.course.MyCourseActivity;
import com.evletix.hdbeta.utils.SpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.rows;
import static com.evletix.hdbeta.Screen.settle;
import static com.evletix.hdbeta.Screen.start;
import static com.evletix.hdbeta.privatelessons.PrivateLessonsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22 and J24: my private packages, booking a session on the timetable page, my small-group classes. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseTest {
    /**
     * Captures the six integer arguments of the requireData call. As the booking test uses them,
     * group 1 is the member, 2 the coach, 3 and 4 the week start and end, 5 the order and 6 the
     * venue. Only unsigned digits match, so a negative or decimal argument makes find() fail.
     */
    private static final Pattern REQUIRE = Pattern.compile("requireData\\((\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)\\)");
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Fresh backend per test; some tests stop it early to force load failures.
        backend = Screen.backend();
        Screen.logIn("1", "101", "11", "13800000000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** What the timetable page asks of the backend (the WebView runs no script here). */
    private String ask(String method, String path, String form) throws Exception {
        // NO_PROXY makes the request go straight to the backend address rather than through any
        // proxy configured on the host.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base() + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod(method);
        // A null form sends no body; otherwise the form is written URL-encoded as UTF-8 before the
        // response is read.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // With the "\A" delimiter, the Scanner returns the whole body as one token. An empty body
        // makes next() throw NoSuchElementException, and an HTTP error status makes getInputStream
        // throw.
        try (InputStream in = c.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return all.next();
        }
    }

    private MyCourseActivity myCourses() {
        return open(MyCourseActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCourseActivity.class));
    }

    private PrivateClassDetailActivity myPackage(String orderId) throws Exception {
        // TAG 1 with an order ID opens a package the member owns, unlike TAG 0 with a course ID,
        // which is a product for sale.
        return start(PrivateClassDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), PrivateClassDetailActivity.class).putExtra("TAG", 1).putExtra("ID", orderId));
    }

    private int left(int orderId) {
        // surplus_count of the privateOrders record with this id; booking order 1 takes it from 8
        // to 7.
        return backend.store.find("privateOrders", "id", String.valueOf(orderId)).get("surplus_count").getAsInt();
    }

    @Test
    public void aHolderBooksASessionOnTheTimetableAndItsCountGoesDown() throws Exception {
        MyCourseActivity courses = myCourses();
        List<View> rows = rows(page((ViewPager) courses.findViewById(R.id.viewPager), 0), 2);
        // Order 1 shows totals 10 and 8 and the venue; the 8 is the value later checked to fall to
        // 7.
        assertTrue(Screen.texts(rows.get(0)).containsAll(Arrays.asList("减脂私教课", "10", "8", "场馆: 悦动健身人民广场店")));
        click(rows.get(0));
        PrivateClassDetailActivity detail = start(PrivateClassDetailActivity.class, next(courses, PrivateClassDetailActivity.class));
        assertEquals("立即预约", ((Button) detail.findViewById(R.id.btn_buy)).getText().toString());
        click(detail.findViewById(R.id.btn_buy));

        CoachListActivity coaches = start(CoachListActivity.class, next(detail, CoachListActivity.class));
        assertTrue(Screen.texts(coaches.findViewById(R.id.lv_coach)).containsAll(Arrays.asList("王强", "李娜")));
        click(coaches.findViewById(R.id.btn_subscribe));
        Intent intent = next(coaches, ReservationTableActivity.class);
        // Order 1 and the first coach (id 1) are carried into the timetable.
        assertEquals("1", intent.getStringExtra("ORDERID"));
        assertEquals("1", intent.getStringExtra("COACHID"));

        ReservationTableActivity table = open(ReservationTableActivity.class, intent);
        WebView web = table.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        assertEquals("http://serviceapi.example/phoneMemberYybHtml/week_member.html", url);
        // Confirms the backend serves the page that defines requireData, which the replayed calls
        // stand in for.
        assertTrue(ask("GET", "/phoneMemberYybHtml/week_member.html", null).contains("function requireData("));
        // Finishing the page load makes the activity evaluate requireData; idling the main looper
        // lets that run before it is read.
        shadow.getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        Matcher thisWeek = REQUIRE.matcher(shadow.getLastEvaluatedJavascript());
        assertTrue(thisWeek.find());
        // Must match the login in setUp: member 101, venue 11, plus order 1 and coach 1.
        assertEquals(Arrays.asList("101", "1", "1", "11"),
                Arrays.asList(thisWeek.group(1), thisWeek.group(2), thisWeek.group(5), thisWeek.group(6)));
        // a swipe to the left shows the next week, where the coach surely has free times
        long t = System.currentTimeMillis();
        // A fling from x 600 to x 100 with x velocity -2000 is a leftward swipe. The next week's
        // start must be this week's plus 7 × 86400 = 604800 seconds; for example, 1000 becomes
        // 605800.
        table.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 100, 0),
                MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0), -2000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Matcher week = REQUIRE.matcher(shadow.getLastEvaluatedJavascript());
        assertTrue(week.find());
        assertEquals(Long.parseLong(thisWeek.group(3)) + 7 * 86400, Long.parseLong(week.group(3)));

        // Asks for the coach's free times over the next week's range and takes the first slot's
        // start as the booking time.
        JsonObject free = JsonParser.parseString(ask("GET", "/v1/api-private/get-free-time?coachId=" + week.group(2)
                + "&orderId=" + week.group(5) + "&memberId=" + week.group(1) + "&start=" + week.group(3)
                + "&end=" + week.group(4), null)).getAsJsonObject();
        String start = free.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("times")
                .get(0).getAsJsonObject().get("start").getAsString();
        JsonObject booked = JsonParser.parseString(ask("POST", "/v1/api-private/set-about", "memberId=" + week.group(1)
                + "&coachId=" + week.group(2) + "&orderId=" + week.group(5) + "&venueId=" + week.group(6)
                + "&start=" + start)).getAsJsonObject();
        // Code 1 is the only booking answer this test accepts.
        assertEquals(1, booked.get("code").getAsInt());
        // The page signals the app through this URL; the client must take it over, and afterwards
        // both the timetable and the coach list close.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "js://webview"));
        settle();

        assertTrue(table.isFinishing());
        assertTrue(coaches.isFinishing());
        // Booking one session lowers the stored count from 8 to 7, and the reopened list shows it.
        assertEquals(7, left(1));
        RecyclerView again = page((ViewPager) myCourses().findViewById(R.id.viewPager), 0);
        assertTrue(Screen.texts(rows(again, 2).get(0)).contains("7"));
    }

    @Test
    public void aCoachListThatFailsToLoadLeavesNoLoadingDialog() throws Exception {
        // Stopping the backend makes the coach list load fail, which must show the network-failure
        // toast and dismiss the loading dialog.
        backend.stop();
        start(CoachListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoachListActivity.class)
                .putExtra("ORDERID", "1"));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aUsedUpPackageCannotBeBooked() throws Exception {
        Button book = myPackage("2").findViewById(R.id.btn_buy);
        // Order 2 has no sessions left, so the button shows the used-up text and is disabled.
        assertEquals("购买的课程已使用完", book.getText().toString());
        assertFalse(book.isEnabled());
    }

    @Test
    public void aPackageIsBookedOnlyAtItsVenue() throws Exception {
        // Moves the login venue to 12 while package 1 belongs to venue 11, so booking is refused
        // with a toast and nothing starts.
        SpUtils.getInstance().put("login_venueId", "12");
        PrivateClassDetailActivity detail = myPackage("1");
        click(detail.findViewById(R.id.btn_buy));
        assertEquals("课程所属场馆和当前场馆不一致，不能预约！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void mySmallGroupClassesLoadMoreAsksForTheSamePageAfterAFailure() throws Exception {
        Screen.copies(backend, "chargeClasses", "1", 10, 100);
        for (JsonObject order : Screen.copies(backend, "chargeClassOrders", "1", 10, 100)) {
            // Links each copied order to the class whose id equals its own.
            order.addProperty("charge_class_id", order.get("id").getAsInt());
        }
        RecyclerView mine = page((ViewPager) myCourses().findViewById(R.id.viewPager), 1);
        // Waits for the first ten rows; loading more is then forced to fail.
        rows(mine, 10);
        // Both requests ask for page 2, so a failed load-more does not advance the page number.
        assertEquals(Arrays.asList("2", "2"),
                Screen.pagesAskedWhileFailing(backend, Collections.singletonList(mine), "/v1/charge-class-number"));
    }

    @Test
    public void mySmallGroupClassesListAndOpenWithoutBuying() throws Exception {
        MyCourseActivity courses = myCourses();
        RecyclerView mine = page((ViewPager) courses.findViewById(R.id.viewPager), 1);
        List<View> rows = rows(mine, 1);
        // Exactly one owned small-group class; the name is shown with its trailing spaces.
        assertEquals(1, mine.getAdapter().getItemCount());
        assertTrue(Screen.texts(mine).containsAll(Arrays.asList("燃脂小团课   ", "4-8人套餐")));
        click(rows.get(0));
        Intent intent = next(courses, GroupClassDetailActivity.class);
        // TAG 0 opens the class for viewing only, so the buy button is not shown.
        assertEquals(0, intent.getIntExtra("TAG", -1));
        GroupClassDetailActivity detail = start(GroupClassDetailActivity.class, intent);
        assertTrue(Screen.texts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList("燃脂小团课", "单课种产品", "￥1200/套")));
        assertFalse(detail.findViewById(R.id.btn_buy).isShown());
    }
}
