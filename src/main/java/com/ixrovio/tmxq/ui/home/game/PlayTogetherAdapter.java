/*
 * Binds game entries to tiles of a shared fixed size, computed once in the constructor from the
 * screen width. For each tile, convert sizes the icon square, shows the game name and online
 * player count, and loads a thumbnail at that size. Taps on the icon reach the adapter's
 * child-click listener.
 */
package com.ixrovio.tmxq.ui.home.game;

import android.content.res.Resources;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerix.library_utils.log.LogUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.nim.game.GameEnitity;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

public class PlayTogetherAdapter extends BaseQuickAdapter<GameEnitity, BaseViewHolder> {

    private int itemSize;

    @Override
    protected void convert(BaseViewHolder helper, GameEnitity bahEntity) {
        ImageView imageView = helper.getView(R.id.imvIcon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Example: a 1080 px wide screen at density 3 gives (1080 − 144) / 3 = 312 px per side.
        layoutParams.height = layoutParams.width = itemSize;
        imageView.setLayoutParams(layoutParams);

        TextView titleView = helper.getView(R.id.tvName);
        TextView countView = helper.getView(R.id.tvOnLineCount);
        titleView.setText(bahEntity.getName());
        // The player count is formatted into the string resource and the result is parsed as HTML,
        // so markup in the resource can style the count.
        countView.setText(Html.fromHtml(mContext.getResources().getString(R.string.game_play_online_tips, String.valueOf(bahEntity.getPlayers()))));
        // 缩略图
        LogUtil.d("convert-bgName:" + bahEntity.getName() + " bgUrl:" + bahEntity.getBgImage());
        // Asking for the image at itemSize on both axes keeps the download matched to the tile.
        ImageLoadHelper.loadCoverThumb(mContext,
                ImageLoadHelper.appendResizeParams(itemSize, itemSize, bahEntity.getBgImage()),
                imageView);
        helper.addOnClickListener(R.id.imvIcon);
    }

    public PlayTogetherAdapter(List<GameEnitity> data) {
        super(R.layout.item_play_together, data);
        // Three icons share the screen width, less the page's side padding.
        itemSize = (Resources.getSystem().getDisplayMetrics().widthPixels
                - (int) (48 * Resources.getSystem().getDisplayMetrics().density)) / 3;
    }
}
