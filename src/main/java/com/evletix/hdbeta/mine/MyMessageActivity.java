/*
 * Shows the signed-in user's profile screen: the id, name and avatar are read from SpUtils, and
 * the user can change the nickname through AlertNameActivity or replace the avatar through a
 * bottom popup. The popup hands the chosen option to CustomHelper and the take-photo flow. When a
 * photo comes back, takeSuccess shows it at once and, if the network is up, upImage posts it as a
 * multipart form; a reply with code 1 stores the new picture address under "pic" and sets result
 * 2. While the popup is open the window is dimmed, and onDismiss restores it. initView has to run
 * before viewClick or onClick, since both use popupWindow.
 */
package com.evletix.hdbeta.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.photo.CustomHelper;
import com.evletix.hdbeta.photo.TakePhotoActivity;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MyMessageActivity extends TakePhotoActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Layout inflated on its own in getContentViewId and later passed to CustomHelper.of in
     * initAllMembersView; it stays null until getContentViewId runs.
     */
    View inflatedView;
    @BindView(R.id.iv_headPortrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    private CustomHelper customHelper;
    private PopupWindow popupWindow;
    private TextView tvPhoto;
    private TextView tvSelectPhoto;
    private TextView tvCancel;


    @Override
    public int getContentViewId() {
        inflatedView = LayoutInflater.from(this).inflate(R.layout.activity_mymessage, null);
        return R.layout.activity_mymessage;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("个人资料");
        // An empty string is shown when no id or user name has been stored yet.
        tvNumber.setText(SpUtils.getInstance().getString("id",""));
        tvName.setText(SpUtils.getInstance().getString("userName",""));
        // The popup is built here, before any click can open it, and the stored avatar is then
        // loaded.
        customHelper = CustomHelper.of(inflatedView);
        initView();
        getMyPhoto();
    }

    private void getMyPhoto() {
        // Loads the stored "pic" address as a circular avatar; it is also called after a failed
        // upload to replace the locally shown photo with the previous picture.
        GlideUtils.GuideCircleImageView(this, SpUtils.getInstance().getString("pic",""), ivHeadPortrait);
    }

    private void initView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.popup_photo, null);

        // The popup content must be focusable to receive key events, which the back-key listener
        // below depends on.
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);

        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        popupWindow.setFocusable(true);// 使其聚集
        popupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        popupWindow.setOnDismissListener(this);

        // Gives the popup a transparent background, which works together with the outside-touch
        // setting above so a tap outside can close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes only the popup and consumes the event, so the activity stays
                // open; any other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        tvPhoto = popupView.findViewById(R.id.tv_photo);
        tvSelectPhoto = popupView.findViewById(R.id.tv_selectPhoto);

        // Both options route to this activity's onClick, which forwards the clicked view to
        // CustomHelper.
        tvPhoto.setOnClickListener(this);
        tvSelectPhoto.setOnClickListener(this);
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);

    }

    @OnClick({R.id.ll_head, R.id.ll_name})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head://修改头像
                // Dims the whole window to half opacity; onDismiss sets it back to 1 however the
                // popup is closed.
                setBackgroundAlpha(0.5f);//设置屏幕透明度
                // tvName only supplies the window to attach to; the popup itself is placed at the
                // bottom of the screen.
                popupWindow.showAtLocation(tvName, Gravity.BOTTOM, 0, 0);

                break;
            case R.id.ll_name://修改昵称

                Intent intent = new Intent(MyMessageActivity.this, AlertNameActivity.class);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;

        }
    }

    //恢复屏幕的背景透明度
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's own window, so everything behind the popup fades.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //修改昵称后结果保存了

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a nickname change reported with result code 2 refreshes the name, read back from
        // storage with a placeholder when none is stored; result 3 is then passed on to whoever
        // started this screen.
        if (requestCode == 1 && resultCode == 2) {
            tvName.setText(spUtils.getString("userName", "暂无昵称"));
            setResult(3);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // CustomHelper receives the clicked view together with 1 and true and starts the capture
        // through getTakePhoto(); the outcome arrives in takeSuccess, takeFail or takeCancel.
        customHelper.onClick(1, true, view, getTakePhoto());
        // Closing the popup also fires onDismiss, which restores the window alpha.
        popupWindow.dismiss();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // Only the first image is used, and it is shown before the upload finishes, so a failed
        // upload has to reload the stored picture.
        GlideUtils.GuideCircleImageView(MyMessageActivity.this, images.get(0).getCompressPath(), ivHeadPortrait);
        // When offline, the new photo stays on screen but is neither uploaded nor stored.
        if (NetUtil.isNetworkConnected()) {
            upImage(images.get(0).getCompressPath());
        }

    }
    //选完头像开始上传
    private void upImage(String path) {
        // Each callback path below calls cancelDia to close the dialog opened here.
        showDia();
        OkHttpClient client = new OkHttpClient();
        File file = new File(path);
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
        // The form carries the image under "file" plus the stored member account id.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "HeadPortrait.jpg", image)
                .addFormDataPart("account_id", SpUtils.getInstance().getString("member_account_id", ""))
                .build();
        Request request = new Request.Builder()
                .url("http://api.example/v1/api-member/set-upload")
                .post(multipartBody)
                .build();

        // enqueue runs the request off the main thread, so both callbacks switch to the UI thread
        // before touching views or showing a toast.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelDia();
                        getMyPhoto();
                        UIUtils.showT("修改失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String json;
                try {
                    // The body is read here, off the main thread, which may not touch the network.
                    json = response.body().string();
                } catch (IOException e) {
                    // A failed body read is handled like a network failure: the dialog closes, the
                    // old avatar is reloaded and a failure toast is shown.
                    onFailure(call, e);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelDia();
                        // A non-success HTTP status only closes the dialog, with no toast, and the
                        // locally shown photo remains.
                        if (response.isSuccessful()) {

                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int code = jsonObject.optInt("code");
                                String message = jsonObject.optString("message");
                                // Only code 1 counts as success; the server message is shown
                                // either way.
                                if (code == 1) {
                                    setResult(2);
                                    // Backslashes are stripped from the returned address before it
                                    // is stored as "pic", which getMyPhoto reads on the next load;
                                    // result 2 tells the caller the avatar changed.
                                    spUtils.put("pic", jsonObject.optString("data").replace("\\", ""));
                                }
                                UIUtils.showT(message);

                            } catch (Exception e) {
                                // Malformed JSON is only logged; the dialog has already been
                                // closed above.
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        });
    }
}
