/*
 * Robolectric tests of the member-card flows against a fresh Backend for each test. They cover the
 * member's own cards and packages, buying a card from list to detail to payment, filling in
 * missing member details, signing and uploading the agreement, the upgrade screens, and the
 * renewing entry QR code. Each test starts logged in as account 1, member 101, at venue 11. Some
 * tests log in again as account 2 to reach other branches: member 201 with incomplete details, or
 * no member at venue 12. Checks cover screen texts, dialog messages, the extras of the next
 * started intent, and records in backend.store. Several tests stop the backend partway through to
 * reach the network-failure paths.
 */
package com.evletix.hdbeta.mine.card;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evletix.hdbeta.MainActivity;
import com.evletix.hdbeta.PayForActivity;
import com.evletix.hdbeta.R;
import com.evletix.hdbeta.Screen;
import com.evletix.hdbeta.mine.ClassPackageActivity;
import com.evletix.hdbeta.mine.ErWeiCodeActivity;
import com.evletix.hdbeta.scan.ScanCodeActivity;
import com.evletix.hdbeta.utils.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static com.evletix.hdbeta.Screen.click;
import static com.evletix.hdbeta.Screen.logIn;
import static com.evletix.hdbeta.Screen.next;
import static com.evletix.hdbeta.Screen.open;
import static com.evletix.hdbeta.Screen.qrText;
import static com.evletix.hdbeta.Screen.rows;
import static com.evletix.hdbeta.Screen.texts;
import static com.evletix.hdbeta.Screen.toast;
import static com.evletix.hdbeta.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member cards and the entry code (J26-J29) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * A new backend is created for each test. Some tests also stop it early to simulate a server
     * that is down.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Screen.backend();
        logIn("1", "101", "11", "13800000000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Asserts the message of the latest alert dialog, then confirms it through Screen.confirm.
     */
    private static void confirm(String message) throws Exception {
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Screen.confirm();
    }

    /** Taps a card of the list once the member check has answered (TYPE is 0 before). */
    private static Intent tapCard(BuyCardListActivity list, View row) throws Exception {
        // A one-slot array lets the polling lambda hand the intent back. Each retry taps again and
        // reads a new started intent until TYPE is set.
        Intent[] out = new Intent[1];
        Screen.waitFor(() -> {
            row.performClick();
            out[0] = next(list, CardDetailActivity.class);
            return out[0].getIntExtra("TYPE", 0) != 0;
        });
        return out[0];
    }

    /**
     * Opens the card detail and waits until the given price text appears, which shows that the
     * detail request has answered.
     */
    private static CardDetailActivity cardDetail(Intent intent, String price) throws Exception {
        CardDetailActivity detail = open(CardDetailActivity.class, intent);
        Screen.waitFor(() -> texts(detail).contains(price));
        return detail;
    }

    /**
     * Collects the payment extras in a fixed order so one list comparison covers them all: TAG
     * (default -1), card name, valid time, type id, money and member id.
     */
    private static List<Object> payExtras(Intent pay) {
        return Arrays.asList(pay.getIntExtra("TAG", -1), pay.getStringExtra("CARDNAME"), pay.getStringExtra("VALIDTIME"),
                pay.getStringExtra("TYPEID"), pay.getStringExtra("MONEY"), pay.getStringExtra("memberId"));
    }

    /**
     * Opens the details form and waits for the name loaded from the backend, then types the id
     * number and commits. It returns without waiting, so the caller checks either a validation
     * toast or the screen finishing.
     */
    private static CompleteMsgActivity completeMsg(Intent intent, String idCard) throws Exception {
        CompleteMsgActivity msg = open(CompleteMsgActivity.class, intent);
        EditText name = msg.findViewById(R.id.et_name);
        Screen.waitFor(() -> "李四".equals(name.getText().toString()));
        type(msg, R.id.et_card, idCard);
        click(msg, R.id.btn_commit);
        return msg;
    }

    private JsonArray scanCodes() {
        // The list is copied while holding the store's lock, so the test reads a snapshot rather
        // than a list that may change as it reads.
        synchronized (backend.store) {
            return backend.store.list("scanCodes").deepCopy();
        }
    }

    @Test
    public void myCardsShowTheirStatesAndACardOpensItsDetailAndPackages() throws Exception {
        MemberCardActivity cards = open(MemberCardActivity.class, null);
        // Three cards are expected, each shown with its own state.
        List<View> rows = rows(cards, 3);
        assertTrue(texts(cards).containsAll(Arrays.asList("会员卡", "购卡", "年卡", "状态：正常", "季卡", "状态：爽约冻结",
                "30次卡", "状态：请假中")));
        rows.get(0).performClick();
        Intent open = next(cards, MemberCardDetailActivity.class);
        // The first row opens card 1001.
        assertEquals("1001", open.getStringExtra("MEMBERCARDID"));

        MemberCardDetailActivity detail = open(MemberCardDetailActivity.class, open);
        Screen.waitFor(() -> texts(detail).contains("YD0001001"));
        assertTrue(texts(detail).containsAll(Arrays.asList("年卡", "3600元", "悦动健身人民广场店")));
        click(detail, R.id.ll_courseSetMeal);
        Intent packages = next(detail, ClassPackageActivity.class);
        // The detail's packages button passes category 1 on to the package list.
        assertEquals("1", packages.getStringExtra("CARDCATEGORYID"));

        ClassPackageActivity list = open(ClassPackageActivity.class, packages);
        rows(list, 2);
        assertTrue(texts(list).containsAll(Arrays.asList("课程套餐", "课程名称：单车课", "不限次数", "课程名称：瑜伽课", "每日1节")));
    }

    @Test
    public void aMemberWithNoCardIsToldSoAndOfferedToBuyOne() throws Exception {
        // Switches to account 2 and member 201.
        logIn("2", "201", "11", "13900000000");
        synchronized (backend.store) {
            // Removes card 2001 under the store's lock, so this member has no card left.
            backend.store.list("cards").remove(backend.store.find("cards", "id", "2001"));
        }
        MemberCardActivity cards = open(MemberCardActivity.class, null);
        Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(cards.findViewById(R.id.iv_noData).isShown());
        // Confirming the no-card dialog opens the card-buying list.
        confirm("您还未办理会员卡！");
        next(cards, BuyCardListActivity.class);
    }

    @Test
    public void buyingACardWalksItsCategoryAndDetailToPaymentWithItsPrice() throws Exception {
        BuyCardListActivity list = open(BuyCardListActivity.class, null);
        List<View> rows = rows(list, 3);
        assertTrue(texts(list).containsAll(Arrays.asList("购买会员卡", "年卡", "￥3600", "季卡", "￥1200", "体验卡")));
        // The second row is the quarterly card. Its TYPE is 3 for a logged-in member of this
        // venue, while the no-member test gets 1.
        Intent open = tapCard(list, rows.get(1));
        assertEquals(3, open.getIntExtra("TYPE", 0));

        CardDetailActivity detail = cardDetail(open, "￥1200");
        assertTrue(texts(detail).containsAll(Arrays.asList("季卡", "时间卡", "90天", "悦动健身人民广场店")));
        click(detail, R.id.btn_buyCard);
        Intent pay = next(detail, PayForActivity.class);
        // TAG 0, type id 2, price 1200 and member 101 are sent to the payment screen.
        assertEquals(Arrays.asList(0, "季卡", "90天", "2", "1200", "101"), payExtras(pay));
        assertTrue(texts(open(PayForActivity.class, pay)).containsAll(Arrays.asList("季卡", "90天", "￥1200")));
    }

    @Test
    public void theCardTypeMenuFiltersTheCards() throws Exception {
        BuyCardListActivity list = open(BuyCardListActivity.class, null);
        rows(list, 3);
        // settle lets the list load finish before the type menu is opened.
        Screen.settle();
        click(list, R.id.tv_toolbarMenu);
        PopupWindow menu = Screen.latestPopup();
        assertTrue(menu != null && menu.isShowing());
        // Picking position 1 in the type menu relabels the toolbar with that type. No card of that
        // type exists, so the empty-list view is shown.
        menu.getContentView().<ListView>findViewById(R.id.lv_courseType).performItemClick(null, 1, 0);
        Screen.settle();
        assertEquals("次卡", ((TextView) list.findViewById(R.id.tv_toolbarMenu)).getText().toString());
        assertTrue(list.findViewById(R.id.iv_noData).isShown());
    }

    @Test
    public void aCardWithoutAPriceCannotBeBought() throws Exception {
        // Card 4 is opened directly with TYPE 3. It has no price, so the buy button stays
        // disabled.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class).putExtra("CARDID", "4").putExtra("TYPE", 3);
        CardDetailActivity detail = open(CardDetailActivity.class, open);
        Screen.waitFor(() -> texts(detail).contains("体验卡"));
        assertFalse(detail.findViewById(R.id.btn_buyCard).isEnabled());
    }

    @Test
    public void buyingACardWhoseDetailFailedToLoadDoesNothing() throws Exception {
        // The backend is stopped before the detail opens, so the load fails with a toast. Tapping
        // buy afterwards starts nothing.
        backend.stop();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class).putExtra("CARDID", "1").putExtra("TYPE", 3);
        CardDetailActivity detail = open(CardDetailActivity.class, open);
        assertEquals("网络连接失败", toast());
        click(detail, R.id.btn_buyCard);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void notYetAMemberOfTheVenueFillsInDetailsFirstThenPays() throws Exception {
        // Logs in with an empty member id at venue 12, so the list marks the card with TYPE 1 and
        // buying first asks for member details.
        logIn("2", "", "12", "13900000000");
        BuyCardListActivity list = open(BuyCardListActivity.class, null);
        Intent open = tapCard(list, rows(list, 1).get(0));
        assertEquals(1, open.getIntExtra("TYPE", 0));
        CardDetailActivity detail = cardDetail(open, "￥1500");
        click(detail, R.id.btn_buyCard);
        confirm("您需要完善当前场馆的信息！");
        Intent fill = next(detail, CompleteMsgActivity.class);
        // The form is opened with login set to 1.
        assertEquals(1, fill.getIntExtra("login", 0));

        // A 17-digit id is refused locally with a toast. The 18-digit id typed next is accepted.
        CompleteMsgActivity msg = completeMsg(fill, "31010119920202345");
        assertEquals("请输入合法的身份证号码！", ShadowToast.getTextOfLatestToast());
        type(msg, R.id.et_card, "310101199202023456");
        click(msg, R.id.btn_commit);
        Screen.waitFor(msg::isFinishing);
        // Creating a new member finishes with result code 3, while updating an existing member in
        // the next test finishes with 2.
        assertEquals(3, shadowOf(msg).getResultCode());
        // The new member id is saved to preferences. It is used here to find the created record,
        // and later it appears as the payment memberId.
        String memberId = SpUtils.getInstance().getString("id", "");
        JsonObject member = backend.store.find("members", "id", memberId);
        assertEquals(Arrays.asList("2", "12", "李四", "310101199202023456"), Arrays.asList(member.get("account_id").getAsString(),
                member.get("venue_id").getAsString(), member.get("name").getAsString(), member.get("id_card").getAsString()));

        // Hands result code 3 to the detail screen as the form would. The next tap on buy then
        // goes straight to payment for the new member's card.
        shadowOf(detail).receiveResult(fill, 3, null);
        Screen.waitFor(() -> true);
        click(detail, R.id.btn_buyCard);
        assertEquals(Arrays.asList(0, "30次卡", "180天", "3", "1500", memberId), payExtras(next(detail, PayForActivity.class)));
    }

    @Test
    public void incompleteDetailsAreSavedBeforeTheAgreement() throws Exception {
        // Member 201 exists at venue 11 but its personal details are incomplete.
        logIn("2", "201", "11", "13900000000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class).putExtra("CARDID", "1").putExtra("TYPE", 3);
        CardDetailActivity detail = cardDetail(open, "￥3600");
        click(detail, R.id.btn_buyCard);
        confirm("您的个人信息不完善！");
        Intent fill = next(detail, CompleteMsgActivity.class);
        // The form receives the card data and hasElePro set to true.
        assertEquals(Arrays.asList("年卡", "时间卡", "365天", "1", "3600", true), Arrays.asList(fill.getStringExtra("CARDNAME"),
                fill.getStringExtra("CARDTYPE"), fill.getStringExtra("VALIDTIME"), fill.getStringExtra("TYPEID"),
                fill.getStringExtra("MONEY"), fill.getBooleanExtra("hasElePro", false)));

        CompleteMsgActivity msg = completeMsg(fill, "310101199202023456");
        Screen.waitFor(msg::isFinishing);
        // Updating finishes with result code 2, opens no further screen, and stores the id number
        // on member 201.
        assertEquals(2, shadowOf(msg).getResultCode());
        assertNull(shadowOf(msg).getNextStartedActivity());
        assertEquals("310101199202023456", backend.store.find("members", "id", "201").get("id_card").getAsString());
    }

    @Test
    public void savingDetailsWhileTheServerIsDownClosesTheLoadingDialog() throws Exception {
        logIn("2", "201", "11", "13900000000");
        CompleteMsgActivity msg = open(CompleteMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompleteMsgActivity.class));
        EditText name = msg.findViewById(R.id.et_name);
        Screen.waitFor(() -> "李四".equals(name.getText().toString()));
        // The backend is stopped only after the name has loaded, so only the save request fails.
        backend.stop();
        type(msg, R.id.et_card, "310101199202023456");
        click(msg, R.id.btn_commit);
        assertEquals("网络连接失败", toast());
        // The loading dialog must be closed after the failed save.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAgreementIsSignedAndUploadedBeforePayment() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class).putExtra("CARDID", "1").putExtra("TYPE", 3);
        CardDetailActivity detail = cardDetail(open, "￥3600");
        click(detail, R.id.btn_buyCard);
        // The agreement popup appears asynchronously after tapping buy.
        Screen.waitFor(() -> Screen.latestPopup() != null && Screen.latestPopup().isShowing());
        PopupWindow agreement = Screen.latestPopup();
        com.evletix.hdbeta.view.NoScrollWebView page = agreement.getContentView().findViewById(R.id.webView);
        // Reporting progress 100 marks the agreement page as loaded, after which the sign button
        // must be visible.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        View sign = agreement.getContentView().findViewById(R.id.btn_signature);
        assertTrue(sign.isShown());
        sign.performClick();

        // Write-storage permission is already granted before the signature pad opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignatureActivity pad = open(SignatureActivity.class, next(detail, SignatureActivity.class));
        View save = pad.findViewById(R.id.tv_toolbarMenu);
        // Save stays disabled until something has been drawn on the pad.
        assertFalse(save.isEnabled());
        Screen.sign(pad.findViewById(R.id.signature));
        assertTrue(save.isEnabled());
        save.performClick();
        // Saving uploads asynchronously, so the test waits for the next screen to be started.
        Screen.waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null);
        Intent pay = next(pad, PayForActivity.class);
        assertEquals(Arrays.asList(0, "年卡", "365天", "1", "3600", "101"), payExtras(pay));
        // The payment intent carries a URL under /files/, and the backend has recorded two
        // uploads.
        assertTrue(pay.getStringExtra("URL").contains("/files/"));
        assertEquals(2, backend.store.list("uploads").size());
    }

    @Test
    public void upgradeScreensOpen() throws Exception {
        UpgradeCardActivity upgrade = open(UpgradeCardActivity.class, null);
        assertTrue(texts(upgrade).contains("升级"));
        RecyclerView list = upgrade.findViewById(R.id.recyclerView);
        // Pulling down the upgrade list must end the refresh rather than leave it spinning.
        Screen.pullDown(list);
        assertFalse(((SmartRefreshLayout) list.getParent()).isRefreshing());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UpgradeCardDetailActivity.class).putExtra("CARDID", "1");
        UpgradeCardDetailActivity detail = open(UpgradeCardDetailActivity.class, open);
        assertTrue(texts(detail).contains("XXX卡"));
        click(detail, R.id.btn_upgrade);
        next(detail, PayForActivity.class);
    }

    @Test
    public void theScanButtonShowsTheMembersEntryCodeAndRenewsIt() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.ll_scan).performClick();
        ScanCodeActivity scan = open(ScanCodeActivity.class, next(main, ScanCodeActivity.class));
        // The code screen sets FLAG_SECURE on its window.
        assertTrue((scan.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        ImageView code = scan.findViewById(R.id.iv_erWeiCode);
        Screen.waitFor(() -> code.getDrawable() != null);
        String first = qrText(code);
        // The code text is the member id, a run of digits and the card id, joined by @.
        assertTrue(first, first.matches("101@\\d+@1001"));
        // The code shown must match the first scan code the backend recorded.
        assertEquals(first, scanCodes().get(0).getAsJsonObject().get("data").getAsString());

        // Advancing the main looper by five seconds triggers a renewal. The test then waits for a
        // second record and a changed image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Screen.waitFor(() -> scanCodes().size() == 2 && !first.equals(qrText(code)));
        assertEquals(qrText(code), scanCodes().get(1).getAsJsonObject().get("data").getAsString());
    }

    @Test
    public void aCardNotYetActivatedGetsNoEntryCode() throws Exception {
        logIn("2", "201", "11", "13900000000");
        ErWeiCodeActivity code = open(ErWeiCodeActivity.class, null);
        // An inactive card gets a toast and no code image, and no scan code is requested from the
        // backend.
        assertEquals("您的会员卡未激活，请到前台激活", toast());
        assertNull(((ImageView) code.findViewById(R.id.iv_erWeiCode)).getDrawable());
        assertEquals(0, scanCodes().size());
    }
}
