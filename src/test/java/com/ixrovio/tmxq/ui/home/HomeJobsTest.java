package com.ixrovio.tmxq.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.launch.splash.SplashActivity;
import com.ixrovio.tmxq.ui.search.SearchActivity;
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
import java.util.ArrayList;
import java.util.List;

import server.backend.Backend;

/** The home area's jobs, from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
    }

    /** Runs the main looper for about that many seconds of app time, giving the network threads real time too. */
    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the launcher activity, signs phone in through the auth core and opens the main screen it leads to. */
    private static MainActivity signedInMain(String phone) {
        Backend.signUp(phone, "secret42");
        Application app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID; the request parameters carry the device id made from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(3);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        auth.loginByPhonePassword(6, phone, "secret42", "");
        for (int i = 0; i < 50 && !auth.isLogin(); i++) {
            idle(1);
        }
        assertTrue(auth.isLogin());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(3);
        return main;
    }

    /** The texts shown in a view tree. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void homeTabShowsTheOpenRoomsOfTheBackend() {
        long owner = Backend.signUp("5550201", "secret42");
        Backend.openRoom(owner, "Sunset Lounge");
        MainActivity main = signedInMain("5550200");
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertTrue(texts(root(main)).toString(), texts(root(main)).contains("Sunset Lounge"));
    }

    @Test
    public void searchFromTheHomeTabFindsAUser() {
        long owner = Backend.signUp("5550211", "secret42");
        Backend.openRoom(owner, "Karaoke Nights");
        MainActivity main = signedInMain("5550210");
        main.findViewById(R.id.iv_home_search).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(String.valueOf(owner));
        search.findViewById(R.id.tv_search).performClick();
        idle(3);
        assertTrue(texts(root(search)).toString(), texts(root(search)).contains("Karaoke Nights"));
    }
}
