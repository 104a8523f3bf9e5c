/*
 * Shows one coach's details. On setup it sets the screen title and, only when the network is
 * connected, requests the coach record for the id carried in the launching intent under the
 * "COACHID" key. It parses the response's "data" JSON into a CoachBean and writes the avatar, name
 * and intro into the three bound views. A progress dialog opens before the request and is closed
 * in both the success and failure callbacks.
 */
package com.evletix.hdbeta.leagueclass;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.privatelessons.bean.CoachBean;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachDetailActivity extends BaseActivity {

    @BindView(R.id.iv_coachPic)
    ImageView ivCoachPic;
    @BindView(R.id.tv_coachName)
    TextView tvCoachName;
    @BindView(R.id.tv_coachDesc)
    TextView tvCoachDesc;

    @Override
    public int getContentViewId() {
        return R.layout.activity_coach;
    }

    /**
     * Sets the title first, then starts loading, so the title shows even when no request is made.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("教练详情");
        initData();
    }


    /**
     * When offline, nothing is requested and no message is shown, so the views keep their layout
     * defaults.
     */
    private void initData() {
        if (NetUtil.isNetworkConnected()) {
            getData();
        }
    }


    /**
     * The coach id is read from the intent at call time and appended as the id query value; if the
     * extra is absent, that value is whatever UIUtils.getStr4Intent returns.
     */
    private void getData() {
        showDia();
        OkHttpManager.get("http://memberapi.fitapp.example/v1/api-coach/get-coach-detail?id=" + UIUtils.getStr4Intent(CoachDetailActivity.this, "COACHID") + "&requestType=ios", mContext, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is closed before parsing, so it also closes when the JSON turns out
                // to be malformed.
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 1 leads to parsing; any other code shows the server's "message" as
                    // a toast.
                    if (jsonObject.optInt("code") == 1) {
                        String data = jsonObject.optString("data");
                        // An empty or missing "data" value leaves the screen unchanged and shows
                        // nothing.
                        if (!StringUtil.isNullOrEmpty(data)) {
                            CoachBean bean = ParseUtils.parseJson(data, CoachBean.class);
                            showData(bean);
                        }
                    } else {
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // Keeps the default failure handling from OkHttpManager.OnResponse and adds the
                // dialog dismissal.
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });
    }

    /**
     * The avatar is always passed to GlideUtils, but name and intro are written only when
     * non-empty, so blank values keep the text already in the layout.
     */
    private void showData(CoachBean bean) {
        //教练头像
        GlideUtils.GuideCircleImageView(CoachDetailActivity.this, bean.getCoachPic(), ivCoachPic);
        if (!StringUtil.isNullOrEmpty(bean.getName())) {
            tvCoachName.setText(bean.getName());
        }
        if (!StringUtil.isNullOrEmpty(bean.getIntro())) {
            tvCoachDesc.setText(bean.getIntro());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
