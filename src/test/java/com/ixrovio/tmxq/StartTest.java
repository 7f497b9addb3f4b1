package com.ixrovio.tmxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.launch.splash.SplashActivity;
import com.ixrovio.tmxq.ui.login.LoginActivity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import server.backend.Backend;

/**
 * The start as the launcher does it: Application and launcher activity from the manifest, against the backend
 * stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
    }

    /** Starts the launcher activity and returns the activity it goes on to. */
    static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(3);
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the main looper for that many seconds; answers come from OkHttp's threads, so real time passes too. */
    static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The cores live as long as the test process: each test starts signed out. */
    @Before
    public void signedOut() {
        // A device has an ANDROID_ID; the request parameters carry the device id made from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        if (auth != null && auth.isLogin()) {
            auth.logout();
        }
    }

    @Test
    public void signedOutTheAppLeadsToLogin() {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void signedInTheAppShowsTheHomeTab() {
        Backend.signUp("5550100", "secret42");
        Intent next = launch();
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        auth.loginByPhonePassword(6, "5550100", "secret42", "");
        for (int i = 0; i < 50 && !auth.isLogin(); i++) {
            idle(1);
        }
        assertTrue(auth.isLogin());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab0"));
    }
}
