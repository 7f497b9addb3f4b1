package com.ixrovio.tmxq.ui.user;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.tapText;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.login.ModifyInfoActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoModifyActivity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.backend.Backend;

/** The profile jobs from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    static long erbanNo(long uid) {
        return JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("erbanNo").getAsLong();
    }

    /** The activity the screen went on to, of that class, started and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(3);
        return activity;
    }

    /** My own profile, opened from my card on the Me tab. */
    static UserInfoActivity myProfile(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        idle(3);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab3");
        me.getView().findViewById(R.id.rlUserInfo).performClick();
        return next(main, UserInfoActivity.class);
    }

    @Test
    public void anotherUsersProfileShowsTheirId() {
        long other = Backend.signUp("5550301", "secret42");
        MainActivity main = signedInMain("5550302");
        UserInfoActivity.start(main, other);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        assertTrue(texts(profile).toString(), texts(profile).toString().contains(String.valueOf(erbanNo(other))));
    }

    /** What the server answers another client asking whether uid follows likedUid. */
    static boolean follows(long uid, long likedUid) throws Exception {
        URL url = new URL(Backend.baseUrl() + "/fans/islike?uid=" + uid + "&isLikeUid=" + likedUid);
        try (InputStream in = url.openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(answer).getAsJsonObject().get("data").getAsBoolean();
        }
    }

    @Test
    public void followFromAnotherUsersProfile() throws Exception {
        long other = Backend.signUp("5550306", "secret42");
        MainActivity main = signedInMain("5550307");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        UserInfoActivity.start(main, other);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        assertFalse(follows(uid, other));
        profile.findViewById(R.id.ll_go_attention).performClick();
        idle(3);
        assertEquals(profile.getString(R.string.fan_success), ShadowToast.getTextOfLatestToast());
        assertTrue(follows(uid, other));
    }

    @Test
    public void myNicknameIsSavedFromTheEditScreen() {
        MainActivity main = signedInMain("5550303");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.tv_edit).performClick();
        UserInfoModifyActivity modify = next(profile, UserInfoModifyActivity.class);
        modify.findViewById(R.id.layout_nick).performClick();
        Intent forNick = Shadows.shadowOf(modify).peekNextStartedActivityForResult().intent;
        ModifyInfoActivity nick = next(modify, ModifyInfoActivity.class);
        // an empty nick is refused and the screen stays
        ((EditText) nick.findViewById(R.id.et_content_nick)).setText("  ");
        tapText(nick, nick.getString(R.string.save));
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.et_content_nick)).setText("Moonlight");
        tapText(nick, nick.getString(R.string.save));
        assertTrue(nick.isFinishing());
        Shadows.shadowOf(modify).receiveResult(forNick, Shadows.shadowOf(nick).getResultCode(), Shadows.shadowOf(nick).getResultIntent());
        tapText(modify, modify.getString(R.string.save));
        idle(1);
        // a profile without a country gets the picker's country: the screen asks to confirm the change
        for (Fragment f : modify.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                tapText(f.getView(), modify.getString(R.string.ok));
            }
        }
        idle(3);
        assertEquals("Moonlight", JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("nick").getAsString());
    }

    @Test
    public void giftWallShowsTheGiftsIReceived() {
        Backend.putGift("{\"giftId\":9,\"giftName\":\"Tulip\",\"goldPrice\":5}");
        long friend = Backend.signUp("5550304", "secret42");
        Backend.addGold(friend, 100);
        MainActivity main = signedInMain("5550305");
        Backend.sendGift(friend, CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 9, 3);
        UserInfoActivity profile = myProfile(main);
        View gifts = profile.findViewById(R.id.rvGiftList);
        assertTrue(texts(gifts).toString(), texts(gifts).contains("Tulip"));
        assertTrue(texts(gifts).toString(), texts(gifts).contains("x3"));
    }
}
