package com.ixrovio.tmxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.launch.splash.SplashActivity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.xchat_core.auth.IAuthCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.backend.Backend;

/** Drives the app the way a user does, from the launcher, against the backend stand-in on this machine. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the backend stand-in and points the app at it; call from a test class's @BeforeClass. */
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
        System.setProperty("tmxq.ws", Backend.wsUrl());
        System.setProperty("qiniu.upload", Backend.baseUrl() + "/upload");
    }

    /** Runs the main looper for about that many seconds; answers come from the network threads, so real time passes too. */
    public static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts the launcher activity and returns the intent of the activity it goes on to. */
    public static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        // A new app process: the tap guard's last tap is none (its static time stays between tests, the fake clock restarts).
        ReflectionHelpers.setStaticField(DoubleClickUtils.class, "lastClickTime", 0L);
        // A device has an ANDROID_ID; the request parameters carry the device id made from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(3);
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    /** Signs an account with that phone in through the auth core (the cores outlive one test: a last account signs out). */
    public static long signIn(String phone) {
        long uid = Backend.signUp(phone, "secret42");
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        if (auth.isLogin()) {
            auth.logout();
        }
        auth.loginByPhonePassword(6, phone, "secret42", "");
        // up to half a minute: on a loaded machine the sign-in may queue behind a last test's requests
        for (int i = 0; i < 150 && !auth.isLogin(); i++) {
            idle(1);
        }
        assertTrue(auth.isLogin());
        assertEquals(uid, auth.getCurrentUid());
        return uid;
    }

    /** From the launcher, signed in with a fresh account of that phone: the main screen. */
    public static MainActivity signedInMain(String phone) {
        Intent next = launch();
        signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(3);
        return main;
    }

    /** The texts shown in a view tree. */
    public static List<String> texts(View view) {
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

    /** The texts shown on an activity's screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the view on the activity's screen that shows that text (a title bar action, a list row, a dialog button). */
    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view in that view tree that shows that text. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text + " not in " + texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown view in that view tree whose text is that, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with that text, scrolling the lists on screen row by row (rooms of other tests come first). */
    public static View findScrolling(View root, String text) {
        View found = findText(root, text);
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(root, lists);
        for (RecyclerView list : lists) {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; found == null && i < count; i++) {
                list.scrollToPosition(i);
                idle(1);
                found = findText(root, text);
            }
        }
        return found;
    }

    private static void collectLists(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView && view.isShown()) {
            lists.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** Taps the home list's row showing that room title (its first clickable ancestor) and opens the room screen it starts. */
    public static RoomFrameActivity enterFromHome(MainActivity main, String title) {
        View view = findScrolling(main.getWindow().getDecorView(), title);
        // the list may still be loading on a loaded machine
        for (int i = 0; view == null && i < 30; i++) {
            idle(1);
            view = findScrolling(main.getWindow().getDecorView(), title);
        }
        assertNotNull(texts(main).toString(), view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RoomFrameActivity.class.getName(), intent.getComponent().getClassName());
        RoomFrameActivity room = Robolectric.buildActivity(RoomFrameActivity.class, intent).setup().get();
        idle(3);
        return room;
    }

    /**
     * The screen asked the gallery for a picture (its local album picked): the gallery hands one back and the crop screen
     * writes it where the screen asked. Answers the gallery's intent.
     */
    public static Intent pickFromGallery(Activity screen) throws Exception {
        Intent gallery = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(screen.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        Shadows.shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        return gallery;
    }

    /** Another account acts from its own app: signs in by phone and posts form to path (plain calls to the stand-in). */
    public static JsonElement asOther(String phone, String path, String form) throws Exception {
        JsonObject token = post("/oauth/token", "phone=" + phone + "&password=secret42").getAsJsonObject();
        JsonObject ticket = post("/oauth/ticket", "access_token=" + token.get("access_token").getAsString())
                .getAsJsonObject().getAsJsonArray("tickets").get(0).getAsJsonObject();
        return post(path, "uid=" + ticket.get("uid").getAsLong() + "&ticket=" + ticket.get("ticket").getAsString() + "&" + form);
    }

    /** Posts form to the stand-in at path and returns the data of its (successful) answer. */
    public static JsonElement post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer.get("data");
        }
    }
}
