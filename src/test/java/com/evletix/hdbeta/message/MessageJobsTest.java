/*
 * These tests cover the message tab, confirming a session offer, reading feedback replies and
 * sending feedback forms, all against a fresh Backend with member 101 at venue 11 logged in. The
 * list helper finds, anywhere under a root view, a RecyclerView by its adapter type once it holds
 * the expected number of rows, using the depth-first search in find. The row helper polls the
 * reply list for a row showing a text. photo writes small PNG files, and addPhotos replaces
 * TakePhotoImpl.device so the gallery hands those paths back. tearDown restores an empty device.
 * repliesShown, refused and asksBeforeLeaving gather the waits and assertions that several tests
 * share.
 */
package com.evletix.hdbeta.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.message.adapter.FeedBackAdapter;
import com.evletix.hdbeta.message.adapter.MessageListAdapter;
import com.evletix.hdbeta.mine.order.OrderSuccessActivity;
import com.evletix.hdbeta.mine.setting.APPAdviceDetailActivity;
import com.evletix.hdbeta.mine.setting.AdviceDetailActivity;
import com.evletix.hdbeta.mine.setting.AppAdviceActivity;
import com.evletix.hdbeta.mine.setting.ComAdviceActivity;
import com.evletix.hdbeta.mine.setting.VenueAdviceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import backend.Backend;
import backend.FeedbackApi;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.confirm;
import static com.evletix.hdbeta.Screen.layout;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 confirming a session offer, J41 reading feedback replies, J42 app feedback, J43 a venue complaint. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        // Member 101 at venue 11 is logged in, with a null phone argument.
        Screen.logIn("1", "101", "11", null);
    }

    @After
    public void tearDown() {
        // The photo source is static, so it is reset to return nothing, keeping a test's photos
        // out of the next one.
        TakePhotoImpl.device = (camera, limit) -> Collections.emptyList();
        backend.stop();
    }

    /** The first list under root whose adapter is of that type, once it holds n rows, laid out. */
    static RecyclerView list(View root, Class<?> adapter, int n) throws Exception {
        // A one-element array lets the lambda hand back what it found.
        RecyclerView[] found = new RecyclerView[1];
        // The search reruns on every poll, since the list may be created late inside a fragment or
        // a pager page.
        Screen.waitFor(() -> (found[0] = find(root, adapter)) != null && found[0].getAdapter().getItemCount() == n);
        // Laid out so its rows exist as children for clicks and texts.
        return layout(found[0]);
    }

    private static RecyclerView find(View view, Class<?> adapter) {
        // Depth-first in child order: the first matching list wins, and null comes back when there
        // is none.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) view).getChildAt(i), adapter);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The row of the reply list that shows the text. */
    private static View row(FeedBackListActivity replies, String text) throws Exception {
        RecyclerView rows = replies.findViewById(R.id.recyclerView);
        // If several rows show the text, the loop keeps the last one.
        View[] row = new View[1];
        Screen.waitFor(() -> {
            // Laid out on each poll because rows appear only after the loads come in.
            layout(rows);
            for (int i = 0; i < rows.getChildCount(); i++) {
                row[0] = Screen.texts(rows.getChildAt(i)).contains(text) ? rows.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        return row[0];
    }

    static String photo() throws Exception {
        // A 4x4 PNG in a temp file gives the upload a real image to read.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Taps the add-photo cell, then the gallery entry of the popup, which hands back the paths. */
    static void addPhotos(RecyclerView grid, String... paths) {
        // The stub hands back at most limit paths; for example, with limit 1 and two paths, only
        // the first is returned.
        TakePhotoImpl.device = (camera, limit) -> Arrays.asList(paths).subList(0, Math.min(limit, paths.length));
        layout(grid);
        // The last cell of the grid is the add-photo cell.
        click(grid.getChildAt(grid.getChildCount() - 1));
        click(Screen.latestPopup().getContentView().findViewById(R.id.tv_selectPhoto));
    }

    @Test
    public void sessionOfferFromTheMessageTabIsConfirmed() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // Tab 3 is the message tab; its list holds two offers here.
        RecyclerView messages = list(Screen.tab(main, 3, MessageFragment.class), MessageListAdapter.class, 2);
        assertTrue(Screen.texts(messages).containsAll(Arrays.asList("待预约", "预约失败")));
        click(messages.getChildAt(0));
        MsgDetailActivity detail = open(MsgDetailActivity.class, next(main, MsgDetailActivity.class));
        TextView name = detail.findViewById(R.id.tv_productName);
        Screen.waitFor(() -> name.length() > 0);
        // Opening an offer marks message 1 as read in the store.
        assertEquals(1, backend.store.find("messages", "id", "1").get("is_read").getAsInt());
        click(detail.findViewById(R.id.btn_about));
        Screen.waitFor(detail::isFinishing);
        Intent done = next(detail, OrderSuccessActivity.class);
        JsonObject message = backend.store.find("messages", "id", "1");
        // Confirming sets the message status to 10 and opens the order success screen with the
        // offer's about_id and TYPE "3".
        assertEquals(10, message.get("status").getAsInt());
        assertEquals(message.get("about_id").getAsString(), done.getStringExtra("ABOUTID"));
        assertEquals("3", done.getStringExtra("TYPE"));
    }

    @Test
    public void pullingUpTheMessagesAddsTheNextPageBelow() throws Exception {
        // Screen.copies fills the store so that the first page shows 10 messages and a pull-up
        // brings the total to 12.
        Screen.copies(backend, "messages", "2", 10, 3);
        MainActivity main = open(MainActivity.class, null);
        RecyclerView messages = list(Screen.tab(main, 3, MessageFragment.class), MessageListAdapter.class, 10);
        Screen.settle();
        Screen.pullUp(messages);
        assertEquals(12, messages.getAdapter().getItemCount());
    }

    @Test
    public void fullSessionIsRefusedAndTheOfferStays() throws Exception {
        // A session whose people_most is 0 is full, so confirming is refused and the offer keeps
        // status 8.
        backend.store.find("chargeClasses", "id", "1").addProperty("people_most", 0);
        MsgDetailActivity detail = open(MsgDetailActivity.class,
                new Intent().putExtra("MESSAGEABOUTID", "1").putExtra("STATUS", 8));
        click(detail.findViewById(R.id.btn_about));
        Screen.waitFor(() -> "该课程预约人数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals(8, backend.store.find("messages", "id", "1").get("status").getAsInt());
    }

    @Test
    public void aPackageWithoutACountShowsNoCountOfAnother() throws Exception {
        JsonObject trial = new JsonObject();
        trial.addProperty("id", 9);
        trial.addProperty("course_name", "体验课");
        trial.addProperty("course_num", "");
        trial.addProperty("course_length", "30");
        trial.addProperty("original_price", "暂无数据");
        JsonArray packages = backend.store.find("chargeClasses", "id", "1").getAsJsonArray("course_package");
        // set returns the package it replaced, and add appends it, so the trial comes first and
        // the old package second.
        packages.add(packages.set(0, trial));
        MsgDetailActivity detail = open(MsgDetailActivity.class,
                new Intent().putExtra("MESSAGEABOUTID", "1").putExtra("STATUS", 8));
        ListView courses = detail.findViewById(R.id.lv_course);
        Screen.waitFor(() -> courses.getChildCount() == 2);
        // A package with an empty course_num shows only its name and length, while the next row
        // still shows its own count.
        assertEquals(Arrays.asList("体验课", "课时30分钟"), Screen.texts(courses.getChildAt(0)));
        assertTrue(Screen.texts(courses.getChildAt(1)).contains("10节"));
    }

    @Test
    public void feedbackReplyIsReadFromTheNoticeTab() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        View tab = Screen.tab(main, 3, MessageFragment.class);
        // Page 1 of the tab's pager holds the feedback card.
        tab.<ViewPager>findViewById(R.id.tab_viewpager).setCurrentItem(1);
        RecyclerView cards = list(tab, FeedBackAdapter.class, 1);
        assertEquals(Arrays.asList("意见反馈", "1", "已安排维修，热水现已恢复正常。"), Screen.texts(cards));
        click(cards.getChildAt(0).findViewById(R.id.ll_feedBack));
        // The controller is kept so the activity can be paused and resumed around the result
        // below.
        ActivityController<FeedBackListActivity> list = Robolectric.buildActivity(FeedBackListActivity.class,
                next(main, FeedBackListActivity.class)).setup();
        FeedBackListActivity replies = list.get();
        assertEquals(2, repliesShown(replies));
        click(row(replies, "已在晚间增加单车和瑜伽课程，感谢您的建议。"));
        Intent read = next(replies, FeedBackDetailActivity.class);
        // The clicked reply opens its detail with id 1, and reading it sets is_read in the store.
        assertEquals(1, read.getIntExtra("id", 0));
        FeedBackDetailActivity detail = open(FeedBackDetailActivity.class, read);
        TextView reply = detail.findViewById(R.id.tv_content_reply);
        Screen.waitFor(() -> reply.length() > 0);
        assertEquals("已在晚间增加单车和瑜伽课程，感谢您的建议。", reply.getText().toString());
        assertEquals(1, backend.store.find("feedbacks", "id", "1").get("is_read").getAsInt());
        // The activity is paused before the result and resumed after, so the result is delivered
        // as on a device.
        list.pause();
        shadowOf(replies).receiveResult(read, shadowOf(detail).getResultCode(), null);
        list.resume();
        Screen.settle();
        // The reload after the reading replaces the list, before the automatic refresh comes.
        assertEquals(2, ((RecyclerView) replies.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(2, repliesShown(replies));
    }

    /** The replies listed once the loads and the automatic refresh (after its header delay) are in. */
    private static int repliesShown(FeedBackListActivity replies) throws Exception {
        Screen.settle();
        // Advancing the main looper by 300 ms lets the delayed automatic refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screen.settle();
        return ((RecyclerView) replies.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void pullingUpTheRepliesAddsTheNextPage() throws Exception {
        // Adds replies so the first page holds 10 and a pull-up shows 12.
        Screen.copies(backend, "feedbacks", "2", 10, 4);
        FeedBackListActivity replies = open(FeedBackListActivity.class, new Intent());
        assertEquals(10, repliesShown(replies));
        RecyclerView rows = replies.findViewById(R.id.recyclerView);
        Screen.pullUp(rows);
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    @Test
    public void appFeedbackWithAPhotoIsSentAndListedWithItsReply() throws Exception {
        AppAdviceActivity types = open(AppAdviceActivity.class, new Intent());
        // The type list has three entries; the first opens the detail form.
        click(list(types.getWindow().getDecorView(), com.evletix.hdbeta.mine.adapter.FeedBackAdapter.class, 3).getChildAt(0));
        Intent toDetail = next(types, APPAdviceDetailActivity.class);
        APPAdviceDetailActivity detail = open(APPAdviceDetailActivity.class, toDetail);
        // The detail list has five rows: options first, then a last row holding the photo grid and
        // the submit button.
        RecyclerView options = list(detail.getWindow().getDecorView(), com.evletix.hdbeta.mine.adapter.FeedBackAdapter.class, 5);
        // Two options are ticked; content joins their labels, each followed by a separator.
        click(options.getChildAt(0));
        click(options.getChildAt(3));
        RecyclerView grid = options.getChildAt(4).findViewById(R.id.mRecyclerView);
        addPhotos(grid, photo());
        // Lets the photo load, after which the grid shows the photo plus the add cell, 2 children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, grid.getChildCount());
        click(options.getChildAt(4).findViewById(R.id.btn_submit));
        Screen.waitFor(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The store already holds three feedbacks, so the new one gets id 4.
        JsonObject sent = backend.store.find("feedbacks", "id", "4");
        assertEquals("无法预约、闪退、", sent.get("content").getAsString());
        assertEquals(3, sent.get("type_id").getAsInt());
        assertEquals(1, sent.getAsJsonArray("pics").size());

        // A reply added through the backend appears in the reply list.
        assertTrue(FeedbackApi.reply(backend, "4", "已转交技术同事处理。"));
        FeedBackListActivity replies = open(FeedBackListActivity.class, new Intent());
        row(replies, "已转交技术同事处理。");
    }

    @Test
    public void optionsMustBeCheckedBeforeSending() throws Exception {
        APPAdviceDetailActivity detail = open(APPAdviceDetailActivity.class,
                new Intent().putExtra("TITLE", "功能异常").putExtra("ID", 3));
        RecyclerView options = list(detail.getWindow().getDecorView(), com.evletix.hdbeta.mine.adapter.FeedBackAdapter.class, 5);
        // Submitting with no option ticked shows a toast and stores nothing; the count stays at 3.
        click(options.getChildAt(4).findViewById(R.id.btn_submit));
        assertEquals("请选择问题", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(3, backend.store.list("feedbacks").size());
    }

    @Test
    public void venueComplaintIsSentAfterTheWarning() throws Exception {
        ComAdviceActivity entry = open(ComAdviceActivity.class, new Intent());
        click(entry.findViewById(R.id.ll_venue));
        // The venue entry shows a warning first, and only after confirming does the complaint form
        // open.
        confirm();
        VenueAdviceActivity complaint = open(VenueAdviceActivity.class, next(entry, VenueAdviceActivity.class));
        type(complaint, R.id.et_inputAdvice, "更衣柜门锁坏了");
        addPhotos(complaint.findViewById(R.id.mRecyclerView), photo());
        click(complaint.findViewById(R.id.btn_submit));
        Screen.waitFor(complaint::isFinishing);
        JsonObject sent = backend.store.find("feedbacks", "id", "4");
        assertEquals(1, sent.get("type_id").getAsInt());
        assertEquals("更衣柜门锁坏了", sent.get("content").getAsString());
        // A venue complaint is stored with type_id 1 and the current venue 11.
        assertEquals("11", sent.get("venue_id").getAsString());
        assertEquals(1, sent.getAsJsonArray("pics").size());
    }

    @Test
    public void feedbackRefusedByTheServerEndsTheWaitWithAMessage() throws Exception {
        // A failing handler makes every submit to this path fail; each of the three forms must
        // show the failure and keep its text, and no feedback is added.
        backend.on("/v1/feedback/create", r -> {
            throw new IllegalStateException("down");
        });
        VenueAdviceActivity complaint = open(VenueAdviceActivity.class, new Intent());
        type(complaint, R.id.et_inputAdvice, "更衣柜门锁坏了");
        click(complaint.findViewById(R.id.btn_submit));
        refused(complaint);
        AdviceDetailActivity advice = open(AdviceDetailActivity.class, new Intent().putExtra("TITLE", "反馈问题").putExtra("ID", 5));
        type(advice, R.id.et_inputAdvice, "希望延长营业时间");
        click(advice.findViewById(R.id.btn_submit));
        refused(advice);
        APPAdviceDetailActivity detail = open(APPAdviceDetailActivity.class,
                new Intent().putExtra("TITLE", "功能异常").putExtra("ID", 3));
        RecyclerView options = list(detail.getWindow().getDecorView(), com.evletix.hdbeta.mine.adapter.FeedBackAdapter.class, 5);
        click(options.getChildAt(0));
        click(options.getChildAt(4).findViewById(R.id.btn_submit));
        refused(detail);
        assertEquals(3, backend.store.list("feedbacks").size());
    }

    /** The loading dialog of the submit goes, the failure shows and the form stays. */
    private static void refused(Activity form) throws Exception {
        // Waits for the submit's loading dialog to close before checking the toast.
        Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void fourPhotosAtMostAndTheAddCellGoes() throws Exception {
        VenueAdviceActivity complaint = open(VenueAdviceActivity.class, new Intent());
        RecyclerView grid = complaint.findViewById(R.id.mRecyclerView);
        // Three photos and then two more leave four in the grid, and all four are uploaded.
        addPhotos(grid, photo(), photo(), photo());
        addPhotos(grid, photo(), photo());
        assertEquals(4, grid.getAdapter().getItemCount());
        type(complaint, R.id.et_inputAdvice, "淋浴间没有热水");
        click(complaint.findViewById(R.id.btn_submit));
        Screen.waitFor(complaint::isFinishing);
        assertEquals(4, backend.store.find("feedbacks", "id", "4").getAsJsonArray("pics").size());
    }

    @Test
    public void fourPhotosWithoutTextStillAskBeforeLeaving() throws Exception {
        VenueAdviceActivity complaint = open(VenueAdviceActivity.class, new Intent());
        // Four photos and no text still count as unsent content in each of the three forms.
        addPhotos(complaint.findViewById(R.id.mRecyclerView), photo(), photo(), photo(), photo());
        asksBeforeLeaving(complaint);
        AdviceDetailActivity advice = open(AdviceDetailActivity.class, new Intent().putExtra("TITLE", "反馈问题").putExtra("ID", 5));
        addPhotos(advice.findViewById(R.id.mRecyclerView), photo(), photo(), photo(), photo());
        asksBeforeLeaving(advice);
        APPAdviceDetailActivity detail = open(APPAdviceDetailActivity.class,
                new Intent().putExtra("TITLE", "功能异常").putExtra("ID", 3));
        RecyclerView options = list(detail.getWindow().getDecorView(), com.evletix.hdbeta.mine.adapter.FeedBackAdapter.class, 5);
        addPhotos(options.getChildAt(4).findViewById(R.id.mRecyclerView), photo(), photo(), photo(), photo());
        asksBeforeLeaving(detail);
    }

    private static void asksBeforeLeaving(Activity form) {
        // Cleared so the dialog checked below is the one from this back press, not from a form
        // tested earlier.
        ShadowAlertDialog.reset();
        click(form, R.id.iv_toolbarBack);
        assertFalse(form.isFinishing());
        assertEquals("您有未提交的内容是否返回？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
