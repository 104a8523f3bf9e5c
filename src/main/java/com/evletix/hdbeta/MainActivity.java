/*
 * Home screen with a five-tab bottom bar. Each tab selection runs changeFragment, which swaps the
 * visible fragment in one transaction and repaints every tab; fragments are added the first time
 * their tab is chosen and afterwards only shown or hidden. On resume it may ask the server about
 * binding a member card and show a dialog, sharing App.is_checkBindCard with that dialog.
 * Selecting tabs with a stored phone also verifies the login, and back must be pressed twice
 * within two seconds to exit.
 */
package com.evletix.hdbeta;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.leagueclass.LeagueClassFragment;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.message.MessageFragment;
import com.evletix.hdbeta.mine.MineFragment;
import com.evletix.hdbeta.mine.setting.BindCardActivity;
import com.evletix.hdbeta.privatelessons.PrivateClassFragment;
import com.evletix.hdbeta.scan.ScanCodeActivity;
import com.evletix.hdbeta.utils.ActivityStack;
import com.evletix.hdbeta.utils.DensityUtil;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private Fragment[] mFragmensts;
    @BindView(R.id.bottom_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.ll_scan)
    LinearLayout mLLScan;
    private FragmentManager fragmentManager;
    /**
     * Each of these four stays null until its tab is first selected and then holds the instance
     * added to home_container; hideAllFragment relies on null meaning not yet added.
     */
    private LeagueClassFragment leagueClassFragment;
    private PrivateClassFragment privateClassFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    /**
     * Built once by showBindCard and reused by later checks.
     */
    private AlertDialog dialog;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long mExitTime = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        // Filled before initView, because adding the first tab selects it and onTabItemSelected
        // reads this array.
        mFragmensts = DataGenerator.getFragments();
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        // Attached before the tabs are added: adding the first tab to the empty layout selects it,
        // calling changeFragment(0) while only that tab exists, so the later tabs keep the icons
        // from getTabView.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A logged-out tap on tab 3 opened the login screen and left every fragment
                // hidden, so tapping it again shows the messages or opens the login again.
                if (tab.getPosition() == 3) {
                    changeFragment(tab.getPosition());
                }
            }
        });
        for (int i = 0; i < 5; i++) {
            TabLayout.Tab newTab = mTabLayout.newTab().setCustomView(DataGenerator.getTabView(MainActivity.this, i));
            mTabLayout.addTab(newTab);
        }
        mLLScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning needs a login; without one the login screen opens with the same
                // transition.
                if (spUtils.getBoolean("login_state", false)) {
                    Intent scan = new Intent(MainActivity.this, ScanCodeActivity.class);
                    startActivity(scan);
                    overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, 0);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats on every resume while the flag is true and login_state is set; answering or
        // dismissing the check clears the flag.
        if (App.is_checkBindCard && spUtils.getBoolean("login_state", false)) {
            checkBindCard();
        }
    }

    private void checkBindCard() {
        String accountId = SpUtils.getInstance().getString("member_account_id", "");
        OkHttpManager.get("https://api.example/v1/api-member/is-member-card?accountId=" + accountId, mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Code 1 stores canBind false and stops further checks; code 0 stores canBind
                    // true and shows the dialog unless is_show_bindCard is false; any other code
                    // stops checks and shows the server's message.
                    if (jsonObject.optInt("code") == 1) {
                        SpUtils.getInstance().put("canBind", false);
                        App.is_checkBindCard = false;
                    } else if(jsonObject.optInt("code") == 0){
                        SpUtils.getInstance().put("canBind", true);
                        boolean is_show = SpUtils.getInstance().getBoolean("is_show_bindCard", true);
                        if (is_show) {
                            if (null != dialog) {
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            } else {
                                showBindCard();
                            }
                        }
                    }else{
                        SpUtils.getInstance().put("canBind", false);
                        App.is_checkBindCard = false;
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // The flag is left unchanged here too, so a failed check repeats on the next
                // resume.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    private void showBindCard() {
        View view = View.inflate(MainActivity.this, R.layout.view_bind_card, null);
        CheckBox cb_hint = view.findViewById(R.id.cb_hint);
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button confirm = view.findViewById(R.id.btn_confirm);
        dialog = new AlertDialog.Builder(this, R.style.myDialog).create();
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Set after show() so the custom view replaces the layout AlertDialog installs when first
        // shown.
        dialog.setContentView(view);
        // Three quarters of the screen width with integer division first: a width of 1080 gives
        // 1080 / 4 * 3 = 810.
        dialog.getWindow().setLayout(DensityUtil.getWidth(this) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(this);
        // Checking the box persists is_show_bindCard as false, which checkBindCard reads before
        // showing the dialog, and clears the in-memory flag; unchecking restores both.
        cb_hint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SpUtils.getInstance().put("is_show_bindCard", false);
                    App.is_checkBindCard = false;
                } else {
                    SpUtils.getInstance().put("is_show_bindCard", true);
                    App.is_checkBindCard = true;
                }
            }
        });
        confirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Both buttons dismiss the dialog and clear App.is_checkBindCard so onResume stops asking;
        // only confirm opens BindCardActivity.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                App.is_checkBindCard = false;
                break;
            case R.id.btn_confirm:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                App.is_checkBindCard = false;
                Intent intent = new Intent(MainActivity.this, BindCardActivity.class);
                startActivity(intent);

                break;
        }
    }

    private void changeFragment(int position) {
        onTabItemSelected(position);
        // Repaints every tab: the selected one gets its pressed icon and primary color, the rest
        // the normal icon and grey text. getCustomView is never null because initView gave each
        // tab a custom view.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            View customView = tabAt.getCustomView();
            ImageView img = customView.findViewById(R.id.tab_content_image);
            TextView tv = customView.findViewById(R.id.tab_content_text);
            if (i == position) {
                img.setImageResource(DataGenerator.mTabResPressed[i]);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                img.setImageResource(DataGenerator.mTabRes[i]);
                tv.setTextColor(getResources().getColor(R.color.color_wordgrey));
            }
        }
    }

    private void onTabItemSelected(int position) {
        // One transaction hides every added fragment and then adds or shows the chosen one, so at
        // most one is visible after the commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragment(transaction);
        // Position 2 has no case, so choosing it leaves every fragment hidden.
        switch (position) {
            case 0:
                if (leagueClassFragment == null) {
                    leagueClassFragment = (LeagueClassFragment) mFragmensts[0];
                    transaction.add(R.id.home_container, leagueClassFragment);
                } else {
                    transaction.show(leagueClassFragment);
                }
                // The server login check runs on every selection of this tab while a phone is
                // stored, not only the first.
                String loginPhone = SpUtils.getInstance().getString("login_phone", "");
                if (!StringUtil.isNullOrEmpty(loginPhone)) {
                    getPhoneOnlyData();
                }
                break;
            case 1:
                if (privateClassFragment == null) {
                    privateClassFragment = (PrivateClassFragment) mFragmensts[1];
                    transaction.add(R.id.home_container, privateClassFragment);
                } else {
                    transaction.show(privateClassFragment);
                }
                String loginPhone1 = SpUtils.getInstance().getString("login_phone", "");
                if (!StringUtil.isNullOrEmpty(loginPhone1)) {
                    getPhoneOnlyData();
                }
                break;
            case 3:
                // When logged out nothing is added or shown and the login screen opens; the phone
                // check below still runs if a phone is stored.
                boolean is_login = spUtils.getBoolean("login_state", false);
                if (!is_login) {
                    Intent login = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(login);
                    overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    if (messageFragment == null) {
                        messageFragment = (MessageFragment) mFragmensts[3];
                        transaction.add(R.id.home_container, messageFragment);
                    } else {
                        transaction.show(messageFragment);
                    }
                }
                String loginPhone3 = SpUtils.getInstance().getString("login_phone", "");
                if (!StringUtil.isNullOrEmpty(loginPhone3)) {
                    getPhoneOnlyData();
                }
                break;
            case 4:
                if (mineFragment == null) {
                    mineFragment = (MineFragment) mFragmensts[4];
                    transaction.add(R.id.home_container, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                String loginPhone4 = SpUtils.getInstance().getString("login_phone", "");
                if (!StringUtil.isNullOrEmpty(loginPhone4)) {
                    getPhoneOnlyData();
                }
                break;
            default:
                break;
        }
        // Commits even after the activity's state has been saved, where commit() would throw; such
        // a change can be lost on recreation.
        transaction.commitAllowingStateLoss();
    }

    @SuppressWarnings("all")
    private void hideAllFragment(FragmentTransaction transaction) {
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (leagueClassFragment != null) {
            transaction.hide(leagueClassFragment);
        }
        if (privateClassFragment != null) {
            transaction.hide(privateClassFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
    }

    public void getPhoneOnlyData() {
        String mobile = SpUtils.getInstance().getString("login_phone", "");
        // Sends the stored phone and App.deviceID. Only code 0 acts: an error dialog whose confirm
        // removes the stored picture and login state and opens login with FINISHALL set to 1.
        OkHttpManager.get("https://api.example/v1/api-member/verify-login-status?mobile=" + mobile + "&deviceNumber=" + App.deviceID, this, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if(code == 0){
                        MAlertDialog.showError(MainActivity.this, new MAlertDialog.OnConfirmListener() {
                            @Override
                            public void onConfirmClick(String word) {
                                Intent login = new Intent(MainActivity.this, LoginActivity.class);
                                login.putExtra("FINISHALL", 1);
                                spUtils.remove("pic");
                                spUtils.remove("login_state");
                                startActivity(login);
                                overridePendingTransition(R.anim.activity_open, 0);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms with mExitTime 0 shows the hint and stores 10,000; a
            // second press at 11,500 is 1,500 ms later, within 2,000, so the app exits.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                UIUtils.showT("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityStack.get().exit();
            }
            // Back is always consumed here, so the default back handling never finishes the
            // activity.
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventComming(EventMessage msg) {
        // Type 6710886 with data true moves to the first tab; the data must be a Boolean or the
        // cast throws. changeFragment is called directly because select() on an already selected
        // tab 0 only reaches onTabReselected, which ignores position 0.
        switch (msg.getType()) {
            case 6710886:
                if ((Boolean) msg.getData()) {
                    changeFragment(0);
                    mTabLayout.getTabAt(0).select();
                }
                break;
            default:

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
