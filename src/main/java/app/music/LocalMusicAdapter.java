/*
 * Binds a list of locally stored tracks into rows showing song name, first artist and one status
 * button, asking the player core reached through CoreNotifier for the current track and state on
 * every bind. A row whose file is missing shows a progress ring in place of the button, and
 * payload updates redraw only that ring. Tapping the button pauses, resumes, advances or starts
 * playback depending on whether the row is the current track, and failures go to
 * PlayErrorListener; a long press goes to MusicActionListener. setLocalMusicList must be called
 * before rows can appear, and the caller must notify the adapter itself because the setter does
 * not.
 */
package app.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.file.FileUtils;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.ixrovio.tmxq.R;

import java.util.List;

/**
 * 音乐播放器列表适配器
 */

public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalMusicViewHolder> {

    /**
     * Used to inflate rows and to resolve strings for labels and error messages.
     */
    private final Context context;
    /**
     * Held by reference as passed in; while it is null getItemCount reports 0, so no bind ever
     * reads it.
     */
    private List<LocalMusicInfo> localMusicList;

    /**
     * Both listeners are optional: every call site checks for null, so an unset listener silently
     * drops long presses or play errors.
     */
    private MusicActionListener musicActionListener;
    private PlayErrorListener playErrorListener;

    public LocalMusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(LocalMusicViewHolder holder, int position) {
        // Full bind; the payload overload also falls back to this method when its payload is not a
        // progress value.
        final LocalMusicInfo musicInfo = localMusicList.get(position);
        holder.musicNameView.setText(musicInfo.getSongName());
        // The row counts as the current track only when its local URI equals the player's current
        // one and the player state is not 0.
        LocalMusicInfo currLocalMusicInfo = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();
        boolean isPlay = false;
        if (null != currLocalMusicInfo && currLocalMusicInfo.getLocalUri().equals(musicInfo.getLocalUri()) &&
                CoreNotifier.getCore(IPlayerCore.class).getState() != 0) {
            isPlay = true;
        }

        // Whether a file exists at the track's local URI decides between the download ring and the
        // play button.
        boolean isDown = FileUtils.isFileExist(musicInfo.getLocalUri());
        List<String> singerName = musicInfo.getArtistNames();
        // Only the first artist is shown; a null or empty artist list falls back to the
        // unknown-singer string.
        if (singerName != null && !singerName.isEmpty()) {
            holder.singerNameView.setText(singerName.get(0));
        } else {
            holder.singerNameView.setText(context.getResources().getString(R.string.music_library_item_singer_unknow));
        }

        if (!isDown) {
            // 进度
            holder.playStatusView.setVisibility(View.GONE);
            holder.downProgressLayout.setVisibility(View.VISIBLE);
            // The ring is set to the fixed value 1 here; real progress values arrive only through
            // the payload overload.
            holder.downloadProgressBar.setProgress(1);
        } else {
            // 状态
            holder.playStatusView.setVisibility(View.VISIBLE);
            holder.downProgressLayout.setVisibility(View.GONE);
            // For the current track, state 1 shows the play-to-pause icon and any other nonzero
            // state the pause-to-play icon; all other rows get the plain to-play icon.
            if (isPlay) {
                int playState = CoreNotifier.getCore(IPlayerCore.class).getState();
                holder.playStatusView.setImageResource(playState == 1 ?
                        R.mipmap.icon_music_item_play_to_pause : R.mipmap.icon_music_item_pause_to_play);
            } else {
                holder.playStatusView.setImageResource(R.mipmap.icon_music_item_to_play);
            }
        }

        // The track travels as the button's tag and is read back in the click handler, so a
        // recycled holder acts on the track from its latest bind.
        holder.playStatusView.setTag(musicInfo);
        holder.playStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalMusicInfo musicInfo = (LocalMusicInfo) v.getTag();
                if (musicInfo == null) {
                    return;
                }
                // Here the current track is matched by local id rather than URI. For it, state 1
                // calls pause, state 2 replays the player's current track and any other state
                // calls playNext; any other row starts its own track. A negative return reports
                // the list-empty message when it is -3 and the file-format message otherwise.
                if (CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicLocalId() == musicInfo.getLocalId()) {
                    int playState = CoreNotifier.getCore(IPlayerCore.class).getState();
                    if (playState == 1) {
                        CoreNotifier.getCore(IPlayerCore.class).pause();
                    } else if (playState == 2) {
                        LocalMusicInfo playInfo = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();
                        int playRet = CoreNotifier.getCore(IPlayerCore.class).play(playInfo);
                        if ((playRet < 0) && (playErrorListener != null)) {
                            playErrorListener.onPlayError(playRet == -3 ? context.getResources().getString(R.string.music_play_failed_list_empty)
                                    : context.getResources().getString(R.string.music_play_failed_file_format_error));
                        }
                    } else {
                        int playRet = CoreNotifier.getCore(IPlayerCore.class).playNext();
                        if ((playRet < 0) && (playErrorListener != null)) {
                            playErrorListener.onPlayError(playRet == -3 ? context.getResources().getString(R.string.music_play_failed_list_empty)
                                    : context.getResources().getString(R.string.music_play_failed_file_format_error));
                        }
                    }
                } else {
                    int playRet = CoreNotifier.getCore(IPlayerCore.class).play(musicInfo);
                    if ((playRet < 0) && (playErrorListener != null)) {
                        playErrorListener.onPlayError(playRet == -3 ? context.getResources().getString(R.string.music_play_failed_list_empty)
                                : context.getResources().getString(R.string.music_play_failed_file_format_error));
                    }
                }

            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (musicActionListener != null) {
                    musicActionListener.onMusicLongClick(musicInfo);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull LocalMusicViewHolder holder, int position, @NonNull List<Object> payloads) {
        // 带进度的局部刷新
        if (!payloads.isEmpty() && payloads.get(0) instanceof Integer) {
            holder.playStatusView.setVisibility(View.GONE);
            holder.downProgressLayout.setVisibility(View.VISIBLE);
            holder.downloadProgressBar.setProgress((Integer) payloads.get(0));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public LocalMusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_play_music, parent, false);
        return new LocalMusicViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (null == localMusicList) {
            return 0;
        } else {
            return localMusicList.size();
        }
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter afterwards.
     */
    public void setLocalMusicList(List<LocalMusicInfo> localMusicList) {
        this.localMusicList = localMusicList;
    }

    public void setMusicActionListener(MusicActionListener musicActionListener) {
        this.musicActionListener = musicActionListener;
    }

     public void setPlayErrorListener(PlayErrorListener playErrorListener) {
        this.playErrorListener = playErrorListener;
    }

    public static class LocalMusicViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        FrameLayout downProgressLayout;
        ImageView playStatusView;
        CircleProgressBar downloadProgressBar;
        TextView musicNameView;
        TextView singerNameView;


        /**
         * Looks up each row view once per holder so binds do not repeat findViewById.
         */
        public LocalMusicViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(com.hbb20.R.id.container);
            downProgressLayout = itemView.findViewById(R.id.fl_downProgress);
            playStatusView = itemView.findViewById(R.id.iv_playStatus);
            downloadProgressBar = itemView.findViewById(R.id.cpb_download);
            musicNameView = itemView.findViewById(R.id.tv_musicName);
            singerNameView = itemView.findViewById(R.id.tv_singerName);
        }
    }

    public interface MusicActionListener {
        void onMusicLongClick(LocalMusicInfo localMusicInfo);
    }

    public interface PlayErrorListener {
        void onPlayError(String retMsg);
    }
}
