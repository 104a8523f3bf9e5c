/*
 * Login screen: viewClick validates the phone and either the password or the SMS code, then login
 * posts them with the stored venue and the device id. A code 1 answer lists the member's venue
 * accounts. loginSuccess then takes the stored venue or the only account, or lets the user pick
 * one in a bottom popup. saveLogin writes the account to SpUtils, and loggedIn posts an EventBus
 * event and closes. Registration, binding and verification screens open with request code 1 and
 * end the same way when they answer 2. Requesting a code locks its button for a 60 second
 * countdown.
 */
package com.evletix.hdbeta.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import de.greenrobot.event.EventBus;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.login.bean.LoginBackBean;
import com.evletix.hdbeta.regist.RegistActivity;
import com.evletix.hdbeta.utils.MatchRule;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: by phone and password, or by phone and SMS code (tv_change switches), or through a
 * third-party platform. CANCHANGE is passed on to registration and binding; FINISHALL=1 returns
 * to the main screen, closing the screens above it, when this screen closes.
 */
public class LoginActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_showPwd)
    Button btnShowPwd;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_authCode)
    EditText etAuthCode;
    @BindView(R.id.btn_getAuthCode)
    Button btnGetAuthCode;
    @BindView(R.id.tv_change)
    TextView tvChange;

    /**
     * false shows the password row and true the SMS code row; it chooses which field btn_login
     * checks and whether login sends password or code.
     */
    private boolean codeMode;
    private PopupWindow popupWindow;
    private ListView lvVenue;
    private LoginSelectVenueAdapter adapter;
    /**
     * Shared with the popup adapter; onItemClick indexes it by the clicked position.
     */
    private List<LoginBackBean> loginBackBeanList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The venue popup is built once and reused for every login answer that lists several
        // venues.
        View menuView = LayoutInflater.from(this).inflate(R.layout.popup_selectvenue, null);
        ((TextView) menuView.findViewById(R.id.tv_selectVenue_title)).setText("选择登录场馆");
        lvVenue = menuView.findViewById(R.id.lv_cardlist);
        adapter = new LoginSelectVenueAdapter(this, loginBackBeanList);
        lvVenue.setAdapter(adapter);
        lvVenue.setOnItemClickListener(this);
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Together with the background drawable below, this lets a tap outside close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);
    }

    @OnClick({R.id.btn_showPwd, R.id.btn_getAuthCode, R.id.tv_change, R.id.ib_cancel, R.id.tv_regist, R.id.tv_forgetPwd,
            R.id.btn_login, R.id.iv_weChatLogin, R.id.iv_qqLogin, R.id.iv_sinaLogin, R.id.tv_userProtocol})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ib_cancel:
                close();
                break;
            case R.id.btn_showPwd:
                // The button label names the action, so "显示" means the password is hidden right
                // now.
                if (btnShowPwd.getText().equals("显示")) {
                    btnShowPwd.setText("隐藏");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    btnShowPwd.setText("显示");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type change.
                etPwd.setSelection(etPwd.getText().length());
                break;
            case R.id.tv_change:
                codeMode = !codeMode;
                llPwd.setVisibility(codeMode ? View.GONE : View.VISIBLE);
                llCode.setVisibility(codeMode ? View.VISIBLE : View.GONE);
                tvChange.setText(codeMode ? "密码登录" : "验证码登录");
                break;
            case R.id.btn_getAuthCode:
                // A bad number only shows a toast; when offline, nothing at all happens and the
                // button is left untouched.
                if (!MatchRule.isMobileNO(etPhone.getText().toString())) {
                    UIUtils.showT("请输入正确的手机号");
                } else if (NetUtil.isNetworkConnected()) {
                    // The countdown starts before the request and runs its full 60 s even if
                    // sending fails: the first tick after 1 s shows 59, and the sixtieth brings
                    // recLen to 0 and enables the button again.
                    btnGetAuthCode.setEnabled(false);
                    recLen = 60;
                    handler.postDelayed(countdownTask, 1000);
                    getAuthCode();
                }
                break;
            case R.id.btn_login:
                // Checks run in this order and stop at the first one that fails; the password is
                // checked only in password mode and the code only in code mode.
                if (StringUtil.isNullOrEmpty(etPhone.getText().toString())) {
                    UIUtils.showT("手机号不能为空");
                } else if (!MatchRule.isMobileNO(etPhone.getText().toString())) {
                    UIUtils.showT("请输入正确的手机号");
                } else if (!codeMode && StringUtil.isNullOrEmpty(etPwd.getText().toString())) {
                    UIUtils.showT("密码不能为空");
                } else if (codeMode && StringUtil.isNullOrEmpty(etAuthCode.getText().toString())) {
                    UIUtils.showT("验证码不能为空");
                } else {
                    hideSoftInput(etPhone);
                    // When offline, the tap does nothing after closing the keyboard.
                    if (NetUtil.isNetworkConnected()) {
                        login();
                    }
                }
                break;
            case R.id.tv_regist:
                Intent regist = new Intent(this, RegistActivity.class);
                // TAG 0 and the CANCHANGE flag this screen received go to registration; its answer
                // arrives in onActivityResult as request 1.
                regist.putExtra("TAG", 0);
                regist.putExtra("CANCHANGE", UIUtils.getInt4Intent(this, "CANCHANGE"));
                startActivityForResult(regist, 1);
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_userProtocol:
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
            case R.id.iv_weChatLogin:
                authorize("Wechat");
                break;
            case R.id.iv_qqLogin:
                authorize("QQ");
                break;
            case R.id.iv_sinaLogin:
                authorize("SinaWeibo");
                break;
        }
    }

    private void login() {
        showDia();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString());
        if (codeMode) {
            params.put("code", etAuthCode.getText().toString());
        } else {
            params.put("password", etPwd.getText().toString());
        }
        // companyId is fixed to "1"; venueId is the venue stored by the last login, or empty if
        // none was stored.
        params.put("companyId", "1");
        params.put("venueId", spUtils.getString("login_venueId", ""));
        params.put("deviceNumber", App.deviceID);
        OkHttpManager.postForm("https://memberapi.gym-club.example/v1/api-member/login", params, mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is closed before parsing, so an unreadable answer leaves no dialog
                // behind and only logs the exception.
                cancelDia();
                try {
                    JSONObject json = new JSONObject(result);
                    // Code 1 carries the venue accounts; code 2 stores the phone and opens
                    // VerifyLoginActivity; other codes only show the message.
                    if (json.optInt("code") == 1) {
                        loginSuccess(json.getJSONArray("data"));
                    } else if (json.optInt("code") == 2) {
                        UIUtils.showT(json.optString("message"));
                        spUtils.put("login_phone", etPhone.getText().toString());
                        startActivityForResult(new Intent(LoginActivity.this, VerifyLoginActivity.class), 1);
                    } else {
                        UIUtils.showT(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // Keeps the default toast and also closes the loading dialog.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    /**
     * The record of the venue stored at login is taken; otherwise a single record is taken and
     * several are offered in the venue popup.
     */
    private void loginSuccess(JSONArray array) throws JSONException {
        loginBackBeanList.clear();
        // Empty when no venue was stored yet.
        String venueId = spUtils.getString("login_venueId", "");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            LoginBackBean bean = new LoginBackBean();
            bean.setId(obj.optString("id"));
            bean.setMember_account_id(obj.optString("member_account_id"));
            bean.setComId(obj.optString("company_id"));
            bean.setMobile(obj.optString("mobile"));
            bean.setVenueId(obj.optString("venueId"));
            bean.setVenue_id(obj.optString("venue_id"));
            bean.setVenueName(obj.optString("venueName"));
            loginBackBeanList.add(bean);
        }
        for (LoginBackBean bean : loginBackBeanList) {
            if (TextUtils.equals(venueId, bean.getVenueId())) {
                saveLogin(bean);
                return;
            }
        }
        // An empty data array leaves the user on this screen with no message.
        if (loginBackBeanList.size() == 1) {
            saveLogin(loginBackBeanList.get(0));
        } else if (loginBackBeanList.size() > 1) {
            adapter.notifyDataSetChanged();
            // Opened at the bottom of the window; etPhone only supplies the window token.
            popupWindow.showAtLocation(etPhone, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // The list is not changed while the popup is open, so position still matches the row
        // shown.
        saveLogin(loginBackBeanList.get(position));
    }

    private void saveLogin(LoginBackBean bean) {
        spUtils.put("member_account_id", bean.getMember_account_id());
        spUtils.put("login_phone", bean.getMobile());
        spUtils.put("login_venueId", bean.getVenueId());
        spUtils.put("login_venueName", bean.getVenueName());
        spUtils.put("id", bean.getId());
        // identity is set to this device's id, the same value sent as deviceNumber.
        spUtils.put("identity", App.deviceID);
        // Every key is written before loggedIn fires the event, so receivers read the new account.
        spUtils.put("login_state", true);
        loggedIn();
    }

    private void loggedIn() {
        // Receivers tell this event apart by its type number; the data true goes with it.
        EventBus.getDefault().post(new EventMessage<>(6710886, true));
        close();
    }

    private void close() {
        if (UIUtils.getInt4Intent(this, "FINISHALL") == 1) {
            Intent main = new Intent(this, MainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(main);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the toolbar arrow, which BaseActivity routes here, close
        // through close(), so FINISHALL is honoured.
        close();
    }

    private void authorize(final String name) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
                // The platform listener's results are moved onto the UI thread before any view or
                // activity is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent bound = new Intent(LoginActivity.this, BoundActivity.class);
                        // BoundActivity gets the platform name, the platform's user id as OPENID,
                        // and CANCHANGE; it answers through onActivityResult.
                        bound.putExtra("TYPE", platform.getName());
                        bound.putExtra("OPENID", platform.getDb().getUserId());
                        bound.putExtra("CANCHANGE", UIUtils.getInt4Intent(LoginActivity.this, "CANCHANGE"));
                        startActivityForResult(bound, 1);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showT("授权失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showT("授权已取消");
                    }
                });
            }
        });
        platform.authorize();
    }

    /**
     * RegistActivity, BoundActivity and VerifyLoginActivity answer 2 once they have stored the login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 2 logs in here; any other result, such as a back press in
        // those screens, leaves this screen open.
        if (requestCode == 1 && resultCode == 2) {
            // Unlike saveLogin, only identity is written here.
            spUtils.put("identity", App.deviceID);
            loggedIn();
        }
    }

    private void getAuthCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString());
        // There is no onFailed override, so failures show the default toast and the countdown
        // keeps running.
        OkHttpManager.postForm("https://memberapi.gym-club.example/v1/api-member/create-code", params, mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 1) {
                        UIUtils.showT("发送成功");
                    } else {
                        UIUtils.showT(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private int recLen = 60;
    /**
     * Created with the activity on the main thread, so countdown ticks run there.
     */
    Handler handler = new Handler();
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if (recLen == 0) {
                // Stops rescheduling; the button shows its resend label and can be tapped again.
                handler.removeCallbacks(countdownTask);
                btnGetAuthCode.setText("重发验证码");
                btnGetAuthCode.setEnabled(true);
            } else {
                btnGetAuthCode.setText(recLen + "秒后重发");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks means none touches the button after the activity is destroyed;
        // the popup is dismissed so it does not outlive its window.
        handler.removeCallbacks(countdownTask);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
