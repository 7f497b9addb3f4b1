package com.ixrovio.tmxq.ui.me;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.me.setting.SettingActivity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.backend.Backend;

/** The me and wallet jobs from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** The Me tab of the main screen, opened by its tab button. */
    static MeFragment meTab(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        idle(3);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(me instanceof MeFragment);
        return (MeFragment) me;
    }

    static long erbanNo(long uid) {
        return JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("erbanNo").getAsLong();
    }

    @Test
    public void meTabShowsMyProfileFromTheBackend() {
        MainActivity main = signedInMain("5550201");
        MeFragment me = meTab(main);
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        TextView id = me.getView().findViewById(R.id.tv_user_id);
        assertTrue(id.getText().toString(), id.getText().toString().contains(String.valueOf(erbanNo(uid))));
    }

    @Test
    public void settingsOpenFromTheMeTab() {
        MainActivity main = signedInMain("5550203");
        MeFragment me = meTab(main);
        me.getView().findViewById(R.id.ll_setting).performClick();
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        Robolectric.buildActivity(SettingActivity.class, settings).setup();
        idle(1);
    }

}
