/*
 * Stand-in for ShareSDK's OnekeyShare callback (not served by any registry): fills in what is
 * shared to a given platform.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
