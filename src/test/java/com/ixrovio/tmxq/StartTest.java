/*
 * Starts the app the way the launcher does, against the backend running on this machine, and
 * checks which screen the splash leads to when signed out and when signed in. The class-wide setup
 * starts that backend once. Before each test, any session left from an earlier test is logged out,
 * because the cores outlive a single test. Each test takes the Intent that AppDriver.launch
 * returns, builds MainActivity from it with Robolectric, and then reads what that screen starts or
 * shows.
 */
package com.ixrovio.tmxq;

import static com.ixrovio.tmxq.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.home.presenter.MainPresenter;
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

/**
 * The start as the launcher does it: Application and launcher activity from the manifest, against the backend
 * stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** The cores live as long as the test process: each test starts signed out. */
    @Before
    public void signedOut() {
        // A missing auth core gives null here; in that case there is nothing to log out and the
        // test starts as it is.
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        if (auth != null && auth.isLogin()) {
            auth.logout();
        }
    }

    @Test
    public void signedOutTheAppLeadsToLogin() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must be the splash screen. The Intent that launch() hands
        // back is the one the splash starts next.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // While signed out, MainActivity itself starts the login screen during setup. So the first
        // Intent recorded on it is LoginActivity's.
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void signedInTheAppShowsTheHomeTab() {
        Intent next = launch();
        // The sign-in happens after launch but before MainActivity is built, so its setup already
        // sees a logged-in user. The next line then expects it to start no further screen.
        AppDriver.signIn("5550100");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        // The home tab's fragment must be registered under the tag "tab0" once setup has run.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab0"));
        // The MVP base made the presenter its @CreatePresenter names and attached the screen to it.
        assertTrue(main.getMvpPresenter() instanceof MainPresenter);
        assertSame(main, main.getMvpPresenter().getMvpView());
    }
}
