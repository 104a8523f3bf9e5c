/*
 * Tests rating a finished class and the lists of evaluations under Robolectric. fill sets stars,
 * coach tags and text on GoEvaluteActivity. published taps the toolbar menu and returns the intent
 * for EvaluteSuccessActivity. The tests then check the evaluation stored in backend.store, the
 * chain of results that drops an evaluated row from the pending list, and paging. tearDown
 * restores the static TakePhotoImpl.device, which one test replaces, before stopping the backend.
 */
package com.evletix.hdbeta.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.rows;
import static com.evletix.hdbeta.Screen.texts;
import static com.evletix.hdbeta.mine.order.OrderJobsTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evaluating a finished class (J34) and my evaluations (J35). */
@RunWith(RobolectricTestRunner.class)
public class EvaluateJobsTest {
    private Backend backend;
    /**
     * Reads the static device when the test instance is built, before any test replaces it, so
     * tearDown can put it back and later tests are not affected.
     */
    private final TakePhotoImpl.Device noPhoto = TakePhotoImpl.device;

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        Screen.logIn("1", "101", null, null);
    }

    @After
    public void tearDown() {
        TakePhotoImpl.device = noPhoto;
        backend.stop();
    }

    /** Taps the n-th star, ticks the coach tags and types the text. */
    private static void fill(GoEvaluteActivity go, int stars, String text, int... tags) {
        // A stars value of 0 skips the tap and leaves the class unrated. Otherwise stars counts
        // from 1, so 4 taps the child at index 3.
        if (stars > 0) {
            ((ViewGroup) go.findViewById(R.id.star)).getChildAt(stars - 1).performClick();
        }
        // Tags count from 1 into cb_1 to cb_5, so a tag of 3 clicks cb_3; a value of 0 or 6 throws
        // ArrayIndexOutOfBoundsException.
        int[] boxes = {R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5};
        for (int tag : tags) {
            go.findViewById(boxes[tag - 1]).performClick();
        }
        Screen.type(go, R.id.et_input_evalute, text);
    }

    private static Intent published(GoEvaluteActivity go) throws Exception {
        go.findViewById(R.id.tv_toolbarMenu).performClick();
        // The menu tap starts the next screen only after the publish request comes back, so the
        // test waits until an activity has been started.
        Screen.waitFor(() -> shadowOf(go).peekNextStartedActivity() != null);
        return next(go, EvaluteSuccessActivity.class);
    }

    @Test
    public void evaluatingAClassWithAPhotoStoresItAndListsItAmongMine() throws Exception {
        OrdersActivity orders = open(OrdersActivity.class);
        View evaluate = null;
        // The loop keeps the last visible row whose button reads "评价", not the first; if no row
        // has one, evaluate stays null and the click below throws.
        for (View row : rows(orders, 7)) {
            TextView button = row.findViewById(R.id.tv_evaluate);
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals("评价")) {
                evaluate = button;
            }
        }
        evaluate.performClick();
        GoEvaluteActivity go = open(GoEvaluteActivity.class, next(orders, GoEvaluteActivity.class));
        fill(go, 4, "动作讲得很清楚", 1, 3);

        File photo = File.createTempFile("class", ".png");
        photo.deleteOnExit();
        // Three known bytes make the later download comparable byte for byte.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The replacement device returns this one path, whatever camera flag and limit it is
        // given.
        TakePhotoImpl.device = (camera, limit) -> Collections.singletonList(photo.getPath());
        RecyclerView photos = go.findViewById(R.id.mRecyclerView);
        rows(photos, 1).get(0).performClick();
        Screen.latestPopup().getContentView().findViewById(R.id.tv_selectPhoto).performClick();
        // The grid goes from one cell to two once the picked photo is added.
        Screen.waitFor(() -> photos.getAdapter().getItemCount() == 2);

        EvaluteSuccessActivity success = open(EvaluteSuccessActivity.class, published(go));
        assertTrue(texts(success).containsAll(Arrays.asList("评价成功", "燃脂单车 / 45分钟", "教练: 王强", "查看评价")));
        // The id comes from the success screen's evaluteId extra; if that extra is missing, the
        // default 0 becomes the id looked up.
        JsonObject stored = backend.store.find("evaluations", "id", String.valueOf(
                success.getIntent().getIntExtra("evaluteId", 0)));
        // Tags 1 and 3 ticked in fill are stored as "1,3", and four taps give star_level 4.
        assertEquals("1,3", stored.get("label_id").getAsString());
        assertEquals(4, stored.get("star_level").getAsInt());
        // The stored enclosure is a URL, and fetching it must return the three bytes written
        // above.
        assertArrayEquals(new byte[]{1, 2, 3}, new OkHttpClient().newCall(new Request.Builder()
                .url(stored.get("enclosure").getAsString()).build()).execute().body().bytes());

        success.findViewById(R.id.tv_search_evalute).performClick();
        SearchEvaluteActivity shown = open(SearchEvaluteActivity.class, next(success, SearchEvaluteActivity.class));
        Screen.waitFor(() -> texts(shown).contains("动作讲得很清楚"));
        HasEvaluteActivity mine = open(HasEvaluteActivity.class);
        rows(mine, 2);
        assertTrue(texts(mine).contains("动作讲得很清楚"));
    }

    @Test
    public void anEvaluationWithNoRatingIsCaughtAndAnEvaluatedRowLeavesTheList() throws Exception {
        NoEvaluateActivity pending = open(NoEvaluateActivity.class);
        rows(pending, 3).get(1).performClick();
        Intent intent = next(pending, GoEvaluteActivity.class);
        GoEvaluteActivity go = open(GoEvaluteActivity.class, intent);
        fill(go, 0, "很好", 2);
        go.findViewById(R.id.tv_toolbarMenu).performClick();
        // With no stars tapped, the menu tap only shows this toast, and no screen is started.
        assertEquals("请为该课评分", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(go).getNextStartedActivity());

        // No tags this time, so tag 2 from the first fill stays ticked; only the stars and text
        // change.
        fill(go, 5, "很好");
        Intent done = published(go);
        EvaluteSuccessActivity success = open(EvaluteSuccessActivity.class, done);
        assertEquals("privateClass", done.getStringExtra("courseType"));
        assertEquals(Arrays.asList("评价成功", "完成"), texts((View) success.findViewById(R.id.toolbar)));
        Screen.click(success, R.id.tv_toolbarMenu);
        // Results pass between these separately built activities only by hand: the success
        // screen's result goes to go, which then finishes.
        shadowOf(go).receiveResult(done, shadowOf(success).getResultCode(), null);
        assertTrue(go.isFinishing());
        shadowOf(pending).receiveResult(intent, shadowOf(go).getResultCode(), null);
        // go's result is handed to the pending list, which drops the evaluated row and goes from
        // three rows to two.
        assertEquals(2, ((RecyclerView) pending.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aSmallGroupClassIsSentAsOne() throws Exception {
        NoEvaluateActivity pending = open(NoEvaluateActivity.class);
        rows(pending, 3).get(2).performClick();
        Intent intent = next(pending, GoEvaluteActivity.class);
        // The third pending row opens the form with TYPE "3", and it is published with courseType
        // "smallClass".
        assertEquals("3", intent.getStringExtra("TYPE"));
        GoEvaluteActivity go = open(GoEvaluteActivity.class, intent);
        fill(go, 5, "很好", 1);
        assertEquals("smallClass", published(go).getStringExtra("courseType"));
    }

    @Test
    public void evaluationListsLoadPageByPage() throws Exception {
        // Extra evaluations copied from record 1, and bookings copied from record 6, push both
        // lists past one page.
        Screen.copies(backend, "evaluations", "1", 10, 100);
        Screen.copies(backend, "abouts", "6", 10, 100);
        for (Activity screen : Arrays.asList(open(HasEvaluteActivity.class), open(NoEvaluateActivity.class))) {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            rows(list, 10);
            Screen.pullUp(list);
            // After one pull-up the evaluated list holds 11 rows and the pending list 13, so each
            // loaded a second page beyond its first ten.
            assertEquals(screen instanceof HasEvaluteActivity ? 11 : 13, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void myEvaluationsListAndOpenOne() throws Exception {
        HasEvaluteActivity mine = open(HasEvaluteActivity.class);
        rows(mine, 1).get(0).performClick();
        SearchEvaluteActivity shown = open(SearchEvaluteActivity.class, next(mine, SearchEvaluteActivity.class));
        Screen.waitFor(() -> texts(shown).contains("老师讲解细致，节奏很舒服。"));
        // Compared as an exact list, so any extra, missing or reordered text on the evaluation
        // screen fails.
        assertEquals(Arrays.asList("评价", "流瑜伽", "张三", "教练做了课程介绍", "教练对所有会员进行了指导",
                "老师讲解细致，节奏很舒服。"), texts(shown));
    }
}
