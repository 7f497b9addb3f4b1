package com.ixrovio.tmxq.ui.onetoone;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.home.match.QuickMatchActivity;
import com.ixrovio.tmxq.ui.home.match.dialog.VideoCallMoneyRunOutDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.backend.Backend;

/**
 * 1-to-1 video calls and the random video match, from the app's start
 * against the backend stand-in; the other side of a call is played on the stand-in
 * (Backend.answerCall / placeCall).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VideoCallJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /**
     * Signed in, on the main screen's public chat (Find tab, chat page): entering it opens the room
     * socket, over which the call notices come. The phone allows camera and microphone and can play
     * the ringtone.
     */
    private static MainActivity onPublicChat(String phone) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = signedInMain(phone);
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.tab_find).performClick();
        idle(1);
        ((ViewPager) main.findViewById(R.id.vpContent)).setCurrentItem(1);
        idle(5);
        return main;
    }

    private static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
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

    @Test
    public void a_incomingCallShowsThePriceAndRefusingEndsItOnTheServer() {
        long caller = Backend.signUp("5550330", "secret42");
        Backend.addGold(caller, 1000);
        onPublicChat("5550331");
        long me = currentUid();

        Backend.placeCall(caller, me);
        idle(3);
        Dialog incoming = ShadowDialog.getLatestDialog();
        assertTrue(incoming.isShowing());
        assertEquals("100", ((TextView) incoming.findViewById(R.id.tv_price)).getText().toString());
        incoming.findViewById(R.id.tv_cancel).performClick();
        idle(3);
        assertFalse(incoming.isShowing());
        try {
            Backend.answerCall(me, true);
            fail("the call still rings");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("no call is ringing"));
        }
    }

    @Test
    public void b_placingACallRingsTheCalleeAndOpensTheirVideoRoomOnceAnswered() {
        long callee = Backend.signUp("5550311", "secret42");
        MainActivity main = onPublicChat("5550310");
        Backend.addGold(currentUid(), 1000);

        // What the call button of the callee's profile does.
        VideoCallManager.Companion.getInstance().updateUserInfo(user(callee, "callee"));
        idle(3);
        // The callee's phone rings (answerCall throws when no call rings them) and they answer.
        Backend.answerCall(callee, true);
        idle(3);
        Intent intent = nextStarted(main);
        assertEquals(RoomFrameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(callee, intent.getLongExtra("ROOM_UID", 0));
        assertEquals(10, intent.getIntExtra("ROOM_TYPE", 0));

    }

    @Test
    public void c_quickMatchWithoutEnoughDiamondsShowsTheTopUpDialog() {
        long woman = Backend.signUp("5550341", "secret42");
        Backend.waitForMatch(woman);
        MainActivity main = signedInMain("5550340");

        // What the home's start-match button does.
        Intent intent = new Intent(main, QuickMatchActivity.class).putExtra("KEY_AUTO_MATCHING", true);
        Robolectric.buildActivity(QuickMatchActivity.class, intent).setup().get();
        idle(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof VideoCallMoneyRunOutDialog);
    }
}
