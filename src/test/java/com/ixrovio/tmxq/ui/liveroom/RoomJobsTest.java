package com.ixrovio.tmxq.ui.liveroom;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.backend.Backend;

/** The audio room jobs, from the app's start, signed in against the backend stand-in and its room socket. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** The shown view whose text is that, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the home list's row showing that title (its first clickable ancestor) and opens the room screen it starts. */
    private static RoomFrameActivity enterFromHome(MainActivity main, String title) {
        View view = find(main.getWindow().getDecorView(), title);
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

    @Test
    public void enterARoomFromTheHomeList() {
        long owner = Backend.signUp("5550301", "secret42");
        Backend.openRoom(owner, 5, "Evening talk");
        MainActivity main = signedInMain("5550302");
        RoomFrameActivity room = enterFromHome(main, "Evening talk");
        RoomInfo info = RoomDataManager.get().getCurrentRoomInfo();
        assertNotNull(info);
        assertEquals("Evening talk", info.getTitle());
        assertTrue(texts(room).toString(), texts(room).contains("Evening talk"));
    }
}
