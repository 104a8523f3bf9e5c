/*
 * Stand-in for ShareSDK's entry point (not served by any registry): hands out a platform by name
 * for third-party sign-in.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
