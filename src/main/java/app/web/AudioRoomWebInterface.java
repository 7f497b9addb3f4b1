/*
 * Extends the shared WebView bridge for audio room pages, so JavaScript can read the login ticket
 * and stop the live room playback of the hosting activity.
 */
package app.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.ui.webview.SingleAudioRoomLiveInfoWebViewActivity;

public class AudioRoomWebInterface extends WebJsBridge {


    public AudioRoomWebInterface(WebView mWebView, CommonWebViewActivity mActivity) {
        super(mWebView, mActivity);
        TAG = AudioRoomWebInterface.class.getSimpleName();
    }

    /**
     * 获取ticket
     */
    @Override
    @JavascriptInterface
    public String getTicket() {
        return CoreNotifier.getCore(IAuthCore.class).getTicket();
    }


    private static void stopLivePlayback(SingleAudioRoomLiveInfoWebViewActivity activity) {
        activity.stopRoomPlay();
    }

    @JavascriptInterface
    public void stopPlayRoom() {
        LogUtil.d("stopPlayRoom");
        // Bridge calls arrive off the UI thread, so the stop is posted to the activity's UI
        // thread. The call is ignored when the activity is missing or is of another type.
        if (null == activity) {
            return;
        }
        if (activity instanceof SingleAudioRoomLiveInfoWebViewActivity) {
            SingleAudioRoomLiveInfoWebViewActivity liveInfoActivity =
                    (SingleAudioRoomLiveInfoWebViewActivity) activity;
            activity.runOnUiThread(() -> stopLivePlayback(liveInfoActivity));
        }
    }
}
