/*
 * Drives the moments features end to end under Robolectric. Each test signs users in through
 * AppDriver and acts on real activities and dialogs by clicking views. It then checks what the
 * screens show, often after rebuilding a screen so the values come from the server the Backend
 * helper answers for rather than from local view state. Static helpers carry the shared steps:
 * open builds whichever activity the last click started and lays it out, myPosts reaches the
 * user's own list from the Me tab, and the waitFor pair repeat idle rounds until a condition
 * holds. Backend state is created once per class and shared by all tests, so tests sign up their
 * own phone numbers and use their own texts.
 */
package com.ixrovio.tmxq.ui.home.dynamic;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.tapText;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicListActivity;
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicPublishActivity;
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicTopicDetailActivity;
import com.ixrovio.tmxq.ui.home.dynamic.activity.FindVoiceMessageActivity;
import com.ixrovio.tmxq.ui.home.dynamic.activity.VoiceGroupDetailActivity;
import com.ixrovio.tmxq.ui.home.dynamic.adapter.DynamicListAdapter;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.netease.nimlib.sdk.impl.ImHub;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.praise.IPraiseCore;

import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelridor.xchat_core.file.FileCoreImpl;
import com.ixrovio.tmxq.ui.widget.nine.NineGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.share.EventShareBottomSheet;
import app.web.WebJsBridge;

import server.backend.Backend;

/** The moments jobs, from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MomentJobsTest {

    /**
     * Runs once before the first test, so every test works against the same backend data. Nothing
     * here clears it between tests, which is why each test relies on its own accounts and texts
     * rather than on a reset.
     */
    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** Lays a view tree out on a phone-sized screen, as a device does before the user sees it. */
    private static void layOut(View root) {
        // Exact specs force the root to 1080 by 1920 pixels whatever its layout params ask.
        // Without a measure and layout pass, a RecyclerView creates no child rows, so getChildAt
        // and text lookups that follow would find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Builds the activity of the intent another screen started, lets its requests answer and lays it out. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // The shadow hands back the next intent the source activity started and removes it from
        // its queue, so a later call sees the one after it. Null here means the preceding click
        // started no screen.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The target class is checked before building, so a click that started the wrong screen
        // fails here rather than later on a missing view id.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so the screen is in
        // the state a user would first see it, with the starting screen's intent and extras.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Three idle rounds let the first requests the screen sent come back before the first
        // layout.
        idle(3);
        // Pages and rows made by the first layout load their own data; they are laid out once more.
        layOut(screen.getWindow().getDecorView());
        idle(2);
        layOut(screen.getWindow().getDecorView());
        return screen;
    }

    /** "My posts", opened from the Me tab of the main screen. */
    private static DynamicListActivity myPosts(MainActivity main) {
        // The Me tab is clicked first and given two idle rounds; the posts entry is then found on
        // the main screen and clicked.
        main.findViewById(R.id.tab_me).performClick();
        idle(2);
        main.findViewById(R.id.ll_my_posts).performClick();
        // A new list screen is built on every call, so it loads afresh. Tests that finish one list
        // and call myPosts again read what the server holds, not what the old screen showed.
        return open(main, DynamicListActivity.class);
    }

    /** Writes a moment on the composer and taps publish. */
    private static DynamicPublishActivity publish(DynamicPublishActivity publish, String text) {
        ((EditText) publish.findViewById(R.id.et_content)).setText(text);
        // The composer is returned so callers can check isFinishing: it is finishing after a post
        // the app accepted and still open after a refused one, as with blank text.
        publish.findViewById(R.id.dt_publish).performClick();
        idle(2);
        return publish;
    }

    /** The composer as the app opens it from a share (no topic, no target user). */
    private static DynamicPublishActivity composer() {
        // Built from a bare intent with no extras, unlike the composer opened from a topic or a
        // share, which open builds from the starting screen's own intent.
        return Robolectric.buildActivity(DynamicPublishActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DynamicPublishActivity.class)).setup().get();
    }

    /** The shown text view of a view tree with that text. */
    private static TextView shownText(View view, String text) {
        // Depth-first search. A view matches only if it is a TextView whose text equals the given
        // text exactly and isShown holds, which needs the view and all its ancestors visible. A
        // truncated copy such as a shortened post therefore does not match the full text.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Children are tried in index order and the first match found is returned; the method
        // returns null when no view in the tree matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the looper until the condition holds (a server answer, a started screen), for at most about 20 seconds. */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        // The condition is checked before each round, so nothing runs when it already holds. After
        // 20 rounds the method returns without failing, leaving the caller's own assertion to
        // report the miss.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /** The same for what shows in a view tree: it is laid out again each round, as rows come in. */
    private static void waitFor(View root, java.util.function.BooleanSupplier shows) {
        // Layout runs before each check so that a RecyclerView creates rows for data that arrived
        // since the last round.
        waitFor(() -> {
            layOut(root);
            return shows.getAsBoolean();
        });
    }

    @Test
    public void aPostedMomentShowsInMyPosts() {
        // Signs up or signs in that phone and returns the main screen; the later myPosts calls go
        // through this same activity.
        MainActivity main = signedInMain("5550301");
        // The composer finishing is how the test knows the app accepted the post.
        assertTrue(publish(composer(), "first light over the bay").isFinishing());
        DynamicListActivity posts = myPosts(main);
        // The screen's texts are also the assertion message, so a failure prints everything the
        // list shows.
        assertTrue(texts(posts).toString(), texts(posts).contains("first light over the bay"));
    }

    @Test
    public void aMomentNamesAFriendPickedWithAt() {
        // Friends follow each other, each from their own app.
        long friend = Backend.signUp("5550313", "secret42");
        MainActivity main = signedInMain("5550312");
        // The signed-in user's uid is read before switching accounts, because the friend must
        // follow this uid back.
        long me = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Each follow goes through before its account signs out (on a busy machine it takes a while).
        CoreNotifier.getCore(IPraiseCore.class).praise(friend);
        idle(5);
        AppDriver.signIn("5550313");
        CoreNotifier.getCore(IPraiseCore.class).praise(me);
        idle(5);
        // Switches back so the composer below posts as the first user.
        AppDriver.signIn("5550312");

        DynamicPublishActivity publish = composer();
        ((EditText) publish.findViewById(R.id.et_content)).setText("picnic with ");
        // tv_at opens the friend picker dialog; its list must hold exactly one row, the single
        // mutual follow made above.
        publish.findViewById(R.id.tv_at).performClick();
        idle(2);
        Dialog at = ShadowDialog.getLatestDialog();
        // The dialog's window is laid out by hand so its RecyclerView creates the row clicked
        // next.
        layOut(at.getWindow().getDecorView());
        RecyclerView friends = at.findViewById(R.id.rv_sear);
        assertEquals(1, friends.getAdapter().getItemCount());
        // Picking the row inserts a mention after the typed text; only the prefix "picnic with @"
        // is checked, not the name itself.
        friends.getChildAt(0).performClick();
        idle(1);
        String text = ((EditText) publish.findViewById(R.id.et_content)).getText().toString();
        assertTrue(text, text.startsWith("picnic with @"));
        // The composed text is posted unchanged, so the list below must show the same string.
        publish(publish, text);

        // The server names the friend: the post shows the name linked.
        TextView content = myPosts(main).findViewById(R.id.tv_content);
        assertEquals(text, content.getText().toString());
        // Exactly one ForegroundColorSpan over the whole text marks one linked name. The cast to
        // Spanned also fails if the content is plain text.
        assertEquals(1, ((android.text.Spanned) content.getText()).getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class).length);
    }

    @Test
    public void anEmptyMomentIsNotPosted() {
        MainActivity main = signedInMain("5550302");
        // Three spaces only: the composer refuses whitespace-only text, stays open and shows the
        // publish hint toast.
        DynamicPublishActivity publish = publish(composer(), "   ");
        assertFalse(publish.isFinishing());
        assertTrue(ShadowToast.showedToast(publish.getString(R.string.moment_publish_hint)));
        RecyclerView list = myPosts(main).findViewById(R.id.rv_base_list);
        // Zero rows in a freshly loaded list shows that nothing reached the server either.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aLikeInMyPostsReachesTheServer() {
        MainActivity main = signedInMain("5550303");
        publish(composer(), "tide pools at noon");
        DynamicListActivity posts = myPosts(main);
        // findViewById returns the first match in the tree, which is the like button of the one
        // post this account has.
        CompoundButton like = posts.findViewById(R.id.rb_like);
        assertFalse(like.isChecked());
        like.performClick();
        // Two idle rounds give the like request time to finish before the list is closed.
        idle(2);
        // Finishing the list means the next myPosts builds a new one whose state comes only from
        // the server.
        posts.finish();

        // Shown again from the server: liked once.
        CompoundButton liked = myPosts(main).findViewById(R.id.rb_like);
        assertTrue(liked.isChecked());
        // The like button's text is the like count, so one like reads "1".
        assertEquals("1", liked.getText().toString());
    }

    @Test
    public void aCommentOnMyMomentShowsUnderIt() {
        MainActivity main = signedInMain("5550304");
        publish(composer(), "the old lighthouse");
        DynamicListActivity posts = myPosts(main);
        // The row's comment button opens the moment's detail page, which open then builds.
        posts.findViewById(R.id.tv_comment).performClick();
        VoiceGroupDetailActivity detail = open(posts, VoiceGroupDetailActivity.class);
        assertTrue(texts(detail).toString(), texts(detail).contains("the old lighthouse"));
        ((EditText) detail.findViewById(R.id.et_content)).setText("what a view");
        detail.findViewById(R.id.dt_publish_comment).performClick();
        // The comment is sent and the page laid out again, so the new comment row exists before
        // texts is read.
        idle(3);
        layOut(detail.getWindow().getDecorView());
        assertTrue(texts(detail).toString(), texts(detail).contains("what a view"));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        MainActivity main = signedInMain("5550309");
        publish(composer(), "quiet morning");
        DynamicListActivity posts = myPosts(main);
        posts.findViewById(R.id.tv_comment).performClick();
        VoiceGroupDetailActivity detail = open(posts, VoiceGroupDetailActivity.class);
        // The comment box is left empty when send is clicked.
        detail.findViewById(R.id.dt_publish_comment).performClick();
        idle(2);
        // Both screens are finished so the list built next reloads the comment count from the
        // server.
        detail.finish();
        posts.finish();

        // Shown again from the server: no comment.
        assertEquals("0", ((TextView) myPosts(main).findViewById(R.id.tv_comment)).getText().toString());
    }

    /** Signs in with that phone and posts the text to topic 7 from the topic's screen. */
    private static void postToTopic(String phone, String text) {
        // Topic 7 is put again on every call; its title "Sunsets" is the one openFromTopic later
        // expects on the feed.
        Backend.putTopic("{\"id\":7,\"title\":\"Sunsets\",\"content\":\"Your best sunset\"}");
        MainActivity author = signedInMain(phone);
        // start2 starts the topic screen from the main screen; open then builds it from that
        // intent with id 7.
        DynamicTopicDetailActivity.Companion.start2(author, 7L, "Sunsets");
        DynamicTopicDetailActivity topic = open(author, DynamicTopicDetailActivity.class);
        // The topic's publish button opens a composer from the topic's screen, so the moment is
        // posted into topic 7.
        topic.findViewById(R.id.iv_topic_publish).performClick();
        assertTrue(publish(open(topic, DynamicPublishActivity.class), text).isFinishing());
    }

    /** Signs in with that phone, reads topic 7's feed and opens the moment with that text. */
    private static VoiceGroupDetailActivity openFromTopic(String phone, String text) {
        // The reader signs in first, so the feed and the detail page load as this account.
        MainActivity reader = signedInMain(phone);
        DynamicTopicDetailActivity.Companion.start2(reader, 7L, "Sunsets");
        DynamicTopicDetailActivity feed = open(reader, DynamicTopicDetailActivity.class);
        assertTrue(texts(feed).toString(), texts(feed).contains("Sunsets"));
        // The moment is found by its exact shown text; a null result fails the next line with the
        // feed's text as message.
        TextView moment = shownText(feed.getWindow().getDecorView(), text);
        assertNotNull(texts(feed).toString(), moment);
        // Tapping the moment's text opens its detail page.
        moment.performClick();
        return open(feed, VoiceGroupDetailActivity.class);
    }

    @Test
    public void aGiftOnAMomentOfATopicFeed() {
        // Gift 1 costs 10 gold; the giver below gets 100, so the reward can be paid.
        Backend.putGift("{\"giftId\":1,\"giftName\":\"Rose\",\"goldPrice\":10}");
        postToTopic("5550305", "orange sky tonight");
        // signUp returns the new uid, which addGold credits before this account opens the moment.
        Backend.addGold(Backend.signUp("5550306", "secret42"), 100);
        VoiceGroupDetailActivity detail = openFromTopic("5550306", "orange sky tonight");
        TextView gifts = detail.findViewById(R.id.iv_gift);
        // iv_gift shows the moment's gift count as text, "0" before any gift.
        assertEquals("0", gifts.getText().toString());
        gifts.performClick();
        idle(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        layOut(dialog.getWindow().getDecorView());
        // tv_reward gives the gift the dialog has picked by default.
        dialog.findViewById(R.id.tv_reward).performClick();
        idle(3);
        // The view is looked up again after the reward: the count has gone from "0" to "1".
        assertEquals("1", ((TextView) detail.findViewById(R.id.iv_gift)).getText().toString());
    }

    @Test
    public void aCommentLeavesTheAuthorAMessage() {
        postToTopic("5550307", "harbour lights");
        VoiceGroupDetailActivity detail = openFromTopic("5550308", "harbour lights");
        ((EditText) detail.findViewById(R.id.et_content)).setText("so calm");
        detail.findViewById(R.id.dt_publish_comment).performClick();
        idle(2);

        // The author signs back in; the messages screen is then built as that account.
        signedInMain("5550307");
        FindVoiceMessageActivity messages = Robolectric.buildActivity(FindVoiceMessageActivity.class).setup().get();
        idle(2);
        layOut(messages.getWindow().getDecorView());
        RecyclerView list = messages.findViewById(R.id.rv_base_list);
        // One row: the single comment left by the other account, naming the moment's text.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(messages).toString(), texts(messages).contains("harbour lights"));
    }

    /** The voice messages screen (nothing in the app starts it: it is built as the launcher would). */
    private static FindVoiceMessageActivity messages() {
        // Two idle rounds let the message list load, and the layout makes its rows before callers
        // read or click them.
        FindVoiceMessageActivity messages = Robolectric.buildActivity(FindVoiceMessageActivity.class).setup().get();
        idle(2);
        layOut(messages.getWindow().getDecorView());
        return messages;
    }

    /** The commenter comments on a moment the author posted to topic 7; the author then opens it from their messages. */
    private static VoiceGroupDetailActivity commentedFromMessages(String author, String commenter, String text, String comment) {
        // The comment is sent before the author signs in again, so the author's message list
        // already holds it when messages builds the screen.
        postToTopic(author, text);
        VoiceGroupDetailActivity detail = openFromTopic(commenter, text);
        ((EditText) detail.findViewById(R.id.et_content)).setText(comment);
        detail.findViewById(R.id.dt_publish_comment).performClick();
        idle(2);
        signedInMain(author);
        FindVoiceMessageActivity messages = messages();
        ((RecyclerView) messages.findViewById(R.id.rv_base_list)).getChildAt(0).performClick();
        idle(2);
        return open(messages, VoiceGroupDetailActivity.class);
    }

    /** Taps the comment with that text and the option with that label on the menu it opens. */
    private static void commentMenu(VoiceGroupDetailActivity detail, String comment, String option) {
        // tapText finds the comment by its text and clicks it, which opens a menu dialog.
        tapText(detail, comment);
        idle(1);
        Dialog menu = ShadowDialog.getLatestDialog();
        layOut(menu.getWindow().getDecorView());
        // The menu's window is laid out, then the option with the given label is clicked.
        tapText(menu.getWindow().getDecorView(), option);
        idle(2);
        // The page is laid out again so its rows show the result of the chosen option.
        layOut(detail.getWindow().getDecorView());
    }

    @Test
    public void aReplyFromAMessageReachesTheCommenter() {
        long commenter = Backend.signUp("5550322", "secret42");
        // The commenter's nick is read from the backend's user JSON, because the reply option's
        // label and the reply line both contain it.
        String nick = JsonParser.parseString(Backend.user(commenter)).getAsJsonObject().get("nick").getAsString();
        VoiceGroupDetailActivity detail = commentedFromMessages("5550321", "5550322", "pebbles on the shore", "lovely stones");
        assertTrue(texts(detail).toString(), texts(detail).contains("lovely stones"));
        // The option label is the reply-title resource formatted with the nick, so it matches the
        // label the menu shows.
        commentMenu(detail, "lovely stones", detail.getString(R.string.voice_detail_replay_title, nick));
        ((EditText) detail.findViewById(R.id.et_content)).setText("thank you");
        detail.findViewById(R.id.dt_publish_comment).performClick();
        idle(3);
        layOut(detail.getWindow().getDecorView());
        // A reply shows as the reply-title resource, then the nick, a colon and the text; for nick
        // N the line reads that title followed by "N: thank you".
        assertTrue(texts(detail).toString(), texts(detail).contains(detail.getString(R.string.voice_detail_comment_replay_title) + nick + ": thank you"));

        // The commenter hears of the reply in their messages.
        signedInMain("5550322");
        FindVoiceMessageActivity messages = messages();
        // The commenter's messages include the replied-tips resource formatted with the reply
        // text.
        assertTrue(texts(messages).toString(), texts(messages).contains(messages.getString(R.string.message_replied_tips, "thank you")));
    }

    @Test
    public void theAuthorDeletesACommentOnTheirMoment() {
        VoiceGroupDetailActivity detail = commentedFromMessages("5550323", "5550324", "rain on the roof", "cosy");
        commentMenu(detail, "cosy", detail.getString(R.string.delete));
        // Deleting removes only the comment; the moment's own text stays on the page.
        assertFalse(texts(detail).toString(), texts(detail).contains("cosy"));
        assertTrue(texts(detail).toString(), texts(detail).contains("rain on the roof"));
    }

    @Test
    public void clearedMessagesStayCleared() {
        // The page opened from the messages is closed at once; only the message the comment left
        // matters here.
        commentedFromMessages("5550325", "5550326", "snow at dawn", "brr").finish();
        FindVoiceMessageActivity messages = messages();
        // tv_empty_message asks to clear all messages through a confirm dialog.
        messages.findViewById(R.id.tv_empty_message).performClick();
        idle(1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        layOut(confirm.getWindow().getDecorView());
        tapText(confirm.getWindow().getDecorView(), messages.getString(R.string.confirm));
        idle(2);
        messages.finish();
        // A new messages screen, built after the old one finished, must show zero rows, so the
        // clear was kept by the server.
        assertEquals(0, ((RecyclerView) messages().findViewById(R.id.rv_base_list)).getAdapter().getItemCount());
    }

    @Test
    public void aMomentNamesMyRoom() {
        MainActivity main = signedInMain("5550331");
        // A room owned by the signed-in user, so the room picker lists exactly this one room.
        Backend.openRoom(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), "Night owls");
        DynamicPublishActivity publish = composer();
        publish.findViewById(R.id.add_room).performClick();
        idle(2);
        Dialog rooms = ShadowDialog.getLatestDialog();
        layOut(rooms.getWindow().getDecorView());
        RecyclerView list = rooms.findViewById(R.id.rv_sear);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle(1);
        // Picking the room puts its title on the composer before posting.
        assertEquals("Night owls", ((TextView) publish.findViewById(R.id.tv_room_title)).getText().toString());
        publish(publish, "come sing with us");

        // The post shows the room; a tap on it enters the room.
        DynamicListActivity posts = myPosts(main);
        assertEquals("Night owls", ((TextView) posts.findViewById(R.id.tv_room_title)).getText().toString());
        // Tapping the post's room starts RoomFrameActivity; only the started intent is checked,
        // the room screen is not built.
        posts.findViewById(R.id.at_room).performClick();
        idle(1);
        Intent room = Shadows.shadowOf(posts).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(RoomFrameActivity.class.getName(), room.getComponent().getClassName());
    }

    /** Signs in with that phone and opens topic 8, a question with two sides. */
    private static DynamicTopicDetailActivity voteTopic(String phone) {
        // Each call signs in and opens a new topic screen, so the counts it shows come from the
        // server.
        MainActivity main = signedInMain(phone);
        DynamicTopicDetailActivity.Companion.start2(main, 8L, "Beach or hills");
        return open(main, DynamicTopicDetailActivity.class);
    }

    /**
     * Reads a vote counter by view id: the test reads tvApproveOfTv after a left vote and
     * tvOpposeTv after a right vote.
     */
    private static String votes(Activity topic, int side) {
        return ((TextView) topic.findViewById(side)).getText().toString();
    }

    @Test
    public void aTopicVoteCountsOncePerVoter() {
        // Topic 8 is stored with the two side titles its vote shows.
        Backend.putTopic("{\"id\":8,\"title\":\"Beach or hills\",\"openPk\":true,\"lTitle\":\"Beach\",\"rTitle\":\"Hills\"}");
        DynamicTopicDetailActivity topic = voteTopic("5550341");
        View left = topic.findViewById(R.id.vbv_left_view);
        // The left side can be voted before the vote and is disabled right after it, while the
        // left count reads "1".
        assertTrue(left.isEnabled());
        left.performClick();
        idle(2);
        assertEquals("1", votes(topic, R.id.tvApproveOfTv));
        assertFalse(topic.findViewById(R.id.vbv_left_view).isEnabled());

        // Another voter sees the count from the server and takes the other side.
        topic = voteTopic("5550342");
        assertEquals("1", votes(topic, R.id.tvApproveOfTv));
        assertEquals("0", votes(topic, R.id.tvOpposeTv));
        topic.findViewById(R.id.vbv_right_view).performClick();
        idle(2);
        assertEquals("1", votes(topic, R.id.tvOpposeTv));

        // The first voter, back again, has voted already.
        topic = voteTopic("5550341");
        // The first voter, signed in again, finds the right side disabled too, so one voter cannot
        // vote twice, and the right count is still "1".
        assertFalse(topic.findViewById(R.id.vbv_right_view).isEnabled());
        assertEquals("1", votes(topic, R.id.tvOpposeTv));
    }

    @Test
    public void aLikeOnACommentReachesTheServer() {
        postToTopic("5550352", "foxes at dusk");
        VoiceGroupDetailActivity detail = openFromTopic("5550353", "foxes at dusk");
        ((EditText) detail.findViewById(R.id.et_content)).setText("sly one");
        detail.findViewById(R.id.dt_publish_comment).performClick();
        idle(3);
        layOut(detail.getWindow().getDecorView());
        // Row 0 is the moment, row 1 its comment.
        ((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.rb_like).performClick();
        idle(2);
        // The page is finished so the page opened next loads the like from the server.
        detail.finish();

        // Shown again from the server: the comment liked once.
        VoiceGroupDetailActivity again = openFromTopic("5550353", "foxes at dusk");
        CompoundButton liked = ((RecyclerView) again.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.rb_like);
        assertTrue(liked.isChecked());
        // One like on the comment reads "1" and the button is checked.
        assertEquals("1", liked.getText().toString());
    }

    @Test
    public void aReportOfAMomentIsNotPostedAsAComment() {
        MainActivity main = signedInMain("5550351");
        publish(composer(), "kites on the hill");
        DynamicListActivity posts = myPosts(main);
        // tv_report opens the report reasons dialog; the advertisement reason is then picked by
        // its label.
        posts.findViewById(R.id.tv_report).performClick();
        idle(1);
        Dialog reasons = ShadowDialog.getLatestDialog();
        layOut(reasons.getWindow().getDecorView());
        tapText(reasons.getWindow().getDecorView(), posts.getString(R.string.s_advertisement));
        idle(2);
        posts.finish();

        // Shown again from the server: still no comment.
        assertEquals("0", ((TextView) myPosts(main).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void aMomentPostedFromATopicShowsInItsFeed() {
        // Topic 9 is stored with a title only.
        Backend.putTopic("{\"id\":9,\"title\":\"Birds\"}");
        MainActivity main = signedInMain("5550361");
        DynamicTopicDetailActivity.Companion.start2(main, 9L, "Birds");
        DynamicTopicDetailActivity topic = open(main, DynamicTopicDetailActivity.class);
        // The user looks at the newest moments of the topic, then posts one.
        tapText(topic, topic.getString(R.string._new));
        idle(2);
        layOut(topic.getWindow().getDecorView());
        // The text is not shown before posting, so finding it later shows the feed took in the new
        // moment.
        assertNull(shownText(topic.getWindow().getDecorView(), "gulls overhead"));
        topic.findViewById(R.id.iv_topic_publish).performClick();
        assertTrue(publish(open(topic, DynamicPublishActivity.class), "gulls overhead").isFinishing());

        // Back on the topic page, its feed shows the new moment.
        idle(2);
        layOut(topic.getWindow().getDecorView());
        assertNotNull(texts(topic).toString(), shownText(topic.getWindow().getDecorView(), "gulls overhead"));
    }

    @Test
    public void aMomentDeletedFromMyPostsIsGone() {
        MainActivity main = signedInMain("5550362");
        publish(composer(), "old news");
        DynamicListActivity posts = myPosts(main);
        // iv_report on the user's own post opens a menu that holds a delete option.
        posts.findViewById(R.id.iv_report).performClick();
        idle(1);
        Dialog menu = ShadowDialog.getLatestDialog();
        layOut(menu.getWindow().getDecorView());
        tapText(menu.getWindow().getDecorView(), posts.getString(R.string.delete));
        idle(2);
        // The list is empty at once, before any reload.
        assertEquals(0, ((RecyclerView) posts.findViewById(R.id.rv_base_list)).getAdapter().getItemCount());
        posts.finish();

        // Shown again from the server: gone.
        assertEquals(0, ((RecyclerView) myPosts(main).findViewById(R.id.rv_base_list)).getAdapter().getItemCount());
    }

    /** The follow button of the first comment on a moment's page (row 0 is the moment). */
    private static View commentFollow(VoiceGroupDetailActivity detail) {
        // getChildAt(1) needs the page laid out with the comment row present; if that row is
        // missing, the child is null and the call throws.
        return ((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.iv_follow);
    }

    @Test
    public void aCommenterFollowedFromAMomentPageStaysFollowed() {
        postToTopic("5550371", "misty valley");
        VoiceGroupDetailActivity commenter = openFromTopic("5550372", "misty valley");
        ((EditText) commenter.findViewById(R.id.et_content)).setText("so green");
        commenter.findViewById(R.id.dt_publish_comment).performClick();
        // The commenter's page is finished once its comment is sent, so the third account opens
        // the moment with that comment on it.
        idle(2);
        commenter.finish();

        VoiceGroupDetailActivity detail = openFromTopic("5550373", "misty valley");
        // The follow button shows on the comment of someone the reader does not follow, and hides
        // once they are followed.
        assertTrue(commentFollow(detail).isShown());
        commentFollow(detail).performClick();
        idle(2);
        layOut(detail.getWindow().getDecorView());
        assertFalse(commentFollow(detail).isShown());
        detail.finish();

        // Shown again from the server: the commenter is followed.
        assertFalse(commentFollow(openFromTopic("5550373", "misty valley")).isShown());
    }

    @Test
    public void aGiftWithoutEnoughGoldOffersATopUp() {
        Backend.putGift("{\"giftId\":1,\"giftName\":\"Rose\",\"goldPrice\":10}");
        postToTopic("5550381", "quiet harbour");
        // No gold is added to this giver, unlike the gift test above, so the 10-gold rose cannot
        // be paid.
        VoiceGroupDetailActivity detail = openFromTopic("5550382", "quiet harbour");
        detail.findViewById(R.id.iv_gift).performClick();
        idle(2);
        Dialog gifts = ShadowDialog.getLatestDialog();
        layOut(gifts.getWindow().getDecorView());
        gifts.findViewById(R.id.tv_reward).performClick();
        idle(3);

        // The server refuses (no gold): the top-up offer shows and the moment counts no gift.
        Dialog topUp = ShadowDialog.getLatestDialog();
        // The latest dialog must be a new one, not the gift dialog, and be showing; the next line
        // checks it has the top-up view.
        assertTrue(topUp != gifts && topUp.isShowing());
        assertNotNull(topUp.findViewById(R.id.tv_top_up));
        // The moment's gift count stays "0" after the refused reward.
        assertEquals("0", ((TextView) detail.findViewById(R.id.iv_gift)).getText().toString());
    }

    /** Shares event 41 of the owner's open room to moments from the event's share sheet on the main screen. */
    private static DynamicPublishActivity shareEvent(MainActivity main, String owner) {
        // The owner's uid links the backend event to the room opened for that owner.
        long uid = Backend.signUp(owner, "secret42");
        Backend.openRoom(uid, "Lantern hall");
        // The event runs from an hour before now to an hour after (3,600,000 ms each way), so it
        // is in progress when shared.
        long now = System.currentTimeMillis();
        Backend.putEvent("{\"id\":\"41\",\"title\":\"Lantern walk\",\"startTime\":" + (now - 3_600_000L)
                + ",\"endTime\":" + (now + 3_600_000L) + ",\"roomUid\":" + uid + "}");
        // The event as a room's event list hands it to its share sheet.
        ActivitiesInfo event = new ActivitiesInfo();
        // The local event object has the same id, title and times as the backend record but no
        // room uid; only the backend record ties it to the room.
        event.setId("41");
        event.setTitle("Lantern walk");
        event.setStartTime(now - 3_600_000L);
        event.setEndTime(now + 3_600_000L);
        new EventShareBottomSheet(main, event).show();
        idle(1);
        // The share sheet's button clicked here starts the composer from the main screen, which
        // open checks and builds.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWhatsapp).performClick();
        return open(main, DynamicPublishActivity.class);
    }

    @Test
    public void anEventSharedToMomentsShowsOnThePost() {
        MainActivity main = signedInMain("5550392");
        DynamicPublishActivity publish = shareEvent(main, "5550391");
        // The composer shows the shared event's title before anything is posted.
        assertEquals("Lantern walk", ((TextView) publish.findViewById(R.id.tv_event_title)).getText().toString());
        assertTrue(publish(publish, "who is coming?").isFinishing());

        // The post shows the event from the server; a tap on it enters the event's room.
        DynamicListActivity posts = myPosts(main);
        // The posted moment shows the event title in the reloaded list.
        assertEquals("Lantern walk", ((TextView) posts.findViewById(R.id.tv_event_title)).getText().toString());
        // Tapping the event card starts RoomFrameActivity; only the intent is checked.
        posts.findViewById(R.id.cv_event).performClick();
        idle(1);
        Intent room = Shadows.shadowOf(posts).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(RoomFrameActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void aMomentWithAPictureShowsItInMyPosts() throws Exception {
        MainActivity main = signedInMain("5550393");
        // The temp file gives the picked media a real path on disk to read and upload.
        java.io.File photo = java.io.File.createTempFile("shell", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        DynamicPublishActivity publish = composer();
        // The picture as the gallery picker hands it back.
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(photo.getPath());
        picked.setPath(photo.getPath());
        // onResult is called as the picker's callback would be, with a one-item list; three idle
        // rounds let the picture upload before the text is posted.
        publish.onResult(new java.util.ArrayList<>(java.util.Collections.singletonList(picked)));
        idle(3);
        publish(publish, "a shell on the sand");

        // The post shows the uploaded picture, from the server.
        NineGridView pictures = myPosts(main).findViewById(R.id.nine_grid_view);
        // One picture gives one grid child; its URL starts with FileCoreImpl.accessUrl.
        assertEquals(1, pictures.getChildCount());
        String url = pictures.getAdapter().getItem(0);
        assertTrue(url, url.startsWith(FileCoreImpl.accessUrl));
    }

    @Test
    public void aWidePictureIsPostedAsWide() throws Exception {
        MainActivity main = signedInMain("5550398");
        java.io.File photo = java.io.File.createTempFile("dunes", ".png");
        // A real 40 by 20 PNG, so the app can read its size: width 40 is greater than height 20.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        DynamicPublishActivity publish = composer();
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(photo.getPath());
        picked.setPath(photo.getPath());
        publish.onResult(new java.util.ArrayList<>(java.util.Collections.singletonList(picked)));
        idle(3);
        publish(publish, "dunes at dusk");

        // One picture wider than tall is sent as the wide layout ("2").
        RecyclerView list = myPosts(main).findViewById(R.id.rv_base_list);
        // Item 0 is the only post; the layout type of its first picture is read from the list
        // loaded from the server.
        assertEquals("2", ((DynamicListAdapter) list.getAdapter()).getData().get(0).getPicList().get(0).getLayoutType());
    }

    @Test
    public void aClosedEventCardIsNotPosted() {
        MainActivity main = signedInMain("5550397");
        DynamicPublishActivity publish = shareEvent(main, "5550396");
        // Closing the event card before posting leaves the moment without it.
        publish.findViewById(R.id.iv_event_close).performClick();
        publish(publish, "maybe next time");
        DynamicListActivity posts = myPosts(main);
        assertTrue(texts(posts).toString(), texts(posts).contains("maybe next time"));
        // The text is posted, but the event card is not shown on the post.
        assertFalse(posts.findViewById(R.id.cv_event).isShown());
    }

    @Test
    public void aNewFollowerIsFollowedBackFromMessages() {
        long me = Backend.signUp("5550401", "secret42");
        signedInMain("5550402");
        // The other account follows this one, which leaves a new-follower message for it.
        CoreNotifier.getCore(IPraiseCore.class).praise(me);
        idle(5);

        signedInMain("5550401");
        FindVoiceMessageActivity messages = messages();
        TextView follow = messages.findViewById(R.id.btn_attention);
        // Before following back, the button shows the main_attention label.
        assertEquals(messages.getString(R.string.main_attention), follow.getText().toString());
        follow.performClick();
        idle(3);
        messages.finish();

        // Shown again from the server: followed back.
        TextView followed = messages().findViewById(R.id.btn_attention);
        // The label resource is read through the finished screen; only the text on the rebuilt
        // screen is checked.
        assertEquals(messages.getString(R.string.followed), followed.getText().toString());
    }

    @Test
    public void aLongMomentShowsInFullOnAll() {
        MainActivity main = signedInMain("5550411");
        // The text is 58 characters long, over the limit of 36.
        String text = "a long walk along the cliffs, then tea by the harbour wall";
        publish(composer(), text);
        DynamicListActivity posts = myPosts(main);
        // For this text the shortened line reads "a long walk along the cliffs, then t...";
        // waitFor lays out the list each round until that exact text shows.
        waitFor(posts.getWindow().getDecorView(), () -> shownText(posts.getWindow().getDecorView(), text.substring(0, 36) + "...") != null);
        // Over 36 characters: the list shows the first 36 and offers the rest.
        assertEquals(text.substring(0, 36) + "...", ((TextView) posts.findViewById(R.id.tv_content)).getText().toString());
        // The full 58-character text is not shown anywhere yet.
        assertNull(shownText(posts.getWindow().getDecorView(), text));
        // The label from the all resource expands the post; after layout the full text and the
        // close label both show.
        tapText(posts, posts.getString(R.string.all));
        idle(1);
        layOut(posts.getWindow().getDecorView());
        assertNotNull(texts(posts).toString(), shownText(posts.getWindow().getDecorView(), text));
        assertNotNull(shownText(posts.getWindow().getDecorView(), posts.getString(R.string.close)));
    }

    /** The row of a list that shows that text. */
    private static View rowOf(View text) {
        // Climbs from the view to the direct child of a RecyclerView. The view must sit inside a
        // RecyclerView: otherwise the climb reaches the root, and its parent is not a View, so the
        // cast fails.
        View row = text;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void theAuthorsPictureInATopicFeedOpensTheirProfile() {
        // The author's uid is kept to compare with the profile intent's extra.
        long author = Backend.signUp("5550412", "secret42");
        postToTopic("5550412", "lanterns on the river");
        MainActivity reader = signedInMain("5550413");
        DynamicTopicDetailActivity.Companion.start2(reader, 7L, "Sunsets");
        DynamicTopicDetailActivity feed = open(reader, DynamicTopicDetailActivity.class);
        // Layout runs every round until the moment shows in the feed, for at most 20 rounds.
        waitFor(feed.getWindow().getDecorView(), () -> shownText(feed.getWindow().getDecorView(), "lanterns on the river") != null);
        TextView moment = shownText(feed.getWindow().getDecorView(), "lanterns on the river");
        assertNotNull(texts(feed).toString(), moment);
        // The avatar is taken from the moment's own row, not the first avatar on the screen.
        rowOf(moment).findViewById(R.id.iv_avatar).performClick();
        Intent profile = Shadows.shadowOf(feed).getNextStartedActivity();
        assertNotNull(profile);
        assertEquals(com.ixrovio.tmxq.ui.user.other.UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // userId must be the author's uid; 0 is the fallback when the intent has no such extra.
        assertEquals(author, profile.getLongExtra("userId", 0));
    }

    @Test
    public void aMomentDeletedMeanwhileClosesItsPage() throws Exception {
        long author = Backend.signUp("5550414", "secret42");
        postToTopic("5550414", "sandcastle at low tide");
        MainActivity reader = signedInMain("5550415");
        DynamicTopicDetailActivity.Companion.start2(reader, 7L, "Sunsets");
        DynamicTopicDetailActivity feed = open(reader, DynamicTopicDetailActivity.class);
        waitFor(feed.getWindow().getDecorView(), () -> shownText(feed.getWindow().getDecorView(), "sandcastle at low tide") != null);
        TextView moment = shownText(feed.getWindow().getDecorView(), "sandcastle at low tide");
        assertNotNull(texts(feed).toString(), moment);

        // The author deletes it from their own app while the reader still sees it listed.
        long id = AppDriver.asOther("5550414", "/user/moment/list", "type=2&pageNum=1&pageSize=10&queryUid=" + author)
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        // The moment is deleted as the author while the reader's feed still lists it from its
        // earlier load.
        AppDriver.asOther("5550414", "/user/moment/delMoment", "momentId=" + id);

        moment.performClick();
        VoiceGroupDetailActivity detail = open(feed, VoiceGroupDetailActivity.class);
        // The detail page must close itself once its load finds the moment gone; waitFor gives it
        // up to 20 rounds.
        waitFor(detail::isFinishing);
        assertTrue(detail.isFinishing());
        // The toast text is checked literally, not through a string resource.
        assertTrue(ShadowToast.showedToast("this moment has been deleted"));
    }

    @Test
    public void myPostsLoadPageByPageToTheEnd() throws Exception {
        // Twelve moments, posted from the user's other device before this one signs in.
        Backend.signUp("5550416", "secret42");
        for (int i = 1; i <= 12; i++) {
            // In a form-encoded body "+" is a space, so the server stores "note 1" through "note
            // 12".
            AppDriver.asOther("5550416", "/user/moment/push", "context=note+" + i);
        }
        DynamicListActivity posts = myPosts(signedInMain("5550416"));
        RecyclerView list = posts.findViewById(R.id.rv_base_list);
        DynamicListAdapter adapter = (DynamicListAdapter) list.getAdapter();
        // Pages of ten: at the end of the first the list asks for the next (the last two), then for one more
        // (none), and ends: no load-more row.
        for (int i = 0; i < 20 && (adapter.getData().size() < 12 || adapter.getItemCount() != adapter.getData().size()); i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            idle(1);
            layOut(posts.getWindow().getDecorView());
        }
        assertEquals(12, adapter.getData().size());
        // Newest first: the last pushed, "note 12", is at index 0, and "note 1" is at index 11.
        assertEquals("note 12", adapter.getData().get(0).getContext());
        assertEquals("note 1", adapter.getData().get(11).getContext());
        assertEquals(12, adapter.getItemCount());
    }

    /** The public id a user is found by. */
    private static String erbanNo(long uid) {
        // Reads the erbanNo field from the backend's user JSON as a string.
        return JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("erbanNo").getAsString();
    }

    /** Opens the composer's @ (tv_at) or room (add_room) picker, waits for its first list, types key and searches. */
    private static Dialog search(DynamicPublishActivity publish, int picker, String key) {
        // The picker is opened and its first load given two rounds before the search key is typed.
        publish.findViewById(picker).performClick();
        idle(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        layOut(dialog.getWindow().getDecorView());
        ((EditText) dialog.findViewById(R.id.ed_search)).setText(key);
        dialog.findViewById(R.id.tv_search).performClick();
        RecyclerView list = dialog.findViewById(R.id.rv_sear);
        // Waits at most 10 rounds for the search to fill the list and for the list to be shown.
        for (int i = 0; i < 10 && (list.getAdapter().getItemCount() == 0 || !list.isShown()); i++) {
            idle(1);
        }
        layOut(dialog.getWindow().getDecorView());
        return dialog;
    }

    @Test
    public void aRoomFoundByItsOwnersIdIsNamed() {
        long owner = Backend.signUp("5550419", "secret42");
        Backend.openRoom(owner, "Harbour choir");
        signedInMain("5550420");
        DynamicPublishActivity publish = composer();
        // The picker first looks for the user's own room: none, so it shows nothing to pick.
        publish.findViewById(R.id.add_room).performClick();
        idle(2);
        Dialog first = ShadowDialog.getLatestDialog();
        // Waits until the picker hides its list, which it does when the user has no room.
        waitFor(() -> first.findViewById(R.id.rv_sear).getVisibility() != View.VISIBLE);
        assertTrue(first.findViewById(R.id.line_no).getVisibility() == View.VISIBLE);
        assertFalse(first.findViewById(R.id.rv_sear).getVisibility() == View.VISIBLE);
        // The empty picker is dismissed so the next getLatestDialog returns the new one.
        first.dismiss();

        // The owner's public id is typed into the room search, which finds that owner's room.
        Dialog rooms = search(publish, R.id.add_room, erbanNo(owner));
        RecyclerView list = rooms.findViewById(R.id.rv_sear);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle(1);
        assertEquals("Harbour choir", ((TextView) publish.findViewById(R.id.tv_room_title)).getText().toString());
    }

    @Test
    public void aUserFoundBySearchIsNamed() {
        // The other user is not followed by the searcher, so only the search can find them.
        long other = Backend.signUp("5550421", "secret42");
        String nick = JsonParser.parseString(Backend.user(other)).getAsJsonObject().get("nick").getAsString();
        MainActivity main = signedInMain("5550422");
        DynamicPublishActivity publish = composer();
        ((EditText) publish.findViewById(R.id.et_content)).setText("hello ");
        // Not a friend: found by their id.
        Dialog at = search(publish, R.id.tv_at, erbanNo(other));
        RecyclerView list = at.findViewById(R.id.rv_sear);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle(1);
        String text = ((EditText) publish.findViewById(R.id.et_content)).getText().toString();
        // Picking the result appends "@" and the nick to the typed text.
        assertEquals("hello @" + nick, text);
        publish(publish, text);

        // The server names them: the post shows the name linked.
        DynamicListActivity posts = myPosts(main);
        // Waits until a content view exists in the reloaded list before its spans are read.
        waitFor(posts.getWindow().getDecorView(), () -> posts.findViewById(R.id.tv_content) != null);
        TextView content = posts.findViewById(R.id.tv_content);
        assertEquals(1, ((android.text.Spanned) content.getText()).getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class).length);
    }

    @Test
    public void theGiftPickedInTheGridIsTheOneGiven() {
        Backend.putGift("{\"giftId\":1,\"giftName\":\"Rose\",\"goldPrice\":10}");
        // Gift 41 costs 37 gold; the grid also holds gift 1 at 10 gold.
        Backend.putGift("{\"giftId\":41,\"giftName\":\"Kite\",\"goldPrice\":37}");
        postToTopic("5550423", "first snow");
        long giver = Backend.signUp("5550424", "secret42");
        Backend.addGold(giver, 100);
        VoiceGroupDetailActivity detail = openFromTopic("5550424", "first snow");
        detail.findViewById(R.id.iv_gift).performClick();
        idle(2);
        Dialog gifts = ShadowDialog.getLatestDialog();
        layOut(gifts.getWindow().getDecorView());
        // The first gift comes picked; the user picks the one for 37 gold.
        waitFor(gifts.getWindow().getDecorView(), () -> AppDriver.findText(gifts.getWindow().getDecorView(), "37") != null);
        tapText(gifts.getWindow().getDecorView(), "37");
        idle(1);
        gifts.findViewById(R.id.tv_reward).performClick();
        // Waits until the moment's gift count reads "1".
        waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.iv_gift)).getText().toString()));
        assertEquals("1", ((TextView) detail.findViewById(R.id.iv_gift)).getText().toString());
        // 100 − 37 = 63 shows the 37-gold gift was given; the 10-gold one would leave 90. Gold is
        // compared as a double with a 0.001 tolerance.
        assertEquals(63, Backend.gold(giver), 0.001);
    }

    @Test
    public void aMomentsCommentsLoadPageByPageToTheEnd() throws Exception {
        // A moment with twelve comments, made from the users' own apps.
        Backend.signUp("5550425", "secret42");
        Backend.signUp("5550426", "secret42");
        // The push response carries the new moment's id, which every comment below refers to.
        long id = AppDriver.asOther("5550425", "/user/moment/push", "context=twelve+voices")
                .getAsJsonObject().get("momentId").getAsLong();
        for (int i = 1; i <= 12; i++) {
            // Each "+" is a space in the form body, so the comments read "voice 1" to "voice 12".
            AppDriver.asOther("5550426", "/user/moment/player/push", "momentId=" + id + "&context=voice+" + i);
        }
        DynamicListActivity posts = myPosts(signedInMain("5550425"));
        posts.findViewById(R.id.tv_comment).performClick();
        VoiceGroupDetailActivity detail = open(posts, VoiceGroupDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // Pages of ten, oldest first: at the end of the first the page asks for the next, two short, and ends there.
        for (int i = 0; i < 20 && (adapter.getData().size() < 12 || adapter.getLoadMoreViewCount() != 0); i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            idle(1);
            layOut(detail.getWindow().getDecorView());
        }
        assertEquals(12, adapter.getData().size());
        // Oldest first: "voice 1" is at index 0 and "voice 12" at index 11.
        assertEquals("voice 1", ((com.pelridor.xchat_core.dynamic.PlayerInfo) adapter.getData().get(0)).getContext());
        assertEquals("voice 12", ((com.pelridor.xchat_core.dynamic.PlayerInfo) adapter.getData().get(11)).getContext());
        // No load-more view is left once the last page has come in.
        assertEquals(0, adapter.getLoadMoreViewCount());
    }

    /** C2 from a web page: its "moments" button opens the composer greeting the user the page names, with a picture of the page; the post carries both. */
    @Test
    public void aWebPageSharedToMomentsGreetsItsUserWithItsPicture() throws Exception {
        String friend = String.valueOf(Backend.signUp("5550427", "secret42"));
        // Gives the friend's uid the name "Bea" in ImHub; the composer's mention later shows that
        // name.
        ImHub.get().putUser(friend, "Bea", "");
        MainActivity main = signedInMain("5550428");
        String url = Backend.baseUrl() + "/ttyy/birthday/index.html?targetUid=" + friend;
        // The page is fetched over HTTP first, so the test fails early if the served page does not
        // call shareToMoment.
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("androidJsObj.shareToMoment("));
        CommonWebViewActivity.start(main, url);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        idle(1);
        // Robolectric's WebView takes no frame (its setFrame goes to the Chromium provider it lacks): it is given the one a device gives it.
        WebView web = page.findViewById(R.id.webview);
        View screen = page.getWindow().getDecorView();
        // Reflection sets the WebView's right and bottom edges to the decor view's size.
        org.robolectric.util.ReflectionHelpers.setField(web, "mRight", screen.getWidth());
        org.robolectric.util.ReflectionHelpers.setField(web, "mBottom", screen.getHeight());
        // What the page's button sends; the app takes a picture of the page.
        ((WebJsBridge) Shadows.shadowOf(web).getJavascriptInterface("androidJsObj")).shareToMoment("{\"targetUid\":" + friend + "}");
        idle(2);
        DynamicPublishActivity publish = open(page, DynamicPublishActivity.class);
        EditText content = publish.findViewById(R.id.et_content);
        // The composer names the user, then waits while the page's picture is uploaded.
        for (int i = 0; i < 100 && (!content.getText().toString().endsWith("@Bea") || ShadowDialog.getLatestDialog().isShowing()); i++) {
            idle(1);
        }
        String text = content.getText().toString();
        // The greeting comes from the greeting_hint resource, followed by the mention.
        assertEquals(publish.getString(R.string.greeting_hint) + "@Bea", text);
        publish(publish, text);
        DynamicListActivity posts = myPosts(main);
        assertEquals(text, ((TextView) posts.findViewById(R.id.tv_content)).getText().toString());
        // The post's first picture has the uploaded file's URL prefix.
        String picture = ((NineGridView) posts.findViewById(R.id.nine_grid_view)).getAdapter().getItem(0);
        assertTrue(picture, picture.startsWith(FileCoreImpl.accessUrl));
    }

    @Test
    public void aFollowBackFromMessagesShowsFollowedAtOnce() {
        long me = Backend.signUp("5550441", "secret42");
        signedInMain("5550442");
        CoreNotifier.getCore(IPraiseCore.class).praise(me);
        idle(5);

        signedInMain("5550441");
        FindVoiceMessageActivity messages = messages();
        // The follow back is clicked on the screen that is already open.
        messages.findViewById(R.id.btn_attention).performClick();
        idle(3);
        // The same screen is laid out again, not rebuilt, so the label must change in place.
        layOut(messages.getWindow().getDecorView());
        // The same screen, not reopened: the row shows the follow back.
        TextView follow = messages.findViewById(R.id.btn_attention);
        assertEquals(messages.getString(R.string.followed), follow.getText().toString());
    }
}
