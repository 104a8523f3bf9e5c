/*
 * Shows a QR code that is regenerated on a timer. On start it loads the saved avatar and name and,
 * when online, asks the server for the member's card. If a card comes back, it stores the card id
 * and member id and asks whether that card may produce a code. When the answer is yes, insertCode
 * builds a memberId@timestamp@cardId string, registers it with the server and, once that call
 * succeeds, draws it as a 600x600 image with the launcher icon. insertCodeTask repeats this every
 * 5000 ms until onDestroy removes it.
 */
package com.evletix.hdbeta.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码
 */

public class ErWeiCodeActivity extends BaseActivity {
    @BindView(R.id.iv_headPortrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.iv_erWeiCode)
    ImageView ivErWeiCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    /**
     * Set together with memberId from the card response, and read by every later request.
     */
    private String cardId;
    /**
     * Holds the most recent image so that onDestroy can recycle it.
     */
    private Bitmap mBitmap;
    private String memberId;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so posted tasks run there and may update views.
     */
    private Handler handler = new Handler();

    /**
     * Reposts itself after each run, which gives a 5000 ms cycle lasting until removeCallbacks in
     * onDestroy.
     */
    Runnable insertCodeTask = new Runnable() {
        @Override
        public void run() {
            insertCode();
            handler.postDelayed(this,5000);
        }
    };

    @Override
    public int getContentViewId() {
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_erweicoding;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("进馆");
        llCode.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData() {
        GlideUtils.GuideCircleImageView(ErWeiCodeActivity.this, spUtils.getString("pic", ""), ivHeadPortrait);
        tvName.setText(spUtils.getString("userName", ""));
        if (NetUtil.isNetworkConnected()) {
            getCanUserCard();
        }
    }

    private void getCanUserCard() {
        StringBuffer stringBuffer = new StringBuffer();
        // The query becomes tencent-card?mobile=<phone>&venueId=<id>&vid=code; a preference that
        // was never saved is sent as an empty value.
        stringBuffer.append("http://memberapi.gym.example/v1/api-member/tencent-card?")
                .append("mobile=")
                .append(spUtils.getString("login_phone", ""))
                .append("&venueId=")
                .append(spUtils.getString("login_venueId", ""))
                .append("&vid=")
                .append("code");
        OkHttpManager.get(stringBuffer.toString(), requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            cardId = data.optString("id");
                            memberId = data.optString("member_id");
                            // The eligibility check runs only when a data object came back, so
                            // cardId is already set when it builds its URL.
                            isCanCode();
                        }else {
                            // A missing data object and a code other than 1 show the same message.
                            UIUtils.showT("您没有会员卡或者您的会员卡异常!");
                        }
                    }else {
                        UIUtils.showT("您没有会员卡或者您的会员卡异常!");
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
     * On code 1, it draws one code immediately and schedules the repeat, so codes appear at 0 ms,
     * 5000 ms, 10000 ms and so on. Any other code shows the server's message and starts no timer.
     */
    private void isCanCode() {
        showDia();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("http://memberapi.gym.example/v1/api-member-card/is-can-code?")
                .append("memberCardId=")
                .append(cardId);
        OkHttpManager.get(stringBuffer.toString(), requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        insertCode();
                        handler.postDelayed(insertCodeTask,5000);
                    }else {
                        UIUtils.showT(jsonObject.optString("message"));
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

    private void insertCode() {
        // When the memberId check fails, nothing is sent or drawn, although the timer keeps
        // firing.
        if(!StringUtil.isNullOrEmpty(memberId)){
            StringBuffer codeBuffer = new StringBuffer();
            // For memberId 12, a current time of 1000 and cardId 34, this gives "12@1000@34".
            codeBuffer.append(memberId)
                    .append("@")
                    .append(System.currentTimeMillis())
                    .append("@")
                    .append(cardId);
            StringBuffer urlBuffer = new StringBuffer();
            urlBuffer.append("http://memberapi.gym.example/v1/api-member/insert-scan-code?")
                    .append("data=")
                    .append(codeBuffer.toString());
            // Captured as a final local, so the image encodes exactly the string this request
            // sent, even if a later timer run starts another request.
            final String code = codeBuffer.toString();
            OkHttpManager.get(urlBuffer.toString(), requestTag, new OkHttpManager.OnResponse<String>() {
                @Override
                public String analyseResult(String result) {
                    return result;
                }

                @Override
                public void onSuccess(String response) {
                    // Drawn only after the server accepts the code; if the request fails, the
                    // previous image stays on screen.
                    mBitmap = CodeUtils.createImage(code, 600, 600, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher));
                    ivErWeiCode.setImageBitmap(mBitmap);
                }

                @Override
                public void onFailed(int code, String message, String detail) {
                    super.onFailed(code, message, detail);
                }
            });
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        // Removing the callback stops the 5000 ms loop; without it, the runnable would keep the
        // activity reachable and keep sending requests after the screen closes.
        handler.removeCallbacks(insertCodeTask);
        EventBus.getDefault().unregister(this);
    }
}
