/*
 * Exercises the home, discover, me and rankings screens end to end. Each test seeds the backend
 * running on this machine through Backend and AppDriver.asOther, with accounts, rooms, gifts,
 * games or events. It then signs in with a new phone number through AppDriver.signedInMain and
 * walks on from MainActivity. It taps views, builds each recorded started Intent into its activity
 * with Robolectric, and reads the texts shown. Server answers arrive from network threads, so each
 * check is preceded by waitFor, which idles one second at a time until a condition holds. Lists
 * are read with rowTexts, because only rows on screen are bound.
 */
package com.ixrovio.tmxq.ui.home;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.tapText;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.find.ActivitiesActivity;
import com.ixrovio.tmxq.ui.find.ActivitiesCenter;
import com.ixrovio.tmxq.ui.find.mengxin.SproutNewActivity;
import com.ixrovio.tmxq.ui.home.fragment.HomeNewTabFragment;
import com.ixrovio.tmxq.ui.home.identity.IdentityActivity;
import com.ixrovio.tmxq.ui.home.identity.VideoRecordActivity;
import com.ixrovio.tmxq.ui.home.rank.HomeRankActivity;
import com.ixrovio.tmxq.ui.me.taskcenter.view.DouziHistoryActivity;
import com.ixrovio.tmxq.ui.me.taskcenter.view.TaskCenterActivity;
import com.ixrovio.tmxq.ui.quickmating.QuickMatingHomeActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.ranklist.RankListActivity;
import com.ixrovio.tmxq.ui.ranklist.RankRewardList;
import com.ixrovio.tmxq.ui.ranklist.fragment.RankListFragment;
import com.ixrovio.tmxq.ui.ranklist.fragment.RankListItemFragment;
import com.ixrovio.tmxq.ui.ranklist.fragment.RankRewardItemFragment;
import com.ixrovio.tmxq.ui.ranklist.fragment.RankRewardListFragment;
import com.ixrovio.tmxq.ui.signAward.view.SignAwardResultDialog;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.coremanager.SecurityCore;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.RoomGiftModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.search.SearchActivity;
import com.ixrovio.tmxq.ui.nim.game.InvitationActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.backend.Backend;

/** The home area's jobs, from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    @Test
    public void homeTabShowsTheOpenRoomsOfTheBackend() {
        // The room belongs to a second account, not the signed-in one, so it can only reach the
        // home tab through the server's list of open rooms.
        long owner = Backend.signUp("5550201", "secret42");
        Backend.openRoom(owner, "Sunset Lounge");
        MainActivity main = signedInMain("5550200");
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        // waitFor gives up silently after its last try. The assertion that follows repeats the
        // check and prints the screen's texts when it fails; every test here uses the same
        // pattern.
        waitFor(() -> texts(main).contains("Sunset Lounge"));
        assertTrue(texts(main).toString(), texts(main).contains("Sunset Lounge"));
    }

    @Test
    public void aRequestFailingWhileTheServerErrsIsReportedOnceNotEndlessly() throws Exception {
        MainActivity main = signedInMain("5550280");
        // the app's debug host set to a server answering every request with HTTP 500, the error report too
        Map<String, Integer> hits = new ConcurrentHashMap<>();
        // Port 0 makes the system choose a free port on the loopback address; the chosen port is
        // read back with getAddress().getPort().
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // Counts requests by path. The handler runs on the server's own thread while the test
            // thread reads the map, hence a ConcurrentHashMap and an atomic merge.
            hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            // A response length of -1 tells the server that no body follows the 500 status.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // The host is switched only after sign-in, so signing in still used the working
            // backend. Only the me tab's requests meet the failing server.
            UrlConstants.initDevUri("http://127.0.0.1:" + failing.getAddress().getPort());
            main.findViewById(R.id.tab_me).performClick();
            idle(3);
            // Requests to the error-report path are counted apart from all the others.
            int reports = hits.getOrDefault("/feedback/networkFluctuation", 0);
            int others = hits.values().stream().mapToInt(Integer::intValue).sum() - reports;
            // others > 0 proves the me tab sent requests at all. Example: 6 failed requests with 6
            // or fewer reports passes, while 7 reports against 6 others would fail.
            assertTrue(hits.toString(), others > 0 && reports <= others);
        } finally {
            // stop(0) closes the server at once, without waiting for exchanges still in progress.
            failing.stop(0);
        }
    }

    @Test
    public void searchFromTheHomeTabFindsAUser() {
        long owner = Backend.signUp("5550211", "secret42");
        Backend.openRoom(owner, "Karaoke Nights");
        MainActivity main = signedInMain("5550210");
        main.findViewById(R.id.iv_home_search).performClick();
        // A tap only records the Intent it starts. The test builds SearchActivity from it itself,
        // as it does for every screen reached here.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(String.valueOf(owner));
        search.findViewById(R.id.tv_search).performClick();
        // The search term is the owner's uid, and the result is recognised by the owner's room
        // title appearing on the screen.
        waitFor(() -> texts(search).contains("Karaoke Nights"));
        assertTrue(texts(search).toString(), texts(search).contains("Karaoke Nights"));
    }

    @Test
    public void searchThatFindsNoOneSaysSoAndRecommendsTheOpenRooms() {
        long owner = Backend.signUp("5550271", "secret42");
        Backend.openRoom(owner, "Jazz Corner");
        MainActivity main = signedInMain("5550270");
        main.findViewById(R.id.iv_home_search).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Idles before typing, so the screen's initial loading settles before the search is run.
        idle(2);
        ((EditText) search.findViewById(R.id.search_edit)).setText("Nobody By This Name");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> texts(search).contains(search.getString(R.string.search_empty)));
        assertTrue(texts(search).toString(), texts(search).contains(search.getString(R.string.search_empty)));
        RecyclerView rooms = search.findViewById(R.id.rv_searchRoom);
        // The recommended rooms come in their own list, separate from the empty-result text, so
        // the test waits for that list's adapter to hold items.
        waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        List<String> recommended = rowTexts(search.findViewById(R.id.rv_searchRoom));
        assertTrue(recommended.toString(), recommended.contains("Jazz Corner"));
        // clearing the box puts the search history back in place of "nothing found"
        search.findViewById(R.id.iv_inputDelete).performClick();
        idle(1);
        // Exactly one occurrence: the cleared box shows the search history, which must hold the
        // past query once, neither missing nor repeated.
        assertEquals(texts(search).toString(), 1, Collections.frequency(texts(search), "Nobody By This Name"));
        assertFalse(texts(search).toString(), texts(search).contains(search.getString(R.string.search_empty)));
        // after another search and clear, each past search still shows once
        ((EditText) search.findViewById(R.id.search_edit)).setText("Nobody Else");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> texts(search).contains(search.getString(R.string.search_empty)));
        search.findViewById(R.id.iv_inputDelete).performClick();
        idle(1);
        // After a second search and clear, both queries must appear once each, so repeated clears
        // must not duplicate entries in the history.
        assertEquals(texts(search).toString(), 1, Collections.frequency(texts(search), "Nobody By This Name"));
        assertEquals(texts(search).toString(), 1, Collections.frequency(texts(search), "Nobody Else"));
    }

    @Test
    public void discoverTabShowsTheHotRoomsAndTheGames() {
        long owner = Backend.signUp("5550221", "secret42");
        Backend.openRoom(owner, "Desert Radio");
        // Four games are put so the row's limit shows: the fourth, Uno, must be missing from the
        // games row yet listed on the all-games screen. The JSON is built by concatenation, so the
        // names contain no quotes.
        for (String game : new String[]{"Ludo", "Dominoes", "Carrom", "Uno"}) {
            Backend.putGame("{\"name\":\"" + game + "\",\"players\":4,\"url\":\"" + Backend.baseUrl() + "/games/" + game + ".html\"}");
        }
        MainActivity main = signedInMain("5550220");
        main.findViewById(R.id.tab_find).performClick();
        waitFor(() -> texts(main).contains("Desert Radio"));
        assertTrue(texts(main).toString(), texts(main).contains("Desert Radio"));
        // the games row: the first three games the server runs; a game's icon opens its page
        waitFor(() -> texts(main).contains("Carrom"));
        // Carrom is the third game; waiting for it ensures the row is filled before the
        // containment checks.
        View games = main.findViewById(R.id.rcvPlayTogether);
        assertTrue(texts(games).toString(), texts(games).containsAll(Arrays.asList("Ludo", "Dominoes", "Carrom")));
        assertFalse(texts(games).toString(), texts(games).contains("Uno"));
        ((View) AppDriver.findText(games, "Ludo").getParent()).findViewById(R.id.imvIcon).performClick();
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page opened is the game's url with "#/loading" appended.
        assertEquals(Backend.baseUrl() + "/games/Ludo.html#/loading", page.getStringExtra("url"));
        // "All games" lists them all
        main.findViewById(R.id.tvAllGame).performClick();
        // The recorded Intent is built directly as InvitationActivity, without first asserting its
        // component.
        InvitationActivity all = Robolectric.buildActivity(InvitationActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(all).contains("Uno"));
        assertTrue(texts(all).toString(), texts(all).containsAll(Arrays.asList("Ludo", "Dominoes", "Carrom", "Uno")));
    }

    /** me signs in and opens the identity check from the me tab. */
    private static IdentityActivity openIdentity(String myPhone) {
        // Signs in, taps the me tab and then its verify entry, and builds the identity screen from
        // the recorded Intent. It idles two seconds so the screen's data has loaded before the
        // caller reads it.
        MainActivity main = signedInMain(myPhone);
        main.findViewById(R.id.tab_me).performClick();
        idle(3);
        main.findViewById(R.id.ll_verify).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class, intent).setup().get();
        idle(2);
        return identity;
    }

    @Test
    public void identityCheckBeforeACoverAsksForTheCoverFirst() {
        IdentityActivity identity = openIdentity("5550290");
        // A new account has no cover, so the screen offers the upload-cover text, and tapping
        // verification only shows a toast.
        assertTrue(texts(identity).toString(), texts(identity).contains(identity.getString(R.string.upload_cover)));
        identity.findViewById(R.id.tv_verification).performClick();
        waitFor(() -> "Please upload the cover first".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please upload the cover first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void identityCheckTakesThePhotoOnTheCameraScreenAndPassesWithAReviewedCover() throws Exception {
        Backend.signUp("5550420", "secret42");
        // This account's avatar state is updated on the backend before sign-in. Unlike the account
        // in the test above, its verification tap then goes on to the camera screen.
        AppDriver.asOther("5550420", "/user/update", "userAvatarState=1");
        IdentityActivity identity = openIdentity("5550420");
        identity.findViewById(R.id.tv_verification).performClick();
        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity on the next
        // line still receives it.
        waitFor(() -> Shadows.shadowOf(identity).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(identity).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), intent.getComponent().getClassName());
        VideoRecordActivity camera = Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
        idle(1);
        camera.findViewById(R.id.iv_take_photo).performClick();
        // The camera screen finishes itself once the photo is taken; its finishing is the cue that
        // the photo was handed back.
        waitFor(camera::isFinishing);
        assertTrue(camera.isFinishing());
        // the photo goes up and is checked against the cover: the button turns to withdrawing
        TextView verify = identity.findViewById(R.id.tv_verification);
        // Once the server's check answers, the identity screen's button text changes to
        // continue_withdraw.
        waitFor(() -> identity.getString(R.string.continue_withdraw).equals(verify.getText().toString()));
        assertEquals(identity.getString(R.string.continue_withdraw), verify.getText().toString());
    }

    @Test
    public void newTabListsTheLiveRooms() {
        long owner = Backend.signUp("5550231", "secret42");
        Backend.openRoom(owner, "Night Live");
        MainActivity main = signedInMain("5550230");
        // The new tab is a child of the home fragment's pager, so the test searches each top
        // fragment's children. If none matches, newTab stays null and getRecyclerView below
        // throws.
        HomeNewTabFragment newTab = null;
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page instanceof HomeNewTabFragment) {
                    newTab = (HomeNewTabFragment) page;
                }
            }
        }
        ((ViewPager) main.findViewById(R.id.home_viewpager)).setCurrentItem(1);
        // The pager is switched to item 1 first, so the new tab's list is loaded before it is
        // read.
        RecyclerView list = newTab.getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> shown = rowTexts(list);
        assertTrue(shown.toString(), shown.contains("Night Live"));
    }

    /** The texts of every row of a list, scrolling through it as a user would (only rows on screen are bound). */
    private static List<String> rowTexts(RecyclerView list) {
        // Scrolls to each position in turn, idling a second so that row binds, and collects all
        // visible texts each time. Rows on screen at several positions are added several times, so
        // callers test containment, not counts. A list of 20 items costs 20 idles.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(1);
            out.addAll(texts(list));
        }
        return out;
    }

    @Test
    public void rankingsListTheBiggestGiverOfTheDay() {
        long receiver = Backend.signUp("5550241", "secret42");
        // Gift 7 costs 30 gold, and the giver is given 100, enough for the send to be paid.
        Backend.putGift("{\"giftId\":7,\"giftName\":\"Star\",\"goldPrice\":30}");
        MainActivity main = signedInMain("5550240");
        long giver = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        Backend.addGold(giver, 100);
        // The gift is sent through the app's own gift model rather than through the gift panel's
        // views.
        new RoomGiftModel().sendP2PGift(7, receiver, 2, 0, 0, 1, 0, 0, null);
        // The giver's balance falling below 100 confirms the server charged the gift before the
        // rankings are opened.
        waitFor(() -> Backend.gold(giver) < 100);
        // This tap starts the screen that is built as HomeRankActivity below; openRankings follows
        // the same path.
        main.findViewById(R.id.iv_home_create_room).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        HomeRankActivity rank = Robolectric.buildActivity(HomeRankActivity.class, intent).setup().get();
        idle(2);
        rank.findViewById(R.id.cf_bg).performClick();
        intent = Shadows.shadowOf(rank).getNextStartedActivity();
        RankListActivity list = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        // The giver's nick is read back from the backend's user record, since this account's nick
        // was never set in the test.
        String nick = JsonParser.parseString(Backend.user(giver)).getAsJsonObject().get("nick").getAsString();
        waitFor(() -> texts(list).contains(nick));
        assertTrue(texts(list).toString(), texts(list).contains(nick));
    }

    @Test
    public void taskCentreFromQuickMatchShowsTheMissionsAndPaysTheDaysSignIn() {
        MainActivity main = signedInMain("5550250");
        main.findViewById(R.id.tab_find).performClick();
        idle(3);
        main.findViewById(R.id.rlQuickMating).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        QuickMatingHomeActivity quickMatch = Robolectric.buildActivity(QuickMatingHomeActivity.class, intent).setup().get();
        idle(3);
        // This view's tap starts the screen built as TaskCenterActivity below.
        quickMatch.findViewById(R.id.tvFinishDouziCount).performClick();
        intent = Shadows.shadowOf(quickMatch).getNextStartedActivity();
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class, intent).setup().get();
        // Waits on three separate results at once: the mission list, the sign-in award screen
        // having been started, and the bean total reaching 25.
        waitFor(() -> texts(tasks).contains("Chat in the world chat") && Shadows.shadowOf(tasks).peekNextStartedActivity() != null
                && "25".equals(((TextView) tasks.findViewById(R.id.tvDouziMount)).getText().toString()));
        assertTrue(texts(tasks).toString(), texts(tasks).contains("Chat in the world chat"));
        // a new account takes the day's sign-in award on opening the task centre: 5 beans on day 1, and 20 for its bound phone
        assertEquals("25", ((TextView) tasks.findViewById(R.id.tvDouziMount)).getText().toString());
        intent = Shadows.shadowOf(tasks).getNextStartedActivity();
        assertEquals(SignAwardResultDialog.class.getName(), intent.getComponent().getClassName());
        // The sign-in award is an activity, so it is built from its Intent like any other screen.
        SignAwardResultDialog award = Robolectric.buildActivity(SignAwardResultDialog.class, intent).setup().get();
        assertTrue(texts(award).toString(), texts(award).contains("You got 5 beans"));
        tasks.findViewById(R.id.tvDouziRecord).performClick();
        intent = Shadows.shadowOf(tasks).getNextStartedActivity();
        DouziHistoryActivity records = Robolectric.buildActivity(DouziHistoryActivity.class, intent).setup().get();
        waitFor(() -> texts(records).containsAll(Arrays.asList("Sign-in day 1", "+5", "Bind your phone", "+20")));
        assertTrue(texts(records).toString(), texts(records).containsAll(Arrays.asList("Sign-in day 1", "+5", "Bind your phone", "+20")));
    }

    @Test
    public void signInDialogSignsTheDayIn() {
        MainActivity main = signedInMain("5550260");
        // The sign-in dialog is requested with a local broadcast of this action rather than by a
        // tap.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("ACTION_SHOW_SIGNAWARDDIALOG"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign) != null
                && "Sign in".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView sign = dialog.findViewById(R.id.tv_sign);
        assertEquals("Sign in", sign.getText().toString());
        sign.performClick();
        waitFor(() -> "Signed".equals(sign.getText().toString()));
        assertEquals("Signed", sign.getText().toString());
        // the first day's award, 10 gold, is paid and listed in the dialog's records
        assertEquals(10, Backend.gold(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()), 0);
        dialog.findViewById(R.id.tv_record).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("10 gold"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("10 gold"));
    }

    /** Sends text in the discover tab's world chat. */
    private static void sendInWorldChat(MainActivity main, String text) {
        main.findViewById(R.id.tab_find).performClick();
        idle(3);
        // The world chat is a page of the discover tab, reached by tapping its title in the
        // indicator.
        tapText(main.findViewById(R.id.mgindtorTitle), "World");
        idle(3);
        ((EditText) main.findViewById(R.id.et_msg)).setText(text);
        main.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void worldChatShowsTheMessageAsTheServerRelaysIt() {
        MainActivity main = signedInMain("5550280");
        sendInWorldChat(main, "Hello from the world chat");
        waitFor(() -> texts(main.findViewById(R.id.message_view)).contains("Hello from the world chat"));
        List<String> shown = texts(main.findViewById(R.id.message_view));
        assertTrue(shown.toString(), shown.contains("Hello from the world chat"));
        // one message a minute: the send button gives way to the countdown
        assertTrue(main.findViewById(R.id.tv_count_down).isShown());
    }

    @Test
    public void worldChatRefusesAnAccountBannedFromPublicChat() {
        // The ban is placed before sign-in. The test then waits for the same key to appear in the
        // security core's banned map, so the refusal is in effect before the send.
        Backend.ban(Backend.signUp("5550430", "secret42"), "3");
        MainActivity main = signedInMain("5550430");
        waitFor(() -> CoreManager.getCore(SecurityCore.class).getBannedMap().contains("3"));
        sendInWorldChat(main, "Let me speak");
        waitFor(() -> main.getString(R.string.banned).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.banned), ShadowToast.getTextOfLatestToast());
        // The refused message must not appear in the message view, only the banned toast.
        assertFalse(texts(main.findViewById(R.id.message_view)).contains("Let me speak"));
    }

    @Test
    public void newcomerListShowsTheNewestAccounts() {
        // The newcomer signs in first so its nick can be set through the user core. signedInMain
        // then signs in a different account for the main screen.
        long newcomer = AppDriver.signIn("5550311");
        UserInfo named = new UserInfo();
        named.setUid(newcomer);
        named.setNick("Sprig");
        CoreNotifier.getCore(IUserCore.class).requestUpdateUserInfo(named);
        idle(2);
        MainActivity main = signedInMain("5550310");
        // nothing in the app starts the newcomer list; it opens as its own screen
        SproutNewActivity sprout = Robolectric.buildActivity(SproutNewActivity.class, new Intent(main, SproutNewActivity.class)).setup().get();
        // The list is read through rowTexts once its adapter holds items; the newcomer is
        // recognised by the nick set above.
        RecyclerView list = sprout.findViewById(R.id.rv_sprout);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> shown = rowTexts(list);
        assertTrue(shown.toString(), shown.contains("Sprig"));
    }

    @Test
    public void activityTabListsTheOngoingEvents() {
        long owner = Backend.signUp("5550331", "secret42");
        Backend.openRoom(owner, "Festival Hall");
        long now = System.currentTimeMillis();
        // An event running from one hour ago (3_600_000 ms) to one hour ahead, so it counts as
        // ongoing.
        Backend.putEvent("{\"id\":\"31\",\"title\":\"Lantern Festival\",\"startTime\":" + (now - 3_600_000L)
                + ",\"endTime\":" + (now + 3_600_000L) + ",\"roomUid\":" + owner + "}");
        MainActivity main = signedInMain("5550330");
        tapText(main, main.getString(R.string.activity));
        // Other tests' events may come before this one, so the test waits until findScrolling
        // finds the title rather than checking the first rows.
        waitFor(() -> AppDriver.findScrolling(main.getWindow().getDecorView(), "Lantern Festival") != null);
        // events of other tests may come first
        assertNotNull(texts(main).toString(), AppDriver.findScrolling(main.getWindow().getDecorView(), "Lantern Festival"));
    }

    /** Puts an event held in owner's room from start to end (ms). */
    private static void putEvent(String id, String title, long start, long end, long owner) {
        // Builds the event's JSON by concatenation, so the id and title must not contain quotes.
        Backend.putEvent("{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"startTime\":" + start + ",\"endTime\":" + end
                + ",\"roomUid\":" + owner + "}");
    }

    /** An account named nick that gives gold's worth of a gift to owner in owner's room. */
    private static void giveInRoom(String phone, String nick, long owner, int gold) throws Exception {
        // Each call puts gift 9 again at this price and gives the giver exactly that much gold, so
        // one gift of count 1 spends it all. The send goes through the HTTP API as the giver, with
        // roomUid naming the owner's room.
        long giver = Backend.signUp(phone, "secret42");
        AppDriver.asOther(phone, "/user/update", "nick=" + nick);
        Backend.putGift("{\"giftId\":9,\"giftName\":\"Lamp\",\"goldPrice\":" + gold + "}");
        Backend.addGold(giver, gold);
        AppDriver.asOther(phone, "/gift/sendV10", "targetUid=" + owner + "&giftId=9&giftNum=1&roomUid=" + owner);
    }

    /** The texts of the dialog (or popup) shown last. */
    private static List<String> dialogTexts() {
        // getLatestDialog is null before any dialog has been shown, so callers check it first.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void eventsCentreListsTheEventsAndOpensTheDetailOfAFinishedOne() throws Exception {
        long owner = Backend.signUp("5550341", "secret42");
        Backend.openRoom(owner, 5, "Harbour Stage");
        long now = System.currentTimeMillis();
        // Kite Parade runs from one hour ago to one hour ahead, and Harvest Fair ended an hour
        // ago. The list must therefore show one starting label and one finished label.
        putEvent("41", "Kite Parade", now - 3_600_000L, now + 3_600_000L, owner);
        putEvent("42", "Harvest Fair", now - 7_200_000L, now - 3_600_000L, owner);
        // The 40 gold given here is what the finished event's detail is expected to show, together
        // with the giver's nick.
        giveInRoom("5550342", "Marlow", owner, 40);
        MainActivity main = signedInMain("5550340");
        tapText(main, main.getString(R.string.activity));
        idle(3);
        main.findViewById(R.id.tv_more).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        ActivitiesActivity events = Robolectric.buildActivity(ActivitiesActivity.class, intent).setup().get();
        RecyclerView eventList = events.findViewById(R.id.rv_base_list);
        List<String> listed = Arrays.asList("Kite Parade", events.getString(R.string.starting), "Harvest Fair", events.getString(R.string.had_finished));
        // rowTexts scrolls the whole list on every try, so each retry of this wait costs at least
        // one idle per row.
        waitFor(() -> eventList.getAdapter() != null && rowTexts(eventList).containsAll(listed));
        List<String> shown = rowTexts(eventList);
        assertTrue(shown.toString(), shown.containsAll(listed));
        // a finished event offers its detail: the gold given in its room and its top givers
        View row = AppDriver.findScrolling(events.getWindow().getDecorView(), "Harvest Fair");
        // Climbs from the title's view to the row that is a direct child of the list, so the row's
        // own buttons can be found.
        while (((View) row.getParent()).getId() != R.id.rv_base_list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_detail).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().containsAll(Arrays.asList("Harvest Fair", "40", "Marlow")));
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(Arrays.asList("Harvest Fair", "40", "Marlow")));
        // a running event's card enters its room
        tapText(events, "Kite Parade");
        // Tapping a running event's card starts RoomFrameActivity.
        assertEquals(RoomFrameActivity.class.getName(), Shadows.shadowOf(events).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscribingToAnEventListsItUnderTheSubscribedTab() {
        long owner = Backend.signUp("5550371", "secret42");
        long now = System.currentTimeMillis();
        // The event starts in one hour, so its state reads wait_start and it can still be
        // subscribed to.
        putEvent("71", "Chess Evening", now + 3_600_000L, now + 7_200_000L, owner);
        MainActivity main = signedInMain("5550370");
        tapText(main, main.getString(R.string.activity));
        idle(3);
        main.findViewById(R.id.tv_more).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        ActivitiesActivity events = Robolectric.buildActivity(ActivitiesActivity.class, intent).setup().get();
        RecyclerView eventList = events.findViewById(R.id.rv_base_list);
        waitFor(() -> eventList.getAdapter() != null && eventList.getAdapter().getItemCount() > 0);
        View row = AppDriver.findScrolling(events.getWindow().getDecorView(), "Chess Evening");
        while (((View) row.getParent()).getId() != R.id.rv_base_list) {
            row = (View) row.getParent();
        }
        assertEquals(events.getString(R.string.wait_start), ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        row.findViewById(R.id.tv_subscribe).performClick();
        // A final copy of row for the lambda, since row is assigned again below.
        View subscribing = row;
        waitFor(() -> events.getString(R.string.had_subscribe).equals(((TextView) subscribing.findViewById(R.id.tv_subscribe)).getText().toString()));
        // The row is looked up again after the wait, because the list may have rebound its views
        // to other items.
        row = AppDriver.findScrolling(events.getWindow().getDecorView(), "Chess Evening");
        while (((View) row.getParent()).getId() != R.id.rv_base_list) {
            row = (View) row.getParent();
        }
        assertEquals(events.getString(R.string.had_subscribe), ((TextView) row.findViewById(R.id.tv_subscribe)).getText().toString());
        ((ViewPager2) events.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The subscribed page is created only after the pager moves to it, so its list is
        // re-fetched on each try until it holds items.
        waitFor(() -> subscribedList(events) != null && subscribedList(events).getAdapter() != null
                && subscribedList(events).getAdapter().getItemCount() > 0);
        List<String> shown = rowTexts(subscribedList(events));
        assertTrue(shown.toString(), shown.contains("Chess Evening"));
    }

    /** The list of the events centre's subscribed page, once it is made. */
    private static RecyclerView subscribedList(ActivitiesActivity events) {
        // Takes the fragment whose TYPE argument is 2 and whose view exists. It returns null until
        // the pager has created that page.
        for (Fragment page : events.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("TYPE") == 2 && page.getView() != null) {
                return page.getView().findViewById(R.id.rv_base_list);
            }
        }
        return null;
    }

    @Test
    public void activityCentreFromMeShowsTheEventsNotOverByLength() {
        long owner = Backend.signUp("5550351", "secret42");
        long now = System.currentTimeMillis();
        putEvent("51", "Poetry Night", now - 3_600_000L, now + 3_600_000L, owner);
        // Spring Quiz ended an hour ago and must not appear. Summer League runs from a day ago to
        // 30 days ahead (30 * 86_400_000 ms) and is expected under the long-term heading, while
        // Poetry Night lasts two hours and is expected under the recent one.
        putEvent("52", "Summer League", now - 86_400_000L, now + 30 * 86_400_000L, owner);
        putEvent("53", "Spring Quiz", now - 7_200_000L, now - 3_600_000L, owner);
        MainActivity main = signedInMain("5550350");
        main.findViewById(R.id.tab_me).performClick();
        idle(3);
        main.findViewById(R.id.ll_activity_center).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        ActivitiesCenter centre = Robolectric.buildActivity(ActivitiesCenter.class, intent).setup().get();
        RecyclerView list = centre.findViewById(R.id.rv_base_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> shown = rowTexts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(centre.getString(R.string.recent_activities), "Poetry Night",
                centre.getString(R.string.long_term_activities), "Summer League")));
        // The recent event must come before the long-term one, compared by the first index of each
        // title.
        assertTrue(shown.toString(), shown.indexOf("Poetry Night") < shown.indexOf("Summer League"));
        assertFalse(shown.toString(), shown.contains("Spring Quiz"));
    }

    /** A room owner (nick) whose room (title) was given gold by giver; me opens the rankings from the home screen. */
    private static RankListActivity rankList(String ownerPhone, String nick, String title, String giverPhone, String giverNick,
                                             int gold, String myPhone) throws Exception {
        // The owner's nick is set before the room opens and the gift is given, so the rankings
        // later show that nick.
        long owner = Backend.signUp(ownerPhone, "secret42");
        AppDriver.asOther(ownerPhone, "/user/update", "nick=" + nick);
        Backend.openRoom(owner, title);
        giveInRoom(giverPhone, giverNick, owner, gold);
        return openRankings(myPhone);
    }

    /** me signs in and opens the rankings from the home screen's rank entry. */
    private static RankListActivity openRankings(String myPhone) {
        MainActivity main = signedInMain(myPhone);
        main.findViewById(R.id.iv_home_create_room).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        HomeRankActivity rank = Robolectric.buildActivity(HomeRankActivity.class, intent).setup().get();
        idle(2);
        rank.findViewById(R.id.cf_bg).performClick();
        intent = Shadows.shadowOf(rank).getNextStartedActivity();
        RankListActivity list = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        idle(3);
        return list;
    }

    /** Idles a looper second at a time until shown() holds, at most 150 times (a loaded machine answers late). */
    private static void waitFor(java.util.function.BooleanSupplier shown) {
        // Stops as soon as the condition holds, with no idle if it already holds; after 150 failed
        // tries it returns without failing.
        for (int i = 0; i < 150 && !shown.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /** The view of the board's page of the period dateType (1 day, 2 week, 4 month) in the rankings. */
    private static View boardPage(RankListActivity list, int board, int dateType) {
        // Matches the outer board by its type argument and the inner page by dateType. It returns
        // null if either fragment has not been created yet.
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankListFragment && fragment.requireArguments().getInt("type") == board) {
                for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                    if (page instanceof RankListItemFragment && page.requireArguments().getInt("dateType") == dateType) {
                        return page.requireView();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void roomRankDialogShowsTheTopRoomOwner() throws Exception {
        RankListActivity list = rankList("5550361", "Rosalind", "Velvet Room", "5550362", "Tobin", 500, "5550360");
        tapText(list, list.getString(R.string.room));
        idle(3);
        // the room board's daily page: its bar under the list opens the last periods' tops
        boardPage(list, 3, 1).findViewById(R.id.cl_rank_bg).performClick();
        // The dialog is opened from the daily page of board 3, which is shown after tapping the
        // room tab.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("Rosalind"));
        List<String> shown = dialogTexts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(list.getString(R.string.room), "Rosalind")));
    }

    @Test
    public void rankRewardsShowTheTopRoomOwnerOfTheWeek() throws Exception {
        RankListActivity list = rankList("5550381", "Ottoline", "Amber Room", "5550382", "Percival", 900, "5550380");
        list.findViewById(R.id.iv_gift).performClick();
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        RankRewardList rewards = Robolectric.buildActivity(RankRewardList.class, intent).setup().get();
        waitFor(() -> texts(rewards).contains("Ottoline"));
        // the room page's weekly tops (room gifts keep no time: all of them count)
        assertTrue(texts(rewards).toString(), texts(rewards).contains("Ottoline"));
        // the wealth page's rewards: the week's first three wear their headwear 7, 4 and 2 days, the month's first 30
        View week = null;
        View month = null;
        for (Fragment board : rewards.getSupportFragmentManager().getFragments()) {
            // Any reward page whose RANK_DAY_TYPE is not 2 is taken as the month page, so with
            // more than two pages the last one read wins.
            if (board instanceof RankRewardListFragment && board.requireArguments().getInt("RANK_TYPE") == 1) {
                for (Fragment page : board.getChildFragmentManager().getFragments()) {
                    if (page instanceof RankRewardItemFragment && page.requireArguments().getInt("RANK_DAY_TYPE") == 2) {
                        week = page.requireView();
                    } else if (page instanceof RankRewardItemFragment) {
                        month = page.requireView();
                    }
                }
            }
        }
        TextView first = week.findViewById(R.id.tv_first_days);
        // The reward days load separately, so the test waits for the first text before reading all
        // three.
        waitFor(() -> first.getText().length() > 0);
        assertEquals(Arrays.asList("7 days", "4 days", "2 days"), Arrays.asList(first.getText().toString(),
                ((TextView) week.findViewById(R.id.tv_second_days)).getText().toString(),
                ((TextView) week.findViewById(R.id.tv_third_days)).getText().toString()));
        assertEquals("30 days", ((TextView) month.findViewById(R.id.tv_monthly_first_days)).getText().toString());
    }

    @Test
    public void luckyGiftBoardListsTheGiversOfLuckyGiftsOnly() throws Exception {
        long receiver = Backend.signUp("5550391", "secret42");
        // Both gifts cost the same and differ only in giftType. Only the giver of the giftType 1
        // gift may appear on the board.
        Backend.putGift("{\"giftId\":11,\"giftName\":\"Clover\",\"goldPrice\":50,\"giftType\":1}");
        Backend.putGift("{\"giftId\":12,\"giftName\":\"Rose\",\"goldPrice\":50,\"giftType\":2}");
        String[][] givers = {{"5550392", "Wendeline", "11"}, {"5550393", "Horatio", "12"}};
        for (String[] giver : givers) {
            Backend.addGold(Backend.signUp(giver[0], "secret42"), 50);
            AppDriver.asOther(giver[0], "/user/update", "nick=" + giver[1]);
            AppDriver.asOther(giver[0], "/gift/sendV10", "targetUid=" + receiver + "&giftId=" + giver[2] + "&giftNum=1");
        }
        RankListActivity list = openRankings("5550390");
        tapText(list, list.getString(R.string.gift_type_box));
        // The page is fetched once, before waiting, so it must already exist right after the tap;
        // board 4 is the one the gift_type_box tab shows.
        View today = boardPage(list, 4, 1);
        waitFor(() -> texts(today).contains("Wendeline"));
        assertTrue(texts(today).toString(), texts(today).contains("Wendeline"));
        assertFalse(texts(today).toString(), texts(today).contains("Horatio"));
    }

    @Test
    public void soloBoardListsTheVideoHostsByTheGiftsTheyReceived() throws Exception {
        String[][] owners = {{"5550401", "Isolde"}, {"5550402", "Barnaby"}};
        long[] ids = new long[owners.length];
        for (int i = 0; i < owners.length; i++) {
            ids[i] = Backend.signUp(owners[i][0], "secret42");
            AppDriver.asOther(owners[i][0], "/user/update", "nick=" + owners[i][1]);
        }
        // a video live room (type 9) and a party room (type 3)
        Backend.openRoom(ids[0], 9, "Isolde Live");
        Backend.openRoom(ids[1], 3, "Barnaby Party");
        Backend.putGift("{\"giftId\":13,\"giftName\":\"Comet\",\"goldPrice\":40}");
        // 80 gold pays for two Comet gifts at 40 each, one to each owner.
        Backend.addGold(Backend.signUp("5550403", "secret42"), 80);
        for (long owner : ids) {
            AppDriver.asOther("5550403", "/gift/sendV10", "targetUid=" + owner + "&giftId=13&giftNum=1");
        }
        RankListActivity list = openRankings("5550400");
        tapText(list, "Solo");
        // The page is fetched again on each try because it may not exist right after the tab is
        // tapped.
        waitFor(() -> boardPage(list, 6, 1) != null && texts(boardPage(list, 6, 1)).contains("Isolde"));
        List<String> today = texts(boardPage(list, 6, 1));
        assertTrue(today.toString(), today.contains("Isolde"));
        assertFalse(today.toString(), today.contains("Barnaby"));
    }

    @Test
    public void discoverTabCountryListsThatCountrysRooms() throws Exception {
        // Two owners with different country codes; choosing one country must drop the other
        // owner's room from the hot list.
        String[][] owners = {{"5550411", "IT", "Roma Nights"}, {"5550412", "DK", "Nordic Beat"}};
        for (String[] owner : owners) {
            long uid = Backend.signUp(owner[0], "secret42");
            AppDriver.asOther(owner[0], "/user/update", "country=" + owner[1]);
            Backend.openRoom(uid, owner[2]);
        }
        MainActivity main = signedInMain("5550410");
        main.findViewById(R.id.tab_find).performClick();
        waitFor(() -> main.findViewById(R.id.rvCountry) != null && AppDriver.findText(main.findViewById(R.id.rvCountry), "IT") != null);
        tapText(main.findViewById(R.id.rvCountry), "IT");
        View hot = main.findViewById(R.id.rcvHotLiveRoom);
        waitFor(() -> !texts(hot).contains("Nordic Beat"));
        assertTrue(texts(hot).toString(), texts(hot).contains("Roma Nights"));
        assertFalse(texts(hot).toString(), texts(hot).contains("Nordic Beat"));
        // the row's trailing "more" item opens the picker of every country: the one picked there lists its rooms
        RecyclerView countries = main.findViewById(R.id.rvCountry);
        // The last item of the country row is the one tapped to open the full picker;
        // findViewByPosition gives null if it is not laid out.
        countries.getLayoutManager().findViewByPosition(countries.getAdapter().getItemCount() - 1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fastscroll) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.editText_search)).setText("Denmark");
        // Idles so the typed filter is applied before the filtered row is tapped.
        idle(1);
        tapText(picker.findViewById(R.id.recycler_countryDialog), "Denmark (DK)");
        waitFor(() -> !texts(hot).contains("Roma Nights"));
        assertTrue(texts(hot).toString(), texts(hot).contains("Nordic Beat"));
        assertFalse(texts(hot).toString(), texts(hot).contains("Roma Nights"));
    }
}
