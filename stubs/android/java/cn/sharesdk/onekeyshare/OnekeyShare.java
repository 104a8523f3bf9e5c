/*
 * Stand-in for ShareSDK's OnekeyShare (not served by any registry), a share service: the share
 * is prepared for WeChat (the customize callback fills its parameters), but no one is signed in
 * to any platform here, so nothing is shared and the listener hears onCancel.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = new Platform("Wechat");
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, new Platform.ShareParams());
        }
        if (callback != null) {
            callback.onCancel(platform, ACTION_SHARE);
        }
    }
}
