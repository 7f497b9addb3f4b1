/*
 * Binds a list of downloadable hot-music items to RecyclerView rows that show song name, singer,
 * and either a status icon or a circular download progress bar. A full bind works out each row's
 * state from the file system (whether the download file exists), the player core (current song and
 * its state) and the downloader core. Tapping the icon toggles pause and play, starts a downloaded
 * song, or asks the listener to download it. Binds with an Integer payload only update download
 * progress. The list, error callback and download listener are set by the caller after
 * construction.
 */
package app.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.file.FileUtils;
import com.pelridor.xchat_core.music.IMusicDownloaderCore;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerDbCore;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.utils.MusicFileUtil;
import com.ixrovio.tmxq.R;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

    /**
     * Used to inflate rows and to resolve strings and drawables.
     */
    private Context context;
    /**
     * Null until setMusicList is called; getItemCount reports 0 meanwhile, so no row is bound.
     */
    private List<HotMusicInfo> musicList;
    /**
     * Optional; play failures are silently dropped when it is null.
     */
    private LocalMusicAdapter.PlayErrorListener messageCallback;
    /**
     * Optional; download taps do nothing when it is null.
     */
    private OnMusicDownloadListener listener;

    public MusicListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, final int position) {
        final HotMusicInfo music = musicList.get(position);
        holder.musicNameText.setText(music.getSingName());
        String singerName = music.getSingerName();
        // The raw singer placeholder is swapped for the localized unknown-singer text.
        if ("<unknow>".equals(singerName)) {
            singerName = context.getResources().getString(R.string.music_library_item_singer_unknow);
        }
        holder.singerNameText.setText(singerName);

        // Downloaded means a file exists at the path built from both the song name and the id, so
        // both values must match what the downloader used.
        boolean isDownloaded = FileUtils.exists(MusicFileUtil.getMusicDownloadFilePath(music.getSingName(), music.getId()));
        LocalMusicInfo currPlayMusic = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();

        //表示音乐正在播放
        boolean isPlaying = currPlayMusic != null && currPlayMusic.getSongId().equals("" + (music.getId()))
                && CoreNotifier.getCore(IPlayerCore.class).getState() != 0;
        //表示音乐正在下载
        boolean isDownloading = CoreNotifier.getCore(IMusicDownloaderCore.class).checkHotMusicIsDownloading(music.getSingUrl());

        if (isDownloaded) {
            holder.downStatusIcon.setVisibility(View.VISIBLE);
            holder.downProgressLayout.setVisibility(View.GONE);
            if (isPlaying) {
                int state = CoreNotifier.getCore(IPlayerCore.class).getState();
                // State 1 shows the pause icon; any other non-zero state shows the play icon.
                if (state == 1) {//正在播放，提供暂停功能
                    holder.downStatusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_item_play_to_pause));
                } else {//暂停状态，提供播放功能
                    holder.downStatusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_item_pause_to_play));
                }
            } else {
                holder.downStatusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_item_to_play));
            }
        } else {
            // A song that is not downloaded shows either the progress ring (downloading) or the
            // download icon, never both.
            holder.downStatusIcon.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
            holder.downProgressLayout.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
            if (!isDownloading) {
                holder.downStatusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_server_down));
            }
        }

        // The tag carries the bound item, so the click acts on whatever item this recycled view
        // holds when tapped.
        holder.downStatusIcon.setTag(music);
        holder.downStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotMusicInfo localMusicInfo = (HotMusicInfo) v.getTag();
                if (localMusicInfo == null) return;
                // State is read again at click time because playback or downloading may have
                // changed since the row was bound.
                LocalMusicInfo currPlayMusic = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();

                //表示音乐已经下载了
                String musicDownloadFilePath = MusicFileUtil.getMusicDownloadFilePath(localMusicInfo.getSingName(), localMusicInfo.getId());
                boolean isDownloaded = FileUtils.exists(musicDownloadFilePath);
                //表示音乐正在播放
                boolean isPlaying = currPlayMusic != null && currPlayMusic.getSongId().equals("" + (localMusicInfo.getId()))
                        && CoreNotifier.getCore(IPlayerCore.class).getState() != 0;
                //表示音乐正在下载
                boolean isDownloading = CoreNotifier.getCore(IMusicDownloaderCore.class).checkHotMusicIsDownloading(localMusicInfo.getSingUrl());

                if (isDownloaded) {//下载好的
                    if (isPlaying) {//正在播放
                        int state = CoreNotifier.getCore(IPlayerCore.class).getState();
                        if (state == 1) {//正在播放，操作是暂停播放
                            CoreNotifier.getCore(IPlayerCore.class).pause();
                        } else if (state == 2) {//暂停状态，操作是要播放
                            CoreNotifier.getCore(IPlayerCore.class).play(currPlayMusic);
                        } else {//其他状态，播放下一首
                            int result = CoreNotifier.getCore(IPlayerCore.class).playNext();
                            if (result < 0) {
                                if (messageCallback != null) {
                                    messageCallback.onPlayError(context.getResources()
                                            .getString(result == -3 ? R.string.music_play_failed_list_empty : R.string.music_play_failed_file_format_error));
                                }
                            }
                        }
                    } else {//表示另外添加播放
                        // A downloaded song that is not current is looked up in the player
                        // database by its file path and then played, with the same error mapping
                        // as above.
                        currPlayMusic = CoreNotifier.getCore(IPlayerDbCore.class).gueryLocalMusicInfoByLocalUrl(musicDownloadFilePath);
                        int result = CoreNotifier.getCore(IPlayerCore.class).play(currPlayMusic);
                        if (result < 0) {
                            if (messageCallback != null) {
                                messageCallback.onPlayError(context.getResources()
                                        .getString(result == -3 ? R.string.music_play_failed_list_empty : R.string.music_play_failed_file_format_error));
                            }
                        }
                    }
                } else {//没有下载的
                    // While a download is already running the tap does nothing, so no second
                    // request reaches the listener.
                    if (!isDownloading) {
                        if (listener != null) {
                            listener.onDownloadRequested(localMusicInfo);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position, List<Object> payloads) {
        // The first payload, if it is an Integer, is treated as download progress: -1 and 101 mean
        // not in progress, anything else is a percentage.
        if (payloads != null && payloads.size() > 0) {
            if (payloads.get(0) instanceof Integer) {
                int type = (Integer) payloads.get(0);
                // Example: 45 hides the icon, shows the ring and sets progress 45; 101 shows the
                // icon, sets progress 0 and switches it to the play image; -1 shows the icon and
                // sets progress 0 but leaves its image unchanged.
                holder.downStatusIcon.setVisibility((-1 != type && 101 != type) ? View.GONE : View.VISIBLE);
                holder.downProgressLayout.setVisibility((-1 != type && 101 != type) ? View.VISIBLE : View.GONE);
                holder.downloadProgress.setProgress(-1 != type && 101 != type ? type : 0);

                if (101 == type) {
                    holder.downStatusIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_item_to_play));
                }
                // Returning here skips the full bind, so texts, tag and click listener stay as
                // they were.
                return;
            }
        }

        // Empty or non-Integer payloads fall back to a full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_upload_music, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return null == musicList ? 0 : musicList.size();
    }

    public void setMusicList(List<HotMusicInfo> musicList) {
        // Only swaps the reference; the caller must notify the adapter for the rows to refresh.
        this.musicList = musicList;
    }

    public void setMessageCallback(LocalMusicAdapter.PlayErrorListener messageCallback) {
        this.messageCallback = messageCallback;
    }

    public void setListener(OnMusicDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the item the user tapped when it is neither downloaded nor downloading.
     */
    public interface OnMusicDownloadListener {
        void onDownloadRequested(HotMusicInfo musicInfo);
    }

    /**
     * Caches the row's views once at creation so binds avoid repeated lookups.
     */
    static class MusicViewHolder extends RecyclerView.ViewHolder {

        FrameLayout containerLayout;
        FrameLayout downProgressLayout;
        ImageView downStatusIcon;
        TextView musicNameText;
        TextView singerNameText;
        CircleProgressBar downloadProgress;

        public MusicViewHolder(View itemView) {
            super(itemView);
            containerLayout = (FrameLayout) itemView.findViewById(com.hbb20.R.id.container);
            downProgressLayout = (FrameLayout) itemView.findViewById(R.id.fl_downProgress);
            downStatusIcon = (ImageView) itemView.findViewById(R.id.iv_downStatus);
            musicNameText = (TextView) itemView.findViewById(R.id.tv_musicName);
            singerNameText = (TextView) itemView.findViewById(R.id.tv_singerName);
            downloadProgress = (CircleProgressBar) itemView.findViewById(R.id.cpb_download);
        }
    }
}
