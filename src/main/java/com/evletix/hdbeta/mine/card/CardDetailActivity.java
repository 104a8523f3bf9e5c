/*
 * Shows one membership card category fetched from the server, fills both the screen and a bottom
 * popup from the same response, and decides where the buy button leads. initAllMembersView reads
 * TYPE and CARDID from the launching intent, builds the popup, then requests the detail.
 * showCardDetail sets isComplete, hasElePro, deal_id and cardCategoryId, which viewClick reads
 * later. For types 2 and 3, a card with a protocol goes through getProtocol, the popup's web view
 * and SignatureActivity, and a card without one goes straight to PayForActivity. Results from
 * CompleteMsgActivity under request code 1 change isComplete or type, and an EventBus message can
 * close the screen.
 */
package com.evletix.hdbeta.mine.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.ClassPackageActivity;
import com.evletix.hdbeta.utils.DensityUtil;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;
import com.evletix.hdbeta.view.NoScrollWebView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * description 买卡详情
 */

public class CardDetailActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.tv_attributes)
    TextView tvAttributes;
    @BindView(R.id.tv_cardName)
    TextView tvCardName;
    @BindView(R.id.tv_cardType)
    TextView tvCardType;
    @BindView(R.id.tv_cardLimtTime)
    TextView tvCardLimtTime;
    @BindView(R.id.tv_cardVeunu)
    TextView tvCardVeunu;
    @BindView(R.id.tv_transfeTimes)
    TextView tvTransfeTimes;
    @BindView(R.id.tv_transfeMoney)
    TextView tvTransfeMoney;
    @BindView(R.id.tv_leaveDays)
    TextView tvLeaveDays;
    @BindView(R.id.tv_lowestDays)
    TextView tvLowestDays;
    @BindView(R.id.tv_cardMoney)
    TextView tvCardMoney;
    /**
     * Read from the intent extra "TYPE". In viewClick, 1 forces venue information to be completed
     * first, 2 and 3 allow buying, and any other value makes the buy button do nothing.
     */
    private int type;
    /**
     * Set by showCardDetail and sent as the id query parameter in getProtocol.
     */
    private String deal_id;
    /**
     * Starts as the intent extra "CARDID" and is replaced by the response "id" in showCardDetail.
     * It is then passed on as TYPEID or CARDCATEGORYID.
     */
    private String cardCategoryId;
    /**
     * These live in the popup layout, not the activity layout, so initPopupWindow finds them with
     * findViewById instead of binding them.
     */
    private TextView ppTvCardType, ppTvCardLimtTime, ppTvUnit;
    @BindView(R.id.btn_buyCard)
    Button btnBuyCard;
    /**
     * Made visible only by the web view's PlayFinish callback, and its clicks go to onClick.
     */
    private Button ppBtnSignature;
    private PopupWindow popupWindow;
    private NoScrollWebView mWebView;
    /**
     * Taken from the response "identify" (false when absent), and set to true when
     * CompleteMsgActivity returns result code 2.
     */
    private boolean isComplete;
    /**
     * True only when the response has both a non-empty deal_id and a non-empty deal_name.
     */
    private boolean hasElePro;

    @Override
    public int getContentViewId() {
        return R.layout.activity_carddetail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("购卡详情");
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before any detail arrives, because showCardDetail writes into the popup's text
        // views.
        initPopupWindow();
        type = UIUtils.getInt4Intent(this, "TYPE");
        cardCategoryId = getIntent().getStringExtra("CARDID");

        // Without a network connection no request is made, and the screen keeps its layout
        // defaults.
        if (NetUtil.isNetworkConnected())
            getCardDetail();
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_elepro_buycard, null);
        // The popup content takes focus so that its key listener below receives the Back key.
        popupView.setFocusable(true); // 设置PopupWindow可获得焦点
        popupView.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);
        // Integer division happens before the multiplication, e.g. a height of 1925 gives 1925 /
        // 10 = 192, and 192 * 7 = 1344 pixels.
        popupWindow.setHeight(DensityUtil.getHeight(CardDetailActivity.this) / 10 * 7);
        popupWindow.setOnDismissListener(this);
        // A background drawable is set so that outside touches can dismiss the popup. Because it
        // is transparent, the layout keeps its own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes only the popup and consumes the event. The dismissal then triggers
                // onDismiss, which restores the window alpha.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        ppTvCardLimtTime = popupView.findViewById(R.id.tv_validTime);
        ppTvCardType = popupView.findViewById(R.id.tv_cardType);
        ppTvUnit = popupView.findViewById(R.id.tv_unit);
        mWebView = popupView.findViewById(R.id.webView);
        // The protocol HTML is shown as static content, with scripts and zoom turned off.
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setDefaultFontSize(UIUtils.px2sp(this, 28));
        // The signature button stays hidden until the web view reports through this callback.
        mWebView.setPlayFinish(new NoScrollWebView.PlayFinish() {
            @Override
            public void After() {
                ppBtnSignature.setVisibility(View.VISIBLE);
            }
        });
        // Returning true consumes the long press, so the protocol text cannot be long-pressed into
        // a selection.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        ppBtnSignature = popupView.findViewById(R.id.btn_signature);
        popupWindow.setAnimationStyle(R.style.anim_bottomCardPop);//设置过渡动画
        // The activity itself is the listener; its onClick serves only this button.
        ppBtnSignature.setOnClickListener(this);
    }

    private void getCardDetail() {
        showDia();
        // Both ids fall back to an empty string when they have not been stored.
        String account_id = spUtils.getString("member_account_id", "");
        String venueId = spUtils.getString("login_venueId", "");
        OkHttpManager.get("http://memberapi.gymapp.example/v1/api-member-card/get-card-category-detail" + "?cardCategoryId=" + cardCategoryId + "&accountId=" + account_id + "&venue_id=" + venueId, ivToolbarBack, new OkHttpManager.OnResponse<String>() {

            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                // The progress dialog is closed before parsing, so it also closes when the JSON is
                // malformed.
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    isComplete = jsonObject.optBoolean("identify");
                    String data = jsonObject.optString("data");
                    // An empty "data" leaves every view and flag except isComplete unchanged.
                    if (!StringUtil.isNullOrEmpty(data))
                        showCardDetail(data);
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

    private void showCardDetail(String data) throws JSONException {
        // Missing keys yield "" through optString, so a missing validPeriod shows just "天". A
        // JSONException is thrown only when data is not a JSON object.
        JSONObject jsonObject = new JSONObject(data);
        tvAttributes.setText(jsonObject.optString("attributes"));
        tvCardName.setText(jsonObject.optString("card_name"));
        tvCardType.setText(jsonObject.optString("type_name"));
        ppTvCardType.setText(jsonObject.optString("type_name"));
        tvCardLimtTime.setText(jsonObject.optString("validPeriod") + "天");
        ppTvCardLimtTime.setText(jsonObject.optString("validPeriod") + "天");
        tvCardVeunu.setText(jsonObject.optString("shopVenue"));
        tvTransfeTimes.setText(jsonObject.optString("transfer_number") + "次");
        tvTransfeMoney.setText(jsonObject.optString("transfer_price") + "元");
        tvLeaveDays.setText(jsonObject.optString("totalDay") + "天");
        tvLowestDays.setText(jsonObject.optString("leastDay") + "天");
        GlideUtils.loadImageView(jsonObject.optString("pic"), ivCard);
        deal_id = jsonObject.optString("deal_id");
        String deal_name = jsonObject.optString("deal_name");
        if (StringUtil.isNullOrEmpty(deal_id) || StringUtil.isNullOrEmpty(deal_name)) {
            hasElePro = false;
        } else {
            hasElePro = true;
        }
        // Without a price, the button is disabled and greyed, and tvCardMoney keeps its earlier
        // text. With price "199", both labels show "￥199", and callers later strip the sign with
        // substring(1) to pass "199".
        String price = jsonObject.optString("price");
        if (!StringUtil.isNullOrEmpty(price)) {
            btnBuyCard.setEnabled(true);
            btnBuyCard.setBackgroundResource(R.drawable.btn_selector_rec);
            tvCardMoney.setText("￥" + jsonObject.optString("price"));
            ppTvUnit.setText("￥" + jsonObject.optString("price"));
        } else {
            btnBuyCard.setEnabled(false);
            btnBuyCard.setBackgroundResource(R.color.color_lightgrey);
        }
        // If the response lacks "id", this becomes "". That blocks the course package links and
        // the direct payment branch.
        cardCategoryId = jsonObject.optString("id");
    }

    private void getProtocol() {
        showDia();
        // The request is built from deal_id, which showCardDetail must have set first.
        OkHttpManager.get("http://memberapi.gymapp.example/v1/deal/view" + "?id=" + deal_id, tvToolbarTitle, new OkHttpManager.OnResponse<String>() {

            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On code 1 the popup opens even when "data" is absent, in which case the web
                    // view keeps whatever it showed before. Any other code shows the server
                    // message as a toast instead.
                    if (jsonObject.optInt("code") == 1) {
                        if (jsonObject.optJSONObject("data") != null)
                            mWebView.loadData(jsonObject.optJSONObject("data").optString("intro"), "text/html; charset=UTF-8", null);
                        showPP();
                    } else {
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

    @OnClick({R.id.btn_buyCard, R.id.ll_courseSetMeal, R.id.ll_courseServiceMeal})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buyCard:
                // Confirming opens CompleteMsgActivity with request code 1. When it returns result
                // code 3, onActivityResult switches type to 2 and fetches the detail again.
                if (type == 1) {
                    MAlertDialog.show(this, "温馨提示", false, "您需要完善当前场馆的信息！", "完善信息", "取消", new MAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirmClick(String edit) {
                            Intent intent = new Intent(CardDetailActivity.this, CompleteMsgActivity.class);
                            intent.putExtra("venueId", SpUtils.getInstance().getString("login_venueId", ""));
                            intent.putExtra("venueName", SpUtils.getInstance().getString("login_venueName", ""));
                            intent.putExtra("login", 1);
                            startActivityForResult(intent, 1);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                        //跳转到完善个人信息页面
                    }, true);
                } else if (type == 2 || type == 3) {
                    // Only cards with a protocol require complete personal information; cards
                    // without one skip this check even when isComplete is false.
                    if (!isComplete && hasElePro) {
                        MAlertDialog.show(this, "温馨提示", false, "您的个人信息不完善！", "完善信息", "取消", new MAlertDialog.OnConfirmListener() {
                            @Override
                            public void onConfirmClick(String edit) {
                                Intent intent = new Intent(CardDetailActivity.this, CompleteMsgActivity.class);
                                intent.putExtra("CARDNAME", tvCardName.getText().toString());
                                intent.putExtra("CARDTYPE", tvCardType.getText().toString());
                                intent.putExtra("VALIDTIME", tvCardLimtTime.getText().toString());
                                intent.putExtra("TYPEID", cardCategoryId);
                                // Drops the leading "￥" that showCardDetail prepends, so "￥199"
                                // becomes "199".
                                intent.putExtra("MONEY", tvCardMoney.getText().toString().substring(1));
                                intent.putExtra("TAG", 0);
                                intent.putExtra("hasElePro", hasElePro);
                                startActivityForResult(intent, 1);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                            //跳转到完善个人信息页面
                        }, true);
                    } else {
                        // Cards with a protocol pass through the popup and the signature screen
                        // instead of going straight to payment.
                        if (hasElePro)
                            getProtocol();
                        else {
                            // Direct payment needs both a known card id and a displayed price.
                            if (!StringUtil.isNullOrEmpty(cardCategoryId) && !StringUtil.isNullOrEmpty(tvCardMoney.getText().toString())) {
                                Intent intent = new Intent(CardDetailActivity.this, PayForActivity.class);
                                intent.putExtra("CARDNAME", tvCardName.getText().toString());
                                intent.putExtra("VALIDTIME", tvCardLimtTime.getText().toString());
                                intent.putExtra("TYPEID", cardCategoryId);
                                intent.putExtra("MONEY", tvCardMoney.getText().toString().substring(1));
                                intent.putExtra("TAG", 0);
                                intent.putExtra("memberId", spUtils.getString("id", ""));
                                startActivity(intent);
                            }
                        }
                    }
                }
                break;
            case R.id.ll_courseSetMeal:
                // Both course links open ClassPackageActivity for the same card, told apart only
                // by TAG 0 or 1.
                if (!StringUtil.isNullOrEmpty(cardCategoryId)) {
                    Intent intent = new Intent(this, ClassPackageActivity.class);
                    intent.putExtra("TAG", 0);
                    intent.putExtra("CARDCATEGORYID", cardCategoryId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_courseServiceMeal:
                if (!StringUtil.isNullOrEmpty(cardCategoryId)) {
                    Intent intent = new Intent(this, ClassPackageActivity.class);
                    intent.putExtra("TAG", 1);
                    intent.putExtra("CARDCATEGORYID", cardCategoryId);
                    startActivity(intent);
                }
                break;
        }
    }

    private void showPP() {
        // Dims the activity window before showing the popup; onDismiss sets the alpha back to 1.
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(tvCardName, Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void finishActivity(EventMessage message) {
        // Only events of this type close the screen, and only when their data is a Boolean true.
        // For this type the data must be a Boolean, because of the cast.
        if (message.getType() == 4473924) {
            boolean isFinish = (boolean) message.getData();
            if (isFinish) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 2 only marks the information as complete. Result 3 switches to type 2 and
        // refetches, which also reloads isComplete from the server.
        if (requestCode == 1 && resultCode == 2) {//完善信息页面回调
            isComplete = true;
        } else if (requestCode == 1 && resultCode == 3) {//完善信息页面回调
            type = 2;
            getCardDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss() {
        // Runs however the popup closes: Back, an outside touch, or onClick.
        setBackgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // The alpha applies to the activity's own window; the popup is shown in its own window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Serves only the popup's signature button and sends the same card extras as the payment
        // path. Dismissing afterwards also restores the background alpha.
        Intent intent = new Intent(CardDetailActivity.this, SignatureActivity.class);
        intent.putExtra("CARDNAME", tvCardName.getText().toString());
        intent.putExtra("CARDTYPE", tvCardType.getText().toString());
        intent.putExtra("VALIDTIME", tvCardLimtTime.getText().toString());
        intent.putExtra("TYPEID", cardCategoryId);
        intent.putExtra("MONEY", tvCardMoney.getText().toString().substring(1));
        intent.putExtra("TAG", 0);
        startActivity(intent);
        popupWindow.dismiss();
    }
}
