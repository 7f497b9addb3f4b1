package com.ixrovio.tmxq.ui.liveroom;

import static com.ixrovio.tmxq.AppDriver.enterFromHome;
import static com.ixrovio.tmxq.AppDriver.findText;
import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import roommsg.RoomMsgItem;
import server.backend.Backend;

/** The audio room jobs, from the app's start, signed in against the backend stand-in and its room socket. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
        // the operators' gift, on offer before any client asks for the list
        Backend.putGift("{\"giftId\":1,\"giftName\":\"Rose\",\"goldPrice\":10,\"giftType\":2}");
    }

    /** The room managers outlive a test: the room a test entered is left as the app leaves it. */
    @After
    public void leaveTheRoom() {
        BaseRoomServiceScheduler.exitRoom(null);
        idle(1);
    }

    /** Runs the app until the view shows that text (the requests of a busy room take their turns), for up to 10 s. */
    private static void waitFor(View view, String text) {
        for (int i = 0; i < 10 && !texts(view).contains(text); i++) {
            idle(1);
        }
    }

    /** The texts of the messages on the room's public screen (its list lays out only the rows in view). */
    private static List<String> publicScreen(View page) {
        List<String> out = new ArrayList<>();
        for (RoomMsgItem item : ((MessageView) page.findViewById(R.id.mv_multi_room_msg_list)).getAdapter().getData()) {
            out.add(((IMRoomMessage) item).getContent());
        }
        return out;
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

    @Test
    public void sendAPublicMessageInTheRoom() {
        long owner = Backend.signUp("5550311", "secret42");
        Backend.openRoom(owner, 5, "Chat corner");
        MainActivity main = signedInMain("5550312");
        RoomFrameActivity room = enterFromHome(main, "Chat corner");
        View page = room.roomDetailFragment.requireView();
        ((EditText) page.findViewById(R.id.etInput)).setText("Hello everyone");
        page.findViewById(R.id.btnInput).performClick();
        idle(3);
        assertTrue(publicScreen(page).toString(), publicScreen(page).contains("Hello everyone"));
    }
    @Test
    public void takeAMicSeat() {
        long owner = Backend.signUp("5550321", "secret42");
        Backend.openRoom(owner, 5, "Open mic");
        MainActivity main = signedInMain("5550322");
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        RoomFrameActivity room = enterFromHome(main, "Open mic");
        RecyclerView seats = room.roomDetailFragment.requireView().findViewById(R.id.rv_room_normal_micro);
        seats.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_room_micro_container).performClick();
        idle(3);
        IMRoomQueueInfo seat = RoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(me));
        assertNotNull(seat);
        assertEquals(2, seat.mRoomMicInfo.getPosition());
    }

    @Test
    public void leaveTheRoomFromItsMenu() {
        long owner = Backend.signUp("5550331", "secret42");
        Backend.openRoom(owner, 5, "Short visit");
        MainActivity main = signedInMain("5550332");
        RoomFrameActivity room = enterFromHome(main, "Short visit");
        room.roomDetailFragment.requireView().findViewById(R.id.iv_room_more_function).performClick();
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_exit).performClick();
        idle(2);
        assertTrue(room.isFinishing());
        assertEquals(null, RoomDataManager.get().getCurrentRoomInfo());
    }
    @Test
    public void sendAGiftToTheRoomOwner() {
        long owner = Backend.signUp("5550341", "secret42");
        Backend.openRoom(owner, 5, "Gift lounge");
        MainActivity main = signedInMain("5550342");
        Backend.addGold(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 100);
        RoomFrameActivity room = enterFromHome(main, "Gift lounge");
        // A fresh install has no gift list cached: the panel's first opening fetches it; the user opens it again
        // until the gifts show.
        View giftButton = room.roomDetailFragment.requireView().findViewById(R.id.icon_room_send_gift);
        View panel = null;
        for (int attempt = 0; attempt < 5 && (panel == null || !texts(panel).contains("Rose")); attempt++) {
            if (panel != null) {
                ((DialogFragment) room.roomDetailFragment.getChildFragmentManager().findFragmentByTag("giftDialog")).dismiss();
                idle(2);
            }
            giftButton.performClick();
            idle(2);
            panel = ((DialogFragment) room.roomDetailFragment.getChildFragmentManager().findFragmentByTag("giftDialog"))
                    .requireDialog().getWindow().getDecorView();
            waitFor(panel, "Rose");
        }
        waitFor(panel, "100 >");
        assertTrue(texts(panel).toString(), texts(panel).contains("100 >"));
        View rose = findText(panel, "Rose");
        while (!rose.isClickable()) {
            rose = (View) rose.getParent();
        }
        rose.performClick();
        idle(1);
        panel.findViewById(R.id.bltv_send_gift).performClick();
        waitFor(panel, "90 >");
        // the server took the gift's price from the wallet the panel shows
        assertTrue(texts(panel).toString(), texts(panel).contains("90 >"));
    }
}
