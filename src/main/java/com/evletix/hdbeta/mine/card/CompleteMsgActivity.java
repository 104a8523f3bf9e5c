/*
 * Collects a member's name, gender and ID card number, prefills them from the server, checks them,
 * and posts them to one of two endpoints. initAllMembersView runs initView first, which reads the
 * "login" extra and fills the gender spinner, then initData, which fetches the stored profile into
 * the fields. The commit button checks the input, then calls commitData when loign is 0 and
 * loginComitData otherwise. The gender field is shared state: the spinner listener and the prefill
 * write it, and both requests read it. loginComitData stores the returned member id under "id",
 * which is the key commitData sends.
 */
package com.evletix.hdbeta.mine.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善信息
 */
public class CompleteMsgActivity extends BaseActivity implements AdapterView.OnItemSelectedListener{


    @BindView(R.id.ll_venueName)
    LinearLayout llVenueName;
    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R.id.tv_venueName)
    TextView tvVenue;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.spiner_gender)
    Spinner spinnerGender;
    @BindView(R.id.et_card)
    EditText etCard;

    /**
     * Server code for the sex field: 1 for the first spinner entry, 2 for the second. It stays 1
     * until the spinner or the prefill changes it.
     */
    private int gender = 1;//默认男1
    /**
     * Copied from the "login" extra in initView, default 0. A value of 1 shows the phone and venue
     * rows; in viewClick, 0 selects commitData and any other value selects loginComitData.
     */
    private int loign;//是否登录激活进入

    @Override
    public int getContentViewId() {
        return R.layout.activity_completemsg;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView runs first so the spinner already has its two entries when the prefill selects
        // one.
        initView();
        initData();
    }

    private void initData() {
        // Without a connection nothing is fetched, so the fields stay empty and gender stays at
        // its default of 1.
        if (NetUtil.isNetworkConnected()){
            String id = spUtils.getString("member_account_id","");
            String url = "https://memberapi.gym.example/v1/api-member-card/search-member-message?accountId="+id;
            OkHttpManager.get(url, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
                @Override
                public String analyseResult(String response) {
                    return response;
                }

                @Override
                public void onSuccess(String response) {
                    cancelDia();
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        // optString returns an empty string when "data" is missing, so the fields
                        // are filled only when the server returned a profile object.
                        if (!StringUtil.isNullOrEmpty(data)){
                           JSONObject dataObj = new JSONObject(data);

                            if (!StringUtil.isNullOrEmpty(dataObj.optString("name"))){
                                etName.setText(dataObj.optString("name"));
                                etName.setSelection(etName.length());
                            }
                            if (!StringUtil.isNullOrEmpty(dataObj.optString("sex"))){
                                // Maps the server code to a spinner index. For example, "2"
                                // selects index 1 and sets gender to 2; any other code leaves both
                                // unchanged.
                                if (dataObj.optString("sex").equals("1")) {
                                    spinnerGender.setSelection(0);
                                    gender = 1;
                                } else if (dataObj.optString("sex").equals("2")){
                                    spinnerGender.setSelection(1);
                                    gender = 2;
                                }
                            }
                            if (!StringUtil.isNullOrEmpty(dataObj.optString("id_card"))){
                                etCard.setText(dataObj.optString("id_card"));
                                // An ID card already on file is shown read-only; with none on file
                                // the field stays editable.
                                etCard.setEnabled(false);
                            }else {
                                etCard.setEnabled(true);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private void initView() {
        setTitleText("完善信息");
        // "login" defaults to 0 when the extra is absent, which hides the phone and venue rows.
        loign = getIntent().getIntExtra("login",0);
        if (loign==1){
            llMobile.setVisibility(View.VISIBLE);
            tvMobile.setText(spUtils.getString("login_phone",""));
            llVenueName.setVisibility(View.VISIBLE);
            tvVenue.setText(SpUtils.getInstance().getString("login_venueName",""));
        }else {
            llMobile.setVisibility(View.GONE);
            llVenueName.setVisibility(View.GONE);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.custom_spiner_text_item,getDataSource());
        //设置下拉框样式
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        //把适配器添加到下拉框
        spinnerGender.setAdapter(adapter);
        spinnerGender.setOnItemSelectedListener(this);

    }

    /**
     * Returns a new two-item list on each call. Its order defines the mapping from spinner index
     * to gender that onItemSelected and the prefill both depend on.
     */
    public List<String> getDataSource(){
        List<String> list =  new ArrayList<>();
        list.add("男");
        list.add("女");
        return list;
    }


    @OnClick(R.id.btn_commit)
    public void viewClick(View v){
        switch (v.getId()) {
            case R.id.btn_commit:
                hideSoftInput(etCard);
                // The checks run in order and stop at the first failure: empty name, then empty ID
                // card, then the format check in matches.
                if (StringUtil.isNullOrEmpty(etName.getText().toString())){
                    UIUtils.showT("姓名不能为空");
                }else if (StringUtil.isNullOrEmpty(etCard.getText().toString())){
                    UIUtils.showT("身份证号不能为空");
                }else if (!matches(etCard.getText().toString())){
                    UIUtils.showT("请输入合法的身份证号码！");
                }else {
                    if (NetUtil.isNetworkConnected()){
                        // The progress dialog opened here is closed in the success or failure
                        // callback of whichever request runs.
                        showDia();
                       if (loign==0){//个人中心完善
                           commitData();
                       }else {//登录激活
                           loginComitData();
                       }

                    }
                }
                break;

        }
    }

    /**登录激活**/
    private void loginComitData() {
        String etname = etName.getText().toString();
        String card = etCard.getText().toString();
        String id = spUtils.getString("member_account_id","");
        // Venue id comes from SpUtils.getInstance(), while the account id comes from spUtils.
        String vanueid = SpUtils.getInstance().getString("login_venueId","");

        // Form fields for the login binding request; gender is sent as its decimal string, for
        // example "2".
        HashMap<String,String> map = new HashMap<>();
        map.put("accountId",id);
        map.put("venueId",vanueid);
        map.put("sex",gender+"");
        map.put("name",etname);
        map.put("idCard",card);

        String url = "https://memberapi.gym.example/v1/api-member/bind-member-base-info";
        OkHttpManager.postForm(url, map, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt("code");
                    // Only code 1 counts as success. The returned id is then saved under "id",
                    // where commitData reads it, and result code 3 goes back to the caller. Empty
                    // data does neither and leaves the screen open.
                    if (code==1){
                        String data = obj.optString("data");
                        if (!StringUtil.isNullOrEmpty(data)){
                            JSONObject jsonObject = new JSONObject(data);
                            spUtils.put("id",jsonObject.optString("id"));

                            setResult(3);
                            finish();
                        }
                    }else {
                        UIUtils.showT(obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                // The base failure handling runs first, then the dialog opened in viewClick is
                // closed.
                cancelDia();
            }
        });
    }

    /**身份证号校验**/
    public boolean matches(String idCard) {

        // Accepts only lengths 15 and 18. For example, a 16-character string returns false without
        // any regex check.
        if (idCard.length()==15)
        {
            // 15 digits: a nonzero first digit, seven more digits, a two-digit month from 00 to
            // 12, a two-digit day, then three digits.
            return idCard.matches("[1-9]\\d{7}((0\\d)|(1[0-2]))([0|1|2]\\d|3[0-1])\\d{3}");
        }else if (idCard.length()==18)
        {
            // 18 characters: a nonzero first digit, five digits, a four-digit year not starting
            // with 0, month, day, then either four digits or three digits plus one uppercase
            // letter. A lowercase final letter fails.
            return idCard.matches("[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|(\\d{3}[A-Z]))");
        }else {
            return false;
        }

    }

    /**完善信息**/
    private void commitData() {
        String etname = etName.getText().toString();
        String card = etCard.getText().toString();
        // Reads the member id that loginComitData saves under "id"; if none was stored, an empty
        // string is sent.
        String id = spUtils.getString("id","");

        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("sex",gender+"");
        map.put("name",etname);
        map.put("idCard",card);

        String url = "https://memberapi.gym.example/v1/api-member/save-member-message";
        OkHttpManager.postForm(url, map, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt("code");
                    if (code==1){
                        String data = obj.optString("data");
                        if (!StringUtil.isNullOrEmpty(data)){

                            // "hasElePro" defaults to false, so unless the caller passes true the
                            // user is sent on to PayForActivity.
                            boolean ifBuy = getIntent().getBooleanExtra("hasElePro",false);
                            if (!ifBuy){
                                Intent intent = new Intent(CompleteMsgActivity.this,PayForActivity.class);
                                // Forwards the card purchase extras this activity was started
                                // with, plus the stored member id, so PayForActivity receives the
                                // same card details.
                                intent.putExtra("CARDNAME",UIUtils.getStr4Intent(CompleteMsgActivity.this,"CARDNAME"));
                                intent.putExtra("CARDTYPE",UIUtils.getStr4Intent(CompleteMsgActivity.this,"CARDTYPE"));
                                intent.putExtra("VALIDTIME",UIUtils.getStr4Intent(CompleteMsgActivity.this,"VALIDTIME"));
                                intent.putExtra("TYPEID",UIUtils.getStr4Intent(CompleteMsgActivity.this,"TYPEID"));
                                intent.putExtra("MONEY",UIUtils.getStr4Intent(CompleteMsgActivity.this,"MONEY"));
                                intent.putExtra("TAG",UIUtils.getInt4Intent(CompleteMsgActivity.this,"TAG"));
                                intent.putExtra("memberId",spUtils.getString("id",""));
                                UIUtils.showT(obj.optString("message"));

                                startActivity(intent);
                            }

                            // Result code 2 and finish happen whether or not PayForActivity was
                            // started; an empty data field skips both and leaves this screen open.
                            setResult(2);
                            finish();
                        }
                    }else {
                        // A code other than 1 shows the server message and keeps the screen open
                        // for correction.
                        UIUtils.showT(obj.optString("message"));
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
     * 选择性别
     */

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Keeps gender in step with the spinner; positions other than 0 and 1 leave it unchanged.
        if (position==0){
            gender = 1;
        }else if (position==1){
            gender = 2;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
