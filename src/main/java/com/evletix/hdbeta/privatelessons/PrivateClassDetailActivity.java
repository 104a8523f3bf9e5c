/*
 * Shows one private course and drives either buying it or booking it, depending on the integer TAG
 * extra. With TAG 1 it loads an owned order by ID and the bottom button opens CoachListActivity
 * for booking. Otherwise it loads the product by COURSEID, posts a statistics form, checks for a
 * membership card, and the button opens a quantity popup or a discount-tier popup, optionally
 * followed by an e-protocol popup, before starting PayForActivity or SignatureActivity. Network
 * callbacks fill the fields that the click handlers later read, so buttons act only after a detail
 * response has set backId. EventBus messages trigger reloads or close the screen.
 */
package com.evletix.hdbeta.privatelessons;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.event.OperatorCourseMsg;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.mine.card.BuyCardListActivity;
import com.evletix.hdbeta.mine.card.SignatureActivity;
import com.evletix.hdbeta.privatelessons.adapter.BuyDiscountClassAdapter;
import com.evletix.hdbeta.privatelessons.adapter.CourseJieAdapter;
import com.evletix.hdbeta.privatelessons.adapter.CourseTaoAdapter;
import com.evletix.hdbeta.privatelessons.bean.PrivateClassDetailBackBean;
import com.evletix.hdbeta.utils.DensityUtil;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MAlertDialog;
import com.evletix.hdbeta.view.MyListview;
import com.evletix.hdbeta.view.NoScrollWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the buttons inside the popups, the shared dismiss listener for
 * all three popups, and the item listener for the discount-tier list.
 */
public class PrivateClassDetailActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Read from the TAG extra. 1 selects owned-order mode. 0 also builds the purchase popups in
     * initView.
     */
    private int tag;
    /**
     * courseId (COURSEID) keys the product request and is forwarded as TYPEID; orderId (ID) keys
     * the owned-order request and is passed on as ORDERID; coachId is only forwarded to the next
     * screen.
     */
    private String courseId, coachId, orderId;

    //详情
    @BindView(R.id.iv_coursePic)
    ImageView ivCoursePic;
    @BindView(R.id.tv_courseName)
    TextView tvCourseName;
    @BindView(R.id.tv_courseType)
    TextView tvCourseType;
    @BindView(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_courseLength)
    TextView tvCourseLength;
    @BindView(R.id.tv_courseDesrc)
    TextView tvCourseDesrc;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.lv_course)
    MyListview lvCourse;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_buy)
    Button btnBuy;


    //跳转购买popupWindow
    private PopupWindow buyClassPopupWindow;
    private TextView popTvPrivateCourseName, tvUnit;
    private EditText etCourseNumber;
    private TextView popTvClassCount2;
    private TextView popTvTotalPrice2;
    private Button btnBuyPrivateClass;
    /**
     * Unit price parsed from money_amount; it is multiplied by the typed quantity in MyTextWatcher
     * and by each tier's intervalStart in showCourseDetailData.
     */
    private double coursePrice;
    /**
     * Set to true by getAllCard only when the card request returns code 1 with a non-empty array,
     * and set to false on any other code; viewClick opens a purchase popup only when it is true.
     */
    boolean hasCard;
    /**
     * hasElePro is true when both deal_id and deal_name are non-empty and routes purchases through
     * getProtocol; hasPrice decides whether getAllCard enables the buy button; hasDiscount is set
     * to true in showCourseDetailData only, when a tier with app_discount is read.
     */
    private boolean hasElePro, hasPrice, hasDiscount;
    /**
     * Image URL from the PIC extra; both render methods load it, not an image from the response.
     */
    private String pic;

    //电子协议
    private PopupWindow signaturePopupWindow;
    private TextView ppTvClassName;
    private TextView ppTvClassNum;
    private NoScrollWebView mWebView;
    private Button ppBtnSignature;
    /**
     * Discount tiers shared by CourseJieAdapter, the discount popup's adapter and onItemClick,
     * which reads it by position; each single-course load clears and refills this same list
     * instance.
     */
    private List<PrivateClassDetailBackBean.DataBean.IntervalArrBean> intervalArrBeans = new ArrayList<>();
    /**
     * Id of the loaded record; it stays null until a detail response arrives, and viewClick does
     * nothing until then.
     */
    private String backId;
    /**
     * Protocol id from the product response, used as the id query parameter in getProtocol.
     */
    private String deal_id;
    /**
     * Chosen quantity as a string, filled by MyTextWatcher or a tapped tier; onClick refuses to
     * proceed while it is null or empty.
     */
    String selectedNum;
    PopupWindow discountBuyPopupWindow;
    /**
     * Pre-discount total sent as MONEY: a two-decimal string from MyTextWatcher, or a plain double
     * string such as "3000.0" from a tier.
     */
    private String money;
    /**
     * Venue of the loaded course, compared against the stored login_venueId before buying or
     * booking.
     */
    private String curVenueId;
    /**
     * Remaining count (aboutNum) of an owned order; 0 switches the button to its disabled "used
     * up" state.
     */
    private int curNum;
    /**
     * Taken from the card list in getAllCard and forwarded to the payment and signature screens.
     */
    private String memberId;
    /**
     * Tier discount divided by 10, for example app_discount "8.5" gives 0.85; a value of 0 means
     * no NOWMONEY extra is sent.
     */
    double discountRate;


    @Override
    public int getContentViewId() {
        // Layout that BaseActivity inflates and binds the @BindView fields against.
        return R.layout.activity_privateclass_detail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must run first: it reads the intent extras and builds the popups whose views
        // the detail callbacks started by initData write into.
        initView();
        initData();
    }

    private void initData() {
        // Pull-to-refresh repeats the same loaders as the first load for the current mode;
        // load-more is a no-op.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtil.isNetworkConnected()) {
                    if (tag == 1) {
                        getMyCourseDetail();
                    } else {
                        getCourseDetail();
                        insertPhone();
                    }
                } else {
                    // Without a network, the refresh indicator is stopped at once because no
                    // request will end it.
                    refreshlayout.finishRefresh();
                    refreshlayout.setLoadmoreFinished(false);
                }
            }
        });
        // The first load shows the progress dialog that the response callbacks cancel; when
        // offline neither the dialog nor any request starts.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            if (tag == 1) {
                getMyCourseDetail();
            } else {
                getCourseDetail();
                insertPhone();
            }

        }
    }

    /**
     * Posts a usage-statistics form with the stored member id, device identity and venue, tagged
     * as page "4"; the response body is returned unchanged and ignored.
     */
    private void insertPhone() {
        HashMap<String, String> map = new HashMap<>();
        map.put("theRequestPage", "4");
        map.put("deviceType", "1");
        map.put("memberId", SpUtils.getInstance().getString("id",""));
        map.put("deviceNumber", SpUtils.getInstance().getString("identity",""));
        map.put("venueId", SpUtils.getInstance().getString("login_venueId",""));
        map.put("companySign", "wayd");
        OkHttpManager.postForm("http://memberapi.fitness.example/v1/api-member/user-statics", map, ivCoursePic, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String object) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the confirm button of the quantity popup and the sign button of the protocol
        // popup.
        switch (v.getId()) {
            case R.id.btn_buyPrivateClass:
                Log.i("ss", memberId);
                // selectedNum stays empty after viewClick resets it until the user types a digit,
                // so tapping confirm straight away shows the "please enter the quantity to buy"
                // toast instead of buying.
                if (!StringUtil.isNullOrEmpty(selectedNum)) {
                    buyClassPopupWindow.dismiss();
                    // With an e-protocol the flow goes to getProtocol, which later shows the
                    // signature popup; without one it goes straight to payment.
                    if (hasElePro) {
                        getProtocol();
                    } else {
                        hideSoftInput(etCourseNumber);
                        if (!StringUtil.isNullOrEmpty(courseId)) {
                            Intent intent = new Intent(PrivateClassDetailActivity.this, PayForActivity.class);
                            intent.putExtra("CLASSNAME", tvCourseName.getText().toString());
                            intent.putExtra("TYPEID", courseId);
                            // NUM joins quantity and unit label, for example "3" and "节" give
                            // "3节".
                            intent.putExtra("NUM", selectedNum + tvUnit.getText().toString());
                            intent.putExtra("COACHID", coachId);
                            // MONEY is recovered from the total label by removing "/" and "￥", for
                            // example "￥900.00/" becomes "900.00".
                            intent.putExtra("MONEY", popTvTotalPrice2.getText().toString().replace("/", "").replace("￥", ""));
                            intent.putExtra("TAG", 1);
                            intent.putExtra("memberId", memberId);
                            startActivity(intent);
                        }
                    }

                } else {
                    UIUtils.showT("请输入购买的数量");
                }
                break;
            case R.id.btn_signature:
                // SignatureActivity receives the same course data as the payment screen. NOWMONEY
                // is added only when a tier rate is set, for example money "3000.0" × 0.85 gives
                // "2550.0".
                Intent it = new Intent(PrivateClassDetailActivity.this, SignatureActivity.class);
                it.putExtra("CLASSNAME", tvCourseName.getText().toString());
                it.putExtra("NUM", selectedNum + tvUnit.getText().toString());
                it.putExtra("COACHID", coachId);
                it.putExtra("TYPEID", courseId);
                it.putExtra("memberId", memberId);
                if (discountRate != 0) {
                    it.putExtra("NOWMONEY", "" + Double.parseDouble(money) * discountRate);
                }
                it.putExtra("MONEY", money);
                it.putExtra("TAG", 1);
                startActivity(it);
                // The popup is dismissed after starting the activity; onDismiss then restores the
                // window alpha.
                signaturePopupWindow.dismiss();
                break;
        }
    }

    /**
     * Fetches the user's cards for the logged-in phone and venue with type=1. Code 1 with items
     * marks hasCard and enables the buy button only if a price was parsed. Any other code disables
     * it and shows a "no card at the current venue, cannot buy" toast. Code 1 with an empty array
     * changes nothing.
     */
    private void getAllCard() {

        OkHttpManager.get("http://memberapi.fitness.example/v1/api-member/tencent-card" + "?mobile=" + spUtils.getString("login_phone", "")
                        + "&venueId=" + spUtils.getString("login_venueId", "") + "&type=1",
                requestTag, new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String object) {
                        cancelDia();
                        try {
                            JSONObject obj = new JSONObject(object);
                            if (obj.optInt("code") == 1) {
                                JSONArray data = obj.getJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    // Each iteration overwrites memberId, so the member_id of the
                                    // last card in the array is the one kept.
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject jsonObject = data.getJSONObject(i);

                                        memberId = jsonObject.getString("member_id");
                                    }
                                    hasCard = true;
                                    // Relies on showCourseDetailData having set hasPrice first,
                                    // which getCourseDetail ensures by calling this method only
                                    // after rendering.
                                    if (hasPrice) {
                                        btnBuy.setEnabled(true);
                                        btnBuy.setTextColor(getResources().getColor(R.color.color_white));
                                        btnBuy.setBackgroundResource(R.drawable.btn_selector_rec);
                                    } else {
                                        btnBuy.setEnabled(false);
                                        btnBuy.setTextColor(getResources().getColor(R.color.color_white));
                                        btnBuy.setBackgroundResource(R.color.color_lightgrey);
                                    }
                                }
                            } else {
                                hasCard = false;
                                btnBuy.setEnabled(false);
                                btnBuy.setTextColor(getResources().getColor(R.color.color_white));
                                btnBuy.setBackgroundResource(R.color.color_lightgrey);
                                UIUtils.showT("当前场馆无卡不能购课");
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
     * Reads all intent extras before any request uses them, and registers with EventBus; onDestroy
     * unregisters it.
     */
    private void initView() {
        setTitleText("私课详情");
        tag = UIUtils.getInt4Intent(this, "TAG");
        pic = UIUtils.getStr4Intent(this, "PIC");
        courseId = UIUtils.getStr4Intent(this, "COURSEID");
        orderId = UIUtils.getStr4Intent(this, "ID");
        coachId = UIUtils.getStr4Intent(this, "COACHID");
        // showCourseDetailData writes into views owned by these popups (name, unit, protocol
        // title), so the popups must exist before the first product response.
        if (tag == 0) {
            initBuyPopupWindow();
            initSignaturPopupWindow();
        }
        EventBus.getDefault().register(this);
    }

    /**
     * 存在优惠，选择优惠购买课程的pp
     */
    private void initDisCountBuyPopWindow() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_discount_buyclass, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        discountBuyPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        discountBuyPopupWindow.setFocusable(true);
        discountBuyPopupWindow.setOutsideTouchable(true);
        // Integer third of the screen height, for example 1920 px gives 640 px.
        discountBuyPopupWindow.setHeight(DensityUtil.getHeight(this) / 3);
        discountBuyPopupWindow.setOnDismissListener(this);
        discountBuyPopupWindow.setAnimationStyle(R.style.anim_bottomCardPop);
        // A non-null background lets the popup react to outside touches; transparency keeps the
        // layout's own background visible.
        discountBuyPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The focusable content view receives key events, so Back closes only the popup rather
        // than the activity.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    discountBuyPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        RecyclerView ppDiscountBuy = view.findViewById(R.id.pp_Rl_buyClass);
        ppDiscountBuy.setLayoutManager(new LinearLayoutManager(this));
        ppDiscountBuy.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps the shared intervalArrBeans list, so it shows the tiers from the
        // latest single-course load.
        BuyDiscountClassAdapter adapter = new BuyDiscountClassAdapter(intervalArrBeans);
        ppDiscountBuy.setAdapter(adapter);

        // A tap on a tier is handled by onItemClick, which carries the purchase on.
        adapter.setOnItemClickListener(this);
        discountBuyPopupWindow.showAtLocation(tvLocal, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 签署电子协议
     */
    private void initSignaturPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_elepro_buyclass, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        signaturePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        signaturePopupWindow.setFocusable(true);
        signaturePopupWindow.setOutsideTouchable(true);
        // Integer division comes first, for example 1920 / 10 = 192, and 192 × 7 gives 1344 px.
        signaturePopupWindow.setHeight(DensityUtil.getHeight(this) / 10 * 7);
        signaturePopupWindow.setOnDismissListener(this);
        signaturePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    signaturePopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        ppTvClassName = view.findViewById(R.id.tv_className);
        ppTvClassNum = view.findViewById(R.id.tv_num);
        mWebView = view.findViewById(R.id.webView);

        WebSettings settings = mWebView.getSettings();
        // JavaScript is off, so the protocol HTML loaded in getProtocol is rendered as static
        // content.
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(false); // 支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局

        // The default font size comes from converting 28 px to sp for this device.
        settings.setDefaultFontSize(UIUtils.px2sp(this, 28));
        // The sign button is made visible in the web view's PlayFinish callback.
        mWebView.setPlayFinish(new NoScrollWebView.PlayFinish() {
            @Override
            public void After() {
                ppBtnSignature.setVisibility(View.VISIBLE);
            }
        });
        // Long presses are consumed, which blocks text selection and the context menu on the
        // protocol text.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The callback above reads ppBtnSignature when it fires, so assigning the field after
        // registering the callback is fine.
        ppBtnSignature = view.findViewById(R.id.btn_signature);
        signaturePopupWindow.setAnimationStyle(R.style.anim_bottomCardPop);
        ppBtnSignature.setOnClickListener(this);
    }

    /**
     * Builds the quantity popup. MyTextWatcher on its input keeps the count label, the total
     * label, money and selectedNum in step with what is typed.
     */
    private void initBuyPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_buyclass, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        buyClassPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        buyClassPopupWindow.setFocusable(true);
        buyClassPopupWindow.setOutsideTouchable(true);
        buyClassPopupWindow.setOnDismissListener(this);
        buyClassPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    buyClassPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popTvPrivateCourseName = view.findViewById(R.id.tv_privateCourseName);
        etCourseNumber = view.findViewById(R.id.et_courseNumber);
        etCourseNumber.addTextChangedListener(new MyTextWatcher());

        tvUnit = view.findViewById(R.id.tv_unit);
        popTvClassCount2 = view.findViewById(R.id.tv_classCount2);
        popTvTotalPrice2 = view.findViewById(R.id.tv_totalPrice2);
        btnBuyPrivateClass = view.findViewById(R.id.btn_buyPrivateClass);
        btnBuyPrivateClass.setOnClickListener(this);
        buyClassPopupWindow.setAnimationStyle(R.style.anim_bottomCardPop);
    }

    /**
     * Loads the product by courseId for the stored user id. On code 1 it renders the first data
     * element and then, only if logged in, checks cards. Either outcome cancels the dialog and
     * ends any refresh.
     */
    private void getCourseDetail() {
        String userId = SpUtils.getInstance().getString("id", "");
        OkHttpManager.get("http://memberapi.fitness.example/v1/api-private/get-private-class-info" + "?id=" + courseId +
                        "&memberId=" + userId + "&requestType=ios", requestTag,
                new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String object) {
                        cancelDia();
                        endRefresh();
                        try {
                            JSONObject obj = new JSONObject(object);
                            if (obj.optInt("code") == 1) {
                                if (obj.optJSONArray("data") != null && obj.optJSONArray("data").length() > 0) {
                                    JSONObject objData = obj.optJSONArray("data").optJSONObject(0);
                                    showCourseDetailData(objData);
                                    // getAllCard runs after showCourseDetailData, so the hasPrice
                                    // it reads is already current.
                                    if (SpUtils.getInstance().getBoolean("login_state", false)) {
                                        getAllCard();
                                    }
                                }
                            } else {
                                // A code other than 1 shows the server's message text as a toast.
                                UIUtils.showT(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    /**
     * Fills the product views and sets the purchase flags, the unit price and the tier list that
     * the buy flow reads.
     */
    private void showCourseDetailData(JSONObject object) {
        deal_id = object.optString("deal_id");
        String dealName = object.optString("deal_name");
        if (StringUtil.isNullOrEmpty(deal_id) || StringUtil.isNullOrEmpty(dealName)) {
            hasElePro = false;
        } else {
            hasElePro = true;
        }
        curVenueId = object.optString("venue_id");
        // Sets the label to "buy now"; whether the button is enabled is decided later in
        // getAllCard.
        btnBuy.setText("立即购买");
        backId = object.optString("id");

        popTvPrivateCourseName.setText(object.optString("product_name"));
        tvCourseName.setText(object.optString("product_name"));
        ppTvClassName.setText(object.optString("product_name"));//电子协议名称
        tvCourseDesrc.setText(object.optString("desc"));

        GlideUtils.GuideCircleImageView(this, pic, ivCoursePic, R.mipmap.iv_error_normal, R.mipmap.iv_error_normal);

        if (!StringUtil.isNullOrEmpty(object.optString("venueAddress")))
            tvLocal.setText("地点：" +object.optString("venueAddress"));
        else
            tvLocal.setText("地点：暂无数据");

        // An empty money_amount or the placeholder "暂无数据" (no data) clears the price and sets
        // hasPrice to false. Otherwise the price is shown with two decimals per unit, for example
        // "300" with category "1" gives "￥300.00/套" and other categories give "￥300.00/节".
        if (StringUtil.isNullOrEmpty(object.optString("money_amount")) || TextUtils.equals(object.optString("money_amount"), "暂无数据")) {
            hasPrice = false;
            tvTotalPrice.setText("");
        } else {
            coursePrice = Double.parseDouble(object.optString("money_amount"));
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            if (object.optString("category").equals("1")) {
                tvTotalPrice.setText("￥" + df.format(coursePrice) + "/" + "套");
            } else {
                tvTotalPrice.setText("￥" + df.format(coursePrice) + "/" + "节");
            }
            hasPrice = true;
        }

        // Any category other than "1" is a single-course product: the unit is 节, the length row is
        // shown, and discount tiers are read.
        if (!object.optString("category").equals("1")) {//单课程
            tvCourseType.setText("单课种产品");
            tvUnit.setText("节");
            tvCourseLength.setVisibility(View.VISIBLE);
            tvCourseLength.setText(object.optString("courseLength") + "分钟");
            intervalArrBeans.clear();
            JSONArray jsonArray = object.optJSONArray("intervalArr");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                // Tiers are read in order and the loop stops at the first one without
                // app_discount, so later tiers are never listed.
                if (!StringUtil.isNullOrEmpty(obj.optString("app_discount"))) {
                    hasDiscount = true;
                    PrivateClassDetailBackBean.DataBean.IntervalArrBean bean = new PrivateClassDetailBackBean.DataBean.IntervalArrBean();
                    bean.setApp_discount(obj.optString("app_discount"));
                    bean.setIntervalStart(obj.optString("intervalStart"));
                    // Tier total = unit price × tier start count, for example 300 × 10 gives
                    // 3000.0; onItemClick sends it as MONEY.
                    bean.setMoney(coursePrice * Integer.parseInt(obj.optString("intervalStart")));
                    intervalArrBeans.add(bean);//显示优惠时使用
                } else {
                    break;
                }
            }

            CourseJieAdapter courseJieAdapter = new CourseJieAdapter(this, intervalArrBeans);
            lvCourse.setAdapter(courseJieAdapter);
        } else {//多课种产品
            tvCourseType.setText("多课种产品");
            tvUnit.setText("套");
            tvCourseLength.setVisibility(View.GONE);
            JSONArray jsonArray = object.optJSONArray("memberCourseOrderDetails");
            List<PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean> beanList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean bean = new PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean();
                bean.setName(obj.optString("name"));
                bean.setCourse_length(obj.optString("course_length"));
                bean.setOriginal_price(obj.optString("original_price"));
                bean.setCourse_num(obj.optString("course_num"));
                beanList.add(bean);
            }
            CourseTaoAdapter courseTaoAdapter = new CourseTaoAdapter(this, beanList);
            lvCourse.setAdapter(courseTaoAdapter);

        }
    }

    /**
     * Owned-order counterpart of getCourseDetail, keyed by orderId. It renders the first data
     * element and makes no card check.
     */
    private void getMyCourseDetail() {
        String userId = SpUtils.getInstance().getString("id", "");
        OkHttpManager.get("http://memberapi.fitness.example/v1/api-private/get-detail" + "?id=" + orderId +
                        "&memberId=" + userId + "&requestType=ios", requestTag,
                new OkHttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String result) {
                        return result;
                    }

                    @Override
                    public void onSuccess(String object) {
                        cancelDia();
                        endRefresh();
                        try {
                            JSONObject obj = new JSONObject(object);
                            if (obj.optInt("code") == 1) {
                                if (obj.optJSONArray("data") != null && obj.optJSONArray("data").length() > 0) {
                                    JSONObject objData = obj.optJSONArray("data").optJSONObject(0);
                                    showMyCourseDetailData(objData);
                                }
                            } else {
                                UIUtils.showT(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    /**
     * Renders an owned order and sets the button to "book now", or to a disabled "purchased
     * courses are used up" label when aboutNum is 0.
     */
    private void showMyCourseDetailData(JSONObject objData) {
        curVenueId = objData.optString("venue_id");
        curNum = objData.optInt("aboutNum");
        if (curNum == 0) {
            btnBuy.setText("购买的课程已使用完");
            btnBuy.setEnabled(false);
            btnBuy.setTextColor(getResources().getColor(R.color.color_white));
            btnBuy.setBackgroundResource(R.color.color_lightgrey);
        } else {
            btnBuy.setText("立即预约");
            btnBuy.setEnabled(true);
            btnBuy.setTextColor(getResources().getColor(R.color.color_white));
            btnBuy.setBackgroundResource(R.drawable.btn_selector_rec);
        }
        backId = objData.optString("id");
        tvCourseName.setText(objData.optString("product_name"));
        tvCourseDesrc.setText(objData.optString("desc"));

        GlideUtils.GuideCircleImageView(this, pic, ivCoursePic, R.mipmap.iv_error_normal, R.mipmap.iv_error_normal);

        if (!StringUtil.isNullOrEmpty(objData.optString("venueAddress")))
            tvLocal.setText("地点："+ objData.optString("venueAddress"));
        else
            tvLocal.setText("地点：暂无数据");


        // Shows the price only when present and not the placeholder; the unit is picked from the
        // type label as it reads at this point, before the category branch below sets it.
        if (!StringUtil.isNullOrEmpty(objData.optString("money_amount"))
                && !TextUtils.equals(objData.optString("money_amount"), "暂无数据")) {
            coursePrice = Double.parseDouble(objData.optString("money_amount"));
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            if (tvCourseType.getText().equals("单课种产品")) {
                tvTotalPrice.setText("￥" + df.format(coursePrice) + "/" + "节");
            } else {
                tvTotalPrice.setText("￥" + df.format(coursePrice) + "/" + "套");
            }

        }

        if (!objData.optString("category").equals("1")) {//单课程
            tvCourseType.setText("单课种产品");
            tvCourseLength.setVisibility(View.VISIBLE);
            tvCourseLength.setText(objData.optString("courseLength") + "分钟");
            // These tiers are only listed for display: no money is set on them.
            intervalArrBeans.clear();
            JSONArray jsonArray = objData.optJSONArray("intervalArr");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                if (!StringUtil.isNullOrEmpty(obj.optString("app_discount"))) {

                    PrivateClassDetailBackBean.DataBean.IntervalArrBean bean = new PrivateClassDetailBackBean.DataBean.IntervalArrBean();
                    bean.setApp_discount(obj.optString("app_discount"));
                    bean.setIntervalStart(obj.optString("intervalStart"));
                    intervalArrBeans.add(bean);
                } else {
                    break;
                }
            }

            CourseJieAdapter courseJieAdapter = new CourseJieAdapter(this, intervalArrBeans);
            lvCourse.setAdapter(courseJieAdapter);
        } else {//多课种产品
            tvCourseType.setText("多课种产品");
            tvCourseLength.setVisibility(View.GONE);
            JSONArray jsonArray = objData.optJSONArray("memberCourseOrderDetails");
            List<PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean> beanList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean bean = new PrivateClassDetailBackBean.DataBean.MemberCourseOrderDetailsBean();
                // Owned-order rows use the "course_name" key, not the "name" key used by the
                // product response.
                bean.setName(obj.optString("course_name"));
                bean.setCourse_length(obj.optString("course_length"));
                bean.setOriginal_price(obj.optString("original_price"));
                bean.setCourse_num(obj.optString("course_num"));
                beanList.add(bean);
            }
            CourseTaoAdapter courseTaoAdapter = new CourseTaoAdapter(this, beanList);
            lvCourse.setAdapter(courseTaoAdapter);

        }
    }

    /**
     * Safe to call from any callback: it returns when the layout is null and stops only a refresh
     * that is in progress.
     */
    private void endRefresh() {
        if (refreshLayout == null) {
            return;
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Bottom button handler. It requires login first, does nothing until a record is loaded, then
     * either opens a purchase popup (mode 0) or starts booking (mode 1).
     */
    @OnClick({R.id.btn_buy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                if (!SpUtils.getInstance().getBoolean("login_state", false)) {
                    // Logged-out users go to LoginActivity with CANCHANGE 1 and an opening
                    // animation, and nothing else happens.
                    Intent itLogin = new Intent(this, LoginActivity.class);
                    itLogin.putExtra("CANCHANGE", 1);
                    startActivity(itLogin);
                    overridePendingTransition(R.anim.activity_open, 0);
                    return;
                }
                if (!StringUtil.isNullOrEmpty(backId)) {
                    if (tag == 0) {
                        //判断场馆
                        String userVenueId = SpUtils.getInstance().getString("login_venueId", "");
                        String userVenueName = SpUtils.getInstance().getString("login_venueName", "");

                        // Purchase needs the course venue to equal the stored login venue. On a
                        // mismatch a dialog names the user's venue, and confirming it closes this
                        // screen.
                        if (TextUtils.equals(curVenueId, userVenueId)) {
                            if (hasCard) {
                                // Setting the text fires MyTextWatcher, which sets selectedNum to
                                // "1". It is then cleared again so that confirming needs a real
                                // entry.
                                etCourseNumber.setText("");
                                selectedNum = "";
                                // Dims the window while a popup shows; the shared onDismiss puts
                                // the alpha back to 1.
                                setBackgroundAlpha(0.5f);
                                if (hasDiscount) {//有优惠跳转专用pp
                                    if (discountBuyPopupWindow == null) {
                                        initDisCountBuyPopWindow();
                                    } else {
                                        discountBuyPopupWindow.showAtLocation(tvLocal, Gravity.BOTTOM, 0, 0);
                                    }
                                } else {//没有优惠
                                    buyClassPopupWindow.showAtLocation(tvLocal, Gravity.BOTTOM, 0, 0);
                                }
                            } else {
                            //提示购买会员卡
                            startActivity(new Intent(this, BuyCardListActivity.class));
                        }
                        } else {
                            MAlertDialog.showOne(this, "温馨提示", "您登录的场馆为" + userVenueName + "，不能购买此课程！", "确定", new MAlertDialog.OnConfirmListener() {
                                @Override
                                public void onConfirmClick(String cancelMessage) {
                                    finish();
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            }, false);
                        }

                    } else {
                        // Mode 1 recognises the used-up state by the button label set in
                        // showMyCourseDetailData. Booking also needs the order's venue to match
                        // the current one, otherwise a venue-mismatch toast is shown.
                        if (!btnBuy.getText().equals("购买的课程已使用完")) {
                            String nowVenueId = SpUtils.getInstance().getString("login_venueId", "");
                            if (nowVenueId.equals(curVenueId)) {
                                Intent it = new Intent(PrivateClassDetailActivity.this, CoachListActivity.class);
                                it.putExtra("ORDERID", orderId);
                                startActivity(it);
                            } else {
                                UIUtils.showT("课程所属场馆和当前场馆不一致，不能预约！");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the protocol for deal_id and loads its "intro" HTML into the web view. On code 1 it
     * shows the signature popup even when no data object came back.
     */
    private void getProtocol() {
        showDia();
        OkHttpManager.get("http://memberapi.fitness.example/v1/deal/view" + "?id=" + deal_id, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String object) {
                cancelDia();
                try {
                    JSONObject obj = new JSONObject(object);
                    if (obj.optInt("code") == 1) {
                        if (obj.optJSONObject("data") != null) {
                            JSONObject data = obj.optJSONObject("data");
                            mWebView.loadData(data.optString("intro"), "text/html; charset=UTF-8", null);

                        }
                        showPP();
                    } else {
                        UIUtils.showT(obj.optString("message"));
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
     * Fills the quantity label, for example "3节", and shows the signature popup anchored to the
     * bottom of the screen.
     */
    private void showPP() {
        setBackgroundAlpha(0.5f);
        ppTvClassNum.setText(selectedNum + tvUnit.getText().toString());
        signaturePopupWindow.showAtLocation(tvCourseType, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (discountBuyPopupWindow != null && discountBuyPopupWindow.isShowing()) {
            discountBuyPopupWindow.dismiss();
        }
        selectedNum = intervalArrBeans.get(position).getIntervalStart();
        // The discount string is divided by 10, for example "9" gives 0.9 and "8.5" gives 0.85.
        discountRate = Double.parseDouble(intervalArrBeans.get(position).getApp_discount()) / 10;//购买折扣
        money = "" + intervalArrBeans.get(position).getMoney();
        if (hasElePro) {
            getProtocol();

        } else {
            if (!StringUtil.isNullOrEmpty(courseId)) {
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                Intent intent = new Intent(PrivateClassDetailActivity.this, PayForActivity.class);
                intent.putExtra("CLASSNAME", tvCourseName.getText().toString());
                intent.putExtra("NUM", selectedNum + tvUnit.getText().toString());
                intent.putExtra("COACHID", coachId);
                intent.putExtra("TYPEID", courseId);

                intent.putExtra("MONEY", money);//原价
                if (discountRate != 0) {
                    // The discounted price is the tier total × rate, for example 3000.0 × 0.9
                    // gives "2700.0".
                    intent.putExtra("NOWMONEY", "" + intervalArrBeans.get(position).getMoney() * discountRate);//折扣后价格
                }

                intent.putExtra("memberId", memberId);
                intent.putExtra("TAG", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * Updates the quantity popup on every edit of the count field. It stores the total in money
     * and the count in selectedNum, and fills the count and total labels.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            // A lone "0" is wiped. The nested setText call re-enters this method with empty text,
            // which sets selectedNum to "1", and the line after it then clears selectedNum again,
            // so zero can never be bought.
            if (s.toString().length() == 1 && content.equals("0")) {
                etCourseNumber.setText("");
                selectedNum = "";
            } else {
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数

                if (tvUnit.getText().toString().equals("节")) {
                    // An empty field prices one unit and sets selectedNum to "1", returning early
                    // so the assignment at the end is skipped.
                    if (StringUtil.isNullOrEmpty(s.toString())) {
                        popTvTotalPrice2.setText("￥" + df.format(coursePrice) + "/");
                        money = String.valueOf(coursePrice);
                        popTvClassCount2.setText("1" + "节");
                        selectedNum = "1";
                        return;
                    } else {
                        popTvClassCount2.setText(Integer.parseInt(s.toString()) + "节");
                        // The total is the unit price × the typed count with two decimals, for
                        // example 300 × 4 gives "1200.00", shown as "￥1200.00/".
                        money = df.format(coursePrice * Integer.parseInt(s.toString()));
                        popTvTotalPrice2.setText("￥" + money + "/");
                    }
                } else {
                    if (StringUtil.isNullOrEmpty(s.toString())) {
                        popTvTotalPrice2.setText("￥" + df.format(coursePrice) + "/");
                        money = String.valueOf(coursePrice);
                        popTvClassCount2.setText("1" + "套");
                        selectedNum = "1";
                        return;
                    } else {
                        popTvClassCount2.setText(s.toString() + "套");
                        money = df.format(coursePrice * Integer.parseInt(s.toString()));
                        popTvTotalPrice2.setText("￥" + money + "/");
                    }
                }
                // The raw typed text becomes the quantity sent as NUM.
                selectedNum = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventComing(EventMessage msg) {
        if (msg.getType() == 3355443
                && ((OperatorCourseMsg) msg.getData()).isSuccess()) {
            getMyCourseDetail();
        } else if (msg.getType() == 4473924 && (boolean) msg.getData()) {
            getCourseDetail();
        } else if (msg.getType() == 5592405 && (boolean) msg.getData()) {
            finish();
        } else if (msg.getType() == 6710886 && (boolean) msg.getData()) {
            getCourseDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
