/*
 * Verifies a login by SMS code. The phone number saved under "login_phone" is shown; one button
 * requests a code for it and starts a 60-second resend countdown, and another posts the phone, the
 * typed code, the saved venue and the device ID to the login endpoint. On success, the chosen
 * member record is written to the shared SpUtils store, result code 2 is set and the screen
 * closes. The countdown shares recLen, handler and countdownTask with the click handler, which
 * resets recLen before posting the first tick. Both network actions are skipped silently when
 * NetUtil reports no connection.
 */
package com.evletix.hdbeta.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyLoginActivity extends BaseActivity {
    @BindView(R.id.et_authCode)
    EditText etAuthCode;
    @BindView(R.id.btn_getAuthCode)
    Button btnGetAuthCode;
    @BindView(R.id.tv_phone)
    TextView tvPhoneNum;

    @Override
    public int getContentViewId() {
        return R.layout.activity_verify_login;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
        // An empty string is shown when no phone was saved. The text of this view is later sent as
        // the mobile parameter of both requests, so the stored value drives the code and login
        // calls.
        String phoneNum = SpUtils.getInstance().getString("login_phone", "");
        tvPhoneNum.setText(phoneNum);

    }

    private void initView() {
        setTitleText("身份验证");
    }

    @OnClick({R.id.btn_getAuthCode, R.id.btn_verify,})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getAuthCode:
                if (NetUtil.isNetworkConnected()) {
                    // The button is disabled and recLen is reset to 60 before the first tick is
                    // posted, so a second press during the countdown cannot start another chain of
                    // ticks. The timer starts before the request is sent and does not depend on
                    // its reply.
                    btnGetAuthCode.setEnabled(false);
                    recLen = 60;
                    handler.postDelayed(countdownTask, 1000);
                    getAuthCode();
                }
                break;
            case R.id.btn_verify:
                if (NetUtil.isNetworkConnected()) {
                    // The progress dialog shown here is closed by cancelDia in both onSuccess and
                    // onFailed of the login request.
                    showDia();
                    verifyLogin();
                }
                break;
        }
    }

    /**
     * Logs in with the shown phone and the SMS code from this device; the record of the stored venue
     * (or else the first) is stored as the login screens store one, and the screen answers 2.
     */
    private void verifyLogin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", tvPhoneNum.getText().toString());
        params.put("code", etAuthCode.getText().toString());
        // companyId is always the constant "1". venueId comes from the last saved venue and is an
        // empty string on a first login.
        params.put("companyId", "1");
        params.put("venueId", spUtils.getString("login_venueId", ""));
        params.put("deviceNumber", App.deviceID);
        OkHttpManager.postForm("https://memberapi.gym-club.example/v1/api-member/login", params, mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String data) {
                return data;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only code 1 counts as success; any other code shows the server's message and
                    // leaves the stored login untouched. If the body is not JSON, or has no "data"
                    // array, the JSONException is caught and only printed; the dialog is already
                    // closed and the screen stays open.
                    if (obj.optInt("code") == 1) {
                        JSONArray records = obj.getJSONArray("data");
                        // Starts from the first record as a fallback, and the loop replaces it
                        // with any record whose venueId equals the saved one, with the last match
                        // winning. Example: saved venue "7" and records with venues "3" and "7"
                        // selects the second; saved venue "9" keeps record 0. An empty array makes
                        // getJSONObject(0) throw, which the catch below absorbs.
                        JSONObject record = records.getJSONObject(0);
                        for (int i = 0; i < records.length(); i++) {
                            if (TextUtils.equals(spUtils.getString("login_venueId", ""), records.getJSONObject(i).optString("venueId"))) {
                                record = records.getJSONObject(i);
                            }
                        }
                        // These keys are read back by the shown code: member_account_id builds the
                        // feedback list query, login_phone fills this screen's phone view, and
                        // login_venueId is sent with the next login.
                        spUtils.put("member_account_id", record.optString("member_account_id"));
                        spUtils.put("login_phone", record.optString("mobile"));
                        spUtils.put("login_venueId", record.optString("venueId"));
                        spUtils.put("login_venueName", record.optString("venueName"));
                        spUtils.put("id", record.optString("id"));
                        spUtils.put("login_state", true);
                        // Result code 2 tells the caller the login succeeded; no Intent data is
                        // returned with it.
                        setResult(2);
                        finish();
                    } else {
                        UIUtils.showT(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // The default failure handling of OnResponse runs first, then the dialog is closed
                // so the screen can be used again.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    /**
     * Requests an SMS code for the displayed phone. Only code 1 is reported as sent; other codes
     * show the server's message. No onFailed override is given, so a failed request goes to the
     * default handling in OnResponse.
     */
    private void getAuthCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", tvPhoneNum.getText().toString());
        OkHttpManager.postForm("http://memberapi.club.example/v1/api-member/create-code", params, mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String data) {
                return data;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optInt("code") == 1) {
                        UIUtils.showT("发送成功");
                    } else {
                        UIUtils.showT(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Seconds left in the resend countdown. It is set to 60 on each code request and decremented
     * once per tick by countdownTask.
     */
    private int recLen = 60;   //改变他的值，就能实现定时器的效果
    Handler handler = new Handler();
    /**
     * Each run takes one second off, then either reschedules itself one second later or, at zero,
     * stops and re-enables the button. Trace: a press sets 60, the first tick after 1 s shows 59,
     * and after the 60th tick the button shows the resend text and is clickable again.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if (recLen == 0) {
                // The chain ends because this branch posts nothing new; removeCallbacks also drops
                // any copy still queued.
                handler.removeCallbacks(countdownTask);
                btnGetAuthCode.setText("重发验证码");
                btnGetAuthCode.setEnabled(true);
            } else {
                btnGetAuthCode.setText(recLen + "秒后重发");
                handler.postDelayed(this, 1000);
            }
        }
    };
}
