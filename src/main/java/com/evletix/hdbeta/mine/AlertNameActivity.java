/*
 * Lets the member edit their name. The toolbar menu view rejects an empty field, hides the
 * keyboard and, when a network is connected, posts the stored account id and the new name to the
 * update endpoint. A response with code 1 saves the name under the userName preference, returns
 * result code 2 to the caller and closes the screen; any other code shows the server's message.
 */
package com.evletix.hdbeta.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改姓名页面
 *
 */

public class AlertNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_alertname;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("修改昵称");
        tvToolbarMenu.setText("保存");
        // The menu view is made visible only here; its clicks reach viewClick through the
        // generated binding.
        tvToolbarMenu.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_toolbarMenu})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toolbarMenu:
                // Stops before any dialog or request when the field is empty and shows a toast
                // instead.
                if (StringUtil.isNullOrEmpty(etName.getText().toString())) {
                    UIUtils.showT("昵称不能为空");
                    return;
                }
                hideSoftInput(etName);
                // With no connection, no request is sent from here.
                if (NetUtil.isNetworkConnected()) {
                    alertName();
                }
                break;
        }
    }

    private void alertName() {
        showDia();
        HashMap<String, String> params = new HashMap<>();
        // The account id is read from saved preferences; an empty string is sent if none was
        // stored.
        params.put("account_id", spUtils.getString("member_account_id", ""));
        params.put("name", etName.getText().toString());
        OkHttpManager.postForm("http://memberapi.gym.example/v1/api-member/update-member-detail", params, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        // Reads the EditText again rather than reusing the sent value, so it saves
                        // whatever the field holds when the response arrives.
                        spUtils.put("userName", etName.getText().toString());
                        // Result code 2 tells the activity that started this screen for a result
                        // that the name was saved.
                        setResult(2);
                        finish();
                    } else {
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                // Failure also closes the progress dialog, so it does not stay open after an
                // error.
                cancelDia();
            }
        });
    }
}
