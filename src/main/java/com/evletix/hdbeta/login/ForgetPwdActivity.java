/*
 * Lets a user reset a password with a phone number, an SMS code and a new password. Clicks from
 * the bound buttons arrive in viewClick. The confirm branch checks the fields in order and, when
 * the network is up, reSetPwd posts the form and closes the screen if the server's code is 1. The
 * code button starts a 60-step countdown run by handler and countdownTask, which share recLen, and
 * then getAuthCode requests the code. A watcher on the password field shows the show/hide button
 * only while the field has text.
 */
package com.evletix.hdbeta.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.MatchRule;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_authCode)
    EditText etAuthCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_getAuthCode)
    Button btnGetAuthCode;
    @BindView(R.id.btn_showPwd)
    Button btnShowPwd;

    @Override
    public int getContentViewId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("忘记密码");
        // afterTextChanged runs after every edit, so the toggle button hides as soon as the field
        // is emptied and reappears on the first character typed.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etPwd.getText().toString().length() > 0) {
                    btnShowPwd.setVisibility(View.VISIBLE);
                } else {
                    btnShowPwd.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * One handler serves all three buttons, and the switch picks the branch by the clicked view's
     * id.
     */
    @OnClick({R.id.btn_confirmFind, R.id.btn_getAuthCode, R.id.btn_showPwd})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirmFind:
                // The checks run in order and stop at the first failure, each showing one toast:
                // empty phone, malformed phone, empty code, empty password, then length. A
                // 5-character password such as "abc12" passes the empty check and fails the length
                // check, while 6 or more characters pass.
                if (StringUtil.isNullOrEmpty(etPhone.getText().toString())) {
                    UIUtils.showT("手机号不能为空");
                } else if (!MatchRule.isMobileNO(etPhone.getText().toString())) {
                    UIUtils.showT("请输入正确的手机号");
                } else if (StringUtil.isNullOrEmpty(etAuthCode.getText().toString())) {
                    UIUtils.showT("验证码不能为空");
                } else if (StringUtil.isNullOrEmpty(etPwd.getText().toString())) {
                    UIUtils.showT("密码不能为空");
                } else if (etPwd.getText().length() < 6) {
                    UIUtils.showT("请输入6位以上的密码");

                } else {
                    // The keyboard is hidden before the request. When NetUtil reports no
                    // connection, nothing further happens on this click.
                    hideSoftInput(etPwd);
                    if (NetUtil.isNetworkConnected()) {
                        reSetPwd();
                    }
                }
                break;
            case R.id.btn_getAuthCode:
                // Only the phone format is checked before a code is requested, so the other fields
                // may still be empty.
                if (!MatchRule.isMobileNO(etPhone.getText().toString())) {
                    UIUtils.showT("请输入正确的手机号");
                } else {
                    if (NetUtil.isNetworkConnected()) {
                        // The button is disabled and recLen is reset to 60 before the first tick
                        // is queued one second later, so taps cannot start a second countdown
                        // while one runs. The countdown starts without waiting for the server's
                        // reply.
                        btnGetAuthCode.setEnabled(false);
                        recLen = 60;
                        handler.postDelayed(countdownTask, 1000);
                        getAuthCode();
                    }
                }
                break;
            case R.id.btn_showPwd://显示隐藏秘密键
                // The button's label holds the state: "显示" means the password is hidden now, so
                // the click reveals it and relabels the button, and any other label hides it
                // again.
                if (btnShowPwd.getText().equals("显示")) {
                    btnShowPwd.setText("隐藏");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    btnShowPwd.setText("显示");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // After the input type changes, the cursor is moved to the end so typing continues
                // after the existing text.
                etPwd.setSelection(etPwd.getText().length());
                break;
        }
    }

    /**
     * Sends mobile, password, code, a fixed company sign and the venue id stored under
     * login_venueId (empty string if none) as a form post. The dialog opened by showDia is closed
     * in both onSuccess and onFailed.
     */
    private void reSetPwd() {
        showDia();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", etPhone.getText().toString());
        paramsMap.put("password", etPwd.getText().toString());
        paramsMap.put("code", etAuthCode.getText().toString());
        paramsMap.put("companySign", "wayd");
        paramsMap.put("theVenueId", spUtils.getString("login_venueId", ""));
        OkHttpManager.postForm("https://memberapi.example/v1/api-member/retrieve-password", paramsMap, mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    UIUtils.showT(jsonObject.optString("message"));
                    // The server's message is always shown, but only code 1 closes the screen, so
                    // on other codes the user stays and can correct the input. A body that is not
                    // JSON is only logged.
                    if (jsonObject.optInt("code") == 1) {
                        ForgetPwdActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // The superclass handler runs first, then the dialog is closed.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    //发送验证码
    private int recLen = 60;
    /**
     * The no-argument Handler posts to the thread that builds the activity, so countdownTask can
     * update btnGetAuthCode. recLen, declared just above, is the seconds left and is shared
     * between viewClick and the task.
     */
    Handler handler = new Handler();
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each run decrements first, so from 60 the button shows 59 after one second. The 60th
            // run brings recLen to 0, restores the resend label and re-enables the button; every
            // earlier run reposts the task for one second later.
            recLen--;
            if (recLen == 0) {
                handler.removeCallbacks(countdownTask);
                btnGetAuthCode.setText("重发验证码");
                btnGetAuthCode.setEnabled(true);
            } else {
                btnGetAuthCode.setText(recLen + "秒后重发");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Posts only the mobile number, and the reply only shows a toast: a success text for code 1,
     * otherwise the server message. No onFailed override is given, so failures take OnResponse's
     * default handling and the countdown keeps running.
     */
    private void getAuthCode() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", etPhone.getText().toString());
        OkHttpManager.postForm("http://memberapi.example/v1/api-member/create-code", paramsMap, mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 1) {
                        UIUtils.showT("发送成功");
                    } else {
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the task does not run after the activity is destroyed.
        handler.removeCallbacks(countdownTask);
    }
}
