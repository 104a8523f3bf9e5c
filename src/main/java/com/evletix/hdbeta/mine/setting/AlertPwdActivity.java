/*
 * Resets the logged-in member's password. The stored phone number is shown, a code can be
 * requested for it, and the form posts the phone, code, old and new passwords and the account id.
 * Requesting a code disables its button and starts a 60-second countdown driven by handler and
 * countdownTask, which share the recLen counter; onDestroy stops the countdown.
 */
package com.evletix.hdbeta.mine.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  重置密码
 */

public class AlertPwdActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_authCode)
    EditText etAuthCode;
    @BindView(R.id.et_oldPwd)
    EditText etOldPwd;
    @BindView(R.id.et_newPwd)
    EditText etNewPwd;
    @BindView(R.id.btn_getAuthCode)
    Button btnGetAuthCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_alertpwd;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("重置密码");
        // The phone number is read from preferences and only displayed, so an empty stored value
        // makes the form fail validation.
        tvPhone.setText(SpUtils.getInstance().getString("login_phone", ""));

    }

    @OnClick({R.id.btn_getAuthCode, R.id.btn_complete})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getAuthCode:
                if (NetUtil.isNetworkConnected()) {
                    // Each tap resets recLen to 60 and schedules the first tick one second later.
                    // The countdown starts apart from the request, so the button stays locked for
                    // 60 seconds even if sending the code fails.
                    btnGetAuthCode.setEnabled(false);
                    recLen = 60;
                    handler.postDelayed(countdownTask, 1000);
                    getAuthCode();
                }
                break;
            case R.id.btn_complete:
                if (NetUtil.isNetworkConnected()) {
                    // Checks run in order and stop at the first failure: phone, code, old
                    // password, new password, then a new password length of at least 6 (5
                    // characters is rejected). Offline, the tap does nothing here.
                    if (StringUtil.isNullOrEmpty(tvPhone.getText().toString())) {
                        UIUtils.showT("手机号不能为空");
                    } else if (StringUtil.isNullOrEmpty(etAuthCode.getText().toString())) {
                        UIUtils.showT("验证码不能为空");
                    } else if (StringUtil.isNullOrEmpty(etOldPwd.getText().toString())) {
                        UIUtils.showT("旧密码不能为空");
                    } else if (StringUtil.isNullOrEmpty(etNewPwd.getText().toString())) {
                        UIUtils.showT("新密码不能为空");
                    } else if (etNewPwd.getText().length() < 6) {
                        UIUtils.showT("请输入6位以上的密码");
                    } else {
                        hideSoftInput(tvPhone);
                        completeAlert();
                    }
                }
                break;
        }
    }

    private void completeAlert() {
        showDia();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", tvPhone.getText().toString());
        params.put("password", etNewPwd.getText().toString());
        params.put("oldPassword", etOldPwd.getText().toString());
        params.put("code", etAuthCode.getText().toString());
        // Account id from spUtils, "" when not stored.
        params.put("account_id",spUtils.getString("member_account_id",""));
        OkHttpManager.postForm("https://memberapi.example/v1/api-member/reset-password", params, etAuthCode, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String str) {
                return str;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                try {
                    JSONObject object = new JSONObject(response);
                    // On code 1 the screen closes, but the server's message is shown in every
                    // case; a body without "message", or one that isn't JSON, throws
                    // JSONException, which is only printed.
                    if (object.optInt("code") == 1) {
                        finish();
                    }
                    UIUtils.showT(object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // Keeps the base failure handling and also closes the loading dialog opened in
                // completeAlert.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    /**
     * There is no onFailed override here, so failures get only the default handling from
     * OnResponse, and the countdown keeps running.
     */
    private void getAuthCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", tvPhone.getText().toString());
        OkHttpManager.postForm("http://memberapi.example/v1/api-member/create-code", params, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String str) {
                return str;
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("code") == 1) {
                        UIUtils.showT("发送成功");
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
     * Seconds left on the resend countdown; each code request sets it to 60, and each tick lowers
     * it by one.
     */
    private int recLen = 60;
    Handler handler = new Handler();
    /**
     * Each tick decrements first, so the label starts at "59秒后重发" and the button is re-enabled on
     * the 60th tick, about 60 seconds after the tap.
     */
    Runnable countdownTask = new Runnable() {
        public void run() {
            recLen--;   //减1
            if (recLen == 0) {
                // Nothing is re-posted on this path, so the removal only clears any other queued
                // copy.
                handler.removeCallbacks(countdownTask);
                btnGetAuthCode.setText("重发验证码");
                btnGetAuthCode.setEnabled(true);
            } else {
                btnGetAuthCode.setText(recLen + "秒后重发");
                //每隔1s循环执行run方法
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so the runnable doesn't touch the button after the activity is
        // destroyed.
        handler.removeCallbacks(countdownTask);
    }
}
