package com.ixrovio.tmxq;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import server.backend.Backend;

/**
 * Not a unit test: starts the app the way the home screen does (Application from the manifest, then the
 * LAUNCHER activity of the manifest), prints what is on screen and saves a PNG per activity.
 * Optional -Dclick=idName taps that view and follows the activity it starts (repeatable: a,b,c).
 * Run: mvn -q test -Dtest=LaunchApp [-Dclick=open]   (name does not match Surefire's default includes)
 * The backend stand-in runs on this machine and the app is pointed at it (-Dtmxq.host). With -Dphone=... and
 * -Dpassword=... an account is registered on it first, so that the login screen can sign in with them;
 * -Dinput=idName=text,... types text into the views of those ids on each screen before its tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
        System.setProperty("tmxq.ws", Backend.wsUrl());
        System.setProperty("qiniu.upload", Backend.baseUrl() + "/upload");
        if (System.getProperty("phone") != null) {
            Backend.signUp(System.getProperty("phone"), System.getProperty("password", "secret1"));
        }
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // A device has an ANDROID_ID; the request parameters carry the device id made from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        intent = Shadows.shadowOf(app).getNextStartedActivity();
        String[] clicks = System.getProperty("click", "").isEmpty() ? new String[0] : System.getProperty("click").split(",");
        for (int step = 0; intent != null; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View root = activity.getWindow().getDecorView();
            System.out.println("== Started " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
            dump(root, "  ");
            File png = new File("target/launch/" + step + "-" + cls.getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("   screenshot: " + png.getAbsolutePath());
            if (step >= clicks.length) break;
            for (String field : System.getProperty("input", "").split(",")) {
                int eq = field.indexOf('=');
                int fieldId = eq < 0 ? 0 : activity.getResources().getIdentifier(field.substring(0, eq), "id", activity.getPackageName());
                View input = fieldId == 0 ? null : activity.findViewById(fieldId);
                if (input instanceof TextView) {
                    ((TextView) input).setText(field.substring(eq + 1));
                    System.out.println("-> type " + field);
                }
            }
            int id = activity.getResources().getIdentifier(clicks[step], "id", activity.getPackageName());
            System.out.println("-> click " + clicks[step]);
            activity.findViewById(id).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " @" + v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
