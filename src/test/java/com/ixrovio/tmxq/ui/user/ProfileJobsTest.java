/*
 * Drives the signed-in app's profile screens end to end under Robolectric. Each test seeds users,
 * gold, gifts and rooms through Backend, signs in through AppDriver, and walks from the Me tab or
 * a started activity into the screen under test. It then taps views and checks both what the
 * screen shows and what the server holds afterwards. Moves between screens go through next, which
 * takes the intent the current activity last started and builds that activity from it, so every
 * call must follow the click that starts the screen. Picture tests find their uploads as compress_
 * files in the cache directory and compare SHA-1 keys. The avatar test serves its gallery from
 * DevicePictures, whose static picture it sets before registering the provider.
 */
package com.ixrovio.tmxq.ui.user;

import static com.ixrovio.tmxq.AppDriver.asOther;
import static com.ixrovio.tmxq.AppDriver.enterFromHome;
import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.signedInMain;
import static com.ixrovio.tmxq.AppDriver.tapText;
import static com.ixrovio.tmxq.AppDriver.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.audio.AudioRecordActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.login.ModifyInfoActivity;
import com.ixrovio.tmxq.ui.me.setting.LanguageActivity;
import com.ixrovio.tmxq.ui.rankfans.RankFansActivity;
import com.ixrovio.tmxq.ui.user.bosonFriend.BosonFriendActivity;
import com.ixrovio.tmxq.ui.user.bosonFriend.BosonFriendHistoryActivity;
import com.ixrovio.tmxq.ui.user.cp.CpDetailActivity;
import com.ixrovio.tmxq.ui.user.other.SetSecondLanguageActivity;
import com.ixrovio.tmxq.ui.user.other.KeepItemFragment;
import com.ixrovio.tmxq.ui.user.other.KeepRankActivity;
import com.ixrovio.tmxq.ui.user.other.UserGiftKeepActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoModifyActivity;
import com.ixrovio.tmxq.ui.widget.UserInfoDialog;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.FileCoreImpl;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.backend.Backend;

/** The profile jobs from the app's start, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Runs once before any test, so all tests share one server and everything earlier tests stored
     * in it. A test that needs a particular gift puts that gift itself rather than counting on
     * another test having done so.
     */
    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    static long erbanNo(long uid) {
        // Reads the user record that Backend.user returns as JSON and takes its erbanNo member; if
        // the member is absent, Gson's get yields null and getAsLong throws a
        // NullPointerException.
        return JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("erbanNo").getAsLong();
    }

    /** The activity the screen went on to, of that class, started and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Robolectric removes the intent from the shadow's queue, so each started intent is taken
        // once. If the screen started two activities, the earlier one comes back here.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The class name is compared, not the Class object, so a subclass of cls does not pass.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the very intent the app started gives the new activity the same extras;
        // setup() takes it through create, start, resume and visible before idle lets its pending
        // work run.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(3);
        return activity;
    }

    /** My own profile, opened from my card on the Me tab. */
    static UserInfoActivity myProfile(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        idle(3);
        // The Me tab's fragment is found by its tag "tab3"; if it were not attached yet, me would
        // be null and the next line would throw.
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab3");
        me.getView().findViewById(R.id.rlUserInfo).performClick();
        return next(main, UserInfoActivity.class);
    }

    /** Another user's profile shows their id and their ride, and offers their home room, which the entry opens. */
    @Test
    public void anotherUsersProfileShowsTheirIdRideAndRoom() throws Exception {
        long other = Backend.signUp("5550301", "secret42");
        Backend.openRoom(other, RoomInfo.ROOMTYPE_MULTI_AUDIO, "Nest Lounge");
        // The car record has goldPrice 50, and the 50 gold added next is exactly that price, so
        // the other user's own request on /giftCar/purse for car 7 can be paid.
        Backend.putMeItem("giftCar", "{\"carId\":7,\"carName\":\"Comet\",\"goldPrice\":50,\"effectiveTime\":7}");
        Backend.addGold(other, 50);
        asOther("5550301", "/giftCar/purse", "carId=7&type=1");
        MainActivity main = signedInMain("5550302");
        UserInfoActivity.start(main, other);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        // The profile's texts are searched as one string for the number; the list itself is the
        // failure message.
        assertTrue(texts(profile).toString(), texts(profile).toString().contains(String.valueOf(erbanNo(other))));
        View home = profile.findViewById(R.id.llTaHome);
        View rides = profile.findViewById(R.id.rvRideList);
        // Polls at most 60 idle rounds until the home-room entry is visible and the ride list
        // shows "Comet". Both load asynchronously, and the asserts after the loop report whichever
        // one never arrived.
        for (int i = 0; i < 60 && (home.getVisibility() != View.VISIBLE || !texts(rides).contains("Comet")); i++) {
            idle(1);
        }
        assertTrue(texts(rides).toString(), texts(rides).contains("Comet"));
        assertEquals(View.VISIBLE, home.getVisibility());
        home.performClick();
        // The click only queues an intent, so it is read straight from the shadow rather than
        // built into an activity.
        Intent room = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(RoomFrameActivity.class.getName(), room.getComponent().getClassName());
        // A missing ROOM_UID extra reads as the default 0 and so fails against the other user's
        // uid.
        assertEquals(other, room.getLongExtra("ROOM_UID", 0));
    }

    /** What the server answers another client asking whether uid follows likedUid. */
    static boolean follows(long uid, long likedUid) throws Exception {
        // Asks the server directly over HTTP instead of through the app, so the answer reflects
        // stored server state and not anything the app has cached.
        URL url = new URL(Backend.baseUrl() + "/fans/islike?uid=" + uid + "&isLikeUid=" + likedUid);
        // try-with-resources closes the stream even when parsing fails. The whole body is read
        // before being parsed as JSON, and its data member must be a boolean.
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
        // Checking false before the click means the true after it can only come from the follow
        // action.
        assertFalse(follows(uid, other));
        profile.findViewById(R.id.ll_go_attention).performClick();
        idle(3);
        // The toast must carry exactly the app's fan_success string.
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
        // peek leaves the intent queued, so next on the following line still finds it; forNick is
        // kept so the nick screen's result can be handed back to that same request.
        Intent forNick = Shadows.shadowOf(modify).peekNextStartedActivityForResult().intent;
        ModifyInfoActivity nick = next(modify, ModifyInfoActivity.class);
        // an empty nick is refused and the screen stays
        ((EditText) nick.findViewById(R.id.et_content_nick)).setText("  ");
        tapText(nick, nick.getString(R.string.save));
        // The screen must still be open, so the blank nick was never sent.
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.et_content_nick)).setText("Moonlight");
        tapText(nick, nick.getString(R.string.save));
        // A valid nick finishes the screen, which is how its result is produced.
        assertTrue(nick.isFinishing());
        // Robolectric does not return results by itself. receiveResult feeds the nick screen's
        // code and intent to the edit screen as its result for forNick, which is how the edit
        // screen learns the new nick.
        Shadows.shadowOf(modify).receiveResult(forNick, Shadows.shadowOf(nick).getResultCode(), Shadows.shadowOf(nick).getResultIntent());
        save(modify);
        // Reads the stored nick back from the server, proving the save reached it rather than only
        // changing the screen.
        assertEquals("Moonlight", JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("nick").getAsString());
    }

    /** Saves the edit screen's changes. */
    static void save(UserInfoModifyActivity modify) {
        // Taps whichever view shows the save label on the edit screen; idle then lets any
        // confirmation dialog appear.
        tapText(modify, modify.getString(R.string.save));
        idle(1);
        // a profile without a country gets the picker's country: the screen asks to confirm the change
        for (Fragment f : modify.getSupportFragmentManager().getFragments()) {
            // Only dialog fragments that have a view, that is ones actually shown, get their OK
            // tapped. When no dialog came up nothing is tapped, and the save goes ahead on its
            // own.
            if (f instanceof DialogFragment && f.getView() != null) {
                tapText(f.getView(), modify.getString(R.string.ok));
            }
        }
        // Gives the save request time to reach the server before callers read it back.
        idle(3);
    }

    @Test
    public void languagesChosenOnTheEditScreenAreSaved() {
        MainActivity main = signedInMain("5550316");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.tv_edit).performClick();
        UserInfoModifyActivity modify = next(profile, UserInfoModifyActivity.class);
        // the first language: its own screen saves it at once
        modify.findViewById(R.id.one_language).performClick();
        LanguageActivity language = next(modify, LanguageActivity.class);
        language.findViewById(R.id.flSpanish).performClick();
        // Choosing a language closes its screen at once, with no save button involved.
        assertTrue(language.isFinishing());
        // Lets the language request finish before the server record is read.
        idle(3);
        // The user's language is a nested object; its language member holds the code, here "es"
        // for the Spanish choice.
        assertEquals("es", JsonParser.parseString(Backend.user(uid)).getAsJsonObject().getAsJsonObject("language").get("language").getAsString());
        // the second: picked from the offered ones, saved with the edit screen
        modify.findViewById(R.id.two_language).performClick();
        SetSecondLanguageActivity languages = next(modify, SetSecondLanguageActivity.class);
        // Picks the row labelled Turkish from the offered list.
        tapText(languages, "Turkish");
        assertTrue(languages.isFinishing());
        idle(1);
        // The edit screen already shows the pick before saving, so the second language travels
        // with the later save.
        assertEquals("Turkish", ((TextView) modify.findViewById(R.id.tv_two_language)).getText().toString());
        save(modify);
        assertEquals("Turkish", JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("secondLanguage").getAsString());
        // the profile the save answers is read by the app, its language with it
        UserInfo saved = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        assertEquals("Turkish", saved.getSecondLanguage());
        // The first language, saved earlier on its own screen, is still in that answer and is
        // named "Spanish".
        assertEquals("Spanish", saved.getLanguage().getName());
    }

    /** The shown views in that view tree whose text is that. */
    static List<View> allWithText(View view, String text) {
        // Walks the tree depth first, parent before children and children in index order, so the
        // list keeps on-screen tree order. The photo test relies on this to tell the first photo's
        // mark from the second's.
        List<View> out = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so marks on hidden cells are left
        // out. The text must match exactly, with no trimming.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allWithText(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return out;
    }

    @Test
    public void aPhotoDeletedOnTheEditScreenLeavesMyAlbum() throws Exception {
        MainActivity main = signedInMain("5550318");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Uploads two photo URLs, a.jpg then b.jpg, through the user's own client before the
        // profile opens, so the edit screen starts with an album of two.
        asOther("5550318", "/photo/v2/upload", "photoStr=" + Backend.baseUrl() + "/a.jpg," + Backend.baseUrl() + "/b.jpg");
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.tv_edit).performClick();
        UserInfoModifyActivity modify = next(profile, UserInfoModifyActivity.class);
        ViewGroup photos = modify.findViewById(R.id.bgasRvPhoto);
        // a long press on a photo turns on editing: each photo shows its delete mark
        photos.getChildAt(0).performLongClick();
        idle(1);
        List<View> marks = allWithText(photos, "\u00d7");
        assertEquals(2, marks.size());
        // The second mark, in tree order, belongs to b.jpg, so a.jpg should be what remains.
        marks.get(1).performClick();
        idle(1);
        // Deleting asks for confirmation in a dialog; the tap goes to its confirm button.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), modify.getString(R.string.confirm));
        idle(3);
        // The server's privatePhoto array drops from 2 to 1.
        assertEquals(1, JsonParser.parseString(Backend.user(uid)).getAsJsonObject().getAsJsonArray("privatePhoto").size());
        assertTrue(Backend.user(uid).contains("/a.jpg"));
        // the first photo of the album is deleted the same way
        allWithText(photos, "\u00d7").get(0).performClick();
        idle(1);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), modify.getString(R.string.confirm));
        idle(3);
        assertEquals(0, JsonParser.parseString(Backend.user(uid)).getAsJsonObject().getAsJsonArray("privatePhoto").size());
    }

    @Test
    public void anAlbumPhotoPickedOnTheEditScreenIsUploadedAndAddedToMyAlbum() throws Exception {
        MainActivity main = signedInMain("5550320");
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Granted up front so picking from the album does not stop at a permission request.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.tv_edit).performClick();
        UserInfoModifyActivity modify = next(profile, UserInfoModifyActivity.class);
        ViewGroup photos = modify.findViewById(R.id.bgasRvPhoto);
        // The new user's album is empty, so the grid's last cell is the one that offers a source
        // for a new photo; the choice dialog it opens has a local album entry.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        idle(1);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), modify.getString(R.string.local_album));
        // the gallery hands back a picture, the crop screen writes it where it was asked to
        Intent gallery = AppDriver.pickFromGallery(modify);
        // The gallery request must be a GET_CONTENT pick.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Gives compression, upload and the album update time to finish.
        idle(5);
        // the compressed picture went to the upload host, which named it by its SHA-1; the album holds that key's URL
        File[] sent = modify.getCacheDir().listFiles((dir, name) -> name.startsWith("compress_"));
        assertEquals(1, sent.length);
        // The compressed file's SHA-1 is the key the upload host stored it under, so it rebuilds
        // the expected URL.
        String sha1 = sha1(sent[0]);
        JsonObject photo = JsonParser.parseString(Backend.user(uid)).getAsJsonObject().getAsJsonArray("privatePhoto").get(0).getAsJsonObject();
        // Expected URL is FileCoreImpl.accessUrl, then the 40 hex characters of the SHA-1, then
        // FileCoreImpl.picprocessing.
        assertEquals(FileCoreImpl.accessUrl + sha1 + FileCoreImpl.picprocessing, photo.get("photoUrl").getAsString());
    }

    @Test
    public void giftWallShowsTheGiftsIReceived() {
        // Gift 9 costs 5 gold, so the friend's 100 gold easily covers the three sent (15).
        Backend.putGift("{\"giftId\":9,\"giftName\":\"Tulip\",\"goldPrice\":5}");
        long friend = Backend.signUp("5550304", "secret42");
        Backend.addGold(friend, 100);
        MainActivity main = signedInMain("5550305");
        // Sent after signing in but before the profile opens, so the profile's first load of the
        // gift wall already includes it.
        Backend.sendGift(friend, CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 9, 3);
        UserInfoActivity profile = myProfile(main);
        View gifts = profile.findViewById(R.id.rvGiftList);
        assertTrue(texts(gifts).toString(), texts(gifts).contains("Tulip"));
        // The count is shown as "x3" for the three Tulips in a single send.
        assertTrue(texts(gifts).toString(), texts(gifts).contains("x3"));
    }

    static long myUid() {
        // Reads the uid the auth core holds for the signed-in user; it is only meaningful after
        // signedInMain.
        return CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
    }

    /** My CP gift (the "Ring", gold for it given) invites the lover of that phone, who agrees from the invite in its chat. */
    private static void becomeCp(String loverPhone, long lover) throws Exception {
        // The Ring is put as gift type 6 at 20 gold. The 100 gold added next pays for it and
        // leaves 80, enough for two more rings in the detail test.
        Backend.putGift("{\"giftId\":16,\"giftName\":\"Ring\",\"goldPrice\":20,\"giftType\":6}");
        Backend.addGold(myUid(), 100);
        Backend.sendGift(myUid(), lover, 16, 1);
        // The lover's own client agrees to the pairing, naming me as targetUid, so the
        // relationship exists before the profile opens.
        asOther(loverPhone, "/activity/html/cp/agree", "targetUid=" + myUid());
    }

    @Test
    public void cpDetailFromMyProfileShowsIntimacyAndTakesALike() throws Exception {
        long lover = Backend.signUp("5550310", "secret42");
        MainActivity main = signedInMain("5550311");
        becomeCp("5550310", lover);
        // Two more rings at 20 gold each, 40 gold in all, the number the detail screen is then
        // expected to show.
        Backend.sendGift(myUid(), lover, 16, 2);
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.rl_cp_info).performClick();
        CpDetailActivity cp = next(profile, CpDetailActivity.class);
        // "40" matches the two rings sent after the agreement (2 × 20), not all three rings sent.
        assertEquals("40", ((TextView) cp.findViewById(R.id.tvCpCloseValue)).getText().toString());
        assertEquals("0", ((TextView) cp.findViewById(R.id.tvLikeNum)).getText().toString());
        // A like raises the shown count from 0 to 1 once its request has been answered.
        cp.findViewById(R.id.ivLikeThem).performClick();
        idle(3);
        assertEquals("1", ((TextView) cp.findViewById(R.id.tvLikeNum)).getText().toString());
        // ending it, confirmed, closes the screen and the lover's profile has no CP any more
        cp.findViewById(R.id.tvRelieve).performClick();
        idle(1);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cp.getString(R.string.ok));
        idle(3);
        assertTrue(cp.isFinishing());
        // Asked from the lover's side, the lover's user record no longer has a loverUser member.
        assertFalse(asOther("5550310", "/user/v2/get", "queryUid=" + lover).getAsJsonObject().has("loverUser"));
    }

    @Test
    public void bestFriendsScreenOpenedWithoutAUserCloses() {
        MainActivity main = signedInMain("5550320");
        // The intent carries no extras at all, so the screen has no user to show.
        BosonFriendActivity friends = Robolectric.buildActivity(BosonFriendActivity.class, new Intent(main, BosonFriendActivity.class)).setup().get();
        // The screen finishes during setup and shows the friendship_ID_is_null toast instead of a
        // list.
        assertTrue(friends.isFinishing());
        assertEquals(friends.getString(R.string.friendship_ID_is_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bestFriendsListAndTheHistoryOfOneRemoved() throws Exception {
        // Bracelet, gift type 8, costs 10 gold; sending it is what makes the best-friend
        // application.
        Backend.putGift("{\"giftId\":18,\"giftName\":\"Bracelet\",\"goldPrice\":10,\"giftType\":8}");
        long friend = Backend.signUp("5550312", "secret42");
        // The friend renames themself Juniper so the lists can be searched by that name.
        asOther("5550312", "/user/update", "nick=Juniper");
        MainActivity main = signedInMain("5550313");
        Backend.addGold(myUid(), 100);
        // my best-friend gift applies; the friend accepts it from its system messages
        Backend.sendGift(myUid(), friend, 18, 1);
        // The friend's first pending application is the one just made, because that friend is new
        // and has no other.
        JsonObject apply = asOther("5550312", "/bestfriend/bestFriendApplyList", "pageNum=1&pageSize=10").getAsJsonArray().get(0).getAsJsonObject();
        // Agreeing needs the application's id as well as my uid.
        asOther("5550312", "/bestfriend/agreeApply", "type=1&fUid=" + myUid() + "&applyId=" + apply.get("id").getAsInt());
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.rlBosonFriend).performClick();
        BosonFriendActivity friends = next(profile, BosonFriendActivity.class);
        assertTrue(texts(friends).toString(), texts(friends).contains("Juniper"));
        // findViewById returns the first remove button in the tree, which belongs to the only
        // friend listed.
        friends.findViewById(R.id.tvRemove).performClick();
        idle(1);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), friends.getString(R.string.confirm));
        idle(3);
        assertFalse(texts(friends).toString(), texts(friends).contains("Juniper"));
        // The history screen is opened from the view labelled with the history string.
        tapText(friends, friends.getString(R.string.history));
        BosonFriendHistoryActivity history = next(friends, BosonFriendHistoryActivity.class);
        // The removed friend appears in the history.
        assertTrue(texts(history).toString(), texts(history).contains("Juniper"));
    }

    @Test
    public void bestFriendHistoryLoadsTheOlderRecordsWhenScrolledToItsEnd() throws Exception {
        Backend.putGift("{\"giftId\":18,\"giftName\":\"Bracelet\",\"goldPrice\":10,\"giftType\":8}");
        MainActivity main = signedInMain("5557400");
        // Eleven bracelets at 10 gold each cost 110, within the 200 added.
        Backend.addGold(myUid(), 200);
        // eleven best friends, each made and ended: one record more than a page of ten
        for (int i = 1; i <= 11; i++) {
            // Phones 5557401 to 5557411, one new account for each round.
            String phone = String.valueOf(5557400 + i);
            long friend = Backend.signUp(phone, "secret42");
            asOther(phone, "/user/update", "nick=Ended" + i);
            Backend.sendGift(myUid(), friend, 18, 1);
            JsonObject apply = asOther(phone, "/bestfriend/bestFriendApplyList", "pageNum=1&pageSize=10").getAsJsonArray().get(0).getAsJsonObject();
            asOther(phone, "/bestfriend/agreeApply", "type=1&fUid=" + myUid() + "&applyId=" + apply.get("id").getAsInt());
            // Each friendship is ended from the friend's side, so it lands in my history.
            asOther(phone, "/bestfriend/relieveBestFriend", "fUid=" + myUid());
        }
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.rlBosonFriend).performClick();
        BosonFriendActivity friends = next(profile, BosonFriendActivity.class);
        tapText(friends, friends.getString(R.string.history));
        BosonFriendHistoryActivity history = next(friends, BosonFriendHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rcvFriends);
        List<String> shown = new ArrayList<>();
        // at most two pages' rows: a page asked again would add rows at each end reached
        for (int i = 0; i < Math.min(list.getAdapter().getItemCount(), 20); i++) {
            list.scrollToPosition(i);
            idle(1);
            // Every row currently laid out is collected after each scroll, so the same name may be
            // added many times.
            shown.addAll(texts(list));
        }
        // the next page brings the one record left, each record shown once
        for (int i = 1; i <= 11; i++) {
            assertTrue(shown.toString(), shown.contains("Ended" + i));
        }
        // Exactly 11 rows: the second page's one record was added once, and no page was appended
        // twice.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void fanRankingListsWhoGaveMeTheMostToday() throws Exception {
        // Lily costs 5 gold, and four are sent, so the fan's contribution is 20.
        Backend.putGift("{\"giftId\":19,\"giftName\":\"Lily\",\"goldPrice\":5}");
        long fan = Backend.signUp("5550314", "secret42");
        asOther("5550314", "/user/update", "nick=Saffron");
        Backend.addGold(fan, 100);
        MainActivity main = signedInMain("5550315");
        Backend.sendGift(fan, myUid(), 19, 4);
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.rltopsupper).performClick();
        RankFansActivity rank = next(profile, RankFansActivity.class);
        assertTrue(texts(rank).toString(), texts(rank).contains("Saffron"));
        // The ranking shows the 20 gold the fan gave.
        assertTrue(texts(rank).toString(), texts(rank).contains("20"));
    }

    /** The texts of the wall's first page (general gifts). */
    static List<String> firstPage(UserGiftKeepActivity wall) {
        for (Fragment f : wall.getSupportFragmentManager().getFragments()) {
            // The wall has a KeepItemFragment for each kind. The one whose type argument is 1
            // holds the general gifts; a fragment without arguments would throw here.
            if (f instanceof KeepItemFragment && "1".equals(String.valueOf(f.getArguments().getInt("type")))) {
                // Returns the texts of the first fragment that matches.
                return texts(f.getView());
            }
        }
        // Fails the test when no such page is attached.
        throw new AssertionError("no general page");
    }

    @Test
    public void aHighValueGiftLightsMyWallAndRanksMe() throws Exception {
        // Both gifts are type 2 and priced 1200 and 3000, so they appear on the wall's general
        // page.
        Backend.putGift("{\"giftId\":21,\"giftName\":\"Castle\",\"goldPrice\":1200,\"giftType\":2}");
        Backend.putGift("{\"giftId\":22,\"giftName\":\"Yacht\",\"goldPrice\":3000,\"giftType\":2}");
        long fan = Backend.signUp("5550321", "secret42");
        // 5000 gold is enough for either gift.
        Backend.addGold(fan, 5000);
        Backend.openRoom(Backend.signUp("5550322", "secret42"), 5, "Wall hall");
        MainActivity main = signedInMain("5550323");
        asOther("5550323", "/user/update", "nick=Marigold");
        // Only the Castle is given, so it is lit and the Yacht is not.
        Backend.sendGift(fan, myUid(), 21, 1);
        RoomFrameActivity room = enterFromHome(main, "Wall hall");
        try {
            // my card, from the room's member list
            room.roomDetailFragment.requireView().findViewById(R.id.tv_room_online_people).performClick();
            idle(3);
            RecyclerView members = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            View row = null;
            // Takes the first laid-out row that has a container view. If none is laid out, row
            // stays null and the click below throws.
            for (int i = 0; i < members.getAdapter().getItemCount() && row == null; i++) {
                RecyclerView.ViewHolder holder = members.findViewHolderForAdapterPosition(i);
                row = holder == null ? null : holder.itemView.findViewById(R.id.container);
            }
            row.performClick();
            idle(3);
            // Tapping my member row opens my user card as the latest dialog.
            UserInfoDialog card = (UserInfoDialog) ShadowDialog.getLatestDialog();
            // The card's iv_game button is what leads to the gift wall.
            card.findViewById(R.id.iv_game).performClick();
            UserGiftKeepActivity wall = next(room, UserGiftKeepActivity.class);
            // one gift lit, its 1200 gold of the 1750 that level 3 asks
            assertEquals("1", ((TextView) wall.findViewById(R.id.tv_dian_all)).getText().toString());
            assertEquals("1200/", ((TextView) wall.findViewById(R.id.tv_jindu1)).getText().toString());
            assertEquals("1750", ((TextView) wall.findViewById(R.id.tv_jindu2)).getText().toString());
            assertTrue(firstPage(wall).toString(), firstPage(wall).contains("Castle"));
            // Unlit gifts are not on the lit list.
            assertFalse(firstPage(wall).toString(), firstPage(wall).contains("Yacht"));
            // the gifts not yet lit
            wall.findViewById(R.id.tv_wei).performClick();
            idle(3);
            assertTrue(firstPage(wall).toString(), firstPage(wall).contains("Yacht"));
            assertFalse(firstPage(wall).toString(), firstPage(wall).contains("Castle"));
            // the month's and week's ranking: I am on it with that gold
            wall.findViewById(R.id.rank_onclick).performClick();
            KeepRankActivity rank = next(wall, KeepRankActivity.class);
            // My score line is the score string, a colon and the 1200 gold received.
            assertEquals(rank.getString(R.string.score) + ": 1200", ((TextView) rank.findViewById(R.id.tv_score_me)).getText().toString());
            // The first place on the ranking shows my nick, Marigold.
            assertEquals("Marigold", ((TextView) rank.findViewById(R.id.tvUserNameFirst)).getText().toString());
        } finally {
            // Leaves the room even when an assert fails.
            BaseRoomServiceScheduler.exitRoom(null);
            idle(1);
        }
    }

    static void touch(View view, int action) {
        // Uses the same time for down time and event time, with the touch at (0, 0) and no meta
        // state. Only the action matters to the record button.
        long now = SystemClock.uptimeMillis();
        // Dispatching straight to the view skips hit testing, so the point is never checked
        // against the view's bounds.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void aVoiceIntroRecordedOnTheEditScreenIsUploadedAndShownOnMyProfile() throws Exception {
        MainActivity main = signedInMain("5550324");
        long uid = myUid();
        // Granted so pressing record starts the recorder without a permission request.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.tv_edit).performClick();
        UserInfoModifyActivity modify = next(profile, UserInfoModifyActivity.class);
        modify.findViewById(R.id.layout_audiorecord).performClick();
        AudioRecordActivity record = next(modify, AudioRecordActivity.class);
        // held down for three seconds (the recorder times it by the wall clock); the microphone's bytes go to its file
        touch(record.findViewById(R.id.iv_record), MotionEvent.ACTION_DOWN);
        // Pressing down creates the recording file under the cache's audio folder; exactly one
        // file must exist.
        File[] files = new File(record.getCacheDir(), "audio").listFiles();
        assertEquals(1, files.length);
        // Eight known bytes are written into the file, so the upload and its SHA-1 have fixed
        // content.
        Files.write(files[0].toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        Thread.sleep(3000);
        idle(1);
        // Lifting the finger ends the recording.
        touch(record.findViewById(R.id.iv_record), MotionEvent.ACTION_UP);
        idle(1);
        // Saving uploads the recording and closes the screen with its duration.
        record.findViewById(R.id.iv_record_save).performClick();
        idle(5);
        assertTrue(record.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(record).getResultCode());
        int seconds = Shadows.shadowOf(record).getResultIntent().getIntExtra("AUDIO_DURA", 0);
        // After three real seconds of holding, the reported duration is at least 3.
        assertTrue(String.valueOf(seconds), seconds >= 3);
        // the server has the uploaded voice under its SHA-1 and its length; my profile offers it
        String sha1 = sha1(files[0]);
        JsonObject user = JsonParser.parseString(Backend.user(uid)).getAsJsonObject();
        assertEquals(FileCoreImpl.accessUrl + sha1 + FileCoreImpl.picprocessing, user.get("userVoice").getAsString());
        // The stored voice length must equal the duration the screen returned.
        assertEquals(seconds, user.get("voiceDura").getAsInt());
        // The profile, still alive behind the edit screen, now shows the duration text built from
        // those seconds.
        assertEquals(profile.getString(R.string.userinfo_voice_dura, seconds), ((TextView) profile.findViewById(R.id.tv_voice_duration)).getText().toString());
    }

    /** The SHA-1 of a file's bytes, hex: the key the upload host names it by. */
    static String sha1(File file) throws Exception {
        StringBuilder sha1 = new StringBuilder();
        // Hashes the whole file in memory, so a missing file throws from readAllBytes.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath()))) {
            // Formatter treats a negative byte as unsigned, so 0xAB gives "ab" and 0x05 gives
            // "05". The 20 bytes of SHA-1 become 40 lowercase hex characters.
            sha1.append(String.format("%02x", b));
        }
        return sha1.toString();
    }

    @Test
    public void aCpBackgroundPickedFromTheAlbumIsUploadedForTheCouple() throws Exception {
        long lover = Backend.signUp("5550325", "secret42");
        MainActivity main = signedInMain("5550326");
        becomeCp("5550325", lover);
        // Both the newer and the older image-read permissions are granted, so the album opens
        // without a prompt.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.rl_cp_info).performClick();
        CpDetailActivity cp = next(profile, CpDetailActivity.class);
        cp.findViewById(R.id.tvUploadBg).performClick();
        idle(1);
        // Uploading a background first asks for a source; the local album entry is chosen.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cp.getString(R.string.local_album));
        idle(1);
        // the gallery hands back a picture; it is compressed and sent to the upload host
        Intent gallery = Shadows.shadowOf(cp).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(cp.getCacheDir(), "wedding.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a plain 48 × 48 JPEG at quality 90 into the cache to act as the gallery's
            // answer.
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the file back as a file URI, the way a gallery pick returns its data.
        Shadows.shadowOf(cp).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle(5);
        // Exactly one compressed copy of the picture was made for the upload.
        File[] sent = cp.getCacheDir().listFiles((dir, name) -> name.startsWith("compress_"));
        assertEquals(1, sent.length);
        // The couple's record is keyed by loverKey, read from the lover's own user record.
        String loverKey = asOther("5550325", "/user/v2/get", "queryUid=" + lover).getAsJsonObject().get("loverKey").getAsString();
        JsonObject record = asOther("5550325", "/user/lover/getInfo", "loverKey=" + loverKey).getAsJsonObject();
        // The couple's background is the compressed file's URL under its SHA-1.
        assertEquals(FileCoreImpl.accessUrl + sha1(sent[0]) + FileCoreImpl.picprocessing, record.get("background").getAsString());
    }

    /** The device's pictures as MediaStore answers them: one JPEG, whose file exists; any column asked that it has not is null. */
    public static class DevicePictures extends ContentProvider {
        /**
         * Shared by every method below and must be set before the provider is queried; while it is
         * null, query and openFile throw.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
            // the gallery asks page by page: the one picture is on the first
            String limit = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            if (limit != null && !limit.endsWith(" offset 0")) {
                return new MatrixCursor(projection);
            }
            // ContentProvider's default Bundle query turns the arguments into selection and order
            // and ends in the five-argument query below.
            return super.query(uri, projection, queryArgs, signal);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only these columns have values. Any other name in the projection gets null through
            // the map lookup.
            HashMap<String, Object> row = new HashMap<>();
            row.put("_id", 1L);
            row.put("_data", picture.getAbsolutePath());
            row.put("mime_type", "image/jpeg");
            row.put("width", 64);
            row.put("height", 64);
            row.put("_size", picture.length());
            row.put("bucket_id", 1L);
            row.put("bucket_display_name", "Camera");
            row.put("_display_name", picture.getName());
            // date_added is in seconds while lastModified is in milliseconds, so 5,500 ms becomes
            // 5.
            row.put("date_added", picture.lastModified() / 1000);
            row.put("duration", 0L);
            row.put("orientation", 0);
            MatrixCursor cursor = new MatrixCursor(projection);
            // One value per requested column, in projection order. A null projection would throw
            // here.
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same file, read-only.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns no URI, and delete and update change no
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anAvatarPickedInTheGalleryIsCroppedUploadedAndSaved() throws Exception {
        // The picture must exist before the provider is created and queried.
        DevicePictures.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
        // a noisy picture, so its file is over the 1 KB the gallery leaves out
        int[] noise = new java.util.Random(7).ints(64 * 64).toArray();
        try (FileOutputStream out = new FileOutputStream(DevicePictures.picture)) {
            // Each random int is used as one ARGB pixel, 4096 pixels in all.
            Bitmap.createBitmap(noise, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.buildContentProvider(DevicePictures.class).create("media");
        // streams stand in for the resolver's file descriptors, which cannot be closed here (java.io not opened to Robolectric)
        byte[] bytes = Files.readAllBytes(DevicePictures.picture.toPath());
        ShadowContentResolver resolver = Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Row _id 1 is served at this images URI, and each open gets a fresh stream over the same
        // bytes.
        resolver.registerInputStreamSupplier(
                Uri.parse("content://media/external/images/media/1"), () -> new java.io.ByteArrayInputStream(bytes));
        MainActivity main = signedInMain("5550327");
        long uid = myUid();
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        UserInfoActivity profile = myProfile(main);
        profile.findViewById(R.id.tv_edit).performClick();
        UserInfoModifyActivity modify = next(profile, UserInfoModifyActivity.class);
        modify.findViewById(R.id.layout_avatar).performClick();
        idle(1);
        // The choice dialog is kept so the wait further on can tell when a newer dialog has
        // replaced it.
        android.app.Dialog choice = ShadowDialog.getLatestDialog();
        tapText(choice.getWindow().getDecorView(), modify.getString(R.string.local_album));
        // the gallery lists the device's picture; it is picked and confirmed
        PictureSelectorSupporterActivity gallery = next(modify, PictureSelectorSupporterActivity.class);
        View check = null;
        // The gallery loads its list asynchronously. This polls up to 60 rounds for the check
        // button of the listed picture.
        for (int i = 0; i < 60 && check == null; i++) {
            idle(1);
            check = gallery.findViewById(R.id.btnCheck);
        }
        assertNotNull(texts(gallery).toString(), check);
        check.performClick();
        idle(1);
        // Confirming the selection starts the crop screen for the picked picture.
        gallery.findViewById(R.id.ps_complete_select).performClick();
        idle(1);
        // the crop engine starts the crop screen, which writes the cropped picture and hands it back
        Intent forCrop = Shadows.shadowOf(gallery).getNextStartedActivityForResult().intent;
        // The crop request carries the URI where the cropped picture must be written.
        Uri output = forCrop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop's output stream is bound to that URI's file path, so what the crop writes lands
        // in a real file.
        resolver.registerOutputStream(output, new FileOutputStream(output.getPath()));
        // The crop screen is built from the gallery's own request, so it sees the same input and
        // output URIs.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, forCrop).setup().get();
        // Cropping runs asynchronously; this waits up to 60 rounds for the screen to finish.
        for (int i = 0; i < 60 && !crop.isFinishing(); i++) {
            idle(1);
        }
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(crop).getResultCode());
        // The crop's result is delivered back to the gallery, which then returns the picture to
        // the edit screen.
        Shadows.shadowOf(gallery).receiveResult(forCrop, Activity.RESULT_OK, Shadows.shadowOf(crop).getResultIntent());
        // Waits until the latest dialog is no longer the choice dialog and has stopped showing, up
        // to 60 rounds, before saving.
        for (int i = 0; i < 60 && (ShadowDialog.getLatestDialog() == choice || ShadowDialog.getLatestDialog().isShowing()); i++) {
            idle(1);
        }
        save(modify);
        // the avatar is the cropped picture (1 x 1, the crop's target size) under its SHA-1 on the upload host
        File cropped = new File(output.getPath());
        assertEquals(1, Shadows.shadowOf(crop).getResultIntent().getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 0));
        String avatar = JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("avatar").getAsString();
        // The saved avatar URL is the upload host prefix, that hash and the processing suffix.
        assertEquals(FileCoreImpl.accessUrl + sha1(cropped) + FileCoreImpl.picprocessing, avatar);
    }
}
