/*
 * Stand-in for ShareSDK's PlatformDb (not served by any registry): what a platform knows of the
 * signed-in user. No one is signed in here, so the user id is empty.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return "";
    }
}
