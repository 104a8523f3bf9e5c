/*
 * Shows the member's entry code as a QR image and replaces it every five seconds while the screen
 * is open. After the layout is set up, it reads the stored member id and, if the network is up,
 * runs three requests in a chain. The first finds the member's card by stored phone and venue, the
 * second checks that the card may produce codes, and the third registers a new code string with
 * the server and draws it. cardId and memberId are filled by the earlier steps and read by
 * insertCode, so the order matters. The shared Handler drives the repeating refresh, and onDestroy
 * stops it.
 */
package com.evletix.hdbeta.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.UIUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeActivity extends BaseActivity {

    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.iv_erWeiCode)
    ImageView ivErWeiCode;

    private String cardId;
    private String memberId;
    private Bitmap mBitmap;
    private Handler handler = new Handler();

    @Override
    public int getContentViewId() {
        /**
         * 防录屏
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_scan;

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        setTitleText("\u8fdb\u9986");
        llCode.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        // The id saved under "id" becomes the first part of every code string; it is an empty
        // string when nothing was stored.
        memberId = spUtils.getString("id", "");
        // With no connection nothing is requested, the code area stays empty and nothing retries
        // later.
        if (NetUtil.isNetworkConnected()) {
            getCanUserCard();
        }
    }

    /**
     * First step of the chain: the card lookup sends the stored login phone and venue id, each
     * empty if absent.
     */
    private void getCanUserCard() {
        OkHttpManager.get("http://member.example/v1/api-member/tencent-card?mobile=" + spUtils.getString("login_phone", "") + "&venueId=" + spUtils.getString("login_venueId", "") + "&vid=code", requestTag,
                new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String response) {
                        cancelDia();
                        try {
                            JSONObject json = new JSONObject(response);
                            // A card counts as usable only when code is 1 and data is a non-null
                            // object; any other code and a missing data object show the same
                            // toast.
                            if (json.optInt("code") == 1) {
                                JSONObject jObject = json.optJSONObject("data");
                                if (jObject != null) {
                                    // cardId has to be set before isCanCode runs, because its URL
                                    // and every later code string include it.
                                    cardId = jObject.optString("id");
                                    isCanCode();
                                } else {
                                    UIUtils.showT("\u60a8\u6ca1\u6709\u4f1a\u5458\u5361\u6216\u8005\u60a8\u7684\u4f1a\u5458\u5361\u5f02\u5e38!");
                                }
                            } else {
                                UIUtils.showT("\u60a8\u6ca1\u6709\u4f1a\u5458\u5361\u6216\u8005\u60a8\u7684\u4f1a\u5458\u5361\u5f02\u5e38!");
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
             * Second step: asks the server whether this card may generate codes, and shows the
             * dialog while the request runs.
             */
            private void isCanCode() {
                showDia();
                OkHttpManager.get("http://member.example/v1/api-member-card/is-can-code?memberCardId=" + cardId,requestTag,
                        new OkHttpManager.OnResponse<String>() {
                            @Override
                            public String analyseResult(String result) {
                                return result;
                            }

                            @Override
                            public void onSuccess(String response) {
                                cancelDia();
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // On approval one code is made at once, and the refresh loop
                                    // starts 5000 ms later; from then on each code comes from
                                    // refreshCodeTask.
                                    if (json.optInt("code") == 1) {
                                        insertCode();
                                        handler.postDelayed(refreshCodeTask, 5000);
                                    } else {
                                        // Otherwise the server's own message is shown and neither
                                        // a code nor the refresh loop is started.
                                        UIUtils.showT(json.optString("message"));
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
     * Reschedules itself after each run, so a new code is requested every five seconds until
     * onDestroy removes it from the handler.
     */
    Runnable refreshCodeTask = new Runnable() {
        @Override
        public void run() {
            insertCode();
            handler.postDelayed(this, 5000);
        }
    };

            private void insertCode() {
                // Code string is memberId, the current time in milliseconds and cardId joined by
                // "@", e.g. memberId 42, time 123456 and cardId 7 give "42@123456@7"; the
                // timestamp makes every request unique.
                final String data = memberId + "@" + System.currentTimeMillis() + "@" + cardId;
                // The image changes only when this request reports success; on failure the
                // previous code stays on screen.
                OkHttpManager.get("http://member.example/v1/api-member/insert-scan-code?data=" + data,requestTag,
                        new OkHttpManager.OnResponse<String>() {
                            @Override
                            public String analyseResult(String result) {
                                return result;
                            }

                            @Override
                            public void onSuccess(String response) {
                                //调用zxing生成二维码并显示
                                mBitmap = CodeUtils.createImage(data, 600, 600, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
                                // Each success replaces the bitmap, and mBitmap keeps the latest
                                // one for onDestroy.
                                ivErWeiCode.setImageBitmap(mBitmap);
                            }


                            @Override
                            public void onFailed(int code, String message, String detail) {
                                super.onFailed(code, message, detail);
                            }
                        });
            }

            @Override
            protected void onDestroy() {
                super.onDestroy();
                if (mBitmap != null)
                    mBitmap.recycle();
                // Removing the callback ends the refresh loop, so no new code requests start after
                // the screen closes.
                handler.removeCallbacks(refreshCodeTask);
            }
}
