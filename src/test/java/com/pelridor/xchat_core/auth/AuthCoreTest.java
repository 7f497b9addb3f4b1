package com.pelridor.xchat_core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.provider.Settings;

import com.ixrovio.tmxq.utils.AppInitializer;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.DemoCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import server.backend.Backend;

/** Sign-in through the auth core the Application registers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthCoreTest {

    private final List<String> events = new ArrayList<>();
    private IAuthCore auth;

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
    }

    @Before
    public void start() {
        // A device has an ANDROID_ID; the request parameters carry the device id made from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        AppInitializer.getInstance().initIfNeeded(RuntimeEnvironment.getApplication());
        auth = CoreNotifier.getCore(IAuthCore.class);
        CoreNotifier.addClient(IAuthClient.class, new IAuthClient() {
            @Override
            public void onLogin(AccountInfo accountInfo) {
                events.add("login");
            }

            @Override
            public void onLoginFail(int code, String error) {
                events.add("fail " + code);
            }
        });
    }

    /** Waits (in real time: the request runs on OkHttp's threads) for the answer posted to the main thread. */
    private void await() throws InterruptedException {
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bothRegistriesHandOutTheOneAuthCore() {
        assertNotNull(auth);
        assertSame(auth, CoreManager.getCore(IAuthCore.class));
    }

    @Test
    public void phoneAndPasswordSignIn() throws InterruptedException {
        long uid = Backend.signUp("5550101", "pass1234");
        auth.loginByPhonePassword(6, "5550101", "pass1234", "");
        await();
        assertEquals("[login]", events.toString());
        assertTrue(auth.isLogin());
        assertEquals(uid, auth.getCurrentUid());
        assertFalse(auth.getTicket().isEmpty());
    }

    @Test
    public void wrongPasswordFails() throws InterruptedException {
        long uid = Backend.signUp("5550102", "pass1234");
        auth.loginByPhonePassword(6, "5550102", "wrong", "");
        await();
        // The server's 401 reaches the core as an HTTP error, which it reports as code -1.
        assertEquals("[fail -1]", events.toString());
        assertNotEquals(uid, auth.getCurrentUid());
    }

    @Test
    public void autoLoginUsesTheStoredTicket() throws InterruptedException {
        Backend.signUp("5550103", "pass1234");
        auth.loginByPhonePassword(6, "5550103", "pass1234", "");
        await();
        String ticket = auth.getTicket();
        events.clear();
        IAuthCore next = new AuthCoreImpl();
        next.autoLogin(true);
        // Signed in at once from what was stored, with no request to the server.
        assertEquals("[login]", events.toString());
        assertTrue(next.isLogin());
        assertEquals(ticket, next.getTicket());
        assertNotNull(DemoCache.readTicketInfo());
    }
}
