/*
 * Shows the audio files that the player core knows about, lets the user add them to the player
 * list, filters them by a search key, and controls playback of the current track. On creation it
 * binds the views and shows the cached list, then checks the storage or audio permission; once
 * that is granted it starts a scan behind a dialog. The core reports back through the @CoreEvent
 * methods (scan result, download, play, pause, stop, progress), which update musicList,
 * currentMusic and the play controls. A search runs on a thread pool, fills searchResults under a
 * lock and sends message 0 to refreshHandler, which applies the results on the main thread only
 * while the search bar is open. onDestroy dismisses the dialog, clears the handler and shuts the
 * pool down.
 */
package com.ixrovio.tmxq.ui.audio.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ActivityLocalMusicListBinding;
import app.decoration.DividerItemDecoration;
import app.music.MusicLocalAdapter;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.im.login.IIMLoginClient;
import com.pelridor.xchat_core.music.IMusicDownloaderCoreClient;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.permission.PermissionUtils;
import com.ixrovio.tmxq.ui.widget.MusicVoiceDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 本地音乐列表
 */
public class LocalMusicListActivity extends BaseActivity implements View.OnClickListener, MusicLocalAdapter.OnMusicSelectListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set in onCreate before anything else uses it; search tasks also read it from the worker
     * thread.
     */
    private ActivityLocalMusicListBinding binding;

    private TextView musicNameText;
    private TextView totalTimeText;
    private TextView currTimeText;
    private View reportLayout;
    private View reportText;
    private View playControlLayout;
    private ImageView playStatusImage;
    private SeekBar progressSeekBar;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; while set, onMusicProgressUpdate
     * leaves the time labels and thumb alone so they do not jump under the user's finger.
     */
    private boolean seekingByUser = false;
    /**
     * Default storage pair; initData swaps it for the audio-media permission on API 33 and up
     * before checking it.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Replaced as a whole by onRefreshLocalMusic; also used as the monitor for download inserts
     * and for search iteration.
     */
    private List<LocalMusicInfo> musicList = new ArrayList<>();
    /**
     * Final so it can serve as a lock: search tasks fill it on the pool thread, and refreshHandler
     * copies it on the main thread.
     */
    private final List<LocalMusicInfo> searchResults = new ArrayList<>();
    private MusicLocalAdapter adapter;
    /**
     * 当前播放的音乐
     */
    private LocalMusicInfo currentMusic;
    /**
     * Shown while the core scans; how it is dismissed decides whether the scan is stopped (see
     * onScanDialogDismissed).
     */
    private Dialog scanDialog;

    private View voiceLayout;

    /**
     * 是否已完成了一次扫描
     */
    private boolean isScanCompleted = false;

    private String bgUrl;

    /**
     * The cached pool runs each search on an idle or new thread; after onDestroy shuts it down,
     * searchLocalMusic stops submitting work.
     */
    private final ExecutorService searchExecutor = Executors.newCachedThreadPool();

    /**
     * Built without a Looper argument during activity construction, so it uses the main thread's
     * looper and handleMessage can touch views; only message 0 is sent.
     */
    private final Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // A hidden close button means the search bar is open; if the user closed search after
            // the task finished, the results are dropped so they do not replace the full list.
            if (binding.closeButton != null && binding.closeButton.getVisibility() == View.GONE) {
                LogUtil.d("handleMessage-->refreshLocalMusicList");
                // The adapter is given a copy of searchResults, taken under its lock.
                List<LocalMusicInfo> results;
                synchronized (searchResults) {
                    results = new ArrayList<>(searchResults);
                }
                refreshLocalMusicList(results, true);
            }
            return true;
        }
    });

    /**
     * The extra key "imgBgUrl" is the one onCreate reads back into bgUrl.
     */
    public static void start(Context context, String bgUrl) {
        Intent intent = new Intent(context, LocalMusicListActivity.class);
        intent.putExtra("imgBgUrl", bgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before initViews and initData, which use its views; setClickListener
        // routes the layout's click bindings to onClick.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_local_music_list);
        binding.setClickListener(this);
        binding.searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchOrResetList();
            }
        });
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchOrResetList();
                    return true;
                }
                return false;
            }
        });
        initViews();
        bgUrl = getIntent().getStringExtra("imgBgUrl");
        initData();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        musicNameText = (TextView) findViewById(R.id.tv_musicName);
        totalTimeText = (TextView) findViewById(R.id.tv_totalPlayTime);
        currTimeText = (TextView) findViewById(R.id.tv_currPlayTime);
        reportLayout = findViewById(R.id.fl_report);
        reportText = findViewById(R.id.tv_report);
        playControlLayout = findViewById(R.id.rl_musicPlayControl);
        voiceLayout = findViewById(R.id.fl_musicVoice);
        playStatusImage = (ImageView) findViewById(R.id.iv_musicPlayStatus);
        progressSeekBar = (SeekBar) findViewById(R.id.sb_musicPlayProgress);
        // A maximum of 100 makes the bar a percentage, matching what onMusicProgressUpdate
        // computes and what onStopTrackingTouch sends to the core.
        progressSeekBar.setMax(100);
        progressSeekBar.setOnSeekBarChangeListener(this);
        playStatusImage.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        reportText.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_musicPlayStatus:
                // Playing leads to pause, and paused resumes currentMusic; any other state calls
                // play(null) and leaves the track choice to the core. A negative return means
                // failure, with -3 shown as an empty player list and anything else as a format
                // error.
                int playState = CoreNotifier.getCore(IPlayerCore.class).getState();
                if (playState == IPlayerCore.STATE_PLAY) {
                    CoreNotifier.getCore(IPlayerCore.class).pause();
                } else {
                    if (playState == IPlayerCore.STATE_PAUSE) {
                        int ret = CoreNotifier.getCore(IPlayerCore.class).play(currentMusic);
                        if (ret < 0) {
                            toast(R.string.music_play_failed_file_format_error);
                        }
                    } else {
                        int ret = CoreNotifier.getCore(IPlayerCore.class).play(null);
                        if (ret < 0) {
                            if (ret == -3) {
                                toast(R.string.music_play_failed_list_empty);
                            } else {
                                toast(R.string.music_play_failed_file_format_error);
                            }
                        }
                    }
                }

                break;
            case R.id.fl_report:
            case R.id.tv_report:
                try {
                    // The song id is a string; a non-numeric id lands in the NumberFormatException
                    // catch, and only a positive id opens the report screen.
                    long songId = Long.valueOf(currentMusic.getSongId());
                    if (currentMusic != null && songId > 0) {
                        ReportMusicActivity.startReport(LocalMusicListActivity.this, songId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.fl_musicVoice:
                new MusicVoiceDialog(LocalMusicListActivity.this).show();
                break;

            // Opens the search bar. Hiding closeButton is the flag that the search tasks and
            // refreshHandler check before applying results.
            case R.id.iv_scan:
                binding.closeButton.setVisibility(View.GONE);
                binding.localTitle.setVisibility(View.GONE);
                binding.menuButton.setVisibility(View.VISIBLE);
                binding.searchLayout.setVisibility(View.VISIBLE);
                binding.searchInput.requestFocus();
                break;
            // Closes the search bar and removes any queued message 0, so a search that already
            // finished cannot swap the full list back out.
            case R.id.tv_searchLocal:
                binding.closeButton.setVisibility(View.VISIBLE);
                binding.localTitle.setVisibility(View.VISIBLE);
                binding.menuButton.setVisibility(View.GONE);
                binding.searchLayout.setVisibility(View.GONE);
                refreshHandler.removeMessages(0);
                refreshLocalMusicList(musicList, false);
                break;
            default:
                break;
        }
    }

    private void showScanDialog() {
        // Skipped when the core is already scanning, so a second dialog and a second scan are not
        // started.
        if (!CoreNotifier.getCore(IPlayerCore.class).isScaning()) {
            scanDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).create();
            scanDialog.setCancelable(true);
            scanDialog.setCanceledOnTouchOutside(false);
            scanDialog.show();
            scanDialog.setContentView(R.layout.layout_local_music_amount_dialog);
            // Starts the scan; the result comes back through onRefreshLocalMusic, which dismisses
            // this dialog.
            CoreNotifier.getCore(IPlayerCore.class).refreshLocalMusic();

            // Any dismissal reaches this listener: the back key, since the dialog is cancelable
            // but not by an outside touch, plus the dismiss calls in onRefreshLocalMusic and
            // onDestroy.
            scanDialog.setOnDismissListener(dialogInterface -> onScanDialogDismissed(dialogInterface));
        }
    }

    private void onScanDialogDismissed(DialogInterface dialogInterface) {
        // onRefreshLocalMusic sets isScanCompleted before it dismisses, so a normal finish leaves
        // the core alone and only an early dismissal stops the scan.
        if (!isScanCompleted) {//当扫描音乐没有完成时，中途停止扫描
            CoreNotifier.getCore(IPlayerCore.class).stopScanLocalMusic();
        }
    }

    private void initData() {
        // Shows the list the core already holds right away, before any new scan finishes.
        musicList = CoreNotifier.getCore(IPlayerCore.class).requestLocalMusicInfos();
        adapter = new MusicLocalAdapter(this);
        adapter.setMusicList(musicList);
        adapter.setSelectListener(this);
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        binding.musicList.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation(), 1, R.color.color_1Affffff);
        itemDecoration.setSkipLast(true);
        binding.musicList.addItemDecoration(itemDecoration);
        binding.musicList.setAdapter(adapter);
        // Only switches to the list when it has items; otherwise the empty view keeps its layout
        // default.
        if (musicList.size() != 0) {
            binding.musicList.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
        }
        //获取当前播放的音乐
        currentMusic = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();
        // Brings the controls in line with whatever the core is playing when the screen opens.
        updatePlayControls();

        //android13及以上使用读取音频权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the storage permissions no longer cover audio files, so only the
            // audio-media permission is asked for.
            permissions = new String[]{
                    "android.permission.READ_MEDIA_AUDIO",
            };
        }
        // With permission the scan starts now; otherwise request code 123 is used and
        // onPermissionsAllGranted starts the scan after the user grants it.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            showScanDialog();
        } else {
            PermissionUtils.requestPermissions(this, getString(R.string.ask_storage), 123, permissions);
        }
    }

    /**
     * 音乐刷新时的数量更新
     *
     * @param musicAmount 音乐总数量
     */
    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onLocalMusicAmountUpdate(int musicAmount) {

    }

    /**
     * 应用权限均通过时触发
     */
    @Override
    public void onPermissionsAllGranted() {
        super.onPermissionsAllGranted();
        showScanDialog();
    }

    /**
     * 刷新本地音乐结束
     *
     * @param musicList    音乐列表
     * @param isShowResult 是否显示刷新结果
     */
    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onRefreshLocalMusic(List<LocalMusicInfo> musicList, boolean isShowResult) {
        // Only the reference is replaced; refreshLocalMusicList then points the adapter at the new
        // list.
        this.musicList = musicList;
        boolean isListEmpty = CollectionUtils.isEmpty(musicList);
        // The completion flag must be set before dismiss(), because the dismiss listener reads it.
        if (scanDialog != null && scanDialog.isShowing()) {
            isScanCompleted = true;
            scanDialog.dismiss();
        }
        if (isShowResult) {
            // isShowResult picks whether to toast at all; an empty or null list gives the "empty"
            // message, anything else the "complete" message.
            toast(isListEmpty ? R.string.music_local_scan_empty : R.string.music_local_scan_comp);
        }
        refreshLocalMusicList(this.musicList, false);
    }

    @CoreEvent(coreClientClass = IMusicDownloaderCoreClient.class)
    public void onHotMusicDownloadCompleInfoUpdated(LocalMusicInfo musicInfo) {
        // The download is put at the top under the same monitor the search task holds while it
        // iterates musicList.
        synchronized (musicList) {
            musicList.add(0, musicInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying(LocalMusicInfo musicInfo) {
        // Play and pause both replace currentMusic and redraw the rows so the adapter can show the
        // current track.
        currentMusic = musicInfo;
        updatePlayControls();
        adapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause(LocalMusicInfo musicInfo) {
        currentMusic = musicInfo;
        updatePlayControls();
        adapter.notifyDataSetChanged();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStop() {
        // currentMusic is kept; with the core in STATE_STOP, updatePlayControls hides the control
        // bar.
        updatePlayControls();
    }

    /**
     * 音乐播放进度更新
     *
     * @param total 总时长
     * @param curr  当前播放位置
     */
    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicProgressUpdate(long total, long curr) {

        // Percentage of the track played, with the multiply done in long before dividing; for
        // example total 200000 and curr 50000 give 5000000 / 200000 = 25. A total of 0 or less
        // gives 0 and avoids dividing by zero.
        int currProgress = total > 0 ? (int) (curr * 100 / total) : 0;
        LogUtil.d("onMusicProgressUpdate-total:" + total + " current:" + curr + " progress:" + currProgress + " isSBProgressChangedByUserTouch:" + seekingByUser);
        if (seekingByUser) {
            return;
        }
        currTimeText.setText(DateUtils.formatTemplate(curr, "min:sec"));
        totalTimeText.setText(getResources().getString(R.string.music_play_control_dur, DateUtils.formatTemplate(total, "min:sec")));
        progressSeekBar.setProgress(currProgress);
    }

    private void updatePlayControls() {
        String durStr = null;
        // The control bar shows only when there is a current track and the core is not stopped.
        if (currentMusic != null && CoreNotifier.getCore(IPlayerCore.class).getState() != IPlayerCore.STATE_STOP) {
            playControlLayout.setVisibility(View.VISIBLE);
            // Stays 0 when the id is not a number, which hides the report entry (INVISIBLE keeps
            // its space in the layout).
            long songId = 0;
            try {
                songId = Long.valueOf(currentMusic.getSongId());
            } catch (NumberFormatException e) {
                // ignore
                e.printStackTrace();
            } catch (IllegalStateException e) {
                // ignore
                e.printStackTrace();
            }
            reportLayout.setVisibility(songId > 0 ? View.VISIBLE : View.INVISIBLE);
            musicNameText.setText(currentMusic.getSongName());
            // This is the track's own duration; later progress events overwrite totalTimeText with
            // the total the core reports.
            durStr = DateUtils.formatTemplate(currentMusic.getDuration(), "min:sec");
            //更新播放状态
            if (CoreNotifier.getCore(IPlayerCore.class).getState() == IPlayerCore.STATE_PLAY) {
                playStatusImage.setImageResource(R.drawable.icon_try_listen_pause);
            } else {
                playStatusImage.setImageResource(R.drawable.icon_try_listen);
            }
        } else {
            musicNameText.setText(getResources().getString(R.string.music_play_empty));
            durStr = DateUtils.formatTemplate(0L, "min:sec");
            playStatusImage.setImageResource(R.drawable.icon_try_listen);
            reportLayout.setVisibility(View.INVISIBLE);
            playControlLayout.setVisibility(View.GONE);
        }
        // Both branches end by filling the duration label through the same format string.
        totalTimeText.setText(getResources().getString(R.string.music_play_control_dur, durStr));
    }

    /**
     * 踢下线
     *
     * @param code 状态码
     */
    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onKickedOut(StatusCode code) {
        // Being logged out of the IM login closes this screen.
        finish();
    }

    @CoreEvent(coreClientClass = IRoomCoreClient.class)
    public void onBeKickOut(ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        // Being kicked out of the chat room closes this screen as well.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This dismissal also runs onScanDialogDismissed, so a scan still in progress is stopped
        // when the screen goes away.
        if (scanDialog != null) {
            scanDialog.dismiss();
        }
        refreshHandler.removeMessages(0);
        refreshHandler.removeCallbacksAndMessages(null);
        // After this, isShutdown() is true, so later search requests submit nothing.
        searchExecutor.shutdownNow();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekingByUser = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the bar position (0 to 100) to the core; releasing the thumb at 40 sends 40.
        // Clearing the flag afterwards lets progress updates resume.
        CoreNotifier.getCore(IPlayerCore.class).setAudioMixCurrPosition(seekBar.getProgress());
        seekingByUser = false;
    }

    @Override
    public void onMusicSelected(LocalMusicInfo musicInfo) {
        // The row is marked as in the player list locally, so the adapter shows the change without
        // reloading from the core.
        toast(R.string.music_list_local_add_success);
        CoreNotifier.getCore(IPlayerCore.class).addMusicToPlayerListAndUpdateDb(musicInfo);
        musicInfo.setInPlayerList(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * handleRefresh is true only for search results from refreshHandler; then the notify is posted
     * to the RecyclerView's queue instead of running at once.
     */
    private void refreshLocalMusicList(final List<LocalMusicInfo> list, boolean handleRefresh) {
        boolean isListEmpty = CollectionUtils.isEmpty(list);
        LogUtil.d("refreshLocalMusicList-handleRefresh:" + handleRefresh + " isListEmpty:" + isListEmpty);
        // The adapter keeps the list it is given; from refreshHandler that list is a copy, so
        // later changes to searchResults do not reach the adapter.
        adapter.setMusicList(list);
        if (handleRefresh) {
            binding.musicList.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // A null or empty list shows the empty view instead of the list.
        if (isListEmpty) {
            binding.musicList.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.musicList.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 在当前列表中搜索，或者重置音乐列表
     */
    private void searchOrResetList() {
        // The text must be non-blank after trimming, otherwise the full list comes back. The
        // untrimmed text is the key, so " abc" matches only names that contain " abc", leading
        // space included.
        if (!TextUtils.isEmpty(binding.searchInput.getText().toString())
                && !TextUtils.isEmpty(binding.searchInput.getText().toString().trim())) {
            searchLocalMusic(binding.searchInput.getText().toString());
        } else {
            refreshLocalMusicList(musicList, false);
        }
    }

    /**
     * 从当前列表中搜索
     *
     * @param key 搜索关键字
     */
    private void searchLocalMusic(final String key) {
        LogUtil.d("searchMusicFromLocalList-key:" + key);

        try {
            LogUtil.d("searchMusicFromLocalList-isShutdown:" + searchExecutor.isShutdown());
            if (!searchExecutor.isShutdown()) {
                // Each search is a separate task; tasks take the searchResults lock one at a time,
                // and each one clears what the previous task left.
                searchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (searchResults) {
                            // Work is done only while the search bar is open.
                            if (binding.closeButton != null && binding.closeButton.getVisibility() == View.GONE) {
                                LogUtil.d("searchMusicFromLocalList-->execute task");
                                searchResults.clear();
                                // A local copy of the reference makes the lock and the loop use
                                // the same list object, even if onRefreshLocalMusic replaces the
                                // field meanwhile.
                                List<LocalMusicInfo> source = musicList;
                                synchronized (source) {
                                for (LocalMusicInfo musicInfo : source) {
                                    List<String> artistNames = musicInfo.getArtistNames();
                                    // Tracks with a null or empty artist list are skipped, even
                                    // when the song name would match.
                                    if (artistNames != null && artistNames.size() > 0) {
                                        // Case-insensitive substring match on the song name or the
                                        // first artist; for example, key "LOVE" matches the song
                                        // name "Lovely Day".
                                        if (null != key && ((null != musicInfo.getSongName() && musicInfo.getSongName().toLowerCase().contains(key.toLowerCase()))
                                                || (null != artistNames.get(0) && artistNames.get(0).toLowerCase().contains(key.toLowerCase())))) {
                                            // Stops an entry that appears twice in the source from
                                            // being listed twice.
                                            if (!searchResults.contains(musicInfo)) {
                                                searchResults.add(musicInfo);
                                            }
                                        }
                                    }
                                }
                                }
                                LogUtil.d("searchMusicFromLocalList-->execute task --> handler message.what=0");
                                // Hands the results to the main thread, where refreshHandler
                                // copies and shows them.
                                refreshHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                });
            }
        } catch (RejectedExecutionException e) {
            // Thrown when the pool is shut down between the isShutdown check and execute; the
            // search is then skipped.
            e.printStackTrace();
        }
    }
}
