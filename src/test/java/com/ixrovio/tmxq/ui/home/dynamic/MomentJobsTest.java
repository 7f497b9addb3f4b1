package com.ixrovio.tmxq.ui.home.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicListActivity;
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicPublishActivity;
import com.ixrovio.tmxq.ui.launch.splash.SplashActivity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;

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

/** The moments jobs run from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MomentJobsTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
    }

    /** Runs the main looper for that many seconds of its clock, letting the network threads answer meanwhile. */
    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts from the launcher and signs in with a fresh account. */
    private static void signIn(String phone) {
        Backend.signUp(phone, "secret42");
        Application app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID; the request parameters carry the device id made from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        idle(3);
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        auth.loginByPhonePassword(6, phone, "secret42", "");
        for (int i = 0; i < 50 && !auth.isLogin(); i++) {
            idle(1);
        }
        assertTrue(auth.isLogin());
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Opens "my posts" and returns its list, laid out. */
    private static RecyclerView myPosts() {
        Activity screen = Robolectric.buildActivity(DynamicListActivity.class).setup().get();
        idle(2);
        RecyclerView list = list(screen.findViewById(R.id.frame_container));
        assertNotNull(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void anEmptyMomentIsNotPosted() {
        signIn("5550302");
        DynamicPublishActivity publish = Robolectric.buildActivity(DynamicPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity.class)).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText("   ");
        publish.findViewById(R.id.dt_publish).performClick();
        idle(1);
        assertFalse(publish.isFinishing());
        assertEquals(publish.getString(R.string.moment_publish_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, myPosts().getAdapter().getItemCount());
    }
}
