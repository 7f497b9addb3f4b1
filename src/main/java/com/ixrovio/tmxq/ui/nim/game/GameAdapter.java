/*
 * Binds each GameEnitity to a grid cell. The image loads into imvIcon and the name goes to tvName.
 * The player count is inserted into the game_play_online_tips string, and the result is parsed as
 * HTML, so markup in that string styles the count.
 */
package com.ixrovio.tmxq.ui.nim.game;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

public class GameAdapter extends BaseQuickAdapter<GameEnitity, BaseViewHolder> {

    public GameAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameEnitity item) {
        ImageView imgIcon = helper.getView(R.id.imvIcon);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvOnLineCount = helper.getView(R.id.tvOnLineCount);
        ImageLoadHelper.loadUrl(mContext,item.getImage(),imgIcon);
        tvName.setText(item.getName());
        tvOnLineCount.setText(Html.fromHtml(mContext.getString(R.string.game_play_online_tips, String.valueOf(item.getPlayers()))));
    }
}
