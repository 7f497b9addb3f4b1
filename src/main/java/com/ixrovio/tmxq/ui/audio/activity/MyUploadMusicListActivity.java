/*
 * Shows the user's uploaded songs in a list, with a small player bar for whatever the shared
 * player core is playing. On create it binds the bar's views, builds the list adapter, reads the
 * player's current song and asks the presenter for the uploaded music, keeping a loading dialog up
 * until showMusicList answers. Core events from the player (play, pause, stop, progress) and from
 * the downloader (progress, completion, error) drive the bar and the list rows. Clicks on the bar
 * call the player, open the report screen or open a volume dialog. Seekbar touches set
 * isTrackingTouch so progress events stop overwriting the bar while the user drags, and kick-out
 * events from the room or IM login close the screen.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.im.login.IIMLoginClient;
import com.pelridor.xchat_core.music.IMusicDownloaderCore;
import com.pelridor.xchat_core.music.IMusicDownloaderCoreClient;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.audio.presenter.MyUploadMusicListPresenter;
import com.ixrovio.tmxq.ui.widget.MusicVoiceDialog;

import java.util.ArrayList;
import java.util.List;

import mvp.binding.CreatePresenter;

import app.binding.UploadMusicListBinding;

import app.decoration.DividerItemDecoration;

import app.music.LocalMusicAdapter;
import app.music.MusicListAdapter;

import view.MusicListView;

/**
 * Implements MusicListView so the result of loadUploadedMusic comes back through showMusicList;
 * play errors and download requests from the adapter also land in this class.
 */
@CreatePresenter(MyUploadMusicListPresenter.class)
public class MyUploadMusicListActivity extends BaseMvpActivity<MusicListView, MyUploadMusicListPresenter> implements MusicListView, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, LocalMusicAdapter.PlayErrorListener, MusicListAdapter.OnMusicDownloadListener {

    /**
     * 启动方传入的背景图片地址
     */
    private String bgImageUrl;

    private UploadMusicListBinding binding;
    /**
     * Song the player core reports as current; set in initView and on play and pause events, and
     * read by refreshPlayInfo and by the report and play clicks.
     */
    private LocalMusicInfo currentMusic;

    private View reportLayout;
    private View reportView;
    private View voiceLayout;
    private View playControlLayout;
    private TextView musicNameText;
    private ImageView playStatusImage;
    private SeekBar progressSeekBar;
    private TextView totalTimeText;
    private TextView currentTimeText;

    private final boolean isDefaultFlag = false;
    private MusicListAdapter musicListAdapter;

    /**
     * 我的上传列表
     */
    private List<HotMusicInfo> musicList = new ArrayList<>();

    /**
     * 是否是用户触摸，触摸seekbar的时候停止刷新播放进度
     */
    private boolean isTrackingTouch = false;

    /**
     * The seekbar max is 100, so its progress is a percentage, matching the 0–100 values computed
     * in onMusicProgressUpdate; every bar control sends its clicks to onClick.
     */
    private void bindViews() {
        musicNameText = (TextView) findViewById(R.id.tv_musicName);
        totalTimeText = (TextView) findViewById(R.id.tv_totalPlayTime);
        currentTimeText = (TextView) findViewById(R.id.tv_currPlayTime);
        reportLayout = findViewById(R.id.fl_report);
        reportView = findViewById(R.id.tv_report);
        voiceLayout = findViewById(R.id.fl_musicVoice);
        playControlLayout = findViewById(R.id.rl_musicPlayControl);
        playStatusImage = (ImageView) findViewById(R.id.iv_musicPlayStatus);
        progressSeekBar = (SeekBar) findViewById(R.id.sb_musicPlayProgress);
        progressSeekBar.setMax(100);
        progressSeekBar.setOnSeekBarChangeListener(this);
        playStatusImage.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        reportView.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
    }

    /**
     * Redraws the player bar from currentMusic and the player state. With no song or a stopped
     * player it shows the empty title, a zero total time and the play icon, and hides the report
     * button and the control bar; otherwise it shows the bar and uses the pause icon only while
     * the state is STATE_PLAY.
     */
    private void refreshPlayInfo() {
        String totalTimeStr;
        if (currentMusic == null || CoreNotifier.getCore(IPlayerCore.class).getState() == IPlayerCore.STATE_STOP) {
            musicNameText.setText(getResources().getString(R.string.music_play_empty));
            totalTimeStr = DateUtils.formatTemplate(0, "min:sec");
            playStatusImage.setImageResource(R.drawable.icon_try_listen);
            reportLayout.setVisibility(View.INVISIBLE);
            playControlLayout.setVisibility(View.GONE);
        } else {
            playControlLayout.setVisibility(View.VISIBLE);
            // The song id is a string; an id that fails to parse leaves sId at 0, so "123" shows
            // the report button while "0" or "abc" hides it.
            long sId = 0;
            try {
                sId = Long.valueOf(currentMusic.getSongId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            reportLayout.setVisibility(sId > 0 ? View.VISIBLE : View.INVISIBLE);
            musicNameText.setText(currentMusic.getSongName());
            totalTimeStr = DateUtils.formatTemplate(currentMusic.getDuration(), "min:sec");
            if (CoreNotifier.getCore(IPlayerCore.class).getState() == IPlayerCore.STATE_PLAY) {
                playStatusImage.setImageResource(R.drawable.icon_try_listen_pause);
            } else {
                playStatusImage.setImageResource(R.drawable.icon_try_listen);
            }
        }
        // Both branches end here, so the total time always goes through the music_play_control_dur
        // template.
        totalTimeText.setText(getResources().getString(R.string.music_play_control_dur, totalTimeStr));
    }

    private void initView() {
        musicListAdapter = new MusicListAdapter(this);
        musicListAdapter.setMusicList(musicList);
        musicListAdapter.setMessageCallback(this);
        musicListAdapter.setListener(this);
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        binding.rvList.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, linearLayoutManager.getOrientation(), 1, R.color.color_1Affffff);
        divider.setSkipLast(true);
        binding.rvList.addItemDecoration(divider);
        binding.rvList.setAdapter(musicListAdapter);
        // The current song is read before the first refresh so the bar already reflects a song
        // that was playing when the screen opened.
        currentMusic = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();
        refreshPlayInfo();
        // This dialog is dismissed in showMusicList once the presenter answers, or in onDestroy.
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.loading));

        getMvpPresenter().loadUploadedMusic(1, 1000, null);
    }

    /**
     * 启动方法
     */
    public static void start(Context context, String bgImageUrl) {
        // The "imgBgUrl" key must match the one read in onCreate.
        Intent intent = new Intent(context, MyUploadMusicListActivity.class);
        intent.putExtra("imgBgUrl", bgImageUrl);
        context.startActivity(intent);
    }

    @Override
    public void showMusicList(boolean isSuccess, String message, List list) {
        LogUtil.d("onGetUploadMusicInfoList-isSuccess:" + isSuccess + " msg:" + message);

        // musicList is kept non-null because the download callbacks look up row positions with
        // indexOf on it.
        musicList = list != null ? list : new ArrayList<HotMusicInfo>();
        musicListAdapter.setMusicList(list);
        musicListAdapter.notifyDataSetChanged();
        getDialogManager().dismissDialog();
        // A failed load or an empty result shows llLayout in place of the list.
        if (!isSuccess || musicList == null || musicList.size() <= 0) {
            binding.rvList.setVisibility(View.GONE);
            binding.llLayout.setVisibility(View.VISIBLE);
        } else {
            binding.rvList.setVisibility(View.VISIBLE);
            binding.llLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDownloadRequested(HotMusicInfo music) {
        // Hands the song to the downloader core; its progress and result return through the
        // onHotMusicDownload events below.
        CoreNotifier.getCore(IMusicDownloaderCore.class).addHotMusicToDownQueue(music);
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onBeKickOut(ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Reporting needs a positive song id. The play button acts by player state: playing
        // pauses, paused resumes currentMusic, and any other state calls play(null), where a
        // result of -3 gets the list-empty toast and any other negative result the file-format
        // toast.
        switch (v.getId()) {
            case R.id.fl_report: // 举报音乐
            case R.id.tv_report:
                long sId = 0;
                try {
                    sId = Long.valueOf(currentMusic.getSongId());
                    if (currentMusic != null && sId > 0) {
                        ReportMusicActivity.startReport(this, sId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_musicPlayStatus: {
                int state = CoreNotifier.getCore(IPlayerCore.class).getState();
                if (state == IPlayerCore.STATE_PLAY) {
                    CoreNotifier.getCore(IPlayerCore.class).pause();
                } else if (state == IPlayerCore.STATE_PAUSE) {
                    int ret = CoreNotifier.getCore(IPlayerCore.class).play(currentMusic);
                    if (ret < 0) {
                        toast(R.string.music_play_failed_file_format_error);
                    }
                } else {
                    // Passes null rather than currentMusic, leaving the choice of song to the
                    // player core.
                    int ret = CoreNotifier.getCore(IPlayerCore.class).play(null);
                    if (ret < 0) {
                        if (ret == -3) {
                            toast(R.string.music_play_failed_list_empty);
                        } else {
                            toast(R.string.music_play_failed_file_format_error);
                        }
                    }
                }
                break;
            }
            case R.id.fl_musicVoice: // 音乐播放音量
                MusicVoiceDialog voiceDialog = new MusicVoiceDialog(this);
                voiceDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding's click listener is set before bindViews; back_btn is handled in onClick but
        // is not wired in bindViews.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_music_list);
        binding.setClickListener(this);
        bindViews();
        bgImageUrl = getIntent().getStringExtra("imgBgUrl");
        // initView runs last because it calls refreshPlayInfo, which needs the views found by
        // bindViews.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog in case the screen closes before showMusicList runs.
        getDialogManager().dismissDialog();
    }

    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadCompleted(HotMusicInfo hotMusicInfo) {
        // The three download events differ only in the payload sent to the adapter: 101 on
        // completion, -1 on error and the progress value on updates. indexOf depends on
        // HotMusicInfo equality, and events for songs not in this list are ignored.
        int index = musicList.indexOf(hotMusicInfo);
        if (-1 != index) {
            musicListAdapter.notifyItemChanged(index, 101);
        }
    }


    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadError(String message, LocalMusicInfo musicInfo, HotMusicInfo hotMusicInfo) {
        int index = musicList.indexOf(hotMusicInfo);
        if (-1 != index) {
            musicListAdapter.notifyItemChanged(index, -1);
        }
    }

    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadProgressUpdate(LocalMusicInfo info, HotMusicInfo hotMusicInfo, int progress) {
        int index = musicList.indexOf(hotMusicInfo);
        if (-1 != index) {
            musicListAdapter.notifyItemChanged(index, progress);
        }
    }

    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onKickedOut(StatusCode statusCode) {
        finish();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause(LocalMusicInfo localMusicInfo) {
        // Pause and play events both replace currentMusic, redraw the bar and rebind every row.
        currentMusic = localMusicInfo;
        refreshPlayInfo();
        musicListAdapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying(LocalMusicInfo localMusicInfo) {
        currentMusic = localMusicInfo;
        refreshPlayInfo();
        musicListAdapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicProgressUpdate(long duration, long current) {
        // For example, duration 200000 and current 50000 give 100 * 50000 / 200000 = 25. The 100L
        // keeps the product in long so it cannot overflow int, and a zero duration yields 0
        // instead of dividing by zero.
        int mRecProgress = duration > 0 ? (int) (100L * current / duration) : 0;

        LogUtil.d("onMusicProgressUpdate-total:" + duration + " current:" + current + " progress:" + mRecProgress + " isSBProgressChangedByUserTouch:" + isTrackingTouch);
        // While the user drags, updates are skipped so the dragged position is not overwritten.
        if (isTrackingTouch) {
            return;
        }
        currentTimeText.setText(DateUtils.formatTemplate(current, "min:sec"));
        totalTimeText.setText(getResources().getString(R.string.music_play_control_dur, DateUtils.formatTemplate(duration, "min:sec")));
        progressSeekBar.setProgress(mRecProgress);
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStop() {
        // currentMusic is not cleared here; refreshPlayInfo sees STATE_STOP and shows the empty
        // bar anyway.
        refreshPlayInfo();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTrackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Passes the seekbar's 0–100 value to the player core, then lets progress events update
        // the bar again.
        int progress = seekBar.getProgress();
        CoreNotifier.getCore(IPlayerCore.class).setAudioMixCurrPosition(progress);
        isTrackingTouch = false;
    }

    @Override
    public void onPlayError(String message) {
        // Empty messages from the adapter produce no toast.
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }
}
