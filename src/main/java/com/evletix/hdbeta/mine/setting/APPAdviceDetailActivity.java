/*
 * Shows a checklist of feedback issues fetched for one category id, lets the user tick issues,
 * pick when the problem occurred and attach photos, then posts everything as a multipart form.
 * initAllMembersView runs initView before initData, because initData writes to the footer's time
 * view and starts the first fetch into the adapter's list. The issue list and the photo list pics
 * are shared by the click handlers, the photo result callback and the submit step. pics holds
 * photo paths plus an empty-string entry that acts as the cell which opens the photo popup.
 */
package com.evletix.hdbeta.mine.setting;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.AdvicePopAdapter;
import com.evletix.hdbeta.mine.adapter.FeedBackAdapter;
import com.evletix.hdbeta.mine.bean.FeedBackBean;
import com.evletix.hdbeta.photo.CustomHelper;
import com.evletix.hdbeta.photo.TakePhotoActivity;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.ParseUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class APPAdviceDetailActivity extends TakePhotoActivity implements View.OnClickListener, PopupWindow.OnDismissListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Category id from the intent extra "ID", sent as pid when fetching issues and as type_id on
     * submit.
     */
    private int id;
    private Button btnSubmit;
    private PopupWindow popupWindow;
    private TextView tvSelectPhoto;
    private TextView tvPhoto;
    private AdvicePopAdapter advicePopAdapter;
    /**
     * Photo paths in grid order, where an empty string marks the add cell; the add cell is dropped
     * once four photos are held.
     */
    private List<String> pics;
    private CustomHelper customHelper;
    /**
     * A separate inflation of the layout, made in getContentViewId and handed to CustomHelper.of
     * in initView.
     */
    private View rootView;
    private TimePickerView pvCustomTime;
    private TextView mTvOccurTime;
    /**
     * Sent as occurred_at; it starts at the current time and is replaced by whatever the picker
     * returns.
     */
    private long selectTime;
    private RecyclerView mRecyclerView;
    FeedBackAdapter feedBackAdapter;
    /**
     * Backing list of feedBackAdapter, refreshed in place with clear and addAll so that the
     * adapter keeps the same instance.
     */
    private List<FeedBackBean.DataBean.ItemsBean> feedBackBeanList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rl_appAdviceList)
    RecyclerView mRlAppAdviceList;

    @Override
    public int getContentViewId() {
        // Inflates a fresh view tree only for CustomHelper; initView reads rootView, so it depends
        // on this having run first.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_app_advice_detail, null);
        return R.layout.activity_app_advice_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Order matters: initView creates the footer views, adapters and the intent id that
        // initData and the first fetch use.
        initView();
        initData();
    }

    private void initData() {
        mTvOccurTime.setText(DateUtil.getCurrentDateTimeString(new Date()));
        selectTime = DateUtil.getDateToLong(new Date());

        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetUtil.isNetworkConnected()) {
                    getAppAdviceDetail();
                } else {
                    endRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }
        });
        // When offline on open, no dialog shows and the list stays empty until a pull-to-refresh
        // succeeds.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            endRefresh();
            getAppAdviceDetail();
        }
    }

    private void getAppAdviceDetail() {
        // analyseResult passes the text through unchanged; both onSuccess and onFailed close the
        // dialog and stop any running refresh first.
        OkHttpManager.get("http://memberapi.example/v1/feedback-type?pid=" + id, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String s) {
                cancelDia();
                endRefresh();
                FeedBackBean feedBackBean = ParseUtils.parseJson(s, FeedBackBean.class);
                // Only code 1 replaces the rows, and only when data is present; any other code
                // shows the server's message and leaves the rows as they were.
                if (feedBackBean.getCode() == 1) {
                    if (feedBackBean.getData() != null) {
                        feedBackBeanList.clear();
                        feedBackBeanList.addAll(feedBackBean.getData().getItems());
                        feedBackAdapter.notifyDataSetChanged();
                    }
                } else {
                    UIUtils.showT(feedBackBean.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
                endRefresh();
            }
        });
    }

    private void endRefresh() {
        // The null check covers calls made before binding, and finishRefresh is sent only while a
        // refresh is running.
        if (mSmartRefreshLayout != null && mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a row flips its check flag; submit later joins the names of the checked rows.
        feedBackBeanList.get(position).setCheck(!feedBackBeanList.get(position).isCheck());
        feedBackAdapter.notifyItemChanged(position);
    }

    private void initView() {
        setTitleText(UIUtils.getStr4Intent(this, "TITLE"));
        id = UIUtils.getInt4Intent(this, "ID");
        customHelper = CustomHelper.of(rootView);
        // The footer carries the photo grid, the time field and the submit button, and is added as
        // the list footer so it scrolls below the issues.
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_appadvice_detail_foot, null);
        mRecyclerView = footerView.findViewById(R.id.mRecyclerView);
        mTvOccurTime = footerView.findViewById(R.id.tv_occurTime);
        btnSubmit = footerView.findViewById(R.id.btn_submit);
        mTvOccurTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        feedBackBeanList = new ArrayList<>();
        feedBackAdapter = new FeedBackAdapter(feedBackBeanList);
        feedBackAdapter.addFooterView(footerView);
        feedBackAdapter.setOnItemClickListener(this);
        mRlAppAdviceList.setLayoutManager(new LinearLayoutManager(this));
        mRlAppAdviceList.setAdapter(feedBackAdapter);
        feedBackAdapter.setTag(1);

        // The grid starts with only the add cell.
        pics = new ArrayList<>();
        pics.add("");
        advicePopAdapter = new AdvicePopAdapter(pics);
        advicePopAdapter.setOnItemLongClickListener(this);
        // Plain taps on the photo grid are routed to onItemChildClick, which reacts only to the
        // add cell.
        advicePopAdapter.setOnItemClickListener(this::onItemChildClick);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(advicePopAdapter);
        ivToolbarBack.setOnClickListener(this);
        initPop();
    }


    private void initPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_photo, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // A transparent background with outside touch enabled lets a tap outside close the popup;
        // onDismiss then restores the window alpha.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back while the popup holds focus closes only the popup.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String content = "";
                // Each checked name is followed by "、", so with rows A, B and C and A and C
                // checked the content is "A、C、"; an empty result means nothing is checked.
                for (int i = 0; i < feedBackBeanList.size(); i++) {
                    content = feedBackBeanList.get(i).isCheck() ? (content + feedBackBeanList.get(i).getName() + "、") : content;
                }
                if (StringUtil.isNullOrEmpty(content)) {
                    UIUtils.showT("请选择问题");
                    return;
                }
                // When offline, the tap does nothing further and shows no message.
                if (NetUtil.isNetworkConnected()) {
                    showDia();
                    submitAdvice(content);
                }
                break;
            case R.id.iv_toolbarBack:
                hideSoftInput(ivToolbarBack);
                backHint();
                break;
            case R.id.tv_occurTime:
                showCustomTime();
                break;
            case R.id.tv_photo:
            case R.id.tv_selectPhoto:
                // Both popup options go to CustomHelper with 5 minus the list size. Because the
                // list keeps the add cell whenever there are fewer than four photos, two photos
                // give 5 - 3 = 2.
                customHelper.onClick(5 - pics.size(), false, v, getTakePhoto());

                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same path as the toolbar back, so attached photos trigger the
        // prompt before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput(ivToolbarBack);
            backHint();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Rebuilds the grid list after new images arrive: a leading add cell is dropped, then each
        // image's original path is appended, or its compress path when the original is empty.
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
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
        // Worked cases: [""] plus two images becomes [a, b] and then [a, b, ""]. [a, ""] plus b
        // becomes [a, "", b], so the add cell is moved to the end. [a, b, c, ""] plus d gives five
        // entries, the add cell is removed, and four photos remain.
        if (pics.size() < 5) {
            if (!pics.contains("")) {
                // Exactly four photos and no add cell means the grid is full, so no add cell is
                // appended.
                if (pics.size() == 4) {
                    advicePopAdapter.notifyDataSetChanged();
                } else {
                    pics.add(pics.size(), "");
                }
            } else {
                pics.remove("");
                pics.add(pics.size(), "");
            }
        } else {
            if (pics.contains("")) {
                pics.remove("");
            }
        }
        advicePopAdapter.notifyDataSetChanged();
    }

    private void backHint() {
        // The prompt appears when at least one photo exists: more than the add cell, or four
        // photos without it. Otherwise the screen closes directly.
        if (!pics.contains("") || pics.size() > 1) {
            MAlertDialog.show(this, "小运动君的啰嗦提示!!!", false, "您有未提交的内容是否返回？", "确定", "取消", new MAlertDialog.OnConfirmListener() {

                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick(String text) {
                    // Confirming closes the screen without sending; cancelling keeps the form as
                    // it is.
                    finish();
                }
            }, true);
        } else {
            finish();
        }
    }

    private void submitAdvice(String content) {
        // Builds a form with the category id, a fixed source tag, the stored venue and member ids,
        // the occurrence time and the joined issue names.
        OkHttpClient okHttpClient = new OkHttpClient();
        //构建表单上传对象
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        //设置类型为表单
        multipartBodyBuilder.setType(MultipartBody.FORM);
        //添加表单的数据
        multipartBodyBuilder.addFormDataPart("type_id", String.valueOf(id));
        multipartBodyBuilder.addFormDataPart("from", "android_customer");
        // Both ids are read from SpUtils and fall back to empty strings when not stored.
        multipartBodyBuilder.addFormDataPart("venue_id", SpUtils.getInstance().getString("login_venueId", ""));
        multipartBodyBuilder.addFormDataPart("user_id", SpUtils.getInstance().getString("member_account_id", ""));
        multipartBodyBuilder.addFormDataPart("occurred_at", String.valueOf(selectTime));
        multipartBodyBuilder.addFormDataPart("content", content);
        //添加图片
        for (int i = 0; i < pics.size(); i++) {
            File file = new File(pics.get(i));
            String[] pathSegments = pics.get(i).split("/");
            String fileName = pathSegments[pathSegments.length - 1];
            if (file.exists()) {
                //使用form表单添加
                multipartBodyBuilder.addFormDataPart("pics[" + i + "]", fileName, RequestBody.create(MediaType.parse("image/png"), file));
            }
        }
        //创建请求体
        RequestBody requestBody = multipartBodyBuilder.build();

        final Request request = new Request.Builder()
                .url(OkHttpManager.url("https://memberapi.example/v1/feedback/create"))
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // OkHttp calls back off the main thread, so every UI step is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelDia();
                        UIUtils.showT("提交失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status, an unreadable body or bad JSON all end in onFailure, which
                // closes the dialog and shows the failure toast.
                if (response.isSuccessful()) {
                    try {
                        ResponseBody body = response.body();
                        String res = body.string();
                        JSONObject jsonObject = new JSONObject(res);
                        final int code = jsonObject.optInt("code");
                        final String message = jsonObject.optString("message");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelDia();
                                // Code 1 closes the screen and shows a success toast; any other
                                // code shows the server's message and keeps the form open.
                                if (code == 1) {
                                    finish();
                                    UIUtils.showT("提交成功");
                                } else {
                                    UIUtils.showT(message);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, new IOException(e));
                    }

                } else {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        //在dismiss中恢复透明度
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float bgAlpha) {
        //加入黑色幕布
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Set to 0.5 while the photo popup is open and back to 1 when it closes.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only real photos can be deleted; a long press on the add cell does nothing, but it is
        // still consumed by returning true.
        if (!StringUtil.isNullOrEmpty(pics.get(position))) {
            MAlertDialog.show(this, "小运动君的啰嗦提示!!!", false, "是否删除？", "确定", "取消", new MAlertDialog.OnConfirmListener() {

                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick(String text) {
                    // Removing a photo puts the add cell back if it is missing, so [a, b, c, d]
                    // without b becomes [a, c, d, ""].
                    pics.remove(position);
                    if (!pics.contains("")) {
                        pics.add(pics.size(), "");
                    }
                    advicePopAdapter.notifyDataSetChanged();
                }
            }, true);
        }
        return true;
    }

    private void showCustomTime() {
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectTime = DateUtil.getDateToLong(date);
                mTvOccurTime.setText(DateUtil.getDateString(date));
            }
        })
                .setLayoutRes(R.layout.pickerview_mytime, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvTitle = v.findViewById(R.id.tv_popTitle);
                        final TextView cancelBtn = v.findViewById(R.id.tv_cancel);
                        tvTitle.setText("选择发生时间");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's date to onTimeSelect before the
                                // picker closes; cancel closes it without changing the time.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel(" 年", " 月", " 日", " 时", " 分", "")
                .isCenterLabel(false)
                .build();
        // Only year, month and day are set, so the picker opens on today with the current hour and
        // minute, whatever time was chosen earlier.
        Calendar instance = Calendar.getInstance();
        instance.set(DateUtil.getCurYear(), DateUtil.getCurMonth(), DateUtil.getCurDay());
        pvCustomTime.setDate(instance);
        pvCustomTime.show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the add cell opens the popup, dimming the window first; taps on photos do nothing.
        if (StringUtil.isNullOrEmpty(pics.get(position))) {
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

}
