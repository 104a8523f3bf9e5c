/*
 * Shows the member's check-in QR code for one booking. The code encodes the stored member id and
 * the intent's aboutId joined by "@", next to the avatar, name and member number read from
 * spUtils. The title depends on the intent's "type" extra. Leaving by the back key or the toolbar
 * back button sets result code 2 for the caller.
 */
package com.evletix.hdbeta.mine.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.utils.GlideUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class OrderCodeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_headPortrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_erWeiCode)
    ImageView ivErWeiCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    private String memberId;
    private String aboutId;
    private Bitmap mBitmap;

    @Override
    public int getContentViewId() {
        // Set in getContentViewId so the secure flag is on before the content is shown, keeping
        // the window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_erweicoding;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        llCode.setVisibility(View.VISIBLE);
        // A missing "type" extra defaults to 0 and gets the first title.
        if (getIntent().getIntExtra("type",0)==0){
            setTitleText("上课打卡");
        }else{
            setTitleText("下课打卡");
        }
        llCode.setVisibility(View.VISIBLE);
        aboutId=getIntent().getStringExtra("aboutId");
        tvNumber.setText("会员编号：" + spUtils.getString("id",""));
        GlideUtils.GuideCircleImageView(this, spUtils.getString("pic",""), ivHeadPortrait);
        memberId=spUtils.getString("id","");
        tvName.setText(spUtils.getString("userName",""));
        creatCode();
        ivToolbarBack.setOnClickListener(this);
    }

    private void creatCode(){
        // A member id of "12" and aboutId "34" encode as "12@34" in a 600 by 600 image, with the
        // launcher icon passed as the centre logo.
        mBitmap = CodeUtils.createImage(memberId + "@" + aboutId, 600, 600,
                BitmapFactory.decodeResource(getResources(),R.mipmap.icon_launcher));
        ivErWeiCode.setImageBitmap(mBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBitmap!=null){
            // Recycled after super.onDestroy to free its pixel memory once the screen is gone.
            mBitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            // The result is set before the default back handling finishes the activity, so the
            // caller still receives it.
            setResult(2);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbarBack:
                setResult(2);
                finish();
                break;
        }
    }
}
