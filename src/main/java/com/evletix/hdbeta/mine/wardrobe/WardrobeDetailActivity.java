/*
 * Shows one rented cabinet's details, fetched by the memberCabinetId passed from
 * MyWardrobeActivity. initView stores the venuename extra in mVenueName first, so
 * showWardrobeDetail can fill the venue label when the response arrives. initData sends the
 * request only when the network is connected; otherwise the labels keep their layout text.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WardrobeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_wardrobeType)
    TextView tvWardrobeType;
    @BindView(R.id.tv_wardrobeNumber)
    TextView tvWardrobeNumber;
    @BindView(R.id.tv_rentDay)
    TextView tvRentDay;
    @BindView(R.id.tv_timeLimit)
    TextView tvTimeLimit;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_venue_name)
    TextView tvVenueName;

    /**
     * Taken from the Intent rather than the server response, and set before the request is sent.
     */
    private String mVenueName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_wardrobedetail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {

     if (NetUtil.isNetworkConnected()){

         getWardrobeDetail();


     }


    }

    private void getWardrobeDetail() {


        // The dialog is cancelled in both onSuccess and onFailed.
        showDia();

        // memberId is sent as an empty string; the cabinet is identified by memberCabinetId alone.
        String url = "http://memberapi.gym.example/v1/api-member/get-member-cabinet-info" + "?memberId=" + "" + "&memberCabinetId=" + getIntent().getStringExtra("MEMBERCABINETID");


        OkHttpManager.get(url, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {

                cancelDia();


                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // Code 1 means data holds the cabinet object; any other code shows the server
                    // message.
                    if (jsonObject.optInt("code") == 1) {

                        JSONObject data = jsonObject.optJSONObject("data");


                        showWardrobeDetail(data);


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
                cancelDia();
            }

        });


    }

    private void showWardrobeDetail(JSONObject jsonObject) {

        // cabinetModel is shown as the server sends it, without the 1/2/3 label mapping that
        // ConfirmWardrobeOrderActivity uses.
        tvWardrobeType.setText(jsonObject.optString("cabinetModel"));
        tvWardrobeNumber.setText(jsonObject.optString("cabinetNum"));
        // Rent days get a 天 suffix and the deposit a 元 suffix; missing keys still print the suffix
        // after an empty string.
        tvRentDay.setText(jsonObject.optString("cabinetDay") + "天");
        tvTimeLimit.setText(jsonObject.optString("end_rent"));
        tvCash.setText(jsonObject.optString("deposit") + "元");
        tvVenueName.setText(mVenueName);
    }

    private void initView() {

        setTitleText("柜子信息");
        mVenueName = getIntent().getStringExtra("venuename");


    }
}
