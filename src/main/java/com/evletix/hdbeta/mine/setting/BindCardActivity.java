/*
 * Binds a membership card for the current member: the user picks an ID document type, enters the
 * ID and card numbers, and these are posted with member details from SpUtils. The type picker is a
 * popup list, and choosing row n stores n+1 in type, which bindCard sends. When the response has
 * code 1, the login state is set to false, LoginActivity is opened, App.is_checkBindCard is set,
 * event 6710886 is posted with true, and the activity finishes.
 */
package com.evletix.hdbeta.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.App;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.mine.adapter.IDCardTypeAdapter;
import com.evletix.hdbeta.utils.DensityUtil;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.popup.CommonPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.et_cardNumber)
    EditText etCardNumber;
    private CommonPopupWindow popupWindow;
    @BindView(R.id.tv_cardType)
    TextView tvCardType;
    @BindView(R.id.et_idNumber)
    EditText etIdNumber;
    /**
     * Code of the selected document type. It defaults to "1", matching the first IDCardType entry,
     * so a value is sent even if the picker is never opened.
     */
    private String type = "1";
    /**
     * Display names of the document types. Order matters because position p is sent as type p+1;
     * for example, the third entry sends "3".
     */
    private List<String> IDCardType = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_bindcard;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("绑定会员卡");
        IDCardType.add("身份证");
        IDCardType.add("居住证");
        IDCardType.add("签证");
        IDCardType.add("护照");
        IDCardType.add("户口本");
        IDCardType.add("军人证");
    }

    @OnClick({R.id.tv_cardType, R.id.btn_bind})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cardType:
                // A tap while the popup is already showing is ignored, so only one popup is open
                // at a time.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                // The popup is two thirds of the screen width and wraps its content in height.
                // Passing this activity as the ViewInterface lets getChildView fill the popup's
                // list.
                popupWindow = new CommonPopupWindow.Builder(this)
                        .setView(R.layout.popup_list)
                        .setWidthAndHeight(DensityUtil.getWidth(this) / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setAnimationStyle(R.style.AnimDown)
                        .setViewOnclickListener(this)
                        .setOutsideTouchable(true)
                        .create();
                popupWindow.showAsDropDown(tvCardType);
                break;
            case R.id.btn_bind:
                // The fields are checked in the order type, ID number, card number, and only the
                // first empty one gets a toast.
                if (!StringUtil.isNullOrEmpty(tvCardType.getText().toString())) {
                    if (!StringUtil.isNullOrEmpty(etIdNumber.getText().toString())) {
                        if (!StringUtil.isNullOrEmpty(etCardNumber.getText().toString())) {
                            // With no connection the tap does nothing visible: no dialog and no
                            // toast.
                            if (NetUtil.isNetworkConnected()) {
                                showDia();
                                hideSoftInput(etCardNumber);
                                bindCard();
                            }
                        } else {
                            UIUtils.showT("卡号不能为空");
                        }
                    } else {
                        UIUtils.showT("证件号不能为空");
                    }
                } else {
                    UIUtils.showT("证件类别不能为空");
                }


                break;
            default:
                break;
        }
    }

    private void bindCard() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cardNumber", etCardNumber.getText().toString());
        // Member id, account id, phone and venue id are read from SpUtils, and any key that is not
        // stored is sent as an empty string.
        map.put("memberId", SpUtils.getInstance().getString("id", ""));
        map.put("accountId", SpUtils.getInstance().getString("member_account_id", ""));
        map.put("mobile", SpUtils.getInstance().getString("login_phone", ""));
        map.put("source", "1");
        map.put("venueId", SpUtils.getInstance().getString("login_venueId", ""));
        map.put("type", type);
        map.put("id_card", etIdNumber.getText().toString());
        String url = "https://memberapi.example/v1/api-member/set-bind-member-card";

        OkHttpManager.postForm(url, map, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();

                try {
                    JSONObject object = new JSONObject(result);
                    // The server message is shown as a toast for every response that parses,
                    // whether the code is 1 or not.
                    if (object.optInt("code") == 1) {
                        // The user is marked as logged out and sent to a fresh login with
                        // CANCHANGE set to 1. Event 6710886 with true also makes subscribers such
                        // as ChangeLoginVenueActivity finish.
                        SpUtils.getInstance().put("login_state", false);
                        Intent intent = new Intent(BindCardActivity.this, LoginActivity.class);
                        intent.putExtra("CANCHANGE", 1);
                        startActivity(intent);
                        App.is_checkBindCard = true;
                        finish();
                        EventBus.getDefault().post(new EventMessage<>(6710886, true));
                        overridePendingTransition(R.anim.activity_open, 0);
                    }
                    UIUtils.showT(object.optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                // A failure only closes the dialog, so the form keeps its input for another try.
                cancelDia();

            }
        });

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only R.layout.popup_list is handled; any other layout id is ignored.
        switch (layoutResId) {
            case R.layout.popup_list:
                RecyclerView popupList = view.findViewById(R.id.pop_list);
                popupList.setLayoutManager(new LinearLayoutManager(this));
                IDCardTypeAdapter adapter = new IDCardTypeAdapter(IDCardType);
                popupList.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position + 1 is added as integers before the string concatenation, so
                        // position 0 gives "1" and position 5 gives "6".
                        type = position + 1 + "";
                        tvCardType.setText(IDCardType.get(position));
                        // Dismissing clears isShowing, so the next tap on the type field can build
                        // a new popup.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
