/*
 * Runs the floating music panel in a room. It has an entry button that slides a draggable music
 * box in from the side, and a tap on the root slides the box out again. The box offers play/pause,
 * next track, volume and a link to the music library screen. Player state is read from the
 * IPlayerCore fetched through CoreNotifier on every use, and the view registers with CoreNotifier
 * so pause, play and stop events redraw the title and play button. Hosts set roomType and imageBg,
 * call showFlagAt to line the root up with an anchor view, and call release to unregister.
 */
package com.ixrovio.tmxq.ui.audio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DraggableViewHelper;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerCoreClient;
import com.pelridor.xchat_core.player.PlayerCoreImpl;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.audio.activity.MusicLibraryActivity;

import java.util.List;

import analytics.EventTracker;
import app.stats.UserStatsHelper;

public class MusicPlayerView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private RelativeLayout musicBoxLayout;
    private ImageView packUpButton;
    private View rootView;
    private ImageView musicListMoreButton;
    private ImageView playPauseButton;
    private ImageView playNextButton;
    private SeekBar volumeSeekBar;
    private TextView musicNameView;
    private LinearLayout musicLibraryLayout;
    /**
     * Default room type, which initView applies to the entry margins before any setRoomType call.
     */
    private int roomType = RoomInfo.ROOMTYPE_HOME_PARTY;
    private String imageBg;
    /**
     * Set while a showFlagAt padding update is posted but has not run, so repeated calls queue at
     * most one update.
     */
    private boolean animating;
    /**
     * Makes musicBoxLayout draggable; initView gives it a pending offset of 40 dp.
     */
    private DraggableViewHelper layoutHelper;

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        layoutHelper = new DraggableViewHelper(context);
        // Registration lets the @CoreEvent methods below receive player events; release undoes it.
        CoreNotifier.registerAnnotated(this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_music_player_view, this, true);
        rootView = findViewById(R.id.fl_root);
        rootView.setOnClickListener(this);
        // The root starts non-clickable so touches pass through it while the panel is closed;
        // opening makes it clickable and a root tap turns that off again.
        rootView.setClickable(false);
        musicLibraryLayout = findViewById(R.id.ll_music_library);
        musicLibraryLayout.setOnClickListener(this);
        // Runs after inflation because updateMarginsForRoomType edits the entry's layout params.
        updateMarginsForRoomType(roomType);
        packUpButton = findViewById(R.id.pack_up);
        packUpButton.setOnClickListener(this);
        musicBoxLayout = findViewById(R.id.music_box_layout);
        layoutHelper.setView(musicBoxLayout);
        layoutHelper.setPendingOffset(DensityUtils.dp2px(musicBoxLayout.getContext(),40));
        musicListMoreButton = findViewById(R.id.music_list_more);
        musicListMoreButton.setOnClickListener(this);
        playPauseButton = findViewById(R.id.music_play_pause);
        playPauseButton.setOnClickListener(this);
        volumeSeekBar = findViewById(R.id.voice_seek);
        // The 0 to 100 range is the span of values that onProgressChanged passes straight to
        // seekVolume.
        volumeSeekBar.setMax(100);
        // A failure while reading the volume is only printed, so construction continues with the
        // bar at 0.
        try {
            if (CoreNotifier.getCore(IPlayerCore.class) != null) {
                volumeSeekBar.setProgress(CoreNotifier.getCore(IPlayerCore.class).getCurrentVolume());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is attached after the initial setProgress, so that first sync does not call
        // seekVolume.
        volumeSeekBar.setOnSeekBarChangeListener(this);
        musicNameView = findViewById(R.id.music_name);
        playNextButton = findViewById(R.id.music_play_next);
        playNextButton.setOnClickListener(this);
        updatePlayerState();
    }


    /**
     * Sets the root's top padding to the vertical screen distance from the library entry to the
     * anchor. For example, an anchor at y=600 and the entry at y=250 give 350 px. The result is
     * negative if the anchor sits above the entry. Both views must already be laid out, which is
     * why showFlagAt posts this call.
     */
    private void adjustRootPadding(View anchor) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);

        int[] containerLocation = new int[2];
        musicLibraryLayout.getLocationOnScreen(containerLocation);

        int topPadding = anchorLocation[1] - containerLocation[1];

        rootView.setPadding(0, topPadding, 0, 0);
    }

    /**
     * 根据当前房间类型，调整音乐库入口的顶部边距和结束边距
     *
     * @param roomType 房间类型：
     *                 - 4:      顶部 100dp，结束 18dp
     *                 - 5 / 6:  顶部 85dp，结束 90dp
     *                 - 7:      顶部 80dp，结束 90dp
     *                 - 其他类型: 保持不变
     */
    private void updateMarginsForRoomType(int roomType) {
        if (musicLibraryLayout == null) return;
        if (roomType == 4) {

            FrameLayout.LayoutParams params = (LayoutParams) musicLibraryLayout.getLayoutParams();

            params.topMargin = DensityUtils.dp2px(getContext(), 100);
            params.setMarginEnd(DensityUtils.dp2px(getContext(), 18));
            musicLibraryLayout.setLayoutParams(params);

        }else if (roomType == 5 || roomType == RoomInfo.ROOMTYPE_NEW_AUCTION) {

            FrameLayout.LayoutParams params = (LayoutParams) musicLibraryLayout.getLayoutParams();

            params.topMargin = DensityUtils.dp2px(getContext(), 85);
            params.setMarginEnd(DensityUtils.dp2px(getContext(), 90));
            musicLibraryLayout.setLayoutParams(params);
        }else if(roomType==7){
            FrameLayout.LayoutParams params = (LayoutParams) musicLibraryLayout.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), 80);
            params.setMarginEnd(DensityUtils.dp2px(getContext(), 90));
            musicLibraryLayout.setLayoutParams(params);
        }
    }


    /**
     * With no core the views are left unchanged. With no current track, or in STATE_STOP, the
     * empty-title string and icon_music_pause_small are shown. Otherwise the song name is shown
     * with icon_music_play only in STATE_PLAY, and the small pause icon in any other state.
     */
    private void updatePlayerState() {
        if (CoreNotifier.getCore(IPlayerCore.class) == null) {
            return;
        }
        LocalMusicInfo localMusicInfo = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();
        if (localMusicInfo == null || CoreNotifier.getCore(IPlayerCore.class).getState() == IPlayerCore.STATE_STOP) {
            musicNameView.setText(musicNameView.getContext().getResources().getString(R.string.music_play_empty));
            playPauseButton.setImageResource(R.drawable.icon_music_pause_small);
        } else {
            musicNameView.setText(localMusicInfo.getSongName());
            if (CoreNotifier.getCore(IPlayerCore.class).getState() == IPlayerCore.STATE_PLAY) {
                playPauseButton.setImageResource(R.drawable.icon_music_play);
            } else {
                playPauseButton.setImageResource(R.drawable.icon_music_pause_small);
            }
        }
    }

    /**
     * Posting defers the screen-position reads until the pending layout pass has run, and the
     * animating flag drops further calls until then.
     */
    public void showFlagAt(final View anchorView) {
        if (animating) return;
        animating = true;
        post(() -> {
            adjustRootPadding(anchorView);
            animating = false;
        });
    }

    public void release() {
        CoreNotifier.removeClient(this);
    }

    /**
     * 执行音乐面板入场动画：延迟 150ms 后滑入（150ms）。
     * <p>阿拉伯语/波斯语时，入场方向改为从左侧滑入。</p>
     */
    public void showFlagIn() {
        // A root tap closes the panel only while the root is clickable, so opening the panel
        // enables it here.
        rootView.setClickable(true);
        LogUtil.d("showFlagInAnim");
        ObjectAnimator animator2;
        // Left-to-right: the box slides from x = screen width to (screen width − 287 dp) / 2. On a
        // 1080 px screen at density 3, 287 dp is 861 px, so it moves from 1080 to 109.5. For
        // Arabic or Persian it slides from −287 dp to 0.
        if (!LanguageUtils2.Companion.isArabic(getContext()) && !LanguageUtils2.Companion.isPersian(getContext())) {
            animator2 = ObjectAnimator.ofFloat(musicBoxLayout, "translationX",
                    DensityUtils.getScreenWidth(getContext()),
                    (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 287)) / 2f);
            animator2.setDuration(150);
            animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            final int dp63 = DensityUtils.dp2px(getContext(), 287);
            animator2 = ObjectAnimator.ofFloat(musicBoxLayout, "translationX", -dp63, 0);
            animator2.setDuration(150);
            animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        // The 150 ms delay applies to both directions. The box becomes VISIBLE only in
        // onAnimationStart, so it stays as it was during the delay.
        animator2.setStartDelay(150);
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtil.d("showFlagInAnim-onAnimationStart");
                musicBoxLayout.setVisibility(VISIBLE);
            }


        });

        animator2.start();

    }

    /**
     * Reverses showFlagIn, with no start delay. Left-to-right it moves from the centred x to 287
     * dp (109.5 to 861 px in the example above); for Arabic or Persian it moves from 0 to −287 dp.
     */
    public void showFlagOut() {
        LogUtil.d("showFlagOutAnim");
        ObjectAnimator animator;
        if (!LanguageUtils2.Companion.isArabic(getContext()) && !LanguageUtils2.Companion.isPersian(getContext())) {
            animator = ObjectAnimator.ofFloat(musicBoxLayout, "translationX",
                    (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 287)) / 2f,
                    DensityUtils.dp2px(getContext(), 287));
            animator.setDuration(150);
        } else {
            // 阿语/波斯语情况
            animator = ObjectAnimator.ofFloat(musicBoxLayout, "translationX",
                    0, -DensityUtils.dp2px(getContext(), 287));
            animator.setDuration(150);
        }

        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtil.d("showFlagOutAnim-onAnimationEnd");
                // Hidden only when the slide ends; showFlagIn makes it VISIBLE again at its next
                // start.
                musicBoxLayout.setVisibility(GONE);
            }
        });
        animator.start();

    }

    public void setLibraryVisible(boolean isVisible) {
        if (musicLibraryLayout != null) {
            musicLibraryLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Because the listener is attached, a changed progress here also calls onProgressChanged,
     * which writes the same level back through seekVolume.
     */
    public void refreshVolume() {
        if (CoreNotifier.getCore(IPlayerCore.class) == null) return;
        volumeSeekBar.setProgress(CoreNotifier.getCore(IPlayerCore.class).getCurrentVolume());
    }

    /**
     * Lint is suppressed because the switch uses R.id values as case labels.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_root: {
                rootView.setClickable(false);
                showFlagOut();
                break;
            }
            // Opens the panel and logs the open event with the user's stat parameters.
            case R.id.ll_music_library: {
                rootView.setClickable(true);
                showFlagIn();
                EventTracker.getInstance().logEvent(getContext(), "room_open_music_control_panel", UserStatsHelper.getInstance().getStatParams(getContext()));
                break;
            }
            case R.id.music_list_more: {
                // Opens the library screen with the background image set through setImageBg.
                MusicLibraryActivity.start(getContext(),imageBg);
                break;
            }
            case R.id.music_play_pause: {
                if (CoreNotifier.getCore(IPlayerCore.class) == null) return;
                List<LocalMusicInfo> playList = CoreNotifier.getCore(IPlayerCore.class).getPlayerListMusicInfos();
                // A null or empty playlist sends the user to the library instead of touching the
                // player.
                if (playList != null && playList.size() > 0) {
                    // PLAY pauses and PAUSE resumes the current track. Any other state calls
                    // play(null) and checks the result code: −3 shows the list-empty toast and any
                    // other negative code shows the file-format toast. The host context must be a
                    // BaseMvpActivity for those toasts.
                    int currentState = CoreNotifier.getCore(IPlayerCore.class).getState();
                    if (currentState == IPlayerCore.STATE_PLAY) {
                        CoreNotifier.getCore(IPlayerCore.class).pause();
                    } else if (currentState == IPlayerCore.STATE_PAUSE) {
                        CoreNotifier.getCore(IPlayerCore.class).play(CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo());
                    } else {
                        int playMusicResultCode = CoreNotifier.getCore(IPlayerCore.class)
                                .play(null);
                        if (playMusicResultCode < 0) {
                            if (playMusicResultCode == -3) {
                                ((BaseMvpActivity) getContext())
                                        .toast(R.string.music_play_failed_list_empty);
                            } else {
                                ((BaseMvpActivity) getContext())
                                        .toast(R.string.music_play_failed_file_format_error);
                            }
                        }
                    }
                } else {
                    MusicLibraryActivity.start(getContext(), imageBg);
                }
                break;
            }
            case R.id.music_play_next: {
                if (CoreNotifier.getCore(IPlayerCore.class) == null) return;
                List<LocalMusicInfo> playList = CoreNotifier.getCore(IPlayerCore.class)
                        .getPlayerListMusicInfos();
                if (playList != null && playList.size() > 0) {
                    // playNext results are reported with the same −3 and other-negative toasts as
                    // play(null).
                    int playMusicResultCode = CoreNotifier.getCore(IPlayerCore.class).playNext();
                    if (playMusicResultCode < 0) {
                        if (playMusicResultCode == -3) {
                            ((BaseMvpActivity) getContext())
                                    .toast(R.string.music_play_failed_list_empty);
                        } else {
                            ((BaseMvpActivity) getContext())
                                    .toast(R.string.music_play_failed_file_format_error);
                        }
                    }
                } else {
                    MusicLibraryActivity.start(getContext(), imageBg);
                }
                break;
            }

        }
    }

    /**
     * All three player events ignore their argument and re-read the core through
     * updatePlayerState.
     */
    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPause(LocalMusicInfo localMusicInfo) {
        updatePlayerState();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicPlaying(LocalMusicInfo localMusicInfo) {
        updatePlayerState();
    }

    @CoreEvent(coreClientClass = IPlayerCoreClient.class)
    public void onMusicStop() {
        updatePlayerState();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Forwards every change, including programmatic setProgress calls, since fromUser is not
        // checked. When no core is registered, a new PlayerCoreImpl receives the level.
        if (CoreNotifier.getCore(IPlayerCore.class) != null) {
            CoreNotifier.getCore(IPlayerCore.class).seekVolume(progress);
        } else {
            new PlayerCoreImpl().seekVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 设置打开音乐库页面时使用的背景图。
     *
     */
    public void setImageBg(String imageBg) {
        this.imageBg = imageBg;
    }

    /**
     * Stores the type and reapplies the margins. Types not handled in updateMarginsForRoomType
     * keep whatever margins were set before.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
        updateMarginsForRoomType(roomType);
    }
}
