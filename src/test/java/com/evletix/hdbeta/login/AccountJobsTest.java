package com.evletix.hdbeta.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.SelectVeuneActivity;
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

import backend.Backend;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.confirm;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8-J13: forced re-login, switching venue, log out, clear data, binding a member card. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Backend backend;
    private final SpUtils sp = SpUtils.getInstance();

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        App.is_checkBindCard = false;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void useOnAnotherDeviceForcesReLoginThatReturnsToMain() throws Exception {
        Screen.logIn("1", "101", "11", "13800000000");
        backend.store.find("accounts", "id", "1").addProperty("deviceNumber", "another-phone");
        MainActivity main = open(MainActivity.class, null);
        confirm();
        assertFalse(sp.getBoolean("login_state", false));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(1, toLogin.getIntExtra("FINISHALL", 0));

        LoginActivity login = open(LoginActivity.class, toLogin);
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        Screen.waitFor(login::isFinishing);
        Intent back = next(login, MainActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(App.deviceID, backend.store.find("accounts", "id", "1").get("deviceNumber").getAsString());
    }

    @Test
    public void switchingVenueStoresThatVenuesMember() throws Exception {
        Screen.logIn("1", "101", "11", "13800000000");
        ChangeLoginVenueActivity change = open(ChangeLoginVenueActivity.class, null);
        ListView venues = change.findViewById(R.id.lv_memberVenue);
        Screen.waitFor(() -> venues.getCount() == 3);
        venues.performItemClick(null, 0, 0);
        assertEquals("请选择不同场馆", ShadowToast.getTextOfLatestToast());
        venues.performItemClick(null, 1, 1);
        confirm();
        assertEquals("12", sp.getString("login_venueId", ""));
        assertEquals("102", sp.getString("id", ""));
        assertTrue(change.isFinishing());
    }

    @Test
    public void mineTabVenueRowOpensTheVenueSwitch() throws Exception {
        MainActivity main = open(MainActivity.class, null);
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
        assertFalse(sp.getBoolean("login_state", false));
        assertEquals("", sp.getString("id", ""));
        assertEquals("13800000000", sp.getString("login_phone", ""));
        assertTrue(App.is_checkBindCard);
        Intent toLogin = shadowOf(setting).getNextStartedActivity();
        LoginActivity login = open(LoginActivity.class, toLogin);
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
        assertFalse(sp.getBoolean("login_state", false));
        assertEquals("", sp.getString("member_account_id", ""));
        assertEquals("", sp.getString("login_phone", ""));
        assertEquals("11", sp.getString("login_venueId", ""));
        assertTrue(setting.isFinishing());
        next(setting, SelectVeuneActivity.class);
    }

    @Test
    public void accountWithoutCardIsPromptedAndBindsOne() throws Exception {
        Screen.logIn("2", "", "12", "13900000000");
        backend.store.list("cards").remove(backend.store.find("cards", "id", "2001"));
        App.is_checkBindCard = true;
        MainActivity main = open(MainActivity.class, null);
        Screen.waitFor(() -> sp.getBoolean("canBind", false));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertFalse(prompt.isShowing());
        next(main, BindCardActivity.class);
        SettingActivity setting = open(SettingActivity.class, null);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_bindCard).getVisibility());

        BindCardActivity bind = open(BindCardActivity.class, null);
        click(bind, R.id.tv_cardType);
        RecyclerView types = Screen.latestPopup().getContentView().findViewById(R.id.pop_list);
        types.measure(0, 0);
        types.layout(0, 0, 400, 1000);
        types.getChildAt(0).performClick();
        type(bind, R.id.et_idNumber, "310101198505055678");
        type(bind, R.id.et_cardNumber, "YD0003001");
        click(bind, R.id.btn_bind);
        Screen.waitFor(bind::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功，请重新登录"));
        assertFalse(sp.getBoolean("login_state", false));
        assertEquals(1, shadowOf(bind).getNextStartedActivity().getIntExtra("CANCHANGE", 0));
        JsonObject member = backend.store.find("members", "id", "301");
        assertEquals("2", member.get("account_id").getAsString());
    }
}
