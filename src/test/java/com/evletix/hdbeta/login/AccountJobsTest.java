/*
 * Robolectric tests drive the account screens against a fresh in-process Backend that each test
 * starts. Each test sets up a login, either through Screen.logIn or through the login screen. It
 * then drives activities with open, type, click and confirm, and checks two things: the SpUtils
 * preferences the app wrote and the JSON records in backend.store. The logInOnScreen helper is
 * shared by the forced re-login test and the card-binding test. setUp clears the static
 * App.is_checkBindCard flag, so the bind-card prompt appears only where a test switches it on.
 * tearDown stops the backend so no server outlives its test.
 */
package com.evletix.hdbeta.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.SelectVeuneActivity;
import com.evletix.hdbeta.mine.MineFragment;
import com.evletix.hdbeta.mine.setting.BindCardActivity;
import com.evletix.hdbeta.mine.setting.ChangeLoginVenueActivity;
import com.evletix.hdbeta.mine.setting.SettingActivity;
import com.evletix.hdbeta.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.confirm;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8-J13: forced re-login, switching venue, log out, clear data, binding a member card. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Created in setUp and stopped in tearDown, so each test reads and edits its own store.
     */
    private Backend backend;
    /**
     * The app-wide SpUtils instance, so values the screens write are read back here directly.
     */
    private final SpUtils sp = SpUtils.getInstance();

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        // A static flag survives between tests; logging out sets it and the bind test sets it, so
        // it must start false.
        App.is_checkBindCard = false;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in on the login screen with a password; answers the screen. */
    private static LoginActivity logInOnScreen(Intent intent, String phone, String password) throws Exception {
        // The intent may be null for a plain start, or an intent the app launched, so that extras
        // such as FINISHALL or CANCHANGE reach the screen.
        LoginActivity login = open(LoginActivity.class, intent);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        // Lets the login request and its callbacks finish before the caller checks whether the
        // screen finished or started another.
        Screen.settle();
        return login;
    }

    @Test
    public void useOnAnotherDeviceForcesReLoginVerifiedBySms() throws Exception {
        // Seeds a logged-in state that later assertions read back as account 1, member id 101 and
        // venue 11.
        Screen.logIn("1", "101", "11", "13800000000");
        // Changing deviceNumber on the stored account makes the backend treat the session as held
        // by another device when MainActivity checks it.
        JsonObject account = backend.store.find("accounts", "id", "1");
        account.addProperty("deviceNumber", "another-phone");
        MainActivity main = open(MainActivity.class, null);
        // Accepts the dialog MainActivity shows; it is kept in taken to prove later that no second
        // one appears.
        confirm();
        AlertDialog taken = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(sp.getBoolean("login_state", false));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(1, toLogin.getIntExtra("FINISHALL", 0));

        LoginActivity login = logInOnScreen(toLogin, "13800000000", "123456");
        // A password login from a new device is not accepted outright: the screen starts
        // VerifyLoginActivity for a result, and the stored deviceNumber is still the old one.
        Intent toVerify = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(VerifyLoginActivity.class.getName(), toVerify.getComponent().getClassName());
        assertEquals("another-phone", account.get("deviceNumber").getAsString());
        VerifyLoginActivity verify = open(VerifyLoginActivity.class, toVerify);
        assertEquals("13800000000", verify.<TextView>findViewById(R.id.tv_phone).getText().toString());
        // A wrong code comes first: it must be refused with a toast while the screen stays open
        // and the user stays logged out.
        type(verify, R.id.et_authCode, "000000");
        click(verify, R.id.btn_verify);
        Screen.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing() || sp.getBoolean("login_state", false));
        click(verify, R.id.btn_getAuthCode);
        // The code is read from the store only after the backend has recorded an SMS for that
        // number.
        Screen.waitFor(() -> backend.store.find("smsCodes", "mobile", "13800000000") != null);
        type(verify, R.id.et_authCode, backend.store.find("smsCodes", "mobile", "13800000000").get("code").getAsString());
        click(verify, R.id.btn_verify);
        Screen.waitFor(verify::isFinishing);
        // Robolectric does not pass results between activities by itself, so the verify screen's
        // result code is handed to the login screen here, and that is what makes the login finish.
        shadowOf(login).receiveResult(toVerify, shadowOf(verify).getResultCode(), null);
        assertTrue(login.isFinishing() && sp.getBoolean("login_state", false));
        assertEquals("101", sp.getString("id", ""));
        Intent back = next(login, MainActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Passing the SMS check rewrites the account's deviceNumber to this device's App.deviceID.
        assertEquals(App.deviceID, account.get("deviceNumber").getAsString());
        open(MainActivity.class, null);
        Screen.settle();
        // The latest dialog is still the one from before, so reopening MainActivity raised no new
        // device prompt.
        assertSame(taken, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(sp.getBoolean("login_state", false));
    }

    @Test
    public void switchingVenueStoresThatVenuesMember() throws Exception {
        Screen.logIn("1", "101", "11", "13800000000");
        ChangeLoginVenueActivity change = open(ChangeLoginVenueActivity.class, null);
        ListView venues = change.findViewById(R.id.lv_memberVenue);
        // The venue list fills asynchronously; three venues are expected.
        Screen.waitFor(() -> venues.getCount() == 3);
        // Row 0 is the current venue (11), so picking it is refused with a toast and nothing
        // changes.
        venues.performItemClick(null, 0, 0);
        assertEquals("请选择不同场馆", ShadowToast.getTextOfLatestToast());
        // Row 1 asks for a confirmation; once accepted, the venue becomes 12 and the member id
        // becomes that venue's member, 102.
        venues.performItemClick(null, 1, 1);
        confirm();
        assertEquals("12", sp.getString("login_venueId", ""));
        assertEquals("102", sp.getString("id", ""));
        assertTrue(change.isFinishing());
    }

    @Test
    public void mineTabVenueRowOpensTheVenueSwitch() throws Exception {
        // No login is seeded; the venue row on the mine tab opens the switch screen either way.
        MainActivity main = open(MainActivity.class, null);
        // Tab index 4 is the tab that holds the venue row; its view exists only after the tab is
        // selected, hence the wait.
        main.<android.support.design.widget.TabLayout>findViewById(R.id.bottom_tab_layout).getTabAt(4).select();
        Screen.waitFor(() -> main.findViewById(R.id.ll_changeVenue) != null);
        click(main, R.id.ll_changeVenue);
        next(main, ChangeLoginVenueActivity.class);
    }

    @Test
    public void logOutKeepsThePhoneAndCancellingLoginReturnsToMain() throws Exception {
        Screen.logIn("1", "101", "11", "13800000000");
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.btn_logOut);
        confirm();
        // Logging out clears the login state and member id but keeps the phone, and it sets
        // is_checkBindCard.
        assertFalse(sp.getBoolean("login_state", false));
        assertEquals("", sp.getString("id", ""));
        assertEquals("13800000000", sp.getString("login_phone", ""));
        assertTrue(App.is_checkBindCard);
        Intent toLogin = shadowOf(setting).getNextStartedActivity();
        LoginActivity login = open(LoginActivity.class, toLogin);
        // Cancelling the login screen closes it and starts MainActivity.
        click(login, R.id.ib_cancel);
        assertTrue(login.isFinishing());
        next(login, MainActivity.class);
    }

    @Test
    public void clearDataForgetsTheAccountAndReopensTheVenuePicker() throws Exception {
        Screen.logIn("1", "101", "11", "13800000000");
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.ll_clearData);
        confirm();
        // Clearing data also drops the account id and the phone, but keeps venue 11 and sends the
        // user to the venue picker.
        assertFalse(sp.getBoolean("login_state", false));
        assertEquals("", sp.getString("member_account_id", ""));
        assertEquals("", sp.getString("login_phone", ""));
        assertEquals("11", sp.getString("login_venueId", ""));
        assertTrue(setting.isFinishing());
        next(setting, SelectVeuneActivity.class);
    }

    @Test
    public void switchingToAVenueWithoutARecordKeepsTheAccountAndBindsThatVenuesCard() throws Exception {
        // Removing card 2001 leaves the second account without a member at the venue chosen below;
        // that is why the member id comes out empty after the switch.
        backend.store.list("cards").remove(backend.store.find("cards", "id", "2001"));
        // The starting venue is 11, and nobody is logged in before the screen login.
        sp.put("login_venueId", "11");
        assertTrue(logInOnScreen(null, "13900000000", "654321").isFinishing());
        ChangeLoginVenueActivity change = open(ChangeLoginVenueActivity.class, null);
        ListView venues = change.findViewById(R.id.lv_memberVenue);
        Screen.waitFor(() -> venues.getCount() == 3);
        venues.performItemClick(null, 1, 1);
        confirm();
        // After the switch the account id and phone are kept and the venue is 12, but the member
        // id is empty.
        assertEquals(Arrays.asList("2", "13900000000", "12", ""), Arrays.asList(sp.getString("member_account_id", null),
                sp.getString("login_phone", null), sp.getString("login_venueId", null), sp.getString("id", null)));
        // The switch screen still loads its three venues for an account that has no member at the
        // current venue.
        ListView again = open(ChangeLoginVenueActivity.class, null).findViewById(R.id.lv_memberVenue);
        Screen.waitFor(() -> again.getCount() == 3);

        // With the check switched on, opening MainActivity makes the app set canBind and show a
        // prompt to bind a card.
        App.is_checkBindCard = true;
        MainActivity main = open(MainActivity.class, null);
        Screen.waitFor(() -> sp.getBoolean("canBind", false));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's confirm button closes it and starts BindCardActivity.
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertFalse(prompt.isShowing());
        next(main, BindCardActivity.class);
        // The mine tab still shows the account's name, and settings offers the bind-card row.
        TextView name = Screen.tab(main, 4, MineFragment.class).findViewById(R.id.tv_name);
        Screen.waitFor(() -> "阿动".equals(name.getText().toString()));
        SettingActivity setting = open(SettingActivity.class, null);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_bindCard).getVisibility());

        BindCardActivity bind = open(BindCardActivity.class, null);
        click(bind, R.id.tv_cardType);
        // The card-type choice opens a popup whose list is not laid out in the test environment.
        RecyclerView types = Screen.latestPopup().getContentView().findViewById(R.id.pop_list);
        // Measuring and laying out the popup's list creates its child rows, so child 0, the first
        // card type, can be clicked.
        types.measure(0, 0);
        types.layout(0, 0, 400, 1000);
        types.getChildAt(0).performClick();
        type(bind, R.id.et_idNumber, "310101198505055678");
        type(bind, R.id.et_cardNumber, "YD0003001");
        click(bind, R.id.btn_bind);
        // A successful bind finishes the screen, shows a toast, logs the user out and starts login
        // with CANCHANGE 1.
        Screen.waitFor(bind::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功，请重新登录"));
        assertFalse(sp.getBoolean("login_state", false));
        Intent toLogin = shadowOf(bind).getNextStartedActivity();
        assertEquals(1, toLogin.getIntExtra("CANCHANGE", 0));
        assertTrue(logInOnScreen(toLogin, "13900000000", "654321").isFinishing());
        // Logging in again now resolves to the newly bound member, 301.
        assertEquals("301", sp.getString("id", ""));
    }
}
