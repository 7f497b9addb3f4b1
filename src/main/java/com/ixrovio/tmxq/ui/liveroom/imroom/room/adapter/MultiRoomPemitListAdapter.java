/*
 * Lists room permit entries, each as an icon and a name, and reports taps on R.id.rlRoomAuth
 * through the inherited child-click listener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomPermitInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import app.config2.ContextUtils;

public class MultiRoomPemitListAdapter extends BaseQuickAdapter<MultiRoomPermitInfo, BaseViewHolder> {
    private final String TAG = MultiRoomPemitListAdapter.class.getSimpleName();
    private int avatarSize = 0;

    public MultiRoomPemitListAdapter(List<MultiRoomPermitInfo> data) {
        super(R.layout.item_room_auth_list, data);
        // 56 dp becomes the square size requested for the permit icon.
        avatarSize = DensityUtils.dp2px(mContext, 56.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiRoomPermitInfo item) {
        helper.addOnClickListener(R.id.rlRoomAuth);
        ImageView ivRoomAuth = helper.getView(R.id.ivRoomAuth);

        // The icon loads only when the context is usable and the URL is non-empty; otherwise the
        // image view is left untouched. A failed load shows the placeholder drawable.
        if (ContextUtils.isContextUsable(mContext) && !TextUtils.isEmpty(item.getPermitUrl())) {
            Glide.with(mContext).load(ImageLoadHelper.appendResizeParams(avatarSize, avatarSize, item.getPermitUrl())).dontAnimate().error(R.drawable.bg_default_cover_round_placehold_size60).into(ivRoomAuth);
        }
        ((TextView) helper.getView(R.id.tvRoomAuth)).setText(item.getPermitName());
    }

}
