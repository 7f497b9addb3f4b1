/*
 * Binds hot rooms into square thumbnails, each a third of the usable screen width, with the room
 * title, an HTML-formatted online count, a running GIF and the room avatar.
 */
package com.ixrovio.tmxq.ui.find;

import android.content.res.Resources;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.find.bean.FindHotRoomEnitity;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;

import java.util.List;

public class HotLiveAdapter extends BaseQuickAdapter<FindHotRoomEnitity, BaseViewHolder> {
    public HotLiveAdapter(List<FindHotRoomEnitity> data) {
        super(R.layout.item_find_hot_room, data);
        // Three rooms share the screen width, less the page's side padding.
        imageSize = (Resources.getSystem().getDisplayMetrics().widthPixels
                - (int) (48 * Resources.getSystem().getDisplayMetrics().density)) / 3;
    }

    /**
     * Set once in the constructor. The field has no initializer, so that value is not overwritten.
     * For example, 1080 px wide at density 3 gives (1080 - 144) / 3 = 312 px.
     */
    private int imageSize;

    @Override
    protected void convert(BaseViewHolder helper, FindHotRoomEnitity data) {
        ImageView imvRoom = helper.getView(R.id.imvRoom);
        // The cast requires imvRoom's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) imvRoom.getLayoutParams();
        // Width and height are both forced to imageSize, which keeps every thumbnail square.
        llp.height = llp.width = imageSize;
        imvRoom.setLayoutParams(llp);
        TextView tvRoomName = helper.getView(R.id.tvRoomName);
        TextView tvOnLineCount = helper.getView(R.id.tvOnLineCount);
        ImageView imvRunning = helper.getView(R.id.imvRunning);
        Glide.with(mContext)
                .asGif()
                .load(R.drawable.anim_room_running_white)
                .into(imvRunning);

        tvRoomName.setText(data.getTitle());
        // The online number is inserted into online_number_text, and the result is parsed as HTML
        // so markup in that string is rendered.
        tvOnLineCount.setText(Html.fromHtml(tvOnLineCount.getContext().getString(R.string.online_number_text, String.valueOf(data.getOnlineNum()))));
        AnyExtKt.loadImage(data.getAvatar(), imvRoom, R.drawable.base_img_place_holder);
    }
}
