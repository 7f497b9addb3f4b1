package com.ixrovio.tmxq.sweep;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixrovio.tmxq.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Throwaway: opens every manifest activity signed in and prints which throw. */
@RunWith(RobolectricTestRunner.class)
public class SweepActivities {
    @org.junit.BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    @Test
    public void sweep() throws Exception {
        AppDriver.launch();
        AppDriver.signIn("5550990");
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo a : info.activities) {
            String only = System.getProperty("only");
            if (only != null && !a.name.contains(only)) continue;
            try {
                Class<? extends Activity> cls = Class.forName(a.name).asSubclass(Activity.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
                Robolectric.buildActivity(cls, intent).setup().get();
                AppDriver.idle(1);
                System.out.println("SWEEP OK " + a.name);
            } catch (Throwable e) {
                Throwable c = e;
                while (c.getCause() != null) c = c.getCause();
                StackTraceElement at = null;
                for (StackTraceElement f : c.getStackTrace()) {
                    if (at == null && (f.getClassName().startsWith("com.ixrovio") || f.getClassName().startsWith("com.pelridor") || f.getClassName().startsWith("app."))) at = f;
                }
                System.out.println("SWEEP FAIL " + a.name + " :: " + String.valueOf(c).replace('\n', ' ') + " @ " + at);
            }
        }
    }
}
