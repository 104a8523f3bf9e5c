/*
 * Captures a handwritten signature, stores it as a JPEG in a "SignaturePad" folder under the
 * public Pictures directory, uploads it, and on success opens PayForActivity. Control runs from
 * the toolbar Save button, which is enabled only once the pad has a signature, through
 * saveSignature, addJpgSignatureToGallery and saveBitmapToJPG to upImage. From there, intToPayFor
 * forwards the uploaded url along with payment extras copied from this screen's own intent. The
 * activity registers with EventBus in initView and unregisters in onDestroy; in between, it
 * finishes itself when a matching event carries true.
 */
package com.evletix.hdbeta.mine.card;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.github.gcacace.signaturepad.views.SignaturePad;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名页
 */

public class SignatureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.signature)
    SignaturePad mSignaturePad;

    /**
     * Read from the "memberId" intent extra; it is forwarded to the payment screen only on the TAG
     * 1 path.
     */
    private String memberId;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage prompt's
     * answer.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getContentViewId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView disables Save and Clear first; the pad listener attached in initData then
        // re-enables them once something is drawn.
        initView();
        initData();
    }

    private void initData() {
        // Storage permission is asked for when the screen opens, not when Save is pressed.
        verifyStoragePermissions(this);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                //Event triggered when the pad is touched
            }

            @Override
            public void onSigned() {
                //Event triggered when the pad is signed
                tvToolbarMenu.setEnabled(true);
                // Save and Clear become usable only after a stroke; onClear turns both off again.
                ivClear.setEnabled(true);
            }

            @Override
            public void onClear() {
                //Event triggered when the pad is cleared
                tvToolbarMenu.setEnabled(false);
                ivClear.setEnabled(false);
            }
        });
    }

    private void initView() {
        memberId = UIUtils.getStr4Intent(this, "memberId");

        setTitleText("签名");
        // Needed for finishActivity to receive events; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        tvToolbarMenu.setVisibility(View.VISIBLE);
        tvToolbarMenu.setText("保存");
        // The activity itself handles the toolbar click, and onClick starts the save and upload
        // chain.
        tvToolbarMenu.setOnClickListener(this);
        tvToolbarMenu.setEnabled(false);
        ivClear.setEnabled(false);
    }

    @OnClick({R.id.iv_clear})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the pad fires its onClear callback, which disables Save and Clear
                // again.
                mSignaturePad.clear();
                break;
        }
    }

    private void saveSignature() {
        Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
        addJpgSignatureToGallery(signatureBitmap);
    }

    private void addJpgSignatureToGallery(Bitmap signature) {

        try {
            // Each save gets a new file name from the current time in milliseconds, such as
            // Signature_123.jpg, so earlier files are never overwritten.
            File photo = new File(getAlbumStorageDir("SignaturePad"),
                    String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the folder already exists, so this message is logged on
        // every save after the first even though the folder is usable.
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    private void saveBitmapToJPG(Bitmap signature, File photo) throws IOException {
        // JPEG has no alpha channel, so the signature is drawn onto a fresh bitmap filled with
        // white, and blank areas come out white in the file.
        Bitmap newBitmap = Bitmap.createBitmap(signature.getWidth(), signature.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(signature, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        // Encodes at quality 80 on a 0 to 100 scale.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        // The stream is closed before the upload, so the file is fully written when its path is
        // handed to upImage.
        stream.close();
        upImage(photo);
    }

    private void upImage(File file) {
        showDia();
        String url = "http://api.example/v1/site/upload";
        final HashMap<String, String> params = new HashMap<>();
        // The file is passed by its absolute path under the key "file".
        params.put("file", file.getAbsolutePath());
        OkHttpManager.uploading(url, params, ivClear, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {
                return json;
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before parsing, so it closes whatever the response
                // contains.
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The app navigates only when the code is 1, "data" is non-empty and it holds
                    // a non-empty "url"; a code of 1 without a url does nothing visible.
                    if (jsonObject.optInt("code") == 1) {
                        if (!StringUtil.isNullOrEmpty(jsonObject.optString("data"))) {
                            // "data" is re-parsed from its string form; optString returns a nested
                            // object's JSON text, so this works when data is an object.
                            JSONObject data = new JSONObject(jsonObject.optString("data"));
                            if (!StringUtil.isNullOrEmpty(data.optString("url"))) {
                                intToPayFor(data);
                            }
                        }
                    } else {
                        UIUtils.showT(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //    跳转付款页
    private void intToPayFor(JSONObject jsonObject) {
        Intent intent = new Intent(this, PayForActivity.class);
        // TAG selects which extras are forwarded: 0 sends card-purchase fields plus the "id"
        // stored in shared preferences as memberId, and 1 sends class fields plus this screen's
        // memberId. Any other value forwards only the common extras below.
        int flag = UIUtils.getInt4Intent(this, "TAG");
        if (flag == 0) {//会员卡办理
            intent.putExtra("CARDNAME", UIUtils.getStr4Intent(this, "CARDNAME"));
            intent.putExtra("CARDTYPE", UIUtils.getStr4Intent(this, "CARDTYPE"));
            intent.putExtra("VALIDTIME", UIUtils.getStr4Intent(this, "VALIDTIME"));
            intent.putExtra("memberId", spUtils.getString("id", ""));
        } else if (flag == 1) {//私教约课
            intent.putExtra("CLASSNAME", UIUtils.getStr4Intent(this, "CLASSNAME"));
            intent.putExtra("NUM", UIUtils.getStr4Intent(this, "NUM"));
            intent.putExtra("COACHID", UIUtils.getStr4Intent(this, "COACHID"));
            intent.putExtra("memberId", memberId);
        }
        // TAG, MONEY, URL and TYPEID are always set, whereas NOWMONEY is added only when the
        // incoming extra is non-empty.
        intent.putExtra("TAG", flag);
        intent.putExtra("MONEY", UIUtils.getStr4Intent(this, "MONEY"));
        if (!StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "NOWMONEY"))) {
            intent.putExtra("NOWMONEY", UIUtils.getStr4Intent(this, "NOWMONEY"));
        }
        // Passes the address returned by the upload, not the local file path.
        intent.putExtra("URL", jsonObject.optString("url"));
        intent.putExtra("TYPEID", UIUtils.getStr4Intent(this, "TYPEID"));
        startActivity(intent);
    }

    /**
     * Checks if the app has permission to write to device storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    private void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The prompt appears only when the permission is not already granted; the answer arrives
        // in onRequestPermissionsResult.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // An empty result array, which is returned when the prompt is cancelled, is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, nothing more to do
                } else {
                    UIUtils.showT("没有保存图片的权限");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar Save button is registered with this listener, so every click here
        // starts a save.
        saveSignature();
    }

    /**
     * 接收eventbus消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void finishActivity(EventMessage messageEvent) {
        // Events of other types are ignored. For this type, the data must be a non-null Boolean,
        // because the cast and unboxing below require it.
        if (messageEvent.getType() == 4473924) {
            boolean isFinish = (boolean) messageEvent.getData();
            if (isFinish) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
