package com.ixrovio.tmxq.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.launch.splash.SplashActivity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.backend.Backend;

/** The login jobs from the app's start: launcher, main screen, the login screen it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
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

    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Launcher -> splash -> main screen -> the login screen it opens -> the phone-and-password screen. */
    private MainActivity main;

    private PhonePasswordLoginActivity phonePasswordScreen(LoginActivity[] login) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = open(SplashActivity.class, intent);
        idle(3);
        main = open(MainActivity.class, Shadows.shadowOf(splash).getNextStartedActivity());
        login[0] = open(LoginActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        login[0].findViewById(R.id.vPhoneLogin).performClick();
        return open(PhonePasswordLoginActivity.class, Shadows.shadowOf(login[0]).getNextStartedActivity());
    }

    @Test
    public void phoneAndPasswordSignInGoesOnToTheMainScreen() {
        Backend.signUp("5550120", "secret42");
        LoginActivity[] login = new LoginActivity[1];
        PhonePasswordLoginActivity screen = phonePasswordScreen(login);
        ((EditText) screen.findViewById(R.id.et_phone)).setText("5550120");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("secret42");
        screen.findViewById(R.id.tvBinder).performClick();
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        for (int i = 0; i < 50 && !auth.isLogin(); i++) {
            idle(1);
        }
        idle(1);
        assertTrue(auth.isLogin());
        // Both login screens close; the main screen under them stays, on its home tab.
        assertTrue(screen.isFinishing());
        assertTrue(login[0].isFinishing());
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void anEmptyPhoneNumberIsToldAndNothingIsSent() {
        PhonePasswordLoginActivity screen = phonePasswordScreen(new LoginActivity[1]);
        ((EditText) screen.findViewById(R.id.etPassword)).setText("secret42");
        screen.findViewById(R.id.tvBinder).performClick();
        idle(1);
        assertEquals(screen.getString(R.string.phone_empty_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(CoreNotifier.getCore(IAuthCore.class).isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNewAccountCompletesItsProfile() {
        Backend.signUp("5550121", "secret42");
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(3);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        auth.loginByPhonePassword(6, "5550121", "secret42", "");
        for (int i = 0; i < 50 && !auth.isLogin(); i++) {
            idle(1);
        }
        main = open(MainActivity.class, next);
        // The user core's signal for an account without its profile: the main screen asks for it.
        CoreNotifier.notifyClients(IUserClient.class, "onNeedCompleteInfo");
        GenderSelectorActivity gender = open(GenderSelectorActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        gender.findViewById(R.id.vMan).performClick();
        gender.findViewById(R.id.iv_bg_btn).performClick();
        Intent birthIntent = Shadows.shadowOf(gender).getNextStartedActivity();
        assertEquals(1, birthIntent.getIntExtra("gender", 0));
        BirthDayActivity birthday = open(BirthDayActivity.class, birthIntent);
        birthday.findViewById(R.id.iv_bg_btn).performClick();
        for (int i = 0; i < 50 && !birthday.isFinishing(); i++) {
            idle(1);
        }
        // Saved on the server: both sign-up screens close.
        assertTrue(birthday.isFinishing());
        assertTrue(gender.isFinishing());
    }
}
