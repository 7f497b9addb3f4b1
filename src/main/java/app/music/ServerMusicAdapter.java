/*
 * Shows server library tracks with name, singer, an optional uploader line and one status button
 * whose look depends on three checks made on every bind: whether the file exists at its download
 * path, whether the player core's current track has this row's id, and whether the downloader core
 * reports the track's URL as downloading. Integer payloads redraw only the button and progress
 * ring. Tapping the button controls playback of a downloaded track, building a LocalMusicInfo when
 * the database has none, or asks ServerMusicDownloadListener to start a download. Play failures go
 * to a LocalMusicAdapter.PlayErrorListener with the same message choice as the local list.
 */
package app.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.file.FileUtils;
import com.pelridor.xchat_core.music.IMusicDownloaderCore;
import com.pelridor.xchat_core.music.bean.HotMusicInfo;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.pelridor.xchat_core.player.IPlayerDbCore;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.pelridor.xchat_core.utils.MusicFileUtil;
import com.ixrovio.tmxq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐库适配器
 */

public class ServerMusicAdapter extends RecyclerView.Adapter<ServerMusicAdapter.ServerMusicViewHolder> {

    private Context context;
    /**
     * While this is null getItemCount reports 0, so no bind reads it.
     */
    private List<HotMusicInfo> serverMusicList;

    /**
     * Optional; while null, tapping an undownloaded track does nothing.
     */
    private ServerMusicDownloadListener downloadListener;
    private LocalMusicAdapter.PlayErrorListener playErrorListener;

    public ServerMusicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ServerMusicViewHolder holder, int position) {
        final HotMusicInfo musicInfo = serverMusicList.get(position);
        holder.musicNameView.setText(musicInfo.getSingName());
        String singerName = musicInfo.getSingerName();
        // Only the literal "<unknow>" value is swapped for the localized unknown-singer string;
        // any other value, null or empty included, is shown as it is.
        if (!"<unknow>".equals(singerName)) {
            holder.singerNameView.setText(singerName);
        } else {
            holder.singerNameView.setText(context.getResources().getString(R.string.music_library_item_singer_unknow));
        }
        // The uploader line appears only for a non-empty nick, formatted into the upload string;
        // otherwise it is removed from layout.
        if (!TextUtils.isEmpty(musicInfo.getUserNick())) {
            holder.uploaderNameView.setVisibility(View.VISIBLE);
            holder.uploaderNameView.setText(String.format(context.getResources().getString(R.string.music_library_item_upload),
                    musicInfo.getUserNick()));
        } else {
            holder.uploaderNameView.setVisibility(View.GONE);
        }

        // The download path is built from song name and id; the click handler and
        // convertToLocalMusicInfo build it the same way, so all three must agree for a downloaded
        // file to be found.
        boolean isDown = FileUtils.isFileExist(MusicFileUtil.getMusicDownloadFilePath(musicInfo.getSingName(), musicInfo.getId()));

        LocalMusicInfo currLocalMusicInfo = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();

        boolean isPlay = false;
        // Matching compares songId with the id as a decimal string, so id 42 matches songId "42";
        // state 0 never counts as current.
        if (null != currLocalMusicInfo && currLocalMusicInfo.getSongId().equals(musicInfo.getId() + "") &&
                CoreNotifier.getCore(IPlayerCore.class).getState() != 0) {
            isPlay = true;
        }
        // Download status is looked up by the track's server URL, not by its id.
        boolean isDowning = CoreNotifier.getCore(IMusicDownloaderCore.class).checkHotMusicIsDownloading(musicInfo.getSingUrl());

        if (isDown) {
            // 状态
            holder.downStatusView.setVisibility(View.VISIBLE);
            holder.downProgressLayout.setVisibility(View.GONE);
            if (isPlay) {
                int playState = CoreNotifier.getCore(IPlayerCore.class).getState();
                holder.downStatusView.setImageDrawable(context.getResources().getDrawable(playState == 1 ?
                        R.mipmap.icon_music_item_play_to_pause : R.mipmap.icon_music_item_pause_to_play));
            } else {
                holder.downStatusView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_item_to_play));
            }
        } else {
            // Not yet downloaded: while downloading only the ring shows, otherwise only the button
            // with the download icon.
            holder.downStatusView.setVisibility(isDowning ? View.GONE : View.VISIBLE);
            holder.downProgressLayout.setVisibility(isDowning ? View.VISIBLE : View.GONE);
            if (!isDowning) {
                holder.downStatusView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_server_down));
            }
        }

        // Tagging the button with the track lets the one shared itemClickListener serve every row.
        holder.downStatusView.setTag(musicInfo);
        holder.downStatusView.setOnClickListener(itemClickListener);
    }

    @Override
    public void onBindViewHolder(ServerMusicViewHolder holder, int position, List<Object> payloads) {

        // An Integer first payload is download progress. -1 and 101 hide the ring and show the
        // button, other values show the ring at that value. For example 55 sets the ring to 55;
        // 101 resets it to 0 and shows the to-play icon; -1 shows the button with whatever icon it
        // last had. Null, empty or other payloads trigger the full bind.
        if (payloads != null && payloads.size() > 0) {
            if (payloads.get(0) instanceof Integer) {
                int progress = (int) payloads.get(0);
                holder.downStatusView.setVisibility(-1 == progress || 101 == progress ? View.VISIBLE : View.GONE);
                holder.downProgressLayout.setVisibility(-1 == progress || 101 == progress ? View.GONE : View.VISIBLE);
                holder.downloadProgressBar.setProgress(-1 == progress || 101 == progress ? 0 : progress);
                LogUtil.d("cpb_download", "  " + progress);
                if (101 == progress) {
                    holder.downStatusView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_music_item_to_play));
                }
            } else {
                onBindViewHolder(holder, position);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (null == serverMusicList) {
            return 0;
        } else {
            return serverMusicList.size();
        }

    }

    @Override
    public ServerMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_server_music, parent, false);
        return new ServerMusicViewHolder(itemView);
    }

    public void setServerMusicList(List<HotMusicInfo> serverMusicList) {
        this.serverMusicList = serverMusicList;
    }

    public void setDownloadListener(ServerMusicDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setPlayErrorListener(LocalMusicAdapter.PlayErrorListener playErrorListener) {
        this.playErrorListener = playErrorListener;
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every check is redone at tap time instead of reusing bind results, so the action
            // follows the file, player and download state as they are now.
            HotMusicInfo musicInfo = (HotMusicInfo) v.getTag();
            if (musicInfo == null) {
                return;
            }
            LocalMusicInfo currLocalMusicInfo = CoreNotifier.getCore(IPlayerCore.class).getCurrLocalMusicInfo();
            String localUri = MusicFileUtil.getMusicDownloadFilePath(musicInfo.getSingName(), musicInfo.getId());

            boolean isExist = FileUtils.isFileExist(localUri);

            boolean isPlay = false;
            if (null != currLocalMusicInfo && currLocalMusicInfo.getSongId().equals(musicInfo.getId() + "") &&
                    CoreNotifier.getCore(IPlayerCore.class).getState() != 0) {
                isPlay = true;
            }
            boolean isDowning = CoreNotifier.getCore(IMusicDownloaderCore.class).checkHotMusicIsDownloading(musicInfo.getSingUrl());

            if (isExist) {
                // For the current track, state 1 pauses, state 2 plays the player's current track
                // again without checking the result, and any other state calls playNext with error
                // reporting.
                if (isPlay) {
                    int playState = CoreNotifier.getCore(IPlayerCore.class).getState();
                    if (playState == 1) {
                        CoreNotifier.getCore(IPlayerCore.class).pause();
                    } else if (playState == 2) {
                        CoreNotifier.getCore(IPlayerCore.class).play(currLocalMusicInfo);
                    } else {
                        int playRet = CoreNotifier.getCore(IPlayerCore.class).playNext();
                        if ((playRet < 0) && (playErrorListener != null)) {
                            playErrorListener.onPlayError(playRet == -3 ? context.getResources().getString(R.string.music_play_failed_list_empty)
                                    : context.getResources().getString(R.string.music_play_failed_file_format_error));
                        }
                    }
                } else {
                    // For another downloaded track the database record for its path is used when
                    // present, otherwise one is built from the server entry; a negative play
                    // result is reported, -3 as list-empty and anything else as file-format error.
                    LocalMusicInfo localMusicInfo = CoreNotifier.getCore(IPlayerDbCore.class).gueryLocalMusicInfoByLocalUrl(localUri);
                    if (null == localMusicInfo) {
                        localMusicInfo = convertToLocalMusicInfo(musicInfo);
                    }
                    int playRet = CoreNotifier.getCore(IPlayerCore.class).play(localMusicInfo);
                    if ((playRet < 0) && (playErrorListener != null)) {
                        playErrorListener.onPlayError(playRet == -3 ? context.getResources().getString(R.string.music_play_failed_list_empty)
                                : context.getResources().getString(R.string.music_play_failed_file_format_error));
                    }
                }
            } else if (!isDowning) {
                if (downloadListener != null) {
                    downloadListener.onDownloadRequest(musicInfo);
                }
            }
        }
    };

    /**
     * The built record uses the same download path as local URI, the id as a decimal string, the
     * server URL as remote URI, the singer as a one-element artist list, and is marked as in the
     * player list.
     */
    private LocalMusicInfo convertToLocalMusicInfo(HotMusicInfo musicInfo) {
        LocalMusicInfo localMusicInfo = new LocalMusicInfo();
        localMusicInfo.setLocalUri(MusicFileUtil.getMusicDownloadFilePath(musicInfo.getSingName(), musicInfo.getId()));
        localMusicInfo.setSongId(musicInfo.getId() +"");
        localMusicInfo.setRemoteUri(musicInfo.getSingUrl());
        List<String> artistNameList = new ArrayList<>();
        artistNameList.add(musicInfo.getSingerName());
        localMusicInfo.setArtistName(artistNameList);
        localMusicInfo.setInPlayerList(true);
        localMusicInfo.setSongName(musicInfo.getSingName());
        return localMusicInfo;
    }

    static class ServerMusicViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;
        FrameLayout downProgressLayout;
        ImageView downStatusView;
        TextView musicNameView;
        TextView uploaderNameView;
        TextView singerNameView;
        CircleProgressBar downloadProgressBar;

        /**
         * Looks up each row view once per holder so binds do not repeat findViewById.
         */
        public ServerMusicViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(com.hbb20.R.id.container);
            downProgressLayout = itemView.findViewById(R.id.fl_downProgress);
            downStatusView = itemView.findViewById(R.id.iv_downStatus);
            musicNameView = itemView.findViewById(R.id.tv_musicName);
            uploaderNameView = itemView.findViewById(R.id.tv_uploaderName);
            singerNameView = itemView.findViewById(R.id.tv_singerName);
            downloadProgressBar = itemView.findViewById(R.id.cpb_download);
        }
    }

    public interface ServerMusicDownloadListener {
        void onDownloadRequest(HotMusicInfo hotMusicInfo);
    }
}
