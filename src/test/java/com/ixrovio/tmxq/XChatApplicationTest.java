/*
 * Checks that the manifest's Application sets up the common library and the core registries, and
 * that the chosen night mode is stored under the key the theme dialog reads. Robolectric creates
 * the Application before each test, so the first test only inspects the result. The second test
 * turns night mode on, reads it back from the store, then switches to follow-system.
 */
package com.ixrovio.tmxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.PayCoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application from the manifest, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class XChatApplicationTest {

    @Test
    public void startSetsUpTheCommonLibraryAndRegistersTheCores() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XChatApplication);
        assertSame(RuntimeEnvironment.getApplication(), BasicConfig.INSTANCE.getAppContext());
        // This core is looked up through CoreNotifier here and through CoreManager below; both
        // lookups must give back the same object.
        IPayCore pay = CoreNotifier.getCore(IPayCore.class);
        assertTrue(pay instanceof PayCoreImpl);
        // Screens fetch cores through either registry and must get the one instance.
        assertSame(pay, CoreManager.getCore(IPayCore.class));
    }

    @Test
    public void chosenThemeIsKeptUnderTheKeyTheThemeDialogReads() {
        XChatApplication.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // The default 1 is returned only if the key is absent. Passing requires MODE_NIGHT_YES
        // itself to have been stored under this exact key.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, KvStore.getIntOrDefault("KEY_MODE_NIGHT_STATES", 1));
        assertTrue(XChatApplication.isNightModeSet());
        XChatApplication.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Follow-system does not count as a set night mode, so the flag falls back to false.
        assertEquals(false, XChatApplication.isNightModeSet());
    }
}
