/*
 * Builds the "mine" tab: on each resume it reads the stored login_state flag to show either the
 * login row or the member-info row, and when logged in it fetches the member record and shows
 * nickname and head portrait. Every tap on the listed entries goes through viewClick, which routes
 * most entries to the login screen first when the user is not logged in. Invite opens a share
 * panel with per-platform content, and results coming back from the message screen refresh the
 * name or portrait from values kept in SpUtils. The view fields are filled by
 * MineFragment_ViewBinding before any of this runs.
 */
package com.evletix.hdbeta.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseFragment;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.mine.card.MemberCardActivity;
import com.evletix.hdbeta.mine.course.MyCourseActivity;
import com.evletix.hdbeta.mine.leave.LeaveActivity;
import com.evletix.hdbeta.mine.order.OrdersActivity;
import com.evletix.hdbeta.mine.record.MyRecordActivity;
import com.evletix.hdbeta.mine.setting.ChangeLoginVenueActivity;
import com.evletix.hdbeta.mine.setting.SettingActivity;
import com.evletix.hdbeta.mine.wardrobe.MyWardrobeActivity;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_toolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_headPortrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * rlLogin and llMsg are never visible together: onResume always shows one and hides the other
     * based on login_state.
     */
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.ll_myMsg)
    LinearLayout llMsg;


    /**
     * Assigned in initView; onResume, viewClick and showData all read it, so they depend on
     * initView having run first.
     */
    SpUtils spUtils;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        tvToolbarTitle.setText("我的");
        // Holds the same store that getMyMsg, showData and getMyPhoto later read
        // "member_account_id", "userName" and "pic" from.
        spUtils = SpUtils.getInstance();
    }

    /**
     * Rechecks login state every time the fragment comes back, so returning from the login screen
     * flips the header without recreating the fragment; a missing flag counts as logged out, and
     * only the logged-in branch calls getMyMsg.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!spUtils.getBoolean("login_state", false)) {
            rlLogin.setVisibility(View.VISIBLE);
            llMsg.setVisibility(View.GONE);
        } else {
            rlLogin.setVisibility(View.GONE);
            llMsg.setVisibility(View.VISIBLE);

            getMyMsg();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Plain factory with no arguments; the fragment needs no Bundle to work.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Handles all twelve clickable ids wired by the binding class; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.rl_login, R.id.ll_record, R.id.ll_wardrobe, R.id.ll_changeVenue, R.id.ll_buyPrivateClass, R.id.ll_memberCard, R.id.ll_myOrders, R.id.ll_Leave, R.id.ll_setting, R.id.ll_myMsg, R.id.ll_QRCode, R.id.ll_invite})
    public void viewClick(View view) {
        switch (view.getId()) {
            // The login row itself always opens the login screen with the open animation, with no
            // state check, since it is only shown when logged out.
            case R.id.rl_login:
                startActivity(new Intent(activity, LoginActivity.class));
                activity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.ll_wardrobe:
                if (!spUtils.getBoolean("login_state", false)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(activity, MyWardrobeActivity.class));
                }
                break;
            // Changing venue and settings open regardless of login state, unlike the guarded
            // entries.
            case R.id.ll_changeVenue:
                startActivity(new Intent(activity, ChangeLoginVenueActivity.class));
                break;
            case R.id.ll_buyPrivateClass:
                if (!spUtils.getBoolean("login_state", false)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(activity, MyCourseActivity.class));
                }
                break;
            case R.id.ll_memberCard:
                if (!spUtils.getBoolean("login_state", false)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(activity, MemberCardActivity.class));
                }
                break;
            case R.id.ll_myOrders:
                if (!spUtils.getBoolean("login_state", false)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(activity, OrdersActivity.class));
                }
                break;
            case R.id.ll_setting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.ll_Leave:
                if (!spUtils.getBoolean("login_state", false)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(activity, LeaveActivity.class));
                }
                break;
            case R.id.ll_record:
                if (!spUtils.getBoolean("login_state", false)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(activity, MyRecordActivity.class));
                }
                break;
            // Request code 1 is what onActivityResult matches to refresh the name or portrait
            // after the message screen returns.
            case R.id.ll_myMsg:
                startActivityForResult(new Intent(activity, MyMessageActivity.class), 1);
                break;
            case R.id.ll_QRCode:
                if (!spUtils.getBoolean("login_state", false)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    startActivity(new Intent(activity, ErWeiCodeActivity.class));
                }
                break;

            // Invite follows the same guard as the other entries: logged-out users get the login
            // screen instead of the share panel.
            case R.id.ll_invite:
                if (!spUtils.getBoolean("login_state", false)) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    showShareInvite();
                }
                break;
        }
    }

    /**
     * Configures a one-key share panel and shows it on the hosting activity; content is filled per
     * platform at share time by the customize callback.
     */
    private void showShareInvite() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Only the two WeChat platform names get a title, link, web-page share type and launcher
        // icon; any other platform keeps the panel's defaults.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle("我分享了我爱运动下载链接，赶快打开链接分享吧~");//分享标题
                    paramsToShare.setUrl("http://download.fitness-app.example/app-download/index");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    // Casts the launcher icon drawable to BitmapDrawable to get the bitmap; this
                    // relies on the mipmap resolving to a bitmap drawable.
                    paramsToShare.setImageData(((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_launcher)).getBitmap());
                } else if ("Wechat".equals(platform.getName())) {
                    // For plain Wechat the title comes from the share string resource and the
                    // invite sentence becomes the body text, whereas Moments uses that sentence as
                    // the title.
                    paramsToShare.setTitle(getString(R.string.share));//分享标题
                    paramsToShare.setText("我分享了我爱运动下载链接，赶快打开链接分享吧~");
                    paramsToShare.setUrl("http://download.fitness-app.example/app-download/index");
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setImageData(((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_launcher)).getBitmap());
                }
            }
        });
        // Each outcome posts its toast through runOnUiThread so it is shown on the UI thread
        // whichever thread the share SDK reports from; getActivity() must still be non-null when
        // the callback arrives.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),"分享成功",Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "您取消了分享", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
// 启动分享GUI
        oks.show(getActivity());

    }

    /**
     * 获取个人信息
     */
    private void getMyMsg() {
        // Appends the stored member account id to the query; if none is stored the id is empty.
        // ivHeadPortrait is passed along with the callback to OkHttpManager.get.
        OkHttpManager.get("http://memberapi.fitness-app.example/v1/api-member/get-member-one?accountId=" + spUtils.getString("member_account_id", ""), ivHeadPortrait, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                // Returns the body unchanged, so onSuccess receives the raw JSON text.
                return result;
            }

            @Override
            public void onSuccess(String response) {

                //获取到我的信息的集合
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 1 counts as success; for example code 0 shows the server's message
                    // field as a toast and leaves the header as it was.
                    if (jsonObject.optInt("code") == 1) {
                        String data = jsonObject.optString("data");
                        // An empty or missing data field skips showData, so the previous name and
                        // portrait stay on screen.
                        if (!StringUtil.isNullOrEmpty(data)) {

                            showData(data);
                        }
                    } else {
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON, either here or inside showData, is only printed; nothing on
                    // screen changes.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示昵称和头像，并保存到本地
     */
    private void showData(String data) throws JSONException {


        // Parses the member object and updates the header, caching nickname and pic so
        // onActivityResult can restore them later without a network call.
        JSONObject member = new JSONObject(data);

        // An empty nickname shows the placeholder text but does not overwrite "userName", so a
        // previously saved name stays in the store.
        if (!StringUtil.isNullOrEmpty(member.optString("nickname"))) {
            tvName.setText(member.optString("nickname"));
            spUtils.put("userName", member.optString("nickname"));
        } else {
            tvName.setText("暂无数据");
        }

        // pic is saved even when empty, replacing any earlier value; the portrait load then uses
        // the same string.
        spUtils.put("pic", member.optString("pic"));
        //加载头像
        GlideUtils.GuideCircleImageView(activity, member.optString("pic"), ivHeadPortrait);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the message screen is handled: result code 2 reloads the
        // portrait from the stored "pic", result code 3 sets the name from the stored "userName";
        // any other code does nothing.
        if (requestCode == 1 && resultCode == 2) {
            //个人头像
            getMyPhoto();

        } else if (requestCode == 1 && resultCode == 3) {
            tvName.setText(spUtils.getString("userName", ""));
        }
    }

    /**
     * Reads the portrait URL from the store rather than the network, so it shows whatever the
     * message screen or showData last saved.
     */
    private void getMyPhoto() {
        GlideUtils.GuideCircleImageView(activity, spUtils.getString("pic", ""), ivHeadPortrait);
    }
}
