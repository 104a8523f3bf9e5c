/*
 * Stand-in for the MobSDK/ShareSDK core (not served by any registry): the sign-in/share service
 * needs no setting up here, since nothing is ever shared (see OnekeyShare).
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
