/*
 * Screen where a member rates a finished class and posts a review. initAllMembersView reads the
 * class details from the launching intent, wires the rating bar, five tag checkboxes, text box,
 * anonymous box and a four-column photo grid, then builds the bottom photo popup. The listeners
 * keep mStarNum, selectedTags, mAnoymous and the pics list current. The publish button checks them
 * in order, and uploadEvaluteData sends everything as one multipart POST. A reply code of 1 opens
 * EvaluteSuccessActivity with request code 1, and a result of 2 from it closes this screen with
 * that same result.
 */
package com.evletix.hdbeta.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.mine.adapter.AdvicePopAdapter;
import com.evletix.hdbeta.photo.CustomHelper;
import com.evletix.hdbeta.photo.TakePhotoActivity;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;
import com.evletix.hdbeta.view.RatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The activity is itself the listener for the toolbar and popup buttons, the tag checkboxes, the
 * rating bar, popup dismissal and grid clicks, so each callback below dispatches on the view or
 * position it receives.
 */
public class GoEvaluteActivity extends TakePhotoActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PopupWindow.OnDismissListener, RatingBar.OnRatingChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.iv_course)
    ImageView mIvCourse;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.star)
    RatingBar mRatingBar;
    @BindView(R.id.cb_1)
    CheckBox mCb1;
    @BindView(R.id.cb_2)
    CheckBox mCb2;
    @BindView(R.id.cb_3)
    CheckBox mCb3;
    @BindView(R.id.cb_4)
    CheckBox mCb4;
    @BindView(R.id.cb_5)
    CheckBox mCb5;
    @BindView(R.id.et_input_evalute)
    EditText etInputEvalute;
    @BindView(R.id.tv_input_num)
    TextView mTvInputNum;
    @BindView(R.id.cb_anonymous)
    CheckBox mCbAnoymous;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_ratingbar_status)
    TextView mTvRatingBarStatus;
    /**
     * Holds the trimmed tag string of each checked box, in the order they were checked;
     * uploadEvaluteData joins them in this order.
     */
    ArrayList<String> selectedTags = new ArrayList<>(); //选中的 lable id
    private String mCourseName;
    private String mCourseType;
    private String mCourseHead;
    private String mClassId;
    private int mVenueId;
    private String mCoach;
    private long mStartTime;
    private long mEndTime;
    /**
     * Stays 0 until the rating bar reports a change, and the publish button refuses to send while
     * it is 0.
     */
    private int mStarNum;
    private String mAnoymous="2";
    /**
     * Whole result of getCourseTime for the intent's start and end values, forwarded to the
     * success screen.
     */
    private int courseTime;
    private CustomHelper customHelper;
    AdvicePopAdapter adviceAdapter;
    /**
     * Local image paths for the grid, plus at most one "" entry that acts as the add-photo tile
     * and is kept last; the grid shows at most four real photos.
     */
    private List<String> pics;
    private TextView tvPhoto;
    private TextView tvSelectPhoto;
    private PopupWindow popupWindow;
    /**
     * Separate inflation of the screen layout, handed only to CustomHelper.of; initPop declares a
     * local view with the same name that does not touch this field.
     */
    View contentView;
    private String mVenueName;
    private String mStartCourseTime;
    private String mTaocanName;
    private String mCourseCount;
    private String mClassLength;

    @Override
    public int getContentViewId() {
        // Inflates a new instance on every call; the returned id is independent of this instance.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_go_evalute, null);
        return R.layout.activity_go_evalute;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("评价");
        mCourseName = UIUtils.getStr4Intent(this, "course_name");
        mCourseType = UIUtils.getStr4Intent(this, "TYPE");
        mCourseHead = UIUtils.getStr4Intent(this, "course_pic");
        mClassId = UIUtils.getStr4Intent(this, "class_id");
        mVenueId = UIUtils.getInt4Intent(this, "venue_id");
        mCoach = UIUtils.getStr4Intent(this, "coach");
        mStartTime = getIntent().getLongExtra("start", 0);
        mEndTime = getIntent().getLongExtra("end", 0);
        mVenueName = UIUtils.getStr4Intent(this, "venueName");
        mStartCourseTime=UIUtils.getStr4Intent(this, "startCourseTime");
        mTaocanName=UIUtils.getStr4Intent(this, "taocanName");
        mCourseCount=UIUtils.getStr4Intent(this,"courseNum");
        mClassLength=UIUtils.getStr4Intent(this,"classLenght");

        // Maps the numeric type extra to the name sent as consumption_type; any other value is
        // sent unchanged.
        if (mCourseType.equals("1")) {
            mCourseType = "privateClass";
        } else if (mCourseType.equals("2")) {
            mCourseType = "teamClass";
        } else if (mCourseType.equals("3")) {
            mCourseType = "smallClass";
        }
        GlideUtils.loadImageViewLoding(mCourseHead, mIvCourse, 0, R.mipmap.iv_error_normal);
        if (!StringUtil.isNullOrEmpty(mCourseName)) {
            mTvCourse.setText(mCourseName);
        }
        tvToolbarMenu.setVisibility(View.VISIBLE);
        tvToolbarMenu.setText("发布");
        tvToolbarMenu.setOnClickListener(this);
        ivToolbarBack.setOnClickListener(this);
        mCb1.setOnCheckedChangeListener(this);
        mCb2.setOnCheckedChangeListener(this);
        mCb3.setOnCheckedChangeListener(this);
        mCb4.setOnCheckedChangeListener(this);
        mCb5.setOnCheckedChangeListener(this);
        mRatingBar.setOnRatingChangeListener(this);
        //键盘模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The counter shows the full current length after each edit, so deletions lower it as
        // well.
        etInputEvalute.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvInputNum.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCbAnoymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //1 表示匿名, 2 表示不匿名
                if(isChecked){
                    mAnoymous="1";
                }else {
                    mAnoymous="2";
                }
            }
        });
        // Example: start 0 and end 3600 give 60; missing extras default to 0 and give 0.
        courseTime = (int) getCourseTime(mStartTime, mEndTime);
        customHelper = CustomHelper.of(contentView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        pics = new ArrayList<>();
        // Starts with only the add tile, so the first pick allows 5 - 1 = 4 images.
        pics.add("");
        adviceAdapter = new AdvicePopAdapter(pics);
        adviceAdapter.setOnItemClickListener(this);
        adviceAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(adviceAdapter);
        initPop();
    }

    private void initPop() {
        //设置contentView
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Local view that shadows the contentView field; the popup's buttons and key handling live
        // on this one.
        View contentView = inflater.inflate(R.layout.popup_photo, null);
        // Focus lets the view below receive the back key while the popup is open.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back closes only the popup; returning true stops the activity's own back dialog from
        // also opening.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        tvPhoto = contentView.findViewById(R.id.tv_photo);
        tvSelectPhoto = contentView.findViewById(R.id.tv_selectPhoto);
        tvPhoto.setOnClickListener(this);
        tvSelectPhoto.setOnClickListener(this);
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking removes one matching tag string, so checking and unchecking a box leaves the
        // list as it was.
        if (isChecked) {
            selectedTags.add(buttonView.getTag().toString().trim());
        } else {
            selectedTags.remove(buttonView.getTag().toString().trim());
        }
    }

    @Override
    public void onRatingChange(float ratingCount) {
        // The cast truncates, so 3.5 counts as 3; values outside 1 to 5, such as 0, leave the
        // status text as it was.
        mStarNum = (int) ratingCount;
        switch (mStarNum) {
            case 1:
                mTvRatingBarStatus.setText("\"差\"");
                break;
            case 2:
                mTvRatingBarStatus.setText("\"不太好\"");
                break;
            case 3:
                mTvRatingBarStatus.setText("\"一般\"");
                break;
            case 4:
                mTvRatingBarStatus.setText("\"很不错\"");
                break;
            case 5:
                mTvRatingBarStatus.setText("\"非常好\"");
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbarBack:
                // Only the dialog's cancel callback closes the screen; confirm does nothing, and
                // the hardware back key in onKeyDown uses the same dialog.
                MAlertDialog.showEvalute(this, new MAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String content) {

                    }

                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                });
                break;
            case R.id.tv_toolbarMenu:
                //发布评价
                if (mStarNum == 0) {
                    UIUtils.showT("请为该课评分");
                } else if (selectedTags.size() == 0) {
                    UIUtils.showT("请评价我的教练");
                } else if (StringUtil.isNullOrEmpty(etInputEvalute.getText().toString())) {
                    UIUtils.showT("请写下您的评价");
                } else {
                    uploadEvaluteData();
                }
                break;
            case R.id.tv_photo:
            case R.id.tv_selectPhoto:
                // The limit counts the add tile, so one photo plus the tile leaves 5 - 2 = 3
                // slots; the clicked view is passed along to the helper.
                customHelper.onClick(5 - pics.size(),false, view, getTakePhoto());
                popupWindow.dismiss();
                break;
        }
    }




    private void uploadEvaluteData() {
        showDia();
        //遍历选中的标签并拼接字符串
        StringBuilder sb = new StringBuilder();
        // Joins tags with commas and none after the last, e.g. ["3", "5"] becomes 3,5.
        for (int i = 0; i < selectedTags.size(); i++) {
            if (i == selectedTags.size() - 1) {
                sb.append(selectedTags.get(i));
            } else {
                sb.append(selectedTags.get(i) + ",");

            }
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("member_id", UIUtils.getStr4Intent(this, "member_id"));
        builder.addFormDataPart("consumption_type", mCourseType); //课程类型
        builder.addFormDataPart("display_status", mAnoymous);  //是否匿名
        builder.addFormDataPart("venue_id", String.valueOf(mVenueId));
        builder.addFormDataPart("company_id", "1");
        builder.addFormDataPart("content", etInputEvalute.getText().toString());
        builder.addFormDataPart("star_level", String.valueOf(mStarNum));
        // Sent wrapped in literal double quotes, e.g. "3,5" including the quote characters.
        builder.addFormDataPart("label_id", "\"" + sb.toString() + "\"");
        builder.addFormDataPart("consumption_type_id", mClassId);
        // Each path becomes one enclosure[i] part named after its last "/" segment, e.g.
        // /a/b/img.png gives img.png; entries whose file does not exist, such as the add tile, add
        // no part.
        if (pics.size() > 0) {
            for (int i = 0; i < pics.size(); i++) {
                //把文件放到上传的表单里面
                File file = new File(pics.get(i));
                String[] split = pics.get(i).split("/");
                if (file.exists()) {
                    builder.addFormDataPart("enclosure[" + i + "]", split[split.length - 1], RequestBody.create(MediaType.parse("image/png"), file));
                }
            }
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("http://api.example/v1/evaluate/create")
                .post(requestBody)
                .build();
        // OkHttp runs the callbacks on a background thread, so each UI change is posted back with
        // runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelDia();
                        UIUtils.showT("发布失败, 请重新发布");
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read and parsed before the HTTP status is checked; a parse error
                // falls through to the catch below.
                String responseStr = response.body().string();
                try {
                    JSONObject jsonOBJ = new JSONObject(responseStr);
                    final int code = jsonOBJ.optInt("code");
                    final String msg = jsonOBJ.optString("msg");
                    final int dataId=jsonOBJ.optInt("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelDia();
                            // Needs both a successful HTTP status and code 1 to continue; code 0
                            // shows the server message, and any other code only dismisses the
                            // progress dialog.
                            if (response.isSuccessful()) {
                                if (code == 1) {//评论上传成功
                                    //跳转到评价成功的Activity中
                                    Intent intent=new Intent(GoEvaluteActivity.this,EvaluteSuccessActivity.class);
                                    intent.putExtra("coach",mCoach);
                                    intent.putExtra("courseTime",courseTime);
                                    intent.putExtra("courseName",mCourseName);
                                    intent.putExtra("starNum",mStarNum);
                                    intent.putExtra("startCourseTime",mStartCourseTime);
                                    intent.putExtra("venueName",mVenueName);
                                        intent.putExtra("courseType",mCourseType);
                                    intent.putExtra("courseCount",mCourseCount);
                                    intent.putExtra("taocanName",mTaocanName);
                                    intent.putExtra("classLength",mClassLength);
                                    intent.putExtra("evaluteId",dataId);
                                    // Request code 1 is matched in onActivityResult so a result of
                                    // 2 closes this screen too.
                                    startActivityForResult(intent,1);
                                } else if (code == 0) { //评论上传失败
                                    UIUtils.showT(msg);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // A body that is not valid JSON ends here and shows the same failure message
                    // as a network error.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelDia();
                            UIUtils.showT("发布失败, 请重新发布");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        final ArrayList<TImage> images = result.getImages();
        // The list is only [""] before the first photo, so this removes the tile only then; later
        // the tile sits at the end and is moved below.
        if (pics.get(0).equals("")) {
            pics.remove(0);
        }
        for (int i = 0; i < images.size(); i++) {
            if (!StringUtil.isNullOrEmpty(images.get(i).getOriginalPath())) {
                pics.add(images.get(i).getOriginalPath());
            } else {
                pics.add(images.get(i).getCompressPath());
            }
        }
        // Re-places the tile: with fewer than four photos it is appended, or moved last if still
        // in the middle, e.g. [a, "", c] becomes [a, c, ""]; at exactly four photos no tile is
        // added, and at five or more it is removed.
        if (pics.size() < 5) {
            if (!pics.contains("")) {
                if (pics.size() == 4) {
                    adviceAdapter.notifyDataSetChanged();
                    return;
                }
                pics.add(pics.size(), "");
            } else {
                pics.remove("");
                pics.add(pics.size(), "");
            }
        } else {
            if (pics.contains("")) {
                pics.remove("");
            }
        }
        adviceAdapter.notifyDataSetChanged();

    }

    private long getCourseTime(long startTime, long endTime) {
        // Returns the difference divided by 60 with integer truncation, and 0 whenever end is not
        // after start.
        if (endTime > startTime) {
            return ((endTime - startTime) / 60);
        } else {
            return 0;
        }
    }

    //设置activity 背景透明度
    private void setBackgroundAlpha(float alpha) {
        // Alpha applies to the whole activity window; 0.5 while the popup shows, 1.0 again on
        // dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    //pop的dismiss监听方法
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    //RecyclerView的点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the add tile opens the picker popup; tapping a photo does nothing.
        if (StringUtil.isNullOrEmpty(pics.get(position))) {//添加图片
            hideSoftInput(etInputEvalute);
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(etInputEvalute, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

        // Removing a photo re-adds the add tile at the end if missing, e.g. four photos minus one
        // gives [a, c, d, ""].
        if ((!StringUtil.isNullOrEmpty(pics.get(position)))) {
            MAlertDialog.show(this, "小运动君的啰嗦提示!!!", false, "是否删除？", "确定", "取消", new MAlertDialog.OnConfirmListener() {
                @Override
                public void onConfirmClick(String content) {
                    pics.remove(position);
                    if (!pics.contains("")) {
                        pics.add(pics.size(), "");
                    }
                    adviceAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelClick() {

                }
            }, true);
        }

        // Returns true for every position, so a long press on the add tile is also consumed
        // without action.
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Any other result from the success screen keeps this screen open.
            if (resultCode == 2) {
                setResult(2);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; it opens the leave dialog instead of closing directly,
        // and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MAlertDialog.showEvalute(this, new MAlertDialog.OnConfirmListener() {
                @Override
                public void onConfirmClick(String content) {

                }

                @Override
                public void onCancelClick() {
                    finish();
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
