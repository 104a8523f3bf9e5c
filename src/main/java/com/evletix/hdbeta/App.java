/*
 * Sets up process-wide services when the application starts and keeps static values other screens
 * read: the application context, a device id, a WeChat API handle and the is_checkBindCard flag.
 * onCreate stores the context first, runs the migration, installs the default refresh header and
 * footer plus the Bugly and Mob SDKs, initializes the Baidu map SDK and registers with WeChat, and
 * reads the device id last.
 */
package com.evletix.hdbeta;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.evletix.hdbeta.utils.MigrationManager;
import com.evletix.hdbeta.utils.UIUtils;
import com.baidu.mapapi.SDKInitializer;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {

    /**
     * Sent by MainActivity when it verifies login status; null until onCreate finishes.
     */
    public static String deviceID;
    /**
     * True on each process start; MainActivity clears it once the bind-card check is answered or
     * its dialog is closed.
     */
    public static boolean is_checkBindCard = true;
    public static IWXAPI api;

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so get() returns a context for everything that runs afterwards, including
        // the refresh creators below.
        mContext = getApplicationContext();
        MigrationManager.migrate(this);
        init();
        registerToWX();
        deviceID = UIUtils.getDeviceId();
    }

    private void init() {
        // These creators run later, whenever a SmartRefreshLayout needs a footer or header; each
        // colors that layout and builds the classic view on the application context, not the
        // passed one.
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                layout.setPrimaryColorsId(R.color.whiteSmoke, R.color.color_888);//全局设置主题颜色
                return new ClassicsFooter(App.get());
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.whiteSmoke, R.color.color_888);//全局设置主题颜色
                return new ClassicsHeader(App.get());
            }
        });
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        MobSDK.init(this);//mob
    }

    //全局获取mContext
    public static Context get() {
        return mContext;
    }

    public void registerToWX() {
        SDKInitializer.initialize(this);
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
// 将该app注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");
    }

}
