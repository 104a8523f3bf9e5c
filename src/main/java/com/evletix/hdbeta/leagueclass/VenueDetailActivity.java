/*
 * Shows one venue's details: it requests the venue whose id arrives in the "venueId" intent extra,
 * writes the returned fields into the bound views, and places a marker on the Baidu map at the
 * venue's coordinates. The number from the response is kept in phone for the dial row, which is
 * only made visible when a number came back. The map view's resume, pause and destroy calls follow
 * the activity's lifecycle.
 */
package com.evletix.hdbeta.leagueclass;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.DateUtil;
import com.evletix.hdbeta.utils.GlideUtils;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场馆详情
 */
public class VenueDetailActivity extends BaseActivity {

  @BindView(R.id.bmapView) MapView mMapView;
  //百度地图对象
  private BaiduMap mBaiduMap;
  @BindView(R.id.iv_venueDetail)
  ImageView ivVenueDetail;
  @BindView(R.id.tv_venueName)
  TextView tvVenueName;
  @BindView(R.id.tv_venueTime)
  TextView tvVenueTime;
  @BindView(R.id.tv_establishTime)
  TextView tvEstablishTime;
  @BindView(R.id.tv_area)
  TextView tvVenueArea;
  @BindView(R.id.ll_phone)
  LinearLayout llPhone;
  @BindView(R.id.tv_venueTitle)
  TextView tvVenueTitle;
  @BindView(R.id.tv_venueDesc)
  TextView tvVenueDesc;

  /**
   * Filled by showData and read by the dial click; it stays null until a response supplies it.
   */
  private String phone;
  @Override
  public int getContentViewId() {
    return R.layout.activity_venue_detail;
  }


  @Override protected void initAllMembersView(Bundle savedInstanceState) {
    setTitleText("场馆详情");

    // Fetched before the request starts, because moveTo draws on mBaiduMap when the response
    // arrives.
    mBaiduMap = mMapView.getMap();
    // Lets a long description scroll inside its own TextView.
    tvVenueDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
    initData();
  }

  private void initData() {
    // When offline, no request is made and the views keep their layout defaults.
    if(NetUtil.isNetworkConnected()){
      getData();
    }

  }

  private void getData() {
    showDia();
    OkHttpManager.get("http://api.example/v1/api-venue/get-venue-detail?id="+getIntent().getStringExtra("venueId")+"&requestType=ios",
        mContext,new OkHttpManager.OnResponse<String>() {
          @Override
          public String analyseResult(String res) {
            return res;
          }

          @Override
          public void onSuccess(String res) {
            // The dialog is closed before parsing, so a JSON error below cannot leave it showing.
            cancelDia();
            try {
              JSONObject jsonObj = new JSONObject(res);

              // optInt gives 0 when "code" is missing, so such a reply takes the message branch,
              // where optString gives an empty message.
              int code = jsonObj.optInt("code");
              if(code==1){
                String data = jsonObj.optString("data");
                // An empty "data" string skips showData and leaves every view untouched.
                if(!StringUtil.isNullOrEmpty(data)){
                  showData(data);
                }

              }else {
                UIUtils.showT(jsonObj.optString("message"));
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

  private void showData(String data) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      GlideUtils.loadImageViewThumbnail(jsonObject.optString("pic"),ivVenueDetail);
      // A missing "phone" leaves phone empty, so the dial entry stays hidden.
      phone = jsonObject.optString("phone");
      //有手机号时才显示拨号入口
      if(!StringUtil.isNullOrEmpty(phone)){
        llPhone.setVisibility(View.VISIBLE);
      }
      if(!StringUtil.isNullOrEmpty(jsonObject.optString("name"))){
        // The score is read with optInt and then shown with a fixed ".0" suffix. For example, name
        // "A" and score 4.5 give "A  4.0分".
        tvVenueName.setText(jsonObject.optString("name") + "  " + jsonObject.optInt("score") + ".0分");
        tvVenueTitle.setText(jsonObject.optString("name"));
      }
      if(!StringUtil.isNullOrEmpty(jsonObject.optString("businessHours"))){
        tvVenueTime.setText(jsonObject.optString("businessHours"));
      }
      // Three cases: an empty value shows the bare placeholder text, the placeholder itself shows
      // it with the label, and anything else is read as a number and formatted by
      // DateUtil.getVenueTime.
      if(!StringUtil.isNullOrEmpty(jsonObject.optString("establish_time"))){
        if(jsonObject.optString("establish_time").equals("暂无数据")){
          tvEstablishTime.setText("成立时间：暂无数据");
        }else {
          tvEstablishTime.setText("成立时间："+DateUtil.getVenueTime(jsonObject.optLong("establish_time")));
        }
      }else {
        tvEstablishTime.setText("暂无数据");
      }
      // The area line is always written, so a missing "area" leaves the label with nothing after
      // it.
      tvVenueArea.setText("占地面积："+jsonObject.optString("area"));
      if(!StringUtil.isNullOrEmpty(jsonObject.optString("describe"))){
        tvVenueDesc.setText(jsonObject.optString("describe"));
      }
      // Runs last and only if no JSON error was thrown earlier, so a parse failure leaves the map
      // uncentred.
      moveTo(jsonObject.optDouble("latitude"),jsonObject.optDouble("longitude"));
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Each call adds another marker and centres the map on the point at zoom level 15.
   */
  private void moveTo(double lat, double lng) {
    LatLng point = new LatLng(lat, lng);
    //构建Marker图标
    BitmapDescriptor bitmap = BitmapDescriptorFactory
        .fromResource(R.mipmap.icon_marka);
    //构建MarkerOption，用于在地图上添加Marker
    MarkerOptions option = new MarkerOptions()
        .position(point)
        .icon(bitmap);
    //在地图上添加Marker，并显示
    mBaiduMap.addOverlay(option);

    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(new LatLng(lat,lng)).zoom(15);
    //改变地图状态
    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
  }

  @OnClick({
      R.id.ll_phone,
  })
  public void viewClick(View v){
    switch(v.getId()){
      case R.id.ll_phone://打电话
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
            Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        break;
      default:
        break;
    }
  }
  @Override protected void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override protected void onDestroy() {
    // The map view is destroyed before the activity's own teardown.
    mMapView.onDestroy();
    super.onDestroy();
  }
}
