/*
 * Robolectric tests that drive the member-profile screens against a local Backend and check two
 * things: what the UI shows (texts, toasts, started intents, result codes) and what records end up
 * in backend.store. Before each test, setUp starts a fresh backend and logs in. After each test,
 * tearDown clears the photo hook and stops the backend, so every test starts from the same
 * logged-in member. Screens are driven through the Screen helpers. open builds an activity, click
 * taps it, next asserts and returns the next started intent, and waitFor polls until an
 * asynchronous reply has arrived. Screens that are reached from the settings list go through the
 * setting helper.
 */
package com.evletix.hdbeta.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.SelectVeuneActivity;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.mine.setting.AboutOurActivity;
import com.evletix.hdbeta.mine.setting.AlertPwdActivity;
import com.evletix.hdbeta.mine.setting.MyProListActivity;
import com.evletix.hdbeta.mine.setting.ProDetailActivity;
import com.evletix.hdbeta.mine.setting.SettingActivity;
import com.evletix.hdbeta.utils.SpUtils;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.rows;
import static com.evletix.hdbeta.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44-J52: profile, avatar, nickname, password, agreements, invite, upgrade check, about, statistics. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * A new backend is created for each test; its store is read back to confirm what the app sent.
     */
    private Backend backend;
    /**
     * This is the preferences singleton the app reads its login state and profile values from.
     * Tests switch login_state off and read the uploaded pic through it.
     */
    private final SpUtils sp = SpUtils.getInstance();

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        // Logs in as account 1, member 101 and venue 11, with the phone number that the password
        // screen later shows. Later assertions look up records by these ids.
        Screen.logIn("1", "101", "11", "13800000000");
    }

    @After
    public void tearDown() {
        // Resets the photo hook to return no paths, so a path injected by the avatar test cannot
        // leak into the next test.
        TakePhotoImpl.device = (camera, limit) -> Collections.emptyList();
        backend.stop();
    }

    /**
     * Opens the settings screen, taps the row with the given view id, and asserts that the started
     * intent targets the expected class. It then opens that activity from the same intent and
     * returns it for the caller to cast.
     */
    private static Activity setting(int row, Class<? extends Activity> expected) {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, row);
        return open(expected, next(setting, expected));
    }

    @Test
    public void mineTabHeaderShowsTheMemberOrAsksToLogIn() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // Tab index 4 selects the MineFragment, and the call returns that fragment's view.
        View mine = Screen.tab(main, 4, MineFragment.class);
        TextView name = mine.findViewById(R.id.tv_name);
        // The member name is filled in from the backend asynchronously, so the header is only
        // checked once it appears.
        Screen.waitFor(() -> "小悦".equals(name.getText().toString()));
        assertEquals(Arrays.asList("我的", "小悦", "我的资料"), Screen.texts(mine).subList(0, 3));
        click(mine.findViewById(R.id.ll_myMsg));
        next(main, MyMessageActivity.class);

        // Turning login_state off and opening a fresh MainActivity makes the same tab show the
        // login prompt instead of the member header.
        sp.put("login_state", false);
        MainActivity loggedOut = open(MainActivity.class, null);
        View prompt = Screen.tab(loggedOut, 4, MineFragment.class);
        assertEquals(Arrays.asList("我的", "点击登录 / 注册"), Screen.texts(prompt).subList(0, 2));
        click(prompt.findViewById(R.id.rl_login));
        next(loggedOut, LoginActivity.class);
    }

    @Test
    public void newAvatarIsUploadedAndKept() throws Exception {
        File shot = File.createTempFile("shot", ".png");
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The photo hook hands back the temp file's path as if it had been picked, so tapping the
        // photo option uploads this file without a camera.
        TakePhotoImpl.device = (camera, limit) -> Collections.singletonList(shot.getPath());
        MyMessageActivity profile = open(MyMessageActivity.class, new Intent());
        click(profile, R.id.ll_head);
        Screen.latestPopup().getContentView().findViewById(R.id.tv_photo).performClick();
        // The pic preference stays empty until the upload reply is saved, so a non-empty value
        // means the round trip is finished.
        Screen.waitFor(() -> !sp.getString("pic", "").isEmpty());
        assertEquals(backend.store.find("accounts", "id", "1").get("pic").getAsString(), sp.getString("pic", ""));
        // After an avatar change the profile sets result code 2; the nickname test expects 3.
        assertEquals(2, shadowOf(profile).getResultCode());
    }

    @Test
    public void nicknameChangesAndShowsOnTheProfile() throws Exception {
        MyMessageActivity profile = open(MyMessageActivity.class, new Intent());
        click(profile, R.id.ll_name);
        Intent toName = next(profile, AlertNameActivity.class);
        AlertNameActivity alert = open(AlertNameActivity.class, toName);
        type(alert, R.id.et_name, "跑者");
        click(alert, R.id.tv_toolbarMenu);
        Screen.waitFor(alert::isFinishing);
        assertEquals("跑者", backend.store.find("accounts", "id", "1").get("nickname").getAsString());
        // Robolectric does not pass results between activities that were built separately. This
        // hands the alert's result code to the profile by hand so its name view refreshes.
        shadowOf(profile).receiveResult(toName, shadowOf(alert).getResultCode(), null);
        assertEquals("跑者", profile.<TextView>findViewById(R.id.tv_name).getText().toString());
        assertEquals(3, shadowOf(profile).getResultCode());
    }

    @Test
    public void emptyNicknameIsCaughtOnTheScreen() {
        AlertNameActivity alert = open(AlertNameActivity.class, new Intent());
        click(alert, R.id.tv_toolbarMenu);
        // An empty name is rejected on the device with a toast and no request. The screen stays
        // open, so the user can correct the name.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(alert.isFinishing());
    }

    /**
     * Opens the password screen from settings, checks that it shows the logged-in phone, and
     * requests a code. It waits until the backend has stored an SMS code for that phone, then
     * types that code and the new password. The old password is left for each caller to type.
     */
    private AlertPwdActivity passwordWithCode() throws Exception {
        AlertPwdActivity alert = (AlertPwdActivity) setting(R.id.ll_alertPwd, AlertPwdActivity.class);
        assertEquals("13800000000", alert.<TextView>findViewById(R.id.tv_phone).getText().toString());
        click(alert, R.id.btn_getAuthCode);
        Screen.waitFor(() -> backend.store.find("smsCodes", "mobile", "13800000000") != null);
        type(alert, R.id.et_authCode, backend.store.find("smsCodes", "mobile", "13800000000").get("code").getAsString());
        type(alert, R.id.et_newPwd, "abc12345");
        return alert;
    }

    @Test
    public void passwordChangesWithTheIssuedCode() throws Exception {
        AlertPwdActivity alert = passwordWithCode();
        // 123456 is the account's stored password, which the refusal test confirms by finding it
        // unchanged.
        type(alert, R.id.et_oldPwd, "123456");
        click(alert, R.id.btn_complete);
        Screen.waitFor(alert::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12345", backend.store.find("accounts", "id", "1").get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        AlertPwdActivity alert = passwordWithCode();
        type(alert, R.id.et_oldPwd, "000000");
        click(alert, R.id.btn_complete);
        // The refusal comes back from the backend, so the test waits for its toast.
        Screen.waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(alert.isFinishing());
        assertEquals("123456", backend.store.find("accounts", "id", "1").get("password").getAsString());
    }

    @Test
    public void agreementsOfPaidOrdersListAndThePdfDownloads() throws Exception {
        MyProListActivity agreements = (MyProListActivity) setting(R.id.ll_MyPro, MyProListActivity.class);
        // Expects two agreement rows. The second one belongs to an annual-card order.
        List<View> rows = rows(agreements, 2);
        assertTrue(Screen.texts(rows.get(1)).contains("年卡"));
        rows.get(0).performClick();
        Intent toDetail = next(agreements, ProDetailActivity.class);
        // The file name is built from the agreement title and the order number, and it is reused
        // below as the PDF name.
        assertEquals("私教课程协议_SJ20240001", toDetail.getStringExtra("FILENAME"));
        ProDetailActivity detail = open(ProDetailActivity.class, toDetail);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/deal/order/SJ20240001"));
        click(detail, R.id.iv_toolbarRight);
        // The toolbar download saves FILENAME plus .pdf into the public Downloads folder.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "私教课程协议_SJ20240001.pdf");
        Screen.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("成功保存至"));
        // ISO-8859-1 maps each byte to one character, so the binary PDF can be checked for its
        // header and order number as text.
        String saved = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(saved.startsWith("%PDF") && saved.contains("SJ20240001"));
    }

    @Test
    public void pullingUpAddsTheNextPageOfAgreements() throws Exception {
        // Adds order copies so the list is longer than one page. The first page shows 10 rows, and
        // the adapter holds 13 after the next page loads.
        List<JsonObject> orders = Screen.copies(backend, "orders", "1", 11, 10);
        for (int i = 0; i < orders.size(); i++) {
            // Gives each copy its own order number so the rows can be told apart.
            orders.get(i).addProperty("order_number", "YD2023000" + i);
        }
        MyProListActivity agreements = (MyProListActivity) setting(R.id.ll_MyPro, MyProListActivity.class);
        rows(agreements, 10);
        SmartRefreshLayout refresh = agreements.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A drag from y 500 up to y 100 within 60 ms is an upward swipe at the list's end, which
        // SmartRefreshLayout treats as load-more.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        // Loading starts as soon as the gesture ends. settle then lets the page request finish,
        // after which loading must be off again.
        assertTrue(refresh.isLoading());
        Screen.settle();
        assertEquals(13, agreements.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
        assertFalse(refresh.isLoading());
    }

    @Test
    public void agreementOpenedWithoutNetworkIsNotLeftLoading() {
        // Removing the active network makes the app see itself as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open(ProDetailActivity.class, new Intent().putExtra("VIEW_URL", backend.base() + "/deal/order/SJ20240001"));
        // The loading dialog must be closed even though the page cannot be fetched.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inviteRunsThroughTheShareStandIn() throws Exception {
        View mine = Screen.tab(open(MainActivity.class, null), 4, MineFragment.class);
        mine.findViewById(R.id.ll_invite).performClick();
        // The invite share ends in the cancelled-share toast, which arrives asynchronously.
        Screen.waitFor(() -> "您取消了分享".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void upgradeCheckRunsThroughTheBuglyStandIn() {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting, R.id.ll_versionCheck);
        // The version check answers at once with the up-to-date toast, so no waiting is needed.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity about = setting(R.id.ll_aboutOur, AboutOurActivity.class);
        assertEquals("版本1.0", about.<TextView>findViewById(R.id.tv_versionName).getText().toString());
    }

    @Test
    public void screensRecordTheirStatistics() throws Exception {
        open(SelectVeuneActivity.class, new Intent());
        open(MainActivity.class, null);
        // Opening each of the two screens posts one statistics record, so exactly two are
        // expected.
        Screen.waitFor(() -> backend.store.list("statics").size() == 2);
        // Page 0 is recorded by the venue picker and carries the device id. Page 1 is recorded by
        // MainActivity and carries the member and venue from the login.
        JsonObject venuePick = backend.store.find("statics", "theRequestPage", "0");
        assertEquals(App.deviceID, venuePick.get("deviceNumber").getAsString());
        JsonObject classes = backend.store.find("statics", "theRequestPage", "1");
        assertEquals("101", classes.get("memberId").getAsString());
        assertEquals("11", classes.get("venueId").getAsString());
    }
}
