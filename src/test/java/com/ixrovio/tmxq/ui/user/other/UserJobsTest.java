package com.ixrovio.tmxq.ui.user.other;

import static com.ixrovio.tmxq.ui.me.MeJobsTest.erbanNo;
import static com.ixrovio.tmxq.ui.me.MeJobsTest.idle;
import static com.ixrovio.tmxq.ui.me.MeJobsTest.signedIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.me.MeJobsTest;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.backend.Backend;

/** The profile jobs from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
    }

    @Test
    public void anotherUsersProfileOpens() {
        long other = Backend.signUp("5550301", "secret77");
        MainActivity main = signedIn("5550302");
        UserInfoActivity.start(main, other);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        idle(3);
        TextView id = profile.findViewById(R.id.tv_erban_no);
        assertEquals(String.valueOf(erbanNo(other)), id.getText().toString());
    }

    @Test
    public void editingMyNicknameSavesThroughTheBackend() {
        MainActivity main = signedIn("5550303");
        // my page loads my profile first, as on the way to the edit screen
        MeJobsTest.meTab(main);
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        com.ixrovio.tmxq.utils.PageNavigator.openUserInfoModify(main, uid);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        UserInfoModifyActivity modify = Robolectric.buildActivity(UserInfoModifyActivity.class, intent).setup().get();
        idle(2);
        modify.findViewById(R.id.layout_nick).performClick();
        Intent nickPage = Shadows.shadowOf(modify).getNextStartedActivity();
        // the nickname page answers with what was typed
        Shadows.shadowOf(modify).receiveResult(nickPage, Activity.RESULT_OK, new Intent().putExtra("contentNick", "Maple"));
        // the title bar's save action
        for (View v : modify.findViewById(R.id.title_bar).getTouchables()) {
            if (v instanceof TextView && modify.getString(R.string.save).contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        idle(3);
        assertEquals("Maple", JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("nick").getAsString());
    }
}
