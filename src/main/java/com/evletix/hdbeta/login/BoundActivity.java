/*
 * Screen that offers two ways to bind a phone number: bind to an existing account or register a
 * new one by phone. Each button starts the matching screen for a result and forwards the TYPE and
 * OPENID extras this activity was started with. When a child returns result code 2, this screen
 * also returns 2 and closes, passing success back to its own caller.
 */
package com.evletix.hdbeta.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.regist.RegistActivity;
import com.evletix.hdbeta.utils.UIUtils;

/**
 * 绑定手机号
 */
public class BoundActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_bound;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("绑定手机号");
    }

    @OnClick({R.id.btn_hasRegist, R.id.btn_phoneRegist})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hasRegist://已注册
                Intent intent = new Intent(this, BoundPhoneActivity.class);
                // TYPE and OPENID are copied from this activity's own Intent, so the caller must
                // supply them for the bind request further down the chain.
                intent.putExtra("TYPE", UIUtils.getStr4Intent(this, "TYPE"));
                intent.putExtra("OPENID", UIUtils.getStr4Intent(this, "OPENID"));
                // Request code 1 is the only one onActivityResult checks, for both branches.
                this.startActivityForResult(intent, 1);
                break;
            case R.id.btn_phoneRegist://手机号注册
                Intent regist = new Intent(this, RegistActivity.class);
                // TAG 1 and the CANCHANGE int are passed only on the registration path; the
                // existing-account path sends just TYPE and OPENID.
                regist.putExtra("TAG", 1);
                regist.putExtra("TYPE", UIUtils.getStr4Intent(this, "TYPE"));
                regist.putExtra("OPENID", UIUtils.getStr4Intent(this, "OPENID"));
                regist.putExtra("CANCHANGE", UIUtils.getInt4Intent(this, "CANCHANGE"));
                this.startActivityForResult(regist, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, for example the user backing out, leaves this screen
        // open.
        if (requestCode == 1 && resultCode == 2) {//绑定成功
            setResult(2);
            finish();
        }
    }
}
