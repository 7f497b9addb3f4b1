/*
 * Shows the play list as RecyclerView rows, each with name, first artist and either a play-state
 * icon or a download progress ring. The player core reached through CoreEventBus is the shared
 * state: binding reads its current track and state to pick the icon, and the icon's click handler
 * calls pause, play or playNext on it. A row whose file is not on disk shows the progress ring,
 * and a partial bind with an Integer payload updates only that ring. Failed play calls become a
 * message for the OnPlayErrorListener, and long presses go to the OnMusicLongClickListener.
 */
package com.ixrovio.tmxq.ui.audio.music;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.file.FileUtil2;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.ixrovio.tmxq.R;

import java.util.List;

/**
 * <p> 播放列表</p>
 */
public class PlayMusicAdapter extends RecyclerView.Adapter<PlayMusicAdapter.PlayMusicViewHolder> {
    private Context context;
    /**
     * Replaced without a notify call, so the caller must refresh the view; null counts as an empty
     * list.
     */
    private List<LocalMusicInfo> musicList;
    private OnMusicLongClickListener longClickListener;
    /**
     * Optional; when it is null, play failures produce no message.
     */
    private OnPlayErrorListener errorListener;

    public PlayMusicAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PlayMusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_play_music, parent, false);
        return new PlayMusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayMusicViewHolder holder, int position) {
        LocalMusicInfo musicInfo = musicList.get(position);
        holder.nameView.setText(musicInfo.getSongName());
        // Cleared when the player has no track, holds a different file uri, or reports state 0, so
        // it stays true only for the loaded track in a nonzero state.
        boolean isPlaying = true;
        LocalMusicInfo playerMusicInfo = CoreEventBus.getCore(IPlayerCore.class).getCurrLocalMusicInfo();
        // equals is called on the current track's uri, so a loaded track must have a non-null
        // local uri.
        if (playerMusicInfo == null ||
                !playerMusicInfo.getLocalUri().equals(musicInfo.getLocalUri()) ||
                CoreEventBus.getCore(IPlayerCore.class).getState() == 0) {
            isPlaying = false;
        }
        // A missing file means the track is not yet downloaded, which switches the row to the
        // progress ring.
        boolean isExit = FileUtil2.isFileExist(musicInfo.getLocalUri());

        List<String> songerList = musicInfo.getArtistNames();
        if (songerList != null && songerList.size() > 0) {
            holder.singerView.setText(songerList.get(0));
        } else {
            holder.singerView.setText(context.getResources().getString(R.string.music_library_item_singer_unknow));
        }

        if (!isExit) {
            holder.playStatusView.setVisibility(View.GONE);
            holder.downloadProgressLayout.setVisibility(View.VISIBLE);
            // The ring starts at 1 until an Integer payload brings a newer value.
            holder.progressBar.setProgress(1);
        } else {
            holder.playStatusView.setVisibility(View.VISIBLE);
            holder.downloadProgressLayout.setVisibility(View.GONE);

            if (isPlaying) {
                int state = CoreEventBus.getCore(IPlayerCore.class).getState();
                // For the loaded track, state 1 shows the play-to-pause icon and any other nonzero
                // state shows pause-to-play.
                Drawable bg = context.getResources().getDrawable(state == 1 ? R.mipmap.icon_music_item_play_to_pause : R.mipmap.icon_music_item_pause_to_play);
                holder.playStatusView.setImageDrawable(bg);
            } else {
                holder.playStatusView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_item_to_play));
            }
        }

        // The tag hands the bound track to the click handler, which reads it back from the view.
        holder.playStatusView.setTag(musicInfo);
        holder.playStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalMusicInfo musicInfo = (LocalMusicInfo) v.getTag();
                if (musicInfo == null) {
                    return;
                }

                // Matches by local id here, whereas binding matches by uri.
                boolean isCurrPlaying = CoreEventBus.getCore(IPlayerCore.class).getCurrLocalMusicLocalId() == musicInfo.getLocalId();
                if (isCurrPlaying) {
                    // 1: 播放中则暂停, 2: 暂停中则继续播放
                    int state = CoreEventBus.getCore(IPlayerCore.class).getState();
                    // State 1 pauses; state 2 resumes by playing the player's own current track.
                    if (state == 1) {
                        CoreEventBus.getCore(IPlayerCore.class).pause();
                    } else if (state == 2) {
                        LocalMusicInfo playerMusicInfo = CoreEventBus.getCore(IPlayerCore.class).getCurrLocalMusicInfo();
                        int result = CoreEventBus.getCore(IPlayerCore.class).play(playerMusicInfo);
                        // A negative result is an error: -3 selects the empty-list message and any
                        // other negative value selects the file-format message.
                        if (result < 0 && errorListener != null) {
                            errorListener.onError(context.getResources().getString(result == -3 ? R.string.music_play_failed_list_empty : R.string.music_play_failed_file_format_error));
                        }

                    } else {
                        // Any other state on the current track asks the player to start its next
                        // track.
                        int result = CoreEventBus.getCore(IPlayerCore.class).playNext();
                        if (result < 0 && errorListener != null) {
                            errorListener.onError(context.getResources().getString(result == -3 ? R.string.music_play_failed_list_empty : R.string.music_play_failed_file_format_error));
                        }
                    }
                } else {
                    // A different track is played directly in place of whatever is loaded.
                    int result = CoreEventBus.getCore(IPlayerCore.class).play(musicInfo);
                    if (result < 0 && errorListener != null) {
                        errorListener.onError(context.getResources().getString(result == -3 ? R.string.music_play_failed_list_empty : R.string.music_play_failed_file_format_error));
                    }
                }
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(musicInfo);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull PlayMusicViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the full bind runs.
        if (payloads == null || payloads.size() <= 0) {
            onBindViewHolder(holder, position);
        } else {
            Object firstPayload = payloads.get(0);
            // Only the first payload is read; an Integer forces the row into download mode with
            // that progress, and any other type falls back to a full bind.
            if (firstPayload instanceof Integer) {
                holder.playStatusView.setVisibility(View.GONE);
                holder.downloadProgressLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress((Integer)firstPayload);
            } else {
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    public void setMusicList(List<LocalMusicInfo> musicList) {
        this.musicList = musicList;
    }

    public void setLongClickListener(OnMusicLongClickListener listener) {
        longClickListener = listener;
    }

    public void setErrorListener(OnPlayErrorListener listener) {
        this.errorListener = listener;
    }

    static class PlayMusicViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        FrameLayout downloadProgressLayout;
        ImageView playStatusView;
        CircleProgressBar progressBar;
        TextView nameView;
        TextView singerView;

        public PlayMusicViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            downloadProgressLayout = itemView.findViewById(R.id.fl_downProgress);
            playStatusView = itemView.findViewById(R.id.iv_playStatus);
            progressBar = itemView.findViewById(R.id.cpb_download);
            nameView = itemView.findViewById(R.id.tv_musicName);
            singerView = itemView.findViewById(R.id.tv_singerName);
        }
    }

    public interface OnMusicLongClickListener {
        void onItemLongClick(LocalMusicInfo musicInfo);
    }

    public interface OnPlayErrorListener {
        void onError(String msg);
    }
}
