/*
 * Shows local audio tracks in a RecyclerView, one row per LocalMusicInfo with cover art, name,
 * first artist, formatted duration and an add button. Rows are filled from the list given to
 * setMusicList. The add button carries its track as a view tag, and the adapter itself handles its
 * clicks by passing the track to the OnMusicClickListener. Tracks already in the player list show
 * the added icon instead of the button, so they cannot be added again from their row.
 */
package com.ixrovio.tmxq.ui.audio.music;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.ixrovio.tmxq.R;

import java.util.List;

/**
 * <p> 本地音乐列表</p>
 */
public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.LocalMusicViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference, and setMusicList does not notify the adapter, so the caller must call a
     * notify method after replacing it; null counts as an empty list.
     */
    private List<LocalMusicInfo> musicList;
    /**
     * May be null, in which case add-button clicks are ignored.
     */
    private OnMusicClickListener listener;

    public LocalMusicAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public LocalMusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_local_music, parent, false);
        return new LocalMusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocalMusicViewHolder holder, int position) {
        // Assumes musicList is non-null; because getItemCount returns zero for null, rows are only
        // bound after a list has been set.
        LocalMusicInfo musicInfo = musicList.get(position);
        // Cover art is requested only for a track with a positive local id. Otherwise any
        // pending load is cleared and the default cover is shown.
        if (musicInfo.getLocalId() > 0) {
            Glide.with(context)
                    .load(Uri.parse("content://media/external/audio/media/" + musicInfo.getLocalId() + "/albumart"))
                    .error(context.getResources().getDrawable(R.mipmap.icon_music_default_album))
                    .transforms(new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                    .into(holder.albumCover);
        } else {
            // Clearing first stops a load started for this recycled holder's previous track from
            // later overwriting the default cover.
            Glide.with(context).clear(holder.albumCover);
            holder.albumCover.setImageResource(R.mipmap.icon_music_default_album);
        }

        holder.nameView.setText(musicInfo.getSongName());
        // The stored duration is passed unchanged to TimeUtils with a "min:sec" pattern.
        holder.durationView.setText(TimeUtils.formatTime(musicInfo.getDuration(), "min:sec"));

        // Only the first artist is shown; a null or empty list shows the localized unknown-singer
        // text.
        List<String> songerList = musicInfo.getArtistNames(); //歌手名字
        if (songerList != null && songerList.size() > 0) {
            holder.singerView.setText(songerList.get(0));
        } else {
            holder.singerView.setText(context.getResources().getString(R.string.music_library_item_singer_unknow));
        }

        // The tag ties the recycled button to the track at its current position, and onClick reads
        // it back from there.
        holder.addButton.setTag(musicInfo);
        // Exactly one of the add and added icons is visible, chosen by whether the track is
        // already in the player list.
        holder.addButton.setVisibility(musicInfo.isInPlayerList() ? View.GONE : View.VISIBLE);
        holder.addedButton.setVisibility(musicInfo.isInPlayerList() ? View.VISIBLE : View.GONE);

        // The adapter is the one click listener shared by every add button.
        holder.addButton.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public void onClick(View v) {
        // A view without a LocalMusicInfo tag is ignored.
        LocalMusicInfo musicInfo = (LocalMusicInfo) v.getTag();
        if (musicInfo == null) {
            return;
        }

        if (listener != null) {
            listener.onMusicClick(musicInfo);
        }
    }

    public void setMusicList(List<LocalMusicInfo> musicList) {
        this.musicList = musicList;
    }

    public void setListener(OnMusicClickListener listener) {
        this.listener = listener;
    }

    static class LocalMusicViewHolder extends RecyclerView.ViewHolder {
        ImageView albumCover;
        TextView nameView;
        TextView singerView;
        TextView durationView;
        ImageView addButton;
        ImageView addedButton;

        public LocalMusicViewHolder(@NonNull View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.iv_musicAdd);
            addedButton = itemView.findViewById(R.id.iv_musicAdded);
            albumCover = itemView.findViewById(R.id.iv_musicAlbumCover);
            nameView = itemView.findViewById(R.id.tv_musicName);
            singerView = itemView.findViewById(R.id.tv_singerName);
            durationView = itemView.findViewById(R.id.tv_musicTotalTime);
        }
    }

    public interface OnMusicClickListener {
        void onMusicClick(LocalMusicInfo musicInfo);
    }
}
