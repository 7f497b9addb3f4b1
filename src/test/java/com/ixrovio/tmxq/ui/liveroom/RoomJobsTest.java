package com.ixrovio.tmxq.ui.liveroom;

import static com.ixrovio.tmxq.AppDriver.enterFromHome;
import static com.ixrovio.tmxq.AppDriver.findScrolling;
import static com.ixrovio.tmxq.AppDriver.findText;
import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.tapText;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.EditReqAudioConnReasonActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.IMRoomBlackListActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.PayReqAudioConnActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.IMRoomInviteActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.IMRoomManagerListActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomSettingActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.checkmicro.CheckMicroQueueActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.CallUpDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.InputPwdDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateChatDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateMsgDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.SingerMemberDialog;
import com.donkingliang.labels.LabelsView;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.ResumeGiftAdapter;
import com.pelridor.xchat_core.bean.ResumeGiftBean;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.room.dialog.RoomBigListRankDialog;
import com.pelridor.xchat_core.gift.IGiftCore;
import androidx.viewpager.widget.ViewPager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.bean.RoomMicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import roommsg.RoomMsgItem;
import server.backend.Backend;

/** The audio room jobs, from the app's start, signed in against the backend stand-in and its room socket. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
        // the operators' gift, on offer before any client asks for the list
        Backend.putGift("{\"giftId\":1,\"giftName\":\"Rose\",\"goldPrice\":10,\"giftType\":2}");
    }

    /** The screens a test opened. */
    private final List<Activity> screens = new ArrayList<>();

    private <T extends Activity> T keep(T screen) {
        screens.add(screen);
        return screen;
    }

    /**
     * The room managers outlive a test: the room a test entered is left as the app leaves it, and its
     * screens close (else they go on hearing the room events of the tests after it).
     */
    @After
    public void leaveTheRoom() {
        BaseRoomServiceScheduler.exitRoom(null);
        idle(1);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : screens) {
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnStop(screen);
            instrumentation.callActivityOnDestroy(screen);
        }
        idle(1);
    }

    /** The newest dialog on screen that shows that text (a room pops up guides and offers of its own). */
    private static View dialogShowing(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && findText(dialogs.get(i).getWindow().getDecorView(), text) != null) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        throw new AssertionError(text + " not on screen");
    }

    /** Runs the app until the view shows that text (the requests of a busy room take their turns), for up to 60 s. */
    private static void waitFor(View view, String text) {
        until(() -> texts(view).contains(text));
    }

    /** Runs the app until the check holds: on a loaded machine the server's answers come late, up to 60 s. */
    private static void until(BooleanSupplier check) {
        for (int i = 0; i < 60 && !check.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /** From the home list into the room of that title, once the app is in it (the socket's entry answered). */
    private static RoomFrameActivity enter(MainActivity main, String title) {
        RoomFrameActivity room = enterFromHome(main, title);
        until(() -> RoomDataManager.get().getCurrentRoomInfo() != null && title.equals(RoomDataManager.get().getCurrentRoomInfo().getTitle())
                && RoomDataManager.get().mMicQueueMemberMap.size() > 0);
        idle(1);
        return room;
    }

    /** The texts of the messages on the room's public screen, a party or a personal room's (its list lays out only the rows in view). */
    private static List<String> publicScreen(View page) {
        List<String> out = new ArrayList<>();
        MessageView screen = page.findViewById(R.id.mv_multi_room_msg_list);
        for (RoomMsgItem item : (screen != null ? screen : (MessageView) page.findViewById(R.id.message_view)).getAdapter().getData()) {
            out.add(((IMRoomMessage) item).getContent());
        }
        return out;
    }

    /** Opens the room's more menu (its row of room functions). */
    private static void openMoreMenu(RoomFrameActivity room) {
        room.roomDetailFragment.requireView().findViewById(R.id.iv_room_more_function).performClick();
        idle(1);
    }

    /** Taps the more menu's entry of that label. */
    private static void fromMoreMenu(RoomFrameActivity room, int label) {
        openMoreMenu(room);
        tapText(dialogShowing(room.getString(label)), room.getString(label));
        idle(1);
    }

    /** Taps the entry of that label on the room's operations menu (its bottom bar's more button). */
    private static void fromOperaMenu(RoomFrameActivity room, int label) {
        room.roomDetailFragment.requireView().findViewById(R.id.icon_more_opera).performClick();
        idle(1);
        tapText(dialogShowing(room.getString(label)), room.getString(label));
        idle(1);
    }

    /** The room's settings screen, from the more menu. */
    private RoomSettingActivity openSettings(RoomFrameActivity room) {
        fromMoreMenu(room, R.string.setting);
        return open(room, RoomSettingActivity.class);
    }

    /** The screen of that class the activity went on to, started and kept to close after the test. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        T started = keep(Robolectric.buildActivity(screen, intent).setup().get());
        idle(2);
        return started;
    }

    /** Another account with that nick, in the room of that owner from its own app. */
    private static long guestIn(String phone, String nick, long owner) throws Exception {
        long guest = Backend.signUp(phone, "secret42");
        AppDriver.asOther(phone, "/user/update", "nick=" + nick);
        AppDriver.asOther(phone, "/userroom/in", "roomUid=" + owner);
        return guest;
    }

    /**
     * The owner taps that member in the room's member list and, on the user card it opens, its
     * manage button: the menu of what may be done to the member.
     */
    private static void manageMember(RoomFrameActivity room, String nick) {
        room.roomDetailFragment.requireView().findViewById(R.id.tv_room_online_people).performClick();
        idle(1);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> findScrolling(list, nick) != null);
        assertNotNull(texts(list).toString(), findScrolling(list, nick));
        tapText(list, nick);
        idle(2);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof UserInfoDialog);
        card.findViewById(R.id.close_image).performClick();
        idle(1);
    }

    @Test
    public void enterARoomFromTheHomeList() {
        long owner = Backend.signUp("5550301", "secret42");
        Backend.openRoom(owner, 5, "Evening talk");
        MainActivity main = keep(signedInMain("5550302"));
        RoomFrameActivity room = keep(enter(main, "Evening talk"));
        RoomInfo info = RoomDataManager.get().getCurrentRoomInfo();
        assertNotNull(info);
        assertEquals("Evening talk", info.getTitle());
        assertTrue(texts(room).toString(), texts(room).contains("Evening talk"));
        idle(2);
        assertNull(ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
    }

    @Test
    public void aPaidRoomStillReadsAsPaidSecondsAfterTheEntry() throws Exception {
        long owner = Backend.signUp("5556651", "secret42");
        long roomId = Backend.openRoom(owner, 5, "Paid hall");
        // its owner opened it as paid, a rose the ticket
        AppDriver.asOther("5556651", "/change/gold", "changeType=1&giftId=1&roomUid=" + owner + "&roomType=5&roomId=" + roomId);
        keep(enter(keep(signedInMain("5556652")), "Paid hall"));
        assertTrue(RoomDataManager.get().isRoomTicketMode());
        // still in the room a while later
        idle(6);
        assertTrue(RoomDataManager.get().isRoomTicketMode());
    }

    @Test
    public void sendAPublicMessageInTheRoom() {
        long owner = Backend.signUp("5550311", "secret42");
        Backend.openRoom(owner, 5, "Chat corner");
        MainActivity main = keep(signedInMain("5550312"));
        RoomFrameActivity room = keep(enter(main, "Chat corner"));
        View page = room.roomDetailFragment.requireView();
        ((EditText) page.findViewById(R.id.etInput)).setText("Hello everyone");
        page.findViewById(R.id.btnInput).performClick();
        until(() -> publicScreen(page).contains("Hello everyone"));
        assertTrue(publicScreen(page).toString(), publicScreen(page).contains("Hello everyone"));
        // its translate icon asks the cloud translation service, which can't be reached here: no translation line shows
        View row = findScrolling(page, "Hello everyone");
        while (row.findViewById(R.id.iv_translate) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_translate).performClick();
        idle(3);
        assertEquals(View.GONE, row.findViewById(R.id.tv_translate).getVisibility());
    }

    @Test
    public void severalPublicMessagesInARowAllReachTheScreensList() {
        long owner = Backend.signUp("5550394", "secret42");
        Backend.openRoom(owner, 5, "Busy corner");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550395")), "Busy corner"));
        View page = room.roomDetailFragment.requireView();
        MessageView screen = page.findViewById(R.id.mv_multi_room_msg_list);
        RecyclerView.Adapter<?> adapter = (screen != null ? screen : (MessageView) page.findViewById(R.id.message_view)).getAdapter();
        // the rows the list was told of: a full refresh tells it all of them, an insert adds its own
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        for (String text : new String[] {"First line", "Second line", "Third line"}) {
            ((EditText) page.findViewById(R.id.etInput)).setText(text);
            page.findViewById(R.id.btnInput).performClick();
            until(() -> publicScreen(page).contains(text));
            assertTrue(publicScreen(page).toString(), publicScreen(page).contains(text));
        }
        assertEquals(adapter.getItemCount(), told[0]);
    }

    @Test
    public void takeAMicSeat() {
        long owner = Backend.signUp("5550321", "secret42");
        Backend.openRoom(owner, 5, "Open mic");
        MainActivity main = keep(signedInMain("5550322"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        RoomFrameActivity room = keep(enter(main, "Open mic"));
        RecyclerView seats = room.roomDetailFragment.requireView().findViewById(R.id.rv_room_normal_micro);
        seats.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_room_micro_container).performClick();
        until(() -> RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(me)) != null);
        IMRoomQueueInfo seat = RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(me));
        assertNotNull(seat);
        assertEquals(2, seat.mRoomMicInfo.getPosition());
    }

    @Test
    public void anExclusiveTitleSetWithATitleCardShowsOnMySeat() throws Exception {
        long owner = Backend.signUp("5554801", "secret42");
        Backend.openRoom(owner, 5, "Night hall");
        MainActivity main = keep(signedInMain("5554802"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        Backend.giveTitleCard(me, 1);
        // the Me tab's title entry: the title typed is confirmed with the card held
        main.findViewById(R.id.tab_me).performClick();
        idle(2);
        main.findViewById(R.id.cl_exclusive).performClick();
        Dialog titleDialog = ShadowDialog.getLatestDialog();
        ((EditText) titleDialog.findViewById(R.id.edt_content)).setText("Night Owl");
        titleDialog.findViewById(R.id.cl_confirm).performClick();
        until(() -> !titleDialog.isShowing());
        assertEquals(main.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // in a room, on the seat the user takes, the title shows
        main.findViewById(R.id.tab_home).performClick();
        idle(2);
        RoomFrameActivity room = keep(enter(main, "Night hall"));
        RecyclerView seats = room.roomDetailFragment.requireView().findViewById(R.id.rv_room_normal_micro);
        seats.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_room_micro_container).performClick();
        until(() -> RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(me)) != null);
        idle(1);
        TextView title = seats.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_exclusive);
        assertTrue(title.isShown());
        assertEquals("Night Owl", title.getText().toString());
        AppDriver.asOther("5554801", "/room/close", "");
    }

    @Test
    public void leaveTheRoomFromItsMenu() {
        long owner = Backend.signUp("5550331", "secret42");
        Backend.openRoom(owner, 5, "Short visit");
        MainActivity main = keep(signedInMain("5550332"));
        RoomFrameActivity room = keep(enter(main, "Short visit"));
        openMoreMenu(room);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_exit).performClick();
        until(() -> room.isFinishing() && RoomDataManager.get().getCurrentRoomInfo() == null);
        assertTrue(room.isFinishing());
        assertEquals(null, RoomDataManager.get().getCurrentRoomInfo());
    }
    @Test
    public void sendAGiftToTheRoomOwner() {
        long owner = Backend.signUp("5550341", "secret42");
        Backend.openRoom(owner, 5, "Gift lounge");
        MainActivity main = keep(signedInMain("5550342"));
        Backend.addGold(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 100);
        // gifts worth 760 given before: past 750 the panel shows the wealth level's progress
        Backend.addGold(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 760);
        Backend.sendGift(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), owner, 1, 76);
        RoomFrameActivity room = keep(enter(main, "Gift lounge"));
        // A fresh install has no gift list cached: the panel's first opening fetches it and shows it when it comes.
        room.roomDetailFragment.requireView().findViewById(R.id.icon_room_send_gift).performClick();
        idle(2);
        View panel = ((DialogFragment) room.roomDetailFragment.getChildFragmentManager().findFragmentByTag("giftDialog"))
                .requireDialog().getWindow().getDecorView();
        waitFor(panel, "Rose");
        waitFor(panel, "100 >");
        assertTrue(texts(panel).toString(), texts(panel).contains("100 >"));
        waitFor(panel, "Progress to level 1: 760.00/1000");
        assertTrue(texts(panel).toString(), texts(panel).contains("Progress to level 1: 760.00/1000"));
        // the panel's very first opening shows the Collect tab: the user goes to the normal gifts' tab (the pager
        // lays out its other pages too, but a user picks from the page on screen, the tab the panel reopens on)
        tapText(panel, room.getString(R.string.gift_type_normal));
        idle(1);
        View rose = findText(panel, "Rose");
        while (!rose.isClickable()) {
            rose = (View) rose.getParent();
        }
        rose.performClick();
        idle(1);
        panel.findViewById(R.id.bltv_send_gift).performClick();
        waitFor(panel, "90 >");
        // the server took the gift's price from the wallet the panel shows
        assertTrue(texts(panel).toString(), texts(panel).contains("90 >"));
        // closed (back) and opened again, the panel shows the tab given from, with its gifts: a second rose goes
        ((DialogFragment) room.roomDetailFragment.getChildFragmentManager().findFragmentByTag("giftDialog")).requireDialog().onBackPressed();
        idle(2);
        room.roomDetailFragment.requireView().findViewById(R.id.icon_room_send_gift).performClick();
        idle(2);
        View again = ((DialogFragment) room.roomDetailFragment.getChildFragmentManager().findFragmentByTag("giftDialog"))
                .requireDialog().getWindow().getDecorView();
        waitFor(again, "Rose");
        tapText(again, "Rose");
        idle(1);
        again.findViewById(R.id.bltv_send_gift).performClick();
        waitFor(again, "80 >");
        assertTrue(texts(again).toString(), texts(again).contains("80 >"));
    }

    @Test
    public void createMyRoomFromTheHomeStartButton() {
        MainActivity main = keep(signedInMain("5550351"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        main.findViewById(R.id.iv_start).performClick();
        idle(3);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RoomFrameActivity.class.getName(), intent.getComponent().getClassName());
        RoomFrameActivity room = keep(Robolectric.buildActivity(RoomFrameActivity.class, intent).setup().get());
        until(() -> RoomDataManager.get().getCurrentRoomInfo() != null);
        // the server opened the user's own room as the type the account may create, and the app is in it
        RoomInfo info = RoomDataManager.get().getCurrentRoomInfo();
        assertNotNull(info);
        assertEquals(me, info.getUid());
        assertEquals(5, info.getType());
        assertTrue(RoomDataManager.get().isRoomOwner());
    }

    @Test
    public void goLiveFromMyPageInTheRoomModePicked() throws Exception {
        MainActivity main = keep(signedInMain("5550356"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // My page's start-live button opens my room at its preparation (its first tab: an audio party)
        main.findViewById(R.id.tab_me).performClick();
        until(() -> main.findViewById(R.id.ll_start_live) != null);
        main.findViewById(R.id.ll_start_live).performClick();
        RoomFrameActivity room = open(main, RoomFrameActivity.class);
        View prepare = room.getSupportFragmentManager().findFragmentById(R.id.game_container).requireView();
        ((EditText) prepare.findViewById(R.id.et_live_title)).setText("Sing along");
        // the mode list's party mode, its seats: fifteen, and the live starts
        prepare.findViewById(R.id.tv_model).performClick();
        String party = room.getString(R.string.party_md);
        until(() -> findScrolling(ShadowDialog.getLatestDialog().getWindow().getDecorView(), party) != null);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), party);
        idle(1);
        Dialog seats = ShadowDialog.getLatestDialog();
        seats.findViewById(R.id.option15).performClick();
        seats.findViewById(R.id.confirm_button).performClick();
        until(() -> RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount() == 15
                && room.roomDetailFragment != null && room.roomDetailFragment.getView() != null
                && ((RecyclerView) room.roomDetailFragment.requireView().findViewById(R.id.rv_room_normal_micro)).getAdapter().getItemCount() == 15);
        RoomInfo info = RoomDataManager.get().getCurrentRoomInfo();
        assertEquals(me, info.getUid());
        assertEquals(5, info.getType());
        assertEquals("Sing along", info.getTitle());
        assertEquals(15, info.getMicTotalCount());
        assertEquals(15, ((RecyclerView) room.roomDetailFragment.requireView().findViewById(R.id.rv_room_normal_micro)).getAdapter().getItemCount());
        JsonElement served = AppDriver.post("/room/v2/get", "queryUid=" + me);
        assertEquals(15, served.getAsJsonObject().get("micTotalCount").getAsInt());
    }

    @Test
    public void goLiveSeesTheOperatorsThemesAndARunOutOneRefused() {
        Backend.putRoomTheme("{\"roomThemeId\":8,\"roomThemeName\":\"Singers\",\"roomThemeArName\":\"Singers\",\"status\":1,\"expiration\":0}");
        Backend.putRoomTheme("{\"roomThemeId\":9,\"roomThemeName\":\"Royal\",\"roomThemeArName\":\"Royal\",\"status\":1,\"expiration\":1600000000000}");
        MainActivity main = keep(signedInMain("5553802"));
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // my last live was in the royal mode, which has run out since: the preparation is refused it and falls back to the party
        KvStore.putInt("KEY_ROOM_MODE", 9);
        main.findViewById(R.id.tab_me).performClick();
        until(() -> main.findViewById(R.id.ll_start_live) != null);
        main.findViewById(R.id.ll_start_live).performClick();
        RoomFrameActivity room = open(main, RoomFrameActivity.class);
        until(() -> KvStore.getIntOrDefault("KEY_ROOM_MODE", -1) == 0);
        assertEquals(0, KvStore.getIntOrDefault("KEY_ROOM_MODE", -1));
        // the mode list offers the operators' themes
        View prepare = room.getSupportFragmentManager().findFragmentById(R.id.game_container).requireView();
        ((EditText) prepare.findViewById(R.id.et_live_title)).setText("Royal night");
        prepare.findViewById(R.id.tv_model).performClick();
        until(() -> findScrolling(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Royal") != null);
        assertNotNull(findScrolling(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Singers"));
        assertNotNull(findScrolling(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Royal"));
    }

    @Test
    public void seeWhoIsInTheRoomAndOpenAUserCard() throws Exception {
        long owner = Backend.signUp("5550361", "secret42");
        Backend.openRoom(owner, 5, "Members hall");
        MainActivity main = keep(signedInMain("5550362"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // three givers, each with an avatar of their own, gave the user a high-value gift
        Backend.putGift("{\"giftId\":361,\"giftName\":\"Crown\",\"goldPrice\":1000}");
        List<String> avatars = new ArrayList<>();
        for (String giver : new String[]{"5553601", "5553602", "5553603"}) {
            Backend.addGold(Backend.signUp(giver, "secret42"), 1000);
            avatars.add(0, Backend.baseUrl() + "/upload/avatar.png?of=" + giver);
            AppDriver.asOther(giver, "/user/update", "avatar=" + avatars.get(0));
            AppDriver.asOther(giver, "/gift/sendV10", "targetUid=" + me + "&giftId=361&giftNum=1");
        }
        RoomFrameActivity room = keep(enter(main, "Members hall"));
        room.roomDetailFragment.requireView().findViewById(R.id.tv_room_online_people).performClick();
        idle(1);
        // the room's member list, from the server: the user is the one in the room
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(list, room.getString(R.string.audience_s, "1"));
        RecyclerView members = list.findViewById(R.id.recycler_view);
        assertTrue(texts(list).toString(), texts(list).contains(room.getString(R.string.audience_s, "1")));
        View row = null;
        for (int i = 0; i < members.getAdapter().getItemCount() && row == null; i++) {
            RecyclerView.ViewHolder holder = members.findViewHolderForAdapterPosition(i);
            row = holder == null ? null : holder.itemView.findViewById(R.id.container);
        }
        assertNotNull(row);
        row.performClick();
        idle(3);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof UserInfoDialog);
        // the card shows the three gifts, latest first, each with its giver's avatar loaded
        RecyclerView gifts = card.findViewById(R.id.rv_gift);
        until(() -> gifts.getChildCount() == 3 && avatarsLoaded(gifts));
        assertEquals(View.VISIBLE, gifts.getVisibility());
        assertEquals(3, gifts.getChildCount());
        List<String> shown = new ArrayList<>();
        for (ResumeGiftBean gift : ((ResumeGiftAdapter) gifts.getAdapter()).getData()) {
            shown.add(gift.getAvatar());
        }
        assertEquals(avatars, shown);
        assertTrue(avatarsLoaded(gifts));
    }

    @Test
    public void searchingTheOnlineListFindsTheMembersByNick() throws Exception {
        long owner = Backend.signUp("5554701", "secret42");
        Backend.openRoom(owner, 5, "Seat finder");
        guestIn("5554702", "Seat Ada", owner);
        guestIn("5554703", "Seat Bo", owner);
        guestIn("5554704", "Cleo", owner);
        MainActivity main = keep(signedInMain("5554705"));
        RoomFrameActivity room = keep(enter(main, "Seat finder"));
        room.roomDetailFragment.requireView().findViewById(R.id.tv_room_online_people).performClick();
        idle(1);
        Dialog online = ShadowDialog.getLatestDialog();
        online.findViewById(R.id.iv_sear).performClick();
        idle(1);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_input)).setText("seat");
        search.findViewById(R.id.iv_search).performClick();
        View sheet = search.getWindow().getDecorView();
        until(() -> texts(sheet).contains("Seat Ada") && texts(sheet).contains("Seat Bo"));
        assertTrue(texts(sheet).toString(), texts(sheet).contains("Seat Ada") && texts(sheet).contains("Seat Bo"));
        assertFalse(texts(sheet).toString(), texts(sheet).contains("Cleo"));
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.rv_result)).getAdapter().getItemCount());
        // the user closes the search and the list; its owner closes the room (with its guests in, it would head the
        // home list of the tests after)
        search.findViewById(R.id.tv_cancel).performClick();
        online.dismiss();
        idle(1);
        AppDriver.asOther("5554701", "/room/close", "");
    }

    /** Whether each row of the card's gift list shows an avatar loaded, not the placeholder. */
    private static boolean avatarsLoaded(RecyclerView gifts) {
        for (int i = 0; i < gifts.getChildCount(); i++) {
            Drawable avatar = ((ImageView) gifts.getChildAt(i).findViewById(R.id.iv_avatar)).getDrawable();
            if (avatar == null || Shadows.shadowOf(avatar).getCreatedFromResId() == R.drawable.ic_default_avatar) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void renameMyRoomInItsSettings() {
        long owner = Backend.signUp("5550371", "secret42");
        Backend.openRoom(owner, 5, "My own hall");
        MainActivity main = keep(signedInMain("5550371"));
        RoomFrameActivity room = keep(enter(main, "My own hall"));
        RoomSettingActivity settings = openSettings(room);
        ((EditText) settings.findViewById(R.id.name_edit)).setText("Late night hall");
        settings.findViewById(R.id.tv_save).performClick();
        until(() -> "Late night hall".equals(RoomDataManager.get().getCurrentRoomInfo().getTitle()));
        // the server took the new title; the room the app is in has it
        assertEquals("Late night hall", RoomDataManager.get().getCurrentRoomInfo().getTitle());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aLockedRoomTakesAGuestOnlyWithItsPassword() {
        long owner = Backend.signUp("5550401", "secret42");
        Backend.lockRoom(Backend.openRoom(owner, 5, "Locked hall"), "4321");
        RoomFrameActivity room = keep(enterFromHome(keep(signedInMain("5550402")), "Locked hall"));
        // asked for the password; a wrong one is refused and asked again
        InputPwdDialog asked = (InputPwdDialog) room.getSupportFragmentManager().findFragmentByTag("pwdDialog");
        assertNotNull(asked);
        assertEquals(View.GONE, asked.requireView().findViewById(R.id.pic_login_fail_msg).getVisibility());
        ((EditText) asked.requireView().findViewById(R.id.pic_login_input)).setText("1234");
        asked.requireView().findViewById(R.id.btn_confirm).performClick();
        until(() -> {
            InputPwdDialog shown = (InputPwdDialog) room.getSupportFragmentManager().findFragmentByTag("pwdDialog");
            return shown != null && shown.getView() != null
                    && shown.requireView().findViewById(R.id.pic_login_fail_msg).getVisibility() == View.VISIBLE;
        });
        InputPwdDialog again = (InputPwdDialog) room.getSupportFragmentManager().findFragmentByTag("pwdDialog");
        assertEquals(View.VISIBLE, again.requireView().findViewById(R.id.pic_login_fail_msg).getVisibility());
        // the right one lets the guest in
        ((EditText) again.requireView().findViewById(R.id.pic_login_input)).setText("4321");
        again.requireView().findViewById(R.id.btn_confirm).performClick();
        until(() -> RoomDataManager.get().getCurrentRoomInfo() != null);
        assertEquals("Locked hall", RoomDataManager.get().getCurrentRoomInfo().getTitle());
        assertTrue(again.getDialog() == null || !again.getDialog().isShowing());
    }

    @Test
    public void pickMyRoomsSeatCountInItsSettings() {
        long owner = Backend.signUp("5550591", "secret42");
        Backend.openRoom(owner, 5, "Wide hall");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550591")), "Wide hall"));
        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(R.id.mic_layout).performClick();
        idle(1);
        Dialog modes = ShadowDialog.getLatestDialog();
        modes.findViewById(R.id.mode_two).performClick();
        modes.findViewById(R.id.tv_confirm).performClick();
        idle(1);
        settings.findViewById(R.id.tv_save).performClick();
        // the server took the second mode's fifteen seats; the room the app is in has them
        until(() -> RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount() == 15);
        assertEquals(15, RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount());
    }

    @Test
    public void pickMyRoomsTagInItsSettings() {
        Backend.putRoomTag("{\"id\":1,\"name\":\"Chat\"}");
        Backend.putRoomTag("{\"id\":2,\"name\":\"Music\"}");
        Backend.openRoom(Backend.signUp("5553801", "secret42"), 5, "Tagged hall");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5553801")), "Tagged hall"));
        RoomSettingActivity settings = openSettings(room);
        waitFor(settings.findViewById(R.id.labels_view), "Music");
        tapText(settings.findViewById(R.id.labels_view), "Music");
        settings.findViewById(R.id.tv_save).performClick();
        // the server took the tag picked; the room the app is in has it, and the settings show it picked on reopening
        until(() -> "Music".equals(RoomDataManager.get().getCurrentRoomInfo().getRoomTag()));
        assertEquals(2, RoomDataManager.get().getCurrentRoomInfo().getTagId());
        LabelsView again = openSettings(room).findViewById(R.id.labels_view);
        waitFor(again, "Music");
        assertEquals(List.of(1), again.getSelectLabels());
    }

    @Test
    public void switchMyRoomsKingSeatOffInItsSettings() throws Exception {
        Backend.openRoom(Backend.signUp("5550631", "secret42"), 5, "Crown hall");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550631")), "Crown hall"));
        RoomSettingActivity settings = openSettings(room);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_king_seat).getVisibility());
        SwitchButton king = settings.findViewById(R.id.switch_button_king_seat_option);
        assertTrue(king.isChecked());
        king.performClick();
        settings.findViewById(R.id.tv_save).performClick();
        until(settings::isFinishing);
        // the server kept the switch: reopened, the settings show it off
        assertFalse(((SwitchButton) openSettings(room).findViewById(R.id.switch_button_king_seat_option)).isChecked());
        AppDriver.asOther("5550631", "/room/close", "");
    }

    @Test
    public void reportTheRoom() {
        long owner = Backend.signUp("5550381", "secret42");
        Backend.openRoom(owner, 5, "Loud hall");
        MainActivity main = keep(signedInMain("5550382"));
        RoomFrameActivity room = keep(enter(main, "Loud hall"));
        fromMoreMenu(room, R.string.report);
        tapText(dialogShowing(room.getString(R.string.political_content)), room.getString(R.string.political_content));
        until(() -> ShadowToast.showedToast(room.getString(R.string.report)));
        // the server took the report; the app says so
        assertTrue(ShadowToast.showedToast(room.getString(R.string.report)));
    }

    @Test
    public void shareTheRoomLink() {
        long owner = Backend.signUp("5550391", "secret42");
        Backend.openRoom(owner, 5, "Open hall");
        MainActivity main = keep(signedInMain("5550392"));
        RoomFrameActivity room = keep(enter(main, "Open hall"));
        room.roomDetailFragment.requireView().findViewById(R.id.iv_room_share).performClick();
        idle(2);
        tapText(dialogShowing(room.getString(R.string.share_target_copy)), room.getString(R.string.share_target_copy));
        // the link to the room (its owner and type) is on the clipboard, ready to paste
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        until(clipboard::hasPrimaryClip);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.endsWith("/ttyy/share_tmxq/share.html?shareUid=" + owner + "&uid=" + owner + "&roomType=5"));
    }

    @Test
    public void makeAMemberAnAdminAndSeeTheAdminList() throws Exception {
        long owner = Backend.signUp("5550411", "secret42");
        Backend.openRoom(owner, 5, "Admin hall");
        long guest = guestIn("5550412", "Quinn", owner);
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550411")), "Admin hall"));
        manageMember(room, "Quinn");
        tapText(dialogShowing(room.getString(R.string.set_manager)), room.getString(R.string.set_manager));
        until(() -> RoomDataManager.get().isRoomAdmin(String.valueOf(guest)));
        // the room heard of its new admin; the settings' admin list, from the server, shows them
        assertTrue(RoomDataManager.get().isRoomAdmin(String.valueOf(guest)));
        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(R.id.manager_layout).performClick();
        idle(1);
        IMRoomManagerListActivity admins = open(settings, IMRoomManagerListActivity.class);
        waitFor(admins.getWindow().getDecorView(), "Quinn");
        assertTrue(texts(admins).toString(), texts(admins).contains("Quinn"));
        // the owner takes the role back from the list: it leaves the list, and the room hears of it
        RecyclerView list = admins.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_opration).performClick();
        idle(1);
        tapText(dialogShowing(room.getString(R.string.confirm)), room.getString(R.string.confirm));
        until(() -> list.getAdapter().getItemCount() == 0 && !RoomDataManager.get().isRoomAdmin(String.valueOf(guest)));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(!RoomDataManager.get().isRoomAdmin(String.valueOf(guest)));
    }

    @Test
    public void blacklistAMemberAndSeeTheBlacklist() throws Exception {
        IMRoomBlackListActivity blacklist = putOutAndList("5550421", "Strict hall", "Rory", R.id.black_layout,
                R.string.add_user_to_room_black, R.string.confirm);
        assertTrue(texts(blacklist).toString(), texts(blacklist).contains("Rory"));
    }

    @Test
    public void putAMemberOutForADayAndSeeTheKickedOutList() throws Exception {
        IMRoomBlackListActivity kicked = putOutAndList("5550461", "Firm hall", "Sage", R.id.rly_kickout_list,
                R.string.kick_out, R.string.kick_out_1_day, R.string.confirm);
        assertTrue(texts(kicked).toString(), texts(kicked).contains("Sage"));
    }

    /**
     * The owner (phone, the guest's is the next number) in their room with a guest of that nick
     * picks the choices one after another from the guest's manage menu, then opens that row of the
     * room's settings: the list of members kept out it shows.
     */
    private IMRoomBlackListActivity putOutAndList(String phone, String title, String nick, int row, int... choices) throws Exception {
        long owner = Backend.signUp(phone, "secret42");
        Backend.openRoom(owner, 5, title);
        guestIn(String.valueOf(Long.parseLong(phone) + 1), nick, owner);
        RoomFrameActivity room = keep(enter(keep(signedInMain(phone)), title));
        manageMember(room, nick);
        for (int choice : choices) {
            tapText(dialogShowing(room.getString(choice)), room.getString(choice));
            idle(choice == R.string.confirm ? 2 : 1);
        }
        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(row).performClick();
        idle(1);
        IMRoomBlackListActivity list = open(settings, IMRoomBlackListActivity.class);
        waitFor(list.getWindow().getDecorView(), nick);
        return list;
    }

    @Test
    public void aBlacklistedMemberIsRefusedAtTheDoor() throws Exception {
        long owner = Backend.signUp("5550431", "secret42");
        long roomId = Backend.openRoom(owner, 5, "Closed door");
        long guest = Backend.signUp("5550432", "secret42");
        AppDriver.asOther("5550431", "/imroom/v1/markChatRoomBlackList", "room_id=" + roomId + "&account=" + guest + "&is_add=1");
        RoomFrameActivity room = keep(enterFromHome(keep(signedInMain("5550432")), "Closed door"));
        // the room tells the member why and lets them no further
        assertNotNull(dialogShowing("You are on this room's blacklist"));
        assertNull(RoomDataManager.get().getCurrentRoomInfo());
    }

    @Test
    public void topUpFromTheRoomListsTheProductsAndStaysUnpaid() {
        Backend.putChargeProduct("{\"chargeProdId\":\"coins_960\",\"money\":999,\"prodName\":\"960 coins\",\"changeGoldRate\":960}");
        long owner = Backend.signUp("5550441", "secret42");
        Backend.openRoom(owner, 5, "Top-up lounge");
        MainActivity main = keep(signedInMain("5550442"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        RoomFrameActivity room = keep(enter(main, "Top-up lounge"));
        // the gift panel's wallet row opens the room's top-up sheet, listing what is on sale
        room.roomDetailFragment.requireView().findViewById(R.id.icon_room_send_gift).performClick();
        idle(2);
        ((DialogFragment) room.roomDetailFragment.getChildFragmentManager().findFragmentByTag("giftDialog"))
                .requireDialog().findViewById(R.id.rl_wealth).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "$9.99") != null);
        View sheet = dialogShowing("$9.99");
        tapText(sheet, "$9.99");
        idle(3);
        // the server opened an order, but no store pays for it here: the wallet gets nothing
        assertEquals(0, Backend.gold(me), 0);
    }

    @Test
    public void readAndAnswerAPrivateMessageInsideTheRoom() {
        long owner = Backend.signUp("5550451", "secret42");
        Backend.openRoom(owner, 5, "Quiet hall");
        MainActivity main = keep(signedInMain("5550452"));
        String pal = String.valueOf(Backend.signUp("5550453", "secret42"));
        ImHub.get().putUser(pal, "Pal Moe", "");
        String me = ImHub.get().app().account();
        ImHub.Client other = ImHub.get().connect(pal);
        other.send(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "See you inside"));
        RoomFrameActivity room = keep(enter(main, "Quiet hall"));
        // the bottom bar's more menu: private chat lists the conversations; one opens in the room
        room.roomDetailFragment.requireView().findViewById(R.id.icon_more_opera).performClick();
        idle(1);
        tapText(dialogShowing(room.getString(R.string.private_chat)), room.getString(R.string.private_chat));
        idle(2);
        View recent = dialogShowing("See you inside");
        tapText(recent, "See you inside");
        idle(2);
        assertTrue(findFragment(room, RoomPrivateChatDialog.class) != null);
        // the reply typed there reaches the other account
        View chat = dialogShowing("Pal Moe");
        ((EditText) chat.findViewById(com.netease.nim.uikit.R.id.nim_editTextMessage)).setText("On my way");
        chat.findViewById(com.netease.nim.uikit.R.id.nim_buttonSendMessage).performClick();
        idle(1);
        List<IMMessage> received = other.history(me);
        assertEquals("On my way", received.get(received.size() - 1).getContent());
    }

    @Test
    public void theSquareTabOfTheRoomsPrivateChatListCanBeTapped() {
        long owner = Backend.signUp("5558431", "secret42");
        Backend.openRoom(owner, 5, "Square hall");
        MainActivity main = keep(signedInMain("5558432"));
        RoomFrameActivity room = keep(enter(main, "Square hall"));
        room.roomDetailFragment.requireView().findViewById(R.id.icon_more_opera).performClick();
        idle(1);
        tapText(dialogShowing(room.getString(R.string.private_chat)), room.getString(R.string.private_chat));
        idle(2);
        Fragment list = findFragment(room, RoomPrivateMsgDialog.class);
        assertNotNull(list);
        // the square tab is chosen; the conversation list stays on screen under it
        list.requireView().findViewById(R.id.rl_squareTab).performClick();
        idle(1);
        assertEquals(View.VISIBLE, list.requireView().findViewById(R.id.v_squareInds).getVisibility());
        assertEquals(View.INVISIBLE, list.requireView().findViewById(R.id.v_msgInds).getVisibility());
        Fragment recent = list.getChildFragmentManager().findFragmentByTag("recent");
        assertNotNull(recent);
        assertFalse(recent.isHidden());
    }

    @Test
    public void callUpMembersFromMyPermittedRoom() {
        long owner = Backend.signUp("5550471", "secret42");
        Backend.permitRoom(Backend.openRoom(owner, 5, "Rally hall"));
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550471")), "Rally hall"));
        // the room's extras, come with the entry, let its owner call up members: the call-up shows
        View callUp = room.roomDetailFragment.requireView().findViewById(R.id.rcvCallUp);
        waitFor(callUp, room.getString(R.string.room_call_up_tips_1));
        assertTrue(callUp.isShown());
        callUp.performClick();
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallUpDialog);
        assertEquals(room.getString(R.string.room_call_up_tips_7, "3"),
                ((TextView) dialog.findViewById(R.id.tvCallUpCountTips)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edtContent)).setText("Come sing with us");
        dialog.findViewById(R.id.tvSend).performClick();
        // the server sent it out and left two call-ups; the call-up now counts who came
        waitFor(callUp, room.getString(R.string.room_call_up_tips_2, "0"));
        assertTrue(texts(callUp).toString(), texts(callUp).contains(room.getString(R.string.room_call_up_tips_2, "0")));
        assertEquals(2, RoomDataManager.get().conveneCount);
    }

    @Test
    public void aMemberSeesACallUpInTheWorldChatAndComesIn() throws Exception {
        long owner = Backend.signUp("5550481", "secret42");
        long roomId = Backend.openRoom(owner, 5, "Rally stage");
        Backend.permitRoom(roomId);
        MainActivity main = keep(signedInMain("5550482"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        main.findViewById(R.id.tab_find).performClick();
        idle(3);
        tapText(main.findViewById(R.id.mgindtorTitle), "World");
        idle(3);
        AppDriver.asOther("5550481", "/room/conveneRoom", "roomId=" + roomId + "&context=Join the rally");
        View chat = main.findViewById(R.id.message_view);
        waitFor(chat, "Join the rally");
        // the call-up's row takes the member into the room, and the server counts them as come on it
        View row = findText(chat, "Join the rally");
        assertNotNull(texts(chat).toString(), row);
        ((View) row.getParent()).findViewById(R.id.tv_enter_call_up_room).performClick();
        idle(2);
        RoomFrameActivity room = open(main, RoomFrameActivity.class);
        until(() -> RoomDataManager.get().getCurrentRoomInfo() != null);
        assertEquals("Rally stage", RoomDataManager.get().getCurrentRoomInfo().getTitle());
        JsonElement came = AppDriver.asOther("5550481", "/room/conveneUserList", "roomId=" + roomId + "&pageNum=1&pageSize=10");
        assertEquals(came.toString(), me, came.getAsJsonArray().get(0).getAsJsonObject().get("uid").getAsLong());
    }

    @Test
    public void lockASeatAndCloseItsMicFromTheSeatMenu() {
        long owner = Backend.signUp("5550491", "secret42");
        Backend.openRoom(owner, 5, "Seat hall");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550491")), "Seat hall"));
        seatMenu(room, 2, R.string.lock_mic);
        seatMenu(room, 2, R.string.forbid_mic);
        // the room heard the seat's new state from the server; its menu now offers to undo both
        until(() -> RoomDataManager.get().mMicQueueMemberMap.get(2).mRoomMicInfo.isMicLock()
                && RoomDataManager.get().mMicQueueMemberMap.get(2).mRoomMicInfo.isMicMute());
        RoomMicInfo seat = RoomDataManager.get().mMicQueueMemberMap.get(2).mRoomMicInfo;
        assertTrue(seat.isMicLock());
        assertTrue(seat.isMicMute());
        assertTrue(seatView(room, 2).findViewById(R.id.iv_room_micro_state).isSelected());
        seatMenu(room, 2, R.string.unlock_mic);
        until(() -> !RoomDataManager.get().mMicQueueMemberMap.get(2).mRoomMicInfo.isMicLock());
        assertTrue(!RoomDataManager.get().mMicQueueMemberMap.get(2).mRoomMicInfo.isMicLock());
    }

    /** The owner taps the seat at that position and, on the menu it opens, the entry of that label. */
    private static void seatMenu(RoomFrameActivity room, int position, int label) {
        seatView(room, position).findViewById(R.id.fl_room_micro_container).performClick();
        idle(1);
        tapText(dialogShowing(room.getString(label)), room.getString(label));
        idle(2);
    }

    /** The view of the room's seat at that position. */
    private static View seatView(RoomFrameActivity room, int position) {
        RecyclerView seats = room.roomDetailFragment.requireView().findViewById(R.id.rv_room_normal_micro);
        return seats.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSeatLockedBeforeTheEntryShowsLocked() throws Exception {
        long owner = Backend.signUp("5550521", "secret42");
        Backend.openRoom(owner, 5, "Closed seat hall");
        AppDriver.asOther("5550521", "/room/mic/lockpos", "roomUid=" + owner + "&position=3&state=1");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550522")), "Closed seat hall"));
        // the entry's answer brought the seats' states: the locked one shows locked, the others open
        assertTrue(seatView(room, 3).findViewById(R.id.iv_room_micro_state).isSelected());
        assertFalse(seatView(room, 2).findViewById(R.id.iv_room_micro_state).isSelected());
    }

    @Test
    public void onlyAGuestTheOperatorsAllowTakesTheKingSeat() throws Exception {
        long owner = Backend.signUp("5550641", "secret42");
        Backend.openRoom(owner, 5, "Throne hall");
        MainActivity main = keep(signedInMain("5550642"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        RoomFrameActivity room = keep(enter(main, "Throne hall"));
        // the owner saves the settings with the king seat on: the room hears it, seat 8 is the king seat
        AppDriver.asOther("5550641", "/room/update", "kingSeat=false");
        until(() -> RoomDataManager.get().isKingSeatMode());
        // not allowed, the guest is shown the king seat's rule and stays off the seats
        seatView(room, 7).findViewById(R.id.fl_room_micro_container).performClick();
        String rule = room.getString(R.string.king_seat_rules);
        until(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rule) != null);
        dialogShowing(rule);
        assertNull(RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(me)));
        ShadowDialog.getLatestDialog().dismiss();
        // allowed by the operators, the guest takes it
        Backend.allowKingSeat(me);
        seatView(room, 7).findViewById(R.id.fl_room_micro_container).performClick();
        until(() -> RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(me)) != null);
        IMRoomQueueInfo seat = RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(me));
        assertNotNull(seat);
        assertEquals(7, seat.mRoomMicInfo.getPosition());
        AppDriver.asOther("5550641", "/room/close", "");
    }

    @Test
    public void pickASeatStyleFromTheMoreMenu() throws Exception {
        long owner = Backend.signUp("5550621", "secret42");
        Backend.openRoom(owner, 5, "Style hall");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550621")), "Style hall"));
        fromOperaMenu(room, R.string.seats_style);
        Dialog styles = ShadowDialog.getLatestDialog();
        RecyclerView list = styles.findViewById(R.id.rv_list);
        // the third style (2), then confirm: the room hears its new style from the server and its seats show the style's chair
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        styles.findViewById(R.id.tv_confirm).performClick();
        until(() -> RoomDataManager.get().getMicStyle() == 2);
        assertEquals(View.VISIBLE, seatView(room, 3).findViewById(R.id.iv_chair).getVisibility());
        JsonElement shown = AppDriver.asOther("5550621", "/userroom/get", "queryUid=" + owner);
        assertEquals(shown.toString(), 2, shown.getAsJsonObject().get("micStyle").getAsInt());
    }

    @Test
    public void goLiveOnPartyVideoWithTheFrontCamera() throws Exception {
        long owner = Backend.signUp("5557321", "secret42");
        Backend.grantRole(owner, 1);
        Backend.openRoom(owner, 5, "Camera hall");
        AppDriver.asOther("5557321", "/room/update", "micTotalCount=15");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5557321")), "Camera hall"));
        Shadows.shadowOf(room.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // party video; its fifteen seats go down to ten (confirmed), and the lens dialog's front camera
        fromOperaMenu(room, R.string.party_video);
        tapText(dialogShowing(room.getString(R.string.mic_change_tips)), room.getString(R.string.confirm));
        until(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.lens_mode)) != null);
        int toasts = ShadowToast.shownToastCount();
        tapText(dialogShowing(room.getString(R.string.lens_mode)), room.getString(R.string.front_camera));
        idle(2);
        // the owner's seat shows the live and the preview's beauty setting, and the server took the live: no error shows
        View seats = room.roomDetailFragment.requireView().findViewById(R.id.mamv_multi_room_micro_view);
        assertEquals(View.VISIBLE, seats.findViewById(R.id.main_live_icon).getVisibility());
        assertEquals(View.VISIBLE, seats.findViewById(R.id.tv_setbeauty).getVisibility());
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), toasts, ShadowToast.shownToastCount());
        AppDriver.asOther("5557321", "/room/close", "");
    }

    @Test
    public void theOwnerInvitesASeatedGuestToVideoAndClosesIt() throws Exception {
        long owner = Backend.signUp("5557331", "secret42");
        Backend.grantRole(owner, 1);
        long roomId = Backend.openRoom(owner, 5, "Studio hall");
        long guest = guestIn("5557332", "Kai", owner);
        Backend.takeSeat(guest, roomId, 2);
        RoomFrameActivity room = keep(enter(keep(signedInMain("5557331")), "Studio hall"));
        until(() -> RoomDataManager.get().isOnMic(guest));
        // "Invite video" on the guest's seat invites that guest (the server's answer shows), who accepts from their own app
        int toasts = ShadowToast.shownToastCount();
        seatMenu(room, 2, R.string.invite_video);
        until(() -> ShadowToast.shownToastCount() > toasts);
        AppDriver.asOther("5557332", "/room/video/accept", "roomId=" + roomId + "&inviteUid=" + owner);
        // the guest's video reaches the room's live list; their menu now offers to close it, and that ends it
        until(() -> RoomDataManager.get().joinLives.contains(String.valueOf(guest)));
        seatMenu(room, 2, R.string.close_video);
        until(() -> !RoomDataManager.get().joinLives.contains(String.valueOf(guest)));
        assertFalse(RoomDataManager.get().joinLives.contains(String.valueOf(guest)));
        AppDriver.asOther("5557331", "/room/close", "");
    }

    @Test
    public void anInvitationToVideoShowsMyPreviewInTheSmallWindowUntilTheOwnerClosesIt() throws Exception {
        long owner = Backend.signUp("5557341", "secret42");
        Backend.grantRole(owner, 1);
        long roomId = Backend.openRoom(owner, 5, "Duet hall");
        AppDriver.asOther("5557341", "/room/video/open", "roomId=" + roomId);
        MainActivity main = keep(signedInMain("5557342"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        RoomFrameActivity room = keep(enter(main, "Duet hall"));
        Shadows.shadowOf(room.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the owner is live; seated, I am invited by the owner, and the lens dialog (its invitation) takes the front camera to accept
        until(() -> RoomDataManager.get().joinLives.contains(String.valueOf(owner)));
        seatView(room, 2).findViewById(R.id.fl_room_micro_container).performClick();
        until(() -> RoomDataManager.get().isOnMic(me));
        AppDriver.asOther("5557341", "/room/video/invite", "targetUids=" + me + "&roomId=" + roomId);
        String invited = room.getString(R.string.you_invite_video);
        until(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), invited) != null);
        tapText(dialogShowing(invited), room.getString(R.string.front_camera));
        idle(2);
        // beside the owner's live, my preview shows in the small window until the owner closes my video
        View small = room.roomDetailFragment.requireView().findViewById(R.id.cl_visiable);
        assertEquals(View.VISIBLE, small.getVisibility());
        AppDriver.asOther("5557341", "/room/video/close", "targetUid=" + me + "&roomId=" + roomId);
        until(() -> small.getVisibility() == View.GONE);
        assertEquals(View.GONE, small.getVisibility());
        AppDriver.asOther("5557341", "/room/close", "");
    }

    @Test
    public void sendAFaceFromTheEmojiPanel() {
        long owner = Backend.signUp("5550531", "secret42");
        Backend.openRoom(owner, 5, "Face hall");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550531")), "Face hall"));
        room.roomDetailFragment.requireView().findViewById(R.id.icon_room_face).performClick();
        idle(1);
        // the panel shows the faces the init answer configured, their frames unpacked from the server's zip
        View panel = dialogShowing("Laugh");
        FaceInfo laugh = CoreNotifier.getCore(IFaceCore.class).findFaceInfoById(2);
        assertTrue(new File(laugh.getFacePath(laugh.getIconImageIndex())).isFile());
        tapText(panel, "Laugh");
        idle(2);
        assertTrue(CoreNotifier.getCore(IFaceCore.class).isShowingFace());
    }

    @Test
    public void theExitMenuListsTheRoomsVisited() throws Exception {
        long earlier = Backend.signUp("5550541", "secret42");
        Backend.openRoom(earlier, 5, "Yesterday hall");
        Backend.openRoom(Backend.signUp("5550542", "secret42"), 5, "Tonight hall");
        Backend.signUp("5550543", "secret42");
        AppDriver.asOther("5550543", "/userroom/in", "roomUid=" + earlier);
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550543")), "Tonight hall"));
        openMoreMenu(room);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        menu.findViewById(R.id.tv_history).performClick();
        idle(1);
        // the rooms the user was in before this one, from the server
        View history = menu.findViewById(R.id.list_history);
        waitFor(history, "Yesterday hall");
        assertTrue(texts(history).toString(), texts(history).contains("Yesterday hall"));
        assertFalse(texts(history).contains("Tonight hall"));
    }

    @Test
    public void closeThePublicScreenFromTheMoreMenu() throws Exception {
        long owner = Backend.signUp("5550501", "secret42");
        Backend.openRoom(owner, 5, "Quiet screen");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550501")), "Quiet screen"));
        View page = room.roomDetailFragment.requireView();
        fromOperaMenu(room, R.string.room_settings_public_screen_close);
        until(() -> RoomDataManager.get().getCurrentRoomInfo().getPublicChatSwitch() == 1);
        // the server keeps the room's public screen closed: whoever asks for the room learns it
        JsonElement shown = AppDriver.asOther("5550501", "/userroom/get", "queryUid=" + owner);
        assertEquals(shown.toString(), 1, shown.getAsJsonObject().get("publicChatSwitch").getAsInt());
        // and the menu offers to open it again
        page.findViewById(R.id.icon_more_opera).performClick();
        idle(1);
        assertNotNull(dialogShowing(room.getString(R.string.room_settings_public_screen_open)));
    }

    @Test
    public void theOwnersCardShowsTheRoomsFansAndWhoIsIn() throws Exception {
        long owner = Backend.signUp("5550511", "secret42");
        Backend.openRoom(owner, 5, "Card hall");
        Backend.signUp("5550513", "secret42");
        AppDriver.asOther("5550513", "/fans/like", "type=1&likedUid=" + owner);
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550512")), "Card hall"));
        room.roomDetailFragment.requireView().findViewById(R.id.fl_room_owner_avatar).performClick();
        idle(1);
        View card = dialogShowing("Card hall");
        until(() -> "1".equals(((TextView) card.findViewById(R.id.tv_fans_count)).getText().toString()));
        // from the server: one fan of the owner, one member in the room (the user)
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_fans_count)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_online_count)).getText().toString());
    }

    @Test
    public void aRankingDialogShowsRankFourAsARow() throws Exception {
        long owner = Backend.signUp("5557301", "secret42");
        Backend.openRoom(owner, 5, "Six givers");
        // its owner is in it (the home list shows the rooms with people in them first)
        AppDriver.asOther("5557301", "/userroom/in", "roomUid=" + owner);
        // six members gave roses in the room from their apps, each one more than the one before
        for (int i = 2; i <= 7; i++) {
            Backend.addGold(Backend.signUp("555730" + i, "secret42"), 10 * i);
            AppDriver.asOther("555730" + i, "/gift/sendV10", "targetUid=" + owner + "&giftId=1&giftNum=" + i + "&roomUid=" + owner);
        }
        RoomFrameActivity room = keep(enter(keep(signedInMain("5557308")), "Six givers"));
        room.roomDetailFragment.requireView().findViewById(R.id.tv_contribute_value).performClick();
        idle(2);
        RoomBigListRankDialog rank = (RoomBigListRankDialog) room.roomDetailFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RoomBigListRankDialog).findFirst().get();
        // the wealth page: the first three on the podium, ranks 4 to 6 as rows
        RecyclerView rows = rank.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_pay_income_list);
        until(() -> rows.getChildCount() == 3);
        View fourth = rows.getLayoutManager().findViewByPosition(0);
        assertNotNull(fourth);
        assertTrue(fourth.getHeight() > 0);
    }

    @Test
    public void theRoomInfoPageShowsAGiftSentInTheRoom() throws Exception {
        long owner = Backend.signUp("5557311", "secret42");
        Backend.openRoom(owner, 5, "Gift wall hall");
        // its owner is in it (the home list shows the rooms with people in them first)
        AppDriver.asOther("5557311", "/userroom/in", "roomUid=" + owner);
        RoomFrameActivity room = keep(enter(keep(signedInMain("5557312")), "Gift wall hall"));
        Backend.addGold(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 20);
        // what the gift panel sends: two roses to the owner, in the owner's room
        CoreNotifier.getCore(IGiftCore.class).sendRoomGift(1, owner, owner, 2, 10);
        until(() -> Backend.gold(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) == 0);
        // the user swipes back from the room to its info page
        ((ViewPager) room.findViewById(R.id.vpContent)).setCurrentItem(0);
        RecyclerView gifts = room.findViewById(R.id.rvRecvGiftList);
        until(() -> gifts.getChildCount() == 1);
        assertEquals(1, gifts.getChildCount());
        assertTrue(gifts.getChildAt(0).getHeight() > 0);
        assertNotNull(findText(gifts, "Rose"));
        assertEquals(room.getString(R.string.room_level_gift_value, "2"), ((TextView) room.findViewById(R.id.tvRecvGiftValue)).getText().toString());
    }

    @Test
    public void minimiseTheRoomAndComeBackToIt() {
        long owner = Backend.signUp("5550551", "secret42");
        Backend.openRoom(owner, 5, "Small hall");
        MainActivity main = keep(signedInMain("5550552"));
        RoomFrameActivity room = keep(enter(main, "Small hall"));
        openMoreMenu(room);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_minimize).performClick();
        idle(1);
        // the room's screen goes, but the app stays in the room
        assertTrue(room.isFinishing());
        assertTrue(RoomDataManager.get().isMinimize());
        assertEquals("Small hall", RoomDataManager.get().getCurrentRoomInfo().getTitle());
        RoomFrameActivity back = keep(enterFromHome(main, "Small hall"));
        until(() -> texts(back).contains("Small hall"));
        assertTrue(texts(back).toString(), texts(back).contains("Small hall"));
    }

    @Test
    public void checkMyRoomsMicQueueFromItsSettings() {
        long owner = Backend.signUp("5550561", "secret42");
        Backend.openRoom(owner, 5, "Queue hall");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550561")), "Queue hall"));
        RoomSettingActivity settings = openSettings(room);
        settings.findViewById(R.id.rly_checkMicroQueue).performClick();
        idle(1);
        CheckMicroQueueActivity check = open(settings, CheckMicroQueueActivity.class);
        check.findViewById(R.id.tv_checkMicroQueue).performClick();
        // the server finds every seat held by one in the room: the app says the queue is right
        String right = room.getString(R.string.check_micro_queue_right_tips);
        until(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), right) != null);
        assertNotNull(dialogShowing(right));
    }

    @Test
    public void askTheHostForAMicLinkAndGetLinked() throws Exception {
        long owner = Backend.signUp("5550571", "secret42");
        long roomId = Backend.openRoom(owner, 4, "Link hall");
        Backend.putRoomTip("Sing us a song");
        MainActivity main = keep(signedInMain("5550572"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        RoomFrameActivity room = keep(enter(main, "Link hall"));
        // the operators' quick phrase shows as a row of the room; a tap sends it to the public screen
        View page = room.roomDetailFragment.requireView();
        RecyclerView tips = page.findViewById(R.id.rvMsgTips);
        until(() -> findText(tips, "Sing us a song") != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rmtvMsgTipsList).getVisibility());
        tapText(tips, "Sing us a song");
        until(() -> publicScreen(page).contains("Sing us a song"));
        assertTrue(publicScreen(page).toString(), publicScreen(page).contains("Sing us a song"));
        View list = linkList(room, R.id.bltvReqConn);
        list.findViewById(R.id.bltvReqConn).performClick();
        idle(1);
        tapText(dialogShowing(room.getString(R.string.audio_connect_req_free)), room.getString(R.string.audio_connect_req_free));
        // the server took the request: the list shows it waiting, to be edited or cancelled
        until(() -> list.findViewById(R.id.bltvCannelConnReq).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.bltvEditConnReq).getVisibility());
        // cancelled, the request is gone and may be made again; it is
        list.findViewById(R.id.bltvCannelConnReq).performClick();
        String cancel = room.getString(R.string.audio_connect_req_cancel_ok);
        tapText(dialogShowing(cancel), cancel);
        until(() -> list.findViewById(R.id.bltvReqConn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.bltvCannelConnReq).getVisibility());
        list.findViewById(R.id.bltvReqConn).performClick();
        idle(1);
        tapText(dialogShowing(room.getString(R.string.audio_connect_req_free)), room.getString(R.string.audio_connect_req_free));
        until(() -> list.findViewById(R.id.bltvCannelConnReq).getVisibility() == View.VISIBLE);
        // the host links the member: their list shows them linked, to hang up
        AppDriver.asOther("5550571", "/room/personal/mic/upMic", "roomId=" + roomId + "&targetUid=" + me);
        idle(6); // the bar's button drops a second tap within a second of the first
        View linked = linkList(room, R.id.bltvCallDownConn);
        assertEquals(View.GONE, linked.findViewById(R.id.bltvCannelConnReq).getVisibility());
    }

    @Test
    public void aPaidMicLinkRequestTakesTheGoldAndItsReasonIsEdited() throws Exception {
        long owner = Backend.signUp("5550611", "secret42");
        Backend.openRoom(owner, 4, "Paid link hall");
        MainActivity main = keep(signedInMain("5550612"));
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        Backend.addGold(me, 100);
        RoomFrameActivity room = keep(enter(main, "Paid link hall"));
        linkList(room, R.id.bltvReqConn).findViewById(R.id.bltvReqConn).performClick();
        idle(1);
        tapText(dialogShowing(room.getString(R.string.audio_connect_req_pay)), room.getString(R.string.audio_connect_req_pay));
        PayReqAudioConnActivity pay = open(room, PayReqAudioConnActivity.class);
        until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the member's gold has come
        ((EditText) pay.findViewById(R.id.edPayGold)).setText("30");
        pay.findViewById(R.id.bltvReqConn).performClick();
        tapText(dialogShowing(pay.getString(R.string.sure)), pay.getString(R.string.sure));
        until(pay::isFinishing);
        assertEquals(70, Backend.gold(me), 0.01);
        // the request waits; its reason, edited, is what the edit screen shows next time
        idle(6);
        EditReqAudioConnReasonActivity edit = editReason(room, "Let me sing");
        edit.findViewById(R.id.bltvSaveReason).performClick();
        until(edit::isFinishing);
        idle(6); // the bar's button drops a second tap within a second of the first
        EditText reason = editReason(room, null).findViewById(R.id.edReason);
        assertEquals("Let me sing", reason.getText().toString());
    }

    /** The edit screen of the member's waiting mic link request, from their list; with a text, typed in. */
    private EditReqAudioConnReasonActivity editReason(RoomFrameActivity room, String text) {
        linkList(room, R.id.bltvEditConnReq).findViewById(R.id.bltvEditConnReq).performClick();
        EditReqAudioConnReasonActivity edit = open(room, EditReqAudioConnReasonActivity.class);
        if (text != null) {
            ((EditText) edit.findViewById(R.id.edReason)).setText(text);
        }
        return edit;
    }

    @Test
    public void inviteAMemberUpToTheHostSeat() throws Exception {
        long owner = Backend.signUp("5550581", "secret42");
        long roomId = Backend.openRoom(owner, 7, "Date hall");
        long guest = guestIn("5550582", "Nia", owner);
        // the host seat takes the room's admins
        AppDriver.asOther("5550581", "/imroom/v1/markChatRoomManager", "room_id=" + roomId + "&account=" + guest + "&is_add=1");
        RoomFrameActivity room = keep(enter(keep(signedInMain("5550581")), "Date hall"));
        room.roomDetailFragment.requireView().findViewById(R.id.fl_room_host_micro).performClick();
        idle(1);
        tapText(dialogShowing(room.getString(R.string.embrace_up_mic)), room.getString(R.string.embrace_up_mic));
        idle(1);
        // the invite screen lists the admins in the room off the mics, from the server; the one picked goes back to the seat
        IMRoomInviteActivity invite = open(room, IMRoomInviteActivity.class);
        waitFor(invite.getWindow().getDecorView(), "Nia");
        tapText(invite, "Nia");
        idle(1);
        assertTrue(invite.isFinishing());
        assertEquals(guest, Shadows.shadowOf(invite).getResultIntent().getLongExtra("account", 0));
    }

    /** The member's mic link list, from the single audio room's bottom bar, once the server's answer shows that button. */
    private static View linkList(RoomFrameActivity room, int button) {
        room.roomDetailFragment.requireView().findViewById(R.id.icon_fans_mic_connect).performClick();
        idle(2);
        View list = ((DialogFragment) room.roomDetailFragment.getChildFragmentManager().findFragmentByTag("audioConnectListDialog")).requireView();
        until(() -> list.findViewById(button).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(button).getVisibility());
        return list;
    }

    /** The fragment of that class the room screen shows, at any depth, or null. */
    private static Fragment findFragment(RoomFrameActivity room, Class<?> type) {
        List<Fragment> all = new ArrayList<>(room.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** An ordinary room whose id is part of an official room's id: the member count opens the room's online list. */
    @Test
    public void anOrdinaryRoomWithAnIdInsideAnOfficialIdOpensItsOnlineList() {
        long owner = Backend.signUp("5554901", "secret42");
        long roomId = Backend.openRoom(owner, 5, "Side lounge");
        Backend.putConfig("{\"officialRoomIds\":\"" + roomId + "7\"}");
        try {
            MainActivity main = keep(signedInMain("5554902"));
            RoomFrameActivity room = keep(enter(main, "Side lounge"));
            room.roomDetailFragment.requireView().findViewById(R.id.tv_room_online_people).performClick();
            idle(1);
            assertNull(findFragment(room, SingerMemberDialog.class));
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sear));
        } finally {
            Backend.putConfig("{\"officialRoomIds\":\"\"}");
        }
    }
}
