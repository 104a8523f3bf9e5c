/*
 * Confirms a submitted evaluation: it copies course, coach, rating, venue and time from intent
 * extras and fills a summary. Both the back key and the "完成" menu set result 2 and finish. The
 * search button opens SearchEvaluteActivity with the evaluation id and tag 3.
 */
package com.evletix.hdbeta.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.RatingBar;

public class EvaluteSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.tv_coach)
    TextView mTvCoach;
    @BindView(R.id.tv_start_course_time)
    TextView mTvStartCourseTime;
    @BindView(R.id.tv_venue_name)
    TextView mTvVenueName;
    @BindView(R.id.star)
    RatingBar mRatingBar;
    @BindView(R.id.tv_search_evalute)
    TextView mTvSearchEvalute;
    /**
     * Set only in initAllMembersView from intent extras, then read to build the texts or the
     * search intent.
     */
    private String mCourseName;
    private int mCourseTime;
    private String mCoach;
    private int mStarNum;
    private String mVenueName;
    private String mStartCourseTime;
    private String mCourseType;
    private String mCourseCount;
    private String mTaocan;
    private String mTaoCanName;
    private String mClassLength;
    private int mEvaluteId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_evalute_success;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mCourseName = UIUtils.getStr4Intent(this, "courseName");
        mCourseTime = UIUtils.getInt4Intent(this, "courseTime");
        mCoach = UIUtils.getStr4Intent(this, "coach");
        mStarNum = UIUtils.getInt4Intent(this, "starNum");
        mVenueName = UIUtils.getStr4Intent(this, "venueName");
        mStartCourseTime = UIUtils.getStr4Intent(this, "startCourseTime");
        mCourseType = UIUtils.getStr4Intent(this, "courseType");
        mCourseCount = UIUtils.getStr4Intent(this, "courseCount");
        mTaoCanName = UIUtils.getStr4Intent(this, "taocanName");
        mClassLength = UIUtils.getStr4Intent(this, "classLength");
        mEvaluteId = UIUtils.getInt4Intent(this, "evaluteId");
        // mCourseType must be present, since equals is called on it. For "privateClass", count
        // "5", name "Yoga" and length "60" give "第5节 / Yoga / 60分钟". Otherwise, name "Yoga" with
        // courseTime 45 gives "Yoga / 45分钟".
        if (mCourseType.equals("privateClass")) {
            mTvCourse.setText("第" + mCourseCount + "节 / " + mCourseName + " / " + mClassLength + "分钟");
        } else {
            mTvCourse.setText(mCourseName + " / " + mCourseTime + "分钟");
        }
        mTvCoach.setText("教练: " + mCoach);
        // The star count goes to the app's own RatingBar as is.
        mRatingBar.setStar(mStarNum);
        mTvVenueName.setText(mVenueName);
        mTvStartCourseTime.setText("开课时间: " + mStartCourseTime);
        // This overwrites the earlier setText, so the shown venue carries the prefix.
        mTvVenueName.setText("场馆: " + mVenueName);
        // The toolbar's menu button reads "完成" and leaves with result 2, as back does; no back arrow.
        setTitleText("评价成功");
        ivToolbarBack.setVisibility(View.GONE);
        tvToolbarMenu.setVisibility(View.VISIBLE);
        tvToolbarMenu.setText("完成");
    }


    /**
     * Both ids share one handler, and the switch tells them apart by the clicked view's id.
     */
    @OnClick({R.id.tv_toolbarMenu, R.id.tv_search_evalute})
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.tv_toolbarMenu:
                // The result is set before finish so the caller receives code 2.
                setResult(2);
                finish();
                break;
            case R.id.tv_search_evalute:
                Intent intent = new Intent(EvaluteSuccessActivity.this, SearchEvaluteActivity.class);
                // The search screen reads the id under "evaluate_id_success" and gets tag 3.
                intent.putExtra("evaluate_id_success", mEvaluteId);
                intent.putExtra("tag", 3);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, after setting result 2 as the menu does; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
