package com.ixrovio.tmxq;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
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
 * LAUNCHER activity of the manifest) and follows what it does by itself: each activity it starts, and the one
 * beneath when one finishes. It prints what is on each screen it comes to and saves a PNG of it to target/launch/.
 * Optional -Dclick=idName taps that view on the screen reached and follows again (repeatable: a,b,c); a tap whose
 * view is not on that screen is told and ends the run.
 * Run: mvn -q test -Dtest=LaunchApp [-Dclick=open]   (name does not match Surefire's default includes)
 * The backend stand-in runs on this machine and the app is pointed at it (-Dtmxq.host). With -Dphone=... and
 * -Dpassword=... an account in use (its profile given) is registered on it first, so that the login screen can sign in
 * with them;
 * -Dinput=idName=text,... types text into the views of those ids on each screen before its tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.backend();
    }

    /** The account of -Dphone, made once the app's process is up (the IM stand-in hears of it on the main thread). */
    @Before
    public void account() throws Exception {
        String phone = System.getProperty("phone"), password = System.getProperty("password", "secret1");
        if (phone != null) {
            Backend.signUp(phone, password);
            // an account in use: its gender, birthday, nick and avatar given (a new one is sent to give them first)
            JsonObject token = AppDriver.post("/oauth/token", "phone=" + phone + "&password=" + password).getAsJsonObject();
            JsonObject ticket = AppDriver.post("/oauth/ticket", "access_token=" + token.get("access_token").getAsString())
                    .getAsJsonObject().getAsJsonArray("tickets").get(0).getAsJsonObject();
            AppDriver.post("/user/update", "uid=" + ticket.get("uid").getAsLong() + "&ticket=" + ticket.get("ticket").getAsString()
                    + "&gender=1&birthStr=1995-06-01&nick=" + phone + "&avatar=" + Backend.baseUrl() + "/" + phone + ".png");
        }
    }

    /** The activities open, the top one last. */
    private final List<Activity> screens = new ArrayList<>();
    private int step;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // A device has an ANDROID_ID; the request parameters carry the device id made from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        String[] clicks = System.getProperty("click", "").isEmpty() ? new String[0] : System.getProperty("click").split(",");
        for (String click : clicks) {
            Activity activity = screens.get(screens.size() - 1);
            for (String field : System.getProperty("input", "").split(",")) {
                int eq = field.indexOf('=');
                int fieldId = eq < 0 ? 0 : activity.getResources().getIdentifier(field.substring(0, eq), "id", activity.getPackageName());
                View input = fieldId == 0 ? null : activity.findViewById(fieldId);
                if (input instanceof TextView) {
                    ((TextView) input).setText(field.substring(eq + 1));
                    System.out.println("-> type " + field);
                }
            }
            int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view == null) {
                System.out.println("-> no view @" + click + " on " + activity.getClass().getSimpleName() + ": stopped");
                return;
            }
            System.out.println("-> click " + click);
            view.performClick();
            int shown = step;
            follow();
            if (step == shown) {
                show(activity); // the tap changed the screen in place
            }
        }
    }

    /**
     * Follows the app until it rests: each activity started is built and shown; when the top one finishes, the
     * first one beneath still open is shown again. Server answers come from network threads, so real time passes.
     */
    private void follow() throws Exception {
        while (true) {
            Activity top = screens.isEmpty() ? null : screens.get(screens.size() - 1);
            Intent next = null;
            for (int i = 0; i < 30; i++) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    next = null; // a permission request: the device's dialog, not the app's screen
                } else if (next != null || top != null && top.isFinishing()) {
                    break;
                } else {
                    AppDriver.idle(1);
                }
            }
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.add(Robolectric.buildActivity(cls, next).setup().get());
                AppDriver.idle(2);
                show(screens.get(screens.size() - 1));
            } else if (top != null && top.isFinishing()) {
                screens.removeIf(Activity::isFinishing);
                if (screens.isEmpty()) {
                    System.out.println("== The app closed its last screen");
                    return;
                }
                System.out.println("== Back to " + screens.get(screens.size() - 1).getClass().getName());
                show(screens.get(screens.size() - 1));
            } else {
                return;
            }
        }
    }

    /** Prints the views on the activity's screen and saves a PNG of it. */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, "  ");
        File png = new File("target/launch/" + step++ + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("   screenshot: " + png.getAbsolutePath());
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
