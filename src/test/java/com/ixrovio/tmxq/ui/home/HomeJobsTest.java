package com.ixrovio.tmxq.ui.home;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.search.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.backend.Backend;

/** The home area's jobs, from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    @Test
    public void homeTabShowsTheOpenRoomsOfTheBackend() {
        long owner = Backend.signUp("5550201", "secret42");
        Backend.openRoom(owner, "Sunset Lounge");
        MainActivity main = signedInMain("5550200");
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertTrue(texts(main).toString(), texts(main).contains("Sunset Lounge"));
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
        assertTrue(texts(search).toString(), texts(search).contains("Karaoke Nights"));
    }
}
