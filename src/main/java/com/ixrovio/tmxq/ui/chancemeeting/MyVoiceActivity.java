/*
 * Shows the logged-in user's own voice card: a resized background image, a gender badge,
 * constellation, age, a shortened nickname, a timbre label, the audit status and a play/pause
 * control for their recorded voice. onCreate reads the cached login user into the userInfo field
 * and fills the card through refreshUserInfo. Two IUserClient core events replace that field and
 * redraw the card when a newer copy for the same uid arrives. An SVGA background is parsed from a
 * URL and, once shown, is restarted in onResume and stopped in onPause and onDestroy. Playback
 * state is shared between playOrPauseAudio and the player listener through audioPlaying and the
 * play icon.
 */
package com.ixrovio.tmxq.ui.chancemeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualerix.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.StarUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.RoundImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import com.pelridor.erban.libcommon.audio.AudioPlayer;
import media.callback.MediaPlayerListener;

public class MyVoiceActivity extends BaseMvpActivity implements MvpView, View.OnClickListener {
    public static final String TAG = "MyVoiceActivity";
    private View chanceMeetingLayout;
    private ImageView playStatusIcon;
    private RoundImageView headImage;
    private ImageView sexIcon;
    private View sexLayout;
    private TextView constellationText;
    private TextView nickText;
    private TextView ageText;
    private TextView voiceText;
    private TextView auditStatusText;

    private UserInfo userInfo;
    private SVGAImageView bgAnimView;
    /**
     * Set to true only when the SVGA parse completes, so the lifecycle methods start or stop the
     * background view only after a drawable was actually set on it.
     */
    private boolean bgAnimShown = false;
    private SVGAParser svgaParser;
    /**
     * Side of the square head image in pixels, computed in initViews and passed as the resize
     * width and height in refreshUserInfo; it stays 0 until initViews runs.
     */
    private int headSize = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyVoiceActivity.class));
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate");
        setContentView(R.layout.activity_my_voice);
        initViews();
        setListeners();
        userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        refreshUserInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        // This local shadows the field and is used only for the log line; the userInfo field
        // itself is not reloaded here.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        LogUtil.d("onResume result:" + (userInfo != null && TextUtils.isEmpty(userInfo.getUserVoice()) && userInfo.getVoiceDura() > 0));

        // Resumes the background animation that onPause stopped, but only if the parse has already
        // completed.
        if(bgAnimView != null && bgAnimShown){
            bgAnimView.startAnimation();
        }
    }

    private void initViews() {
        LogUtil.d("onFindViews");
        chanceMeetingLayout = findViewById(R.id.ll_chanceMeeting);
        int screenWidth = DensityUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = chanceMeetingLayout.getLayoutParams();
        // The card takes three quarters of the screen width and a 282:400 aspect. For example, a
        // 1080 px wide screen gives 810 px wide and 810*400/282 = 1148 px high, after integer
        // division truncates 1148.9.
        layoutParams.width = screenWidth * 3 / 4;
        layoutParams.height = layoutParams.width * 400 / 282;
        chanceMeetingLayout.setLayoutParams(layoutParams);

        headImage = (RoundImageView) findViewById(R.id.rivMeetingHead);
        ViewGroup.LayoutParams headParams = headImage.getLayoutParams();
        // The head image is a square as wide as the card, so with an 810 px card it is 810 by 810,
        // and that side is kept in headSize.
        headParams.width = layoutParams.width;
        headParams.height = headParams.width;
        headImage.setLayoutParams(headParams);
        headSize = headParams.width;
        findViewById(R.id.tv_report).setVisibility(View.GONE);
        findViewById(R.id.tvFindTA).setVisibility(View.GONE);
        sexIcon = (ImageView) findViewById(R.id.iv_sex);
        sexLayout = findViewById(R.id.ll_sex);
        constellationText = (TextView) findViewById(R.id.tv_const);
        nickText = (TextView) findViewById(R.id.tv_nick);
        ageText = (TextView) findViewById(R.id.tv_age);
        playStatusIcon = (ImageView) findViewById(R.id.iv_playStatus);
        auditStatusText = findViewById(R.id.tvVoiceAuditStatus);
        voiceText = (TextView) findViewById(R.id.tvVoice);
        bgAnimView = (SVGAImageView) findViewById(R.id.svgaiv_bgAnim);
        // This must run after bgAnimView is looked up, because the parse completion callback uses
        // that view directly.
        loadBgSvgaAnim();
    }

    /**
     * onError does nothing, so after a failed parse the view keeps its layout state and
     * bgAnimShown stays false, which leaves later start and stop calls skipped.
     */
    private SVGAParser.ParseCompletion parseSvgaComplete = new SVGAParser.ParseCompletion() {
        @Override
        public void onError() {

        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {

            LogUtil.d("loadBgSvgaAnim-parse-onComplete1");
            // The flag is set before the animation starts so that onResume, onPause and onDestroy
            // know there is an animation to control.
            bgAnimShown = true;
            bgAnimView.setVisibility(View.VISIBLE);
            bgAnimView.setImageDrawable(new SVGADrawable(videoItem));
            bgAnimView.startAnimation();
        }
    };

    private void loadBgSvgaAnim() {
        svgaParser = SVGAParser.shareParser();
        BuglyLog.d(TAG, "loadBgSvgaAnim-svga anim, url:" + UrlConstants.getChanceMeetingBgAnimUrl());

        try {
            if (svgaParser != null) {
                // The decoded result arrives through parseSvgaComplete rather than as a return
                // value.
                svgaParser.decodeFromURL(new URL(UrlConstants.getChanceMeetingBgAnimUrl()), parseSvgaComplete, null);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    private void setListeners() {
        LogUtil.d("onSetListener");
        playStatusIcon.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tvEditMyVoice).setOnClickListener(this);
        chanceMeetingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_playStatus:
                playOrPauseAudio();
                break;
            case R.id.tvEditMyVoice:
                EditVoiceActivity.start(this);
                break;
            // Tapping anywhere on the card opens the profile page for the current user's uid. The
            // tap is ignored when no user info is cached.
            case R.id.ll_chanceMeeting:
                if (userInfo != null) {
                    UserInfoActivity.start(this, userInfo.getUid());
                }
                break;
        }
    }

    /**
     * Mirrors the playback state: it is set on play and on onPrepared and onPlaying, and cleared
     * on completion, interrupt and error.
     */
    private boolean audioPlaying = false;
    private AudioPlayAndRecordManager audioManager;
    private AudioPlayer audioPlayer;
    /**
     * Every callback except onPlaying sets the play icon. onPrepared shows the pause icon, and the
     * other three show the play icon again.
     */
    MediaPlayerListener playerListener = new MediaPlayerListener() {
        @Override
        public void onPrepared() {
            LogUtil.d("onPrepared");
            audioPlaying = true;
            playStatusIcon.setImageDrawable(getResources().getDrawable((R.mipmap.icon_chance_meeting_audio_pause)));
        }

        @Override
        public void onCompletion() {
            LogUtil.d("onCompletion");
            audioPlaying = false;
            playStatusIcon.setImageDrawable(getResources().getDrawable((R.mipmap.icon_chance_meeting_audio_play)));
        }

        @Override
        public void onInterrupt() {
            LogUtil.d("onInterrupt");
            audioPlaying = false;
            playStatusIcon.setImageDrawable(getResources().getDrawable((R.mipmap.icon_chance_meeting_audio_play)));
        }

        @Override
        public void onError(String error) {
            LogUtil.d("onError :" + error);
            audioPlaying = false;
            playStatusIcon.setImageDrawable(getResources().getDrawable((R.mipmap.icon_chance_meeting_audio_play)));
        }

        @Override
        public void onPlaying(long playTime) {
            LogUtil.d("onPlaying-l:" + playTime);
            audioPlaying = true;
        }
    };

    /**
     * Releases the manager and clears both references, so the next playOrPauseAudio call obtains a
     * fresh manager from getInstance and builds a new player.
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

    /**
     * Creates the manager and the player lazily, with the player bound to playerListener. If
     * nothing is playing and a voice URL exists, it starts playback. If something is playing, it
     * stops it. Otherwise, for example when the voice URL is empty, it does nothing.
     */
    private void playOrPauseAudio() {
        if (audioManager == null) {
            audioManager = AudioPlayAndRecordManager.getInstance();
        }
        if (audioPlayer == null) {
            audioPlayer = audioManager.getAudioPlayer(this, null, playerListener);
        }

        // When userInfo is null this test fails, and only the stop branch below can still run.
        if (userInfo != null && (!audioPlayer.isPlaying() && !TextUtils.isEmpty(userInfo.getUserVoice()))) {
            LogUtil.d("playOrPauseAudio-play audioFileUrl: " + userInfo.getUserVoice());
            audioPlayer.setDataSource(userInfo.getUserVoice());
            audioManager.play();
            audioPlaying = true;
            // The icon changes to pause right away, before onPrepared reports that playback is
            // ready.
            playStatusIcon.setImageDrawable(getResources().getDrawable((R.mipmap.icon_chance_meeting_audio_pause)));
        } else if (audioPlayer.isPlaying()) {
            // This branch does not change the icon itself.
            audioManager.stopPlay();
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        LogUtil.d("onRequestUserInfo-info:" + userInfo);
        // Only an update for the same uid as the cached user is accepted. Nothing is accepted if
        // no user was cached at onCreate.
        if (this.userInfo != null && userInfo.getUid() == this.userInfo.getUid()) {
            this.userInfo = userInfo;
            //界面更新
            refreshUserInfo();
        }
    }

    //api改变自己的信息
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        LogUtil.d("onCurrentUserInfoUpdate-info:" + userInfo);
        // Uses the same uid filter as onRequestUserInfo, so updates for other users leave the card
        // unchanged.
        if (this.userInfo != null && userInfo.getUid() == this.userInfo.getUid()) {
            this.userInfo = userInfo;
            //界面更新
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        if (userInfo != null) {
            // A background URL is loaded resized to headSize by headSize, with the default image
            // shown while it loads. An empty URL shows the default image directly.
            if (!TextUtils.isEmpty(userInfo.getBackground())) {
                Glide.with(this)
                        .load(ImageLoader.appendResizeParams(headSize, headSize, userInfo.getBackground()))
                        .placeholder(R.mipmap.icon_voice_bg_default).into(headImage);
            } else {
                headImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_voice_bg_default));
            }
            // Any gender value other than USER_GENDER_MALE gets the woman icon and background.
            sexIcon.setImageDrawable(sexIcon.getContext().getResources().getDrawable(userInfo.getGender() == UserInfo.USER_GENDER_MALE?R.mipmap.icon_sex_man:R.mipmap.icon_sex_woman));
            sexLayout.setBackground(sexLayout.getContext().getResources().getDrawable(userInfo.getGender() == UserInfo.USER_GENDER_MALE?R.drawable.bg_chance_meeting_card_info_male:R.drawable.bg_chance_meeting_card_info_woman));
            // getBirth is passed to Date(long), so it is treated as epoch milliseconds. The same
            // value feeds the age below.
            String constellation = StarUtils.getConstellation(new Date(userInfo.getBirth()));
            if (constellation == null) {
                constellationText.setVisibility(View.GONE);
            } else {
                constellationText.setText(constellation);
                constellationText.setVisibility(View.VISIBLE);
            }
            // Each refresh resets the control to the play icon. It is shown only when the voice
            // URL is non-empty and the duration is above 0.
            playStatusIcon.setImageDrawable(getResources().getDrawable((R.mipmap.icon_chance_meeting_audio_play)));
            playStatusIcon.setVisibility(!TextUtils.isEmpty(userInfo.getUserVoice()) && userInfo.getVoiceDura() > 0 ? View.VISIBLE : View.GONE);
            voiceText.setVisibility(!TextUtils.isEmpty(userInfo.getTimbre()) ? View.VISIBLE : View.GONE);
            voiceText.setText(userInfo.getTimbre());
            String nickValue = userInfo.getNick();
            // Nicknames longer than 8 characters are cut to their first 8 and passed into the
            // nick_length_max_six format string. A 10-character name keeps its first 8 characters,
            // while names of 8 characters or fewer are shown unchanged.
            if(!TextUtils.isEmpty(nickValue) && nickValue.length() > 8){
                String temp = nickValue.substring(0,8);
                nickText.setText(getResources().getString(R.string.nick_length_max_six,temp));
            }else{
                nickText.setText(nickValue);
            }
            int age = StarUtils.getAge(new Date(userInfo.getBirth()));
            ageText.setText(String.valueOf(age));
            // Background status 0 shows audit text 1 and status 2 shows audit text 2. Any other
            // status hides the label.
            if (userInfo.getBackgroundStatus() == 0) {
                auditStatusText.setVisibility(View.VISIBLE);
                auditStatusText.setText(getResources().getString(R.string.edit_voice_audit_status_1));
            } else if (userInfo.getBackgroundStatus() == 2) {
                auditStatusText.setVisibility(View.VISIBLE);
                auditStatusText.setText(getResources().getString(R.string.edit_voice_audit_status_2));
            } else {
                auditStatusText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bgAnimView != null && bgAnimShown){
            // Passing true also clears the displayed frame, unlike onPause's false. Resetting the
            // flag stops any later start or stop call on this view.
            bgAnimView.stopAnimation(true);
            bgAnimShown = false;
        }
        // Releases the audio and drops the manager and player references when the screen is
        // destroyed.
        releaseAudio();
        LogUtil.d("onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("onPause");
        if(bgAnimView != null && bgAnimShown){
            bgAnimView.stopAnimation(false);
        }
        if (audioManager != null) {
            // Unlike releaseAudio, this keeps the audioManager and audioPlayer references, so a
            // later playOrPauseAudio reuses the same instances.
            audioManager.release();

        }
    }

}
