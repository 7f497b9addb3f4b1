package com.pelridor.xchat_core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.ixrovio.tmxq.utils.AppInitializer;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.DemoCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.backend.Backend;

/** Signing in with phone and password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthCoreTest {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret1";
    private static long uid;

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
        uid = Backend.signUp(PHONE, PASSWORD);
    }

    /**
     * The device id and app version the request parameters carry (an installed app has both;
     * Robolectric's has neither), then the set-up the splash screen runs before any request
     * (network layer, sign key, cores).
     */
    @Before
    public void initApp() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
        AppInitializer.getInstance().initIfNeeded(app);
    }

    /** Runs the main looper until the condition holds (answers come from the HTTP threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The core is one per process, so the refused sign-in comes first. */
    @Test
    public void wrongPasswordIsRefusedAndTheRightOneKeepsAccountAndTicket() throws Exception {
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        auth.login(PHONE, "wrong-password");
        Thread.sleep(1500);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(auth.isLogin());

        auth.login(PHONE, PASSWORD);
        waitFor(auth::isLogin);
        assertTrue(auth.isLogin());
        assertEquals(uid, auth.getCurrentUid());
        assertNotNull(DemoCache.readCurrentAccountInfo());
        assertNotNull(DemoCache.readTicketInfo());
    }
}
