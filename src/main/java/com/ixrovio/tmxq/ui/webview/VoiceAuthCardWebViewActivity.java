/*
 * Hosts a web page for recording, replaying and uploading a voice sample, and lays a native card
 * over the page that shows either recording tips and an upload button or an analysis progress
 * view. Page script reaches the activity through a VoiceAuthJsBridge registered as "androidJsObj".
 * The activity answers the page through the bridge's recordFailed, listenComplete and uploadDone
 * calls. The upload runs in this order: startVoiceAuth sends the recorded file through IFileCore,
 * onUpload hands the returned URL to the presenter's reportVoiceAuth, and onAuthResult switches
 * the card to its progress state. Whether the cached login user has a timbre decides both the page
 * URL and the card's starting state.
 */
package com.ixrovio.tmxq.ui.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

import java.io.File;
import java.util.Map;

import app.stats.UserStatsHelper;
import app.web.AudioRecordPlayer;
import app.web.VoiceAuthCallback;
import app.web.VoiceAuthJsBridge;
import analytics.EventTracker;
import media.callback.MediaPlayerListener;
import mvp.binding.CreatePresenter;

/**
 * Web activity bound to VoiceAuthCardPresenter; it acts as its own VoiceAuthCallback, receives
 * file upload events through the CoreEvent-annotated methods, and handles clicks on the overlay
 * card.
 */
@CreatePresenter(VoiceAuthCardPresenter.class)
public class VoiceAuthCardWebViewActivity extends CommonWebViewActivity<VoiceAuthCallback,
        VoiceAuthCardPresenter> implements View.OnClickListener, VoiceAuthCallback {
    /**
     * Records and plays back the voice sample; created in onCreate, paused in onPause and released
     * in onDestroy.
     */
    private AudioRecordPlayer recorder;
    private UserInfo userInfo;
    /**
     * The recorder callbacks are attached in onCreate before this bridge is created, so every use
     * of it checks for null first.
     */
    private VoiceAuthJsBridge jsBridge3;
    /**
     * Shown by startRecord when the user is still in a room: confirming asks the presenter to exit
     * the room, and cancelling does nothing, so recording is not started.
     */
    CommonDialog.ConfirmCallback confirmCallback=new CommonDialog.ConfirmCallback() {
        @Override
        public void onConfirm() {
            getMvpPresenter().exitRoom(null);
        }

        @Override
        public void onCancel() {

        }
    };
    private View authCardView;
    private FrameLayout rootLayout;
    private TextView tipsText1View;
    private TextView tipsText2View;
    private ImageView uploadButton;
    private View analyTipsView;
    private FrameLayout titleLayout2;
    private boolean loaded=false;
    private TextView progressText;

    /**
     * Picks the page by the cached user's timbre. With a non-empty timbre it opens the voice auth
     * card URL and tracks "voice_auth_card_2". With a null user or an empty timbre it opens the
     * record URL and tracks "voice_auth_card_1".
     */
    public static void launch(Context context,boolean showTitle){
        Intent intent = new Intent(context, VoiceAuthCardWebViewActivity.class);
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getTimbre())){
            intent.putExtra("url", UrlConstants.getVoiceAuthCardUrl());
            Map<String,String> params= UserStatsHelper.getInstance().getStatParams(context);
            EventTracker.getInstance().onEvent(context,"voice_auth_card_2",params);

        }else {
            intent.putExtra("url", UrlConstants.getRecordAuthCardVoiceUrl());
            Map<String,String> params=UserStatsHelper.getInstance().getStatParams(context);
            EventTracker.getInstance().onEvent(context,"voice_auth_card_1",params);

        }
        intent.putExtra("showTitle",showTitle);
        context.startActivity(intent);
    }

    /**
     * Inflates the card only once and keeps its child views in fields. Removing and then adding it
     * again keeps a single copy in flRoot and places it above the other children, so it can be
     * called again after removeAuthCardView.
     */
    private void initAuthCardView(){
        if(authCardView==null){
            authCardView=LayoutInflater.from(this).inflate(R.layout.view_record_auth_card_voice,null);
            View backView = authCardView.findViewById(R.id.ivBack);
            backView.setOnClickListener(this);
            tipsText1View =authCardView.findViewById(R.id.tvTips1);
            tipsText2View=authCardView.findViewById(R.id.tvTips2);
            analyTipsView=authCardView.findViewById(R.id.llAnalyTips);
            uploadButton=authCardView.findViewById(R.id.ivUploadAuthVoice);
            uploadButton.setOnClickListener(this);
            progressText=authCardView.findViewById(R.id.tvAnalyProgress);
        }
        rootLayout=findViewById(R.id.flRoot);
        rootLayout.removeView(authCardView);
        rootLayout.addView(authCardView);
    }

    private static void onPermissionGranted() {
    }

    /**
     * Re-reads the cached user so the card matches the latest timbre: a non-empty timbre shows
     * only the analysis tips, otherwise the tips and upload button show.
     */
    private void refreshViews(){
        userInfo  = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The title bar exists only in some launches; when it does, its back icon turns white and
        // its container is made transparent so the card under it stays visible.
        if(titleBar!=null){
            titleBar.setLeftImageResource(R.drawable.icon_white_back);
            titleLayout2 =findViewById(R.id.fl_title);
            titleLayout2.setBackgroundColor(Color.TRANSPARENT);
        }
        initAuthCardView();
        if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getTimbre())){
            tipsText1View.setVisibility(View.GONE);
            tipsText2View.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
            analyTipsView.setVisibility(View.VISIBLE);
        }else{
            tipsText1View.setVisibility(View.VISIBLE);
            tipsText2View.setVisibility(View.VISIBLE);
            uploadButton.setVisibility(View.VISIBLE);
            analyTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * webView and titleBar are used right after super.onCreate, so that call must come first. The
     * old "androidJsObj" interface is removed so the page sees only this activity's bridge.
     * Storage or media permissions are requested by SDK level, and the grant callback does
     * nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logTag= VoiceAuthCardWebViewActivity.class.getSimpleName();
        recorder=new AudioRecordPlayer(this);
        recorder.setPlayListener(playCallback);
        recorder.setRecordCallback(recordCallback);
        jsBridge3=new VoiceAuthJsBridge(webView,this);
        webView.removeJavascriptInterface("androidJsObj");
        webView.addJavascriptInterface(jsBridge3,"androidJsObj");
        refreshViews();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            String[] perms = {
                    Manifest.permission.READ_MEDIA_IMAGES};
            checkPermission(VoiceAuthCardWebViewActivity::onPermissionGranted,R.string.ask_again, perms);
        }else{
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            checkPermission(VoiceAuthCardWebViewActivity::onPermissionGranted,R.string.ask_again, perms);
        }

    }

    @Override
    protected void onDestroy() {
        // The handler task is dropped before super.onDestroy so it cannot run on a destroyed
        // activity. The web view is detached from its parent before destroy and is then set to
        // null.
        if(handler!=null&&pendingTask!=null){
            handler.removeCallbacks(pendingTask);
            pendingTask=null;
        }
        super.onDestroy();
        if(recorder!=null){
            recorder.release();
        }
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        // Pausing the recorder stops playback or recording from continuing while the page is not
        // in front.
        super.onPause();
        if(recorder!=null){
            recorder.pause();
        }
    }


    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Of the recorder events, only a failure reaches the page (recordFailed); all the others are
     * logged.
     */
    private IAudioRecordCallback recordCallback= new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {
            LogUtil.d("onRecordReady");
        }

        @Override
        public void onRecordStart(File file, RecordType recordType) {
            LogUtil.d("onRecordStart-recordType:"+recordType);
        }

        @Override
        public void onRecordSuccess(File file, long audioLength, RecordType recordType) {
            LogUtil.d("onRecordSuccess-audioLength:"+audioLength+" recordType:"+recordType);

        }

        @Override
        public void onRecordFail() {
            LogUtil.d("onRecordFail");
            if(jsBridge3!=null){
                jsBridge3.recordFailed();
            }

        }

        @Override
        public void onRecordCancel() {
            LogUtil.d("onRecordCancel");

        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            LogUtil.d("onRecordReachedMaxTime-maxTime:"+maxTime);
        }
    };

    /**
     * Completion, interruption and error all send listenComplete, so the page's playback state
     * resets however playback ends; a non-empty error text is also shown as a toast.
     */
    private MediaPlayerListener playCallback=new MediaPlayerListener() {
        @Override
        public void onPrepared() {
            LogUtil.d("onPrepared");
        }

        @Override
        public void onCompletion() {
            LogUtil.d("onCompletion");
            if(jsBridge3!=null){
                jsBridge3.listenComplete();
            }
        }

        @Override
        public void onInterrupt() {
            LogUtil.d("onInterrupt");
            if(jsBridge3!=null){
                jsBridge3.listenComplete();
            }
        }

        @Override
        public void onError(String error) {
            LogUtil.d("onError :"+error);
            if(jsBridge3!=null){
                jsBridge3.listenComplete();
            }
            if(!TextUtils.isEmpty(error)){
                toast(error);
            }
        }

        @Override
        public void onPlaying(long playTime) {
            LogUtil.d("onPlaying :"+playTime);
        }
    };

    private void startRecording(){
        LogUtil.d("record");
        if(recorder!=null){
            recorder.startRecord();
        }
    }

    /**
     * type 0 passes true to togglePlayback and any other value passes false, e.g. tryToListen(0)
     * gives true and tryToListen(1) gives false.
     */
    public void tryToListen(int type) {
        LogUtil.d("tryToListener-type:"+type);
        if (recorder!=null){
            recorder.togglePlayback(type==0);
        }
    }

    /**
     * A non-null current room info means the user is in a room: the page is told recording failed
     * and a confirm dialog offers to leave the room, which confirmCallback handles.
     */
    public void startRecord(){
        // 如果在房间，先提示退出房间
        LogUtil.d("startRecord");
        if(BaseRoomServiceScheduler.getCurrentRoomInfo()==null){
            startRecording();
        }else {
            if(jsBridge3!=null){
                jsBridge3.recordFailed();
            }
            getDialogManager().showConfirmDefault(getResources().getString(R.string.record_need_exit_avroom),
                    true,confirmCallback);
        }
    }

    /**
     * hasMic is passed straight to stopRecord2; a non-empty errMsg is shown to the user after
     * recording stops.
     */
    public void onRecordStopped(boolean hasMic, String errMsg){
        LogUtil.d("recordStoped-message:"+errMsg);
        if(recorder!=null){
            recorder.stopRecord2(hasMic);
        }
        if(!TextUtils.isEmpty(errMsg)){
            toast(errMsg);
        }
    }


    private long recordStartTime=0L;
    private long recordEndTime=0L;
    /**
     * Runs only when a file exists and its length is above 0. Playback is toggled with false
     * before the upload starts. The progress dialog opened here is closed by onUploadFail or
     * onAuthResult.
     */
    public void startVoiceAuth(){
        LogUtil.d("startVoiceAuth");
        if(recorder!=null&&recorder.getAudioFile()!=null&&recorder.getAudioLength()>0L){
            recorder.togglePlayback(false);
            getDialogManager().showProgressDialog(this,
                    getResources().getString(R.string.network_loading));
            CoreNotifier.getCore(IFileCore.class).upload(recorder.getAudioFile());
        }
    }

    public void gotoBack(){
        LogUtil.d("gotoBack");
        finish();
    }

    /**
     * Writes the final value, e.g. 100 becomes "100%", then detaches the card so the page
     * underneath is fully visible.
     */
    public void showFinalProgress(int progress){
        LogUtil.d("authProgress-progress:"+progress);
        progressText.setText(String.valueOf(progress).concat("%"));
        removeAuthCardView();
    }

    /**
     * Only values below 100 are shown, e.g. 42 becomes "42%" while 100 is ignored; the final
     * figure is left to showFinalProgress.
     */
    public void updateProgress(int progress){
        LogUtil.d("authProgress-progress:"+progress);
        //小于100先更新
        if(progress<100){
            progressText.setText(String.valueOf(progress).concat("%"));
        }
    }

    @Override
    public void onAuthResult(boolean isSuccess, String message) {
        LogUtil.d("onUpdateAuthCardVoice-isSuccess:"+isSuccess+" message:"+message);
        getDialogManager().dismissIfActive();
        if(isSuccess){
            initAuthCardView();
            tipsText1View.setVisibility(View.GONE);
            tipsText2View.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
            analyTipsView.setVisibility(View.VISIBLE);
            progressText.setText("0%");
            jsBridge3.uploadDone();
        }else {
            if(!TextUtils.isEmpty(message)){
                toast(message);
            }
        }
    }

    @Override
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        LogUtil.d("onUpload-url:"+url);
        getMvpPresenter().reportVoiceAuth(url);

    }

    @Override
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        LogUtil.d("onUploadFail");
        getDialogManager().dismissIfActive();
        toast(R.string.voice_auth_card_analy_failed);
    }

    /**
     * Does nothing when the card was never inflated or is already detached.
     */
    private void removeAuthCardView(){
        if(authCardView!=null&&authCardView.getParent()!=null){
            ((ViewGroup)authCardView.getParent()).removeView(authCardView);
        }
    }

    /**
     * The upload button only detaches the card so the page beneath takes over.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivUploadAuthVoice:
                removeAuthCardView();
                break;
        }
    }

    private Runnable pendingTask =null;
}
