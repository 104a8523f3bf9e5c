/*
 * Robolectric tests of the venue picker and of the main screen. Each test runs against a fresh
 * backend, which setUp starts and tearDown stops. The picker tests open SelectVeuneActivity and
 * tap the venue field until a popup list shows. They then check the rows, what a pick writes to
 * SpUtils, and which activity starts next. The main-screen tests check the bottom tabs, the first
 * fragment and the login detour taken by tab 3.
 */
package com.evletix.hdbeta;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evletix.hdbeta.leagueclass.LeagueClassFragment;
import com.evletix.hdbeta.login.LoginActivity;
import com.evletix.hdbeta.message.MessageFragment;
import com.evletix.hdbeta.utils.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 (pick a venue) and the main screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // This must run before any screen opens, because it resets static click guards and the
        // event bus and points the app's proxy at the new port.
        backend = Screen.backend();
    }

    @After
    public void tearDown() {
        // Each test starts its own backend, so each one is stopped here.
        backend.stop();
    }

    private static PopupWindow openPicker(SelectVeuneActivity activity) throws Exception {
        // The tap sits inside the wait so it is repeated on every poll until a popup is up. The
        // venue list the popup shows arrives from a request. If no popup shows within 30 seconds,
        // waitFor fails the test.
        Screen.waitFor(() -> {
            activity.findViewById(R.id.tv_selectVenue).performClick();
            PopupWindow popup = Screen.latestPopup();
            return popup != null && popup.isShowing();
        });
        // Lets ButterKnife's click guard open again for later tests.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the latest popup the application shadow recorded, after idling, rather than
        // keeping the one found inside the loop.
        return Screen.latestPopup();
    }

    @Test
    public void pickingAVenueStoresItAndOpensTheMainScreen() throws Exception {
        SelectVeuneActivity picker = Screen.open(SelectVeuneActivity.class, null);
        ListView venues = openPicker(picker).getContentView().findViewById(R.id.lv_cardlist);
        // Every stored venue must get exactly one row, so the list's count equals the size of the
        // store's venues array.
        assertEquals(backend.store.list("venues").size(), venues.getCount());
        // Picks the row at position 1. The view, position and id all refer to that same row.
        venues.performItemClick(venues.getChildAt(1), 1, 1);

        // Reads the id and name of store entry 1, which ties the stored preferences to the tapped
        // row.
        String id = backend.store.list("venues").get(1).getAsJsonObject().get("id").getAsString();
        String name = backend.store.list("venues").get(1).getAsJsonObject().get("name").getAsString();
        assertEquals(id, SpUtils.getInstance().getString("login_venueId", ""));
        assertEquals(name, SpUtils.getInstance().getString("login_venueName", ""));
        // After a pick the picker finishes itself, and the last activity it started must be
        // MainActivity.
        assertTrue(picker.isFinishing());
        Screen.next(picker, MainActivity.class);
    }

    @Test
    public void aVenueOutsideTheBuiltInOnesShowsItsOwnName() throws Exception {
        // The new venue is appended to the store. The row read below is index 3, which matches it
        // only when the store starts with three venues.
        JsonObject venue = new JsonObject();
        venue.addProperty("id", 20);
        venue.addProperty("pid", 1);
        venue.addProperty("name", "悦动健身静安店");
        backend.store.list("venues").add(venue);
        SelectVeuneActivity picker = Screen.open(SelectVeuneActivity.class, null);
        ListView venues = openPicker(picker).getContentView().findViewById(R.id.lv_cardlist);
        // The row must show the added name and no other text.
        assertEquals(Arrays.asList("悦动健身静安店"), Screen.texts(venues.getChildAt(3)));
    }

    @Test
    public void theMessageTabTappedAgainAfterLoggingInShowsTheMessages() throws Exception {
        MainActivity main = Screen.open(MainActivity.class, null);
        // Tab 3 is selected while nobody is logged in, so the app starts LoginActivity instead of
        // showing the tab.
        main.<TabLayout>findViewById(R.id.bottom_tab_layout).getTabAt(3).select();
        Screen.next(main, LoginActivity.class);
        // logIn only writes preferences. Screen.tab then selects tab 3 again and waits until
        // MessageFragment has a view.
        Screen.logIn("1", "101", "11", null);
        assertTrue(Screen.tab(main, 3, MessageFragment.class).isShown());
    }

    @Test
    public void theMainScreenOpensOnTab0WithFiveTabsAndTheScanButton() throws Exception {
        SpUtils.getInstance().put("login_venueId", "11");
        MainActivity main = Screen.open(MainActivity.class, null);
        TabLayout tabs = main.findViewById(R.id.bottom_tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(main.findViewById(R.id.ll_scan).isShown());
        // home_container holds the fragment of the selected tab, which for tab 0 must be a
        // LeagueClassFragment.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(shown instanceof LeagueClassFragment);
    }

    @Test
    public void anEmptyVenueListOnlyToastsNoData() throws Exception {
        // JsonObject.add replaces the existing venues array, so the list request answers with no
        // venues.
        backend.store.data.add("venues", new JsonArray());
        SelectVeuneActivity picker = Screen.open(SelectVeuneActivity.class, null);
        // The loading dialog closes once the (empty) venue list has arrived.
        Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One tap after the empty list arrived must only raise the toast. The popup is then either
        // never created or not showing.
        Screen.click(picker, R.id.tv_selectVenue);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        PopupWindow popup = Screen.latestPopup();
        assertTrue(popup == null || !popup.isShowing());
    }
}
