/*
 * Shows a swipeable cover-flow gallery of matched users, each with a voice clip, where the
 * selected card drives the like, message and playback actions. Pages of MicroMatch come from the
 * presenter into microMatches, and the adapter shows that same list. Selection callbacks from the
 * cover flow update selectedIndex and selectedMatch, stop any playing audio, may prompt the user
 * to upload their own recording, and schedule auto-play of the new card through the Handler.
 * Playback callbacks arrive in audioCallback; when a clip completes with auto-play on, the handler
 * scrolls to the next card, so playing and advancing form a loop. onCreate must run findViews
 * before setListeners, because the listeners bind to the views and adapter that findViews creates.
 */
package com.ixrovio.tmxq.ui.chancemeeting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerix.library_utils.log.LogUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.widget.coverflow.CoverFlowLayoutManger;
import com.pelridor.erban.libcommon.widget.coverflow.RecyclerCoverFlow;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.ChanceMeetingMsgAttachment;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.launch.guide.NoviceGuideDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberMenus;
import com.ixrovio.tmxq.ui.match.bean.MicroMatch;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ixrovio.tmxq.ui.launch.guide.NoviceGuideCallback;
import com.pelridor.erban.libcommon.audio.AudioPlayer;
import media.callback.MediaPlayerListener;
import app.match.MicroMatchView;
import mvp.binding.CreatePresenter;
import app.ui.popup.DialogButton;
import room.ui.RoomEntryService;
import app.stats.UserStatsHelper;
import analytics.EventTracker;

/**
 * The presenter named here serves loadMeetingList, reportUser, admireUser and sendPrivateMsg, and
 * its replies come back through the MicroMatchView methods implemented below, such as
 * showMatchList and showMatchTimer.
 */
@CreatePresenter(ChanceMeetingPresenter.class)
public class ChanceMeetingActivity extends BaseMvpActivity<MicroMatchView, ChanceMeetingPresenter> implements MicroMatchView, View.OnClickListener {

    /**
     * Tag used with BuglyLog when the animation URLs are logged.
     */
    public static final String TAG = ChanceMeetingActivity.class.getSimpleName();
    private TextView myVoiceText;
    private ImageView backImage;
    private ImageView likeImage;
    private ImageView msgImage;
    private RecyclerCoverFlow coverFlow;
    private SwitchButton autoPlaySwitch;
    private ChanceMeetingGalleryAdapter galleryAdapter;
    /**
     * Holds every page loaded so far, in load order, and is never cleared here; cover-flow
     * positions index straight into it, so it must stay in step with the adapter data.
     */
    private List<MicroMatch> microMatches = new ArrayList<>();
    /**
     * Mirrors the auto-play switch; it becomes true at setup through setChecked(true) in
     * setListeners.
     */
    private boolean autoPlayEnabled = false;
    /**
     * Keeps page requests from overlapping; it is set before each loadMeetingList call and cleared
     * in showMatchList whether the reply succeeded or not.
     */
    private boolean isLoadingData = false;
    private MicroMatch selectedMatch = null;
    /**
     * Posted to the cover flow after a selection so that every card redraws once layout settles.
     */
    private NotifyDataRunnable notifyRunnable;
    private CommonDialog uploadTipsDialog;
    /**
     * Fetched lazily from AudioPlayAndRecordManager.getInstance() and released, then set to null,
     * on pause and destroy.
     */
    private AudioPlayAndRecordManager audioManager;
    private AudioPlayer audioPlayer;
    /**
     * Filled from string arrays in onCreate.
     */
    private String[] manToWomanTips = null;
    private String[] womanToManTips = null;
    private int selectedIndex = 0;
    /**
     * From this index on, a user with no recording of their own is prompted to upload one and is
     * scrolled back to index 4 (threshold - 1). For example, swiping to index 5 shows the prompt,
     * and cancelling it scrolls back to 4.
     */
    private final int autoScrollThreshold = 5;
    /**
     * The next page is requested when at most this many cards remain past the selected index. With
     * 20 loaded, selecting index 11 gives 20 - 11 = 9, which triggers a load.
     */
    private final int preloadThreshold = 9;
    /**
     * Number of matches asked for in each loadMeetingList call.
     */
    private final int pageSize = 20;
    private SVGAImageView msgAnimView;
    private SVGAImageView bgAnimView;
    private SVGAParser msgSvgaParser;
    private SVGAParser bgSvgaParser;
    /**
     * Keeps the decoded message animation while the novice guide is showing, so
     * onChanceMeetingGuideShowStatusChanged can start it later.
     */
    private SVGAVideoEntity msgAnimEntity;
    /**
     * Set once the message animation has decoded; pause, resume and destroy only touch the
     * animation views when this flag is true.
     */
    private boolean msgAnimLoaded = false;
    private boolean bgAnimLoaded = false;

    /**
     * Item geometry handed to the cover-flow layout manager in findViews.
     */
    private int itemSpacing = 20;
    private int itemPadding = 20;
    private int itemHeight = 60;
    private int itemWidth = 147;
    /**
     * The handler is created while the activity is being constructed, so its messages run on the
     * main thread. It runs three delayed jobs: auto-play a card, scroll to a card, and send a
     * queued private text.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Auto-play taps the play-status view of the card at arg1, so the play goes
                // through whatever click handling the adapter set on that view. If the card is not
                // laid out, nothing happens.
                case MSG_WHAT_AUTO_PLAY_AUDIO_FIRST_ITEM:
                    int index = msg.arg1;
                    // The bounds are checked again because the data may have changed during the
                    // 150 ms delay.
                    if (galleryAdapter != null && index < galleryAdapter.getData().size()) {
                        BaseViewHolder viewHolder = (BaseViewHolder) coverFlow.findViewHolderForLayoutPosition(index);
                        if (viewHolder != null) {
                            View playStatusIV = viewHolder.getView(R.id.iv_playStatus);
                            if (playStatusIV != null) {
                                playStatusIV.callOnClick();
                            }
                        }
                    }
                    return true;
                case MSG_WHAT_AUTO_SMOOTH_SCROOLL_TO_POSITION:
                    int index1 = msg.arg1;
                    LogUtil.d("handleMessage-MSG_WHAT_AUTO_SMOOTH_SCROOLL_TO_POSITION index1:" + index1);
                    // A scroll request past the last card is ignored, so auto-advance stops
                    // quietly after the final clip.
                    if (galleryAdapter != null && index1 < galleryAdapter.getData().size()) {
                        // Marks the scroll as programmatic, so onItemSelected treats it as a new
                        // selection even though onItemPreSelected did not flag a change.
                        selectedByAutoScroll = true;
                        coverFlow.smoothScrollToPosition(index1);
                    }
                    return true;
                // Sends the plain text queued by sendPrivateMessageDelayed as a P2P message, then
                // tells the shared message list panel that the message was added.
                case MSG_WHAT_SEND_PRIVATE_MSG:
                    Bundle extrasBundle = msg.getData();
                    if (extrasBundle == null) {
                        return false;
                    }
                    IMMessage message = MessageBuilder.createTextMessage(extrasBundle.getString("uid"), SessionTypeEnum.P2P, extrasBundle.getString("msg"));
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    MessageListPanelHelper.getInstance().notifyAddMessage(message);
                    return true;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Message codes that the handler switch above reads; onDestroy clears pending messages for
     * each of these codes.
     */
    private static final int MSG_WHAT_AUTO_PLAY_AUDIO_FIRST_ITEM = 1;
    private static final int MSG_WHAT_AUTO_SMOOTH_SCROOLL_TO_POSITION = 2;
    private static final int MSG_WHAT_SEND_PRIVATE_MSG = 3;
    /**
     * Set in onItemPreSelected when the position moves; onItemSelected reads it and clears it.
     */
    private boolean selectedItemChanged;
    /**
     * Room lookup results are handled only while this flag is true, and each handler clears it so
     * a result is acted on once.
     */
    private boolean needLoadRoom;
    /**
     * The uid and time of the last like click, used by the 1-second repeat filter in onClick.
     */
    private long lastAdmireUid;
    private long lastAdmireTime;
    private final int retryLimit = 3;
    /**
     * The match whose clip is loaded in the player. The playback callbacks use it to reset the
     * duration label and to choose which card to update, and it is null when nothing is playing.
     */
    private MicroMatch lastPlayedMatch = null;
    private boolean hasShowUploadRecordDialog = false;
    private boolean selectedByAutoScroll = false;
    /**
     * Action codes passed to admireUser: 1 likes the user and 2 cancels the like.
     */
    private final int typeAdmire = 1;
    private final int typeCancelAdmire = 2;

    /**
     * Receives events from the player created in onPlayVoice. Completion can advance to the next
     * card, while interrupt and error only mark the card paused and forget the match.
     */
    MediaPlayerListener audioCallback = new MediaPlayerListener() {

        @Override
        public void onPrepared() {
            LogUtil.d("onPrepared");
            if (lastPlayedMatch != null) {
                // Resets the label to the clip's duration text with progress 0. Durations above 9
                // use record_dura_2 (for example 12), and durations of 9 or less use record_dura_1
                // (for example 7).
                galleryAdapter.setPlayState(getResources().getString(lastPlayedMatch.getVoiceDura() > 9 ? R.string.record_dura_2 : R.string.record_dura_1, lastPlayedMatch.getVoiceDura()), 0);
                // The card update is posted only while selectedIndex is still inside the loaded
                // data.
                if (galleryAdapter.getData().size() > selectedIndex) {
                    scheduleItemUpdate(lastPlayedMatch.getUid(), ChanceMeetingGalleryAdapter.ItemUpdateType.updatePlayStatus.ordinal());
                }
            }
        }

        @Override
        public void onCompletion() {
            LogUtil.d("onCompletion");
            handlePlayCompletion(true);
        }

        @Override
        public void onInterrupt() {
            LogUtil.d("onInterrupt");
            // Unlike completion, this resets the card to paused without scrolling, and it drops
            // lastPlayedMatch so a later event cannot target the old card.
            if (lastPlayedMatch != null) {
                galleryAdapter.setPlayState(getResources().getString(lastPlayedMatch.getVoiceDura() > 9 ? R.string.record_dura_2 : R.string.record_dura_1, lastPlayedMatch.getVoiceDura()), 0);
                if (galleryAdapter.getData().size() > selectedIndex) {
                    if (lastPlayedMatch != null) {
                        scheduleItemUpdate(lastPlayedMatch.getUid(), ChanceMeetingGalleryAdapter.ItemUpdateType.updatePauseStatus.ordinal());
                    }
                }
                lastPlayedMatch = null;
            }
        }

        @Override
        public void onError(String error) {
            LogUtil.d("onError :" + error);
            if (lastPlayedMatch != null) {
                galleryAdapter.setPlayState(getResources().getString(lastPlayedMatch.getVoiceDura() > 9 ? R.string.record_dura_2 : R.string.record_dura_1, lastPlayedMatch.getVoiceDura()), 0);
                if (galleryAdapter.getData().size() > selectedIndex) {
                    if (lastPlayedMatch != null) {
                        scheduleItemUpdate(lastPlayedMatch.getUid(), ChanceMeetingGalleryAdapter.ItemUpdateType.updatePauseStatus.ordinal());
                    }
                }
                lastPlayedMatch = null;
            }
        }

        @Override
        public void onPlaying(long curPosition) {
            LogUtil.d("onPlaying-l:" + curPosition);
        }
    };

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Shared end-of-clip handling. When isAutoScrollNextPosition is true and auto-play is on, the
     * gallery moves on to the next card.
     */
    private void handlePlayCompletion(boolean isAutoScrollNextPosition) {
        LogUtil.d("onPlayCompletion-continueAutoScrollToNex:" + isAutoScrollNextPosition);
        if (lastPlayedMatch != null) {
            LogUtil.d("onPlayCompletion-lastPlayAudioMicroMatch.uid:" + lastPlayedMatch.getUid());
            // Completion passes 100 as the play state, where the prepared, interrupt and error
            // paths pass 0.
            int playingState = 100;
            int voiceDura = lastPlayedMatch.getVoiceDura();
            galleryAdapter.setPlayState(getResources().getString(voiceDura > 9 ? R.string.record_dura_2 : R.string.record_dura_1, voiceDura), playingState);
            if (galleryAdapter.getData().size() > selectedIndex) {
                scheduleItemUpdate(lastPlayedMatch.getUid(), ChanceMeetingGalleryAdapter.ItemUpdateType.updatePlayStatus.ordinal());
                // Posts a scroll to selectedIndex + 1 after 100 ms; for example, a clip ending on
                // index 3 scrolls to index 4. The resulting onItemSelected then resets playback
                // and schedules auto-play on that card, which continues the loop.
                if (autoPlayEnabled && isAutoScrollNextPosition) {
                    Message msg = handler.obtainMessage(MSG_WHAT_AUTO_SMOOTH_SCROOLL_TO_POSITION);
                    msg.arg1 = selectedIndex + 1;
                    handler.sendMessageDelayed(msg, 100);
                }
            }
            lastPlayedMatch = null;
        }
    }

    /**
     * Drops both the manager and the player references, so the next play or reset fetches the
     * manager again through getInstance.
     */
    private void releaseAudio() {
        if (audioManager != null) {
            audioManager.release();
            if (audioPlayer != null) {
                audioPlayer = null;
            }
            audioManager = null;
        }
    }

    private void setListeners() {
        LogUtil.d("onSetListener");
        myVoiceText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        likeImage.setOnClickListener(this);
        msgImage.setOnClickListener(this);
        msgAnimView.setOnClickListener(this);
        // Item选中回调
        coverFlow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {

            @Override
            public void onItemSelected(int pos) {
                LogUtil.d("onItemSelected-position:" + pos);
                selectedIndex = pos;
                // pos must be a valid index into microMatches, or this get throws.
                selectedMatch = microMatches.get(pos);
                galleryAdapter.setPosition(selectedIndex);
                if (selectedMatch != null) {
                    LogUtil.d("onItemSelected-uid:" + selectedMatch.getUid());
                    // The like button always mirrors the admired state of the card now selected.
                    likeImage.setImageDrawable(getResources().getDrawable(selectedMatch.isAdmired() ? R.mipmap.icon_chance_meeting_liked : R.mipmap.icon_chance_meeting_like));
                    galleryAdapter.setCurrentMatch(selectedMatch);
                    // The full redraw is posted rather than run here, so it happens after the
                    // current layout pass.
                    if (selectedItemChanged || selectedByAutoScroll) {
                        coverFlow.post(notifyRunnable);
                    }
                }
                LogUtil.d("onItemSelected-hasSelectedItemChanged:" + selectedItemChanged);
                LogUtil.d("onItemSelected-selectedByAutoScroll:" + selectedByAutoScroll);
                if (selectedItemChanged || selectedByAutoScroll) {
                    // Order matters: playback is reset and auto-play scheduled first, then the
                    // next page is requested if the end is near, and only then are both flags
                    // cleared so the next selection starts fresh.
                    resetPlaybackState();
                    checkIsNeedPreLoadMeetingData(pos);
                    selectedItemChanged = false;
                    selectedByAutoScroll = false;
                }
            }

            @Override
            public void onItemPreSelected(int pos) {
                LogUtil.d("onItemPreSelected-position:" + pos);
                LogUtil.d("onItemPreSelected-hasSelectedItemChanged:" + selectedItemChanged);
                LogUtil.d("onItemPreSelected-selectedByAutoScroll:" + selectedByAutoScroll);
                // Only a real move to a new position updates the selection. It also calls
                // checkForUploadAudioTips, so the upload prompt appears as soon as the user
                // crosses the threshold, before the scroll settles.
                if (pos != selectedIndex) {
                    selectedIndex = pos;
                    selectedMatch = microMatches.get(pos);
                    galleryAdapter.setPosition(selectedIndex);
                    checkForUploadAudioTips();
                    selectedItemChanged = true;
                }
                LogUtil.d("onItemPreSelected-hasSelectedItemChanged1:" + selectedItemChanged);
                LogUtil.d("onItemPreSelected-selectedByAutoScroll1:" + selectedByAutoScroll);
            }
        });
        // Keeps autoPlayEnabled and the switch colour in step with the switch and tracks each
        // toggle as an event.
        autoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.d("OnChanged-isChecked:" + isChecked);
                autoPlayEnabled = isChecked;
                autoPlaySwitch.setBackColorRes(isChecked ? R.color.color_4036B4 : R.color.color_white);
                if (isChecked) {
                    EventTracker.getInstance().track(ChanceMeetingActivity.this, "chance_meeting_auto_play_open", UserStatsHelper.getInstance().getStatParams(ChanceMeetingActivity.this));
                } else {
                    EventTracker.getInstance().track(ChanceMeetingActivity.this, "chance_meeting_auto_play_close", UserStatsHelper.getInstance().getStatParams(ChanceMeetingActivity.this));
                }
            }
        });
        // Called after the listener is attached, so turning the switch on runs through it and sets
        // autoPlayEnabled.
        autoPlaySwitch.setChecked(true);
        galleryAdapter.setListener(new ChanceMeetingGalleryAdapter.OnGalleryActionListener() {
            @Override
            public void onCardClick(MicroMatch chanceMeetingUserInfo) {
                LogUtil.d("jumpUserInfoActivity-microMatch:" + chanceMeetingUserInfo);
                // Repeated fast taps on a card are filtered out, so only one profile screen opens.
                if (!DoubleClickUtils.isFastDoubleClick()) {
                    UserInfoActivity.start(ChanceMeetingActivity.this, chanceMeetingUserInfo.getUid());
                }
            }

            @Override
            public void onFindInRoom(long roomUid, int roomType) {
                RoomEntryService.getInstance().enterRoom(ChanceMeetingActivity.this, roomUid, roomType);
            }

            @Override
            public void onReport(MicroMatch chanceMeetingUserInfo) {
                LogUtil.d("onReportUser-microMatch:" + chanceMeetingUserInfo);
                // Builds one dialog button per report reason. The report type is the reason's
                // 1-based position, so the third reason sends 3.
                String[] stringArray = ChanceMeetingActivity.this.getResources().getStringArray(R.array.chance_meeting_report_reason);
                List<DialogButton> reportButtons = new ArrayList<>();
                for (int i = 0; i < stringArray.length; i++) {
                    String reason = stringArray[i];
                    // Copied into a per-iteration local so the click listener captures that
                    // iteration's value.
                    int reportType = i + 1;
                    DialogButton dialogButton = new DialogButton(reason, new DialogButton.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            getDialogManager().showProgressDialog(ChanceMeetingActivity.this, getString(R.string.network_loading));
                            getMvpPresenter().reportUser(chanceMeetingUserInfo.getUid(), reportType);
                        }
                    });
                    reportButtons.add(dialogButton);
                }
                getDialogManager().showListWithTitle(reportButtons, getResources().getString(R.string.cancel));
            }

            @Override
            public void onPlayVoice(MicroMatch microMatch, boolean isPlayingAudio) {
                LogUtil.d("onPlayOrPauseUserAudio-microMatch:" + microMatch);
                if (audioManager == null) {
                    audioManager = AudioPlayAndRecordManager.getInstance();
                }
                // True means start this card's clip, and false means stop whatever is playing.
                if (isPlayingAudio) {
                    // 播放
                    lastPlayedMatch = microMatch;
                    scheduleItemUpdate(microMatch.getUid(), ChanceMeetingGalleryAdapter.ItemUpdateType.updatePlayStatus.ordinal());
                    // Any earlier player is stopped and its listener removed before a fresh player
                    // is taken, so the old clip's events no longer reach audioCallback.
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                        audioPlayer.setListener(null);
                        audioPlayer = null;
                    }
                    if (audioPlayer == null) {
                        audioPlayer = audioManager.getAudioPlayer(ChanceMeetingActivity.this, null, audioCallback);
                    }
                    // Playback starts only when the new player is idle and the match has a voice
                    // URL; the actual play call goes through the manager, not the player.
                    if (!audioPlayer.isPlaying() && !TextUtils.isEmpty(microMatch.getUserVoice())) {
                        LogUtil.d("onPlayOrPauseUserAudio-play audioFileUrl: " + microMatch.getUserVoice());
                        audioPlayer.setDataSource(microMatch.getUserVoice());
                        audioManager.play();
                        EventTracker.getInstance().track(ChanceMeetingActivity.this, "chance_meeting_audio_play", UserStatsHelper.getInstance().getStatParams(ChanceMeetingActivity.this));
                    }
                } else {
                    // 暂停
                    if (audioPlayer == null) {
                        // A player is taken here even when pausing, so isPlaying can be checked.
                        audioPlayer = audioManager.getAudioPlayer(ChanceMeetingActivity.this, null, audioCallback);
                    }
                    if (audioPlayer.isPlaying()) {
                        audioManager.stopPlay();
                        lastPlayedMatch = null;
                    }
                    scheduleItemUpdate(microMatch.getUid(), ChanceMeetingGalleryAdapter.ItemUpdateType.updatePauseStatus.ordinal());
                }
            }
        });
    }

    /**
     * Returns true when the selection is at or past the threshold and the login user has no usable
     * recording, meaning an empty voice URL or a duration of 0 or less. The dialog opens only if
     * no earlier prompt is marked shown and it is not already open. resetPlaybackState reads the
     * result to skip auto-play while the prompt is due.
     */
    private boolean checkForUploadAudioTips() {
        LogUtil.d("checkForUploadAudioTips-hasShowUploadRecordDialog:" + hasShowUploadRecordDialog);
        LogUtil.d("checkForUploadAudioTips-lastSelectedIndex:" + selectedIndex + " autoScrollToIndex:" + autoScrollThreshold);
        boolean result = false;
        if (selectedIndex >= autoScrollThreshold) {
            UserInfo loginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            // If no login user is cached, no prompt is needed; otherwise a prompt is needed unless
            // the user has both a voice URL and a positive duration.
            if (loginUserInfo == null || !TextUtils.isEmpty(loginUserInfo.getUserVoice()) && loginUserInfo.getVoiceDura() > 0) {
                result = false;
            } else {
                result = true;
            }
            if (result) {
                if (uploadTipsDialog == null) {
                    uploadTipsDialog = new CommonDialog(this);
                }
                if (!hasShowUploadRecordDialog && !uploadTipsDialog.isShowing()) {
                    uploadTipsDialog.showOkCancelDialogWithListener("使用速配功能，需要先上传你的录音哦", getResources().getString(R.string.upload), getResources().getString(R.string.cancel), true, new CommonDialog.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming opens the recording screen and leaves the current
                            // selection as it is.
                            MyVoiceActivity.start(ChanceMeetingActivity.this);
                            Map<String, String> map = UserStatsHelper.getInstance().getStatParams(ChanceMeetingActivity.this);
                            EventTracker.getInstance().track(ChanceMeetingActivity.this, "chance_meeting_tips_myvoice", map);
                        }

                        @Override
                        public void onCancel() {
                            // Both cancel paths scroll back to index 4 only when at least 6 cards
                            // are loaded, and they mark the scroll as programmatic so the landing
                            // card resets and auto-plays.
                            if (galleryAdapter != null && 6 <= galleryAdapter.getData().size()) {
                                selectedByAutoScroll = true;
                                coverFlow.smoothScrollToPosition(autoScrollThreshold - 1);
                                // Compares against selectedIndex when the dialog is cancelled,
                                // which is still the past-threshold card because the scroll has
                                // not landed yet.
                                hasShowUploadRecordDialog = selectedIndex >= autoScrollThreshold;
                                LogUtil.d("checkForUploadAudioTips-onCancel0 hasShowUploadRecordDialog:" + hasShowUploadRecordDialog);
                            }
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (galleryAdapter != null && 6 <= galleryAdapter.getData().size()) {
                                selectedByAutoScroll = true;
                                coverFlow.smoothScrollToPosition(autoScrollThreshold - 1);
                                hasShowUploadRecordDialog = selectedIndex >= autoScrollThreshold;
                                LogUtil.d("checkForUploadAudioTips-onCancel1 hasShowUploadRecordDialog:" + hasShowUploadRecordDialog);
                                EventTracker.getInstance().track(ChanceMeetingActivity.this, "chance_meeting_upload_audio_cancel",
                                        UserStatsHelper.getInstance().getStatParams(ChanceMeetingActivity.this));
                            }
                        }
                    });
                }
            }
        }
        // Cleared on every call, so a value set by a cancel lasts only until the next check.
        hasShowUploadRecordDialog = false;
        LogUtil.d("checkForUploadAudioTips-hasShowUploadRecordDialog1:" + hasShowUploadRecordDialog);
        return result;
    }

    private void checkIsNeedPreLoadMeetingData(int itemIndex) {
        LogUtil.d("checkIsNeedPreLoadMeetingData-position:" + itemIndex + " microMatches.size:" + microMatches.size());
        // A request starts only when none is in flight, and the new page is appended by
        // showMatchList.
        if (microMatches.size() - itemIndex <= preloadThreshold) {
            if (!isLoadingData) {
                // 开始预加载下一页数据
                isLoadingData = true;
                getMvpPresenter().loadMeetingList(pageSize);
            }
        }
    }

    /**
     * Builds the chance-meeting guide dialog only when the login user's guide state has type5
     * unset or "0". The message animation callback later checks whether that dialog is showing.
     */
    private void showNoviceGuideIfNeeded() {
        UserInfo loginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        if (loginUserInfo != null && loginUserInfo.getGuideState() != null && (loginUserInfo.getGuideState().getType5() == null || "0".equals(loginUserInfo.getGuideState().getType5()))) {
            if (noviceGuideDialog == null) {
                noviceGuideDialog = new NoviceGuideDialog(this, NoviceGuideDialog.GuideType.CHANCE_MEETING, null);
            }
        }
    }

    /**
     * Stays null when the guide is not needed, and the animation callbacks check for that.
     */
    private NoviceGuideDialog noviceGuideDialog = null;

    /**
     * 在UI线程中刷新数据
     */
    private void refreshGalleryData() {
        // Hands the adapter the same list object that holds all loaded pages.
        galleryAdapter.replaceData(microMatches);
    }

    /**
     * 如果本地没数据懒加载
     */
    private void loadDataIfEmpty() {
        // On a first open, or on a resume with nothing loaded, this shows a progress dialog and
        // asks for one page; showMatchList dismisses the dialog.
        if ((microMatches == null || microMatches.size() == 0) && !isLoadingData) {
            LogUtil.d("loadLazyIfYouWant-懒加载，数据请求");
            getDialogManager().showProgressDialog(this, getString(R.string.network_loading));
            isLoadingData = true;
            getMvpPresenter().loadMeetingList(pageSize);
        }
    }

    /**
     * UI线程中执行任务
     */
    private ItemUpdateRunnable scrollTask;

    /**
     * Carries one uid and one update type. The adapter stores both and then redraws every card, so
     * the card with that uid can show its play or pause state.
     */
    class ItemUpdateRunnable implements Runnable {

        private long matchUid;
        private int updateType;

        public ItemUpdateRunnable(long uid, int type) {
            this.matchUid = uid;
            this.updateType = type;
        }

        @Override
        public void run() {
            if (galleryAdapter != null) {
                galleryAdapter.setCurrentUid(matchUid);
                galleryAdapter.setUpdateType(updateType);
                galleryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each call replaces scrollTask, so only the latest posted task can be removed in onDestroy;
     * earlier posts still run.
     */
    private void scheduleItemUpdate(long matchUid, int updateType) {
        scrollTask = new ItemUpdateRunnable(matchUid, updateType);
        coverFlow.post(scrollTask);
    }

    class NotifyDataRunnable implements Runnable {
        @Override
        public void run() {
            if (galleryAdapter != null) {
                galleryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * find views here
     */
    private void findViews() {
        LogUtil.d("onFindViews");
        myVoiceText = (TextView) findViewById(R.id.tvMyVoice);
        backImage = (ImageView) findViewById(R.id.iv_back);
        likeImage = (ImageView) findViewById(R.id.iv_likeStatus);
        msgImage = (ImageView) findViewById(R.id.iv_msg);
        coverFlow = (RecyclerCoverFlow) findViewById(R.id.rcf_meeting);
        // The gallery look is configured on the layout manager only when the RecyclerCoverFlow
        // already has one.
        CoverFlowLayoutManger layoutManager = (CoverFlowLayoutManger) coverFlow.getLayoutManager();
        if (layoutManager != null) {
            // 平移动画
            layoutManager.setTranslateAnimEnabled(false);
            // item点击效果
            layoutManager.setItemClickEffectEnabled(true);
            // 设置item的宽高
            layoutManager.setItemWidth(itemWidth);
            layoutManager.setItemHeight(itemHeight);
            // 设置item的间距
            layoutManager.setItemPadding(itemPadding);
            layoutManager.setItemSpacing(itemSpacing);
        }
        // 设置滑动缩放
        coverFlow.setFlingScale(0.5);
        autoPlaySwitch = (SwitchButton) findViewById(R.id.sb_autoPlayAudio);
        msgAnimView = (SVGAImageView) findViewById(R.id.svgaiv_msgAnim);
        bgAnimView = (SVGAImageView) findViewById(R.id.svgaiv_bgAnim);
        // The adapter is created with the current list before listeners are set, which
        // setListeners depends on.
        galleryAdapter = new ChanceMeetingGalleryAdapter(this);
        galleryAdapter.replaceData(microMatches);
        coverFlow.setAdapter(galleryAdapter);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverFlow.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(this);
        // Integer arithmetic runs left to right; a 1080 px wide screen gives 1080 * 3 / 4 = 810,
        // then 810 * 400 / 282 = 1148.
        layoutParams.height = layoutParams.width * 3 / 4 * 400 / 282;
        coverFlow.setLayoutParams(layoutParams);
        notifyRunnable = new NotifyDataRunnable();
        showNoviceGuideIfNeeded();
        // svga anim parse
        msgSvgaParser = SVGAParser.Companion.shareParser();
        bgSvgaParser = SVGAParser.Companion.shareParser();
        // Anim for message
        BuglyLog.d(TAG, "play-svga anim, url1:" + UrlConstants.getChanceMeetingMsgAnimUrl());
        try {
            msgSvgaParser.decodeFromURL(new URL(UrlConstants.getChanceMeetingMsgAnimUrl()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    LogUtil.d("onFindViews-parse-onComplete0");
                    msgAnimLoaded = true;
                    // While the guide is showing, the decoded animation is held for later;
                    // otherwise it plays now in place of the static message icon.
                    if (noviceGuideDialog != null && noviceGuideDialog.isShowing()) {
                        msgAnimEntity = svgaVideoEntity;
                    } else {
                        msgAnimView.setVisibility(View.VISIBLE);
                        msgAnimView.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                        msgAnimView.startAnimation();
                        msgImage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError() {

                }
            }, null);
            // Anim for bg
            BuglyLog.d(TAG, "play-svga anim, url2:" + UrlConstants.getChanceMeetingBgAnimUrl());
            bgSvgaParser.decodeFromURL(new URL(UrlConstants.getChanceMeetingBgAnimUrl()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    LogUtil.d("onFindViews-parse-onComplete1");
                    bgAnimLoaded = true;
                    bgAnimView.setVisibility(View.VISIBLE);
                    bgAnimView.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                    bgAnimView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any clip and discards the player, clears the adapter's highlighted uid and update
     * type, and cancels a pending auto-play. It then either shows the upload prompt or schedules
     * auto-play of the selected card after 150 ms.
     */
    private void resetPlaybackState() {
        LogUtil.d("");
        if (audioManager != null && audioManager.isPlaying()) {
            audioManager.stopPlay();
            lastPlayedMatch = null;
        }
        if (audioManager == null) {
            audioManager = AudioPlayAndRecordManager.getInstance();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.setListener(null);
            audioPlayer = null;
        }
        galleryAdapter.setCurrentUid(0);
        galleryAdapter.setUpdateType(ChanceMeetingGalleryAdapter.ItemUpdateType.unknow.ordinal());
        handler.removeMessages(MSG_WHAT_AUTO_PLAY_AUDIO_FIRST_ITEM);
        boolean hasShowTips = checkForUploadAudioTips();
        if (!hasShowTips) {
            if (autoPlayEnabled) {
                Message msg = handler.obtainMessage(MSG_WHAT_AUTO_PLAY_AUDIO_FIRST_ITEM);
                msg.arg1 = selectedIndex;
                handler.sendMessageDelayed(msg, 150);
            }
        }
    }

    @Override
    public void showMatchFound(long targetUid, String avatar, String msg) {
        LogUtil.d("onGetPrivateMsgResponse targetUid:" + targetUid + " avatar:" + avatar + " msg:" + msg);
        ChanceMeetingMsgAttachment ChanceMeetingMsgAttachment = new ChanceMeetingMsgAttachment(41, 41);
        ChanceMeetingMsgAttachment.setSendTime(System.currentTimeMillis());
        ChanceMeetingMsgAttachment.setTargetAvatar(avatar);
        ChanceMeetingMsgAttachment.setTargetUid(targetUid);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        IMMessage customMessage = MessageBuilder.createCustomMessage("" + targetUid, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P,
                "", ChanceMeetingMsgAttachment, config);
        NIMClient.getService(MsgService.class).sendMessage(customMessage, false);
        sendPrivateMessageDelayed(targetUid, msg);
    }

    @Override
    public void showStatus(boolean isSuccess, String msg) {
        getDialogManager().dismissIfActive();
        toast(msg);
    }

    @Override
    public void showMatchTimer(boolean isSuccess, String msg, long targetUid, boolean isLiked) {
        getDialogManager().dismissIfActive();
        if (!isSuccess && !TextUtils.isEmpty(msg)) {
            toast(msg);
        }
        if (isSuccess) {
            // 若点赞选中的是目标item，直接更新状态
            if (selectedMatch != null && selectedMatch.getUid() == targetUid) {
                selectedMatch.setAdmired(isLiked);
                likeImage.setImageDrawable(getResources().getDrawable(isLiked ? R.mipmap.icon_chance_meeting_liked : R.mipmap.icon_chance_meeting_like));
            } else {
                // 若点赞选中的不是目标item，仅更新item状态
                MicroMatch microMatch = new MicroMatch();
                microMatch.setUid(targetUid);
                int index = microMatches.indexOf(microMatch);
                if (-1 != index) {
                    microMatches.get(index).setAdmired(isLiked);
                }
            }
            if (isLiked) {
                toast(getResources().getString(R.string.admire_success));
            }
        }
    }

    @Override
    public void showMatchList(boolean isSuccess, String msg, List list) {
        LogUtil.d("onGetMeetingData-isSuccess:" + isSuccess + " msg:" + msg);
        getDialogManager().dismissIfActive();
        isLoadingData = false;
        if (isSuccess && list != null) {
            if (list.size() == 0) {
                return;
            }
            // 第一次拉取数据
            if (microMatches.size() == 0) {
                selectedMatch = (MicroMatch) list.get(0);
            }
            microMatches.addAll(list);
            // The adapter refresh is posted to the cover flow rather than run directly.
            coverFlow.post(() -> refreshGalleryData());
        } else if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    @CoreEvent(coreClientClass = NoviceGuideCallback.class)
    public void onChanceMeetingGuideShowStatusChanged(boolean isShow) {
        LogUtil.d("onChanceMeetingGuideShowStatusChanged-isShow:" + isShow);
        if (!isShow && msgAnimLoaded && msgAnimEntity != null) {
            msgAnimLoaded = true;
            msgAnimView.setVisibility(View.VISIBLE);
            msgAnimView.setImageDrawable(new SVGADrawable(msgAnimEntity));
            msgAnimView.startAnimation();
            msgImage.setVisibility(View.GONE);
        } else if (isShow) {
            msgImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_msg:
            case R.id.svgaiv_msgAnim:
                // Asks the presenter to send the private message and opens the chat. If the user's
                // info is not cached, it is fetched first, and the chat opens only on code 200.
                if (selectedMatch != null) {
                    getMvpPresenter().sendPrivateMsg(selectedMatch.getUid(), selectedMatch.getAvatar());
                    if (NimUserInfoCache.getInstance().getUserInfo("" + selectedMatch.getUid()) != null) {
                        NimUIKit.startP2PSession(this, "" + selectedMatch.getUid());
                    } else {
                        NimUserInfoCache.getInstance().getUserInfoFromRemote("" + selectedMatch.getUid(), new RequestCallbackWrapper<NimUserInfo>() {
                            @Override
                            public void onResult(int code, NimUserInfo result, Throwable exception) {
                                if (code == 200) {
                                    NimUIKit.startP2PSession(ChanceMeetingActivity.this, "" + selectedMatch.getUid());
                                } else {
                                    toast(getResources().getString(R.string.network_error_retry));
                                }
                            }
                        });
                    }
                    EventTracker.getInstance().track(this, "chance_meeting_msg", UserStatsHelper.getInstance().getStatParams(this));
                }
                break;
            case R.id.iv_likeStatus:
                // 情况1：防止参数为空时点击报错
                if (selectedMatch != null) {
                    // 情况2：太过于频繁的点击，需要添加频繁点击过滤
                    if (System.currentTimeMillis() - lastAdmireTime < 1000 && selectedMatch.getUid() == lastAdmireUid) {
                        return;
                    }
                    lastAdmireUid = selectedMatch.getUid();
                    lastAdmireTime = System.currentTimeMillis();
                    getDialogManager().showProgressDialog(this, getString(R.string.network_loading));
                    // The tracking event also reads isAdmired before the reply arrives, so it
                    // names the action that was requested.
                    getMvpPresenter().admireUser(selectedMatch.getUid(), selectedMatch.isAdmired() ? typeCancelAdmire : typeAdmire);
                    EventTracker.getInstance().track(this, selectedMatch.isAdmired() ? "chance_meeting_admire_cancel" : "chance_meeting_admire", UserStatsHelper.getInstance().getStatParams(this));
                }
                break;
            case R.id.tvMyVoice:
                // 我的声音
                MyVoiceActivity.start(this);
                Map<String, String> map = UserStatsHelper.getInstance().getStatParams(this);
                EventTracker.getInstance().track(this, "chance_meeting_btn_myvoice", map);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate");
        setContentView(R.layout.activity_chance_meeting);
        getWindow().setBackgroundDrawable(null);
        manToWomanTips = getResources().getStringArray(R.array.chance_meeting_random_man_to_woman);
        womanToManTips = getResources().getStringArray(R.array.chance_meeting_random_woman_to_man);
        findViews();
        setListeners();
        loadDataIfEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgAnimView != null && msgAnimLoaded) {
            msgAnimView.stopAnimation(true);
            msgAnimLoaded = false;
        }
        if (bgAnimView != null && bgAnimLoaded) {
            bgAnimView.stopAnimation(true);
            bgAnimLoaded = false;
        }
        LogUtil.d("onDestroy");
        releaseAudio();
        if (handler != null) {
            handler.removeMessages(MSG_WHAT_AUTO_PLAY_AUDIO_FIRST_ITEM);
            handler.removeMessages(MSG_WHAT_AUTO_SMOOTH_SCROOLL_TO_POSITION);
            handler.removeMessages(MSG_WHAT_SEND_PRIVATE_MSG);
        }
        if (uploadTipsDialog != null && uploadTipsDialog.isShowing()) {
            uploadTipsDialog.dismissIfActive();
        }
        if (scrollTask != null) {
            coverFlow.removeCallbacks(scrollTask);
        }
        if (notifyRunnable != null) {
            coverFlow.removeCallbacks(notifyRunnable);
        }
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoom(RoomInfo roomInfo) {
        if (!needLoadRoom) return;
        needLoadRoom = false;
        getDialogManager().dismissIfActive();
        if (roomInfo == null || roomInfo.getUid() == 0) {
            toast(R.string.user_not_in_room);
            return;
        }
        if (roomInfo.getRoomId() == RoomInfo.PUBLIC_ROOM_ID) {
            toast(R.string.user_not_in_room);
            return;
        }
        if (roomInfo.getUid() > 0) {
            RoomInfo curRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
            if (curRoomInfo != null && curRoomInfo.getUid() == roomInfo.getUid()) {
                toast(R.string.already_in_same_room);
                return;
            }
            if (MainActivity.Companion.isInVoiceCall()) {
                ToastUtils2.showLongToastText(getString(R.string.failed_enter_room_during_voice_call));
                return;
            }
            RoomEntryService.getInstance().enterRoom(this, roomInfo.getUid(), roomInfo.getType());
        }
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoomFail(String error) {
        if (!needLoadRoom) {
            return;
        }
        needLoadRoom = false;
        getDialogManager().dismissIfActive();
        if (!TextUtils.isEmpty(error)) {
            toast(error);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("onPause");
        releaseAudio();
        if (msgAnimView != null && msgAnimLoaded) {
            msgAnimView.stopAnimation(false);
        }
        if (bgAnimView != null && bgAnimLoaded) {
            bgAnimView.stopAnimation(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo loginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        boolean result = loginUserInfo != null && (TextUtils.isEmpty(loginUserInfo.getUserVoice()) || loginUserInfo.getVoiceDura() <= 0);
        LogUtil.d("onResume result:" + result);
        if (result) {
            if (galleryAdapter != null && 6 <= galleryAdapter.getData().size()) {
                if (selectedIndex >= autoScrollThreshold) {
                    coverFlow.smoothScrollToPosition(autoScrollThreshold - 1);
                }
            }
        }
        loadDataIfEmpty();
        if (msgAnimView != null && msgAnimLoaded) {
            msgAnimView.startAnimation();
        }
        if (bgAnimView != null && bgAnimLoaded) {
            bgAnimView.startAnimation();
        }
    }

    /**
     * Packs the target uid and the text into the message bundle that the handler's send case reads
     * after 100 ms.
     */
    private void sendPrivateMessageDelayed(long targetUid, String privateMsg) {
        Message msg = handler.obtainMessage(MSG_WHAT_SEND_PRIVATE_MSG);
        Bundle extrasBundle = new Bundle();
        extrasBundle.putString("msg", privateMsg);
        extrasBundle.putString("uid", String.valueOf(targetUid));
        msg.setData(extrasBundle);
        handler.sendMessageDelayed(msg, 100);
    }
}
