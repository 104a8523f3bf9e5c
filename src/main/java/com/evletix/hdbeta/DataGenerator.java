/*
 * Holds the bottom navigation setup as parallel arrays indexed by tab position 0 to 4, plus
 * factories for the five fragments and for each tab's view. MainActivity uses one index for the
 * fragment, the normal icon, the pressed icon and the title.
 */
package com.evletix.hdbeta;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.hdbeta.leagueclass.LeagueClassFragment;
import com.evletix.hdbeta.message.MessageFragment;
import com.evletix.hdbeta.mine.MineFragment;
import com.evletix.hdbeta.privatelessons.PrivateClassFragment;
import com.evletix.hdbeta.scan.ScanFragment;

public class DataGenerator {
    /**
     * Position 2 has an empty title and uses shape_bottom in both icon arrays, so the center tab
     * shows no label and no pressed change.
     */
    public static final String[] mTabTitle = new String[]{"团课", "私教课", "", "消息", "我的"};
    public static final int[] mTabRes = new int[]{R.drawable.tab_league_selector,
            R.drawable.tab_private_selector, R.drawable.shape_bottom,
            R.drawable.tab_subscribe_selector, R.drawable.tab_mine_selector};
    public static final int[] mTabResPressed = new int[]{R.mipmap.icon_team_press,
            R.mipmap.icon_private_press, R.drawable.shape_bottom,
            R.mipmap.icon_msg_press, R.mipmap.icon_mine_press};


    public static Fragment[] getFragments() {
        // Builds new instances on every call.
        Fragment[] fragments = new Fragment[5];
        fragments[0] = LeagueClassFragment.newInstance();
        fragments[1] = PrivateClassFragment.newInstance();
        fragments[2] = ScanFragment.newInstance();
        fragments[3] = MessageFragment.newInstance();
        fragments[4] = MineFragment.newInstance();
        return fragments;
    }



    public static View getTabView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_content, null);
        ImageView img = view.findViewById(R.id.tab_content_image);
        // Starts with the normal icon; a position outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        img.setImageResource(mTabRes[position]);
        TextView tv = view.findViewById(R.id.tab_content_text);
        tv.setText(mTabTitle[position]);
        return view;
    }
}
