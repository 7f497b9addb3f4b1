/*
 * Shows a music library screen with two tabs in a pager, plus a play bar that mirrors the shared
 * player core. onCreate binds the layout and reads the current track from the player core. It then
 * draws the bar through refreshPlayState before it builds the tabs and the pager. After that,
 * player events delivered through @CoreEvent update currentMusic and redraw the bar, while taps on
 * the play button, progress bar and report area call the player core or open other screens. Being
 * kicked out of login or out of the room closes the screen.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.im.login.IIMLoginClient;
import com.pelridor.xchat_core.music.IMusicDownloaderCoreClient;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.widget.MusicVoiceDialog;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityMusicLibraryBinding;
import ui.indicator2.ViewPagerBinder;
import app.music.MusicPagerAdapter;
import app.music.MusicTabAdapter;
import mvp.binding.CreatePresenter;
import screen.ScreenUtils2;
import view.ResultView;

@CreatePresenter(MusicLibraryPresenter.class)
public class MusicLibraryActivity extends BaseMvpActivity<ResultView, MusicLibraryPresenter>
        implements ResultView, View.OnClickListener, SeekBar.OnSeekBarChangeListener, MusicTabAdapter.OnTabClickListener {

    /**
     * Data-binding object created in onCreate; it gives access to the pager, the indicator and the
     * center menu, and it receives the click listener.
     */
    ActivityMusicLibraryBinding binding;

    private List<TabInfo> tabs;
    private TextView musicNameText;
    private TextView totalTimeText;
    private TextView currTimeText;
    private View playControlLayout;
    private View reportLayout;
    private View reportText;
    private View voiceLayout;
    private ImageView playStatusImage;
    private SeekBar progressSeekBar;
    /**
     * Track last reported by the player core; null means no track is known, and refreshPlayState
     * then shows the empty state.
     */
    private LocalMusicInfo currentMusic;
    /**
     * Read from the start intent and passed unchanged to the local-music and upload list screens.
     */
    private String imgBgUrl;
    /**
     * True while the user drags the seek bar, so onMusicProgressUpdate does not overwrite the drag
     * position.
     */
    private boolean progressTouching = false;

    /**
     * Must run before refreshPlayState, which writes to every view field looked up here.
     */
    private void initViews() {
        musicNameText = findViewById(R.id.tv_musicName);
        totalTimeText = findViewById(R.id.tv_totalPlayTime);
        currTimeText = findViewById(R.id.tv_currPlayTime);
        reportLayout = findViewById(R.id.fl_report);
        reportText = findViewById(R.id.tv_report);
        playControlLayout = findViewById(R.id.rl_musicPlayControl);
        voiceLayout = findViewById(R.id.fl_musicVoice);

        playStatusImage = findViewById(R.id.iv_musicPlayStatus);
        progressSeekBar = findViewById(R.id.sb_musicPlayProgress);
        // Progress is held as a percentage from 0 to 100, matching the value computed in
        // onMusicProgressUpdate.
        progressSeekBar.setMax(100);

        progressSeekBar.setOnSeekBarChangeListener(this);
        playStatusImage.setOnClickListener(this);
        reportText.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
    }

    /**
     * The same tabs list is later handed to MusicPagerAdapter, so tab order equals page order.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        // Both inserts go to index 0, so the tab with id -1 ends up first and the tab with id -2
        // second.
        tabs.add(0, new TabInfo(-2, getString(R.string.music_list_tab_hot)));
        tabs.add(0, new TabInfo(-1, getString(R.string.music_list_tab_mine)));


        CommonNavigator commonNavigator = new CommonNavigator(this);
        MusicTabAdapter musicTabAdapter = new MusicTabAdapter(this, tabs,
                0, ScreenUtils2.dip2px(this, 4.0), ScreenUtils2.dip2px(this, 19.0));
        musicTabAdapter.setListener(this);
        commonNavigator.setAdapter(musicTabAdapter);
        binding.magicIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer()
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    /**
     * Redraws the play bar from currentMusic and the player state. With no track or a stopped
     * player it shows the empty name, a zero duration and no controls. Otherwise it shows the name
     * and duration, shows the report area only for a positive numeric song id, and picks the
     * play/pause icon from the state.
     */
    private void refreshPlayState() {
        String durationTemplate;

        // The null check short-circuits, so the player core is only queried when a track is known.
        if (currentMusic == null || CoreNotifier.getCore(IPlayerCore.class).getState() == IPlayerCore.STATE_STOP) {
            musicNameText.setText(getResources().getString(R.string.music_play_empty));
            durationTemplate = DateUtils.formatTemplate(0L, "min:sec");
            playStatusImage.setImageResource(R.drawable.icon_try_listen);

            reportLayout.setVisibility(View.INVISIBLE);
            playControlLayout.setVisibility(View.GONE);
        } else {

            playControlLayout.setVisibility(View.VISIBLE);
            // songId stays 0 when the id can't be parsed, which hides the report area; for example
            // "abc" throws NumberFormatException, leaving 0 and INVISIBLE.
            long songId = 0;
            try {
                songId = Long.valueOf(currentMusic.getSongId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            reportLayout.setVisibility(songId > 0 ? View.VISIBLE : View.INVISIBLE);
            musicNameText.setText(currentMusic.getSongName());
            durationTemplate = DateUtils.formatTemplate(currentMusic.getDuration(), "min:sec");

            // Shows the pause icon only while playing; a paused player gets the listen icon.
            if (CoreNotifier.getCore(IPlayerCore.class).getState() == IPlayerCore.STATE_PLAY) {
                playStatusImage.setImageResource(R.drawable.icon_try_listen_pause);
            } else {
                playStatusImage.setImageResource(R.drawable.icon_try_listen);
            }
        }
        totalTimeText.setText(getResources().getString(R.string.music_play_control_dur, durationTemplate));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_library);
        imgBgUrl = getIntent().getStringExtra("imgBgUrl");

        binding.setClickListener(this);

        initViews();

        // When the player core is absent, currentMusic stays null, and refreshPlayState then never
        // touches the core.
        if (CoreNotifier.getCore(IPlayerCore.class) != null) {
            currentMusic = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();
        }
        refreshPlayState();

        initTabs();

        binding.viewPager.setAdapter(new MusicPagerAdapter(getSupportFragmentManager(), tabs));
        // Keeps both tab pages alive when switching.
        binding.viewPager.setOffscreenPageLimit(2);
        // Swipes move the indicator; indicator taps come back through onTabClick.
        ViewPagerBinder.bindViewPager(binding.magicIndicator, binding.viewPager);
    }

    /**
     * Launch helper; the "imgBgUrl" extra is read back in onCreate.
     */
    public static void start(Context context, String imgBgUrl) {
        Intent starter = new Intent(context, MusicLibraryActivity.class);
        starter.putExtra("imgBgUrl", imgBgUrl);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_localMusic:
            case R.id.fl_menu:
                LocalMusicListActivity.start(this, imgBgUrl);
                // Hides the center menu after a menu item is chosen.
                binding.centerLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_myUpload:
                MyUploadMusicListActivity.start(this, imgBgUrl);
                binding.centerLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_uploadMusic:
                getDialogManager().showOkCancelDialog(getResources().getString(R.string.music_library_menu_upload_tips),
                        getResources().getString(R.string.sure), getResources().getString(R.string.room_call_up_calcel), null);
                binding.centerLayout.setVisibility(View.GONE);
                break;
            // Play toggle: a playing player is paused, a paused one resumes currentMusic, and any
            // other state calls play(null); a negative return code becomes an error toast.
            case R.id.iv_musicPlayStatus:
                // Taps are ignored until a track is known.
                if (currentMusic == null) {
                    return;
                }
                int state = CoreNotifier.getCore(IPlayerCore.class).getState();
                if (state == IPlayerCore.STATE_PLAY) {
                    CoreNotifier.getCore(IPlayerCore.class).pause();
                } else if (state == IPlayerCore.STATE_PAUSE) {
                    if (CoreNotifier.getCore(IPlayerCore.class).play(currentMusic) < 0) {
                        toast(R.string.music_play_failed_file_format_error);
                    }
                } else {
                    int code = CoreNotifier.getCore(IPlayerCore.class).play(null);
                    if (code < 0) {
                        // -3: the play list is empty
                        if (code == -3) {
                            toast(R.string.music_play_failed_list_empty);
                        } else {
                            toast(R.string.music_play_failed_file_format_error);
                        }
                    }
                }
                break;
            // Opens the report screen only for a positive numeric song id; ids that fail to parse
            // are logged and ignored.
            case R.id.tv_report:
            case R.id.fl_report:
                if (currentMusic == null) {
                    return;
                }
                long songId = 0;
                try {
                    songId = Long.valueOf(currentMusic.getSongId());
                    if (currentMusic != null && songId > 0) {
                        ReportMusicActivity.startReport(this, songId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fl_musicVoice:
                new MusicVoiceDialog(this).show();
                break;
        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Closes the screen when the login session is kicked out.
     */
    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onKickedOut(StatusCode code) {
        finish();
    }

    /**
     * Closes the screen when the user is kicked from the chat room.
     */
    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onBeKickOut(ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        finish();
    }


    @Override
    public void showResult(boolean isSuccess, String msg) {

    }

    /**
     * 播放歌曲
     */
    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying(LocalMusicInfo musicInfo) {
        // Stores the new track, redraws the bar and has the presenter report the play to the
        // server.
        currentMusic = musicInfo;
        refreshPlayState();
        getMvpPresenter().reportMusicPlay(musicInfo);
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause(LocalMusicInfo musicInfo) {
        // Keeps the paused track so a later tap on the play button can resume it.
        currentMusic = musicInfo;
        refreshPlayState();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStop() {
        // currentMusic is kept; the bar goes empty through the player-state check in
        // refreshPlayState.
        refreshPlayState();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicProgressUpdate(long total, long current) {
        // Computed in long before narrowing, with a zero total giving 0; for example total 200000
        // and current 50000 give 100*50000/200000 = 25.
        int progress = total > 0 ? (int) (100 * current / total) : 0;
        LogUtil.d("onMusicProgressUpdate-total:" + total + " current:" + current
                + " progress:" + progress + " isSBProgressChangedByUserTouch:" + progressTouching);
        // The log line is still written, but the labels and bar are left alone during a drag so
        // the thumb is not pulled away.
        if (progressTouching) {
            return;
        }
        currTimeText.setText(DateUtils.formatTemplate(current, "min:sec"));
        totalTimeText.setText(getResources()
                .getString(R.string.music_play_control_dur, DateUtils.formatTemplate(total, "min:sec")));
        progressSeekBar.setProgress(progress);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadError(String error, LocalMusicInfo musicInfo, HotMusicInfo hotMusicInfo) {
        // Shows the downloader's error text as a toast.
        toast(error);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progressTouching = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, passes the bar's 0–100 position to the player core, then clears the flag so
        // progress updates resume.
        CoreNotifier.getCore(IPlayerCore.class).setAudioMixCurrPosition(seekBar.getProgress());
        progressTouching = false;
    }

    @Override
    public void onTabClick(int position) {
        // Tab index and page index match because both come from the same tabs list.
        binding.viewPager.setCurrentItem(position);
    }
}
