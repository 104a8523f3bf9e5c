/*
 * Collects complaint text and up to four photos and posts them as a multipart form. Photo paths
 * live in pics, shown by AdvicePopAdapter in a four-column grid, where an empty-string entry is
 * the add tile. Tapping the tile dims the window and opens a bottom popup whose two choices ask
 * CustomHelper for photos; takeSuccess merges the results and keeps the tile last, and a
 * long-press deletes a photo. Submitting needs non-empty text and a network connection, and the
 * OkHttp callback closes the progress dialog and finishes on success. Back, from the key or the
 * toolbar arrow, asks for confirmation while text or a photo is pending.
 */
package com.evletix.hdbeta.mine.setting;

import android.content.Context;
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

public class VenueAdviceActivity extends TakePhotoActivity implements View.OnClickListener, PopupWindow.OnDismissListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.et_inputAdvice)
    EditText mInputAdvice;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CustomHelper customHelper;
    private PopupWindow popupWindow;
    private TextView tvPhoto, tvSelectPhoto;
    AdvicePopAdapter picAdapter;
    View rootView;
    /**
     * Photo paths in display order plus at most one empty-string add tile. takeSuccess and the
     * delete handler keep the tile last while fewer than four photos are held.
     */
    private List<String> pics;

    @Override
    public int getContentViewId() {
        // rootView is a separate inflation of the same layout; initView reads it to build
        // CustomHelper.
        rootView = LayoutInflater.from(this).inflate(R.layout.venue_activity_advice, null);
        return R.layout.venue_activity_advice;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();

    }

    private void initView() {
        setTitleText("场馆投诉");
        customHelper = CustomHelper.of(rootView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        pics = new ArrayList<String>();
        // Starts with only the add tile, so the grid shows one tappable cell.
        pics.add("");
        picAdapter = new AdvicePopAdapter(pics);
        picAdapter.setOnItemClickListener(this);
        picAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(picAdapter);
        // The toolbar back arrow goes to onClick, which runs the same unsent-content check as the
        // back key.
        ivToolbarBack.setOnClickListener(this);
        mInputAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the length is exactly 200, so the hint appears when an edit
                // lands on that length, not on every edit past it.
                if (s.length() == 200) {
                    UIUtils.showT("最多可输入200字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initPop();
    }

    private void initPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_photo, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so the popup takes key events and a touch outside
        // closes it. Any dismissal calls onDismiss, which undoes the dimming set in onItemClick.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Back is consumed here, so while the popup has focus it only closes the popup.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        tvPhoto = view.findViewById(R.id.tv_photo);
        tvSelectPhoto = view.findViewById(R.id.tv_selectPhoto);
        tvPhoto.setOnClickListener(this);
        tvSelectPhoto.setOnClickListener(this);
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);
    }

    private void initData() {
    }

    @OnClick({R.id.btn_submit})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                hideSoftInput(mInputAdvice);
                // Only the text is required; photos are optional. Without a network connection
                // nothing further happens here.
                if (StringUtil.isNullOrEmpty(mInputAdvice.getText().toString())) {
                    UIUtils.showT("输入内容不能为空");
                } else {
                    if (NetUtil.isNetworkConnected()) {
                        // The progress dialog opened here is closed on every callback path of
                        // submitAdvice.
                        showDia();
                        submitAdvice();
                    }
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so the screen closes only through
        // backHint.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput(ivToolbarBack);
            backHint();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void backHint() {
        // Counts as pending when there is any text, or when the list holds any photo (more than
        // the "" tile, or four photos without it).
        if (mInputAdvice.getText().length() > 0 || !pics.contains("") || pics.size() > 1) {
            MAlertDialog.show(VenueAdviceActivity.this, "小运动君的啰嗦提示!!!", false, "您有未提交的内容是否返回？", "确定", "取消", new MAlertDialog.OnConfirmListener() {
                @Override
                public void onConfirmClick(String v) {
                    VenueAdviceActivity.this.finish();

                }

                @Override
                public void onCancelClick() {
                }
            }, true);
        } else {
            finish();
        }

    }

    private void submitAdvice() {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder mbuilder = new MultipartBody.Builder();
        mbuilder.setType(MultipartBody.FORM);
        // Sends type_id 1, the from tag, the stored venue and member ids (an empty string when
        // missing) and the text as plain form fields.
        mbuilder.addFormDataPart("type_id", "1");
        mbuilder.addFormDataPart("from", "android_customer");
        mbuilder.addFormDataPart("venue_id", SpUtils.getInstance().getString("login_venueId", ""));
        mbuilder.addFormDataPart("user_id", SpUtils.getInstance().getString("member_account_id", ""));
        mbuilder.addFormDataPart("content", mInputAdvice.getText().toString());
        // Only paths that exist as files are attached. Each becomes part pics[i], where i is its
        // list position, named after the last path segment and typed image/png whatever its
        // format; for example, x/a.jpg and y/b.jpg give pics[0] named a.jpg and pics[1] named
        // b.jpg.
        for (int i = 0; i < pics.size(); i++) {
            File file = new File(pics.get(i));
            String[] pathSegments = pics.get(i).split("/");
            if (file.exists()) {
                mbuilder.addFormDataPart("pics[" + i + "]"
                        , pathSegments[pathSegments.length - 1],
                        RequestBody.create(MediaType.parse("image/png"), file));
            }
        }
        MultipartBody body = mbuilder.build();
        final Request request = new Request.Builder()
                .url(OkHttpManager.url("https://memberapi.example/v1/feedback/create"))
                .post(body)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, so every UI change is posted with
        // runOnUiThread.
        client.newCall(request)
                .enqueue(new Callback() {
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
                        // A non-2xx status and any read or JSON error are routed into onFailure,
                        // so every failure closes the dialog and shows the same failure toast.
                        if (response.isSuccessful()) {
                            try {
                                String result = response.body().string();
                                JSONObject jsonObject = new JSONObject(result);
                                final int code = jsonObject.optInt("code");
                                final String message = jsonObject.optString("message");
                                VenueAdviceActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelDia();
                                        // Code 1 counts as success; any other code shows the
                                        // server's message and leaves the form open for another
                                        // try.
                                        if (code == 1) {
                                            VenueAdviceActivity.this.finish();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbarBack:
                hideSoftInput(ivToolbarBack);
                backHint();
                break;
            case R.id.tv_photo:
            case R.id.tv_selectPhoto:
                // The limit is 5 minus the list size, and that size counts the add tile. With [""]
                // the limit is 4; with two photos plus the tile it is 5 - 3 = 2, so the total
                // never goes past four.
                customHelper.onClick(5 - pics.size(), false, v, getTakePhoto());
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // The tile is dropped here only when it is first, as it is before any photo was added;
        // otherwise the checks below remove it.
        if (pics.get(0).equals("")) {
            pics.remove(0);
        }
        for (int i = 0; i < images.size(); i++) {
            // Prefers the original path and falls back to the compressed one when the original is
            // null or empty.
            if (!StringUtil.isNullOrEmpty(images.get(i).getOriginalPath())) {
                pics.add(images.get(i).getOriginalPath());
            } else {
                pics.add(images.get(i).getCompressPath());
            }
        }
        // Moves the tile back to the end. For example, [a, b, ""] plus c gives [a, b, "", c]; that
        // is under five entries and holds the tile, so it becomes [a, b, c, ""]. Adding c and d
        // instead gives five entries, so the tile is removed and four photos remain.
        if (pics.size() < 5) {
            if (!pics.contains("")) {
                // Four photos and no tile means the grid is full, so no tile is added.
                if (pics.size() == 4) {
                    picAdapter.notifyDataSetChanged();
                    return;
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
        picAdapter.notifyDataSetChanged();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float alpha) {
        // The alpha applies to the whole activity window: 0.5 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the add tile opens the photo popup; tapping a photo does nothing.
        if (StringUtil.isNullOrEmpty(pics.get(position))) {
            hideSoftInput(mInputAdvice);
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(mInputAdvice, Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // Long-pressing a photo asks before deleting it. The press is consumed either way,
        // including on the tile.
        if (!StringUtil.isNullOrEmpty(pics.get(position))) {
            MAlertDialog.show(VenueAdviceActivity.this, "小运动君的啰嗦提示!!!", false, "是否删除？", "确定", "取消", new MAlertDialog.OnConfirmListener() {
                @Override
                public void onConfirmClick(String v) {
                    // Uses the position captured at long-press time. After the removal the tile is
                    // added back if the grid had been full, so deleting a from [a, b, c, d] gives
                    // [b, c, d, ""].
                    pics.remove(position);
                    if (!pics.contains("")) {
                        pics.add(pics.size(), "");
                    }
                    picAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelClick() {
                }
            }, true);

        }
        return true;
    }
}
