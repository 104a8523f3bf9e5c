/*
 * These tests cover login, registration, password reset, third-party binding and the user
 * agreement, each against a fresh Backend. setUp makes venue 11 the current venue before every
 * test, so logins resolve to that venue's member unless a test overrides it. The code helper
 * presses the SMS button and returns the code the backend stored. The login helper enters a phone
 * number and then one of three things: a password, a given code, or, when both are null, a code
 * fetched through code. It then waits for the loading dialog to close. Tests then check the
 * finishing state, toasts, preferences and store records.
 */
package com.evletix.hdbeta.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.regist.NewVenueActivity;
import com.evletix.hdbeta.regist.RegistActivity;
import com.evletix.hdbeta.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J5, J7: log in, third-party binding, register, reset a password, the agreement (J6 in AccountJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Started in setUp and stopped in tearDown; one test also stops it early to cut the network.
     */
    private Backend backend;
    private final SpUtils sp = SpUtils.getInstance();

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        // Venue 11 is the current venue for every test; one test overrides it with 13 to force the
        // venue picker.
        sp.put("login_venueId", "11");
        sp.put("login_venueName", "悦动健身人民广场店");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Asks for an SMS code on the screen and answers the code the backend issued. */
    private String code(Activity a, String mobile) throws Exception {
        // Clears old toasts so the wait below sees the success message of this request, not an
        // earlier one.
        ShadowToast.reset();
        click(a, R.id.btn_getAuthCode);
        Screen.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a send the button must be disabled.
        assertFalse(a.findViewById(R.id.btn_getAuthCode).isEnabled());
        // The code is read straight from the backend's smsCodes records for that number.
        return backend.store.find("smsCodes", "mobile", mobile).get("code").getAsString();
    }

    private LoginActivity login(String mobile, String password, String code) throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.et_phone, mobile);
        if (password != null) {
            type(a, R.id.et_pwd, password);
        } else {
            // A null password switches the form to code login before the code is entered.
            click(a, R.id.tv_change);
            // A given code is typed as is, e.g. the wrong "000000x"; a null one is fetched from
            // the backend first.
            type(a, R.id.et_authCode, code == null ? code(a, mobile) : code);
        }
        click(a, R.id.btn_login);
        // Waits until the loading dialog is gone, whether the login passed or failed; the caller
        // judges the outcome from isFinishing and toasts.
        Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    @Test
    public void passwordLoginStoresTheMemberOfTheCurrentVenue() throws Exception {
        // A password login at venue 11 stores account 1, member 101, the phone, and the device id
        // as identity.
        assertTrue(login("13800000000", "123456", null).isFinishing());
        assertTrue(sp.getBoolean("login_state", false));
        assertEquals("1", sp.getString("member_account_id", ""));
        assertEquals("101", sp.getString("id", ""));
        assertEquals("13800000000", sp.getString("login_phone", ""));
        assertEquals(App.deviceID, sp.getString("identity", ""));
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedWithTheServersMessage() throws Exception {
        // Both refusals keep the screen open and show the server's message as a toast.
        assertFalse(login("13800000000", "wrong1", null).isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login("13800000000", null, "000000x").isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(sp.getBoolean("login_state", false));
    }

    @Test
    public void severalVenuesAndNoneCurrentOpensTheVenuePicker() throws Exception {
        // The account has no member at venue 13, so login cannot pick one by itself and shows a
        // popup listing its two venues.
        sp.put("login_venueId", "13");
        LoginActivity a = login("13800000000", "123456", null);
        PopupWindow popup = Screen.latestPopup();
        assertTrue(popup.isShowing());
        ListView venues = popup.getContentView().findViewById(R.id.lv_cardlist);
        assertEquals(2, venues.getCount());
        // Picking row 1 stores venue 12 with member 102 and finishes the login.
        venues.performItemClick(null, 1, 1);
        assertEquals("12", sp.getString("login_venueId", ""));
        assertEquals("102", sp.getString("id", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerThenLogInWithPasswordAndWithCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_regist);
        Intent toRegist = shadowOf(login).getNextStartedActivityForResult().intent;
        // Registration from the login screen is started for a result with TAG 0.
        assertEquals(0, toRegist.getIntExtra("TAG", -1));
        RegistActivity regist = open(RegistActivity.class, toRegist);
        type(regist, R.id.et_phone, "13700000001");
        type(regist, R.id.et_authCode, code(regist, "13700000001"));
        type(regist, R.id.et_settingPwd, "secret1");
        type(regist, R.id.et_name, "新会员");
        click(regist, R.id.btn_registConfirm);
        Screen.waitFor(regist::isFinishing);
        // A successful registration finishes with result code 2 and stores the new account's id.
        assertEquals(2, shadowOf(regist).getResultCode());
        JsonObject account = backend.store.find("accounts", "mobile", "13700000001");
        assertEquals(account.get("id").getAsString(), sp.getString("member_account_id", ""));
        // Handing result 2 back to the login screen makes it finish too.
        shadowOf(login).receiveResult(toRegist, 2, null);
        assertTrue(login.isFinishing());

        // Clearing login_state lets the new account log in again, first with its password and then
        // with a fetched code.
        sp.remove("login_state");
        assertTrue(login("13700000001", "secret1", null).isFinishing());
        sp.remove("login_state");
        assertTrue(login("13700000001", null, null).isFinishing());
        assertTrue(sp.getBoolean("login_state", false));
    }

    /**
     * The empty phone number is caught on the screen before any request: the toast appears at
     * once, with no wait.
     */
    @Test
    public void registrationAndResetCatchAnEmptyPhoneThemselves() {
        RegistActivity regist = open(RegistActivity.class, null);
        click(regist, R.id.btn_registConfirm);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
        click(forget, R.id.btn_confirmFind);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationVenueIsPickedFromTheVenueList() throws Exception {
        NewVenueActivity picker = open(NewVenueActivity.class, null);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Waits for both the adapter count and the laid-out rows, so child 2 exists to be clicked.
        Screen.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        click(picker, R.id.tv_toolbarMenu);
        // Confirming from the toolbar returns result code 2 and the picked venue's id, 13.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("13", shadowOf(picker).getResultIntent().getStringExtra("venueId"));
    }

    @Test
    public void aVenueOutsideTheBuiltInOnesIsListedByItsOwnName() throws Exception {
        JsonObject venue = new JsonObject();
        // A venue with id 20 is added to the store; the picker shows it as a fourth row under its
        // own name.
        venue.addProperty("id", 20);
        venue.addProperty("pid", 1);
        venue.addProperty("name", "悦动健身静安店");
        backend.store.list("venues").add(venue);
        NewVenueActivity picker = open(NewVenueActivity.class, null);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        Screen.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals(Arrays.asList("悦动健身静安店"), Screen.texts(list.getChildAt(3)));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneAccepted() throws Exception {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
        type(forget, R.id.et_phone, "13900000000");
        type(forget, R.id.et_authCode, code(forget, "13900000000"));
        type(forget, R.id.et_pwd, "newpass");
        click(forget, R.id.btn_confirmFind);
        // The reset finishes the screen; the next login with the new password gives member 201 at
        // venue 11.
        Screen.waitFor(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login("13900000000", "newpass", null).isFinishing());
        assertEquals("201", sp.getString("id", ""));
    }

    @Test
    public void thirdPartySignInIsCancelledAndBindingUsesAnExistingAccount() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // WeChat sign-in is cancelled in this environment: a toast appears and no activity starts.
        click(login, R.id.iv_weChatLogin);
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The bind flow is entered with a provider type, an open id and CANCHANGE 1.
        Intent bound = new Intent().putExtra("TYPE", "Wechat").putExtra("OPENID", "o-1").putExtra("CANCHANGE", 1);
        BoundActivity choose = open(BoundActivity.class, bound);
        click(choose, R.id.btn_phoneRegist);
        Intent toRegist = shadowOf(choose).getNextStartedActivity();
        // Registration started from the bind flow does not allow choosing a venue.
        assertFalse(open(RegistActivity.class, toRegist).findViewById(R.id.tv_selectCom).isEnabled());
        click(choose, R.id.btn_hasRegist);
        BoundPhoneActivity phone = open(BoundPhoneActivity.class, shadowOf(choose).getNextStartedActivity());
        type(phone, R.id.et_phone, "13900000000");
        type(phone, R.id.et_pwd, "654321");
        click(phone, R.id.btn_bound);
        Screen.waitFor(phone::isFinishing);
        // Binding an existing account by phone and password finishes with code 2, logs in member
        // 201, and records o-1 as the account's first open id.
        assertEquals(2, shadowOf(phone).getResultCode());
        assertEquals("201", sp.getString("id", ""));
        JsonObject account = backend.store.find("accounts", "mobile", "13900000000");
        assertEquals("o-1", account.getAsJsonArray("openIds").get(0).getAsJsonObject().get("openId").getAsString());
    }

    @Test
    public void bindingThatCannotReachTheServerClosesTheLoadingDialog() throws Exception {
        // TAG 1 with a type and an open id opens registration in its binding mode.
        Intent bind = new Intent().putExtra("TAG", 1).putExtra("TYPE", "Wechat").putExtra("OPENID", "o-1");
        RegistActivity regist = open(RegistActivity.class, bind);
        type(regist, R.id.et_phone, "13700000001");
        type(regist, R.id.et_authCode, "123456");
        type(regist, R.id.et_settingPwd, "secret1");
        type(regist, R.id.et_name, "新会员");
        // Stopping the backend before the submit makes the request fail; the loading dialog must
        // close and the form must stay open.
        backend.stop();
        click(regist, R.id.btn_registConfirm);
        Screen.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(regist.isFinishing());
    }

    @Test
    public void userAgreementOpensFromLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_userProtocol);
        UserProtocolActivity agreement = open(UserProtocolActivity.class, next(login, UserProtocolActivity.class));
        WebView web = agreement.findViewById(R.id.webView);
        // The agreement page is loaded from a raw resource, not from the network.
        assertEquals("file:///android_res/raw/user_protocol.html", shadowOf(web).getLastLoadedUrl());
    }
}
