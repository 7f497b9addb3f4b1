package com.ixrovio.tmxq.ui.webview;

import static com.ixrovio.tmxq.AppDriver.enterFromHome;
import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.tapText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.dialog.FloatWebViewActivity;
import com.ixrovio.tmxq.ui.liveroom.dialog.RoomActivityFragment;
import com.ixrovio.tmxq.ui.onetoone.game.GameFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.onetoone.widget.RoomBannerViewPager;
import com.ixrovio.tmxq.ui.me.noble.OrderConfirmActivity;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.GiftNobleTipDialog;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.file.FileCoreImpl;
import com.pelridor.xchat_core.im.custom.bean.ShareEventAttachment;
import com.pelridor.xchat_core.im.custom.bean.ShareFansAttachment;
import com.ixrovio.tmxq.ui.share.ShareEventActivity;
import com.ixrovio.tmxq.ui.share.ShareFansActivity;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.game.GameJsBridge;
import app.web.AudioRoomWebInterface;
import app.share.ShareBottomSheet;
import app.web.WebJsBridge;
import app.web.WebViewStatusJsInterface;
import json.JsonResponse;
import server.backend.Backend;

/**
 * Web pages and sharing, from the app's start: signed in, a page opens the way the screens open it
 * (CommonWebViewActivity.start, as the Me tab's "my level" row does) from the H5 host of the backend
 * stand-in, and the page's calls reach the app through
 * the JS bridge "androidJsObj" (Robolectric's WebView runs no script, so the test makes the calls the
 * page's script makes).
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private static long uid;
    private static long fanUid;

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
        uid = Backend.signUp("5550160", "secret42");
        fanUid = Backend.signUp("5550161", "secret42");
    }

    /** A test that entered a room leaves it, so the next one starts outside any room. */
    @After
    public void leaveTheRoom() {
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            BaseRoomServiceScheduler.exitRoom(null);
            idle(1);
        }
    }

    /** Runs the main looper until the condition holds, for at most about that many seconds of the app's clock (a fifth of it in real time). */
    private static void idleUntil(int seconds, BooleanSupplier done) {
        for (int i = 0; i < seconds * 2 && !done.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /** Opens url the way the screens do (CommonWebViewActivity.start) and returns the page's screen. */
    private static CommonWebViewActivity open(Activity from, String url) {
        CommonWebViewActivity.start(from, url);
        Intent web = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        idle(1);
        return activity;
    }

    /** Start, sign in, "my level" (what the Me tab's row opens). */
    private static CommonWebViewActivity openLevelPage() {
        return open(signedInMain("5550160"), UrlConstants.getLevelUrl());
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebJsBridge bridge(CommonWebViewActivity activity) {
        WebView webView = activity.findViewById(R.id.webview);
        return (WebJsBridge) Shadows.shadowOf(webView).getJavascriptInterface("androidJsObj");
    }

    /** I1: the level page loads from the stand-in, the bridge answers getUid and carries the page's request. */
    @Test
    public void levelPageLoadsAndItsBridgeAnswers() throws Exception {
        CommonWebViewActivity activity = openLevelPage();
        ShadowWebView webView = Shadows.shadowOf((WebView) activity.findViewById(R.id.webview));
        assertEquals(UrlConstants.getLevelUrl(), webView.getLastLoadedUrl());
        String page = fetch(webView.getLastLoadedUrl());
        assertTrue(page.contains("androidJsObj.getUid()"));

        WebJsBridge bridge = bridge(activity);
        assertNotNull(bridge);
        assertEquals(String.valueOf(uid), bridge.getUid());
        assertEquals(CoreNotifier.getCore(IAuthCore.class).getTicket(), bridge.getTicket());
        // What the page's script does next: fetch the user through the app, answered by onHttpResponse(...).
        bridge.httpRequest(0, "/user/v2/get", "{}", "{\"queryUid\":\"" + bridge.getUid() + "\"}");
        idleUntil(5, () -> String.valueOf(webView.getLastEvaluatedJavascript()).startsWith("onHttpResponse"));
        String answer = webView.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onHttpResponse("));
        assertTrue(answer, answer.contains("/user/v2/get"));
        assertTrue(answer, answer.contains("\\\"uid\\\":" + uid));
    }

    /** I1: the page's navigation calls open the app's screens (a profile, a chat, the wallet); a uid that is no number opens nothing. */
    @Test
    public void pageCallsOpenTheProfileTheChatAndTheWallet() {
        CommonWebViewActivity activity = openLevelPage();
        WebJsBridge bridge = bridge(activity);
        ShadowActivity screen = Shadows.shadowOf(activity);
        bridge.openPersonPage(String.valueOf(fanUid));
        idle(1);
        Intent profile = screen.getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fanUid, profile.getLongExtra("userId", 0));
        bridge.goChatPage(fanUid);
        Intent chat = screen.getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(fanUid), chat.getStringExtra("account"));
        bridge.openChargePage();
        assertEquals(MyWalletActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        bridge.openPersonPage("someone");
        idle(1);
        assertNull(screen.getNextStartedActivity());
    }

    /** A page link to a pay app that is not installed is kept from the page, and the page stays. */
    @Test
    public void aLinkToAPayAppNotInstalledLeavesThePageOpen() {
        CommonWebViewActivity activity = openLevelPage();
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
    }

    /** A page call with a malformed parameter map gets a request error back and sends nothing. */
    @Test
    public void malformedBridgeRequestComesBackAsError() throws Exception {
        CommonWebViewActivity activity = openLevelPage();
        ShadowWebView webView = Shadows.shadowOf((WebView) activity.findViewById(R.id.webview));
        bridge(activity).httpRequest(0, "/user/v2/get", "{}", "{queryUid:");
        // the reply goes through the main thread, as every page reply does
        idle(1);
        String answer = webView.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onHttpResponse("));
        assertTrue(answer, answer.contains("\"requestError\":true"));
    }

    /**
     * A page that speaks the server's protocol itself: the bridge fills in uid and ticket and encrypts the
     * request, the page sends it, the bridge opens the encrypted answer. An empty request builds nothing.
     */
    @Test
    public void bridgeBuildsAndOpensEncryptedRequests() throws Exception {
        WebJsBridge bridge = bridge(openLevelPage());
        // The wallet answers only its owner, known by uid and ticket.
        String ed = bridge.buildRequest("uid=###uid###&ticket=###ticket###");
        String answer = fetch(Backend.baseUrl() + "/purse/query?ed=" + URLEncoder.encode(ed, "UTF-8"));
        JsonObject wallet = JsonParser.parseString(bridge.extractResponse(JsonParser.parseString(answer)
                .getAsJsonObject().get("ed").getAsString())).getAsJsonObject();
        assertEquals(200, wallet.get("code").getAsInt());
        assertEquals(uid, wallet.getAsJsonObject("data").get("uid").getAsLong());
        assertEquals("", bridge.buildRequest(""));
    }

    /** I2: the page's share button opens the share sheet with its platforms. */
    @Test
    public void shareButtonOpensTheSheetWithItsPlatforms() throws Exception {
        CommonWebViewActivity activity = openLevelPage();
        bridge(activity).openSharePage();
        idle(1);
        ShareBottomSheet sheet = (ShareBottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        int[] platforms = {R.id.tvFacebook, R.id.tvWhatsapp, R.id.tvLine, R.id.tv_share_copy, R.id.tv_share_friend};
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            TextView platform = sheet.findViewById(platforms[i]);
            assertEquals(View.VISIBLE, platform.getVisibility());
            names[i] = platform.getText().toString();
        }
        assertEquals(activity.getString(R.string.share_target_facebook), names[0]);
        assertEquals(activity.getString(R.string.share_target_friends), names[4]);
    }

    /** A page whose address asks for no navigation bar (the mall, "?hideNav") shows without the title bar. */
    @Test
    public void hideNavPageShowsNoTitleBar() throws Exception {
        MainActivity main = signedInMain("5550160");
        CommonWebViewActivity level = open(main, UrlConstants.getLevelUrl());
        assertEquals(View.VISIBLE, level.findViewById(R.id.fl_title).getVisibility());
        CommonWebViewActivity mall = open(main, UrlConstants.shopLink());
        assertEquals(View.GONE, mall.findViewById(R.id.fl_title).getVisibility());
    }

    /** The voice card page as the app opens it (no voice recorded yet: the record page). */
    private static VoiceAuthCardWebViewActivity voiceCardPage(MainActivity main) {
        VoiceAuthCardWebViewActivity.launch(main, false);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        VoiceAuthCardWebViewActivity activity = Robolectric.buildActivity(VoiceAuthCardWebViewActivity.class, next).setup().get();
        idle(1);
        return activity;
    }

    /** The voice card page (no voice recorded yet: the record page) has its own bridge; the page's back call closes it. */
    @Test
    public void voiceCardPageAnswersAndClosesThroughItsBridge() throws Exception {
        VoiceAuthCardWebViewActivity activity = voiceCardPage(signedInMain("5550160"));
        // The base screen made the presenter its @CreatePresenter names and attached the screen to it.
        assertTrue(activity.getMvpPresenter() instanceof VoiceAuthCardPresenter);
        assertSame(activity, activity.getMvpPresenter().getMvpView());
        ShadowWebView webView = Shadows.shadowOf((WebView) activity.findViewById(R.id.webview));
        assertEquals(UrlConstants.getRecordAuthCardVoiceUrl(), webView.getLastLoadedUrl());
        app.web.VoiceAuthJsBridge bridge = (app.web.VoiceAuthJsBridge) webView.getJavascriptInterface("androidJsObj");
        assertEquals(CoreNotifier.getCore(IAuthCore.class).getTicket(), bridge.getTicket());
        bridge.gotoBack();
        idle(1);
        assertTrue(activity.isFinishing());
    }

    /** The voice card: the page records through the app, which uploads the recording and hands it in for analysis; the page is told. */
    @Test
    public void voiceCardRecordingIsHandedInForAnalysis() throws Exception {
        MainActivity main = signedInMain("5550180");
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceAuthCardWebViewActivity activity = voiceCardPage(main);
        ShadowWebView webView = Shadows.shadowOf((WebView) activity.findViewById(R.id.webview));
        app.web.VoiceAuthJsBridge bridge = (app.web.VoiceAuthJsBridge) webView.getJavascriptInterface("androidJsObj");
        // what the page's record button, its stop (after the 6 s the card needs) and its analyse button call
        bridge.startRecord();
        // the recorder times the recording by the wall clock
        Thread.sleep(5000);
        idle(7);
        bridge.recordStoped("{\"cancel\":false,\"message\":\"\"}");
        idle(1);
        bridge.startVoiceAuth();
        idleUntil(40, () -> "uploadDone()".equals(webView.getLastEvaluatedJavascript()));
        assertEquals("uploadDone()", webView.getLastEvaluatedJavascript());
        JsonObject user = JsonParser.parseString(Backend.user(me)).getAsJsonObject();
        assertTrue(user.toString(), user.get("soundCard").getAsString().startsWith(FileCoreImpl.accessUrl));
    }

    /** The other side: a second account follows the user from its own app (plain calls to the stand-in). */
    private static void follow(String phone, long likedUid) throws Exception {
        AppDriver.asOther(phone, "/fans/like", "likedUid=" + likedUid + "&type=1");
    }

    /** A fan's own IM app: fanPhone signs up and follows me from it. */
    private static ImHub.Client fanApp(String fanPhone, long me) throws Exception {
        long fan = Backend.signUp(fanPhone, "secret42");
        follow(fanPhone, me);
        return ImHub.get().connect(String.valueOf(fan));
    }

    /** On a fan list screen, invites the first fan and waits until the fan's app holds what I sent. */
    private static List<IMMessage> inviteFirstFan(Activity screen, ImHub.Client fanApp, long me) {
        RecyclerView list = findList(screen.getWindow().getDecorView());
        idleUntil(40, () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.bu_invite).performClick();
        idleUntil(40, () -> !fanApp.history(String.valueOf(me)).isEmpty());
        return fanApp.history(String.valueOf(me));
    }

    /** I2 to fans: the sheet's "friends" opens the invite list, which shows the user's fans from the server. */
    @Test
    public void shareToFansListsTheFans() throws Exception {
        follow("5550161", uid);
        CommonWebViewActivity activity = openLevelPage();
        bridge(activity).openSharePage();
        idle(1);
        ShareBottomSheet sheet = (ShareBottomSheet) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_share_friend).performClick();
        assertTrue(!sheet.isShowing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareFansActivity.class.getName(), next.getComponent().getClassName());
        ShareFansActivity fans = Robolectric.buildActivity(ShareFansActivity.class, next).setup().get();
        RecyclerView list = findList(fans.getWindow().getDecorView());
        idleUntil(5, () -> !((BaseQuickAdapter) list.getAdapter()).getData().isEmpty());
        List rows = ((BaseQuickAdapter) list.getAdapter()).getData();
        assertEquals(1, rows.size());
        assertEquals(fanUid, ((JsonResponse) rows.get(0)).getLong("uid"));
    }

    /** I2 from a room: the owner's card lists the room's events; an event's share to a fan sends it by IM. */
    @Test
    public void roomEventSharedToAFanIsSent() throws Exception {
        long owner = Backend.signUp("5550175", "secret42");
        Backend.openRoom(owner, 5, "Event lounge");
        long now = System.currentTimeMillis();
        Backend.putEvent("{\"id\":\"61\",\"title\":\"Spring party\",\"startTime\":" + (now - 3_600_000L)
                + ",\"endTime\":" + (now + 3_600_000L) + ",\"roomUid\":" + owner + "}");
        long me = Backend.signUp("5550176", "secret42");
        ImHub.Client fanApp = fanApp("5550177", me);
        RoomFrameActivity room = enterFromHome(signedInMain("5550176"), "Event lounge");
        try {
            room.roomDetailFragment.requireView().findViewById(R.id.fl_room_owner_avatar).performClick();
            idle(1);
            View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            card.findViewById(R.id.line_title2).performClick();
            RecyclerView events = find(find(card, RoomActivityFragment.class), RecyclerView.class);
            idleUntil(40, () -> events.getChildCount() > 0);
            events.getChildAt(0).findViewById(R.id.iv_share).performClick();
            idle(1);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend).performClick();
            Intent next = Shadows.shadowOf(room).getNextStartedActivity();
            assertEquals(ShareEventActivity.class.getName(), next.getComponent().getClassName());
            ShareEventActivity share = Robolectric.buildActivity(ShareEventActivity.class, next).setup().get();
            ShareEventAttachment sent = (ShareEventAttachment) inviteFirstFan(share, fanApp, me).get(0).getAttachment();
            assertEquals("Spring party", sent.getTitle());
            assertEquals(String.valueOf(owner), sent.getRoomuid());
            // the sent answer closes the list
            idleUntil(5, share::isFinishing);
            assertTrue(share.isFinishing());
        } finally {
            ImHub.get().disconnect(fanApp);
        }
    }

    /** I1, a room's web game: a game of the list operators configure opens over the room from the stand-in, with the game bridge. */
    @Test
    public void roomWebGameOpensOverTheRoomWithItsBridge() {
        String game = Backend.baseUrl() + "/ttyy/fishing/index.html";
        Backend.putConfig("{\"gameConfigList\":[{\"id\":5,\"name\":\"Fishing\",\"url\":\"" + game
                + "\",\"icon\":\"\",\"status\":true,\"limitLv\":0,\"sort\":1}]}");
        Backend.openRoom(Backend.signUp("5550178", "secret42"), 5, "Game lounge");
        RoomFrameActivity room = enterFromHome(signedInMain("5550179"), "Game lounge");
        long roomId = RoomDataManager.get().getCurrentRoomInfo().getRoomId();
        room.roomDetailFragment.requireView().findViewById(R.id.iv_room_game).performClick();
        idle(1);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Fishing");
        idle(1);
        GameFragment page = shown(room.roomDetailFragment.getChildFragmentManager(), GameFragment.class);
        assertNotNull(page);
        ShadowWebView webView = Shadows.shadowOf((WebView) page.getView().findViewById(R.id.web_view));
        assertTrue(webView.getLastLoadedUrl(), webView.getLastLoadedUrl().startsWith(game));
        GameJsBridge bridge = (GameJsBridge) webView.getJavascriptInterface("androidJsObj");
        assertEquals(String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()), bridge.getUid());
        assertEquals(roomId, bridge.getRoomId());
    }

    /** I1: in a room, the live-info page opens on the room's statistics with the room bridge, its preview covering it until the page has its title. */
    @Test
    public void roomLiveInfoPageOpensWithTheRoomBridge() {
        long owner = Backend.signUp("5550162", "secret42");
        Backend.openRoom(owner, 5, "Live info corner");
        RoomFrameActivity room = enterFromHome(signedInMain("5550163"), "Live info corner");
        long roomId = RoomDataManager.get().getCurrentRoomInfo().getRoomId();
        SingleAudioRoomLiveInfoWebViewActivity.startLiveInfo(room, false);
        Intent intent = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(SingleAudioRoomLiveInfoWebViewActivity.class.getName(), intent.getComponent().getClassName());
        SingleAudioRoomLiveInfoWebViewActivity info = Robolectric.buildActivity(SingleAudioRoomLiveInfoWebViewActivity.class, intent).setup().get();
        idle(1);
        WebView webView = info.findViewById(R.id.webview);
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl(), Shadows.shadowOf(webView).getLastLoadedUrl().endsWith("/ttyy/room_statistics/index.html?roomId=" + roomId));
        Object bridge = Shadows.shadowOf(webView).getJavascriptInterface("androidJsObj");
        assertTrue(String.valueOf(bridge), bridge instanceof AudioRoomWebInterface);
        assertEquals(CoreNotifier.getCore(IAuthCore.class).getTicket(), ((AudioRoomWebInterface) bridge).getTicket());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ivLiveInfoPre).getVisibility());
    }

    /** I1: a page naming a room enters it through its bridge (openRoom); a room type the app has no screen for opens the owner's profile. */
    @Test
    public void pageEntersTheRoomItNames() throws Exception {
        long owner = Backend.signUp("5550168", "secret42");
        Backend.openRoom(owner, 5, "Bridge lounge");
        String url = Backend.baseUrl() + "/ttyy/lantern_night/index.html?roomUid=" + owner + "&roomType=5";
        CommonWebViewActivity page = open(signedInMain("5550169"), url);
        assertTrue(fetch(url).contains("androidJsObj.openRoom("));
        WebJsBridge bridge = bridge(page);
        ShadowActivity screen = Shadows.shadowOf(page);
        bridge.openRoom("{\"roomUid\":" + owner + ",\"roomType\":2}");
        idle(1);
        Intent profile = screen.getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(owner, profile.getLongExtra("userId", 0));
        // what the page's room button sends
        bridge.openRoom("{\"roomUid\":" + owner + ",\"roomType\":5}");
        idle(1);
        Intent enter = screen.getNextStartedActivity();
        assertEquals(RoomFrameActivity.class.getName(), enter.getComponent().getClassName());
        Robolectric.buildActivity(RoomFrameActivity.class, enter).setup();
        idleUntil(40, () -> RoomDataManager.get().getCurrentRoomInfo() != null);
        assertEquals("Bridge lounge", RoomDataManager.get().getCurrentRoomInfo().getTitle());
    }

    /**
     * I1 for a room: a noble gift the user's rank may not send offers the noble page, opened for the room
     * (CommonWebViewActivity.startWithRoom); the page's buy call takes the room on to the order.
     */
    @Test
    public void nobleGiftInARoomOpensTheNoblePageForTheRoom() {
        Backend.putGift("{\"giftId\":23,\"giftName\":\"Scepter\",\"goldPrice\":50,\"giftType\":2,\"nobleId\":3,\"nobleName\":\"Earl\"}");
        Backend.openRoom(Backend.signUp("5550170", "secret42"), 5, "Noble lounge");
        RoomFrameActivity room = enterFromHome(signedInMain("5550171"), "Noble lounge");
        long roomId = RoomDataManager.get().getCurrentRoomInfo().getRoomId();
        room.roomDetailFragment.requireView().findViewById(R.id.icon_room_send_gift).performClick();
        idle(1);
        View panel = ((DialogFragment) room.roomDetailFragment.getChildFragmentManager().findFragmentByTag("giftDialog"))
                .requireDialog().getWindow().getDecorView();
        idleUntil(40, () -> AppDriver.findText(panel, "Scepter") != null);
        View gift = AppDriver.findText(panel, "Scepter");
        while (!gift.isClickable()) {
            gift = (View) gift.getParent();
        }
        gift.performClick();
        idle(1);
        panel.findViewById(R.id.bltv_send_gift).performClick();
        idle(1);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(tip), tip instanceof GiftNobleTipDialog);
        tip.findViewById(R.id.imvEnter).performClick();
        Intent web = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(roomId, web.getLongExtra("roomId", 0));
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        idle(1);
        assertEquals(UrlConstants.getMyNobleUrl(), Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        bridge(page).openNobility("{\"vipId\":3,\"nbLevelName\":\"Earl\",\"time\":30,\"coins\":3000,\"type\":1}");
        Intent order = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(roomId, order.getLongExtra("roomId", 0));
        assertEquals(3, order.getIntExtra("vipId", 0));
    }

    /** I2 to a fan from a room: the bottom bar's more menu "invite friends" lists my fans; a row's invite sends that fan the room's card by IM. */
    @Test
    public void roomInviteSendsTheRoomCardToAFan() throws Exception {
        long owner = Backend.signUp("5550172", "secret42");
        Backend.openRoom(owner, 5, "Invite lounge");
        long me = Backend.signUp("5550173", "secret42");
        ImHub.Client fanApp = fanApp("5550174", me);
        RoomFrameActivity room = enterFromHome(signedInMain("5550173"), "Invite lounge");
        try {
            room.roomDetailFragment.requireView().findViewById(R.id.icon_more_opera).performClick();
            idle(1);
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.invite_friends));
            Intent next = Shadows.shadowOf(room).getNextStartedActivity();
            assertEquals(ShareFansActivity.class.getName(), next.getComponent().getClassName());
            ShareFansActivity fans = Robolectric.buildActivity(ShareFansActivity.class, next).setup().get();
            List<IMMessage> got = inviteFirstFan(fans, fanApp, me);
            assertEquals(1, got.size());
            JsonObject card = JsonParser.parseString(((ShareFansAttachment) got.get(0).getAttachment()).getParams()).getAsJsonObject();
            assertEquals("Invite lounge", card.get("roomTitle").getAsString());
            assertEquals(owner, card.get("uid").getAsLong());
        } finally {
            ImHub.get().disconnect(fanApp);
        }
    }

    /** The shown fragment of that class under a fragment manager, its children included. */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            T child = shown(f.getChildFragmentManager(), cls);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** I1: in an official room (the operators' sign-in rooms) the sign-in button opens the sign-in page over the room, with its bridge. */
    @Test
    public void officialRoomSignInOpensItsPageOverTheRoom() {
        long owner = Backend.signUp("5550164", "secret42");
        long roomId = Backend.openRoom(owner, 5, "Official lounge");
        Backend.putConfig("{\"roomSignOfficialRoomIds\":\"" + roomId + "\"}");
        RoomFrameActivity room = enterFromHome(signedInMain("5550165"), "Official lounge");
        View signIn = room.findViewById(R.id.sign_in_view);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        signIn.performClick();
        idle(1);
        WebViewStatusDialog page = shown(room.getSupportFragmentManager(), WebViewStatusDialog.class);
        assertNotNull(page);
        ShadowWebView webView = Shadows.shadowOf((WebView) page.getView().findViewById(R.id.webview));
        assertEquals(UrlConstants.getEventRoomSignInPage(2), webView.getLastLoadedUrl());
        // the page's call to open the owner's page reaches the app
        WebViewStatusJsInterface bridge = (WebViewStatusJsInterface) webView.getJavascriptInterface("androidJsObj");
        bridge.openPersonPage(String.valueOf(owner));
        idle(1);
        Intent profile = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(owner, profile.getLongExtra("userId", 0));
    }

    /** I1: a room's activity banner opens its page floating over the room; an arrow steps to the other banner's page. */
    @Test
    public void roomBannerOpensItsPageOverTheRoom() {
        String moon = Backend.baseUrl() + "/ttyy/moon_festival/index.html";
        String lantern = Backend.baseUrl() + "/ttyy/lantern_night/index.html";
        Backend.putRoomBanner("{\"actId\":\"41\",\"actName\":\"Moon festival\",\"skipUrl\":\"" + moon + "\"}");
        Backend.putRoomBanner("{\"actId\":\"42\",\"actName\":\"Lantern night\",\"skipUrl\":\"" + lantern + "\"}");
        Backend.openRoom(Backend.signUp("5550166", "secret42"), 5, "Banner lounge");
        RoomFrameActivity room = enterFromHome(signedInMain("5550167"), "Banner lounge");
        RoomBannerViewPager banner = find(room.getWindow().getDecorView(), RoomBannerViewPager.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // the banners turn by themselves: the one shown is tapped
        String[] urls = {moon, lantern};
        int at = banner.getCurrentItem();
        find(banner, RecyclerView.class).getChildAt(0).performClick();
        idle(1);
        FloatWebViewActivity page = shown(room.getSupportFragmentManager(), FloatWebViewActivity.class);
        assertNotNull(page);
        ShadowWebView webView = Shadows.shadowOf((WebView) page.getView().findViewById(R.id.wv_float));
        assertEquals(urls[at], webView.getLastLoadedUrl());
        page.getView().findViewById(at == 0 ? R.id.iv_float_next : R.id.iv_float_prev).performClick();
        assertEquals(urls[1 - at], webView.getLastLoadedUrl());
    }

    /** The first view of that class in a view tree. */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        return find(view, RecyclerView.class);
    }
}
