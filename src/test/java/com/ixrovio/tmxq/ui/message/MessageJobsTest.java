package com.ixrovio.tmxq.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.message.black.BlackListActivity;
import com.ixrovio.tmxq.ui.message.black.IMBlackListFragment;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import server.backend.Backend;

/** The messaging jobs run from the app's start, signed in against the backend stand-in and the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** From the launcher, signed in with a fresh account, its IM account connected: the main screen. */
    private static MainActivity signedIn(String phone) {
        MainActivity main = signedInMain(phone);
        for (int i = 0; i < 20 && ImHub.get().app().account() == null; i++) {
            idle(1);
        }
        assertNotNull(ImHub.get().app().account());
        return main;
    }

    @Test
    public void aChatMessageReachesTheOtherAccountsConversations() {
        MainActivity main = signedIn("5550201");
        String me = ImHub.get().app().account();
        long friendUid = Backend.signUp("5550202", "secret42");
        String friend = String.valueOf(friendUid);
        ImHub.Client other = ImHub.get().connect(friend);
        other.send(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hello there"));
        idle(1);

        // The message tab lists the conversation with the friend.
        main.findViewById(R.id.tab_message).performClick();
        idle(1);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertTrue(tab instanceof MsgFragment);
        RecentContactsFragment recent = (RecentContactsFragment) tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = recent.getView().findViewById(com.netease.nim.uikit.R.id.nim_recent_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("hello there",
                ((TextView) row.itemView.findViewById(com.netease.nim.uikit.R.id.nim_recent_content)).getText().toString());

        // A tap opens the chat; the reply typed there reaches the friend's side.
        row.itemView.performClick();
        Intent chat = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        P2PMessageActivity screen = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();
        idle(1);
        EditText input = screen.findViewById(com.netease.nim.uikit.R.id.nim_editTextMessage);
        input.setText("hi, back");
        screen.findViewById(com.netease.nim.uikit.R.id.nim_buttonSendMessage).performClick();
        idle(1);

        List<IMMessage> received = other.history(me);
        assertEquals("hi, back", received.get(received.size() - 1).getContent());
        assertEquals("", input.getText().toString());
        ImHub.get().disconnect(other);
    }

    @Test
    public void aBlockedAccountIsListedAndItsMessagesDoNotArrive() {
        signedIn("5550211");
        String me = ImHub.get().app().account();
        String pest = String.valueOf(Backend.signUp("5550212", "secret42"));
        ImHub.get().putUser(pest, "Pest", "");
        CoreNotifier.getCore(IIMFriendCore.class).addToBlackList(pest);
        idle(1);

        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        idle(1);
        IMBlackListFragment chats = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof IMBlackListFragment) {
                chats = (IMBlackListFragment) f;
            }
        }
        assertNotNull(chats);
        RecyclerView list = chats.getView().findViewById(R.id.rv_base_list);
        assertEquals(1, list.getAdapter().getItemCount());

        ImHub.Client other = ImHub.get().connect(pest);
        other.send(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "let me in"));
        idle(1);
        assertTrue(ImHub.get().app().history(pest).isEmpty());
        ImHub.get().disconnect(other);
    }
}
