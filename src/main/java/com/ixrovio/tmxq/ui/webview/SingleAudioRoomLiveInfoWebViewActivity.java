/*
 * Web screen showing play information for the current audio room. Its URL carries the room id. A
 * preview image stays visible until the base web page styling reports that a title was set. The
 * page's "androidJsObj" bridge is an AudioRoomWebInterface. stopRoomPlay shows a progress dialog
 * and asks the presenter to stop playback. The presenter then calls back into hideLoading, which
 * closes the screen, or showMessage, which keeps it open.
 */
package com.ixrovio.tmxq.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.liveroom.im.IMUriProvider;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;

import mvp.binding.CreatePresenter;

import app.web.AudioRoomWebInterface;
import app.web.GameView;

@CreatePresenter(SingleAudioRoomLiveInfoPresenter.class)
public class SingleAudioRoomLiveInfoWebViewActivity extends CommonWebViewActivity<GameView, SingleAudioRoomLiveInfoPresenter>
        implements GameView {

    private ImageView livePreview;
    private AudioRoomWebInterface jsBridge2;

    /**
     * Starts nothing when no room is current. For example, room id 1234 produces the play-info URL
     * followed by "?roomId=1234".
     */
    public static void startLiveInfo(Context context, boolean showTitle) {
        Intent intent = new Intent(context, SingleAudioRoomLiveInfoWebViewActivity.class);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        intent.putExtra("url",
                IMUriProvider.getRoomPlayInfoUrl().concat("?roomId=").concat(String.valueOf(roomInfo.getRoomId())));
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    @Override
    public void applyPageStyle(WebView webView, String title) {
        super.applyPageStyle(webView, title);
        LogUtil.d("onPageLoadFinished hasTitleRecived:"+isTitleSet);
        // The preview placeholder stays visible until a page title has been received, then it is
        // hidden.
        if (isTitleSet) {
            livePreview.setVisibility(View.GONE);
        }
    }

    public void stopRoomPlay() {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        getMvpPresenter().stopPlayRoom2();
    }

    @Override
    public void hideLoading() {
        // The presenter calls this both after a successful stop and when there is no room, so
        // either case closes the screen.
        getDialogManager().dismissIfActive();
        finish();
    }

    @Override
    public void showMessage(String message) {
        // On failure the dialog is cleared but the screen stays open, and a toast appears only for
        // a non-empty message.
        getDialogManager().dismissIfActive();
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        livePreview = findViewById(R.id.ivLiveInfoPre);
        livePreview.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logTag = SingleAudioRoomLiveInfoWebViewActivity.class.getSimpleName();
        // This runs after super.onCreate. It removes whatever object is bound under "androidJsObj"
        // and binds jsBridge2 under that name, so page scripts reach the audio-room bridge.
        jsBridge2 = new AudioRoomWebInterface(webView, this);
        webView.removeJavascriptInterface("androidJsObj");
        webView.addJavascriptInterface(jsBridge2, "androidJsObj");
    }
}
