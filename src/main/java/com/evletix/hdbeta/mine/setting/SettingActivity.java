/*
 * Settings screen that shows or hides entries from stored flags and routes each tap to another
 * screen or action. The canBind flag is read once when the screen is built, and login_state is
 * re-read on every resume. Four entries open LoginActivity instead of their target while the user
 * is logged out. Clearing settings and logging out both confirm in a dialog, remove stored keys
 * and reset App.is_checkBindCard. The screen registers with EventBus when it is built, closes
 * itself on a matching login event, and unregisters in onDestroy.
 */
package com.evletix.hdbeta.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.SelectVeuneActivity;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.view.MAlertDialog;
import com.tencent.bugly.beta.Beta;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SettingActivity extends BaseActivity {

    /**
     * Filled in by SettingActivity_ViewBinding; these three are the only views whose visibility
     * this class changes.
     */
    @BindView(R.id.btn_logOut)
    Button btnLogOut;
    @BindView(R.id.ll_changeLoginVenue)
    LinearLayout llChangeLoginVenue;
    @BindView(R.id.ll_bindCard)
    LinearLayout llBindCard;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("设置");
        // This registration is what lets login() receive events; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        // canBind is read only here, so a change to it while the screen is open shows only after
        // the screen is recreated.
        if (SpUtils.getInstance().getBoolean("canBind", false)) {
            llBindCard.setVisibility(View.VISIBLE);
        } else {
            llBindCard.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from LoginActivity shows the log-out button and
        // the venue switch without recreating the screen; a missing key counts as logged out.
        if (!SpUtils.getInstance().getBoolean("login_state", false)) {
            btnLogOut.setVisibility(View.GONE);
            llChangeLoginVenue.setVisibility(View.GONE);
        } else {
            btnLogOut.setVisibility(View.VISIBLE);
            llChangeLoginVenue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All nine clickable ids come here. MyPro, bindCard, alertPwd and comAdvice first check
     * login_state and send a logged-out user to LoginActivity with the opening animation.
     */
    @OnClick({R.id.btn_logOut, R.id.ll_changeLoginVenue, R.id.ll_alertPwd, R.id.ll_clearData, R.id.ll_versionCheck, R.id.ll_aboutOur, R.id.ll_MyPro, R.id.ll_bindCard, R.id.ll_comAdvice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_changeLoginVenue:
                startActivity(new Intent(SettingActivity.this, ChangeLoginVenueActivity.class));

                break;
            case R.id.ll_MyPro:
                if (!SpUtils.getInstance().getBoolean("login_state", false)) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(SettingActivity.this, MyProListActivity.class));
                }
                break;
            case R.id.ll_bindCard:
                if (!SpUtils.getInstance().getBoolean("login_state", false)) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    // Started for a result with request code 1.
                    startActivityForResult(new Intent(SettingActivity.this, BindCardActivity.class), 1);
                }
                break;
            case R.id.ll_alertPwd:
                if (!SpUtils.getInstance().getBoolean("login_state", false)) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(SettingActivity.this, AlertPwdActivity.class));
                }
                break;
            case R.id.ll_comAdvice:
                if (!SpUtils.getInstance().getBoolean("login_state", false)) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(SettingActivity.this, ComAdviceActivity.class));
                }
                break;
            case R.id.ll_aboutOur:
                startActivity(new Intent(SettingActivity.this, AboutOurActivity.class));
                break;
            case R.id.ll_clearData:
                // Nothing is removed until the user confirms; cancelling only closes the dialog.
                MAlertDialog.show(SettingActivity.this, "小运动君的啰嗦提示!!!", false, "您确定要清除应用设置吗？", "确定", "取消", new MAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String v) {
                        // Removes nine stored keys, which include every key log-out removes. It
                        // then resets App.is_checkBindCard, closes this screen and opens
                        // SelectVeuneActivity.
                        spUtils.remove("id");
                        spUtils.remove("userName");
                        spUtils.remove("member_account_id");
                        spUtils.remove("pic");
                        spUtils.remove("login_state");
                        spUtils.remove("login_phone");
                        spUtils.remove("identity");
                        spUtils.remove("is_show_bindCard");
                        spUtils.remove("canBind");
                        App.is_checkBindCard = true;
                        SettingActivity.this.finish();
                        Intent intent = new Intent(SettingActivity.this, SelectVeuneActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }, true);

                break;
            case R.id.ll_versionCheck:
                // Hands the version check to the Beta upgrade library; no result comes back to
                // this class.
                Beta.checkUpgrade();
                break;
            case R.id.btn_logOut:
                MAlertDialog.show(this, "小运动君的啰嗦提示!!!", false, "确定要退出吗？", "确定", "取消", new MAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String v) {
                        // Log-out removes only id, pic, is_show_bindCard and login_state, so
                        // userName, member_account_id, login_phone, identity and canBind stay
                        // stored. The FINISHALL extra goes to LoginActivity, and this screen is
                        // not finished here.
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        intent.putExtra("FINISHALL", 1);
                        SpUtils.getInstance().remove("id");
                        SpUtils.getInstance().remove("pic");
                        SpUtils.getInstance().remove("is_show_bindCard");
                        SpUtils.getInstance().remove("login_state");
                        App.is_checkBindCard = true;
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_open, 0);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }, true);
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread, so finish() runs there. Only events of the
     * checked type close the screen, and only when their data is Boolean true; that type must
     * carry a non-null Boolean, or the cast and unboxing throw.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void login(EventMessage event) {
        if (event.getType() == 6710886) {
            boolean login_state = (Boolean) event.getData();
            if (login_state) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, EventBus would keep a reference to this destroyed activity and keep
        // delivering events to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
