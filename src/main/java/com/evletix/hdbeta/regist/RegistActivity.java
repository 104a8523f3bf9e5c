/*
 * Collects phone, SMS code, name, password and venue to either sign up a new member (tag 0) or
 * bind a member account (any other tag), then logs in with the accounts the server returns.
 * viewClick validates the form in a fixed order and calls registUser or boundUser. Both POST a
 * form and, on response code 1, hand the body to registSuccess. registSuccess fills
 * loginBackBeanList and stores one account in spUtils, either directly or after the user picks it
 * in the popup, and then finishes with result code 2. The venue starts from spUtils or comes back
 * from NewVenueActivity through onActivityResult, and a 60-second countdown paces SMS code
 * requests.
 */
package com.evletix.hdbeta.regist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.login.LoginSelectVenueAdapter;
import com.evletix.hdbeta.login.bean.LoginBackBean;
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
 * The two interfaces receive taps in the popup's venue list and the popup's dismissal.
 */
public class RegistActivity extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.btn_getAuthCode)
    Button btnGetAuthCode;
    @BindView(R.id.et_authCode)
    EditText etAuthCode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_settingPwd)
    EditText etSettingPwd;
    @BindView(R.id.tv_selectCom)
    TextView tvSelectCom;
    @BindView(R.id.btn_registConfirm)
    Button btnRegist;
    @BindView(R.id.btn_showPwd)
    Button btnShowPwd;

    private ListView lvVenue;
    /**
     * Venue sent with sign-up or binding; confirm refuses to proceed while it is empty. It starts
     * as the stored login venue and is replaced by NewVenueActivity's result.
     */
    private String venueId;

    /**
     * Any value other than 0 takes the binding path.
     */
    private int tag;//0-注册，1-绑定

    private PopupWindow popupWindow;
    private LoginSelectVenueAdapter adapter;
    /**
     * Accounts from the last successful sign-up or binding; it is given to the popup adapter, and
     * onItemClick indexes it with the tapped popup position.
     */
    private List<LoginBackBean> loginBackBeanList;

    /** 界面子类实现该方法提供自己的布局 */
    @Override
    public int getContentViewId() {
        return R.layout.activity_regist;
    }

    /** 初始化界面及相关数据 */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("注册");
        // TAG chooses the flow. CANCHANGE 0 lets the user open the venue picker, and any other
        // value locks the venue to the stored one.
        tag = UIUtils.getInt4Intent(this,"TAG");
        if(tag == 0){
            btnRegist.setText("确认注册");
        }else{
            btnRegist.setText("提交资料并绑定");
        }

        if(UIUtils.getInt4Intent(this,"CANCHANGE") == 0){
            tvSelectCom.setEnabled(true);
        }else{
            tvSelectCom.setEnabled(false);
        }
        // Preselects the venue stored at login, so the form is usable without opening the picker.
        venueId = spUtils.getString("login_venueId","");
        tvSelectCom.setText(spUtils.getString("login_venueName",""));

        etSettingPwd.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The show/hide button is visible only while the password field has text.
            @Override public void afterTextChanged(Editable s) {
                if(etSettingPwd.getText().toString().length() > 0){
                    btnShowPwd.setVisibility(View.VISIBLE);
                }else{
                    btnShowPwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The popup is built once here and reused each time registSuccess lists several accounts.
        initPopwindow();
    }

    /**
     * Builds the account picker popup at full width and content height. It takes focus so it
     * receives the Back key, closes on outside taps and starts with an empty list that
     * registSuccess fills.
     */
    private void initPopwindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.popup_selectvenue, null);
        menuView.setFocusable(true);
        menuView.setFocusableInTouchMode(true);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(menuView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // While the popup has focus, Back closes the popup rather than the activity.
        menuView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        TextView tvTitle = menuView.findViewById(R.id.tv_selectVenue_title);
        tvTitle.setText("选择登录场馆");
        lvVenue = menuView.findViewById(R.id.lv_cardlist);
        loginBackBeanList = new ArrayList<>();
        adapter = new LoginSelectVenueAdapter(this,loginBackBeanList);
        lvVenue.setAdapter(adapter);
        lvVenue.setOnItemClickListener(this);
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);
    }

    /**
     * Seconds left in the SMS countdown; each request resets it to 60, and countdownTask
     * decrements it.
     */
    private int recLen = 60;
    @OnClick({R.id.btn_getAuthCode, R.id.tv_selectCom, R.id.btn_registConfirm, R.id.btn_showPwd}) public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getAuthCode:
                // A code request needs a number that MatchRule accepts. With no network the tap
                // does nothing and the button stays enabled.
                if (!MatchRule.isMobileNO(etPhone.getText().toString())) {
                    UIUtils.showT("请输入正确的手机号");
                } else {
                    if (NetUtil.isNetworkConnected()) {
                        // The button is disabled before the request and re-enabled only when
                        // countdownTask reaches zero, whether or not the code was sent.
                        btnGetAuthCode.setEnabled(false);
                        recLen = 60;
                        countdownHandler.postDelayed(countdownTask, 1000);
                        getAuthCode();
                    }
                }
                break;
            case R.id.tv_selectCom:
                // Request code 1 is the value onActivityResult checks for.
                Intent intent = new Intent(this, NewVenueActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_registConfirm:
                // Checks run in this order: venue, phone present, phone format, code, password
                // present, password length, name. The first failure shows its message and stops.
                // With no network the tap does nothing.
                if(NetUtil.isNetworkConnected()){
                    if (StringUtil.isNullOrEmpty(tvSelectCom.getText().toString()) || StringUtil.isNullOrEmpty(venueId)) {
                        UIUtils.showT("请选择场馆");
                    } else {
                        if (StringUtil.isNullOrEmpty(etPhone.getText().toString())) {
                            UIUtils.showT("手机号不能为空");
                        } else {
                            if(!MatchRule.isMobileNO(etPhone.getText().toString())){
                                UIUtils.showT("请输入正确的手机号");
                            }else{
                                if(StringUtil.isNullOrEmpty(etAuthCode.getText().toString())){
                                    UIUtils.showT("验证码不能为空");
                                }else{
                                    if(StringUtil.isNullOrEmpty(etSettingPwd.getText().toString())){
                                        UIUtils.showT("密码不能为空");
                                    }else{
                                        // Length counts characters, so a 5-character password is
                                        // refused and a 6-character one passes.
                                        if(etSettingPwd.getText().length() < 6){
                                            UIUtils.showT("请输入6位以上的密码");
                                        }else{
                                            if(StringUtil.isNullOrEmpty(etName.getText().toString())){
                                                UIUtils.showT("姓名不能为空");
                                            }else{
                                                // The keyboard is hidden before the request starts.
                                                hideSoftInput(etSettingPwd);
                                                if(tag == 0){
                                                    registUser();
                                                }else{
                                                    boundUser();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                break;
            case R.id.btn_showPwd:
                // Toggles by the button's current label. Setting the selection afterwards puts the
                // caret after the last character once the input type has changed.
                if(btnShowPwd.getText().equals("显示")){
                    btnShowPwd.setText("隐藏");
                    etSettingPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else{
                    btnShowPwd.setText("显示");
                    etSettingPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                etSettingPwd.setSelection(etSettingPwd.getText().length());
                break;
        }
    }

    /**
     * Binding sends TYPE and OPENID from the launching intent plus the form fields, with companyId
     * fixed at "1" and scenario "sign". Unlike registUser it sends no name field.
     */
    private void boundUser() {
        showDia();
        HashMap<String,String> params = new HashMap<>();
        params.put("type",getIntent().getStringExtra("TYPE"));
        params.put("openId",getIntent().getStringExtra("OPENID"));
        params.put("scenario", "sign");
        params.put("password", etSettingPwd.getText().toString());
        params.put("mobile", etPhone.getText().toString());
        params.put("companyId", "1");
        params.put("venueId", venueId);
        params.put("code", etAuthCode.getText().toString());
        params.put("deviceNumber", App.deviceID);

        OkHttpManager.postForm("https://memberapi.gym-club.example/v1/api-member/set-bink-member", params,mContext,new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                try {
                    JSONObject json = new JSONObject(result);
                    // Only code 1 counts as success; any other code shows the server's message,
                    // and the form keeps its input.
                    if (json.optInt("code") == 1) {
                        registSuccess(result);
                    } else {
                        UIUtils.showT(json.optString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON, including a data field that registSuccess cannot parse, is
                    // only logged; the dialog was already closed.
                    e.printStackTrace();
                }

            }

            @Override public void onFailed(int code, String message, String detail) {
                // Base failure handling runs, then the dialog is closed so the user can try again.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    /**
     * Sign-up sends the form with companyId fixed at "1" and the device id from App. Its response
     * is handled exactly like boundUser's.
     */
    private void registUser() {
        showDia();
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", "1");
        params.put("venueId", venueId);
        params.put("mobile", etPhone.getText().toString());
        params.put("name", etName.getText().toString());
        params.put("password", etSettingPwd.getText().toString());
        params.put("code", etAuthCode.getText().toString());
        params.put("deviceNumber", App.deviceID);

        OkHttpManager.postForm("https://memberapi.gym-club.example/v1/api-member/sign-up", params,mContext,new OkHttpManager.OnResponse<String>() {

            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("code") == 1) {
                        registSuccess(result);
                    } else {
                        UIUtils.showT(json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    /**
     * Parses data as an array of member accounts and throws JSONException if data is missing or
     * not an array; the callers catch it. Each account is appended to loginBackBeanList.
     */
    private void registSuccess(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        JSONArray array = new JSONArray(json.getString("data"));
        if(array != null && array.length()>0){
            String loginVenueId = spUtils.getString("login_venueId", "");
            // The loop stops at the first account whose venue equals the stored login venue, after
            // storing that account and finishing with result 2.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                LoginBackBean bean = new LoginBackBean();
                bean.setId(obj.optString("id"));
                bean.setMember_account_id(obj.optString("member_account_id"));
                bean.setComId(obj.optString("company_id"));
                bean.setMobile(obj.optString("mobile"));
                bean.setVenueId(obj.optString("venueId"));
                bean.setVenueName(obj.optString("venueName"));
                loginBackBeanList.add(bean);
                if (TextUtils.equals(loginVenueId, bean.getVenueId())) {
                    // 如果在默认登录场馆中有登录过，则直接登
                    spUtils.put("member_account_id", bean.getMember_account_id());
                    spUtils.put("login_phone", bean.getMobile());
                    spUtils.put("login_venueId", bean.getVenueId());
                    spUtils.put("login_venueName", bean.getVenueName());
                    spUtils.put("id", bean.getId());
                    spUtils.put("login_state", true);
                    setResult(2);
                    finish();
                    break;
                }
            }
            if (loginBackBeanList.size() > 1) {// 有多个场馆，则列出让用户选
                // Window alpha 1 means the screen behind the popup is not dimmed.
                setBackgroundAlpha(1f);
                // With four or more accounts, the list height is capped at four rows by measuring
                // the first row and multiplying. Example: a 60 px row plus a 1 px divider gives
                // (60 + 1) × 4 = 244 px.
                if(loginBackBeanList.size() >= 4){
                    View listItem = adapter.getView(0, null, lvVenue);
                    listItem.measure(0, 0);
                    int totalHeight = (listItem.getMeasuredHeight() + lvVenue.getDividerHeight()) * 4;
                    lvVenue.getLayoutParams().height = totalHeight;
                    ViewGroup.LayoutParams params = lvVenue.getLayoutParams();
                    params.height = totalHeight;
                    lvVenue.setLayoutParams(params);
                }
                // The popup is anchored to the bottom of the window; tvSelectCom only supplies the
                // window token.
                popupWindow.showAtLocation(tvSelectCom, Gravity.BOTTOM, 0, 0);
            } else {// 只有一个场馆，直接登录
                // The outer length check guarantees the list is non-empty here, so index 0 exists.
                LoginBackBean bean = loginBackBeanList.get(0);
                spUtils.put("member_account_id", bean.getMember_account_id());
                spUtils.put("login_phone", bean.getMobile());
                spUtils.put("login_venueId", bean.getVenueId());
                spUtils.put("login_venueName", bean.getVenueName());
                spUtils.put("id", bean.getId());
                spUtils.put("login_state", true);
                setResult(2);
                finish();
            }
        }

    }

    /**
     * Requests an SMS code for the entered number. Without an onFailed override here, failure
     * falls to OnResponse's default, and the countdown keeps running either way.
     */
    private void getAuthCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString());
        OkHttpManager.postForm("https://memberapi.gym-club.example/v1/api-member/create-code", params,mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only code 1 confirms the send; any other code shows the server's message.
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

    /**
     * Created during activity construction on the main thread, so countdownTask runs on the UI
     * thread and can update the button.
     */
    Handler countdownHandler = new Handler();
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            // Ticks once a second: from 60 the button shows 59, 58 and so on. At 0 the task
            // re-enables the button and does not repost itself, which ends the loop.
            recLen--;
            if (recLen == 0) {
                countdownHandler.removeCallbacks(countdownTask);
                btnGetAuthCode.setText("重发验证码");
                btnGetAuthCode.setEnabled(true);
            } else {
                btnGetAuthCode.setText(recLen + "秒后重发");
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        if(popupWindow != null){
            popupWindow.dismiss();
        }
        // Removing pending ticks stops countdownTask from touching views after the activity is
        // destroyed.
        countdownHandler.removeCallbacks(countdownTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a save from NewVenueActivity (request 1, result 2) changes the venue; backing out
        // leaves the previous choice in place.
        if(requestCode == 1 && resultCode == 2){
            tvSelectCom.setText(data.getStringExtra("venueName"));
            venueId = data.getStringExtra("venueId");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onDismiss() {
        // Dismissal resets window alpha to fully opaque.
        setBackgroundAlpha(1.0f);
    }

    private void setBackgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Picking an account in the popup stores it under the same keys as the direct paths in
     * registSuccess, marks the user logged in and finishes with result code 2.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        LoginBackBean bean = loginBackBeanList.get(position);
        spUtils.put("member_account_id", bean.getMember_account_id());
        spUtils.put("login_phone", bean.getMobile());
        spUtils.put("login_venueId", bean.getVenueId());
        spUtils.put("login_venueName", bean.getVenueName());
        spUtils.put("id", bean.getId());
        spUtils.put("login_state", true);
        setResult(2);
        finish();
    }
}
