package com.ixrovio.tmxq.ui.onetoone;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.chancemeeting.ChanceMeetingActivity;
import com.ixrovio.tmxq.ui.chancemeeting.EditVoiceActivity;
import com.ixrovio.tmxq.ui.chancemeeting.MyVoiceActivity;
import com.ixrovio.tmxq.ui.home.match.QuickMatchActivity;
import com.ixrovio.tmxq.ui.home.match.dialog.VideoCallMoneyRunOutDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.RoomGiftDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.RoomPrivateMsgDialog;
import com.ixrovio.tmxq.ui.match.bean.MicroMatch;
import com.ixrovio.tmxq.ui.me.setting.FloatWindowPermissionActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.TotalBillsActivity;
import com.ixrovio.tmxq.ui.me.wallet.bills.VideoCallBillsActivity;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.ixrovio.tmxq.ui.onetoone.dialog.LiveRoomFaceUnityDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.OutertubeBottomDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.LianMicroApplyDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.LianMicroCloseDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.LianMicroWaitDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PaidLiveDetailDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.SendFeeRoomGiftDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.VideoCallGrandDialogClient;
import com.ixrovio.tmxq.ui.onetoone.global.JumpActivity;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkInviteRejectDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkInvitedInfoDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkPrepareConnectDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.PkPreparedStartDialog;
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper;
import com.ixrovio.tmxq.ui.quickmating.QuickMatingHomeActivity;
import com.ixrovio.tmxq.ui.widget.MicroApplyListDialog;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.FileCoreImpl;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.IUserCore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.binding.RoomVideoSlaveBottomViewBinding;
import server.backend.Backend;

/**
 * 1-to-1 video calls, the random video match, the quick voice match, voice-card encounters, video
 * live rooms and their hosts' PKs, from the app's start against the backend stand-in; the other
 * side of a call is played on the stand-in (Backend.answerCall / placeCall), the server's time
 * moved on with Backend.elapse.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VideoCallJobsTest {

    /** The two video live rooms (type 9) of twoHostsLive: the app's user's and the other host's. */
    private long myRoom;
    private long otherRoom;

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /**
     * Signed in, on the main screen: the sign-in signs the room socket in too, over which the call
     * notices come. The phone allows camera and microphone and can play the ringtone.
     */
    private static MainActivity onMainScreen(String phone) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = signedInMain(phone);
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the main screen has the signed-in user's info, not the last test's user (the match screens are built from it)
        IUserCore users = CoreNotifier.getCore(IUserCore.class);
        idleUntil(() -> users.getCacheLoginUserInfo() != null && users.getCacheLoginUserInfo().getUid() == currentUid(), 10);
        return main;
    }

    /**
     * Lets the app run until what is awaited holds (the stand-in answers on its own threads), for at most six times
     * the seconds given: a loaded machine answers later.
     */
    private static void idleUntil(BooleanSupplier awaited, int seconds) {
        for (int i = 0; i < seconds * 6 && !awaited.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /** The activity the app started next, once it has (a loaded machine answers later). */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity()) != null, 10);
        return next[0];
    }

    /** The dialog shown last, once one shows. */
    private static Dialog shownDialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps that text in the dialog shown last, once one shows it (a menu's rows, a confirmation's button). */
    private static void tapInLatestDialog(String text) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 10);
        AppDriver.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** What the test plays for another side: a step on the stand-in or another account's request. */
    private interface Step {
        void run() throws Exception;
    }

    /** Plays the step once the server takes it (on a loaded machine what the app sent may still be on its way). */
    private static void once(Step step) throws Exception {
        for (int i = 0; ; i++) {
            try {
                step.run();
                return;
            } catch (IllegalStateException | AssertionError notYet) {
                if (i == 60) {
                    throw notYet;
                }
                idle(1);
            }
        }
    }

    /** The call's room the app opened next: the video room (type 10) of roomUid. */
    private static Intent videoRoomStarted(Activity activity, long roomUid) {
        Intent intent = nextStarted(activity);
        assertNotNull(intent);
        assertEquals(RoomFrameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(roomUid, intent.getLongExtra("ROOM_UID", 0));
        assertEquals(10, intent.getIntExtra("ROOM_TYPE", 0));
        return intent;
    }

    /** caller rings the app's user: the incoming-call dialog that shows. */
    private static Dialog ringing(long caller, long me) {
        Backend.placeCall(caller, me);
        return shownDialog();
    }

    /**
     * The app's user accepts caller's call from the incoming-call dialog: the call takes place in
     * their own video room, which the server opens as they agree and the app then shows.
     */
    private static RoomFrameActivity acceptedCallRoom(MainActivity main, long caller, long me) {
        return acceptedCallRoom(main, caller, me, () -> { });
    }

    /** The same, with what else happens while the call rings. */
    private static RoomFrameActivity acceptedCallRoom(MainActivity main, long caller, long me, Runnable whileRinging) {
        Dialog incoming = ringing(caller, me);
        whileRinging.run();
        incoming.findViewById(R.id.center_bg).performClick();
        idle(3);
        Intent intent = videoRoomStarted(main, me);
        RoomFrameActivity room = Robolectric.buildActivity(RoomFrameActivity.class, intent).setup().get();
        idle(5);
        return room;
    }

    private static long currentUid() {
        return CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
    }

    private static UserInfo user(long uid, String nick) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setNick(nick);
        return user;
    }

    /**
     * The call manager outlives one test, like the cores: a call a test left in its room is ended
     * as the room's close ends it (no auto-link, the manager's call state reset).
     */
    @Before
    public void endCallLeftOpen() {
        RoomDataManager.get().setAutoLink(false);
        VideoCallManager.Companion.getInstance().endCall(false);
    }

    @Test
    public void a0_aQuickVoiceMatchPairsWithSomeoneWaitingAndShowsThemOnTheLinkingPage() throws Exception {
        // (runs first: a match can't start while the app is in a room)
        Backend.signUp("5550451", "secret42");
        AppDriver.asOther("5550451", "/user/update", "nick=Wren");
        AppDriver.asOther("5550451", "/userMatch/enterMatch", "gender=0");
        MainActivity main = onMainScreen("5550450");

        // What the discovery page's quick-match entry does; its start button uses a free match of the day.
        QuickMatingHomeActivity home = Robolectric.buildActivity(QuickMatingHomeActivity.class, new Intent(main, QuickMatingHomeActivity.class)).setup().get();
        idleUntil(() -> ((TextView) home.findViewById(R.id.tvTimes)).getText().length() > 0, 10);
        home.findViewById(R.id.rlOpen).performClick();
        idleUntil(() -> AppDriver.texts(home).contains("Wren"), 10);
        assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).contains("Wren"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void a1_voiceCardEncountersShowWhoRecordedACardAndLikingTheShownCardMarksIt() throws Exception {
        long singer = Backend.signUp("5550461", "secret42");
        AppDriver.asOther("5550461", "/user/update", "userVoice=" + Backend.baseUrl() + "/voice.mp3&voiceDura=8");
        MainActivity main = onMainScreen("5550460");

        // What the discovery page's encounter entry does: the cards of those who recorded one.
        ChanceMeetingActivity meeting = Robolectric.buildActivity(ChanceMeetingActivity.class, new Intent(main, ChanceMeetingActivity.class)).setup().get();
        RecyclerView cards = meeting.findViewById(R.id.rcf_meeting);
        idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0, 10);
        List<MicroMatch> shown = ((BaseQuickAdapter<MicroMatch, ?>) cards.getAdapter()).getData();
        assertTrue(shown.stream().anyMatch(card -> card.getUid() == singer));

        // A like on the card shown: the server takes it and the card shows it liked.
        ImageView like = meeting.findViewById(R.id.iv_likeStatus);
        like.performClick();
        idleUntil(() -> Shadows.shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.icon_chance_meeting_liked, 10);
        assertEquals(R.mipmap.icon_chance_meeting_liked, Shadows.shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void a2_myVoiceCardOpenedFromTheEncountersShowsMyRecordedCard() throws Exception {
        Backend.signUp("5550470", "secret42");
        AppDriver.asOther("5550470", "/user/update", "nick=Lark&userVoice=" + Backend.baseUrl() + "/mine.mp3&voiceDura=6");
        MainActivity main = onMainScreen("5550470");

        // The encounters' "my voice" button opens my card: my name and my voice to play.
        ChanceMeetingActivity meeting = Robolectric.buildActivity(ChanceMeetingActivity.class, new Intent(main, ChanceMeetingActivity.class)).setup().get();
        meeting.findViewById(R.id.tvMyVoice).performClick();
        Intent intent = nextStarted(meeting);
        assertNotNull(intent);
        assertEquals(MyVoiceActivity.class.getName(), intent.getComponent().getClassName());
        MyVoiceActivity card = Robolectric.buildActivity(MyVoiceActivity.class, intent).setup().get();
        TextView nick = card.findViewById(R.id.tv_nick);
        idleUntil(() -> "Lark".equals(nick.getText().toString()), 10);
        assertEquals("Lark", nick.getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_playStatus).getVisibility());
    }

    @Test
    public void n0_myVoiceCardsCoverFromTheGalleryAndARecordedVoiceAreSavedAndShownOnReopening() throws Exception {
        // (runs late: the app leaves the room an earlier test left it in, as recording is refused in a room)
        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            BaseRoomServiceScheduler.exitRoom(null);
            idle(1);
        }
        MainActivity main = onMainScreen("5550475");
        long me = currentUid();
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        // The discovery tab's encounters, my voice card there, and its edit button.
        main.findViewById(R.id.tab_find).performClick();
        idle(3);
        main.findViewById(R.id.imvChangeMeeting).performClick();
        ChanceMeetingActivity meeting = Robolectric.buildActivity(ChanceMeetingActivity.class, nextStarted(main)).setup().get();
        meeting.findViewById(R.id.tvMyVoice).performClick();
        MyVoiceActivity card = Robolectric.buildActivity(MyVoiceActivity.class, nextStarted(meeting)).setup().get();
        card.findViewById(R.id.tvEditMyVoice).performClick();
        EditVoiceActivity edit = Robolectric.buildActivity(EditVoiceActivity.class, nextStarted(card)).setup().get();

        // The cover: the gallery hands back a picture, the crop screen writes it where asked; it is uploaded.
        edit.findViewById(R.id.ivAddVoiceBg).performClick();
        tapInLatestDialog(edit.getString(R.string.local_album));
        AppDriver.pickFromGallery(edit);
        idleUntil(() -> edit.findViewById(R.id.rlImgInfo).getVisibility() == View.VISIBLE, 10);

        // The voice: held down over the six seconds asked for (timed by the wall clock, the app running meanwhile), then sent.
        edit.findViewById(R.id.tvMyoice).performClick();
        Dialog record = shownDialog();
        View hold = record.findViewById(R.id.iv_record);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        File[] voice = new File(edit.getCacheDir(), "audio").listFiles();
        Files.write(voice[0].toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 6500; ) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(1);
        record.findViewById(R.id.tv_done).performClick();
        idleUntil(() -> !record.isShowing(), 10);

        // Saved: the server holds both, and the edit screen opened again shows them.
        edit.findViewById(R.id.tvSave).performClick();
        idleUntil(edit::isFinishing, 10);
        JsonObject saved = JsonParser.parseString(Backend.user(me)).getAsJsonObject();
        assertTrue(saved.toString(), saved.get("background").getAsString().startsWith(FileCoreImpl.accessUrl));
        assertTrue(saved.toString(), saved.get("userVoice").getAsString().startsWith(FileCoreImpl.accessUrl));
        card.findViewById(R.id.tvEditMyVoice).performClick();
        EditVoiceActivity again = Robolectric.buildActivity(EditVoiceActivity.class, nextStarted(card)).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.rlImgInfo).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rlAddVoiceBg).getVisibility());
        assertEquals("00:0" + saved.get("voiceDura").getAsInt(), ((TextView) again.findViewById(R.id.tvVoicePlayDur)).getText().toString());
    }

    @Test
    public void n1_myVoiceCardsCoverThatFailsToUploadLeavesNoProgressShowing() throws Exception {
        MainActivity main = onMainScreen("5550476");
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ChanceMeetingActivity meeting = Robolectric.buildActivity(ChanceMeetingActivity.class, new Intent(main, ChanceMeetingActivity.class)).setup().get();
        meeting.findViewById(R.id.tvMyVoice).performClick();
        MyVoiceActivity card = Robolectric.buildActivity(MyVoiceActivity.class, nextStarted(meeting)).setup().get();
        card.findViewById(R.id.tvEditMyVoice).performClick();
        EditVoiceActivity edit = Robolectric.buildActivity(EditVoiceActivity.class, nextStarted(card)).setup().get();

        // The file storage is out of reach: the cover's upload fails and the progress shown for it closes.
        String storage = System.getProperty("qiniu.upload");
        System.clearProperty("qiniu.upload");
        try {
            edit.findViewById(R.id.ivAddVoiceBg).performClick();
            tapInLatestDialog(edit.getString(R.string.local_album));
            Dialog menu = ShadowDialog.getLatestDialog();
            AppDriver.pickFromGallery(edit);
            idleUntil(() -> ShadowDialog.getLatestDialog() != menu, 10);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertNotSame(menu, progress);
            idleUntil(() -> !progress.isShowing(), 10);
            assertFalse(progress.isShowing());
        } finally {
            System.setProperty("qiniu.upload", storage);
        }
    }

    @Test
    public void a_incomingCallShowsThePriceAndRefusingEndsItOnTheServer() throws Exception {
        long caller = Backend.signUp("5550330", "secret42");
        Backend.addGold(caller, 1000);
        onMainScreen("5550331");
        long me = currentUid();

        Dialog incoming = ringing(caller, me);
        assertEquals("100", ((TextView) incoming.findViewById(R.id.tv_price)).getText().toString());
        incoming.findViewById(R.id.tv_cancel).performClick();
        idleUntil(() -> !incoming.isShowing(), 10);
        assertFalse(incoming.isShowing());
        // The call is over on the server: the caller can ring the callee again (while it lasts they are busy).
        once(() -> Backend.placeCall(caller, me));
        Backend.answerCall(me, false);
    }

    @Test
    public void b0_aCallTheCalleeRefusesIsReportedBusyAndLeavesTheCallerFreeToCallAgain() throws Exception {
        long callee = Backend.signUp("5550313", "secret42");
        MainActivity main = onMainScreen("5550312");
        Backend.addGold(currentUid(), 1000);

        // What the call button of the callee's profile does; the callee refuses.
        VideoCallManager.Companion.getInstance().updateUserInfo(user(callee, "callee"));
        once(() -> Backend.answerCall(callee, false));
        idleUntil(() -> main.getString(R.string.person_busying).equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(main.getString(R.string.person_busying), ShadowToast.getTextOfLatestToast());

        // The call is over for the caller too: calling again rings the callee again.
        VideoCallManager.Companion.getInstance().updateUserInfo(user(callee, "callee"));
        once(() -> Backend.answerCall(callee, false));
    }

    @Test
    public void b_placingACallRingsTheCalleeAndOpensTheirVideoRoomOnceAnswered() throws Exception {
        long callee = Backend.signUp("5550311", "secret42");
        MainActivity main = onMainScreen("5550310");
        Backend.addGold(currentUid(), 1000);

        // What the call button of the callee's profile does.
        VideoCallManager.Companion.getInstance().updateUserInfo(user(callee, "callee"));
        // The callee's phone rings (answerCall throws when no call rings them) and they answer.
        once(() -> Backend.answerCall(callee, true));
        RoomFrameActivity room = Robolectric.buildActivity(RoomFrameActivity.class, videoRoomStarted(main, callee)).setup().get();
        // In the callee's room the callee's video shows: the call is connected and its time runs.
        TextView time = room.findViewById(R.id.video_call_layout).findViewById(R.id.tv_time);
        BooleanSupplier running = () -> time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d") && !"00:00:00".equals(time.getText().toString());
        idleUntil(running, 10);
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.video_call_layout).getVisibility());
        assertTrue(time.getText().toString(), running.getAsBoolean());
    }

    @Test
    public void c_quickMatchWithoutEnoughDiamondsShowsTheTopUpDialog() {
        long woman = Backend.signUp("5550341", "secret42");
        Backend.waitForMatch(woman);
        MainActivity main = onMainScreen("5550340");

        // What the home's start-match button does.
        Intent intent = new Intent(main, QuickMatchActivity.class).putExtra("KEY_AUTO_MATCHING", true);
        Robolectric.buildActivity(QuickMatchActivity.class, intent).setup().get();
        ViewGroup content = shownDialog().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof VideoCallMoneyRunOutDialog);
    }

    @Test
    public void c0_quickMatchWithAFreeMatchCardPutsTheManThroughToAWaitingWoman() throws Exception {
        // (runs before c_, whose woman then waits in the pool too)
        long woman = Backend.signUp("5550371", "secret42");
        Backend.waitForMatch(woman);
        MainActivity main = onMainScreen("5550370");
        // The day's check-in gives him a free match card, which pays the match.
        Backend.checkIn(currentUid());

        // What the home's start-match button does.
        Intent intent = new Intent(main, QuickMatchActivity.class).putExtra("KEY_AUTO_MATCHING", true);
        QuickMatchActivity match = Robolectric.buildActivity(QuickMatchActivity.class, intent).setup().get();
        idleUntil(() -> AppDriver.findText(match.getWindow().getDecorView(), match.getString(R.string.match_successful)) != null, 15);
        assertNotNull(AppDriver.texts(match).toString(), AppDriver.findText(match.getWindow().getDecorView(), match.getString(R.string.match_successful)));
        // She is rung with the match, agrees, and he is put into her video room.
        once(() -> Backend.answerCall(woman, true));
        videoRoomStarted(match, woman);
    }

    @Test
    public void d_acceptingACallOpensTheCalleesVideoRoomAndHangingUpEndsItOnTheServer() throws Exception {
        long caller = Backend.signUp("5550350", "secret42");
        Backend.addGold(caller, 1000);
        MainActivity main = onMainScreen("5550351");
        long me = currentUid();
        RoomFrameActivity room = acceptedCallRoom(main, caller, me);
        assertTrue(room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoRoomMasterDetailFragment));

        // Hang up: the room's close, then Exit.
        room.findViewById(R.id.iv_close).performClick();
        tapInLatestDialog(room.getString(R.string.exit));
        // The call is over on the server: the caller can ring the callee again (while it lasts they are busy).
        once(() -> Backend.placeCall(caller, me));
        Backend.answerCall(me, false);
    }

    @Test
    public void d1_aCallRingingAWomanWhileTheAppIsInTheBackgroundShowsTheCallFloatWhoseTapBringsTheAppBack() throws Exception {
        long caller = Backend.signUp("5550490", "secret42");
        Backend.addGold(caller, 1000);
        Backend.signUp("5550491", "secret42");
        AppDriver.asOther("5550491", "/user/update", "gender=2");
        MainActivity main = onMainScreen("5550491");
        // She allowed drawing over other apps in the system's settings and switches the float on in the app's.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<FloatWindowPermissionActivity> settings = Robolectric.buildActivity(FloatWindowPermissionActivity.class).setup();
        settings.get().findViewById(R.id.sb_all_notices).performClick();
        settings.pause().stop().destroy();

        // The app goes to the background (what the process lifecycle tells as the last screen stops; Robolectric moves it for none).
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Backend.placeCall(caller, currentUid());
        // The app's float window over other apps shows the ringing call.
        idleUntil(() -> floatIcon() == R.drawable.icon_call_window, 10);
        assertEquals(R.drawable.icon_call_window, floatIcon());
        View shown = floatWindow();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) shown.getLayoutParams()).type);

        // A tap on it brings the app to the front; back there, the float goes and the call rings on her screen: she refuses it.
        shown.performClick();
        assertEquals(JumpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle(1);
        assertNull(floatWindow());
        Dialog incoming = shownDialog();
        incoming.findViewById(R.id.tv_cancel).performClick();
        // The refusal reaches the server and its answer the app, which then takes calls again.
        idleUntil(() -> !callsHeld(), 10);
        assertFalse(incoming.isShowing());
        assertFalse(callsHeld());
    }

    /** Whether the app holds off incoming calls (its incoming-call dialog shows, or a refusal awaits the server's answer). */
    private static boolean callsHeld() {
        Object handler = ReflectionHelpers.callStaticMethod(VideoCallManager.class, "access$getHandler",
                ReflectionHelpers.ClassParameter.from(VideoCallManager.class, VideoCallManager.Companion.getInstance()));
        return ((VideoCallGrandDialogClient) ReflectionHelpers.callInstanceMethod(handler, "getGrandDialogClient$tmxq")).isBusy();
    }

    /** The call float the app added to the window manager, if one shows. */
    private static View floatWindow() {
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(VideoCallJobsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(windows, "mViews");
        return roots.stream().filter(view -> view.getId() == R.id.root_layout).findFirst().orElse(null);
    }

    /** The icon the call float shows, 0 for none. */
    private static int floatIcon() {
        Drawable icon = floatWindow() == null ? null : ((ImageView) floatWindow().findViewById(R.id.iv_img)).getDrawable();
        return icon == null ? 0 : Shadows.shadowOf(icon).getCreatedFromResId();
    }

    /** The app's user watches host's video live room of that title, from the home's live list: the viewer's side, once its title shows. */
    private static RoomFrameActivity watching(MainActivity main, long host, String title) {
        // What a tap on a room of the home's live list does.
        RoomEnterHelper.enterRoomWithMicFlag(main, host, 9, "", 0, true);
        idle(2);
        Intent intent = nextStarted(main);
        assertNotNull(intent);
        assertEquals(RoomFrameActivity.class.getName(), intent.getComponent().getClassName());
        RoomFrameActivity room = Robolectric.buildActivity(RoomFrameActivity.class, intent).setup().get();
        idleUntil(() -> AppDriver.findText(room.getWindow().getDecorView(), title) != null, 10);
        assertTrue(room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VideoRoomSlaveDetailFragment));
        assertNotNull(AppDriver.texts(room).toString(), AppDriver.findText(room.getWindow().getDecorView(), title));
        return room;
    }

    /** The viewer bar's binding. */
    private static RoomVideoSlaveBottomViewBinding viewerBar(RoomFrameActivity room) {
        return DataBindingUtil.findBinding(((ViewGroup) room.findViewById(R.id.bottom_view)).getChildAt(0));
    }

    @Test
    public void e_watchingAVideoLiveRoomShowsItsTitleAndTheViewersRoomMenuOpensThePrivateChat() {
        long host = Backend.signUp("5550381", "secret42");
        Backend.openRoom(host, 9, "live at nine");
        // The viewer's side of the video live room, entered over the room socket: its title shows, and its host's number.
        RoomFrameActivity room = watching(onMainScreen("5550380"), host, "live at nine");
        String hostNo = "ID:" + JsonParser.parseString(Backend.user(host)).getAsJsonObject().get("erbanNo").getAsString();
        assertTrue(AppDriver.texts(room.findViewById(R.id.miv_info)).toString(), AppDriver.texts(room.findViewById(R.id.miv_info)).contains(hostNo));

        // The viewer bar's message button opens the room menu, whose private chat opens the room's private messages.
        View message = viewerBar(room).iconThree;
        assertEquals(View.VISIBLE, message.getVisibility());
        message.performClick();
        tapInLatestDialog(room.getString(R.string.private_chat));
        idleUntil(() -> shownFragment(room, RoomPrivateMsgDialog.class) != null, 10);
        assertNotNull(shownFragment(room, RoomPrivateMsgDialog.class));
    }

    @Test
    public void e1_aViewerWatchingAVideoLiveRoomIsOfferedItsReportIcon() {
        long host = Backend.signUp("5550387", "secret42");
        Backend.openRoom(host, 9, "reported at nine");
        RoomFrameActivity room = watching(onMainScreen("5550386"), host, "reported at nine");
        // Outside a call, the viewer's side shows the report icon, whose tap reports the host.
        assertTrue(shownFragment(room, VideoRoomSlaveDetailFragment.class).requireView().findViewById(R.id.iv_report).isShown());
    }

    @Test
    public void e0_aViewerSendsTheHostAGiftFromTheViewerBarsGiftButtonAndTheGiftPanelShowsTheWalletDebited() {
        long host = Backend.signUp("5550383", "secret42");
        Backend.openRoom(host, 9, "gifts at nine");
        Backend.putGift("{\"giftId\":46,\"giftName\":\"Violet\",\"goldPrice\":10,\"giftType\":2}");
        MainActivity main = onMainScreen("5550382");
        Backend.addGold(currentUid(), 100);
        RoomFrameActivity room = watching(main, host, "gifts at nine");

        // The bar's gift button opens the room's gift panel, with the gift on offer and the wallet.
        View gift = viewerBar(room).svgaPrimary;
        assertTrue(gift.isShown());
        gift.performClick();
        idleUntil(() -> shownFragment(room, RoomGiftDialog.class) != null && shownFragment(room, RoomGiftDialog.class).getDialog() != null, 10);
        View panel = shownFragment(room, RoomGiftDialog.class).requireDialog().getWindow().getDecorView();
        idleUntil(() -> AppDriver.findText(panel, "Violet") != null && AppDriver.texts(panel).contains("100 >"), 10);
        AppDriver.tapText(panel, "Violet");
        idle(1);
        panel.findViewById(R.id.bltv_send_gift).performClick();
        // The server took the gift's price from the wallet the panel shows.
        idleUntil(() -> AppDriver.texts(panel).contains("90 >"), 10);
        assertTrue(AppDriver.texts(panel).toString(), AppDriver.texts(panel).contains("90 >"));
        assertEquals(90, Backend.gold(currentUid()), 0);
    }

    @Test
    public void n_aPatrolWatchingALiveRoomPutsItsHostOutFromThePenaltySheet() throws Exception {
        long host = Backend.signUp("5550385", "secret42");
        Backend.openRoom(host, 9, "patrolled at nine");
        Backend.grantRole(Backend.signUp("5550384", "secret42"), 3);
        RoomFrameActivity room = watching(onMainScreen("5550384"), host, "patrolled at nine");

        // A patrol's left button offers the user block: the penalty sheet, where a kick-out for a reason is picked and confirmed.
        shownFragment(room, VideoRoomSlaveDetailFragment.class).requireView().findViewById(R.id.iv_close).performClick();
        tapInLatestDialog(room.getString(R.string.user_block));
        Dialog sheet = shownDialog();
        assertTrue(sheet instanceof OutertubeBottomDialog);
        sheet.findViewById(R.id.tv4).performClick();
        sheet.findViewById(R.id.tv7).performClick();
        sheet.findViewById(R.id.btn_ok).performClick();
        tapInLatestDialog(room.getString(R.string.confirm));
        // The server put the host out: their room is closed (late in the class the kick-out waits behind the app's other requests to the stand-in).
        idleUntil(() -> JsonParser.parseString(Backend.user(host)).getAsJsonObject().get("roomState").getAsInt() == 0, 30);
        assertEquals(0, JsonParser.parseString(Backend.user(host)).getAsJsonObject().get("roomState").getAsInt());
    }

    @Test
    public void f_callingWithLessGoldThanAMinuteCostsShowsTheTopUpDialog() {
        long callee = Backend.signUp("5550391", "secret42");
        onMainScreen("5550390");

        // What the call button of the callee's profile does, with no gold for the callee's price.
        VideoCallManager.Companion.getInstance().updateUserInfo(user(callee, "callee"));
        ViewGroup content = shownDialog().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof VideoCallMoneyRunOutDialog);
        // and the callee's phone does not ring
        try {
            Backend.answerCall(callee, true);
            fail("the callee is rung");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("no call is ringing"));
        }
    }

    @Test
    public void g_theCallersGoldPaysEachMinuteOnceTheCallersVideoShowsInTheCall() {
        long caller = Backend.signUp("5550360", "secret42");
        Backend.addGold(caller, 1000);
        MainActivity main = onMainScreen("5550361");
        RoomFrameActivity room = acceptedCallRoom(main, caller, currentUid());

        // The caller's first video frame in the callee's room starts the bill: the first minute is
        // paid at once at the callee's price, and the call's time shows.
        firstMinutePaid(room, caller, 1000);
        assertEquals(1000 - 100, Backend.gold(caller), 0);
        assertNotNull(AppDriver.texts(room).toString(), AppDriver.findText(room.getWindow().getDecorView(), room.getString(R.string.start_counting)));
    }

    /** The server took the caller's first minute and the app heard so: the room shows the call's time counting. */
    private static void firstMinutePaid(RoomFrameActivity room, long caller, double gold) {
        idleUntil(() -> Backend.gold(caller) < gold
                && AppDriver.findText(room.getWindow().getDecorView(), room.getString(R.string.start_counting)) != null, 10);
    }

    @Test
    public void g0_aCallWhoseCallerCanNoLongerPayItsFirstMinuteEndsWithoutCharge() {
        long caller = Backend.signUp("5550362", "secret42");
        Backend.addGold(caller, 150);
        MainActivity main = onMainScreen("5550363");
        // While it rings, the caller spends gold elsewhere: less than a minute of the call is left.
        acceptedCallRoom(main, caller, currentUid(), () -> Backend.addGold(caller, -100));

        // The caller's video shows, the bill finds too little gold: the call ends and the callee leaves its room.
        idleUntil(() -> RoomDataManager.get().getCurrentRoomInfo() == null, 10);
        assertEquals(null, RoomDataManager.get().getCurrentRoomInfo());
        assertEquals(50, Backend.gold(caller), 0);
    }

    /** The video-call bills that the bills screen's entry (expense or revenue) opens. */
    private static VideoCallBillsActivity callBills(Activity from, int entry) {
        TotalBillsActivity bills = Robolectric.buildActivity(TotalBillsActivity.class, new Intent(from, TotalBillsActivity.class)).setup().get();
        bills.findViewById(entry).performClick();
        Intent intent = nextStarted(bills);
        assertEquals(VideoCallBillsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoCallBillsActivity.class, intent).setup().get();
    }

    @Test
    public void g2_aPaidMinuteIsTheCalleesVideoCallIncomeAndTheCallersExpense() throws Exception {
        long caller = Backend.signUp("5550366", "secret42");
        AppDriver.asOther("5550366", "/user/update", "nick=Payer");
        Backend.addGold(caller, 1000);
        Backend.signUp("5550367", "secret42");
        AppDriver.asOther("5550367", "/user/update", "nick=Earner");
        MainActivity main = onMainScreen("5550367");
        acceptedCallRoom(main, caller, currentUid());
        idleUntil(() -> Backend.gold(caller) < 1000, 10);

        // The callee earned the minute from the caller.
        VideoCallBillsActivity earned = callBills(main, R.id.bill_item_video_call_revenue);
        idleUntil(() -> AppDriver.texts(earned).contains("+100.0"), 10);
        assertTrue(AppDriver.texts(earned).toString(), AppDriver.texts(earned).contains(main.getString(R.string.Sender) + ":Payer"));
        // The caller paid it to the callee.
        AppDriver.signIn("5550366");
        VideoCallBillsActivity paid = callBills(main, R.id.bill_item_video_call_expense);
        idleUntil(() -> AppDriver.texts(paid).contains("-100.0"), 10);
        assertTrue(AppDriver.texts(paid).toString(), AppDriver.texts(paid).contains(main.getString(R.string.Recipient) + ":Earner"));
    }

    /**
     * A minute of the call passes: on the app's clock (its call time counts on) and on the server's,
     * where the next minute is billed as it begins.
     */
    private static void aMinutePasses() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Backend.elapse(60_000);
        idle(2);
    }

    @Test
    public void g1_eachFurtherMinuteIsPaidAsItBeginsUntilTheCallersGoldRunsOutAndEndsTheCall() {
        long caller = Backend.signUp("5550364", "secret42");
        Backend.addGold(caller, 250);
        MainActivity main = onMainScreen("5550365");
        RoomFrameActivity room = acceptedCallRoom(main, caller, currentUid());
        firstMinutePaid(room, caller, 250);
        assertEquals(150, Backend.gold(caller), 0);

        // The second minute begins: the call time shows it, and the caller pays it.
        aMinutePasses();
        TextView time = room.findViewById(R.id.video_call_layout).findViewById(R.id.tv_time);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("00:01:"));
        assertEquals(50, Backend.gold(caller), 0);
        assertNotNull(RoomDataManager.get().getCurrentRoomInfo());

        // The third finds too little gold: the call ends and the callee leaves its room, unpaid.
        aMinutePasses();
        idleUntil(() -> RoomDataManager.get().getCurrentRoomInfo() == null, 10);
        assertEquals(null, RoomDataManager.get().getCurrentRoomInfo());
        assertEquals(50, Backend.gold(caller), 0);
    }

    /**
     * The other host (otherPhone, named "Host " + otherPhone) and the app's user (myPhone) each live
     * in their own open video live room; the app shows its user's, as its host.
     */
    private RoomFrameActivity twoHostsLive(String myPhone, String otherPhone) throws Exception {
        otherRoom = Backend.openRoom(Backend.signUp(otherPhone, "secret42"), 9, "the other live");
        AppDriver.asOther(otherPhone, "/user/update", "nick=Host " + otherPhone);
        return myLive(onMainScreen(myPhone));
    }

    /** The app's user lives in their own open video live room, which the app shows, as its host. */
    private RoomFrameActivity myLive(MainActivity main) {
        myRoom = Backend.openRoom(currentUid(), 9, "my live");
        RoomEnterHelper.enterRoomWithMicFlag(main, currentUid(), 9, "", 0, true);
        RoomFrameActivity room = Robolectric.buildActivity(RoomFrameActivity.class, nextStarted(main)).setup().get();
        idle(5);
        return room;
    }

    /** A dialog of the given type the room screen or its room fragment shows, or null. */
    private static <T> T shownFragment(RoomFrameActivity room, Class<T> type) {
        return room.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> Stream.concat(Stream.of(f), f.getChildFragmentManager().getFragments().stream()))
                .filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** The host bar's video-call button opens the PK start, and the host invites the live room of the host it offers by that nick. */
    private static void invitePk(RoomFrameActivity room, String hostNick) {
        room.findViewById(R.id.ll_video_call).performClick();
        idleUntil(() -> shownFragment(room, PkPreparedStartDialog.class) != null, 10);
        View offered = shownFragment(room, PkPreparedStartDialog.class).getDialog().getWindow().getDecorView();
        idleUntil(() -> AppDriver.findText(offered, hostNick) != null, 10);
        View row = AppDriver.findText(offered, hostNick);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_invite_pk).performClick();
        tapInLatestDialog(room.getString(R.string.confirm));
    }

    @Test
    public void h_aHostInvitesAnotherLiveRoomToAPkAndSeesThePkOnceItsHostAgrees() throws Exception {
        RoomFrameActivity room = twoHostsLive("5550420", "5550421");
        invitePk(room, "Host 5550421");

        // The other host agrees, and the PK shows in the room.
        once(() -> AppDriver.asOther("5550421", "/room/pk/v2/invite/agree", "roomId=" + otherRoom + "&initiatorRoomId=" + myRoom));
        idleUntil(() -> RoomDataManager.get().isStaredPkState(), 10);
        assertTrue(RoomDataManager.get().isStaredPkState());
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.pk_page_info).getVisibility());
    }

    @Test
    public void i_aPkInviteTheOtherHostRefusesIsReportedAndStartsNoPk_anInviteAcceptedStartsOne() throws Exception {
        RoomFrameActivity room = twoHostsLive("5550430", "5550431");

        // Refused: the inviter is told, and no PK starts.
        invitePk(room, "Host 5550431");
        once(() -> AppDriver.asOther("5550431", "/room/pk/v2/invite/reject", "roomId=" + otherRoom + "&initiatorRoomId=" + myRoom));
        idleUntil(() -> shownFragment(room, PkInviteRejectDialog.class) != null, 10);
        assertNotNull(shownFragment(room, PkInviteRejectDialog.class));
        assertFalse(RoomDataManager.get().isStaredPkState());

        // Invited by the other host: connecting from the invite starts the PK.
        AppDriver.asOther("5550431", "/room/pk/v2/invite", "roomId=" + otherRoom + "&inviteRoomId=" + myRoom);
        idleUntil(() -> shownFragment(room, PkInvitedInfoDialog.class) != null, 10);
        shownFragment(room, PkInvitedInfoDialog.class).getDialog().findViewById(R.id.tv_connect).performClick();
        idleUntil(() -> RoomDataManager.get().isStaredPkState(), 10);
        assertTrue(RoomDataManager.get().isStaredPkState());
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.pk_page_info).getVisibility());
    }

    /** The host bar's video-call button opens the PK start, and the host asks for a random opponent. */
    private static void randomPk(RoomFrameActivity room) {
        room.findViewById(R.id.ll_video_call).performClick();
        idleUntil(() -> shownFragment(room, PkPreparedStartDialog.class) != null, 10);
        shownFragment(room, PkPreparedStartDialog.class).getDialog().findViewById(R.id.tv_pk_random).performClick();
    }

    private static String shownText(RoomFrameActivity room, int id) {
        return ((TextView) room.findViewById(R.id.pk_page_info).findViewById(id)).getText().toString();
    }

    @Test
    public void j_aRandomPkPairsTwoWaitingHostsTheGiftsInEachRoomAreItsScoreAndTheHigherWins() throws Exception {
        RoomFrameActivity room = twoHostsLive("5550440", "5550441");
        long otherHost = Backend.signUp("5550441", "secret42");
        long myHost = currentUid();

        // The app's host asks first and waits for an opponent; the other host asks next: the PK starts.
        randomPk(room);
        idleUntil(() -> shownFragment(room, PkPrepareConnectDialog.class) != null, 10);
        assertNotNull(shownFragment(room, PkPrepareConnectDialog.class));
        assertFalse(RoomDataManager.get().isStaredPkState());
        AppDriver.asOther("5550441", "/room/pk/v2/start", "roomId=" + otherRoom);
        idleUntil(() -> RoomDataManager.get().isStaredPkState(), 10);
        assertTrue(RoomDataManager.get().isStaredPkState());
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.pk_page_info).getVisibility());

        // A viewer gives the other host 30 gold of gifts, another gives the app's host 20: both scores show.
        Backend.putGift("{\"giftId\":44,\"giftName\":\"Comet\",\"goldPrice\":10}");
        Backend.addGold(Backend.signUp("5550442", "secret42"), 100);
        Backend.addGold(Backend.signUp("5550443", "secret42"), 100);
        AppDriver.asOther("5550442", "/gift/sendV10", "giftId=44&giftNum=3&targetUid=" + otherHost + "&roomUid=" + otherHost);
        AppDriver.asOther("5550443", "/gift/sendV10", "giftId=44&giftNum=2&targetUid=" + myHost + "&roomUid=" + myHost);
        idleUntil(() -> "20".equals(shownText(room, R.id.tv_owner_value)), 10);
        assertEquals("20", shownText(room, R.id.tv_owner_value));
        assertEquals("30", shownText(room, R.id.tv_guest_value));

        // The PK's time is up: the app's host lost.
        Backend.elapse(6 * 60_000);
        idleUntil(() -> room.getString(R.string.pk_result_lose).equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(room.getString(R.string.pk_result_lose), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void k_goingLiveFromMyPageOffersTheBeautyPanelForASoloLive() {
        MainActivity main = onMainScreen("5550480");
        // My page's start-live button opens my video room at its preparation.
        main.findViewById(R.id.tab_me).performClick();
        idleUntil(() -> main.findViewById(R.id.ll_start_live) != null, 5);
        main.findViewById(R.id.ll_start_live).performClick();
        RoomFrameActivity room = Robolectric.buildActivity(RoomFrameActivity.class, nextStarted(main)).setup().get();
        idle(3);
        // The solo live (not the audio one) has the beauty button, which opens the beauty panel.
        View beauty = room.findViewById(R.id.tv_beauty);
        assertEquals(View.GONE, beauty.getVisibility());
        ((TabLayout) room.findViewById(com.hbb20.R.id.tabLayout)).getTabAt(1).select();
        beauty.performClick();
        idleUntil(() -> shownFragment(room, LiveRoomFaceUnityDialog.class) != null, 5);
        assertNotNull(shownFragment(room, LiveRoomFaceUnityDialog.class));
    }

    @Test
    public void h0_aLiveHostOpensTheBeautyPanelFromTheRoomMenu() {
        RoomFrameActivity room = myLive(onMainScreen("5550482"));
        // (the room entered is my live room, not the one the last test's user was in)
        idleUntil(() -> RoomDataManager.get().getCurrentRoomInfo() != null && RoomDataManager.get().getCurrentRoomInfo().getUid() == currentUid()
                && RoomDataManager.get().isOwnerOnMic(), 10);
        assertTrue(RoomDataManager.get().isOwnerOnMic());
        // The host bar's message button opens the room menu; the host on the mic has beauty there.
        room.findViewById(R.id.img_btn_msg_list).performClick();
        tapInLatestDialog(room.getString(R.string.live_beauty));
        idleUntil(() -> shownFragment(room, LiveRoomFaceUnityDialog.class) != null, 5);
        assertNotNull(shownFragment(room, LiveRoomFaceUnityDialog.class));
    }

    @Test
    public void h1_aViewerAsksTheLiveHostForALinkAndIsLinkedOnceAgreed_theHostAgreesFromTheApplyList() throws Exception {
        long host = Backend.signUp("5550486", "secret42");
        long roomId = Backend.openRoom(host, 9, "link live");
        MainActivity main = onMainScreen("5550487");
        long viewer = currentUid();
        // What a tap on a room of the home's live list does.
        RoomEnterHelper.enterRoomWithMicFlag(main, host, 9, "", 0, true);
        RoomFrameActivity watched = Robolectric.buildActivity(RoomFrameActivity.class, nextStarted(main)).setup().get();
        idleUntil(() -> AppDriver.findText(watched.getWindow().getDecorView(), "link live") != null, 10);
        // The viewer bar's link button offers a video or an audio link: the viewer asks for video and waits for the host.
        RoomVideoSlaveBottomViewBinding bar = DataBindingUtil.findBinding(((ViewGroup) watched.findViewById(R.id.bottom_view)).getChildAt(0));
        bar.containerTwo.performClick();
        idleUntil(() -> shownFragment(watched, LianMicroApplyDialog.class) != null, 10);
        shownFragment(watched, LianMicroApplyDialog.class).getDialog().findViewById(R.id.btn_room_lian_micro_video).performClick();
        idleUntil(() -> shownFragment(watched, LianMicroWaitDialog.class) != null, 10);
        assertTrue(bar.iconFour.isSelected());

        // The host agrees: the wait ends, and the link button now tells the viewer they are live on the link.
        once(() -> AppDriver.asOther("5550486", "/room/connectMic/agree", "roomId=" + roomId + "&tgUid=" + viewer));
        idleUntil(() -> shownFragment(watched, LianMicroWaitDialog.class) == null, 10);
        assertNull(shownFragment(watched, LianMicroWaitDialog.class));
        assertTrue(bar.iconFour.isSelected());
        bar.containerTwo.performClick();
        idleUntil(() -> watched.getString(R.string.living).equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(watched.getString(R.string.living), ShadowToast.getTextOfLatestToast());

        // The viewer leaves and another asks for an audio link; the host's link marker opens the apply list, where they agree.
        watched.findViewById(R.id.iv_close).performClick();
        tapInLatestDialog(watched.getString(R.string.exit));
        Backend.signUp("5550488", "secret42");
        AppDriver.asOther("5550488", "/user/update", "nick=Asker 5550488");
        AppDriver.asOther("5550488", "/room/connectMic/apply", "roomId=" + roomId + "&type=0");
        RoomFrameActivity room = myLive(onMainScreen("5550486"));
        idleUntil(() -> room.findViewById(R.id.img_mic_state).isSelected(), 10);
        room.findViewById(R.id.tv_voice_lv).performClick();
        idleUntil(() -> askerRow(room) != null, 10);
        askerRow(room).findViewById(R.id.iv_accept).performClick();
        // Agreed, the asker's row is a link the host may end.
        idleUntil(() -> askerRow(room) != null && askerRow(room).findViewById(R.id.iv_shut_down) != null, 10);
        assertNotNull(askerRow(room).findViewById(R.id.iv_shut_down));
    }

    @Test
    public void h2_aHostTurnsLinksOffWithTheApplyListsSwitch_aViewerAskingForALinkIsToldLinksAreClosed() throws Exception {
        // The host, live, opens the apply list from the link marker: its switch is on, and they turn it off.
        RoomFrameActivity room = myLive(onMainScreen("5550492"));
        long host = currentUid();
        View marker = room.findViewById(R.id.tv_voice_lv);
        idleUntil(marker::hasOnClickListeners, 10);
        marker.performClick();
        idleUntil(() -> shownFragment(room, MicroApplyListDialog.class) != null && shownFragment(room, MicroApplyListDialog.class).getDialog() != null, 10);
        SwitchCompat links = shownFragment(room, MicroApplyListDialog.class).getDialog().findViewById(R.id.switch_micro);
        assertTrue(links.isChecked());
        // the list's opening sends the switch's state once (its listener is set before the state); that answer comes first
        // (idle's real time is a fifth of its count, and the two requests may otherwise reach the server in either order)
        idle(10);
        links.performClick();
        idleUntil(() -> !RoomDataManager.get().isCanConnectMic(), 10);
        assertFalse(RoomDataManager.get().isCanConnectMic());

        // The host ends the live (its summary shows) and goes live again; a viewer's link button tells them links are closed.
        room.findViewById(R.id.iv_close).performClick();
        tapInLatestDialog(room.getString(R.string.exit));
        idleUntil(() -> room.findViewById(R.id.beholder_tv) != null && ((TextView) room.findViewById(R.id.beholder_tv)).getText().length() > 0, 10);
        Backend.openRoom(host, 9, "closed links");
        RoomFrameActivity watched = watching(onMainScreen("5550493"), host, "closed links");
        viewerBar(watched).containerTwo.performClick();
        idleUntil(() -> shownFragment(watched, LianMicroCloseDialog.class) != null, 10);
        assertNotNull(shownFragment(watched, LianMicroCloseDialog.class));
    }

    /** The apply list's row of "Asker 5550488", once the host's apply list shows it. */
    private static View askerRow(RoomFrameActivity room) {
        MicroApplyListDialog list = shownFragment(room, MicroApplyListDialog.class);
        View row = list == null || list.getDialog() == null ? null : AppDriver.findText(list.getDialog().getWindow().getDecorView(), "Asker 5550488");
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void l_aHostEndingTheLiveFromItsCloseButtonSeesTheLivesSummary() throws Exception {
        RoomFrameActivity room = myLive(onMainScreen("5550484"));
        // A viewer enters the live and follows its host.
        Backend.signUp("5550485", "secret42");
        once(() -> AppDriver.asOther("5550485", "/userroom/in", "roomUid=" + myRoom));
        once(() -> AppDriver.asOther("5550485", "/fans/like", "likedUid=" + currentUid() + "&type=1"));
        room.findViewById(R.id.iv_close).performClick();
        tapInLatestDialog(room.getString(R.string.exit));
        idleUntil(() -> shownFragment(room, LiveRoomOwnerFinishFragment.class) != null
                && ((TextView) room.findViewById(R.id.beholder_tv)).getText().length() > 0, 10);
        assertEquals("1", ((TextView) room.findViewById(R.id.beholder_tv)).getText().toString());
        assertEquals("1", ((TextView) room.findViewById(R.id.add_fans_tv)).getText().toString());
    }

    @Test
    public void m_aViewerEnteringAPaidLivePaysItsTicketGiftAndIsLetIn_itsHostSeesTheTicketCounted() throws Exception {
        long host = Backend.signUp("5550500", "secret42");
        long paidRoom = Backend.openRoom(host, 9, "paid live");
        Backend.putGift("{\"giftId\":46,\"giftName\":\"Ticket\",\"goldPrice\":30,\"giftUrl\":\"" + Backend.baseUrl() + "/ticket.png\"}");
        // The host opens the live as paid with that gift: what its paid-live confirmation sends (no menu of the app offers the entry).
        AppDriver.asOther("5550500", "/change/gold", "changeType=1&giftId=46&roomUid=" + host + "&roomType=9&roomId=" + paidRoom);
        MainActivity main = onMainScreen("5550501");
        Backend.addGold(currentUid(), 100);

        // A viewer entering is asked for the ticket's gift, the live muted; paying it lets them hear the live.
        RoomEnterHelper.enterRoomWithMicFlag(main, host, 9, "", 0, true);
        ActivityController<RoomFrameActivity> viewer = Robolectric.buildActivity(RoomFrameActivity.class, nextStarted(main)).setup();
        RoomFrameActivity live = viewer.get();
        idleUntil(() -> shownFragment(live, SendFeeRoomGiftDialog.class) != null, 10);
        assertTrue(RtcEngineManager.get().isRemoteMute());
        shownFragment(live, SendFeeRoomGiftDialog.class).getDialog().findViewById(R.id.dt_confirm).performClick();
        idleUntil(() -> !RtcEngineManager.get().isRemoteMute(), 10);
        assertFalse(RtcEngineManager.get().isRemoteMute());
        assertEquals(70, Backend.gold(currentUid()), 0);

        // The viewer leaves; the host, back in its live, sees the ticket counted in its ticket view's detail.
        live.findViewById(R.id.iv_close).performClick();
        tapInLatestDialog(live.getString(R.string.exit));
        idleUntil(() -> RoomDataManager.get().getCurrentRoomInfo() == null, 10);
        // the viewer's screen closes as the app finishes it (its host view's pending renders go with it),
        // and a host view's render fallback (10 s) set while watching runs out before the host goes live
        viewer.pause().stop().destroy();
        idle(11);
        AppDriver.signIn("5550500");
        RoomFrameActivity own = myLive(main);
        View tickets = own.findViewById(R.id.rtd_view);
        idleUntil(() -> tickets.getVisibility() == View.VISIBLE, 10);
        tickets.performClick();
        idleUntil(() -> shownFragment(own, PaidLiveDetailDialog.class) != null, 10);
        TextView total = shownFragment(own, PaidLiveDetailDialog.class).getDialog().findViewById(R.id.tv_people_total);
        String totalOne = own.getString(R.string.total_count, "1");
        idleUntil(() -> totalOne.equals(total.getText().toString()), 10);
        assertEquals(totalOne, total.getText().toString());
    }
}
