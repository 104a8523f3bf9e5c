package com.evletix.hdbeta.leagueclass;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GroupClassJobsTest {
    private Backend backend;
    private final SpUtils sp = SpUtils.getInstance();

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        sp.put("login_state", true);
        sp.put("login_venueId", "11");
        sp.put("id", "101");
        sp.put("member_account_id", "1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.waitFor(() -> ((android.support.v4.view.ViewPager) main.findViewById(R.id.tab_viewpager)).getAdapter() != null);
        Thread.sleep(1500);
        Screen.waitFor(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " " + f.getArguments() + " " + (f.getView() == null ? null : Screen.texts(f.getView())));
        }
        main.findViewById(R.id.iv_toolbarMenu).performClick();
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println(Screen.texts(root));
        root.findViewById(R.id.tv_finish).performClick();
        Thread.sleep(1500);
        Screen.waitFor(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " " + f.getArguments() + " " + (f.getView() == null ? null : Screen.texts(f.getView())));
        }
    }
}
