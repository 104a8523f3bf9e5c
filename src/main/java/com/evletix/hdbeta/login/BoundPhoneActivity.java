/*
 * Binds an existing account to a phone number, then picks the venue to log into. viewClick
 * validates the phone and password and calls boundPhone, which posts the form. A response with
 * code 1 goes to loginSuccess, which fills loginBackBeanList from the returned records. A saved
 * venue match or a single record is stored straight into preferences. Otherwise the venue list
 * prepared by initPopwindow is shown, and onItemClick stores the chosen record. Every path that
 * stores a login sets result 2 and finishes, which BoundActivity passes back to its caller.
 */
package com.evletix.hdbeta.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.evletix.hdbeta.login.bean.LoginBackBean;
import com.evletix.hdbeta.utils.MatchRule;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已有账号，绑定手机号
 */
public class BoundPhoneActivity extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_showPwd)
    Button btnShowPwd;
    /**
     * adapter, loginBackBeanList, lvVenue and popupWindow are all created in initPopwindow. The
     * list instance is shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private LoginSelectVenueAdapter adapter;
    private List<LoginBackBean> loginBackBeanList;
    private ListView lvVenue;
    private PopupWindow popupWindow;

    @Override
    public int getContentViewId() {
        return R.layout.activity_boundphone;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("绑定手机号");
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show/hide button is visible only while the password field has text.
                if (etPwd.getText().toString().length() > 0) {
                    btnShowPwd.setVisibility(View.VISIBLE);
                } else {
                    btnShowPwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        initPopwindow();
    }


    @OnClick({R.id.btn_bound, R.id.btn_showPwd})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bound:
                // Checks run in order (phone empty, phone format, password empty), and only the
                // first failure is reported.
                if (StringUtil.isNullOrEmpty(etPhone.getText().toString())) {
                    UIUtils.showT("手机号不能为空");
                } else if (!MatchRule.isMobileNO(etPhone.getText().toString())) {
                    UIUtils.showT("请输入正确的手机号");
                } else if (StringUtil.isNullOrEmpty(etPwd.getText().toString())) {
                    UIUtils.showT("密码不能为空");
                } else {
                    hideSoftInput(etPwd);
                    // When there is no network connection, no request is sent from here.
                    if (NetUtil.isNetworkConnected()) {
                        boundPhone();
                    }
                }
                break;
            case R.id.btn_showPwd:
                // The button's label holds the state: "显示" means the password is hidden now.
                // Clicking switches between the visible-password and password input types.
                if (btnShowPwd.getText().equals("显示")) {
                    btnShowPwd.setText("隐藏");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    btnShowPwd.setText("显示");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor back to the end of the text after the input type changes.
                etPwd.setSelection(etPwd.getText().length());

                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void boundPhone() {
        // The progress dialog opened here is closed in onSuccess.
        showDia();
        Map<String, String> map = new HashMap<>();
        // type and openId come from the Intent extras that BoundActivity forwarded.
        map.put("type", this.getIntent().getStringExtra("TYPE"));
        map.put("openId", this.getIntent().getStringExtra("OPENID"));
        map.put("mobile", etPhone.getText().toString());
        map.put("password", etPwd.getText().toString());
        map.put("companySign", "GYMCO");
        map.put("scenario", "bink");
        map.put("deviceNumber", App.deviceID);
        OkHttpManager.postForm("https://memberapi.gym.example/v1/api-member/set-bink-member", map, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String s) {
                // Returns the raw body unchanged; onSuccess does its own JSON parsing.
                return s;
            }

            @Override
            public void onSuccess(String s) {
                cancelDia();
                try {
                    JSONObject object = new JSONObject(s);
                    // Only code 1 counts as success. Any other code shows the server's message,
                    // and a body that is not valid JSON is only logged.
                    if (object.optInt("code") == 1) {
                        loginSuccess(s);
                    } else {
                        UIUtils.showT(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化popupwindow
     */
    private void initPopwindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView = mLayoutInflater.inflate(R.layout.popup_selectvenue, null);
        menuView.setFocusable(true);
        menuView.setFocusableInTouchMode(true);
        // 创建popupwindow
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        // 设置背景透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because the popup takes focus, the back key reaches menuView; this listener uses it to
        // close the popup.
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
        TextView text = menuView.findViewById(R.id.tv_selectVenue_title);
        text.setText("选择登录场馆");

        lvVenue = menuView.findViewById(R.id.lv_cardlist);
        loginBackBeanList = new ArrayList<>();
        adapter = new LoginSelectVenueAdapter(BoundPhoneActivity.this, loginBackBeanList);
        lvVenue.setAdapter(adapter);
        lvVenue.setOnItemClickListener(BoundPhoneActivity.this);
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);
    }

    /**
     * 绑定成功
     */
    private void loginSuccess(String s) throws JSONException {
        JSONObject object = new JSONObject(s);
        // getString throws JSONException if data is missing, and onSuccess catches it. An empty
        // array falls through without any login being stored.
        JSONArray array = new JSONArray(object.getString("data"));
        if (array != null && array.length() > 0) {
            loginBackBeanList.clear();
            // The previously saved venue id is the preferred match. The first record whose venueId
            // equals it is stored as the login, and the loop stops there, so later records are not
            // added.
            String venueId = spUtils.getString("login_venueId", "");
            for (int i = 0; i < array.length(); i++) {
                JSONObject record = array.getJSONObject(i);
                LoginBackBean bean = new LoginBackBean();
                bean.setId(record.optString("id"));
                bean.setMember_account_id(record.optString("member_account_id"));
                bean.setComId(record.optString("company_id"));
                bean.setMobile(record.optString("mobile"));
                bean.setVenueId(record.optString("venueId"));
                bean.setVenue_id(record.optString("venue_id"));
                bean.setVenueName(record.optString("venueName"));
                loginBackBeanList.add(bean);
                if (TextUtils.equals(venueId, bean.getVenueId())) {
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
            // With two or more records a chooser is shown. Otherwise the first record is stored.
            if (loginBackBeanList.size() > 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setBackgroundAlpha(1.0f);
                        // From four records up, the list height is capped at four rows: one row is
                        // measured with UNSPECIFIED specs (0), and its height plus the divider is
                        // multiplied by 4. For example, 120px rows and a 2px divider give 488px.
                        if (loginBackBeanList.size() >= 4) {
                            View item = adapter.getView(0, null, lvVenue);
                            item.measure(0, 0);
                            int divideheight = lvVenue.getDividerHeight();
                            int itemHeight = item.getMeasuredHeight();
                            int listviewheight = (itemHeight + divideheight) * 4;
                            lvVenue.getLayoutParams().height = listviewheight;
                            ViewGroup.LayoutParams params = lvVenue.getLayoutParams();
                            params.height = listviewheight;
                            lvVenue.setLayoutParams(params);
                        }
                        // Anchored to etPhone only to reach the window; Gravity.BOTTOM puts the
                        // list at the bottom of the screen.
                        popupWindow.showAtLocation(etPhone, Gravity.BOTTOM, 0, 0);
                    }
                });
            } else {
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

    @Override
    public void onDismiss() {
        // Restores full window opacity however the popup was closed.
        setBackgroundAlpha(1.0f);
    }

    /**
     * 设置窗口透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup so it does not stay attached to a destroyed activity's window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
