/*
 * Backs a RecyclerView of local music tracks. Each row shows a rounded album cover that Glide
 * loads from the device media store, the song name, a duration, the first artist, and either an
 * add icon or an already-added icon. The list comes through setMusicList and the listener through
 * setSelectListener. The adapter is itself the click listener for every row's add icon: it reads
 * the tapped track back from the icon's tag and passes it on.
 */
package app.music;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.xchat_core.player.bean.LocalMusicInfo;
import com.ixrovio.tmxq.R;

import java.util.List;

import app.config2.ContextUtils;

/**
 * <p>音乐本地列表数据适配器</p>
 */
public class MusicLocalAdapter extends RecyclerView.Adapter<MusicLocalAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Null until setMusicList runs. While it is null, getItemCount reports zero and no row is
     * bound.
     */
    private List<LocalMusicInfo> musicList;
    private OnMusicSelectListener listener;

    public MusicLocalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_local_music, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        LocalMusicInfo info = musicList.get(position);

        //专辑封面
        if (info.getLocalId() > 0) {
            //上下文可用时才加载封面
            if (ContextUtils.isContextUsable(context)) {
                Glide.with(context)
                        .load(Uri.parse("content://media/external/audio/media/" + info.getLocalId() + "/albumart"))
                        .error(context.getResources().getDrawable(R.mipmap.icon_music_default_album))
                        .transforms(new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
                        .into(viewHolder.albumCover);
            } else {
                // With an unusable context no Glide request is made, and the default icon is set
                // directly.
                viewHolder.albumCover.setImageResource(R.mipmap.icon_music_default_album);
            }
        } else {
            if (ContextUtils.isContextUsable(context)) {
                // Clearing cancels any request still bound to this recycled ImageView, so a cover
                // requested for an earlier track cannot land on a row whose track has no local id.
                Glide.with(context).clear(viewHolder.albumCover);
            }
            viewHolder.albumCover.setImageResource(R.mipmap.icon_music_default_album);
        }

        //音乐名称
        viewHolder.songName.setText(info.getSongName());

        //时长
        viewHolder.durationText.setText(DateUtils.formatTemplate(info.getDuration(), "min:sec"));

        //歌手信息
        List<String> artistList = info.getArtistNames();
        // Only the first artist name is shown. A null or empty list, or an empty first name, falls
        // back to the unknown-singer string.
        if (null != artistList && artistList.size() > 0 && !TextUtils.isEmpty(artistList.get(0))) {
            viewHolder.singerName.setText(artistList.get(0));
        } else {
            viewHolder.singerName.setText(context.getResources().getString(R.string.music_library_item_singer_unknow));
        }

        //是否在播放器播放列表中
        viewHolder.addButton.setTag(info);
        // Exactly one of the two icons is visible: add for tracks not in the player list, added
        // for tracks already in it.
        viewHolder.addButton.setVisibility(info.isInPlayerList() ? View.GONE : View.VISIBLE);
        viewHolder.addedButton.setVisibility(info.isInPlayerList() ? View.VISIBLE : View.GONE);

        // The tag is reset on every bind, so a recycled icon always reports the track now in its
        // row when onClick reads it.
        viewHolder.addButton.setOnClickListener(this);
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * on the next bind.
     */
    public void setMusicList(List<LocalMusicInfo> list) {
        musicList = list;
    }

    public void setSelectListener(OnMusicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return null == musicList ? 0 : musicList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the LocalMusicInfo stored during binding. A null tag or a missing listener
        // makes the click a no-op.
        LocalMusicInfo info = (LocalMusicInfo) v.getTag();

        if (null != info && null != listener) {
            listener.onMusicSelected(info);
        }
    }

    /**
     * <p>音乐选中自定义接口</p>
     * <p>
     * 列表中选中后的回调接口
     */
    public interface OnMusicSelectListener {
        void onMusicSelected(LocalMusicInfo musicInfo);
    }

    /**
     * <p>列表项视图持有者</p>
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView addButton;
        ImageView addedButton;
        ImageView albumCover;

        TextView songName;
        TextView singerName;
        TextView durationText;

        public ViewHolder(View itemView) {
            super(itemView);

            addButton = itemView.findViewById(R.id.iv_musicAdd);
            addedButton = itemView.findViewById(R.id.iv_musicAdded);
            albumCover = itemView.findViewById(R.id.iv_musicAlbumCover);
            songName = itemView.findViewById(R.id.tv_musicName);
            singerName = itemView.findViewById(R.id.tv_singerName);
            durationText = itemView.findViewById(R.id.tv_musicTotalTime);
        }
    }
}
