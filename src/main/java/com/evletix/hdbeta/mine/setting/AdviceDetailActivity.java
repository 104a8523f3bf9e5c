/*
 * Lets the user write a feedback message, attach up to four photos from the camera or the gallery,
 * and post both as one multipart form. Photo paths live in pics, where an empty string marks the
 * "add" cell at the end of a four-column grid. Item clicks, long clicks, takeSuccess and
 * submitAdvice all read or reshape that list, and each reshaping ends with a refresh of
 * advicePicAdapter. Tapping the add cell dims the window and shows a bottom popup whose two
 * choices hand off to CustomHelper, and the picked images come back through takeSuccess. Back from
 * the toolbar or the back key goes through backHint, which asks before discarding text or photos.
 */
package com.evletix.hdbeta.mine.setting;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.adapter.AdvicePopAdapter;
import com.evletix.hdbeta.photo.CustomHelper;
import com.evletix.hdbeta.photo.TakePhotoActivity;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;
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
 * 意见反馈详情
 */

public class AdviceDetailActivity extends TakePhotoActivity implements View.OnClickListener, PopupWindow.OnDismissListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Bottom sheet offering camera or gallery; it is built once in initPop and reused for every
     * tap on the add cell.
     */
    private PopupWindow popupWindow;
    /**
     * A second, parentless inflation of the same layout, made in getContentViewId; its only use
     * here is to build customHelper.
     */
    View rootView;
    private CustomHelper customHelper;
    private TextView tvPhoto;
    private TextView tvSelectPhoto;
    @BindView(R.id.et_inputAdvice)
    EditText mInputAdvice;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Selected image paths, plus at most one "" entry that acts as the add cell: tapping it opens
     * the popup, and it always sits last after any change to the list.
     */
    private List<String> pics;
    AdvicePopAdapter advicePicAdapter;
    /**
     * Feedback category read from the intent extra "ID" and sent as type_id.
     */
    private int id;

    @Override
    public int getContentViewId() {
        rootView = LayoutInflater.from(this).inflate(com.evletix.hdbeta.R.layout.activity_advice_detail, null);
        return R.layout.activity_advice_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        setTitleText(UIUtils.getStr4Intent(this, "TITLE"));
        id = UIUtils.getInt4Intent(this, "ID");
        customHelper = CustomHelper.of(rootView);
        // Four columns, so four photos, or fewer photos plus the add cell, fit in one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        pics = new ArrayList<>();
        // The list starts as just the add cell, so the grid shows a single tile until photos are
        // picked.
        pics.add("");
        advicePicAdapter = new AdvicePopAdapter(pics);
        advicePicAdapter.setOnItemClickListener(this);
        advicePicAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(advicePicAdapter);
        ivToolbarBack.setOnClickListener(this);
        initPop();

    }

    private void initPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View pop = inflater.inflate(R.layout.popup_photo, null);
        // The content view must take focus so that the OnKeyListener below receives the back key
        // while the popup is open.
        pop.setFocusable(true);
        pop.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        // A transparent background drawable (colour value 0) together with setOutsideTouchable
        // lets a touch outside close the popup, and onDismiss then restores the window alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0000));
        pop.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup and is consumed; every other key is left to the default
                // handling.
                boolean isKeyDown = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    isKeyDown = true;
                }
                return isKeyDown;
            }
        });
        tvPhoto = pop.findViewById(R.id.tv_photo);
        tvSelectPhoto = pop.findViewById(R.id.tv_selectPhoto);
        tvPhoto.setOnClickListener(this);
        tvSelectPhoto.setOnClickListener(this);
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);

    }

    private void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the empty-path cell reacts; taps on a photo do nothing.
        if (StringUtil.isNullOrEmpty(pics.get(position))) {
            // Hides the keyboard, dims the activity to half alpha and anchors the popup at the
            // bottom; onDismiss undoes the dimming.
            hideSoftInput(mInputAdvice);
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(mInputAdvice, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // A long press on a photo asks for confirmation; on the add cell it does nothing, but it
        // is still consumed because the method returns true.
        if (!StringUtil.isNullOrEmpty(pics.get(position))) {
            MAlertDialog.show(this, "小运动君的啰嗦提示!!!", false, "是否删除？", "确定", "取消", new MAlertDialog.OnConfirmListener() {
                @Override
                public void onConfirmClick(String content) {
                    // Removing the photo and re-adding "" when none is left keeps the add cell
                    // available, e.g. deleting position 1 from [a,b,c,d] gives [a,c,d] and then
                    // [a,c,d,""].
                    pics.remove(position);
                    if (!pics.contains("")) {
                        pics.add(pics.size(), "");
                    }
                    advicePicAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelClick() {

                }
            }, true);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbarBack:
                hideSoftInput(ivToolbarBack);
                backHint();
                break;
            case R.id.tv_photo:
            case R.id.tv_selectPhoto:
                // The picker may return at most 5 minus the list size, where the size counts the
                // add cell: with [a,""] the user may pick 3 more, which keeps the total at four.
                customHelper.onClick(5 - pics.size(), false, v, getTakePhoto());
                popupWindow.dismiss();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through backHint instead of finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput(ivToolbarBack);
            backHint();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backHint() {
        // The screen closes without asking only when the text is empty and pics is exactly [""];
        // any typed text or picked photo brings up the confirmation dialog.
        if (mInputAdvice.getText().length() <= 0) {
            if (pics.contains("") && pics.size() <= 1) {
                finish();
            } else {
                MAlertDialog.show(this, "小运动君的啰嗦提示!!!", false, "您有未提交的内容是否返回？", "确定", "取消", new MAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        finish();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, true);
            }
        } else {
            MAlertDialog.show(this, "小运动君的啰嗦提示!!!", false, "您有未提交的内容是否返回？", "确定", "取消", new MAlertDialog.OnConfirmListener() {
                @Override
                public void onConfirmClick(String content) {
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            }, true);
        }
    }


    @OnClick({R.id.btn_submit})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                hideSoftInput(mInputAdvice);
                // Blank text blocks submission even when photos are attached, so photos alone
                // can't be sent.
                if (StringUtil.isNullOrEmpty(mInputAdvice.getText().toString())) {
                    UIUtils.showT("输入内容不能为空");
                } else {
                    // With no connection, nothing is sent and this method shows no progress
                    // dialog.
                    if (NetUtil.isNetworkConnected()) {
                        // The loading dialog stays up until the callback calls cancelDia on the UI
                        // thread.
                        showDia();
                        submitAdvice();
                    }
                }
                break;
        }
    }

    private void submitAdvice() {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Form fields are the category id, a fixed client tag, and the venue and account ids from
        // SpUtils, which are "" when not stored.
        builder.addFormDataPart("type_id", String.valueOf(id));
        builder.addFormDataPart("from", "android_customer");
        builder.addFormDataPart("venue_id", SpUtils.getInstance().getString("login_venueId", ""));
        builder.addFormDataPart("user_id", SpUtils.getInstance().getString("member_account_id", ""));
        builder.addFormDataPart("content", mInputAdvice.getText().toString());
        // The "" add cell makes a File that doesn't exist, so it is skipped. Each real path is
        // sent as part pics[i], where i is its list position; the file name is the last
        // '/'-separated segment, and every part is labelled image/png. For example,
        // "/sdcard/x/a.jpg" at index 0 goes out as pics[0] named a.jpg.
        for (int i = 0; i < pics.size(); i++) {
            File file = new File(pics.get(i));
            String filePath = pics.get(i);
            String[] pathSegments = filePath.split("/");
            if (file.exists()) {
                builder.addFormDataPart("pics[" + i + "]", pathSegments[pathSegments.length - 1], RequestBody.create(MediaType.parse("image/png"), file));
            }
        }
        MultipartBody body = builder.build();
        Request request = new Request.Builder()
                .url(OkHttpManager.url("https://memberapi.example/v1/feedback/create"))
                .post(body)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why each branch switches
        // to runOnUiThread before touching the dialog or showing toasts.
        client.newCall(request).enqueue(new Callback() {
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
                // Non-2xx statuses and unreadable or non-JSON bodies all go to onFailure, so the
                // user sees the same failure toast in each case.
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        JSONObject object = new JSONObject(result);
                        final int code = object.optInt("code");
                        final String message = object.optString("message");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelDia();
                                // Only code 1 counts as success and closes the screen. Any other
                                // code, including 0 when the field is missing, keeps the form open
                                // and shows the server's message, which is empty if absent.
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
    public void takeSuccess(TResult result) {
        // super runs first; then the returned images are merged into pics.
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // The add cell is dropped here only when it is at index 0, that is, when there are no
        // photos yet; otherwise it stays and is moved to the end below.
        if (pics.get(0).equals("")) {
            pics.remove(0);
        }

        for (int i = 0; i < images.size(); i++) {
            // Uses the original path, or the compressed path when the original is null or empty.
            if (!StringUtil.isNullOrEmpty(images.get(i).getOriginalPath())) {
                pics.add(images.get(i).getOriginalPath());
            } else {
                pics.add(images.get(i).getCompressPath());
            }
        }
        // Restores the add-cell rule: fewer than four photos end with one "", and exactly four
        // have none. For example, [""] plus 2 gives [a,b,""]; [a,""] plus 1 gives [a,"",b] and
        // then [a,b,""]; [a,b,c,""] plus 1 reaches size 5, and removing the "" leaves four photos.
        if (pics.size() < 5) {
            if (!pics.contains("")) {
                // Four photos and no placeholder means the grid is full, so only a refresh is
                // needed.
                if (pics.size() == 4) {
                    advicePicAdapter.notifyDataSetChanged();
                    return;
                } else {
                    pics.add(pics.size(), "");
                }
            } else {
                // remove("") drops the first empty entry, then one is appended so that it ends up
                // last.
                pics.remove("");
                pics.add(pics.size(), "");
            }
        } else {
            if (pics.contains("")) {
                pics.remove("");
            }
        }
        advicePicAdapter.notifyDataSetChanged();
    }

    //设置弹出遮罩效果
    private void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 dims it behind the popup, and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        //消失时变成全亮
        setBackgroundAlpha(1.0f);
    }
}
