package com.ixrovio.tmxq.ui.login;

import static com.ixrovio.tmxq.AppDriver.idle;
import static com.ixrovio.tmxq.AppDriver.launch;
import static com.ixrovio.tmxq.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.AppDriver;
import com.ixrovio.tmxq.R;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonParser;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.launch.middle.NimMiddleActivity;
import com.ixrovio.tmxq.ui.launch.splash.SplashActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachParser;
import com.ixrovio.tmxq.ui.liveroom.imroom.RoomFrameActivity;
import com.ixrovio.tmxq.ui.me.setting.SettingActivity;
import com.ixrovio.tmxq.ui.me.setting.SwitchAccountActivity;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.backend.Backend;

/** The launch and login jobs from the app's start: launcher, main screen, the login screen it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void backend() {
        AppDriver.backend();
    }

    /** The cores live as long as the test process: each test starts signed out. */
    @Before
    public void signedOut() {
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        // a sign-in still waiting for its ticket counts too: its ticket would sign it in during the test
        if (auth != null && (auth.isLogin() || auth.getCurrentUid() != 0)) {
            auth.logout();
        }
    }

    private static IAuthCore auth() {
        return CoreNotifier.getCore(IAuthCore.class);
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 90 && !done.getAsBoolean(); i++) {
            idle(1);
        }
        idle(1);
    }

    /** The intent of the activity that one started next. */
    private static Intent started(Activity from) {
        // A permission request (an intent without a component) may be started after it, and on a loaded machine it may come late.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        for (int i = 0; i < 90 && (intent == null || intent.getComponent() == null); i++) {
            if (intent == null) {
                idle(1);
            }
            intent = Shadows.shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(intent);
        return intent;
    }

    /** The activity that one started next, of the class given. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private MainActivity main;
    private LoginActivity login;

    /** Launcher -> splash -> main screen -> the login screen it opens -> the phone-and-password screen. */
    private PhonePasswordLoginActivity phonePasswordScreen() {
        main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        login = next(main, LoginActivity.class);
        login.findViewById(R.id.vPhoneLogin).performClick();
        return next(login, PhonePasswordLoginActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void phoneAndPasswordSignInGoesOnToTheMainScreen() {
        Backend.signUp("5557120", "secret42");
        PhonePasswordLoginActivity screen = phonePasswordScreen();
        type(screen, R.id.et_phone, "5557120");
        type(screen, R.id.etPassword, "secret42");
        screen.findViewById(R.id.tvBinder).performClick();
        waitFor(() -> auth().isLogin());
        assertTrue(auth().isLogin());
        // Both login screens close; the main screen under them shows its home tab.
        assertTrue(screen.isFinishing());
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void anEmptyPhoneNumberIsToldAndNothingIsSent() {
        PhonePasswordLoginActivity screen = phonePasswordScreen();
        type(screen, R.id.etPassword, "secret42");
        screen.findViewById(R.id.tvBinder).performClick();
        idle(1);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.phone_empty_tips)));
        assertFalse(auth().isLogin());
        assertFalse(screen.isFinishing());
    }

    /** A wrong password, then a wrong SMS code: the server refuses both, the screen says so in a dialog and stays. */
    @Test
    public void aWrongPasswordOrSmsCodeIsRefusedAndTold() {
        Backend.signUp("5557190", "secret42");
        PhonePasswordLoginActivity screen = phonePasswordScreen();
        type(screen, R.id.et_phone, "5557190");
        type(screen, R.id.etPassword, "secret43");
        onTop(screen);
        screen.findViewById(R.id.tvBinder).performClick();
        assertEquals(screen.getString(R.string.network_error_401), dialogMessage());
        assertFalse(auth().isLogin());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.tvSmsLogin).performClick();
        PhoneLoginActivity sms = next(screen, PhoneLoginActivity.class);
        type(sms, R.id.et_phone, "5557191");
        sms.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> Backend.smsCode("5557191") != null);
        String code = Backend.smsCode("5557191");
        type(sms, R.id.etCode, code.startsWith("1") ? "2" + code.substring(1) : "1" + code.substring(1));
        onTop(sms);
        sms.findViewById(R.id.btnPhoneLogin).performClick();
        assertEquals(sms.getString(R.string.network_error_401), dialogMessage());
        assertFalse(auth().isLogin());
        assertFalse(sms.isFinishing());
    }

    /** What the device's task list reports: that screen on top (the login screens answer a failure only there). */
    private static void onTop(Activity screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        Shadows.shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    /** The message of the dialog the screen shows once the server answers; the user then closes it. */
    private static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /** From the launcher, a sign-in with an SMS code to that phone; the SMS screen. */
    private PhoneLoginActivity smsSignIn(String phone) {
        PhonePasswordLoginActivity password = phonePasswordScreen();
        password.findViewById(R.id.tvSmsLogin).performClick();
        PhoneLoginActivity sms = next(password, PhoneLoginActivity.class);
        type(sms, R.id.et_phone, phone);
        sms.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> Backend.smsCode(phone) != null);
        type(sms, R.id.etCode, Backend.smsCode(phone));
        sms.findViewById(R.id.btnPhoneLogin).performClick();
        waitFor(() -> auth().isLogin());
        assertTrue(auth().isLogin());
        return sms;
    }

    /**
     * Sign-up: SMS code for a new phone; the new account is asked for its gender and birthday, which reach the server.
     * Signed out and in again, it goes straight to the home tab.
     */
    @Test
    public void signUpWithAnSmsCodeThenCompleteTheProfile() {
        PhoneLoginActivity sms = smsSignIn("5557130");
        assertTrue(sms.isFinishing());

        GenderSelectorActivity gender = next(main, GenderSelectorActivity.class);
        // back asks whether to give up signing up; continuing keeps the screen
        gender.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog giveUp = ShadowDialog.getLatestDialog();
        assertEquals(gender.getString(R.string.confirm_abandon_register), ((TextView) giveUp.findViewById(R.id.message)).getText().toString());
        giveUp.findViewById(R.id.btn_ok).performClick();
        assertFalse(giveUp.isShowing());
        assertFalse(gender.isFinishing());
        gender.findViewById(R.id.vWoman).performClick();
        gender.findViewById(R.id.iv_bg_btn).performClick();
        BirthDayActivity birthday = next(gender, BirthDayActivity.class);
        birthday.findViewById(R.id.iv_bg_btn).performClick();
        waitFor(birthday::isFinishing);
        assertTrue(birthday.isFinishing());
        assertTrue(gender.isFinishing());
        String user = Backend.user(auth().getCurrentUid());
        assertTrue(user, user.contains("\"gender\":2"));
        assertTrue(user, user.contains("1997-01-01"));

        auth().logout();
        idle(1);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the screens the sign-out opened are left
        }
        smsSignIn("5557130");
        idle(3);
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        for (Intent started; (started = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), started.filterEquals(new Intent(main, GenderSelectorActivity.class)));
        }
    }

    /** The get-code button while its countdown runs: a second tap sends no new code, and the count goes down once a second. */
    @Test
    public void tappingGetCodeAgainDuringTheCountdownSendsNoSecondCode() {
        PhonePasswordLoginActivity password = phonePasswordScreen();
        password.findViewById(R.id.tvSmsLogin).performClick();
        PhoneLoginActivity sms = next(password, PhoneLoginActivity.class);
        type(sms, R.id.et_phone, "5557135");
        TextView getCode = sms.findViewById(R.id.tvGetCode);
        getCode.performClick();
        waitFor(() -> Backend.smsCode("5557135") != null);
        String sent = Backend.smsCode("5557135");
        assertNotNull(sent);
        getCode.performClick();
        idle(3);
        // the code the phone got first still holds
        assertEquals(sent, Backend.smsCode("5557135"));
        int before = Integer.parseInt(getCode.getText().toString().replace("s", ""));
        idle(5);
        int after = Integer.parseInt(getCode.getText().toString().replace("s", ""));
        assertTrue(before + " -> " + after, before - after >= 4 && before - after <= 6);
    }

    /** Forgotten password: a code to the phone, a new password, the success screen, and the new password signs in. */
    @Test
    public void resetThePasswordBySmsAndSignInWithTheNewOne() {
        Backend.signUp("5557140", "secret42");
        PhonePasswordLoginActivity screen = phonePasswordScreen();
        screen.findViewById(R.id.tvForgetPwd).performClick();
        SetPasswordBySmsActivity reset = next(screen, SetPasswordBySmsActivity.class);
        type(reset, R.id.et_phone, "5557140");
        reset.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> Backend.smsCode("5557140") != null);
        type(reset, R.id.etCode, Backend.smsCode("5557140"));
        type(reset, R.id.etPassword, "newpass77");
        reset.findViewById(R.id.tvBinderRequest).performClick();
        waitFor(reset::isFinishing);
        PasswordResetSuccessActivity done = next(reset, PasswordResetSuccessActivity.class);
        done.findViewById(R.id.tvBackToLogin).performClick();
        assertTrue(done.isFinishing());

        type(screen, R.id.et_phone, "5557140");
        type(screen, R.id.etPassword, "newpass77");
        screen.findViewById(R.id.tvBinder).performClick();
        waitFor(() -> auth().isLogin());
        assertTrue(auth().isLogin());
    }

    /**
     * Google and Facebook sign-in: each sign-in service answers without an account (there is none to reach here); the
     * login screen tells what it answered and stays, signed out.
     */
    @Test
    public void failedGoogleAndFacebookSignInsAreToldOnTheLoginScreen() {
        main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        login = next(main, LoginActivity.class);
        // the login screen asks for its permissions first
        assertEquals(123, Shadows.shadowOf(login).getNextStartedActivityForResult().requestCode);
        login.findViewById(R.id.iv_google_login).performClick();
        ShadowActivity.IntentForResult google = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), google.intent.getComponent().getClassName());
        Shadows.shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        idle(1);
        String failure = GoogleSignIn.getSignedInAccountFromIntent(null).getException().getMessage();
        assertTrue(ShadowToast.showedToast(failure));

        // a second tap within a second is dropped: the user's next tap comes later
        idle(5);
        login.findViewById(R.id.vFacebook).performClick();
        ShadowActivity.IntentForResult facebook = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        Shadows.shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, null);
        idle(1);
        assertTrue(ShadowToast.showedToast("Unexpected call to LoginManager.onActivityResult"));
        assertFalse(login.isFinishing());
        assertFalse(auth().isLogin());
    }

    /**
     * The phone screens' Google and Facebook icons: the sign-in services answer failed (none can be reached here); each
     * phone screen says loading failed and stays, signed out.
     */
    @Test
    public void failedGoogleAndFacebookSignInsAreToldOnThePhoneScreens() {
        PhonePasswordLoginActivity password = phonePasswordScreen();
        password.findViewById(R.id.iv_google).performClick();
        ShadowActivity.IntentForResult google = Shadows.shadowOf(password).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), google.intent.getComponent().getClassName());
        Shadows.shadowOf(password).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        idle(1);
        assertEquals(password.getString(R.string.loading_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());

        password.findViewById(R.id.tvSmsLogin).performClick();
        PhoneLoginActivity sms = next(password, PhoneLoginActivity.class);
        ShadowToast.reset();
        sms.findViewById(R.id.iv_facebook).performClick();
        ShadowActivity.IntentForResult facebook = Shadows.shadowOf(sms).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        Shadows.shadowOf(sms).receiveResult(facebook.intent, Activity.RESULT_OK, null);
        idle(1);
        assertEquals(sms.getString(R.string.loading_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isFinishing());
        assertFalse(auth().isLogin());
    }

    /** A room link opens the app at the room: splash, main screen, then the room of the link's id. */
    @Test
    public void aRoomLinkOpensTheRoomAfterTheSplash() {
        long owner = Backend.signUp("5557161", "secret42");
        Backend.openRoom(owner, RoomInfo.ROOMTYPE_MULTI_AUDIO, "Deep Link Lounge");
        launch();
        AppDriver.signIn("5557160");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmxq://room/open?roomId=" + owner));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        idle(3);
        MainActivity main = next(splash, MainActivity.class);
        // the room's type comes from the server
        Intent room = started(main);
        assertEquals(RoomFrameActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(owner, room.getLongExtra("ROOM_UID", 0));
        assertEquals(RoomInfo.ROOMTYPE_MULTI_AUDIO, room.getIntExtra("ROOM_TYPE", 0));
    }

    /** A message notification about a friend's open room, tapped: the room opens. */
    @Test
    public void aRoomNotificationOpensTheRoom() {
        long owner = Backend.signUp("5557196", "secret42");
        Backend.openRoom(owner, RoomInfo.ROOMTYPE_MULTI_AUDIO, "Notice Lounge");
        launch();
        AppDriver.signIn("5557195");
        String notice = "{\"first\":6,\"second\":1,\"data\":{\"uid\":" + owner + ",\"roomType\":5,\"data\":{},"
                + "\"userVo\":{\"nick\":\"Host\",\"avatar\":\"\"}}}";
        IMMessage message = MessageBuilder.createCustomMessage(String.valueOf(owner), SessionTypeEnum.P2P,
                IMCustomAttachParser.parseCustomAttach(notice));
        // what the message notification's tap delivers
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NimMiddleActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<>(List.of(message)));
        NimMiddleActivity middle = Robolectric.buildActivity(NimMiddleActivity.class, tap).setup().get();
        assertTrue(middle.isFinishing());
        Intent room = Shadows.shadowOf(middle).getNextStartedActivity();
        assertEquals(RoomFrameActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(owner, room.getLongExtra("ROOM_UID", 0));
        assertEquals(RoomInfo.ROOMTYPE_MULTI_AUDIO, room.getIntExtra("ROOM_TYPE", 0));
    }

    private static final List<SettingActivity> OPENED_SETTINGS = new ArrayList<>();

    /**
     * The settings screens a test opened stop listening after it, as their onDestroy does when the user leaves them: a
     * settings screen answers every update of the signed-in account's info (it sets its switches from it), the next
     * test's account's too.
     */
    @After
    public void closeSettings() {
        for (SettingActivity settings : OPENED_SETTINGS) {
            CoreNotifier.removeClient(settings);
        }
        OPENED_SETTINGS.clear();
    }

    /** The settings screen, from the Me tab. */
    private static SettingActivity settings(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        idle(2);
        main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.ll_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        OPENED_SETTINGS.add(settings);
        return settings;
    }

    /** The account switcher, opened as the settings screen opens it. */
    private static SwitchAccountActivity switcher(MainActivity main) {
        SettingActivity settings = settings(main);
        SwitchAccountActivity.Launcher.startActivity(settings);
        SwitchAccountActivity switcher = next(settings, SwitchAccountActivity.class);
        idle(1);
        return switcher;
    }

    /** Switch account: add a second account, then pick the first one again from the accounts of this phone. */
    @Test
    public void addASecondAccountThenSwitchBackToTheFirst() {
        MainActivity main = AppDriver.signedInMain("5557170");
        long first = auth().getCurrentUid();
        SwitchAccountActivity switcher = switcher(main);
        switcher.findViewById(R.id.ll_add_account).performClick();
        idle(1);
        assertTrue(switcher.isFinishing());
        assertFalse(auth().isLogin());
        // Signed out here only: the main screen goes to the login screen for the next account.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        long second = AppDriver.signIn("5557171");

        switcher = switcher(main);
        assertEquals(second, auth().getCurrentUid());
        row(switcher, first).performClick();
        waitFor(() -> auth().getCurrentUid() == first && auth().isLogin());
        assertEquals(first, auth().getCurrentUid());
        assertTrue(auth().isLogin());
        assertTrue(switcher.isFinishing());
    }

    /** The account-binding screen, opened as the settings screen's account-binding row opens it. */
    private static BinderThirdPlatformActivity binder(MainActivity main) {
        SettingActivity settings = settings(main);
        settings.startActivity(new Intent(settings, BinderThirdPlatformActivity.class));
        return next(settings, BinderThirdPlatformActivity.class);
    }

    /** Binding Google to the account: the sign-in service answers that it failed; the screen says so, Google stays unbound. */
    @Test
    public void bindingGoogleFailsWhenItsSignInFails() {
        BinderThirdPlatformActivity binder = binder(AppDriver.signedInMain("5557185"));
        assertEquals(View.INVISIBLE, binder.findViewById(R.id.tvGoogleBinderStatus).getVisibility());
        binder.findViewById(R.id.llGoogle).performClick();
        ShadowActivity.IntentForResult google = Shadows.shadowOf(binder).getNextStartedActivityForResult();
        assertEquals(1001, google.requestCode);
        assertEquals(SignInHubActivity.class.getName(), google.intent.getComponent().getClassName());
        Shadows.shadowOf(binder).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        idle(1);
        String failure = GoogleSignIn.getSignedInAccountFromIntent(null).getException().getMessage();
        assertTrue(ShadowToast.showedToast(failure));
        assertEquals(View.INVISIBLE, binder.findViewById(R.id.tvGoogleBinderStatus).getVisibility());
        assertFalse(binder.isFinishing());
    }

    /** Unbinding Google: the account bound it from another device; the binding screen offers the unbind, which reaches the server. */
    @Test
    public void aGoogleAccountBoundElsewhereIsUnboundFromTheBindingScreen() throws Exception {
        Backend.signUp("5557187", "secret42");
        AppDriver.asOther("5557187", "/acc/setThird", "action=1&type=1&openid=g5557187&unionId=g5557187");
        BinderThirdPlatformActivity binder = binder(AppDriver.signedInMain("5557187"));
        View google = binder.findViewById(R.id.tvGoogleBinderStatus);
        View unbind = binder.findViewById(R.id.tvUnbind);
        waitFor(() -> google.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, unbind.getVisibility());
        assertEquals(View.INVISIBLE, binder.findViewById(R.id.tvFbBinderStatus).getVisibility());
        unbind.performClick();
        idle(1);
        ChoosePlatFormUnbindDialog dialog = (ChoosePlatFormUnbindDialog) binder.getSupportFragmentManager()
                .findFragmentByTag("choosePlatFormUnbindDialog");
        dialog.getDialog().findViewById(R.id.tvGoogle).performClick();
        waitFor(() -> unbind.getVisibility() == View.GONE);
        assertEquals(View.GONE, unbind.getVisibility());
        assertEquals(View.INVISIBLE, google.getVisibility());
        String user = Backend.user(auth().getCurrentUid());
        assertTrue(user, user.contains("\"hasGoogle\":false"));
    }

    /** Change the bound phone: a code to the old phone, then a code to the new one; the account now has the new phone. */
    @Test
    public void changeTheBoundPhoneWithCodesToTheOldAndTheNewPhone() {
        BinderThirdPlatformActivity binder = binder(AppDriver.signedInMain("5557180"));
        TextView phone = binder.findViewById(R.id.tvPhoneNumber);
        assertTrue(phone.getText().toString(), phone.getText().toString().endsWith(" 5557180"));

        binder.findViewById(R.id.llPhone).performClick();
        PhoneLoginActivity old = next(binder, PhoneLoginActivity.class);
        old.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> Backend.smsCode("5557180") != null);
        type(old, R.id.etCode, Backend.smsCode("5557180"));
        old.findViewById(R.id.btnPhoneLogin).performClick();
        waitFor(old::isFinishing);
        ChangeNewPhoneLoginActivity fresh = next(old, ChangeNewPhoneLoginActivity.class);
        type(fresh, R.id.et_phone, "5557189");
        fresh.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> Backend.smsCode("5557189") != null);
        type(fresh, R.id.etCode, Backend.smsCode("5557189"));
        fresh.findViewById(R.id.btnPhoneLogin).performClick();
        waitFor(fresh::isFinishing);
        assertTrue(fresh.isFinishing());
        String user = Backend.user(auth().getCurrentUid());
        assertTrue(user, user.contains("5557189"));
        // the binding screen shows the new phone once the user info comes back
        waitFor(() -> phone.getText().toString().endsWith(" 5557189"));
        assertTrue(phone.getText().toString(), phone.getText().toString().endsWith(" 5557189"));
    }

    /** The switcher's row of that account. */
    private static View row(SwitchAccountActivity switcher, long uid) {
        RecyclerView list = switcher.findViewById(R.id.rv_account);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).toString().contains(String.valueOf(erbanNo(uid)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + uid + " in " + texts(switcher));
    }

    private static long erbanNo(long uid) {
        return JsonParser.parseString(Backend.user(uid)).getAsJsonObject().get("erbanNo").getAsLong();
    }
}
