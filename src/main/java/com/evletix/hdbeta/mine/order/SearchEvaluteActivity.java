/*
 * Shows one class evaluation read-only, filled entirely from the server. On creation it reads two
 * string ids, one integer id and a tag from the launching intent. If the network is up, it shows a
 * loading dialog and requests the class details, with the tag choosing which id goes into the
 * request. Each item of the JSON reply is copied into a HasEvaluteBean, and showData pushes that
 * bean into the bound views: course picture and name, chosen labels, up to four photos, text,
 * status and star level.
 */
package com.evletix.hdbeta.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.bean.HasEvaluteBean;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.RatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEvaluteActivity extends BaseActivity {

    @BindView(R.id.iv_course_pic)
    ImageView mIvCoursePic;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.star)
    RatingBar mRaingBar;
    @BindView(R.id.tv_coach_evalute1)
    TextView mTvCoachEvalute1;
    @BindView(R.id.tv_coach_evalute2)
    TextView mTvCoachEvalute2;
    @BindView(R.id.tv_coach_evalute3)
    TextView mTvCoachEvalute3;
    @BindView(R.id.tv_coach_evalute4)
    TextView mTvCoachEvalute4;
    @BindView(R.id.tv_coach_evalute5)
    TextView mTvCoachEvalute5;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_evalute_pic1)
    ImageView ivEvalutePic1;
    @BindView(R.id.iv_evalute_pic2)
    ImageView ivEvalutePic2;
    @BindView(R.id.iv_evalute_pic3)
    ImageView ivEvalutePic3;
    @BindView(R.id.iv_evalute_pic4)
    ImageView ivEvalutePic4;
    /**
     * Label texts are indexed by label id minus one, so id "1" maps to index 0 and id "5" to index
     * 4. showData relies on this order and on there being exactly five entries.
     */
    private String[] coachEvalute = {"教练做了课程介绍", "教练问候了初到的会员", "教练对所有会员进行了指导", "教练的课程态度很满意", "下课后教练询问了预约下节课"};
    private String id;
    private String evaluteId;
    /**
     * Chooses which id is sent in getEvaluteDetailData; only the values 0, 1 and 3 are handled
     * there.
     */
    private int tag;
    /**
     * Read with getInt4Intent, unlike the other two ids, and appended to the url as a number.
     */
    private int evaluteIdSuccess;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_evalute;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("评价");
        id = UIUtils.getStr4Intent(this, "id");
        evaluteId = UIUtils.getStr4Intent(this, "evaluate_id");
        evaluteIdSuccess = UIUtils.getInt4Intent(this, "evaluate_id_success");
        tag = UIUtils.getInt4Intent(this, "tag");
        // Runs last because the request url is built from the fields set just above.
        initData();
    }

    private void initData() {
        // With no connection nothing is requested and no dialog is shown, so the views keep their
        // layout defaults.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            getEvaluteDetailData();
        }
    }

    private void getEvaluteDetailData() {
        String url = "";
        // Tag 1 sends "id", tag 0 sends "evaluate_id" and tag 3 sends the integer
        // "evaluate_id_success".
        if (tag == 1) {
            url = "http://member-api.example/v1/about-class/details?id=" + id;
        } else if (tag == 0) {
            url = "http://member-api.example/v1/about-class/details?id=" + evaluteId;
        } else if (tag == 3) {
            url = "http://member-api.example/v1/about-class/details?id=" + evaluteIdSuccess;
        }
        OkHttpManager.get(url, this, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is closed first, so it disappears even when parsing below throws.
                cancelDia();
                JSONObject responseObj = null;
                try {
                    responseObj = new JSONObject(result);
                    // Only code 1 counts as success; any other code shows the server's message as
                    // a toast.
                    if (responseObj.optInt("code") == 1) {
                        // "data" is read as a string and parsed again into an object whose "items"
                        // array holds the evaluations.
                        if (!StringUtil.isNullOrEmpty(responseObj.optString("data"))) {
                            JSONArray jsonArray = new JSONObject(responseObj.optString("data")).optJSONArray("items");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HasEvaluteBean evaluteBean = new HasEvaluteBean();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                evaluteBean.setContent(jsonObject.optString("content"));
                                evaluteBean.setStarLevel(jsonObject.optInt("star_level"));
                                evaluteBean.setLabelId(jsonObject.optString("label_id"));
                                evaluteBean.setEnclosure(jsonObject.optString("enclosure"));
                                evaluteBean.setDisplayStatus(jsonObject.optString("display_status"));
                                // class_infos and its nested class_info are read as strings and
                                // reparsed. A missing key gives an empty string, which new
                                // JSONObject rejects with JSONException, ending the loop in the
                                // catch below.
                                JSONObject classInfos = new JSONObject(jsonObject.optString("class_infos"));
                                evaluteBean.setCoach(classInfos.optString("coach"));
                                evaluteBean.setStartTime(classInfos.optLong("start"));
                                evaluteBean.setEndTime(classInfos.optLong("end"));
                                JSONObject classInfo = new JSONObject(classInfos.optString("class_info"));
                                evaluteBean.setVenueName(classInfo.optString("venue_name"));
                                evaluteBean.setCourseName(classInfo.optString("course_name"));
                                evaluteBean.setCoursePic(classInfo.optString("course_pic"));
                                // Runs once per item and writes the same views each time, so with
                                // several items the last one's values stay on screen, while labels
                                // made visible by earlier items stay visible.
                                showData(evaluteBean);
                            }
                        }

                    } else {
                        UIUtils.showT(responseObj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the dialog is already closed by this
                    // point.
                    e.printStackTrace();
                }
            }
        });
    }

    //显示加载的数据
    private void showData(HasEvaluteBean evaluteBean) {

        GlideUtils.loadImageViewLoding(evaluteBean.getCoursePic(), mIvCoursePic, 0, R.mipmap.iv_error_normal);
        if (!StringUtil.isNullOrEmpty(evaluteBean.getCourseName())) {
            mTvCourseName.setText(evaluteBean.getCourseName());
        }
        // label_id is a comma-separated list such as "1,3,5", which shows the first, third and
        // fifth label views with their texts. Unknown ids, and the single empty string a missing
        // value splits into, match nothing.
        String[] labelIds = evaluteBean.getLabelId().split(",");
        for (int i = 0; i < labelIds.length; i++) {
            if (labelIds[i].equals("1")) {
                mTvCoachEvalute1.setVisibility(View.VISIBLE);
                mTvCoachEvalute1.setText(coachEvalute[0]);
            } else if (labelIds[i].equals("2")) {
                mTvCoachEvalute2.setVisibility(View.VISIBLE);
                mTvCoachEvalute2.setText(coachEvalute[1]);
            } else if (labelIds[i].equals("3")) {
                mTvCoachEvalute3.setVisibility(View.VISIBLE);
                mTvCoachEvalute3.setText(coachEvalute[2]);
            } else if (labelIds[i].equals("4")) {
                mTvCoachEvalute4.setVisibility(View.VISIBLE);
                mTvCoachEvalute4.setText(coachEvalute[3]);
            } else if (labelIds[i].equals("5")) {
                mTvCoachEvalute5.setVisibility(View.VISIBLE);
                mTvCoachEvalute5.setText(coachEvalute[4]);
            }
        }
        //图片
        String enclosure = evaluteBean.getEnclosure();
        if (!StringUtil.isNullOrEmpty(enclosure)) {
            // enclosure is a comma-separated list of picture urls: "a,b" fills the first two
            // slots, and entries past the fourth are ignored.
            String[] picUrls = enclosure.split(",");
            if (picUrls.length > 0) {
                GlideUtils.loadImageView(picUrls[0], ivEvalutePic1);
            }
            if (picUrls.length > 1) {
                GlideUtils.loadImageView(picUrls[1], ivEvalutePic2);
            }
            if (picUrls.length > 2) {
                GlideUtils.loadImageView(picUrls[2], ivEvalutePic3);
            }
            if (picUrls.length > 3) {
                GlideUtils.loadImageView(picUrls[3], ivEvalutePic4);
            }
        }

        // Empty text keeps whatever the layout already shows instead of clearing it.
        if (!StringUtil.isNullOrEmpty(evaluteBean.getContent())) {
            mTvContent.setText(evaluteBean.getContent());
        }
        if (!StringUtil.isNullOrEmpty(evaluteBean.getDisplayStatus())) {
            mTvName.setText(evaluteBean.getDisplayStatus());
        }
        // Set unconditionally; optInt gives 0 when star_level is missing.
        mRaingBar.setStar(evaluteBean.getStarLevel());
    }
}
