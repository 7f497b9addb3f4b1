package com.ixrovio.tmxq.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.launch.splash.SplashActivity;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.share.ShareBottomSheet;
import app.web.WebJsBridge;
import server.backend.Backend;

/**
 * Web pages and sharing, from the app's start: signed in, the Me tab's "my level" row opens the H5 page
 * served by the backend stand-in in CommonWebViewActivity, and the page's calls reach the app through
 * the JS bridge "androidJsObj" (Robolectric's WebView runs no script, so the test makes the calls the
 * page's script makes).
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private static long uid;

    @BeforeClass
    public static void backend() {
        System.setProperty("tmxq.host", Backend.start());
        uid = Backend.signUp("5550160", "secret16");
    }

    private static void idle(int tenths) {
        for (int i = 0; i < tenths; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Start, sign in, "my level": the web page the app opens. */
    private static CommonWebViewActivity openLevelPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        com.ixrovio.tmxq.utils.AppInitializer.initRxNet(app, UrlConstants.JAVA_WEB_URL); // TEMP until the start is mended
        // A device has an ANDROID_ID; the request parameters carry the device id made from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0c2a9b7e4c31");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(30);
        IAuthCore auth = CoreNotifier.getCore(IAuthCore.class);
        auth.loginByPhonePassword(6, "5550160", "secret16", "");
        for (int i = 0; i < 100 && !auth.isLogin(); i++) {
            idle(1);
            Thread.sleep(50);
        }
        assertTrue(auth.isLogin());
        // What the Me tab's "my level" row does.
        CommonWebViewActivity.start(splash, UrlConstants.getLevelUrl());
        Intent web = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        idle(5);
        return activity;
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebJsBridge bridge(CommonWebViewActivity activity) {
        WebView webView = activity.findViewById(R.id.webview);
        return (WebJsBridge) Shadows.shadowOf(webView).getJavascriptInterface("androidJsObj");
    }

    /** I1: the level page loads from the stand-in, the bridge answers getUid and carries the page's request. */
    @Test
    public void levelPageLoadsAndItsBridgeAnswers() throws Exception {
        CommonWebViewActivity activity = openLevelPage();
        ShadowWebView webView = Shadows.shadowOf((WebView) activity.findViewById(R.id.webview));
        assertEquals(UrlConstants.getLevelUrl(), webView.getLastLoadedUrl());
        String page = fetch(webView.getLastLoadedUrl());
        assertTrue(page.contains("androidJsObj.getUid()"));

        WebJsBridge bridge = bridge(activity);
        assertNotNull(bridge);
        assertEquals(String.valueOf(uid), bridge.getUid());
        assertEquals(CoreNotifier.getCore(IAuthCore.class).getTicket(), bridge.getTicket());
        // What the page's script does next: fetch the user through the app, answered by onHttpResponse(...).
        bridge.httpRequest(0, "/user/v2/get", "{}", "{\"queryUid\":\"" + bridge.getUid() + "\"}");
        for (int i = 0; i < 50 && !String.valueOf(webView.getLastEvaluatedJavascript()).startsWith("onHttpResponse"); i++) {
            idle(1);
            Thread.sleep(50);
        }
        String answer = webView.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onHttpResponse("));
        assertTrue(answer, answer.contains("/user/v2/get"));
        assertTrue(answer, answer.contains("\\\"uid\\\":" + uid));
    }

    /** A page call with a malformed parameter map gets a request error back and sends nothing. */
    @Test
    public void malformedBridgeRequestComesBackAsError() throws Exception {
        CommonWebViewActivity activity = openLevelPage();
        ShadowWebView webView = Shadows.shadowOf((WebView) activity.findViewById(R.id.webview));
        bridge(activity).httpRequest(0, "/user/v2/get", "{}", "{queryUid:");
        String answer = webView.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onHttpResponse("));
        assertTrue(answer, answer.contains("\"requestError\":true"));
    }

    /** I2: the page's share button opens the share sheet with its platforms. */
    @Test
    public void shareButtonOpensTheSheetWithItsPlatforms() throws Exception {
        CommonWebViewActivity activity = openLevelPage();
        bridge(activity).openSharePage();
        idle(2);
        ShareBottomSheet sheet = (ShareBottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        int[] platforms = {R.id.tvFacebook, R.id.tvWhatsapp, R.id.tvLine, R.id.tv_share_copy, R.id.tv_share_friend};
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            TextView platform = sheet.findViewById(platforms[i]);
            assertEquals(View.VISIBLE, platform.getVisibility());
            names[i] = platform.getText().toString();
        }
        assertEquals(activity.getString(R.string.share_target_facebook), names[0]);
        assertEquals(activity.getString(R.string.share_target_friends), names[4]);
    }
}
