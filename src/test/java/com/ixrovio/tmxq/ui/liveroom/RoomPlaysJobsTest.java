package com.ixrovio.tmxq.ui.liveroom;

import static com.ixrovio.tmxq.AppDriver.enterFromHome;
import static com.ixrovio.tmxq.AppDriver.findText;
import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.audio.activity.LocalMusicListActivity;
import com.ixrovio.tmxq.ui.audio.activity.MusicLibraryActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.InviteDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.MatchingSuccessDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.PKValnoToActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.RoomPkListDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.setting.IMPkSettingActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftResultDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.GameListDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.BaseRoomDetailFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.PopularGiftReceiveDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.PkHistoryActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.AuctionInviteListActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionEndDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionPriorityChannelDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionStartDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionSettingDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.AuctionSortListDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.BlindDateSortListDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomValnoToDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableInfoDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.TurntableWinDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ValnoToReceiveDetailDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ValnoToReceiveDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomValnoToRecordActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.RoomValnoToFragment;
import com.ixrovio.tmxq.ui.room.dialog.RoomBigListRankDialog;
import com.ixrovio.tmxq.ui.liveroom.dialog.MagicBallDetailDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomHourRankListDialog;
import com.ixrovio.tmxq.ui.widget.MusicVoiceDialog;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.user.VersionsCore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.backend.Backend;

/** The audio room plays, from the app's start, signed in against the backend stand-in and its room socket. */
@RunWith(RobolectricTestRunner.class)
public class RoomPlaysJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** From the launcher, signed in with that phone, into the room of that title on the home list. */
    private static RoomFrameActivity enter(String phone, String title) {
        return enter(signedInMain(phone), title);
    }

    /** The room screens a test opened (a screen left open would hear every later room's events and reload with them). */
    private static final List<RoomFrameActivity> ROOMS = new ArrayList<>();

    /** From the main screen into the room of that title, once the app holds it (its socket joined the room). */
    private static RoomFrameActivity enter(MainActivity main, String title) {
        RoomFrameActivity room = enterFromHome(main, title);
        ROOMS.add(room);
        waitFor(() -> RoomDataManager.get().getCurrentRoomInfo() != null && title.equals(RoomDataManager.get().getCurrentRoomInfo().getTitle()));
        return room;
    }

    /** The cores outlive a test: the room a test entered is left and its screens are closed, as on a device. */
    @After
    public void leave() {
        BaseRoomServiceScheduler.exitRoom(null);
        List<RoomFrameActivity> open = new ArrayList<>(ROOMS);
        ROOMS.clear();
        for (RoomFrameActivity room : open) {
            room.finish();
            ((ActivityController<?>) ReflectionHelpers.getField(Shadows.shadowOf(room), "controller")).pause().stop().destroy();
        }
        idle(1);
    }

    /** The dialog of that class the room screen shows (its own or its fragments' child dialogs). */
    private static <T extends DialogFragment> T dialog(RoomFrameActivity room, Class<T> type) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                return type.cast(fragment);
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && ((DialogFragment) child).getDialog() != null) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static List<String> dialogTexts(DialogFragment dialog) {
        return AppDriver.texts(dialog.getDialog().getWindow().getDecorView());
    }

    /** Opens the room's more menu and taps its tile showing that text. */
    private static void tapMoreTile(RoomFrameActivity room, int text) {
        room.findViewById(R.id.icon_more_opera).performClick();
        idle(1);
        View more = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View tile = findText(more, room.getString(text));
        assertNotNull(ShadowDialog.getLatestDialog() + " " + texts(more), tile);
        while (!tile.isClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
    }

    /** The plain dialog of that class on screen (the last shown), waiting up to a minute for the answer that opens it. */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (int second = 0; second < 60; second++) {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                    return type.cast(dialogs.get(i));
                }
            }
            idle(1);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** As dialog(room, type), waiting up to a minute for the answer that opens it. */
    private static <T extends DialogFragment> T awaitDialog(RoomFrameActivity room, Class<T> type) {
        for (int second = 0; second < 60; second++) {
            try {
                return dialog(room, type);
            } catch (AssertionError notYet) {
                idle(1);
            }
        }
        return dialog(room, type);
    }

    /**
     * The texts of each dialog of that class the room screen shows, taken as it comes up (a dialog that closes
     * itself after a countdown in real time may be gone before a check on a loaded machine).
     */
    private static List<List<String>> shownTexts(RoomFrameActivity room, Class<? extends DialogFragment> type) {
        List<List<String>> shown = new ArrayList<>();
        room.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                if (type.isInstance(fragment)) {
                    shown.add(dialogTexts((DialogFragment) fragment));
                }
            }
        }, true);
        return shown;
    }

    /** Runs the app until that holds, up to a minute (answers queue behind the room's other requests). */
    private static void waitFor(BooleanSupplier condition) {
        for (int second = 0; second < 60 && !condition.getAsBoolean(); second++) {
            idle(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The view with that id on the room screen the user sees (not the hidden game room's). */
    private static View roomView(RoomFrameActivity room, int id) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseRoomDetailFragment && fragment.getView() != null && fragment.getView().isShown()
                    && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no view " + room.getResources().getResourceEntryName(id) + " on the room screen");
    }


    /**
     * The owner (that phone) opens a room of that type and title; the next account in (phone + 1) taps the
     * room's sign-up view there: the list it opens.
     */
    private static <T extends DialogFragment> T signUpList(String ownerPhone, int type, String title, int signUp, Class<T> list) {
        Backend.openRoom(Backend.signUp(ownerPhone, "secret42"), type, title);
        RoomFrameActivity room = enter(String.valueOf(Long.parseLong(ownerPhone) + 1), title);
        room.findViewById(signUp).performClick();
        idle(3);
        return awaitDialog(room, list);
    }

    @Test
    public void auctionSignUpJoinsTheListAndPriorityCardsGoNoLowerThanTwo() {
        AuctionSortListDialog list = signUpList("5551101", 6, "Auction night", R.id.apv_auction_participate, AuctionSortListDialog.class);
        RoomFrameActivity room = (RoomFrameActivity) list.requireActivity();
        assertTrue(dialogTexts(list).toString(), dialogTexts(list).contains("Join in"));
        // the seats are laid out
        assertTrue(((RecyclerView) room.findViewById(R.id.rv_room_normal_micro)).getChildCount() > 0);
        list.getDialog().findViewById(R.id.bltv_participate_auction).performClick();
        idle(1);
        AuctionSettingDialog setting = dialog(room, AuctionSettingDialog.class);
        setting.getDialog().findViewById(R.id.bltv_auction_setting_save).performClick();
        idle(2);

        room.findViewById(R.id.apv_auction_participate).performClick();
        idle(2);
        list = dialog(room, AuctionSortListDialog.class);
        // one sign-up, and the button now takes it back
        assertTrue(dialogTexts(list).toString(), dialogTexts(list).contains("1"));
        assertTrue(dialogTexts(list).toString(), dialogTexts(list).contains("Cancel"));

        // signed up, the user may buy priority cards: two at least
        list.getDialog().findViewById(R.id.rl_priority_card).performClick();
        idle(2);
        AuctionPriorityChannelDialog cards = dialog(room, AuctionPriorityChannelDialog.class);
        cards.getDialog().findViewById(R.id.iv_auction_priority_minus).performClick();
        assertEquals(room.getString(R.string.more_than_2_need_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(dialogTexts(cards).toString(), dialogTexts(cards).contains("2"));
    }

    @Test
    public void auctionOwnerInvitesASignUpFromTheInviteListThenStartsAndEndsTheirAuction() throws Exception {
        long owner = Backend.signUp("5551105", "secret42");
        long roomId = Backend.openRoom(owner, 6, "Auction hall");
        long member = Backend.signUp("5551106", "secret42");
        AppDriver.asOther("5551106", "/user/update", "nick=Mira");
        AppDriver.asOther("5551106", "/room/auction/join", "roomId=" + roomId + "&type=1&day=3&project=Singing");
        RoomFrameActivity room = enter("5551105", "Auction hall");
        // no one on the auction seat: the owner's auction button opens the invite list, which shows the sign-up
        roomView(room, R.id.tv_auction_operate).performClick();
        Intent intent = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(AuctionInviteListActivity.class.getName(), intent.getComponent().getClassName());
        AuctionInviteListActivity invite = Robolectric.buildActivity(AuctionInviteListActivity.class, intent).setup().get();
        waitFor(() -> findText(invite.getWindow().getDecorView(), "Mira") != null);
        AppDriver.tapText(invite, "Mira");
        assertTrue(invite.isFinishing());
        // the member's app takes the seat it is invited to; the button then starts their auction, which the room hears of
        AppDriver.asOther("5551106", "/userroom/in", "roomUid=" + owner);
        Backend.takeSeat(member, roomId, 1);
        waitFor(() -> RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1) != null
                && RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1).mChatRoomMember != null);
        roomView(room, R.id.tv_auction_operate).performClick();
        assertTrue(texts(shown(AuctionStartDialog.class).getWindow().getDecorView()).contains("Mira"));
        // a bid (a gift to the member auctioned), then the owner ends it: the end names the bidder
        long bidder = Backend.signUp("5551107", "secret42");
        AppDriver.asOther("5551107", "/user/update", "nick=Orla");
        Backend.putGift("{\"giftId\":47,\"giftName\":\"Lily\",\"goldPrice\":10}");
        Backend.addGold(bidder, 10);
        Backend.sendGift(bidder, member, 47, 1);
        roomView(room, R.id.tv_auction_operate).performClick();
        assertTrue(texts(shown(AuctionEndDialog.class).getWindow().getDecorView()).contains("Orla"));
    }

    @Test
    public void pkSettingFromTheOwnersMoreMenuNeedsTwoMembersAndItsRecordShowsPastVotes() throws Exception {
        long me = Backend.signUp("5551151", "secret42");
        long roomId = Backend.openRoom(me, 5, "PK room");
        RoomFrameActivity room = enter("5551151", "PK room");
        tapMoreTile(room, R.string.pk);
        Intent intent = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(IMPkSettingActivity.class.getName(), intent.getComponent().getClassName());
        IMPkSettingActivity setting = Robolectric.buildActivity(IMPkSettingActivity.class, intent).setup().get();
        idle(1);
        // nobody chosen: a vote needs two members on the seats
        setting.findViewById(R.id.bu_pk_submit).performClick();
        assertEquals(room.getString(R.string.choose_pk_member), ShadowToast.getTextOfLatestToast());

        // two members come in and take seats; the setting screen opened again lists them, chosen, and submits the vote
        for (int seat = 1; seat <= 2; seat++) {
            long member = Backend.signUp("555115" + (seat + 1), "secret42");
            AppDriver.asOther("555115" + (seat + 1), "/userroom/in", "roomUid=" + me);
            Backend.takeSeat(member, roomId, seat);
            waitFor(() -> RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(member)) != null);
        }
        tapMoreTile(room, R.string.pk);
        IMPkSettingActivity vote = Robolectric.buildActivity(IMPkSettingActivity.class, Shadows.shadowOf(room).getNextStartedActivity()).setup().get();
        ((TextView) vote.findViewById(R.id.edtPkName)).setText("Karaoke");
        vote.findViewById(R.id.bu_pk_submit).performClick();
        waitFor(vote::isFinishing);
        assertEquals(room.getString(R.string.opera_success), ShadowToast.getTextOfLatestToast());
        // the first setting screen's title bar record action: the room's past votes
        AppDriver.tapText(setting, room.getString(R.string.record));
        Intent next = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(PkHistoryActivity.class.getName(), next.getComponent().getClassName());
        PkHistoryActivity history = Robolectric.buildActivity(PkHistoryActivity.class, next).setup().get();
        waitFor(() -> texts(history).contains("Karaoke"));
    }

    @Test
    public void guildRoomsWaitingForAPkAreMatchedAndThePkStartsAfterTheCountdown() throws Exception {
        long me = Backend.signUp("5551201", "secret42");
        long rival = Backend.signUp("5551202", "secret42");
        Backend.putGuild(me, "{\"id\":71,\"name\":\"North Guild\",\"guildNo\":\"71\"}");
        Backend.putGuild(rival, "{\"id\":72,\"name\":\"South Guild\",\"guildNo\":\"72\"}");
        Backend.openRoom(me, 4, "North room");
        long rivalRoom = Backend.openRoom(rival, 4, "South room");
        String rivalNo = JsonParser.parseString(Backend.user(rival)).getAsJsonObject().get("erbanNo").getAsString();
        AppDriver.asOther("5551202", "/user/update", "nick=South owner");
        Backend.putGift("{\"giftId\":35,\"giftName\":\"Crown\",\"goldPrice\":10}");
        Backend.addGold(me, 10);
        RoomFrameActivity room = enter("5551201", "North room");
        List<List<String>> matched = shownTexts(room, MatchingSuccessDialog.class);
        // the guild member's room PK tile: the PK list, where the owner asks for a match
        tapMoreTile(room, R.string.pk);
        RoomPkListDialog list = shown(RoomPkListDialog.class);
        list.findViewById(R.id.match_layout).performClick();
        assertTrue(texts(list.getWindow().getDecorView()).contains(room.getString(R.string.pk_matching)));
        // the rival guild's owner asks too, from their app: the two rooms are matched
        AppDriver.asOther("5551202", "/room/pk/matching", "roomId=" + rivalRoom);
        waitFor(() -> !matched.isEmpty());
        assertTrue(matched.toString(), matched.get(0).contains(room.getString(R.string.id_and_gh, rivalNo, "South Guild")));
        // after its countdown the PK shows on the room screen, the rival's guild against the room's
        waitFor(() -> texts(room).contains("South Guild") && texts(room).contains("North Guild"));
        // gold given in the room counts for its side
        CoreNotifier.getCore(IGiftCore.class).sendRoomGift(35, me, me, 1, 10);
        waitFor(() -> RoomDataManager.get().getPkInfoAttachment().getInfo().getInfoA().getValue() == 10);
        // its time up, the PK view goes and the public screen shows its result, the rival's owner against the room's
        Backend.elapse(305_000);
        waitFor(() -> !texts(room).contains("South Guild") && texts(room).contains("South owner"));
        // the result's detail: the PK's lucky bag, each side with its score
        roomView(room, R.id.tv_detail).performClick();
        Intent detail = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(PKValnoToActivity.class.getName(), detail.getComponent().getClassName());
        PKValnoToActivity bag = Robolectric.buildActivity(PKValnoToActivity.class, detail).setup().get();
        waitFor(() -> texts(bag).contains("South owner"));
    }

    @Test
    public void aGuildRoomInvitedToAPkAcceptsAndThePkIsMatched() throws Exception {
        long me = Backend.signUp("5551241", "secret42");
        long inviter = Backend.signUp("5551242", "secret42");
        Backend.putGuild(me, "{\"id\":73,\"name\":\"East Guild\",\"guildNo\":\"73\"}");
        Backend.putGuild(inviter, "{\"id\":74,\"name\":\"West Guild\",\"guildNo\":\"74\"}");
        Backend.openRoom(me, 4, "East room");
        long inviterRoom = Backend.openRoom(inviter, 4, "West room");
        String inviterNo = JsonParser.parseString(Backend.user(inviter)).getAsJsonObject().get("erbanNo").getAsString();
        RoomFrameActivity room = enter("5551241", "East room");
        List<List<String>> matched = shownTexts(room, MatchingSuccessDialog.class);
        // the other guild's owner invites this room's owner from their app (their PK list's invite)
        AppDriver.asOther("5551242", "/room/pk/invite", "roomId=" + inviterRoom + "&inviteUid=" + me);
        InviteDialog invite = awaitDialog(room, InviteDialog.class);
        String who = room.getString(R.string.id_and_gh, inviterNo, "West Guild");
        assertTrue(dialogTexts(invite).toString(), dialogTexts(invite).contains(who));
        invite.getDialog().findViewById(R.id.accept).performClick();
        waitFor(() -> !matched.isEmpty());
        assertTrue(matched.toString(), matched.get(0).contains(who));
        waitFor(() -> texts(room).contains("West Guild") && texts(room).contains("East Guild"));
    }

    @Test
    public void blindDateSignUpShowsInTheSortList() {
        BlindDateSortListDialog list = signUpList("5551121", 7, "Date night", R.id.bdpv_participate_blind_date, BlindDateSortListDialog.class);
        // the one sign-up: the count and the user's own entry
        assertTrue(dialogTexts(list).toString(), dialogTexts(list).contains("1"));
    }

    @Test
    public void roomRankingShowsTheGoldGivenInTheRoom() throws Exception {
        long owner = Backend.signUp("5551131", "secret42");
        AppDriver.asOther("5551131", "/user/update", "nick=Rank owner");
        Backend.openRoom(owner, 6, "Rank room");
        Backend.putGift("{\"giftId\":31,\"giftName\":\"Rose\",\"goldPrice\":10}");
        RoomFrameActivity room = enter("5551132", "Rank room");
        long me = CoreNotifier.getCore(com.pelridor.xchat_core.auth.IAuthCore.class).getCurrentUid();
        Backend.addGold(me, 100);
        // what the gift dialog sends: three roses to the owner, in the owner's room
        CoreNotifier.getCore(IGiftCore.class).sendRoomGift(31, owner, owner, 3, 10);
        idle(2);
        waitFor(() -> Backend.gold(me) == 70);
        room.findViewById(R.id.rl_room_rank_list).performClick();
        RoomBigListRankDialog rank = awaitDialog(room, RoomBigListRankDialog.class);
        assertTrue(dialogTexts(rank).toString(), dialogTexts(rank).contains(room.getString(R.string.room_ctrb_fortune_list)));
        waitFor(() -> dialogTexts(rank).contains("30"));
        // the charm tab: who was given the gold in the room
        AppDriver.tapText(rank.getDialog().getWindow().getDecorView(), room.getString(R.string.room_ctrb_charm_list));
        waitFor(() -> dialogTexts(rank).contains("Rank owner"));
    }

    @Test
    public void hourlyRankingShowsWhoWasGivenGiftsThisHour() throws Exception {
        long owner = Backend.signUp("5551191", "secret42");
        AppDriver.asOther("5551191", "/user/update", "nick=Hour owner");
        Backend.openRoom(owner, 4, "Hour room");
        Backend.putGift("{\"giftId\":32,\"giftName\":\"Star\",\"goldPrice\":10}");
        RoomFrameActivity room = enter("5551192", "Hour room");
        long me = CoreNotifier.getCore(com.pelridor.xchat_core.auth.IAuthCore.class).getCurrentUid();
        Backend.addGold(me, 100);
        // a gift in the last minute of an hour could be ranked in the hour that follows: wait that minute out
        while (System.currentTimeMillis() % 3_600_000L > 3_540_000L) {
            idle(1);
        }
        // what the gift dialog sends: two stars to the owner
        CoreNotifier.getCore(IGiftCore.class).sendRoomGift(32, owner, owner, 2, 10);
        waitFor(() -> Backend.gold(me) == 80);
        // the room heat opens this hour's ranking of all who were given gifts (other tests' owners too)
        roomView(room, R.id.rhvVaule).performClick();
        RoomHourRankListDialog hour = awaitDialog(room, RoomHourRankListDialog.class);
        waitFor(() -> dialogTexts(hour).contains("Hour owner"));
    }

    @Test
    public void turntableIsOpenedJoinedAndSpunAndTheRoomSeesWhoWonThePot() throws Exception {
        long owner = Backend.signUp("5551161", "secret42");
        long guest = Backend.signUp("5551162", "secret42");
        Backend.openRoom(owner, 5, "Wheel room");
        Backend.addGold(owner, 100);
        Backend.addGold(guest, 100);
        AppDriver.asOther("5551161", "/user/update", "nick=Wheel owner");
        AppDriver.asOther("5551162", "/user/update", "nick=Wheel guest");
        RoomFrameActivity room = enter("5551161", "Wheel room");
        tapMoreTile(room, R.string.tv_truntable);
        // the options the server offers, the first chosen; the owner plays too
        TurntableDialog create = shown(TurntableDialog.class);
        assertTrue(texts(create.getWindow().getDecorView()).toString(), texts(create.getWindow().getDecorView()).contains("10"));
        create.findViewById(R.id.tv_create).performClick();
        TurntableInfoDialog info = shown(TurntableInfoDialog.class);
        assertTrue(texts(info.getWindow().getDecorView()).toString(), texts(info.getWindow().getDecorView()).contains("1/2"));
        assertEquals(90, Backend.gold(owner), 0);
        leave();

        // a guest coming in sees the open turntable and joins it for its entry gold
        room = enter("5551162", "Wheel room");
        TurntableInfoDialog joining = shown(TurntableInfoDialog.class);
        joining.findViewById(R.id.iv_t_op).performClick();
        AppDriver.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.confirm));
        waitFor(() -> texts(joining.getWindow().getDecorView()).contains("2/2"));
        assertTrue(texts(joining.getWindow().getDecorView()).toString(), texts(joining.getWindow().getDecorView()).contains("20"));
        leave();

        // the owner spins: one of the two wins the pot, and the room is told who
        enter("5551161", "Wheel room");
        shown(TurntableInfoDialog.class).findViewById(R.id.iv_t_op).performClick();
        List<String> win = texts(shown(TurntableWinDialog.class).getWindow().getDecorView());
        assertTrue(win.toString(), win.contains("20"));
        String winner = win.contains("Wheel owner") ? "Wheel owner" : "Wheel guest";
        assertTrue(win.toString(), win.contains(winner));
        assertEquals(110, Backend.gold(winner.equals("Wheel owner") ? owner : guest), 0);
        assertEquals(90, Backend.gold(winner.equals("Wheel owner") ? guest : owner), 0);
    }

    @Test
    public void luckyBagSentInTheRoomIsGrabbedByTheNextComerAndListedInItsRecord() throws Exception {
        long owner = Backend.signUp("5551171", "secret42");
        long sender = Backend.signUp("5551172", "secret42");
        Backend.openRoom(owner, 5, "Bag room");
        Backend.addGold(sender, 1000);
        RoomFrameActivity room = enter("5551172", "Bag room");
        tapMoreTile(room, R.string.lucky_bags);
        // the room bag's first options: 100 gold in 5 shares
        RoomValnoToDialog bags = awaitDialog(room, RoomValnoToDialog.class);
        Fragment roomBag = bags.getChildFragmentManager().getFragments().stream()
                .filter(RoomValnoToFragment.class::isInstance).findFirst().get();
        roomBag.getView().findViewById(R.id.tv_send).performClick();
        waitFor(() -> Backend.gold(sender) == 900);
        leave();

        // the next comer sees the bag floating on the room screen, taps it and opens it
        long grabber = Backend.signUp("5551173", "secret42");
        AppDriver.asOther("5551173", "/user/update", "nick=Bag grabber");
        room = enter("5551173", "Bag room");
        View bag = roomView(room, R.id.lucky_bag_float);
        waitFor(() -> bag.getVisibility() == View.VISIBLE);
        tap(bag);
        ValnoToReceiveDialog receive = awaitDialog(room, ValnoToReceiveDialog.class);
        assertTrue(dialogTexts(receive).toString(), dialogTexts(receive).contains("100"));
        receive.getDialog().findViewById(R.id.tv_open).performClick();
        // the share grabbed, as the wallet got it; its record lists the grabber
        ValnoToReceiveDetailDialog grabbed = awaitDialog(room, ValnoToReceiveDetailDialog.class);
        String gold = ((TextView) grabbed.getDialog().findViewById(R.id.tv_gold)).getText().toString();
        assertEquals(Backend.gold(grabber), Double.parseDouble(gold), 0);
        assertTrue(gold, Backend.gold(grabber) >= 1);
        grabbed.getDialog().findViewById(R.id.tv_receive_detail).performClick();
        Intent next = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(RoomValnoToRecordActivity.class.getName(), next.getComponent().getClassName());
        RoomValnoToRecordActivity records = Robolectric.buildActivity(RoomValnoToRecordActivity.class, next).setup().get();
        waitFor(() -> texts(records).contains("Bag grabber"));
        // each grab with its time
        assertTrue(texts(records).toString(), texts(records).stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));
    }

    @Test
    public void theRoomsMagicBallShowsOnEntryAndOpensItsDetails() {
        long owner = Backend.signUp("5551181", "secret42");
        Backend.openRoom(owner, 5, "Ball room");
        RoomFrameActivity room = enter("5551182", "Ball room");
        View ball = roomView(room, R.id.pgv_gift);
        waitFor(ball::isShown);
        tap(ball);
        idle(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), MagicBallDetailDialog.class));
        // the ball's speed-up: gold given counts once
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("*1.0"));
        // nothing given yet: none of the first level's thousand gold
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Progress: 0/1000"));
    }

    @Test
    public void myCpShowsOnTheGiftPanelsCpTabAndOpensOurCpSpace() throws Exception {
        Backend.openRoom(Backend.signUp("5551251", "secret42"), 5, "CP lounge");
        long lover = Backend.signUp("5551252", "secret42");
        MainActivity main = signedInMain("5551253");
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // my CP gift invites the lover, who agrees; two more given since: 40 intimacy of the 100 level 1 starts at
        Backend.putGift("{\"giftId\":88,\"giftName\":\"Ring\",\"goldPrice\":20,\"giftType\":6}");
        Backend.addGold(me, 60);
        Backend.sendGift(me, lover, 88, 1);
        AppDriver.asOther("5551252", "/activity/html/cp/agree", "targetUid=" + me);
        Backend.sendGift(me, lover, 88, 2);
        RoomFrameActivity room = enter(main, "CP lounge");
        room.roomDetailFragment.requireView().findViewById(R.id.icon_room_send_gift).performClick();
        idle(2);
        View panel = ((DialogFragment) room.roomDetailFragment.getChildFragmentManager().findFragmentByTag("giftDialog"))
                .requireDialog().getWindow().getDecorView();
        waitFor(() -> "LV.0".equals(((TextView) panel.findViewById(R.id.has_level)).getText().toString()));
        AppDriver.tapText(panel, room.getString(R.string.cp));
        idle(1);
        assertTrue(texts(panel).toString(), texts(panel).contains("60.0 more intimacy to LV.1"));
        panel.findViewById(R.id.hascp_layout).performClick();
        assertTrue(Shadows.shadowOf(room).getNextStartedActivity().getStringExtra("url").endsWith("&targetUid=" + lover));
    }

    @Test
    public void giftsFillTheRoomsMagicBallWhichBurstsAndItsGiftIsClaimedOnce() throws Exception {
        long owner = Backend.signUp("5551211", "secret42");
        Backend.openRoom(owner, 5, "Burst room");
        Backend.putGift("{\"giftId\":33,\"giftName\":\"Comet\",\"goldPrice\":500}");
        Backend.signUp("5551212", "secret42");
        AppDriver.asOther("5551212", "/user/update", "nick=Ball burster");
        RoomFrameActivity room = enter("5551212", "Burst room");
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        Backend.addGold(me, 1000);
        // what the gift dialog sends: two comets to the owner, the first level's thousand gold
        CoreNotifier.getCore(IGiftCore.class).sendRoomGift(33, owner, owner, 2, 500);
        // the ball bursts: who burst it
        PopularGiftResultDialog result = shown(PopularGiftResultDialog.class);
        assertTrue(texts(result.getWindow().getDecorView()).toString(), texts(result.getWindow().getDecorView()).contains("Ball burster"));
        // its button claims the gift: one comet, once
        result.findViewById(R.id.tv_detonateGift).performClick();
        PopularGiftReceiveDialog received = shown(PopularGiftReceiveDialog.class);
        assertTrue(texts(received.getWindow().getDecorView()).toString(), texts(received.getWindow().getDecorView()).contains("Comet * 1"));
        assertEquals(false, AppDriver.post("/room/getDetonatingGift", "uid=" + me + "&ticket="
                + CoreNotifier.getCore(IAuthCore.class).getTicket() + "&roomId=" + owner).getAsJsonObject().get("hasGift").getAsBoolean());
    }

    @Test
    public void aBallBurstWhileAnEarlierResultWasLeftOpenStillMovesOnToItsNextLevel() throws Exception {
        long owner = Backend.signUp("5556653", "secret42");
        Backend.openRoom(owner, 5, "Second burst room");
        Backend.putGift("{\"giftId\":66,\"giftName\":\"Meteor\",\"goldPrice\":500}");
        // the app last closed with a burst's result dialog open
        com.pelridor.erban.libcommon.utils.KvStore.putBoolean("ACTION_CLOSE_POPULAR_GIFT_RESULT_DIALOG", true);
        try {
            RoomFrameActivity room = enter("5556654", "Second burst room");
            Backend.addGold(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 1000);
            CoreNotifier.getCore(IGiftCore.class).sendRoomGift(66, owner, owner, 2, 500);
            View full = roomView(room, R.id.ivFullLv);
            waitFor(full::isShown);
            // the burst's time over, the ball starts empty at the second level
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(311));
            assertEquals(2, RoomDataManager.get().getAdditional().getDetonatingLv());
            assertEquals(View.GONE, full.getVisibility());
        } finally {
            com.pelridor.erban.libcommon.utils.KvStore.putBoolean("ACTION_CLOSE_POPULAR_GIFT_RESULT_DIALOG", false);
        }
    }

    /**
     * Signed in with that phone, into the room of that title, with the client config the app fetches as it
     * starts (its core outlives a test, so the config is fetched again here).
     */
    private static RoomFrameActivity enterConfigured(String phone, String title) {
        MainActivity main = signedInMain(phone);
        CoreNotifier.getCore(VersionsCore.class).requestConfig();
        waitFor(() -> DemoCache.readClientConfigure() != null && DemoCache.readClientConfigure().getGameConfigList() != null);
        return enter(main, title);
    }

    /** The room's game button: the games the server's config offers. */
    private static GameListDialog games(RoomFrameActivity room) {
        View button = roomView(room, R.id.iv_room_game);
        assertTrue(button.isShown());
        button.performClick();
        GameListDialog games = shown(GameListDialog.class);
        waitFor(() -> !texts(games.getWindow().getDecorView()).isEmpty());
        return games;
    }

    @Test
    public void plantingBeansFromTheRoomsGamesCostsGoldAndYieldsAGiftAPlanting() throws Exception {
        long owner = Backend.signUp("5551221", "secret42");
        Backend.openRoom(owner, 5, "Bean room");
        Backend.putGift("{\"giftId\":34,\"giftName\":\"Sprout\",\"goldPrice\":1}");
        RoomFrameActivity room = enterConfigured("5551222", "Bean room");
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        Backend.addGold(me, 100);
        AppDriver.tapText(games(room).getWindow().getDecorView(), "SeedBeans");
        // ten plantings at once, the animation turned off: the gifts they yielded
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_time10) != null);
        Dialog beans = ShadowDialog.getLatestDialog();
        beans.findViewById(R.id.iv_select).performClick();
        beans.findViewById(R.id.tv_time10).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_records) != null);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().findViewById(R.id.rv_records)).stream().mapToInt(Integer::parseInt).sum() == 10);
        assertEquals(0, Backend.gold(me), 0);
    }

    @Test
    public void aWebGameFromTheRoomsGamesOpensItsPageOverTheRoom() {
        long owner = Backend.signUp("5551231", "secret42");
        Backend.openRoom(owner, 5, "Fishing room");
        RoomFrameActivity room = enterConfigured("5551232", "Fishing room");
        AppDriver.tapText(games(room).getWindow().getDecorView(), "Fishing");
        idle(1);
        View frame = roomView(room, R.id.game_frame);
        assertTrue(frame.isShown());
        WebView page = frame.findViewById(R.id.web_view);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl(), Shadows.shadowOf(page).getLastLoadedUrl().equals(Backend.baseUrl() + "/game/fishing/index.html"));
    }

    /** Whether the view tree holds a view of that class. */
    private static boolean contains(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger's short tap on the view: its own touch handling, as on a device. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The device's songs as MediaStore answers them: one song, whose file exists. */
    public static class DeviceSongs extends ContentProvider {
        static File song;
        /** A second song, when set. */
        static File other;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, "Morning Song", "The Band", "First Album", 185_000L, song.length(), song.getAbsolutePath()});
            if (other != null) {
                cursor.addRow(new Object[]{8L, "Night Waltz", "The Choir", "Second Album", 185_000L, other.length(), other.getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** On a seat, the room's music button opens its player, whose list button opens the music library. */
    private static Intent openMusicLibrary(RoomFrameActivity room) {
        RecyclerView seats = (RecyclerView) roomView(room, R.id.rv_room_normal_micro);
        seats.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_room_micro_container).performClick();
        waitFor(() -> room.findViewById(R.id.music_list_more) != null);
        roomView(room, R.id.iv_music).performClick();
        roomView(room, R.id.music_list_more).performClick();
        return Shadows.shadowOf(room).getNextStartedActivity();
    }

    @Test
    public void playListShowsEverySongAgainOnceASearchIsCleared() throws Exception {
        DeviceSongs.song = File.createTempFile("song", ".mp3");
        DeviceSongs.other = File.createTempFile("song", ".mp3");
        Files.write(DeviceSongs.song.toPath(), new byte[1024]);
        Files.write(DeviceSongs.other.toPath(), new byte[1024]);
        Robolectric.buildContentProvider(DeviceSongs.class).create("media");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        Backend.openRoom(Backend.signUp("5551143", "secret42"), 5, "Songs room");
        RoomFrameActivity room = enter("5551144", "Songs room");
        Intent toLibrary = openMusicLibrary(room);
        MusicLibraryActivity library = Robolectric.buildActivity(MusicLibraryActivity.class, toLibrary).setup().get();
        library.findViewById(R.id.ll_localMusic).performClick();
        LocalMusicListActivity local = Robolectric.buildActivity(LocalMusicListActivity.class,
                Shadows.shadowOf(library).getNextStartedActivity()).setup().get();
        idle(2);
        RecyclerView found = local.findViewById(R.id.rv_localMusic);
        for (int i = 0; i < found.getAdapter().getItemCount(); i++) {
            found.scrollToPosition(i);
            idle(1);
            found.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_musicAdd).performClick();
        }
        DeviceSongs.other = null;

        // The play list: a search for one song lists fewer, an empty search all of them again.
        MusicLibraryActivity playList = Robolectric.buildActivity(MusicLibraryActivity.class, toLibrary).setup().get();
        idle(1);
        RecyclerView rows = playList.findViewById(R.id.rv_musicList);
        ((TextView) playList.findViewById(R.id.et_search)).setText("Morning");
        playList.findViewById(R.id.iv_sear).performClick();
        idle(1);
        int matched = rows.getAdapter().getItemCount();
        ((TextView) playList.findViewById(R.id.et_search)).setText("");
        playList.findViewById(R.id.iv_sear).performClick();
        idle(1);
        int all = rows.getAdapter().getItemCount();
        assertTrue(matched + " of " + all, matched < all);
        // A song taken off there leaves all the others listed.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(1);
        assertEquals(all - 1, rows.getAdapter().getItemCount());
        // (the rest are taken off too: the next test starts from an empty play list)
        while (rows.getAdapter().getItemCount() > 0) {
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            idle(1);
        }
    }

    @Test
    public void localSongIsFoundAddedAndPlayed() throws Exception {
        DeviceSongs.song = File.createTempFile("song", ".mp3");
        DeviceSongs.song.deleteOnExit();
        Files.write(DeviceSongs.song.toPath(), new byte[1024]);
        Robolectric.buildContentProvider(DeviceSongs.class).create("media");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        Backend.openRoom(Backend.signUp("5551141", "secret42"), 5, "Music room");
        RoomFrameActivity room = enter("5551142", "Music room");
        MusicLibraryActivity library = Robolectric.buildActivity(MusicLibraryActivity.class,
                openMusicLibrary(room)).setup().get();
        library.findViewById(R.id.ll_localMusic).performClick();
        Intent next = Shadows.shadowOf(library).getNextStartedActivity();
        assertEquals(LocalMusicListActivity.class.getName(), next.getComponent().getClassName());
        LocalMusicListActivity local = Robolectric.buildActivity(LocalMusicListActivity.class, next).setup().get();
        idle(2);
        assertTrue(texts(local).toString(), texts(local).contains("Morning Song"));

        local.findViewById(R.id.iv_musicAdd).performClick();
        local.findViewById(R.id.iv_musicPlayStatus).performClick();
        idle(1);
        IPlayerCore player = CoreNotifier.getCore(IPlayerCore.class);
        assertEquals(1, player.getState());
        assertEquals("Morning Song", player.getCurrLocalMusicInfo().getSongName());
        assertTrue(texts(local).toString(), texts(local).contains("Morning Song"));
        // its volume button opens the volume dialog, whose music bar sets the player's volume
        local.findViewById(R.id.fl_musicVoice).performClick();
        MusicVoiceDialog volume = shown(MusicVoiceDialog.class);
        ((SeekBar) volume.findViewById(R.id.music_voice_seek)).setProgress(37);
        assertEquals(37, player.getCurrentVolume());
        assertEquals("37%", ((TextView) volume.findViewById(R.id.music_voice_number)).getText().toString());
        player.stop();
    }
}
