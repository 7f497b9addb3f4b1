/*
 * Drives the app's messaging screens end to end under Robolectric. Each test signs up accounts on
 * the shared backend, signs one of them in from the launcher through AppDriver, and makes the
 * other accounts act through the backend or through an ImHub client. It then taps through real
 * activities and checks what they show and what the backend or the other client received.
 * Robolectric does not launch activities: a tap only records an intent, which the test pops from
 * the launching activity's shadow and builds itself with Robolectric.buildActivity. List rows
 * exist only after laidOut measures the list, and asynchronous work is waited for with idle or
 * idleUntil loops that are followed by the real assertion.
 */
package com.ixrovio.tmxq.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static com.ixrovio.tmxq.AppDriver.findText;
import static com.ixrovio.tmxq.AppDriver.asOther;
import static com.ixrovio.tmxq.AppDriver.enterFromHome;
import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.post;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.tapText;
import static com.ixrovio.tmxq.AppDriver.texts;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.RelationGiftDialog;
import com.ixrovio.tmxq.ui.message.attention.AttentionListActivity;
import com.ixrovio.tmxq.ui.message.fans.FansListActivity;
import com.ixrovio.tmxq.ui.message.fans.NewFansActivity;
import com.ixrovio.tmxq.ui.message.friend.FriendListActivity;
import com.ixrovio.tmxq.ui.message.like.LikeMeListActivity;
import com.ixrovio.tmxq.ui.nim.game.InvitationActivity;
import com.ixrovio.tmxq.ui.nim.game.InvitationFriendsActivity;
import com.ixrovio.tmxq.ui.nim.sysmsg.SysMsgActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.ixrovio.tmxq.ui.message.black.BlackListActivity;
import com.ixrovio.tmxq.ui.message.black.IMBlackListFragment;
import com.ixrovio.tmxq.ui.message.black.RoomBlackListFragment;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.im.custom.bean.CallStateAttachment;
import com.pelridor.xchat_core.im.custom.bean.ChanceMeetingMsgAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.NoticeAttachment;
import com.pelridor.xchat_core.im.custom.bean.ShareEventAttachment;
import com.pelridor.xchat_core.im.custom.bean.ShareFansAttachment;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.user.VersionsCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.backend.Backend;

/** The messaging jobs run from the app's start, signed in against the backend stand-in and the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Runs once for the whole class, so every test shares one backend; that is why each test signs
     * up its own phone numbers and no two tests reuse a number.
     */
    @BeforeClass
    public static void backend() {
        // Backend state written here and by earlier tests persists, so tests that change
        // server-wide settings (the chat level) put them back in a finally block.
        AppDriver.backend();
    }

    /** From the launcher, signed in with a fresh account, its IM account connected: the main screen. */
    private static MainActivity signedIn(String phone) {
        // Signs in through the launcher, as a user would, before the IM connection is checked.
        MainActivity main = signedInMain(phone);
        // The IM login finishes asynchronously after the main screen appears, so this polls for up
        // to 20 one-step idles until the IM side reports a connected account.
        for (int i = 0; i < 20 && ImHub.get().app().account() == null; i++) {
            idle(1);
        }
        // Checked after the loop, so a connection that never comes fails here rather than later as
        // a confusing empty history.
        assertNotNull(ImHub.get().app().account());
        return main;
    }

    /** The uid of the signed-in account. */
    private static long myUid() {
        // Read from the auth core, so it is the uid the app itself believes is signed in; backend
        // calls that name the user take it from here.
        return CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
    }

    /** Another account with that phone, named nick in its profile. */
    private static long account(String phone, String nick) throws Exception {
        // All accounts in this class share this password; signUp returns the new account's uid,
        // which callers use as its IM account id in string form.
        long uid = Backend.signUp(phone, "secret42");
        // The nick is URL-encoded because it goes into a form body; "Fan Lee", for example, is
        // sent as nick=Fan+Lee.
        asOther(phone, "/user/update", "nick=" + URLEncoder.encode(nick, "UTF-8"));
        return uid;
    }

    /** Runs the main looper until the condition holds, for at most about that many seconds. */
    private static void idleUntil(int seconds, BooleanSupplier done) {
        // The condition is checked before each idle, so an already true condition costs no time.
        // Nothing is asserted here: on timeout the method simply returns, and the caller's next
        // assertion reports the failure.
        for (int i = 0; i < seconds && !done.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /** Lays a list out on a phone-sized screen so that its rows are bound. */
    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView that was never measured and laid out has no child views, so
        // findViewHolderForAdapterPosition would return null; fixing the size at 1080 by 1920
        // gives the rows somewhere to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout binds the visible rows; callers call this again after data changes so the rows
        // they read reflect the new state.
        list.layout(0, 0, 1080, 1920);
        // Returns the same list so the call can wrap a findViewById and be chained.
        return list;
    }

    /** The message tab's one conversation, its row laid out. */
    private static View onlyConversation(MainActivity main) {
        // Selecting the message tab makes the main screen show the fragment tagged "tab2"; the
        // idle lets that fragment transaction and its first load run.
        main.findViewById(R.id.tab_message).performClick();
        idle(1);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertTrue(tab instanceof MsgFragment);
        // The recent-contacts list is the message fragment's first child fragment; it belongs to
        // the IM UI kit, hence that kit's resource ids below.
        RecentContactsFragment recent = (RecentContactsFragment) tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = laidOut(recent.getView().findViewById(com.netease.nim.uikit.R.id.nim_recent_list));
        // Requiring exactly one row means a caller must have exactly one conversation, so tests
        // that use this helper involve a single partner.
        assertEquals(1, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps a conversation's row and returns the chat it opens. */
    private static P2PMessageActivity openedChat(MainActivity main, View row) {
        // The click only records the start request; it does not create the chat.
        row.performClick();
        // getNextStartedActivity pops the recorded intent, so a second call would see the next
        // start, not this one.
        Intent chat = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // setup() runs the create, start and resume steps with the intent the row built, so the
        // chat opens with the same extras the app passed.
        P2PMessageActivity screen = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();
        idle(1);
        return screen;
    }

    /** F3 and F1: a friend's message is listed on the message tab by the friend's name; a tap opens the chat, and the reply reaches the friend. */
    @Test
    public void aChatMessageReachesTheOtherAccountsConversations() throws Exception {
        // Each test signs in with its own phone number, so the message tab starts without
        // conversations from other tests.
        MainActivity main = signedIn("5550201");
        // The app's IM account id, which is the address a partner sends to.
        String me = ImHub.get().app().account();
        long friendUid = account("5550202", "Mira");
        String friend = String.valueOf(friendUid);
        // Connects a second IM client as the friend, so messages can be sent from and read by the
        // other side without a second app.
        ImHub.Client other = ImHub.get().connect(friend);
        // A plain peer-to-peer text addressed to the signed-in user; the idle below lets the app
        // receive it and refresh its recent list.
        other.send(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hello there"));
        idle(1);

        // The message tab lists the conversation with the friend; a tap opens the chat.
        View row = onlyConversation(main);
        // The row shows the last message's text and, because the friend set a nick in its profile,
        // that nick rather than the raw id.
        assertEquals("hello there",
                ((TextView) row.findViewById(com.netease.nim.uikit.R.id.nim_recent_content)).getText().toString());
        assertEquals("Mira", ((TextView) row.findViewById(com.netease.nim.uikit.R.id.nim_recent_nickname)).getText().toString());
        P2PMessageActivity screen = openedChat(main, row);

        // The reply typed there reaches the friend's side.
        EditText input = screen.findViewById(com.netease.nim.uikit.R.id.nim_editTextMessage);
        input.setText("hi, back");
        screen.findViewById(com.netease.nim.uikit.R.id.nim_buttonSendMessage).performClick();
        idle(1);

        // The friend's client keeps its history with the signed-in user; the newest entry is last,
        // so the reply is read from the end.
        List<IMMessage> received = other.history(me);
        assertEquals("hi, back", received.get(received.size() - 1).getContent());
        // A sent message also clears the input; a leftover text would show the send path did not
        // finish.
        assertEquals("", input.getText().toString());
        // Disconnected so the friend's client does not keep receiving in later tests.
        ImHub.get().disconnect(other);
    }

    /** F5: a blocked account is on the block list's chat tab, and its messages do not arrive. */
    @Test
    public void aBlockedAccountIsListedAndItsMessagesDoNotArrive() {
        signedIn("5550211");
        String me = ImHub.get().app().account();
        // This account never gets a nick through the backend; putUser gives it the IM-side display
        // name "Pest" instead.
        String pest = String.valueOf(Backend.signUp("5550212", "secret42"));
        ImHub.get().putUser(pest, "Pest", "");
        // Blocks through the same friend core the app uses, before the block list screen opens, so
        // its first load already includes the account.
        CoreNotifier.getCore(IIMFriendCore.class).addToBlackList(pest);
        idle(1);

        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        idle(1);
        IMBlackListFragment chats = null;
        // The screen holds the chat tab and the room tab as separate fragments; the chat tab is
        // found by type, not by position.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof IMBlackListFragment) {
                chats = (IMBlackListFragment) f;
            }
        }
        assertNotNull(chats);
        RecyclerView list = chats.getView().findViewById(R.id.rv_base_list);
        // Exactly one entry: the account just blocked, since this user has blocked no one else.
        assertEquals(1, list.getAdapter().getItemCount());

        ImHub.Client other = ImHub.get().connect(pest);
        other.send(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "let me in"));
        idle(1);
        // The app keeps no history with the blocked account, so the message was dropped on arrival
        // rather than merely hidden in a list.
        assertTrue(ImHub.get().app().history(pest).isEmpty());
        ImHub.get().disconnect(other);
    }

    /** F2: the chat's relation button sends a best-friend gift; the server files it as an apply to the friend. */
    @Test
    public void aBestFriendGiftSentInChatIsAnApplyToTheFriend() throws Exception {
        // Registers a gift priced at 10 gold that the relation sheet is expected to offer; the
        // test later finds it by its name.
        Backend.putGift("{\"giftId\":81,\"giftName\":\"Friendship Knot\",\"goldPrice\":10,\"giftType\":8}");
        MainActivity main = signedIn("5550221");
        // 100 gold covers the 10-gold price, so the send goes through without a charge prompt.
        Backend.addGold(myUid(), 100);
        long pal = Backend.signUp("5550222", "secret42");
        ImHub.Client other = ImHub.get().connect(String.valueOf(pal));
        // Builds the chat intent the way the app does; the next line picks it up from the main
        // screen's shadow.
        NimUIKit.startP2PSession(main, String.valueOf(pal));
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        idle(2);

        // The relation button opens the sheet as a dialog fragment tagged "DialogRelationGift".
        chat.findViewById(R.id.tv_relation).performClick();
        idle(1);
        RelationGiftDialog dialog = (RelationGiftDialog) chat.getSupportFragmentManager().findFragmentByTag("DialogRelationGift");
        assertNotNull(dialog);
        // The first child fragment of the sheet is its friends tab, the one whose send button the
        // later test reads as "become friends".
        Fragment friendTab = dialog.getChildFragmentManager().getFragments().get(0);
        RecyclerView gifts = friendTab.getView().findViewById(R.id.rv_gift);
        // The gift list is fetched asynchronously; waiting for at least one item avoids laying out
        // an empty list.
        idleUntil(10, () -> gifts.getAdapter().getItemCount() > 0);
        laidOut(gifts);
        View knot = null;
        // Every bound row is checked by the name shown; if two rows carried the name, the last one
        // would be used.
        for (int i = 0; i < gifts.getAdapter().getItemCount(); i++) {
            View item = gifts.findViewHolderForAdapterPosition(i).itemView;
            if ("Friendship Knot".equals(((TextView) item.findViewById(R.id.tv_gift_name)).getText().toString())) {
                knot = item;
            }
        }
        assertNotNull(knot);
        // Tapping the item selects it; the send button below then sends the selected gift.
        knot.findViewById(R.id.rl_giftItem).performClick();
        friendTab.getView().findViewById(R.id.tv_send).performClick();
        String me = String.valueOf(myUid());
        // The gift counts as sent once it reaches the friend's client as a message.
        idleUntil(10, () -> !other.history(me).isEmpty());

        // The friend gets the gift in the chat, and the server has it as the friend's best-friend apply.
        List<IMMessage> received = other.history(me);
        assertEquals(1, received.size());
        // A gift arrives as a custom message whose attachment is a GiftAttachment, not as text.
        assertTrue(received.get(0).getAttachment() instanceof GiftAttachment);
        // Asked as the friend, the server lists that friend's incoming best-friend applies; one
        // entry from the signed-in uid shows the gift was filed as an apply.
        JsonArray applies = asOther("5550222", "/bestfriend/bestFriendApplyList", "pageNum=1&pageSize=10").getAsJsonArray();
        assertEquals(1, applies.size());
        assertEquals(myUid(), applies.get(0).getAsJsonObject().get("uid").getAsLong());
        ImHub.get().disconnect(other);
    }

    /** F2: the relation gift sheet open in a chat comes back, on its friends tab, when the system recreates the chat. */
    @Test
    public void theRelationGiftSheetSurvivesTheChatBeingRecreated() {
        MainActivity main = signedIn("5550963");
        long pal = Backend.signUp("5550964", "secret42");
        NimUIKit.startP2PSession(main, String.valueOf(pal));
        // The controller is kept so the activity can be recreated later; get() then returns the
        // new instance, not the first one.
        ActivityController<P2PMessageActivity> controller = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        idle(2);
        // Opens the relation sheet before the recreation, so the fragment manager has it to
        // restore.
        controller.get().findViewById(R.id.tv_relation).performClick();
        idle(1);

        // Destroys and rebuilds the activity with its saved state, as the system does on a
        // configuration change; the sheet survives only if the fragment manager can restore it.
        controller.recreate();
        idle(2);
        RelationGiftDialog dialog = (RelationGiftDialog) controller.get().getSupportFragmentManager().findFragmentByTag("DialogRelationGift");
        assertNotNull(dialog);
        Fragment friendTab = dialog.getChildFragmentManager().getFragments().get(0);
        // The send button's label on the restored sheet's first tab proves the friends tab was
        // rebuilt, not an empty sheet.
        assertEquals(main.getString(R.string.become_friends),
                ((TextView) friendTab.getView().findViewById(R.id.tv_send)).getText().toString());
    }

    /** F4: the Me tab's fans row lists who follows the user, its follows row whom the user follows. */
    @Test
    public void theMeTabsFansAndFollowsRowsListThem() throws Exception {
        MainActivity main = signedIn("5550231");
        long fan = account("5550232", "Fan Lee");
        long idol = account("5550233", "Idol Kim");
        // The fan follows the signed-in user from its own session; type=1 is passed as the
        // endpoint expects it.
        asOther("5550232", "/fans/like", "likedUid=" + myUid() + "&type=1");
        // The signed-in user follows the idol through the app's praise core, the same path the
        // app's follow button would use.
        CoreNotifier.getCore(IPraiseCore.class).praise(idol);
        main.findViewById(R.id.tab_me).performClick();
        idle(2);
        // The Me tab's fragment is tagged "tab3"; its view holds both the fans and the follows
        // rows.
        View me = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();

        me.findViewById(R.id.ll_fan).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FansListActivity.class.getName(), next.getComponent().getClassName());
        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class, next).setup().get();
        // Waits for the asynchronous fetch; the assertion message prints every text on the screen,
        // so a failure shows what was listed instead.
        idleUntil(10, () -> texts(fans).contains("Fan Lee"));
        assertTrue(texts(fans).toString(), texts(fans).contains("Fan Lee"));
        // The fans list must not include the account the user follows, so the two lists are not
        // merged.
        assertFalse(texts(fans).toString(), texts(fans).contains("Idol Kim"));

        me.findViewById(R.id.ll_attention).performClick();
        // A new intent was recorded by the follows row; the fans screen's intent was already
        // popped above.
        next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AttentionListActivity.class.getName(), next.getComponent().getClassName());
        AttentionListActivity follows = Robolectric.buildActivity(AttentionListActivity.class, next).setup().get();
        idleUntil(10, () -> texts(follows).contains("Idol Kim"));
        assertTrue(texts(follows).toString(), texts(follows).contains("Idol Kim"));
        assertFalse(texts(follows).toString(), texts(follows).contains("Fan Lee"));
    }

    /** F4: the contacts screen's first tab lists those the user follows who follow back. */
    @Test
    public void theContactsScreenListsMutualFollowsAsFriends() throws Exception {
        signedIn("5550241");
        long pal = account("5550242", "Pal Ode");
        long idol = account("5550243", "Idol Ray");
        // The pal follows the user and the user follows the pal back below, making the pal the
        // only mutual follow; the idol is followed one way only.
        asOther("5550242", "/fans/like", "likedUid=" + myUid() + "&type=1");
        CoreNotifier.getCore(IPraiseCore.class).praise(pal);
        CoreNotifier.getCore(IPraiseCore.class).praise(idol);
        idle(2);
        FriendListActivity contacts = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // The contacts screen's first fragment is the friends tab.
        Fragment friends = contacts.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = friends.getView().findViewById(R.id.rv_base_list);
        // The adapter's data list is read directly, since it fills before any row is laid out.
        idleUntil(10, () -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        laidOut(list);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(1, rows.size());
        // The single row is the pal's uid, so the one-way follow of the idol was left out.
        assertEquals(pal, ((AttentionInfo) rows.get(0)).getUid());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pal Ode", ((TextView) row.findViewById(R.id.tv_userName)).getText().toString());
    }

    /** F6: a best-friend apply shows in the system messages; accepting it marks the row accepted, deleting it removes it. */
    @Test
    public void aFriendApplyShowsInSystemMessagesIsAcceptedAndDeleted() throws Exception {
        // Registers a 5-gold gift of the same type as the relation gift above, which the pal will
        // send.
        Backend.putGift("{\"giftId\":82,\"giftName\":\"Friendship Ring\",\"goldPrice\":5,\"giftType\":8}");
        signedIn("5550251");
        long pal = account("5550252", "Pal Ash");
        // 50 gold is enough for the 5-gold gift.
        Backend.addGold(pal, 50);
        // The pal sends the gift through the server's gift endpoint, which files the best-friend
        // apply to the signed-in user without any app involvement.
        asOther("5550252", "/gift/sendV10", "giftId=82&targetUid=" + myUid() + "&giftNum=1&type=2");

        SysMsgActivity screen = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcvFriends);
        // The system messages screen loads its applies asynchronously; its friends list is the one
        // with id rcvFriends.
        idleUntil(10, () -> list.getAdapter().getItemCount() > 0);
        laidOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pal Ash", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        // Accepting runs through the server, so the button only hides after the response arrives.
        row.findViewById(R.id.tvAgree).performClick();
        // Each check reads the row at position 0 anew, because the accepted state may rebind the
        // row with new views.
        idleUntil(10, () -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAgree).getVisibility() == View.GONE);
        // Laid out again so the row read next is bound to the accepted state.
        laidOut(list);
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.tvAgree).getVisibility());
        assertEquals(screen.getString(R.string.accepted), ((TextView) row.findViewById(R.id.tvAgreed)).getText().toString());

        // A long press and its confirmation delete the message: it leaves the list once the server has deleted it.
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        row.performLongClick();
        idle(1);
        // The long press shows a confirmation dialog; its OK button starts the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The row leaves only once the server confirms the delete, so this waits for the list to
        // empty.
        idleUntil(10, rows::isEmpty);
        assertTrue(rows.isEmpty());
    }

    /** F7: the find tab's all-games link opens the games page; its invite row lists the IM friends; inviting one opens their chat. */
    @Test
    public void invitingAFriendToAGameOpensTheirChat() {
        MainActivity main = signedIn("5550261");
        String pal = String.valueOf(Backend.signUp("5550262", "secret42"));
        ImHub.get().putUser(pal, "Gamer Pal", "");
        // Makes the two accounts friends on the IM side, which is where the invite list reads its
        // entries.
        ImHub.get().makeFriends(ImHub.get().app().account(), pal);
        main.findViewById(R.id.tab_find).performClick();
        // The find tab loads its content asynchronously; three idles give the all-games link time
        // to appear.
        idle(3);
        main.findViewById(R.id.tvAllGame).performClick();
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(InvitationActivity.class.getName(), page.getComponent().getClassName());
        InvitationActivity games = Robolectric.buildActivity(InvitationActivity.class, page).setup().get();
        idle(1);
        games.findViewById(R.id.rlInvitation).performClick();
        Intent next = Shadows.shadowOf(games).getNextStartedActivity();
        assertEquals(InvitationFriendsActivity.class.getName(), next.getComponent().getClassName());
        InvitationFriendsActivity friends = Robolectric.buildActivity(InvitationFriendsActivity.class, next).setup().get();
        // The invite list is laid out at once, since the IM friend list is already there; its
        // first row is the only friend.
        RecyclerView list = laidOut(friends.findViewById(R.id.rcvFriends));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gamer Pal", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.findViewById(R.id.tvInvitation).performClick();
        Intent chat = Shadows.shadowOf(friends).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the invited friend: the "account" extra carries the friend's IM
        // id.
        assertEquals(pal, chat.getStringExtra("account"));
    }

    /** F1, a harmless mistake: an empty message is not sent: the chat says so and nothing reaches the friend. */
    @Test
    public void anEmptyMessageIsNotSent() {
        MainActivity main = signedIn("5550271");
        String pal = String.valueOf(Backend.signUp("5550272", "secret42"));
        ImHub.Client other = ImHub.get().connect(pal);
        NimUIKit.startP2PSession(main, pal);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        idle(1);
        ((EditText) chat.findViewById(com.netease.nim.uikit.R.id.nim_editTextMessage)).setText("   ");
        chat.findViewById(com.netease.nim.uikit.R.id.nim_buttonSendMessage).performClick();
        idle(1);
        // The refusal is shown as a toast with the IM UI kit's empty-message text.
        assertEquals(chat.getString(com.netease.nim.uikit.R.string.nim_uikit_empty_message), ShadowToast.getTextOfLatestToast());
        // Nothing reached the partner, so the refusal stopped the send itself, not just the
        // display.
        assertTrue(other.history(String.valueOf(myUid())).isEmpty());
        ImHub.get().disconnect(other);
    }

    /** F1: a voice message, a picture and a gift card from a friend each show in the chat in their own row. */
    @Test
    public void voicePictureAndGiftMessagesShowInTheChat() throws Exception {
        MainActivity main = signedIn("5550281");
        String me = ImHub.get().app().account();
        String pal = String.valueOf(Backend.signUp("5550282", "secret42"));
        ImHub.Client other = ImHub.get().connect(pal);
        // The files only need to exist: 64 zero bytes each, since the test checks the rows and not
        // playback or decoding.
        File voice = File.createTempFile("voice", ".aac");
        Files.write(voice.toPath(), new byte[64]);
        // A duration of 3200 milliseconds; the row below shows it as 3", dropping the fraction of
        // a second.
        other.send(MessageBuilder.createAudioMessage(me, SessionTypeEnum.P2P, voice, 3200));
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), new byte[64]);
        other.send(MessageBuilder.createImageMessage(me, SessionTypeEnum.P2P, picture));
        // A gift card built by hand: the receive info supplies the name and count the row shows.
        GiftAttachment gift = new GiftAttachment(3, 31);
        GiftReceiveInfo info = new GiftReceiveInfo();
        info.setGiftName("Tulip");
        info.setGiftUrl("http://127.0.0.1/tulip.png");
        // A count of 2, shown on the card as "X2".
        info.setGiftNum(2);
        gift.setGiftRecieveInfo(info);
        // Sent with empty content; the gift row reads its text from the attachment, not the
        // message content.
        other.send(MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, "", gift));
        idle(1);

        // The chat opens after all three messages arrived, so its first load lists them in the
        // order sent.
        NimUIKit.startP2PSession(main, pal);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        idle(2);
        RecyclerView list = laidOut(chat.findViewById(com.netease.nim.uikit.R.id.nim_messageListView));
        // One row per message: the voice, the picture and the gift, in that order.
        assertEquals(3, list.getAdapter().getItemCount());
        View voiceRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("3\"", ((TextView) voiceRow.findViewById(com.netease.nim.uikit.R.id.nim_message_item_audio_duration)).getText().toString());
        // The picture row is recognized by its thumbnail view being present.
        assertNotNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.netease.nim.uikit.R.id.nim_message_item_thumb));
        View giftRow = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Tulip", ((TextView) giftRow.findViewById(R.id.gift_name)).getText().toString());
        assertEquals("X2", ((TextView) giftRow.findViewById(R.id.gift_number)).getText().toString());
        ImHub.get().disconnect(other);
    }

    /**
     * F2: the chat opened to give a gift (as the fans ranking opens it) shows the gift sheet; without gold the send
     * asks to charge, with gold the gift reaches the friend.
     */
    @Test
    public void aGiftFromTheChatAsksToChargeWithoutGoldAndReachesTheFriendWithIt() {
        // A 10-gold gift, more than the user has at first, so the first send must ask to charge.
        Backend.putGift("{\"giftId\":85,\"giftName\":\"Daisy\",\"goldPrice\":10,\"giftType\":2}");
        MainActivity main = signedIn("5550291");
        String pal = String.valueOf(Backend.signUp("5550292", "secret42"));
        ImHub.Client other = ImHub.get().connect(pal);
        // The "ShowGift" flag makes the chat open its gift sheet on arrival, as the fans ranking
        // opens it.
        Bundle args = new Bundle();
        args.putBoolean("ShowGift", true);
        NimUIKit.startP2PSession(main, pal, args);
        // The controller is kept so later intents can be delivered to this same chat with
        // newIntent.
        ActivityController<P2PMessageActivity> controller = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        P2PMessageActivity chat = controller.get();
        idle(3);
        // A fresh install has no gift list cached: the sheet's first opening fetches it; the user opens it again.
        View panel = null;
        // At most 4 tries: each try reads the sheet tagged "giftDialog" and waits up to 5 steps
        // for the gift; a try that found no gift is followed by closing the sheet and asking for
        // the chat again.
        for (int attempt = 0; attempt < 4 && (panel == null || !texts(panel).contains("Daisy")); attempt++) {
            if (panel != null) {
                ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("giftDialog")).dismiss();
                idle(2);
                // Starting the session again from the chat records a new intent; delivering it
                // with newIntent reopens the sheet inside the same activity, not a new one.
                NimUIKit.startP2PSession(chat, pal, args);
                controller.newIntent(Shadows.shadowOf(chat).getNextStartedActivity());
                idle(2);
            }
            DialogFragment sheet = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("giftDialog");
            assertNotNull(sheet);
            // The sheet's content lives in its dialog's window, so texts are read from that
            // window's decor view.
            View shown = sheet.requireDialog().getWindow().getDecorView();
            idleUntil(5, () -> texts(shown).contains("Daisy"));
            panel = shown;
        }
        View daisy = findText(panel, "Daisy");
        assertNotNull(texts(panel).toString(), daisy);
        // each gift once: the package the sheet also asks for holds none
        assertEquals(texts(panel).toString(), 1, texts(panel).stream().filter("Daisy"::equals).count());
        // The name is a plain text view; its click handling sits on an enclosing view, so this
        // climbs to the first clickable ancestor.
        while (!daisy.isClickable()) {
            daisy = (View) daisy.getParent();
        }
        daisy.performClick();
        idle(1);
        panel.findViewById(R.id.bltv_send_gift).performClick();
        // Without enough gold the sheet shows a charge dialog tagged "charge" instead of sending.
        idleUntil(10, () -> chat.getSupportFragmentManager().findFragmentByTag("charge") != null);
        DialogFragment charge = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("charge");
        assertNotNull(charge);
        // The refused send reached no one.
        assertTrue(other.history(String.valueOf(myUid())).isEmpty());

        // Dismissing the charge prompt returns to the still open sheet, with Daisy still selected.
        charge.requireDialog().findViewById(R.id.btn_cancel).performClick();
        // 100 gold now covers the 10-gold price, so the same send button goes through this time.
        Backend.addGold(myUid(), 100);
        panel.findViewById(R.id.bltv_send_gift).performClick();
        String me = String.valueOf(myUid());
        idleUntil(10, () -> !other.history(me).isEmpty());
        List<IMMessage> received = other.history(me);
        // Exactly one gift message arrives: the earlier refused send left nothing behind.
        assertEquals(1, received.size());
        assertEquals("Daisy", ((GiftAttachment) received.get(0).getAttachment()).getGiftRecieveInfo().getGiftName());
        ImHub.get().disconnect(other);
    }

    /** F4: the new followers screen lists a new fan; following them back turns the row's follow into a visit. */
    @Test
    public void aNewFanIsListedAndFollowedBack() throws Exception {
        signedIn("5550311");
        long fan = account("5550312", "Fan Noa");
        // The fan follows the signed-in user; the new followers screen then lists that fan.
        asOther("5550312", "/fans/like", "likedUid=" + myUid() + "&type=1");
        NewFansActivity screen = Robolectric.buildActivity(NewFansActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        idleUntil(10, () -> texts(screen).contains("Fan Noa"));
        laidOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fan Noa", ((TextView) row.findViewById(R.id.tv_userName)).getText().toString());
        // Following back goes through the server; the row then swaps its follow button for a visit
        // button.
        row.findViewById(R.id.tv_follow).performClick();
        // Each check lays the list out again, so the row is rebound with the new follow state
        // before its buttons are read.
        idleUntil(10, () -> laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_visit).getVisibility() == View.VISIBLE);
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_visit).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_follow).getVisibility());
        // The row's data still belongs to the fan, so the swap did not replace the row with
        // another user.
        assertEquals(fan, ((AttentionInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getUid());
    }

    /** F4: the likes list, opened from the user's own profile, lists who liked the user's voice card. */
    @Test
    public void theOwnProfilesLikesListShowsWhoLikedTheUser() throws Exception {
        MainActivity main = signedIn("5550321");
        account("5550322", "Liker Mae");
        // The liker likes the user's profile from its own session; type=1 is passed as the
        // endpoint expects it.
        asOther("5550322", "/user/admire", "admireUid=" + myUid() + "&type=1");
        main.findViewById(R.id.tab_me).performClick();
        idle(2);
        // The Me tab's user info block opens the user's own profile.
        main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.rlUserInfo).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        idle(2);
        profile.findViewById(R.id.llAdmire).performClick();
        next = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(LikeMeListActivity.class.getName(), next.getComponent().getClassName());
        LikeMeListActivity likes = Robolectric.buildActivity(LikeMeListActivity.class, next).setup().get();
        idleUntil(10, () -> texts(likes).contains("Liker Mae"));
        assertTrue(texts(likes).toString(), texts(likes).contains("Liker Mae"));
        // The row carries a sentence built from the liker's nick, not the nick alone.
        assertTrue(texts(likes).toString(), texts(likes).contains("Liker Mae likes your voice card"));
        // The time is shown relative to now; checked by pattern, since the exact minute count
        // depends on when the test runs (right after the like, for example, "0 minutes ago").
        assertTrue(texts(likes).toString(), texts(likes).stream().anyMatch(t -> t.matches("\\d+ minutes ago")));
    }

    /** F1: the chat offers to follow someone the user does not follow; a tap follows them and the offer goes. */
    @Test
    public void theChatsFollowButtonFollowsTheFriend() throws Exception {
        MainActivity main = signedIn("5550341");
        String pal = String.valueOf(Backend.signUp("5550342", "secret42"));
        NimUIKit.startP2PSession(main, pal);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // The follow button starts hidden and appears once the chat has asked the server whether
        // the user follows the partner.
        View follow = chat.findViewById(R.id.bltvAttention);
        idleUntil(10, () -> follow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The button hides after the follow succeeds.
        idleUntil(10, () -> follow.getVisibility() == View.GONE);
        assertEquals(View.GONE, follow.getVisibility());
        // The server confirms the follow from the user's uid to the partner, so hiding the button
        // was not the only effect.
        assertTrue(post("/fans/islike", "uid=" + myUid() + "&isLikeUid=" + pal).getAsBoolean());
    }

    /**
     * F2: with a CP partner the chat shows the couple's intimacy; a tap on it opens the CP dialog with the level the
     * gifts since they paired reached and the intimacy still needed.
     */
    @Test
    public void theChatsCpIntimacyOpensTheCpDialog() throws Exception {
        // The first gift is sent before the two accounts pair, the second after it; only the
        // second counts toward the couple's intimacy.
        Backend.putGift("{\"giftId\":86,\"giftName\":\"Love Lock\",\"goldPrice\":10,\"giftType\":6}");
        Backend.putGift("{\"giftId\":87,\"giftName\":\"Tulip Bunch\",\"goldPrice\":150,\"giftType\":2}");
        // The user's account is created up front so its uid can be named in the backend calls
        // before the app signs in.
        long me = Backend.signUp("5550351", "secret42");
        long lover = account("5550352", "Lover Jo");
        // 200 gold covers both gifts, 10 plus 150.
        Backend.addGold(lover, 200);
        asOther("5550352", "/gift/sendV10", "giftId=86&targetUid=" + me + "&giftNum=1&type=2");
        // The signed-in user's side accepts the pairing through the server before the app starts.
        asOther("5550351", "/activity/html/cp/agree", "targetUid=" + lover);
        asOther("5550352", "/gift/sendV10", "giftId=87&targetUid=" + me + "&giftNum=1&type=2");
        // Signs in only after the pairing and both gifts, so the chat's first load sees them.
        MainActivity main = signedIn("5550351");
        NimUIKit.startP2PSession(main, String.valueOf(lover));
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        View intimacy = chat.findViewById(R.id.uiv_user_intimacy);
        idleUntil(10, () -> intimacy.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, intimacy.getVisibility());
        // 150 of gifts: level 1 (100 to 500), 50 of its 400.
        assertEquals(13, ((ProgressBar) intimacy.findViewById(R.id.pb_user_intimacy)).getProgress());

        // The intimacy view is driven with raw touch events, a down then an up at the same point,
        // so its own touch handling sees a tap.
        intimacy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        intimacy.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ImageView level = dialog.findViewById(R.id.iv_cp_level);
        // The dialog's level picture is checked by the drawable resource it was created from.
        assertEquals(R.drawable.icon_cp_intimacy_lv1, Shadows.shadowOf(level.getDrawable()).getCreatedFromResId());
        // The text shows what is still needed: 500 minus 150 is 350.
        assertEquals(chat.getString(R.string.cp_intimacy_progress, 350),
                ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
    }

    /** F3, unread counts: in a room, a friend's chat message lights the room's message button. */
    @Test
    public void aFriendsMessageLightsTheRoomsMessageButton() {
        long owner = Backend.signUp("5550361", "secret42");
        // The room is opened on the backend under the owner's uid, before the user signs in.
        Backend.openRoom(owner, 5, "Quiet den");
        MainActivity main = signedIn("5550362");
        String me = ImHub.get().app().account();
        // The room is entered from the home screen by its title.
        RoomFrameActivity room = enterFromHome(main, "Quiet den");
        try {
            // The message mark is on the room's detail fragment and starts hidden, since the user
            // has no unread chats.
            View mark = room.roomDetailFragment.requireView().findViewById(R.id.iv_room_msg_mark);
            assertEquals(View.GONE, mark.getVisibility());
            // The sender is a third account, neither the owner nor the user, and is not a friend
            // on the IM side.
            ImHub.Client other = ImHub.get().connect(String.valueOf(Backend.signUp("5550363", "secret42")));
            other.send(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "are you there?"));
            idleUntil(5, () -> mark.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, mark.getVisibility());
            ImHub.get().disconnect(other);
        } finally {
            // The room managers outlive a test: the room is left as the app leaves it and its screen closes.
            BaseRoomServiceScheduler.exitRoom(null);
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(room);
            instrumentation.callActivityOnStop(room);
            instrumentation.callActivityOnDestroy(room);
            idle(1);
        }
    }

    /** Opens the chat with that account the way the app does and returns its screen. */
    private static P2PMessageActivity openChat(MainActivity main, String account) {
        // Builds the chat intent the way the app does; the chat reads the partner from its
        // "account" extra.
        NimUIKit.startP2PSession(main, account);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // Two idles let the chat load its history and its partner's details.
        idle(2);
        return chat;
    }

    /** The row of the chat's message list at that place, laid out. */
    private static View row(P2PMessageActivity chat, int position) {
        // Lays the list out again on every call, so a row read after a change is bound to current
        // data.
        RecyclerView list = laidOut(chat.findViewById(com.netease.nim.uikit.R.id.nim_messageListView));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signed in with that phone: the chat with a fresh account (the other phone) that sent the user these cards. */
    private static P2PMessageActivity chatWithCards(String phone, String palPhone, MsgAttachment... cards) {
        // The user's own IM account is the address each card is sent to.
        MainActivity main = signedIn(phone);
        String me = ImHub.get().app().account();
        String pal = String.valueOf(Backend.signUp(palPhone, "secret42"));
        ImHub.Client other = ImHub.get().connect(pal);
        // Cards are sent in order, so the chat lists them in the same order.
        for (MsgAttachment card : cards) {
            other.send(MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, card));
        }
        // The sender disconnects before the chat opens; the cards stay stored for the user's side.
        ImHub.get().disconnect(other);
        // The chat is opened only after all cards arrived, so its first load lists them.
        return openChat(main, pal);
    }

    /**
     * F1 and F5, the chat's settings: the title bar's profile button and a message's avatar open the partner's
     * profile, whose menu blocks them; the chat opened again says they are blocked and its button unblocks them.
     */
    @Test
    public void theChatsProfileButtonLeadsToBlockingThePartner() throws Exception {
        MainActivity main = signedIn("5550371");
        String me = ImHub.get().app().account();
        long pal = account("5550372", "Pal Bo");
        ImHub.Client other = ImHub.get().connect(String.valueOf(pal));
        // One message from the partner, so the chat has a row with the partner's avatar on the
        // incoming side.
        other.send(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hi"));
        P2PMessageActivity chat = openChat(main, String.valueOf(pal));
        // The avatar on the left belongs to an incoming message, here the partner's.
        row(chat, 0).findViewById(com.netease.nim.uikit.R.id.nim_message_item_portrait_left).performClick();
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The profile intent carries the partner's uid as a long "userId" extra.
        assertEquals(pal, next.getLongExtra("userId", 0));

        chat.findViewById(R.id.imvMore).performClick();
        next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pal, next.getLongExtra("userId", 0));
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        idle(2);
        // The profile's more button shows a menu dialog whose block entry is found by its text.
        profile.findViewById(R.id.iv_more).performClick();
        idle(1);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.user_info_black));
        idle(1);
        // The block asks for confirmation; OK sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        IIMFriendCore friends = CoreNotifier.getCore(IIMFriendCore.class);
        // Blocking reaches the friend core asynchronously, so this waits for it to list the
        // partner.
        idleUntil(10, () -> friends.isUserInBlackList(String.valueOf(pal)));
        assertTrue(friends.isUserInBlackList(String.valueOf(pal)));

        // A newly built chat reads the block state on opening and shows the hint.
        P2PMessageActivity again = openChat(main, String.valueOf(pal));
        View hint = again.findViewById(R.id.cl_blacklist_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hint's unblock button lifts the block; the hint hides once that succeeds.
        again.findViewById(R.id.tv_remove_blacklist).performClick();
        idleUntil(10, () -> hint.getVisibility() == View.GONE);
        assertEquals(View.GONE, hint.getVisibility());
        assertFalse(friends.isUserInBlackList(String.valueOf(pal)));
        ImHub.get().disconnect(other);
    }

    /** Custom cards: an event shared to the user (as the share screen sends it) shows in the chat; a tap opens its room. */
    @Test
    public void aSharedEventsCardOpensItsRoom() {
        long host = Backend.signUp("5550381", "secret42");
        // The event's room is given as the host's uid, which is neither the sender nor the user,
        // so the room opened below comes from the card and not from the chat.
        ShareEventAttachment event = new ShareEventAttachment(54, 54);
        event.setTitle("Spring party");
        event.setDate("Starts 01/01 10:00-12:00");
        event.setRoomuid(String.valueOf(host));
        // The user's and the sender's phones are new, so the chat holds only this card.
        P2PMessageActivity chat = chatWithCards("5550382", "5550383", event);
        View card = row(chat, 0);
        assertEquals("Spring party", ((TextView) card.findViewById(R.id.desc)).getText().toString());
        assertEquals("Starts 01/01 10:00-12:00", ((TextView) card.findViewById(R.id.tv_time)).getText().toString());
        card.findViewById(R.id.llContainer).performClick();
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RoomFrameActivity.class.getName(), next.getComponent().getClassName());
        // The room screen is told which room to open by the "ROOM_UID" extra, here the host's uid.
        assertEquals(host, next.getLongExtra("ROOM_UID", 0));
    }

    /** Official messages: an official notice shows its title and text in the chat; a tap opens its page. */
    @Test
    public void anOfficialNoticeOpensItsPage() {
        NoticeAttachment notice = new NoticeAttachment(10, 10);
        notice.setTitle("New season");
        notice.setDesc("The spring season starts today");
        // The page address points at the backend, so the web screen's "url" extra can be compared
        // exactly.
        notice.setWebUrl(Backend.baseUrl() + "/season.html");
        P2PMessageActivity chat = chatWithCards("5550391", "5550392", notice);
        View card = row(chat, 0);
        assertEquals("New season", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("The spring season starts today", ((TextView) card.findViewById(R.id.desc)).getText().toString());
        card.findViewById(R.id.llContainer).performClick();
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Backend.baseUrl() + "/season.html", next.getStringExtra("url"));
    }

    /** Custom cards: the match card (as a chance meeting sends it) opens the sender's or the matched user's profile. */
    @Test
    public void aMatchCardsAvatarsOpenTheirProfiles() {
        // The user signs up before the card is built, so its uid can go into the card as the
        // matched user.
        long me = Backend.signUp("5550401", "secret42");
        ChanceMeetingMsgAttachment match = new ChanceMeetingMsgAttachment(41, 41);
        match.setSendTime(System.currentTimeMillis());
        match.setTargetUid(me);
        // chatWithCards signs in with the same phone the account above was created with.
        P2PMessageActivity chat = chatWithCards("5550401", "5550402", match);
        // The sender's IM id is read back from the chat's intent, since the helper does not return
        // it.
        String pal = chat.getIntent().getStringExtra("account");
        View card = row(chat, 0);
        card.findViewById(R.id.civSender).performClick();
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Long.parseLong(pal), next.getLongExtra("userId", 0));
        card.findViewById(R.id.civReceiver).performClick();
        next = Shadows.shadowOf(chat).getNextStartedActivity();
        // The receiver's avatar opens the profile of the user named in the card.
        assertEquals(me, next.getLongExtra("userId", 0));
    }

    /** Call cards: a call that took place shows its length; one that did not shows why (the text it carries). */
    @Test
    public void callCardsShowTheCallsLengthOrWhyItDidNotHappen() {
        CallStateAttachment held = new CallStateAttachment(162, 1);
        // 125 seconds given in milliseconds: 2 minutes 5 seconds, shown as 02:05.
        held.setTime(125 * 1000);
        CallStateAttachment declined = new CallStateAttachment(160, 1);
        // The declined call carries no time; its message is shown as it stands.
        declined.setMessage("Call declined");
        P2PMessageActivity chat = chatWithCards("5550411", "5550412", held, declined);
        // The held call's text is the video label, a space, then the length.
        assertEquals(chat.getString(R.string.video) + " 02:05",
                ((TextView) row(chat, 0).findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("Call declined", ((TextView) row(chat, 1).findViewById(R.id.tv_msg)).getText().toString());
    }

    /** F3 and F1, a room invite (as the share screen sends it to a fan): the message tab lists it by its title; its card enters the room. */
    @Test
    public void aRoomInviteIsListedByItsTitleAndItsCardEntersTheRoom() {
        long host = Backend.signUp("5550451", "secret42");
        MainActivity main = signedIn("5550452");
        ImHub.Client other = ImHub.get().connect(String.valueOf(host));
        ShareFansAttachment invite = new ShareFansAttachment(18, 18);
        // The invite's parameters are a JSON text with a title and the host's uid; the recent list
        // below shows the title.
        invite.setParams("{\"title\":\"Join my den\",\"roomTitle\":\"Den\",\"uid\":" + host + ",\"type\":5}");
        IMMessage message = MessageBuilder.createCustomMessage(ImHub.get().app().account(), SessionTypeEnum.P2P, invite);
        // The message content is set to the parameters as well, as the share screen sends it.
        message.setContent(invite.getParams());
        other.send(message);
        // Disconnected before the tab is opened; the message stays stored for the user.
        ImHub.get().disconnect(other);
        View row = onlyConversation(main);
        assertEquals("Join my den", ((TextView) row.findViewById(com.netease.nim.uikit.R.id.nim_recent_content)).getText().toString());

        P2PMessageActivity chat = openedChat(main, row);
        // The card's details button enters the room; its id comes from the IM UI kit's resources.
        row(chat, 0).findViewById(com.netease.nim.uikit.R.id.tvGoDetail).performClick();
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RoomFrameActivity.class.getName(), next.getComponent().getClassName());
        // The room opened is the host's, taken from the card's parameters.
        assertEquals(host, next.getLongExtra("ROOM_UID", 0));
    }

    /** F1: the chat shows that the partner is in a room; a tap on it enters that room. */
    @Test
    public void theChatShowsThePartnersRoomAndATapEntersIt() throws Exception {
        long pal = Backend.signUp("5550421", "secret42");
        Backend.openRoom(pal, 5, "Pal den");
        // The partner enters its own room on the server, so the chat can report it as in a room.
        asOther("5550421", "/userroom/in", "roomUid=" + pal);
        MainActivity main = signedIn("5550422");
        P2PMessageActivity chat = openChat(main, String.valueOf(pal));
        TextView room = chat.findViewById(R.id.tvRuningRoomInfo);
        View bar = chat.findViewById(R.id.llRoomRuning);
        // Waits for both the bar and its text, since the bar can show before its text is filled
        // in.
        idleUntil(10, () -> bar.getVisibility() == View.VISIBLE && ">>".equals(room.getText().toString()));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(">>", room.getText().toString());
        bar.performClick();
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RoomFrameActivity.class.getName(), next.getComponent().getClassName());
        // The bar enters the partner's room, identified by the partner's uid.
        assertEquals(pal, next.getLongExtra("ROOM_UID", 0));
    }

    /** F5: the block list's room tab lists who is blacklisted from the user's room; removing one takes them off it. */
    @Test
    public void theBlockListsRoomTabListsAndRemovesTheRoomsBlacklisted() throws Exception {
        long me = Backend.signUp("5550431", "secret42");
        // openRoom returns the room id the blacklist calls need, which differs from the owner's
        // uid.
        long roomId = Backend.openRoom(me, 5, "My den");
        long pest = account("5550432", "Pest Vi");
        // The room owner blacklists the account from the room through the server, before the app
        // starts.
        asOther("5550431", "/imroom/v1/markChatRoomBlackList", "room_id=" + roomId + "&account=" + pest + "&is_add=1");
        signedIn("5550431");
        RecyclerView list = roomBlackList();
        idleUntil(10, () -> list.getAdapter().getItemCount() > 0);
        laidOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pest Vi", ((TextView) row.findViewById(R.id.tv_userName)).getText().toString());
        row.findViewById(R.id.tv_delete).performClick();
        idle(1);
        // Removal asks for confirmation; OK sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The row leaves only after the server confirms, so this watches the adapter's list object
        // held at this moment.
        idleUntil(10, rows::isEmpty);
        assertTrue(rows.isEmpty());
        // The server's own blacklist is empty, so removal did more than hide the row.
        assertEquals(0, asOther("5550431", "/imroom/v1/fetchRoomBlackList", "room_id=" + roomId).getAsJsonArray().size());
    }

    /** F5: a room blacklist longer than one page shows the members past the first page when its list is scrolled to the end. */
    @Test
    public void theBlockListsRoomTabLoadsTheMembersPastItsFirstPage() throws Exception {
        long me = Backend.signUp("5550435", "secret42");
        long roomId = Backend.openRoom(me, 5, "Long den");
        // Adds 100 uids from 9100001 to 9100100 straight to the blacklist; they are not signed-up
        // accounts, just numbers in the list.
        for (int i = 1; i <= 100; i++) {
            asOther("5550435", "/imroom/v1/markChatRoomBlackList", "room_id=" + roomId + "&account=" + (9100000 + i) + "&is_add=1");
        }
        // The real account is added last, as the 101st entry, so it only appears once the list
        // loads past its first page.
        long last = account("5550436", "Last Pest");
        asOther("5550435", "/imroom/v1/markChatRoomBlackList", "room_id=" + roomId + "&account=" + last + "&is_add=1");
        signedIn("5550435");
        RecyclerView list = roomBlackList();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for the first load; on a timeout this returns anyway and the scrolling below still
        // runs.
        idleUntil(10, () -> adapter.getData().size() >= 100);
        // Scrolls to the last row up to 20 times; each relayout binds the rows near the end, which
        // lets the list request its next page until all 101 entries are in.
        for (int i = 0; i < 20 && adapter.getData().size() < 101; i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            idle(1);
            laidOut(list);
        }
        assertEquals(101, adapter.getData().size());
        // Position 100 is the 101st entry, the account added last, so the list keeps the server's
        // order.
        assertEquals("Last Pest", ((IMRoomMember) adapter.getData().get(100)).getNick());
    }

    /** The room tab's list of a block list screen opened by the signed-in user. */
    private static RecyclerView roomBlackList() {
        // Opens the block list screen as the signed-in user, who must own the room whose blacklist
        // is shown.
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RoomBlackListFragment rooms = null;
        // The room tab is found by type, like the chat tab in the test above.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoomBlackListFragment) {
                rooms = (RoomBlackListFragment) f;
            }
        }
        assertNotNull(rooms);
        // requireView fails fast if the room tab has no view yet.
        return rooms.requireView().findViewById(R.id.rv_base_list);
    }

    /** F1, a rule: a user below the chat level the server sets opens a chat from a room's user card only to read it. */
    @Test
    public void aUserBelowTheChatLevelOpensAChatFromARoomOnlyToRead() throws Exception {
        long host = account("5550441", "Host Uma");
        Backend.openRoom(host, 5, "Level den");
        // The host enters its own room on the server, so it is listed among the room's online
        // people.
        asOther("5550441", "/userroom/in", "roomUid=" + host);
        ImHub.get().putUser(String.valueOf(host), "Host Uma", "");
        // The server now sets a chat level of 10, above the level of a new account.
        Backend.putConfig("{\"chatLevelLimit\":10}");
        RoomFrameActivity room = null;
        try {
            MainActivity main = signedIn("5550442");
            // The app fetched the configuration as it started, before the server had the level: it fetches it again.
            CoreNotifier.getCore(VersionsCore.class).requestConfig();
            idleUntil(10, () -> DemoCache.readClientConfigure() != null && DemoCache.readClientConfigure().getChatLevelLimit() == 10);
            room = enterFromHome(main, "Level den");
            // The online people count opens a dialog listing the room's members.
            room.roomDetailFragment.requireView().findViewById(R.id.tv_room_online_people).performClick();
            idle(3);
            RecyclerView members = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            laidOut(members);
            View row = null;
            // Walks the members until the host's row is found; container is the row's clickable
            // part.
            for (int i = 0; i < members.getAdapter().getItemCount() && row == null; i++) {
                View item = members.findViewHolderForAdapterPosition(i).itemView;
                row = texts(item).contains("Host Uma") ? item.findViewById(R.id.container) : null;
            }
            assertNotNull(row);
            // Tapping the host's row opens a user card dialog with a chat button.
            row.performClick();
            idle(3);
            UserInfoDialog card = (UserInfoDialog) ShadowDialog.getLatestDialog();
            card.findViewById(R.id.iv_chat).performClick();
            // A copy of room for the lambda below, since room is reassigned in this method and a
            // lambda can only capture an effectively final variable.
            RoomFrameActivity from = room;
            // peekNextStartedActivity leaves the intent in place, so the next line can still pop
            // it.
            idleUntil(5, () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
            Intent next = Shadows.shadowOf(room).getNextStartedActivity();
            assertEquals(P2PMessageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(host), next.getStringExtra("account"));
            P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, next).setup().get();
            idle(1);
            // A user below the level sees the limit tip, and both the input and the send button
            // are disabled.
            assertEquals(View.VISIBLE, chat.findViewById(com.netease.nim.uikit.R.id.nim_message_limit_tip).getVisibility());
            assertFalse(chat.findViewById(com.netease.nim.uikit.R.id.nim_editTextMessage).isEnabled());
            assertFalse(chat.findViewById(com.netease.nim.uikit.R.id.nim_buttonSendMessage).isEnabled());
        } finally {
            // Put back to 0 whether the test passed or not, so later tests on the shared backend
            // are not held to the chat level.
            Backend.putConfig("{\"chatLevelLimit\":0}");
            // room stays null if the failure came before the room was entered, and then there is
            // nothing to leave.
            if (room != null) {
                // The room managers outlive a test: the room is left as the app leaves it and its screen closes.
                BaseRoomServiceScheduler.exitRoom(null);
                Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
                instrumentation.callActivityOnPause(room);
                instrumentation.callActivityOnStop(room);
                instrumentation.callActivityOnDestroy(room);
                idle(1);
            }
        }
    }
}
