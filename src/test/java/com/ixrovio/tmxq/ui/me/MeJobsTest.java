/*
 * Drives the signed-in app's Me tab, wallet, settings, shop, medal, invitation and pay-password
 * screens under Robolectric against the Backend server. Each test seeds Backend data, signs in by
 * phone through AppDriver.signedInMain, taps views and then asserts on screens, toasts and the
 * Backend's stored user JSON. Shared static helpers open a screen the way the app starts it: they
 * take the next started Intent from the launching activity's shadow, check its class, and build
 * that activity with Robolectric. Settings screens opened by the helpers are recorded in a static
 * list that the @After method closes. Answers that arrive later are awaited with waitFor, which
 * polls a condition in bounded idle rounds.
 */
package com.ixrovio.tmxq.ui.me;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.tapText;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActivityForgetPswBinding;
import app.paypassword.PayPasswordDialog;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.home.guide.NewComerGuideTaskActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.ixrovio.tmxq.ui.home.identity.IdentityActivity;
import com.ixrovio.tmxq.ui.me.personal.AlbumActivity;
import com.ixrovio.tmxq.ui.me.personal.AlbumFragment;
import com.ixrovio.tmxq.ui.me.personal.UploadAvatarActivity;
import com.ixrovio.tmxq.ui.me.charge.ChargeActivity;
import com.ixrovio.tmxq.ui.me.charge.EvlaVikActivity;
import com.ixrovio.tmxq.ui.login.LoginActivity;
import com.ixrovio.tmxq.ui.me.invitation.InvitationActivity;
import com.ixrovio.tmxq.ui.me.invitation.peoples.PeopleDetailActivity;
import com.ixrovio.tmxq.ui.me.medal.MedalActivity;
import com.ixrovio.tmxq.ui.me.noble.OrderConfirmActivity;
import com.ixrovio.tmxq.ui.me.setting.LanguageActivity;
import com.ixrovio.tmxq.ui.me.setting.MessageSettingActivity;
import com.ixrovio.tmxq.ui.me.setting.other.AboutActivity;
import com.ixrovio.tmxq.ui.me.setting.other.FeedbackActivity;
import com.ixrovio.tmxq.ui.me.setting.FloatWindowPermissionActivity;
import com.ixrovio.tmxq.ui.me.setting.SettingActivity;
import com.ixrovio.tmxq.ui.me.setting.other.LabActivity;
import com.ixrovio.tmxq.ui.me.setting.other.NetworkAnalysisActivity;
import com.ixrovio.tmxq.ui.onetoone.global.FloatWindowPermissionHelper;
import com.ixrovio.tmxq.ui.quickmating.QuickMatingHomeActivity;
import com.ixrovio.tmxq.ui.me.setting.SwitchAccountActivity;
import com.ixrovio.tmxq.ui.me.taskcenter.view.TaskCenterActivity;
import com.ixrovio.tmxq.ui.me.shop.GiveGoodsActivity;
import com.ixrovio.tmxq.ui.me.shop.ShopActivity;
import com.ixrovio.tmxq.ui.me.wallet.BindPayAccountActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.me.wallet.WithdrawlchannelActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.BillGiftExpendActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.BillGiftInComeActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.ChargeBillsActivity;
import com.ixrovio.tmxq.ui.me.wallet.diamond.WithdrawActivity;
import com.ixrovio.tmxq.ui.me.wallet.income.MyIncomeActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.TotalBillsActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.WithdrawBillsActivity;
import com.ixrovio.tmxq.ui.me.wallet.exchange.ExchangeGoldActivity;
import com.ixrovio.tmxq.ui.me.visitor.VisitorActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.user.password.CheckPayPwdDialog;
import com.ixrovio.tmxq.ui.user.password.ModifyPwdActivity;
import com.ixrovio.tmxq.ui.user.password.ResetPwdActivity;
import com.ixrovio.tmxq.ui.user.password.SetingPwdActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.bs.BSGameWebDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.cipher.CipherUtils;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RoomGameInfo;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.user.IUserCore;

import prefs.AppPrefs;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import server.backend.Backend;

/** The me and wallet jobs from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Runs once for the whole class, before any test, so every test here uses the backend that
     * AppDriver.backend provides.
     */
    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /**
     * Controllers of the SettingActivity screens built by settings() and by
     * settingsOpenFromTheMeTab. The field is static because the helpers that fill it are static.
     * closeSettings empties it after each test, so it only ever holds the current test's screens.
     */
    private static final List<ActivityController<SettingActivity>> OPENED_SETTINGS = new ArrayList<>();

    /**
     * The settings screens a test opened are closed after it, as the user leaves them: a settings screen answers every
     * update of the signed-in account's info (it sets its switches from it), the next test's account's too.
     */
    @After
    public void closeSettings() {
        // Each controller goes through pause, stop and destroy in that order, the order the
        // platform uses when the user leaves a screen.
        for (ActivityController<SettingActivity> settings : OPENED_SETTINGS) {
            settings.pause().stop().destroy();
        }
        // Emptied so the next test does not try to close these destroyed controllers a second
        // time.
        OPENED_SETTINGS.clear();
    }

    /** The Me tab of the main screen, opened by its tab button. */
    static MeFragment meTab(MainActivity main) {
        // The tap on the tab button is followed by three idle rounds, so the tab switch can run
        // before the fragment manager is searched.
        main.findViewById(R.id.tab_me).performClick();
        idle(3);
        // The Me fragment is looked up by the tag "tab3". The instanceof assertion fails with a
        // clear message if another fragment holds that tag, rather than a ClassCastException on
        // the cast below.
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(me instanceof MeFragment);
        return (MeFragment) me;
    }

    /**
     * Reads the account's public number from the Backend's stored user JSON for uid. Tests compare
     * screen text against this value, so their assertions follow whatever number the Backend
     * stored and never rely on a constant.
     */
    static long erbanNo(long uid) {
        return JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("erbanNo").getAsLong();
    }

    @Test
    public void meTabShowsMyProfileFromTheBackend() {
        MainActivity main = signedInMain("5550201");
        MeFragment me = meTab(main);
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        TextView id = me.getView().findViewById(R.id.tv_user_id);
        // A contains check, so the view may put other text around the number; the shown text is
        // the failure message.
        assertTrue(id.getText().toString(), id.getText().toString().contains(String.valueOf(erbanNo(uid))));
    }

    @Test
    public void anExclusiveTitleWithoutATitleCardIsRefused() {
        MainActivity main = signedInMain("5554803");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        meTab(main).getView().findViewById(R.id.cl_exclusive).performClick();
        // The tap on the exclusive entry opens a dialog. The latest dialog shadow is taken as that
        // dialog, so nothing else may open a dialog in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("Night Owl");
        // Reset before the confirm so the wait below only sees a toast raised by the confirm, and
        // not one left over from signing in.
        ShadowToast.reset();
        dialog.findViewById(R.id.cl_confirm).performClick();
        // waitFor gives up silently after its rounds; the assertEquals that follows is what turns
        // a missing toast into a failure.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // no card is held (they are sold in the H5 mall): the dialog says one is needed and no title is saved
        assertEquals(main.getString(R.string.need_buy_card), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The whole stored user JSON must not contain the typed title anywhere. The JSON itself is
        // given as the failure message.
        assertFalse(Backend.user(uid), Backend.user(uid).contains("Night Owl"));
    }

    @Test
    public void settingsOpenFromTheMeTab() {
        MainActivity main = signedInMain("5550203");
        MeFragment me = meTab(main);
        me.getView().findViewById(R.id.ll_setting).performClick();
        // The Me tab's settings row is checked only by the class of the Intent it starts.
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // The started Intent is built into a real SettingActivity and recorded, so closeSettings
        // destroys it after this test.
        OPENED_SETTINGS.add(Robolectric.buildActivity(SettingActivity.class, settings).setup());
        idle(1);
    }


    @Test
    public void visitorsOfMyProfileShowOnMyPage() throws Exception {
        // The owner is only signed up, not signed in, so the signedInMain on the next line makes
        // the visitor the current user.
        long owner = Backend.signUp("5550217", "secret42");
        MainActivity visitorMain = signedInMain("5550216");
        // Opening the owner's profile as the visitor is what the owner's visitor count of 1 below
        // depends on.
        UserInfoActivity.start(visitorMain, owner);
        Intent intent = Shadows.shadowOf(visitorMain).getNextStartedActivity();
        Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        idle(2);
        // the visitor follows the owner, and the owner follows two (the visitor among them)
        AppDriver.asOther("5550216", "/fans/like", "likedUid=" + owner + "&type=1");
        // The current uid is still the visitor's here, so this call makes the owner follow the
        // visitor back.
        AppDriver.asOther("5550217", "/fans/like", "likedUid=" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "&type=1");
        // A third account is signed up inline only so the owner can follow it, which brings the
        // owner's following count to 2.
        AppDriver.asOther("5550217", "/fans/like", "likedUid=" + Backend.signUp("5550218", "secret42") + "&type=1");
        // Signing in as the owner makes the owner the current user for the Me tab and the visitor
        // screen.
        MainActivity main = signedInMain("5550217");
        View me = meTab(main).getView();
        // the Me tab counts them: following 2, fans 1, visitors today 1
        assertEquals("2", ((TextView) me.findViewById(R.id.tv_user_attentions)).getText().toString());
        assertEquals("1", ((TextView) me.findViewById(R.id.tv_user_fans)).getText().toString());
        // tvAdmireNum holds the visitor count: one visit, from the profile opened above.
        assertEquals("1", ((TextView) me.findViewById(R.id.tvAdmireNum)).getText().toString());
        // The ll_admire row on the Me tab starts VisitorActivity, as the class check below
        // requires.
        me.findViewById(R.id.ll_admire).performClick();
        intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VisitorActivity.class.getName(), intent.getComponent().getClassName());
        VisitorActivity visitors = Robolectric.buildActivity(VisitorActivity.class, intent).setup().get();
        idle(3);
        // The visitor list shows one visitor in total and one visit from that visitor; the full
        // list of shown texts is the failure message.
        assertTrue(texts(visitors).toString(), texts(visitors).contains("Total visitors: 1"));
        assertTrue(texts(visitors).toString(), texts(visitors).contains("Visited 1 times"));
    }

    /** The wallet screen, opened from the Me tab's wallet entry. */
    static MyWalletActivity wallet(MainActivity main) {
        MeFragment me = meTab(main);
        // The wallet entry starts MyWalletActivity. The started Intent is reused, so the screen
        // gets the extras the app passes it.
        me.getView().findViewById(R.id.llWallet).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), intent.getComponent().getClassName());
        // The first frame lays out the pages before the screen resumes and asks the server, as on a device,
        // where no answer comes back before the first frame.
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class, intent)
                .create().start().postCreate(null).visible();
        // This single idle round between visible and resume is the first frame that the comment
        // above describes.
        idle(1);
        // Resume is the step that asks the server; the three idle rounds after it let the answers
        // fill the views before the caller reads them.
        controller.resume();
        idle(3);
        return controller.get();
    }

    @Test
    public void walletShowsMyGoldFromTheBackend() {
        MainActivity main = signedInMain("5550205");
        // Gold is added after signing in but before the wallet opens, so the wallet's fetch on
        // resume already sees 1234.
        Backend.addGold(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 1234);
        MyWalletActivity wallet = wallet(main);
        TextView gold = wallet.findViewById(R.id.tv_wallet_gold_num);
        // Commas are removed, so the check holds whether the view shows 1234 or 1,234.
        assertEquals("1234", gold.getText().toString().replace(",", ""));
        // nothing grants debris here: its page shows none
        assertEquals("0", ((TextView) wallet.findViewById(R.id.tv_accessories_num)).getText().toString());
    }

    @Test
    public void topUpListsTheProductsAndAnUnpaidPurchaseGrantsNothing() {
        // One product: money 499 is shown as $4.99, as the assertion below expects, and
        // changeGoldRate 480 is the gold the purchase would grant.
        Backend.putChargeProduct("{\"chargeProdId\":\"coins_480\",\"money\":499,\"prodName\":\"480 coins\",\"changeGoldRate\":480}");
        MainActivity main = signedInMain("5550207");
        MyWalletActivity wallet = wallet(main);
        assertTrue(texts(wallet).toString(), texts(wallet).contains("$4.99"));
        // Tapping the price is enough to start the purchase; tapText finds the view by its shown
        // text.
        tapText(wallet, "$4.99");
        idle(3);
        // no store pays here (no Play services on this device): the screen says so and the wallet has no more gold
        assertEquals("Google Play Service is not available", ShadowToast.getTextOfLatestToast());
        // Read without removing commas: the balance is still the fresh account's 0.
        assertEquals("0", ((TextView) wallet.findViewById(R.id.tv_wallet_gold_num)).getText().toString());
    }

    @Test
    public void billsListTheGiftsIReceived() {
        // Gift 7 costs 10 gold. The friend gets 100 gold, enough to pay for the two gifts sent
        // below.
        Backend.putGift("{\"giftId\":7,\"giftName\":\"Rose\",\"goldPrice\":10}");
        long friend = Backend.signUp("5550208", "secret42");
        Backend.addGold(friend, 100);
        MainActivity main = signedInMain("5550209");
        // Two gifts of 10 gold each, so the income bill is expected to show +20.0. The gifts are
        // sent before the wallet opens, so the bills read them.
        Backend.sendGift(friend, CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 7, 2);
        MyWalletActivity wallet = wallet(main);
        tapText(wallet, wallet.getString(R.string.bill_title));
        Intent intent = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(TotalBillsActivity.class.getName(), intent.getComponent().getClassName());
        // TotalBillsActivity is built from the wallet's started Intent, and its income row starts
        // BillGiftInComeActivity.
        TotalBillsActivity bills = Robolectric.buildActivity(TotalBillsActivity.class, intent).setup().get();
        bills.findViewById(R.id.bill_item_income).performClick();
        intent = Shadows.shadowOf(bills).getNextStartedActivity();
        assertEquals(BillGiftInComeActivity.class.getName(), intent.getComponent().getClassName());
        BillGiftInComeActivity income = Robolectric.buildActivity(BillGiftInComeActivity.class, intent).setup().get();
        idle(3);
        assertTrue(texts(income).toString(), texts(income).contains("Rose"));
        // The sender is shown by their public number in the form "(ID:n)".
        assertTrue(texts(income).toString(), texts(income).contains("(ID:" + erbanNo(friend) + ")"));
        assertTrue(texts(income).toString(), texts(income).contains("+20.0"));
    }

    @Test
    public void theWalletsAgentBannerListsTheTopUpAgents() {
        long agent = Backend.signUp("5550267", "secret42");
        // The banner entry is stored under chargeBanner with skipType 5; the test requires that
        // tapping it starts EvlaVikActivity.
        Backend.putMeItem("chargeBanner", "{\"bannerId\":31,\"bannerName\":\"Agents\",\"skipType\":5,\"bannerPic\":\"\"}");
        // The agent is stored as online with a room of the same id as the agent's uid; only the
        // nickname is checked below.
        Backend.putMeItem("agent", "{\"uid\":" + agent + ",\"nickname\":\"Coin Agent\",\"roomId\":" + agent
                + ",\"roomName\":\"Agent Room\",\"online\":true}");
        MyWalletActivity wallet = wallet(signedInMain("5550266"));
        View banner = wallet.findViewById(R.id.banner_view);
        // The banner is filled after the wallet opens, so the test waits until a tappable image
        // exists before tapping it.
        waitFor(() -> clickableImage(banner) != null);
        clickableImage(banner).performClick();
        EvlaVikActivity agents = started(wallet, EvlaVikActivity.class);
        // The agent row comes with a later server answer, hence the wait. The assertion after it
        // turns a timeout into a failure that shows the screen's texts.
        waitFor(() -> texts(agents).contains("Coin Agent"));
        assertTrue(texts(agents).toString(), texts(agents).contains("Coin Agent"));
    }

    /** The first image in that view tree that answers a tap (a banner's picture), or null. */
    static View clickableImage(View view) {
        // Depth-first and in child order: the first ImageView with a click listener is returned,
        // and the search stops there.
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) {
            return view;
        }
        // Only groups are searched further. A view that is neither a clickable ImageView nor a
        // group ends the branch with null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void billsListTheGiftsISent() {
        Backend.putGift("{\"giftId\":15,\"giftName\":\"Orchid\",\"goldPrice\":10}");
        long friend = Backend.signUp("5550261", "secret42");
        MainActivity main = signedInMain("5550262");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Here the signed-in user pays: 100 gold covers two 10-gold gifts, which the expense bills
        // show as -20.0.
        Backend.addGold(uid, 100);
        // The gifts are sent before the wallet opens, so the expense list below already holds
        // them.
        Backend.sendGift(uid, friend, 15, 2);
        MyWalletActivity wallet = wallet(main);
        tapText(wallet, wallet.getString(R.string.bill_title));
        TotalBillsActivity bills = started(wallet, TotalBillsActivity.class);
        bills.findViewById(R.id.bill_item_expend).performClick();
        BillGiftExpendActivity sent = started(bills, BillGiftExpendActivity.class);
        // The sent list fills with a later answer; the wait is for the gift's name, and the
        // asserts then check name, receiver ID and amount.
        waitFor(() -> texts(sent).contains("Orchid"));
        assertTrue(texts(sent).toString(), texts(sent).contains("Orchid"));
        assertTrue(texts(sent).toString(), texts(sent).contains("(ID:" + erbanNo(friend) + ")"));
        assertTrue(texts(sent).toString(), texts(sent).contains("-20.0"));
    }

    /** Signed in with a fresh account of myPhone, given num of a 10-gold gift by a friend (friendPhone): the main screen. */
    static MainActivity giftedBy(String friendPhone, int giftId, String giftName, int num, String myPhone) {
        // The gift JSON is built by string concatenation, so giftName must not hold a quote or a
        // backslash.
        Backend.putGift("{\"giftId\":" + giftId + ",\"giftName\":\"" + giftName + "\",\"goldPrice\":10}");
        long friend = Backend.signUp(friendPhone, "secret42");
        // With 100 gold and a 10-gold gift, num times 10 must not exceed 100.
        Backend.addGold(friend, 100);
        MainActivity main = signedInMain(myPhone);
        // The gifts go to the account that has just signed in. The diamonds the tests then see are
        // num times 10, for example 3 gifts give 30.0.
        Backend.sendGift(friend, CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), giftId, num);
        return main;
    }

    /** The diamonds-for-gold exchange, opened from the top-up screen's exchange entry. */
    static ExchangeGoldActivity exchange(MainActivity main) {
        // The top-up screen is started through ChargeActivity.start2 from the main screen, and the
        // exchange entry is then found by its label.
        ChargeActivity.start2(main);
        ChargeActivity charge = started(main, ChargeActivity.class);
        tapText(charge, charge.getString(R.string.diamond_excharge));
        return started(charge, ExchangeGoldActivity.class);
    }

    @Test
    public void theTopUpScreenCountsDownTheFirstTopUpOfferOfADayFromSignUp() {
        MainActivity main = signedInMain("5550271");
        ChargeActivity.start2(main);
        ChargeActivity charge = started(main, ChargeActivity.class);
        // tv_frist_time holds the time left on the first top-up offer. It is empty until the
        // answer arrives, hence the wait for any text.
        TextView left = charge.findViewById(R.id.tv_frist_time);
        waitFor(() -> left.getText().length() > 0);
        // The text must begin with "23:", so a just-created account has between 23 and 24 hours
        // left on the offer.
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("23:"));
        assertTrue(charge.findViewById(R.id.ivFirstCharge).isShown());
    }

    @Test
    public void diamondsExchangeForGoldInTensUpToTheBalanceAndTheGoldShowsInTheChargeBills() {
        // Three 10-gold gifts give this account 30 diamonds, which the balance view shows as 30.0.
        MainActivity main = giftedBy("5550218", 11, "Lily", 3, "5550219");
        ExchangeGoldActivity exchange = exchange(main);
        TextView diamonds = exchange.findViewById(R.id.tv_exchange_gold_diamond_balance);
        waitFor(() -> "30.0".equals(diamonds.getText().toString()));
        EditText amount = exchange.findViewById(R.id.et_exchange_gold_diamond_amount);
        View confirm = exchange.findViewById(R.id.btn_exchange_gold_confirm);
        // 25 is not a multiple of ten. The toast is read right after the click with no idle, so
        // this refusal happens at once on the click.
        amount.setText("25");
        confirm.performClick();
        assertEquals(exchange.getString(R.string.exchange_gold_error_is_not_ten_multiple), ShadowToast.getTextOfLatestToast());
        // 40 is a multiple of ten but more than the 30 diamonds held, so it is refused with the
        // not-enough message.
        amount.setText("40");
        confirm.performClick();
        assertEquals(exchange.getString(R.string.exchange_gold_error_diamond_less), ShadowToast.getTextOfLatestToast());
        // 30 passes both checks. The success toast only comes after the server answers, so it is
        // waited for.
        amount.setText("30");
        confirm.performClick();
        waitFor(() -> exchange.getString(R.string.exchange_gold_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(exchange.getString(R.string.exchange_gold_success), ShadowToast.getTextOfLatestToast());
        MyWalletActivity wallet = wallet(main);
        // The 30 diamonds became 30 gold, one for one, and show in a newly opened wallet.
        assertEquals("30", ((TextView) wallet.findViewById(R.id.tv_wallet_gold_num)).getText().toString());
        tapText(wallet, wallet.getString(R.string.bill_title));
        TotalBillsActivity bills = started(wallet, TotalBillsActivity.class);
        bills.findViewById(R.id.bill_item_charge).performClick();
        ChargeBillsActivity charges = started(bills, ChargeBillsActivity.class);
        // The charge bills fill later. The wait is for the row's "diamond exchange" text; the
        // assert then checks the gained amount line, built from two localized strings around 30.0.
        waitFor(() -> texts(charges).contains("diamond exchange"));
        assertTrue(texts(charges).toString(), texts(charges).contains(charges.getString(R.string.get) + " 30.0"
                + charges.getString(R.string.gift_expend_gold)));
    }

    @Test
    public void anExchangeAmountTooLongForANumberIsRefusedWithAToast() {
        ExchangeGoldActivity exchange = exchange(giftedBy("5550284", 11, "Lily", 3, "5550285"));
        TextView diamonds = exchange.findViewById(R.id.tv_exchange_gold_diamond_balance);
        waitFor(() -> "30.0".equals(diamonds.getText().toString()));
        ((EditText) exchange.findViewById(R.id.et_exchange_gold_diamond_amount)).setText("99999999990");
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        // For this amount the test expects the same not-a-multiple-of-ten toast as for 25 in the
        // previous test, and no server call is awaited.
        assertEquals(exchange.getString(R.string.exchange_gold_error_is_not_ten_multiple), ShadowToast.getTextOfLatestToast());
    }

    /** The settings screen, opened from the Me tab. */
    static SettingActivity settings(MainActivity main) {
        MeFragment me = meTab(main);
        me.getView().findViewById(R.id.ll_setting).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        // setup runs the whole start of the activity in one step, unlike wallet(), which splits it
        // around the first frame.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        // Recorded before any caller's assertion can run, and @After runs even when a test fails,
        // so this screen is always closed.
        OPENED_SETTINGS.add(controller);
        SettingActivity settings = controller.get();
        idle(2);
        return settings;
    }

    /** The screen that the settings' row showing that text opens. */
    static <T extends Activity> T fromSettings(MainActivity main, int rowText, Class<T> screen) {
        SettingActivity settings = settings(main);
        // rowText is a string resource id. The row is found by its localized label, and each call
        // opens another settings screen, which closeSettings also closes.
        tapText(settings, settings.getString(rowText));
        return started(settings, screen);
    }

    /** The screen of that class that one started next, set up. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the Intent off the shadow's queue, so each started Intent
        // can be read only once. Null means nothing was started, and it fails at assertNotNull and
        // not at getComponent.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The Intent is passed on, so the built screen sees the extras its starter put in.
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle(1);
        return started;
    }

    /** Waits (bounded) until the condition holds: server answers come from the network threads. */
    static void waitFor(java.util.function.BooleanSupplier done) {
        // The condition is checked before each idle(1), so one that is already true costs no
        // round. After 300 rounds the loop just ends without failing, so callers assert the same
        // condition afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /** The pay-password screen that the settings' row opens for a fresh account of that phone (set, or change once set). */
    static <T extends Activity> T payPasswordScreen(String phone, Class<T> screen) {
        SettingActivity settings = settings(signedInMain(phone));
        // rlPayPwd starts the set screen for an account with no pay password and the change screen
        // once one is set. The caller names the class it expects, and started() asserts it.
        settings.findViewById(R.id.rlPayPwd).performClick();
        return started(settings, screen);
    }

    /** A pay password 135790 set before, as the set screen sends it (encoded by the app's cipher). */
    static void payPasswordSet(String phone) throws Exception {
        // The account is only signed up here. The caller signs it in later, so the password exists
        // before any screen reads the account.
        Backend.signUp(phone, "secret42");
        // The text encrypted by CipherUtils is URL-encoded because it is placed in a form-encoded
        // request body.
        String encoded = URLEncoder.encode(CipherUtils.encrypt("135790"), "UTF-8");
        // The same encoded text is sent as the password and as its confirmation.
        AppDriver.asOther(phone, "/user/setPwd", "password=" + encoded + "&confirmPwd=" + encoded + "&type=2");
    }

    @Test
    public void aForgottenPayPasswordIsResetOnlyAfterThePhoneIsVerified() {
        SetingPwdActivity set = payPasswordScreen("5550250", SetingPwdActivity.class);
        set.findViewById(R.id.tvForgetPwd).performClick();
        ResetPwdActivity reset = started(set, ResetPwdActivity.class);
        // The reset screen is started with type 2 in its extras, the same type that payPasswordSet
        // sends.
        assertEquals(2, reset.getIntent().getIntExtra("type", 0));
        // The form's fields are reached through its data binding, found from one of its bound
        // views, here the get-code button.
        ActivityForgetPswBinding form = DataBindingUtil.findBinding(reset.findViewById(R.id.tv_get_code));
        tapText(reset, reset.getString(R.string.bind_sms_code_get_code));
        // With the phone field empty, get-code is refused with a toast at once, before any
        // request.
        assertEquals(reset.getString(R.string.phone_empty_tips), ShadowToast.getTextOfLatestToast());
        // the phone's verification service is a stand-in that can send no SMS: the screen tells it and stays
        form.phoneInput.setText("5550250");
        tapText(reset, reset.getString(R.string.bind_sms_code_get_code));
        waitFor(() -> reset.getString(R.string.phone_format_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reset.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());
        // The screen is still open after the failed code request.
        assertFalse(reset.isFinishing());
        // a password under six characters is told; with no code sent, a confirm is refused and the screen stays
        form.codeInput.setText("123456");
        form.passwordInput.setText("13579");
        form.submitButton.performClick();
        // 13579 has five characters, one fewer than the six required, and the toast comes at once
        // on the click.
        assertEquals(reset.getString(R.string.password_length_tips), ShadowToast.getTextOfLatestToast());
        form.passwordInput.setText("135791");
        // 135791 has six characters, so only the missing sent code can stop this confirm; the
        // screen staying open shows that it does.
        form.submitButton.performClick();
        idle(1);
        assertFalse(reset.isFinishing());
    }

    @Test
    public void aSetPayPasswordIsChangedFromTheSettings() throws Exception {
        payPasswordSet("5550251");
        ModifyPwdActivity modify = payPasswordScreen("5550251", ModifyPwdActivity.class);
        ((EditText) modify.findViewById(R.id.edtPwd1)).setText("135790");
        ((EditText) modify.findViewById(R.id.edtPwd2)).setText("246800");
        ((EditText) modify.findViewById(R.id.edtPwd3)).setText("246801");
        // The new password 246800 and its confirmation 246801 differ, and this is refused at once
        // with no server call.
        modify.findViewById(R.id.btnEnter).performClick();
        assertEquals(modify.getString(R.string.password_is_different), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        // a wrong old password is refused and changes nothing
        ((EditText) modify.findViewById(R.id.edtPwd1)).setText("000111");
        ((EditText) modify.findViewById(R.id.edtPwd3)).setText("246800");
        modify.findViewById(R.id.btnEnter).performClick();
        // The wait is for the toast to change away from the mismatch message. The wrong old
        // password is then reported with the 401 network error text.
        waitFor(() -> !modify.getString(R.string.password_is_different).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(modify.getString(R.string.network_error_401), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        ((EditText) modify.findViewById(R.id.edtPwd1)).setText("135790");
        // With the right old password and equal new entries (246800), the change goes through and
        // the screen finishes.
        modify.findViewById(R.id.btnEnter).performClick();
        waitFor(modify::isFinishing);
        assertTrue(modify.isFinishing());
        // The success toast is read after the screen finishes.
        assertEquals(modify.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAPayPasswordSetTheExchangeAsksForItFirst() throws Exception {
        payPasswordSet("5550253");
        // payPasswordSet already signed up 5550253, and giftedBy then signs that same account in.
        // So the exchange runs with a pay password set and 2 times 10 = 20 diamonds.
        ExchangeGoldActivity exchange = exchange(giftedBy("5550252", 13, "Tulip", 2, "5550253"));
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        TextView diamonds = exchange.findViewById(R.id.tv_exchange_gold_diamond_balance);
        waitFor(() -> "20.0".equals(diamonds.getText().toString()));
        assertEquals("20.0", diamonds.getText().toString());
        ((EditText) exchange.findViewById(R.id.et_exchange_gold_diamond_amount)).setText("10");
        // With a pay password set, the confirm opens CheckPayPwdDialog instead of exchanging
        // straight away.
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CheckPayPwdDialog);
        dialog.findViewById(R.id.tvEnter).performClick();
        // An empty password is refused at once with a toast, and the dialog stays open.
        assertEquals(exchange.getString(R.string.password_can_no_be_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // a wrong password is refused: the dialog stays and nothing is exchanged
        ((EditText) dialog.findViewById(R.id.edtPwd)).setText("999999");
        dialog.findViewById(R.id.tvEnter).performClick();
        waitFor(() -> exchange.getString(R.string.password_error_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(exchange.getString(R.string.password_error_try_again), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The Backend balance is read directly: still 0 gold after the wrong password.
        assertEquals(0.0, Backend.gold(uid), 0);
        ((EditText) dialog.findViewById(R.id.edtPwd)).setText("135790");
        dialog.findViewById(R.id.tvEnter).performClick();
        // 10 diamonds become 10 gold on the Backend, and the dialog has closed once the exchange
        // went through.
        waitFor(() -> Backend.gold(uid) == 10);
        assertFalse(dialog.isShowing());
        assertEquals(10.0, Backend.gold(uid), 0);
    }

    @Test
    public void withAPayPasswordSetTheWithdrawAsksForItFirst() throws Exception {
        // One cash option needing 20 diamonds, exactly what two 10-gold gifts give this account.
        Backend.putMeItem("withdraw", "{\"cashProdId\":3,\"cashProdName\":\"2 USD\",\"diamondNum\":20}");
        payPasswordSet("5550295");
        WithdrawActivity withdraw = withdrawScreen(giftedBy("5550294", 16, "Poppy", 2, "5550295"));
        tapText(withdraw, "2 USD");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The withdraw flow shows a PayPasswordDialog, a different class from the exchange's
        // CheckPayPwdDialog.
        assertTrue(dialog instanceof PayPasswordDialog);
        ((EditText) dialog.findViewById(R.id.edtPwd)).setText("13579");
        dialog.findViewById(R.id.tvEnter).performClick();
        // Five characters are refused at once with the length toast, before anything is sent.
        assertEquals(withdraw.getString(R.string.password_length_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edtPwd)).setText("135790");
        dialog.findViewById(R.id.tvEnter).performClick();
        waitFor(() -> withdraw.getString(R.string.withdraw_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(withdraw.getString(R.string.withdraw_success), ShadowToast.getTextOfLatestToast());
        // After the success toast the dialog has closed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDiamondsPageShowsMyDiamondsAndOpensTheWithdrawPage() {
        MyWalletActivity wallet = wallet(giftedBy("5550256", 14, "Daisy", 3, "5550257"));
        // The wallet is switched to its diamonds page by tapping the page's label.
        tapText(wallet, wallet.getString(R.string.gift_income_gold));
        idle(1);
        // 30 diamonds from three 10-gold gifts; this view shows no decimal part, unlike the
        // exchange screen's 30.0.
        assertEquals("30", ((TextView) wallet.findViewById(R.id.tv_wallet_diamond_num)).getText().toString());
        wallet.findViewById(R.id.tv_withdraw).performClick();
        Intent intent = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The withdraw link starts the common web view with UrlConstants' withdraw URL in its
        // "url" extra, not the native WithdrawActivity.
        assertEquals(UrlConstants.getWithDraw(), intent.getStringExtra("url"));
    }

    @Test
    public void theNewcomerGuideIsExplainedAndJoinedFromTheSettings() {
        MainActivity main = signedInMain("5550258");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        SettingActivity settings = settings(main);
        // The newcomer icon opens an explaining dialog, which is closed before the switch is
        // touched.
        settings.findViewById(R.id.iv_newcomer).performClick();
        idle(1);
        Dialog explained = ShadowDialog.getLatestDialog();
        assertTrue(explained.isShowing());
        explained.findViewById(R.id.iv_close).performClick();
        idle(1);
        assertFalse(explained.isShowing());
        SwitchButton guide = settings.findViewById(R.id.sb_newcomer);
        // A fresh account starts with the guide switch off.
        assertFalse(guide.isChecked());
        guide.performClick();
        // The stored user JSON has no guidanceOpen key until the switch's update arrives, so the
        // wait is on the key being present and its value is checked after.
        waitFor(() -> JsonParser.parseString(Backend.user(uid)).getAsJsonObject().has("guidanceOpen"));
        assertTrue(JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("guidanceOpen").getAsBoolean());
        assertTrue(guide.isChecked());
    }

    @Test
    public void theNewcomerTasksPageListsTheNewcomersSignedIn() throws Exception {
        // a newcomer signed in from their own app
        Backend.signUp("5554711", "secret42");
        // The newcomer's nick is set from their own session, so it is in the stored user that the
        // guide list shows later.
        AppDriver.asOther("5554711", "/user/update", "nick=Newbie Nora");
        MainActivity main = signedInMain("5554712");
        // The signed-in user turns guiding on. The wait is on the cached login user's flag, so the
        // screens opened below see it.
        settings(main).findViewById(R.id.sb_newcomer).performClick();
        waitFor(() -> CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo().isGuidanceOpen());
        // The find tab holds the quick-match entry, so it is opened first with three idle rounds.
        main.findViewById(R.id.tab_find).performClick();
        idle(3);
        main.findViewById(R.id.rlQuickMating).performClick();
        QuickMatingHomeActivity quickMatch = started(main, QuickMatingHomeActivity.class);
        quickMatch.findViewById(R.id.tvFinishDouziCount).performClick();
        TaskCenterActivity tasks = started(quickMatch, TaskCenterActivity.class);
        // the day's sign-in award a new account takes on opening the task centre
        waitFor(() -> Shadows.shadowOf(tasks).peekNextStartedActivity() != null);
        // The started screen of the sign-in award is dropped from the queue, so the next started()
        // reads the newcomer guide screen.
        Shadows.shadowOf(tasks).clearNextStartedActivities();
        // The newcomer task row shows only now that guiding is on.
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.rl_new_task).getVisibility());
        tasks.findViewById(R.id.tv_new_comer_task_check).performClick();
        NewComerGuideTaskActivity guide = started(tasks, NewComerGuideTaskActivity.class);
        waitFor(() -> texts(guide).contains("Newbie Nora"));
        assertTrue(texts(guide).toString(), texts(guide).contains("Newbie Nora"));
        // the guide takes her on from her chat, which then shows the guidance's task
        Backend.putMeItem("guideTask", "{\"name\":\"Say hello\",\"num\":5}");
        // Taps the guide entry of the first listed newcomer. The chat is built from the started
        // Intent directly, not through started(), so its class is not checked.
        guide.findViewById(R.id.online_guide_one).performClick();
        Intent chatIntent = Shadows.shadowOf(guide).getNextStartedActivity();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, chatIntent).setup().get();
        idle(1);
        // The chat first shows a dialog. tv_agree accepts it, after which the guidance task text
        // appears in the chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        waitFor(() -> texts(chat).contains("Say hello"));
        assertTrue(texts(chat).toString(), texts(chat).contains("Say hello"));
        // The guide list screen finishes once the chat has been opened from it.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theFloatWindowIsSwitchedOnOnceTheOverlayIsAllowed() {
        MainActivity main = signedInMain("5550259");
        FloatWindowPermissionActivity floating = fromSettings(main, R.string.float_window_setting, FloatWindowPermissionActivity.class);
        SwitchButton notices = floating.findViewById(R.id.sb_all_notices);
        // The notices switch starts off, before the overlay is allowed.
        assertFalse(notices.isChecked());
        // the device lets the app draw over other apps
        ShadowSettings.setCanDrawOverlays(true);
        // With the overlay now allowed, the tap turns the switch on.
        notices.performClick();
        idle(1);
        assertTrue(notices.isChecked());
        // FloatWindowPermissionHelper agrees that the overlay permission is granted.
        assertTrue(FloatWindowPermissionHelper.Companion.isFloatPermissionGranted());
        // A second settings and float-window screen is opened, so the switch state is read back
        // when the screen is created again.
        floating = fromSettings(main, R.string.float_window_setting, FloatWindowPermissionActivity.class);
        assertTrue(((SwitchButton) floating.findViewById(R.id.sb_all_notices)).isChecked());
    }

    @Test
    public void theLabSwitchesTheServerAndSignsOut() {
        MainActivity main = signedInMain("5550260");
        LabActivity lab = fromSettings(main, R.string.setting_lab, LabActivity.class);
        // no server chosen yet: not the production one
        assertTrue(((RadioButton) lab.findViewById(R.id.test)).isChecked());
        // Choosing production stores 0 under the "enviroment" key in AppPrefs, signs the user out
        // and closes the lab screen.
        lab.findViewById(R.id.product).performClick();
        idle(1);
        assertEquals(0, AppPrefs.getInstance(lab).getInt("enviroment"));
        assertFalse(CoreNotifier.getCore(IAuthCore.class).isLogin());
        assertTrue(lab.isFinishing());
    }

    @Test
    public void aPickedPhotoIsUploadedAsMyAvatarFromTheIdentityPage() throws Exception {
        MainActivity main = signedInMain("5550263");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // WithdrawActivity is built directly, only to reach its identity link.
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, new Intent(main, WithdrawActivity.class)).setup().get();
        idle(2);
        withdraw.findViewById(R.id.tv_identity).performClick();
        IdentityActivity identity = started(withdraw, IdentityActivity.class);
        identity.findViewById(R.id.tv_upload_cover).performClick();
        UploadAvatarActivity upload = started(identity, UploadAvatarActivity.class);
        // the user lets the app read their photos, picks one in the gallery and crops it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The cover tap opens the picture selector. Its result listener is then called here with
        // the picked photo, as the gallery would call it after a pick.
        upload.findViewById(R.id.iv_cover).performClick();
        File photo = new File(upload.getCacheDir(), "me.jpg");
        // A four-byte file in the cache dir is given as the picked photo's path and real path.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setRealPath(photo.getPath());
        // The listener gets a new mutable list holding just the picked photo.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(upload).getNextStartedActivityForResult();
        // The pick leads to a crop screen started for result with request code 6709; the test
        // answers it with RESULT_OK and an empty Intent.
        assertEquals(6709, crop.requestCode);
        Shadows.shadowOf(upload).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        String success = upload.getString(R.string.uplaod_success_wait_jud);
        // The success toast follows the upload's answer, hence the wait.
        waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());
        String avatar = JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("avatar").getAsString();
        // The stored avatar is now a URL beginning with http; the value itself is the failure
        // message.
        assertTrue(avatar, avatar.startsWith("http"));
    }

    @Test
    public void anAlbumTapMovesTheMarkAndBecomesTheAvatarTheMeTabShows() throws Exception {
        // a woman who gave three avatars from her app, the last one hers now
        Backend.signUp("5550287", "secret42");
        List<String> avatars = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each avatar URL has a different v query, so the three stay distinct, and after the
            // loop avatars.get(2) is the current one.
            avatars.add(Backend.baseUrl() + "/upload/avatar.png?v=" + i);
            // gender=2 is sent with each update; the album below expects one cell for each of the
            // three updates.
            AppDriver.asOther("5550287", "/user/update", "gender=2&avatar=" + avatars.get(i));
        }
        MainActivity main = signedInMain("5550287");
        // The Me tab's head view is kept, so its image request can be inspected after the album
        // choice.
        ImageView head = meTab(main).getView().findViewById(R.id.iv_user_head);
        // The album is reached through the withdraw, identity and upload screens. The upload
        // controller is kept so the test can destroy it later.
        ActivityController<WithdrawActivity> withdraw = Robolectric.buildActivity(WithdrawActivity.class, new Intent(main, WithdrawActivity.class)).setup();
        idle(2);
        withdraw.get().findViewById(R.id.tv_identity).performClick();
        IdentityActivity identity = started(withdraw.get(), IdentityActivity.class);
        identity.findViewById(R.id.tv_upload_cover).performClick();
        ActivityController<UploadAvatarActivity> upload = Robolectric.buildActivity(UploadAvatarActivity.class,
                Shadows.shadowOf(identity).getNextStartedActivity()).setup();
        idle(1);
        upload.get().findViewById(R.id.iv_album).performClick();
        AlbumActivity album = started(upload.get(), AlbumActivity.class);
        RecyclerView cells = ((AlbumFragment) album.getSupportFragmentManager().findFragmentById(R.id.container)).recyclerView;
        // Waits for three cells, one for each avatar given above.
        waitFor(() -> cells.getChildCount() == 3);
        // The last avatar given is current, so only the third cell shows the mark.
        assertEquals(Arrays.asList(false, false, true), marks(cells));
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(2);
        // After the tap, the mark has moved to the first cell only.
        assertEquals(Arrays.asList(true, false, false), marks(cells));
        // she leaves the album and the upload page: the Me tab shows the avatar she tapped
        upload.pause().stop().destroy();
        // The Glide request on the head view prints its model. Once the Me tab has reloaded, its
        // text holds the tapped URL.
        waitFor(() -> String.valueOf(new DrawableImageViewTarget(head).getRequest()).contains(avatars.get(0)));
        // The "[model=...," form checks that the URL is the whole model value, ending at the
        // comma.
        assertTrue(String.valueOf(new DrawableImageViewTarget(head).getRequest()).contains("[model=" + avatars.get(0) + ","));
    }

    /** Whether each album cell, in order, shows the mark of the avatar chosen. */
    private static List<Boolean> marks(RecyclerView cells) {
        List<Boolean> marks = new ArrayList<>();
        // Each adapter position is read through findViewHolderForAdapterPosition, which is null
        // for a position that is not laid out. The wait for three child cells comes first for this
        // reason.
        for (int i = 0; i < cells.getAdapter().getItemCount(); i++) {
            marks.add(cells.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_avatar_selected).getVisibility() == View.VISIBLE);
        }
        return marks;
    }

    @Test
    public void payPasswordIsSetFromTheSettings() {
        SetingPwdActivity set = payPasswordScreen("5550213", SetingPwdActivity.class);
        // payPasswordScreen signed this account in, so the current uid is the account being
        // changed.
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        ((EditText) set.findViewById(R.id.edtPwd1)).setText("135790");
        ((EditText) set.findViewById(R.id.edtPwd2)).setText("135791");
        set.findViewById(R.id.btnEnter).performClick();
        // 135790 and 135791 differ, so the set is refused at once and the screen stays.
        assertEquals(set.getString(R.string.password_is_different), ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        ((EditText) set.findViewById(R.id.edtPwd2)).setText("135790");
        set.findViewById(R.id.btnEnter).performClick();
        // With equal entries, three idle rounds are given before the screen is checked as finished
        // and the stored user's isPayPassword as true.
        idle(3);
        assertTrue(set.isFinishing());
        assertTrue(JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("isPayPassword").getAsBoolean());
    }


    @Test
    public void logOutFromTheSettingsReturnsToTheLoginScreen() {
        MainActivity main = signedInMain("5550221");
        SettingActivity settings = settings(main);
        tapText(settings, settings.getString(R.string.setting_log_out));
        // Two idle rounds let the sign-out take effect before the checks.
        idle(2);
        assertTrue(settings.isFinishing());
        assertFalse(CoreNotifier.getCore(IAuthCore.class).isLogin());
        // The login screen is started from the main screen, not from the settings screen.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen is built from that Intent to check that it starts.
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        idle(1);
    }

    /** The switch-account screen, opened from the settings' row. */
    static SwitchAccountActivity switchAccount(SettingActivity settings) {
        // The row is found by the switch-account label. Its Intent's class is checked before the
        // screen is built.
        tapText(settings, settings.getString(R.string.setting_switch_account));
        Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(SwitchAccountActivity.class.getName(), intent.getComponent().getClassName());
        SwitchAccountActivity accounts = Robolectric.buildActivity(SwitchAccountActivity.class, intent).setup().get();
        idle(1);
        return accounts;
    }

    @Test
    public void switchAccountListsMyAccountsAndSignsTheChosenOneIn() {
        MainActivity first = signedInMain("5550222");
        long firstUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // "add account" leaves this account signed in on the server and opens the sign-in for another
        SwitchAccountActivity accounts = switchAccount(settings(first));
        accounts.findViewById(R.id.ll_add_account).performClick();
        idle(1);
        // After "add account", no account is signed in on the device.
        assertFalse(CoreNotifier.getCore(IAuthCore.class).isLogin());
        MainActivity second = signedInMain("5550223");
        long secondUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // The second account's list is opened from a new settings screen, and both accounts must
        // show in the user_info_erban_id format.
        accounts = switchAccount(settings(second));
        String firstId = accounts.getString(R.string.user_info_erban_id, String.valueOf(erbanNo(firstUid)));
        assertTrue(texts(accounts).toString(), texts(accounts).contains(firstId));
        assertTrue(texts(accounts).toString(), texts(accounts).contains(
                accounts.getString(R.string.user_info_erban_id, String.valueOf(erbanNo(secondUid)))));
        // Tapping the first account's row signs it in and closes the list, so the current uid goes
        // back to firstUid.
        tapText(accounts, firstId);
        idle(3);
        assertTrue(accounts.isFinishing());
        assertTrue(CoreNotifier.getCore(IAuthCore.class).isLogin());
        assertEquals(firstUid, CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
    }

    /** The withdraw screen, opened from the income screen (which has no entry in the app: it is opened as the app would). */
    static WithdrawActivity withdrawScreen(MainActivity main) {
        // MyIncomeActivity is built directly with a plain Intent. Its withdraw button then starts
        // WithdrawActivity, which started() checks.
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class, new Intent(main, MyIncomeActivity.class)).setup().get();
        idle(2);
        income.findViewById(R.id.btn_my_income_withdraw).performClick();
        WithdrawActivity withdraw = started(income, WithdrawActivity.class);
        // Two more idle rounds after started()'s one, so the balance and options have arrived
        // before the caller reads them.
        idle(2);
        return withdraw;
    }

    @Test
    public void withdrawListsTheOptionsAndCashesOutNoMoreThanTheDiamonds() {
        // Two options: 10 USD for 1000 diamonds and 50 USD for 5000.
        Backend.putMeItem("withdraw", "{\"cashProdId\":1,\"cashProdName\":\"10 USD\",\"diamondNum\":1000}");
        Backend.putMeItem("withdraw", "{\"cashProdId\":2,\"cashProdName\":\"50 USD\",\"diamondNum\":5000}");
        Backend.putGift("{\"giftId\":12,\"giftName\":\"Crown\",\"goldPrice\":600}");
        long friend = Backend.signUp("5550224", "secret42");
        // 1200 gold pays for two 600-gold Crowns, which give the receiver 1200 diamonds.
        Backend.addGold(friend, 1200);
        MainActivity main = signedInMain("5550225");
        Backend.sendGift(friend, CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 12, 2);
        WithdrawActivity withdraw = withdrawScreen(main);
        TextView diamonds = withdraw.findViewById(R.id.tv_diamondNums);
        // Read with no wait, after withdrawScreen's idle rounds; the balance shows as 1200.0.
        assertEquals("1200.0", diamonds.getText().toString());
        assertTrue(texts(withdraw).toString(), texts(withdraw).contains("10 USD"));
        // more than the diamonds: the server refuses and the balance stays
        tapText(withdraw, "50 USD");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        idle(2);
        // 5000 is more than 1200, so the server's refusal text shows and the balance stays at
        // 1200.0.
        assertEquals("not enough diamonds to withdraw", ShadowToast.getTextOfLatestToast());
        assertEquals("1200.0", diamonds.getText().toString());
        tapText(withdraw, "10 USD");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        idle(2);
        assertEquals(withdraw.getString(R.string.withdraw_success), ShadowToast.getTextOfLatestToast());
        // 1200 minus 1000 leaves 200.0 after the 10 USD cash-out.
        assertEquals("200.0", diamonds.getText().toString());
        // the cash-out is listed in the withdraw bills
        TotalBillsActivity bills = Robolectric.buildActivity(TotalBillsActivity.class, new Intent(main, TotalBillsActivity.class)).setup().get();
        // bill_item_chat is the row that starts the withdraw bills, as the class check below
        // requires.
        bills.findViewById(R.id.bill_item_chat).performClick();
        Intent intent = Shadows.shadowOf(bills).getNextStartedActivity();
        assertEquals(WithdrawBillsActivity.class.getName(), intent.getComponent().getClassName());
        WithdrawBillsActivity withdrawBills = Robolectric.buildActivity(WithdrawBillsActivity.class, intent).setup().get();
        idle(3);
        assertTrue(texts(withdrawBills).toString(), texts(withdrawBills).contains("10 USD"));
    }

    @Test
    public void shopSellsHeadwearOnlyForTheGoldIHave() {
        // The Halo costs 500 gold; effectiveTime is stored as 7.
        Backend.putMeItem("headwear", "{\"headwearId\":3,\"headwearName\":\"Halo\",\"goldPrice\":500,\"effectiveTime\":7}");
        MainActivity main = signedInMain("5550226");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // 100 gold is too little for the 500-gold Halo.
        Backend.addGold(uid, 100);
        // the shop screen has no entry in the app (the Me tab opens the shop's web page): it is opened as the app would
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(main, ShopActivity.class)).setup().get();
        idle(3);
        assertTrue(texts(shop).toString(), texts(shop).contains("Halo"));
        buyForMyself(shop);
        assertEquals("not enough gold", ShadowToast.getTextOfLatestToast());
        MyWalletActivity wallet = wallet(main);
        // The failed purchase took nothing: the wallet still shows 100.
        assertEquals("100", ((TextView) wallet.findViewById(R.id.tv_wallet_gold_num)).getText().toString());
        // with enough gold the headwear is paid for and lands in my backpack
        Backend.addGold(uid, 500);
        buyForMyself(shop);
        // The own-package label starts another ShopActivity, built from that Intent, which lists
        // what the account holds.
        tapText(shop, shop.getString(R.string.package_self));
        Intent intent = Shadows.shadowOf(shop).getNextStartedActivity();
        ShopActivity backpack = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        idle(3);
        assertTrue(texts(backpack).toString(), texts(backpack).contains("Halo"));
        wallet = wallet(main);
        // The gold check after the purchase: 600 minus 500 shows as 100.
        assertEquals("100", ((TextView) wallet.findViewById(R.id.tv_wallet_gold_num)).getText().toString());
    }

    @Test
    public void headwearBoughtForSomeoneIFollowGoesToThemAndIsPaidByMe() throws Exception {
        Backend.putMeItem("headwear", "{\"headwearId\":3,\"headwearName\":\"Halo\",\"goldPrice\":500,\"effectiveTime\":7}");
        long pal = Backend.signUp("5550240", "secret42");
        // The nick is form-encoded, %20 being a space, so the pal is shown as "Gift Pal".
        AppDriver.asOther("5550240", "/user/update", "nick=Gift%20Pal");
        MainActivity main = signedInMain("5550239");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        Backend.addGold(uid, 600);
        // The signed-in user praises the pal through IPraiseCore; the give screen's follow list is
        // then expected to hold them.
        CoreNotifier.getCore(IPraiseCore.class).praise(pal);
        idle(1);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(main, ShopActivity.class)).setup().get();
        idle(3);
        tapText(shop, shop.getString(R.string.buy));
        // The buy dialog's buy-for-them choice starts GiveGoodsActivity.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shop.getString(R.string.buy_to_ta));
        Intent intent = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(GiveGoodsActivity.class.getName(), intent.getComponent().getClassName());
        GiveGoodsActivity give = Robolectric.buildActivity(GiveGoodsActivity.class, intent).setup().get();
        idle(2);
        tapText(give, give.getString(R.string.follow));
        idle(3);
        View row = AppDriver.findText(give.getWindow().getDecorView(), "Gift Pal");
        assertNotNull(texts(give).toString(), row);
        ((View) row.getParent()).findViewById(R.id.bu_invite).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), give.getString(R.string.confirm));
        idle(3);
        assertTrue(give.isFinishing());
        // 600 minus 500 leaves 100 gold with the buyer.
        assertEquals(100.0, Backend.gold(uid), 0);
        // The pal's own headwear list, fetched in their session, now holds the Halo.
        assertTrue(AppDriver.asOther("5550240", "/headwear/getList", "").toString().contains("Halo"));
    }

    /** Taps the shop's buy button and buys for oneself through its two dialogs. */
    static void buyForMyself(ShopActivity shop) {
        tapText(shop, shop.getString(R.string.buy));
        // Each dialog is taken as the latest one, so the buy-for-self choice must be tapped while
        // the buy dialog is the latest and the confirm while its own dialog is.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shop.getString(R.string.buy_to_self));
        idle(1);
        // The confirm dialog opens after one idle round; the two rounds after it let the purchase
        // answer arrive.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shop.getString(R.string.confirm));
        idle(2);
    }

    /** The referral screen (ui.me.invitation; nothing in the tree starts it), opened on its own. */
    static InvitationActivity invitation(MainActivity main) {
        // Built directly with a plain Intent to InvitationActivity; two idle rounds then let its
        // code and counts load.
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, new Intent(main, InvitationActivity.class)).setup().get();
        idle(2);
        return invitation;
    }

    /** Enters an invitation code on the referral screen's dialog; the dialog stays open when the server refuses it. */
    static Dialog enterCode(InvitationActivity invitation, String code) {
        invitation.findViewById(R.id.tv_enter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(code);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Two idle rounds for the server's answer. Callers read the returned dialog's isShowing:
        // still showing means the code was refused.
        idle(2);
        return dialog;
    }

    @Test
    public void aFriendWhoEntersMyInvitationCodeShowsInMyReferrals() {
        InvitationActivity mine = invitation(signedInMain("5550227"));
        // The account's own invitation code must not be empty, as the next assertion checks.
        String code = ((TextView) mine.findViewById(R.id.tv_code)).getText().toString();
        assertFalse(code.isEmpty());
        // my own code is refused
        assertTrue(enterCode(mine, code).isShowing());
        assertEquals("that is your own invitation code", ShadowToast.getTextOfLatestToast());
        InvitationActivity theirs = invitation(signedInMain("5550228"));
        long friend = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // The friend's dialog closes, so the code was accepted for the friend's account.
        assertFalse(enterCode(theirs, code).isShowing());
        // Signing in again as the first account and reopening the screen reloads its referral
        // count.
        mine = invitation(signedInMain("5550227"));
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_allpeople)).getText().toString());
        // onclick_2 starts PeopleDetailActivity, which lists the friend by public number.
        mine.findViewById(R.id.onclick_2).performClick();
        Intent intent = Shadows.shadowOf(mine).getNextStartedActivity();
        assertEquals(PeopleDetailActivity.class.getName(), intent.getComponent().getClassName());
        PeopleDetailActivity people = Robolectric.buildActivity(PeopleDetailActivity.class, intent).setup().get();
        idle(2);
        assertTrue(texts(people).toString(), texts(people).contains("ID:" + erbanNo(friend)));
    }

    @Test
    public void nobleIsPaidOnlyWithToppedUpGold() {
        MainActivity main = signedInMain("5550229");
        // gold that was given, not topped up
        Backend.addGold(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 5000);
        // the noble page (H5) opens the order through its JS bridge
        OrderConfirmActivity.start(main, 1, "Knight", 30, 3000, "", 1, 0);
        // The order screen is built from the Intent that OrderConfirmActivity.start queued on the
        // main screen.
        OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        idle(2);
        order.findViewById(R.id.tvBuyNoble).performClick();
        // The 5000 given gold does not count toward the 3000 price: the not-enough toast shows and
        // the order stays open.
        assertEquals(order.getString(R.string.noble_pay_gold_not_enought), ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
    }

    /** The order of a tier-4 and of a tier-5 noble shows the medal of that tier. */
    @Test
    public void nobleOrderShowsTheMedalOfItsTier() {
        MainActivity main = signedInMain("5550296");
        // Tiers 4 and 5 in turn, each with its own order screen built from a new Intent.
        for (int tier = 4; tier <= 5; tier++) {
            OrderConfirmActivity.start(main, tier, "Noble " + tier, 30, 3000, "", 1, 0);
            OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class,
                    Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
            idle(1);
            ImageView medal = order.findViewById(R.id.ivNobleMedal);
            // The medal drawable must come from new_vip4 for tier 4 and from new_vip5 for tier 5;
            // the shadow reports the resource id it was made from.
            assertEquals(tier == 4 ? R.mipmap.new_vip4 : R.mipmap.new_vip5, Shadows.shadowOf(medal.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void medalsPageListsTheMedalsOfEachKind() {
        // Two medals of titleType 5 and 6. AppDriver.findScrolling must find each name in the
        // medals screen.
        Backend.putMeItem("medal", "{\"titleId\":51,\"titleType\":5,\"name\":\"Early bird\"}");
        Backend.putMeItem("medal", "{\"titleId\":61,\"titleType\":6,\"name\":\"Party star\"}");
        MainActivity main = signedInMain("5550230");
        meTab(main).getView().findViewById(R.id.ll_badge).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MedalActivity.class.getName(), intent.getComponent().getClassName());
        MedalActivity medals = Robolectric.buildActivity(MedalActivity.class, intent).setup().get();
        idle(3);
        assertNotNull(texts(medals).toString(), AppDriver.findScrolling(medals.getWindow().getDecorView(), "Early bird"));
        assertNotNull(texts(medals).toString(), AppDriver.findScrolling(medals.getWindow().getDecorView(), "Party star"));
    }

    @Test
    public void aBoundPayAccountShowsOnTheWithdrawScreen() {
        MainActivity main = signedInMain("5550231");
        // the withdraw channels screen has no entry in the app: it is opened as the app would
        WithdrawlchannelActivity channels = Robolectric.buildActivity(WithdrawlchannelActivity.class,
                new Intent(main, WithdrawlchannelActivity.class)).setup().get();
        // The pay_any row starts BindPayAccountActivity, which the class check requires.
        channels.findViewById(R.id.pay_any).performClick();
        Intent intent = Shadows.shadowOf(channels).getNextStartedActivity();
        assertEquals(BindPayAccountActivity.class.getName(), intent.getComponent().getClassName());
        BindPayAccountActivity bind = Robolectric.buildActivity(BindPayAccountActivity.class, intent).setup().get();
        idle(2);
        // the two entries must agree before anything is sent
        ((EditText) bind.findViewById(R.id.etMailBox1)).setText("me@example.com");
        ((EditText) bind.findViewById(R.id.etMailBox2)).setText("me@example.org");
        bind.findViewById(R.id.tvBinder).performClick();
        idle(1);
        // Different addresses keep the bind screen open.
        assertFalse(bind.isFinishing());
        ((EditText) bind.findViewById(R.id.etMailBox2)).setText("me@example.com");
        bind.findViewById(R.id.tvBinder).performClick();
        idle(2);
        // Equal addresses bind the account and close the screen.
        assertTrue(bind.isFinishing());
        // A new WithdrawActivity shows the bound address, as read back from the server.
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, new Intent(main, WithdrawActivity.class)).setup().get();
        idle(3);
        assertEquals("me@example.com", ((TextView) withdraw.findViewById(R.id.tv_platformAccount)).getText().toString());
    }

    @Test
    public void languageChosenInTheSettingsIsKeptAndSentToTheServer() {
        MainActivity main = signedInMain("5550232");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        LanguageActivity language = fromSettings(main, R.string.language, LanguageActivity.class);
        // Spanish is chosen by its localized label; the screen then closes.
        tapText(language, language.getString(R.string.language_spain));
        idle(2);
        assertTrue(language.isFinishing());
        // The choice is kept locally as the current language "es" and sent to the stored user JSON
        // under language.language.
        assertEquals("es", LanguageUtils2.Companion.getCurrentLanguage());
        assertEquals("es", JsonParser.parseString(Backend.user(uid)).getAsJsonObject().getAsJsonObject("language").get("language").getAsString());
    }

    @Test
    public void withdrawChannelsAreNamedAndEachBindsAnAccount() {
        MainActivity main = signedInMain("5550233");
        // the withdraw channels screen has no entry in the app: it is opened as the app would
        WithdrawlchannelActivity channels = Robolectric.buildActivity(WithdrawlchannelActivity.class,
                new Intent(main, WithdrawlchannelActivity.class)).setup().get();
        // All four channel names must show; each failure prints the screen's texts.
        for (String name : new String[]{"DANA", "OVO", "PIX", "UPI"}) {
            assertTrue(texts(channels).toString(), texts(channels).contains(name));
        }
        // The UPI row starts the same bind screen as the other channel rows.
        tapText(channels, "UPI");
        Intent intent = Shadows.shadowOf(channels).getNextStartedActivity();
        assertEquals(BindPayAccountActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void theWithdrawAccountIsChosenFromTheMethodSheet() {
        MainActivity main = signedInMain("5550234");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, new Intent(main, WithdrawActivity.class)).setup().get();
        idle(3);
        // The account info area opens a bottom sheet, taken as the latest dialog.
        withdraw.findViewById(R.id.flTopAccountInfo).performClick();
        idle(1);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // a plain user (no anchor, no guild manager) is offered Payoneer only
        assertFalse(texts(sheet).toString(), texts(sheet).contains(withdraw.getString(R.string.method_withdraw_trade_union_president)));
        tapText(sheet, withdraw.getString(R.string.withdraw_method_payoneer));
        idle(1);
        // withdrawing is open for this account: the withdraw settings page opens
        Intent intent = Shadows.shadowOf(withdraw).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aGrantedMedalIsWornFromTheMedalsPage() {
        Backend.putMeItem("medal", "{\"titleId\":41,\"titleType\":4,\"name\":\"Gift giver\",\"picture\":\"" + Backend.baseUrl() + "/medal41.png\"}");
        Backend.putMeItem("medal", "{\"titleId\":42,\"titleType\":4,\"name\":\"Night owl\",\"picture\":\"" + Backend.baseUrl() + "/medal42.png\"}");
        MainActivity main = signedInMain("5550235");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Only medal 41 is granted to this account; 42 stays unheld.
        Backend.grantMedal(uid, 41, 0);
        meTab(main).getView().findViewById(R.id.ll_badge).performClick();
        MedalActivity medals = Robolectric.buildActivity(MedalActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        idle(3);
        assertNotNull(texts(medals).toString(), AppDriver.findScrolling(medals.getWindow().getDecorView(), "Gift giver"));
        // wearing: only the medal held is offered
        tapText(medals, medals.getString(R.string.wear_badge));
        idle(1);
        List<String> shown = texts(medals);
        // Exactly one wear button shows, for the one medal held.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, medals.getString(R.string.wear)));
        tapText(medals, medals.getString(R.string.wear));
        // Wearing takes a wear tap and then a save; the save success toast follows two idle
        // rounds.
        tapText(medals, medals.getString(R.string.save));
        idle(2);
        assertEquals(medals.getString(R.string.room_topic_save_success), ShadowToast.getTextOfLatestToast());
        // The stored wearList holds one entry, whose aliasId is the worn medal's id 41.
        JsonArray worn = JsonParser.parseString(Backend.user(uid)).getAsJsonObject().getAsJsonArray("wearList");
        assertEquals(worn.toString(), 1, worn.size());
        assertEquals(41, worn.get(0).getAsJsonObject().get("aliasId").getAsInt());
    }

    @Test
    public void aMedalTapOpensItsDetailWithABadgeRowForEachLevel() {
        // A level-1 medal with three levels in titleManagerDOList, and gross 20 of
        // upgradeCondition 100.
        Backend.putMeItem("medal", "{\"titleId\":43,\"titleType\":4,\"name\":\"Star singer\",\"level\":1,\"isUpgradeable\":true,"
                + "\"gross\":20,\"upgradeCondition\":100,\"titleManagerDOList\":[{\"name\":\"Star singer\",\"level\":1},"
                + "{\"name\":\"Star singer II\",\"level\":2},{\"name\":\"Star singer III\",\"level\":3}]}");
        MainActivity main = signedInMain("5550298");
        meTab(main).getView().findViewById(R.id.ll_badge).performClick();
        MedalActivity medals = Robolectric.buildActivity(MedalActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        idle(3);
        assertNotNull(texts(medals).toString(), AppDriver.findScrolling(medals.getWindow().getDecorView(), "Star singer"));
        tapText(medals, "Star singer");
        idle(1);
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(detail).toString(), texts(detail).contains("Star singer"));
        // The detail dialog's rv_bade shows one row for each of the three levels.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_bade)).getChildCount());
    }

    @Test
    public void aMessageSettingIsSavedToMyProfile() {
        MainActivity main = signedInMain("5550236");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        MessageSettingActivity messages = fromSettings(main, R.string.message_setting, MessageSettingActivity.class);
        // The gift-car switch is toggled from its default off state.
        messages.findViewById(R.id.sw_ban_gift_car).performClick();
        idle(2);
        // The toggle stores 1 in banGiftCarAnimation on the stored user.
        assertEquals(1, JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("banGiftCarAnimation").getAsInt());
    }

    @Test
    public void feedbackIsSentFromTheSettings() throws Exception {
        MainActivity main = signedInMain("5550237");
        SettingActivity settings = settings(main);
        // The rly_content row starts FeedbackActivity, as the class check requires.
        settings.findViewById(R.id.rly_content).performClick();
        Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // nothing is sent without a text
        tapText(feedback, feedback.getString(R.string.confirm));
        idle(2);
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("The gift panel is slow");
        ((EditText) feedback.findViewById(R.id.edt_contact)).setText("me@example.com");
        // With a text and a contact filled in, the confirm sends and the screen finishes with the
        // sent toast.
        tapText(feedback, feedback.getString(R.string.confirm));
        idle(3);
        assertTrue(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.sent_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheInstalledVersion() throws Exception {
        SettingActivity settings = settings(signedInMain("5550238"));
        settings.findViewById(R.id.rlyAboutUs).performClick();
        Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The expected text is made from the installed versionName through the same format string,
        // so the check holds for any version.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.about_us_version, version),
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void theDarkThemeChosenInTheSettingsIsKept() {
        SettingActivity settings = settings(signedInMain("5550245"));
        // The default night mode is process-wide static state. It is saved here and restored in
        // the finally block, so later tests do not start in dark mode.
        int before = AppCompatDelegate.getDefaultNightMode();
        try {
            tapText(settings, settings.getString(R.string.theme));
            idle(1);
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.theme_dark));
            idle(1);
            // The dark choice sets MODE_NIGHT_YES and the application's night-mode flag.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertTrue(XChatApplication.isNightModeSet());
        } finally {
            AppCompatDelegate.setDefaultNightMode(before);
        }
    }

    /** The list-style picker opened from the settings' seats style row. */
    static View listStylePicker(SettingActivity settings) {
        // The picker dialog is opened by the seats style label and taken as the latest dialog.
        tapText(settings, settings.getString(R.string.seats_style));
        idle(1);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theListStyleChosenInTheSettingsIsShownCheckedNextTime() {
        SettingActivity settings = settings(signedInMain("5550246"));
        View picker = listStylePicker(settings);
        // Remembers whether photo or bar was checked before, or null if neither, so that style can
        // be put back after the check.
        RadioButton before = ((RadioButton) picker.findViewById(R.id.rb_photo)).isChecked() ? picker.findViewById(R.id.rb_photo)
                : ((RadioButton) picker.findViewById(R.id.rb_bar)).isChecked() ? picker.findViewById(R.id.rb_bar) : null;
        picker.findViewById(R.id.rb_card).performClick();
        // The radio tap alone makes the choice; cancel closes the picker, and the reopened picker
        // shows card still checked.
        picker.findViewById(R.id.tv_cancel).performClick();
        idle(1);
        picker = listStylePicker(settings);
        // The finally block puts back the earlier style even when the assertion fails, since the
        // choice is kept past this test.
        try {
            assertTrue(((RadioButton) picker.findViewById(R.id.rb_card)).isChecked());
        } finally {
            if (before != null) {
                picker.findViewById(before.getId()).performClick();
            }
        }
    }

    /** G10: the settings' network analysis pings the app's hosts (the stand-in's) and shows the fixed outside services failing offline. */
    @Test
    public void networkAnalysisShowsTheDiagnosisOfTheAppsHostsAndTheOutsideServicesFailingOffline() {
        SettingActivity settings = settings(signedInMain("5550282"));
        settings.findViewById(R.id.rlNetworkAnalysis).performClick();
        NetworkAnalysisActivity analysis = started(settings, NetworkAnalysisActivity.class);
        // A one-element array lets the lambda store the last text it read, for the failure
        // messages below.
        String[] shown = {""};
        // The text is read on every round, so shown[0] always holds the latest diagnosis even
        // after a timeout.
        waitFor(() -> (shown[0] = ((TextView) analysis.findViewById(R.id.net_diagnosis_content_text_view)).getText().toString())
                .contains("Diagnosis Complete"));
        assertTrue(shown[0], shown[0].contains("Diagnosis Complete"));
        assertTrue(shown[0], shown[0].contains("Public IP: Failed to fetch public IP from all services"));
        // the CDN trace is a fixed outside host too: failed, or timed out where a lookup hangs
        assertTrue(shown[0], shown[0].matches("(?s).*CDN Trace: Fetch CDN info (failed|timeout): https://res.sample-app.example/cdn-cgi/trace.*"));
        assertTrue(shown[0], shown[0].contains("PING 127.0.0.1["));
        // The progress indicator is no longer shown once the diagnosis completes.
        assertFalse(analysis.findViewById(R.id.circular_progress_bar).isShown());
    }

    /** G1: a BAISHUN game of the Me page is downloaded (the stand-in's zip) and unpacked on a tap, and opens from its page on the next. */
    @Test
    public void aMiniGameOnTheMePageIsDownloadedOnTheFirstTapAndOpensOnTheNext() throws Exception {
        // One game config: id 7, version 1.0, with a download URL on the Backend. The local path
        // checked below is built from its source, id and version.
        Backend.putConfig("{\"gameConfig\":{\"appid\":1,\"channel\":\"me\",\"gsp\":1},\"gameConfigList\":[{\"id\":7,"
                + "\"name\":\"Ludo\",\"icon\":\"\",\"status\":true,\"limitLv\":0,\"sort\":1,\"gameSource\":\"BAISHUN\","
                + "\"ver\":\"1.0\",\"downloadUrl\":\"" + Backend.baseUrl() + "/bsgame/7/web-mobile.zip\"}]}");
        // the operators' configuration is fetched once a screen asks for it (the message settings do), kept for the next start
        fromSettings(signedInMain("5550283"), R.string.message_setting, MessageSettingActivity.class);
        // The wait lasts until DemoCache holds the configuration fetched for the message settings
        // screen.
        waitFor(() -> DemoCache.readClientConfigure() != null);
        // A second sign-in of the same phone gives a new main screen and Me tab, which read the
        // kept configuration.
        MeFragment me = meTab(signedInMain("5550283"));
        View games = me.getView().findViewById(R.id.ll_game);
        // The game entry only shows once the configuration holds a game, hence the wait.
        waitFor(games::isShown);
        games.performClick();
        idle(1);
        RecyclerView list = me.getView().findViewById(R.id.rv_game);
        // The first adapter item is the one configured game; the checks below read its download
        // state and local path.
        RoomGameInfo game = ((GameListAdapter) list.getAdapter()).getItem(0);
        // Download state is 0 before the first tap and 1 once the zip has been downloaded and
        // unpacked.
        assertEquals(0, game.getDownloadState());
        tapText(me.getView(), "Ludo");
        waitFor(() -> game.getDownloadState() == 1);
        // Expected page: the external files dir, then game, the source, id 7, version 1.0, html,
        // web-mobile and index.html.
        File page = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "game/BAISHUN/7/1.0/html/web-mobile/index.html");
        assertEquals(page.getPath(), game.getGameLocalPath());
        // The unpacked page is the one served for this game, with its name in the title.
        assertTrue(Files.readString(page.toPath()).contains("<title>Ludo</title>"));
        tapText(me.getView(), "Ludo");
        idle(1);
        // The second tap opens BSGameWebDialog in the Me fragment's child fragment manager, found
        // by its tag.
        BSGameWebDialog dialog = (BSGameWebDialog) me.getChildFragmentManager().findFragmentByTag("BSGameWebDialog");
        WebView web = dialog.getView().findViewById(R.id.webview);
        waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("file://" + page.getPath(), Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anEnteredInvitationCodeShowsOnTheInvitationScreen() {
        // The first account's invitation code, read from its own screen.
        String code = ((TextView) invitation(signedInMain("5558401")).findViewById(R.id.tv_code)).getText().toString();
        InvitationActivity mine = invitation(signedInMain("5558402"));
        // The second account's dialog closes, so the code was accepted.
        assertFalse(enterCode(mine, code).isShowing());
        // After the code is entered, the second account's code view shows the entered code.
        assertEquals(code, ((TextView) mine.findViewById(R.id.tv_code)).getText().toString());
    }
}
