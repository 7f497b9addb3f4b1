package com.ixrovio.tmxq.ui.onetoone.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.match.QuickMatchActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.launch.splash.SplashActivity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.backend.Backend;

/**
 * 1-to-1 video calls and the random video match, from the app's start against the backend stand-in:
 * the other side of each call is played on the stand-in (Backend.answerCall / placeCall / waitForMatch).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallJobsTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
    }

    /** Real time for the requests on OkHttp's and the socket's threads, with the main looper run. */
    private static void idle(int tenths) {
        for (int i = 0; i < tenths; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts the app the way the launcher does and signs in as phone. */
    private static void signIn(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(30);
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        auth.loginByPhonePassword(6, phone, "secret42", "");
        for (int i = 0; i < 50 && !auth.isLogin(); i++) {
            idle(1);
        }
        assertTrue(auth.isLogin());
        idle(20);
    }

    /** A screen of the app, on which the call UI shows (BaseActivity binds it to VideoCallManager). */
    private static QuickMatchActivity host(boolean autoMatching) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickMatchActivity.class)
                .putExtra("KEY_AUTO_MATCHING", autoMatching);
        QuickMatchActivity screen = Robolectric.buildActivity(QuickMatchActivity.class, intent).setup().get();
        idle(20);
        return screen;
    }

    private static String nextStarted() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void placingACallRingsTheCalleeAndOpensTheVideoRoomOnceAnswered() {
        long callee = Backend.signUp("5550311", "secret42");
        long caller = Backend.signUp("5550310", "secret42");
        Backend.addGold(caller, 1000);
        signIn("5550310");
        host(false);
        while (nextStarted() != null) {
        }

        // What the call button of the callee's profile does.
        UserInfo user = new UserInfo();
        user.setUid(callee);
        user.setNick("callee");
        VideoCallManager.Companion.getInstance().updateUserInfo(user);
        idle(20);

        // The callee's phone rings (it throws when no call rings them) and they answer.
        Backend.answerCall(callee, true);
        idle(30);
        assertEquals(RoomFrameActivity.class.getName(), nextStarted());
    }

    @Test
    public void theCalleeSeesTheIncomingCallAndAcceptingOpensTheVideoRoom() {
        long caller = Backend.signUp("5550320", "secret42");
        Backend.signUp("5550321", "secret42");
        Backend.addGold(caller, 1000);
        signIn("5550321");
        host(false);
        while (nextStarted() != null) {
        }

        Backend.placeCall(caller, CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        idle(20);
        Dialog incoming = ShadowDialog.getLatestDialog();
        assertNotNull(incoming);
        assertTrue(incoming.isShowing());
        assertEquals("100", ((TextView) incoming.findViewById(R.id.tv_price)).getText().toString());

        incoming.findViewById(R.id.center_bg).performClick();
        idle(30);
        assertFalse(incoming.isShowing());
        assertEquals(RoomFrameActivity.class.getName(), nextStarted());
    }

    @Test
    public void hangingUpAnIncomingCallEndsItOnTheServer() {
        long caller = Backend.signUp("5550330", "secret42");
        long callee = Backend.signUp("5550331", "secret42");
        Backend.addGold(caller, 1000);
        signIn("5550331");
        host(false);

        Backend.placeCall(caller, callee);
        idle(20);
        Dialog incoming = ShadowDialog.getLatestDialog();
        assertTrue(incoming.isShowing());
        incoming.findViewById(R.id.tv_cancel).performClick();
        idle(20);
        assertFalse(incoming.isShowing());
        try {
            Backend.answerCall(callee, true);
            fail("the call still rings");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("no call is ringing"));
        }
    }

    @Test
    public void quickMatchPutsTheManThroughToAWomanWaiting() {
        long woman = Backend.signUp("5550341", "secret42");
        long man = Backend.signUp("5550340", "secret42");
        Backend.addGold(man, 1000);
        Backend.waitForMatch(woman);
        signIn("5550340");
        QuickMatchActivity screen = host(true);

        // The woman waiting is rung by the match.
        Backend.answerCall(woman, true);
        TextView status = screen.findViewById(R.id.tv_matching_num);
        assertEquals(screen.getString(R.string.match_successful), status.getText().toString());
    }
}
