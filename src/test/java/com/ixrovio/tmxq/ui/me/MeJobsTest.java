package com.ixrovio.tmxq.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.launch.splash.SplashActivity;
import com.ixrovio.tmxq.ui.me.setting.SettingActivity;
import com.google.gson.JsonParser;
import android.provider.Settings;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import server.backend.Backend;

/** The me and wallet jobs from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
    }

    public static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            waitFor(100);
        }
    }

    /** Lets real time pass for the HTTP threads, then runs what they posted to the main thread. */
    public static void waitFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts from the launcher, signs in through IAuthCore and returns the main screen. */
    public static MainActivity signedIn(String phone) {
        long uid = Backend.signUp(phone, "secret42");
        Application app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID; the request parameters carry the device id made from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(3);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        // the cores outlive one test: the last test's account signs out first
        if (auth.isLogin()) {
            auth.logout();
        }
        auth.loginByPhonePassword(6, phone, "secret42", "");
        for (int i = 0; i < 100 && !auth.isLogin(); i++) {
            waitFor(100);
        }
        assertTrue(auth.isLogin());
        assertEquals(uid, auth.getCurrentUid());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The Me tab of the main screen, opened by its tab button. */
    public static MeFragment meTab(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        idle(3);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(me instanceof MeFragment);
        return (MeFragment) me;
    }

    public static long erbanNo(long uid) {
        return JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("erbanNo").getAsLong();
    }

    @Test
    public void meTabShowsMyProfileFromTheBackend() {
        MainActivity main = signedIn("5550201");
        MeFragment me = meTab(main);
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        TextView id = me.getView().findViewById(R.id.tv_user_id);
        assertTrue(id.getText().toString(), id.getText().toString().contains(String.valueOf(erbanNo(uid))));
    }

    @Test
    public void settingsOpenFromTheMeTab() {
        MainActivity main = signedIn("5550203");
        MeFragment me = meTab(main);
        me.getView().findViewById(R.id.ll_setting).performClick();
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(SettingActivity.class, settings).setup();
        idle(1);
    }

}
