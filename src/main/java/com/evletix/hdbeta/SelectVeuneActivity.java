/*
 * Lets the user pick a venue from a popup list that slides up from the bottom of the screen. On
 * start it builds the popup, the adapter and the shared list mData. If the network is up, it then
 * posts device statistics and fetches the venues, flattening them into mData. A tap on
 * tvSelectVenue opens the popup, capped at four rows tall. Picking a row saves that venue's id and
 * name through spUtils, opens MainActivity and finishes this screen.
 */
package com.evletix.hdbeta;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.regist.Adapter.SelectVenueAdapter;
import com.evletix.hdbeta.regist.bean.NewVenueBean;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectVeuneActivity extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    @BindView(R.id.tv_selectVenue)
    TextView tvSelectVenue;
    private PopupWindow popupWindow;
    private ListView lvVenue;
    private List<NewVenueBean> mData;
    private SelectVenueAdapter adapter;
    private String deviceNumber;

    @Override
    public int getContentViewId() {
        return R.layout.activity_selectvenue;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initPopwindow must run first because it creates mData and the adapter; the venue
        // response appends to the one and notifies the other, so the reverse order would fail on a
        // null list.
        initPopwindow();
        initData();
    }

    private void initData() {
        deviceNumber = App.deviceID;
        // Without a network neither request is sent, so mData stays empty and a tap on the venue
        // text only shows the no-data toast.
        if (NetUtil.isNetworkConnected()) {
            insertPhone();
            getVenueData();
        }
    }

    /**
     * Posts the device number, the stored member id (an empty string when none is stored) and
     * fixed values. The response is passed through and ignored, so its outcome never affects venue
     * loading.
     */
    private void insertPhone() {
        HashMap<String, String> map = new HashMap<>();
        map.put("theRequestPage", "0");
        map.put("deviceType", "1");
        map.put("deviceNumber", deviceNumber);
        map.put("memberId", spUtils.getString("id", ""));
        map.put("companySign", "wayd");

        OkHttpManager.postForm("https://memberapi.venueapp.example/v1/api-member/user-statics", map, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String response) {
            }
        });
    }

    /**
     * 获取会场数据
     */

    private void getVenueData() {
        // The loading dialog shown here is cancelled on both the success and the failure path
        // below.
        showDia();
        OkHttpManager.get("https://memberapi.venueapp.example/v1/api-venue/gain-com-about-data", tvSelectVenue, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String response) {
                // The dialog is cancelled before parsing, so a malformed body that throws
                // JSONException still closes it.
                cancelDia();
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    // "data" holds an array of organizations, each with a "theOrganization" array
                    // of venues. All venues are flattened into mData in order; an entry without
                    // that array adds none. A missing or empty "data" leaves the list unchanged.
                    String data = object.optString("data");
                    if (!StringUtil.isNullOrEmpty(data)) {
                        JSONArray organization = new JSONArray(data);
                        // For example, data
                        // [{"theOrganization":[{a},{b}]},{"theOrganization":[{c}]}] appends three
                        // venues to mData in the order a, b, c.
                        for (int i = 0; i < organization.length(); i++) {
                            JSONObject org = organization.optJSONObject(i);
                            JSONArray theOrganization = org == null ? null : org.optJSONArray("theOrganization");
                            for (int j = 0; theOrganization != null && j < theOrganization.length(); j++) {
                                NewVenueBean venue = new NewVenueBean();
                                // optString yields an empty string for a missing key, so a venue
                                // lacking id, name or pid is still added with empty fields.
                                venue.setId(theOrganization.optJSONObject(j).optString("id"));
                                venue.setName(theOrganization.optJSONObject(j).optString("name"));
                                venue.setPid(theOrganization.optJSONObject(j).optString("pid"));

                                mData.add(venue);
                            }
                        }
                        // The adapter is refreshed once after all venues are appended. mData is
                        // only appended to here, never cleared.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });

    }

    /**
     * 初始化弹出框
     */
    private void initPopwindow() {
        // Builds the popup content once; it is reused for every later tap on the venue text.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mLayoutInflater.inflate(R.layout.popup_selectvenue, null);
        // The content view is made focusable so that it receives the key events handled by the
        // listener below.
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);

        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable, together with the background drawable set below, lets
        // a touch outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);

        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back dismisses the popup and consumes the event; every other key returns false and
        // passes on.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isConsumed = false;

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    isConsumed = true;
                }
                return isConsumed;
            }
        });

        lvVenue = mView.findViewById(R.id.lv_cardlist);
        // The adapter holds this same list, so adding to mData and then calling
        // notifyDataSetChanged shows the new rows.
        mData = new ArrayList<>();
        adapter = new SelectVenueAdapter(this, mData);
        lvVenue.setAdapter(adapter);
        lvVenue.setOnItemClickListener(this);
        //设置弹出框的动画
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);
    }

    @OnClick(R.id.tv_selectVenue)
    public void viewClick() {
        // With an empty list no popup is shown, only a toast.
        if (mData.size() > 0) {
            setBackgroundAlpha(1.0f);
            // With four or more venues the list height is fixed to four rows measured from the
            // first row plus the divider. For example, a 120 px row and a 1 px divider give 484
            // px, and the remaining rows scroll. With fewer rows the list keeps its layout height.
            if (mData.size() >= 4) {
                View listItem = adapter.getView(0, null, lvVenue);
                // measure(0, 0) passes UNSPECIFIED specs, so the row is measured at its natural
                // height.
                listItem.measure(0, 0);
                int height = (listItem.getMeasuredHeight() + lvVenue.getDividerHeight()) * 4; //注意listView有divdier
                lvVenue.getLayoutParams().height = height;

                ViewGroup.LayoutParams lp = lvVenue.getLayoutParams();
                lp.height = height;
                lvVenue.setLayoutParams(lp);
            }
            // The popup is anchored to the bottom of the window that holds tvSelectVenue.
            popupWindow.showAtLocation(tvSelectVenue, Gravity.BOTTOM, 0, 0);
        } else {
            UIUtils.showT("暂无数据");
        }
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    /**
     * 内部控制屏幕透明度的方法
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing triggers onDismiss, which resets the window alpha.
        popupWindow.dismiss();
        // The selection is saved before MainActivity starts, so it is already stored when that
        // screen opens; finish keeps Back from returning here.
        spUtils.put("login_venueId", mData.get(position).getId());
        spUtils.put("login_venueName", mData.get(position).getName());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps the popup window from staying attached to a destroyed
        // activity.
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
