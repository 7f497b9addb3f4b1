/*
 * Adapter that binds MicroApplyInfo rows in two layouts chosen by item type: type 0 uses the
 * normal layout and type 1 the connecting layout. Every row shows an avatar and a nick. The type
 * decides the status text, the audio or video icon and which child views report clicks.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.MicroApplyInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

//申请上麦列表adapter
public class MicroApplyListAdapter extends BaseMultiItemQuickAdapter<MicroApplyInfo, BaseViewHolder> {

    public MicroApplyListAdapter() {
        // Starts with no data, and rows are supplied later through the adapter's data methods.
        super(null);
        addItemType(0, R.layout.item_micro_apply_normal);
        addItemType(1, R.layout.item_micro_apply_connecting);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MicroApplyInfo item) {
        // An empty avatar or nick clears that view.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // The thumbnail loads at 30 dp. The else branch matters because rows are reused, so
            // without it a row would keep the previous item's avatar.
            ImageLoadHelper.loadThumbnail(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.civ_avatar), DensityUtils.dpToPx(mContext, 30));
        } else {
            ((ImageView) helper.getView(R.id.civ_avatar)).setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(item.getNick())) {
            helper.setText(R.id.tv_nick, item.getNick());
        } else {
            helper.setText(R.id.tv_nick, "");
        }
        // A type other than 0 or 1 matches no case, so only the avatar and nick are set.
        switch (item.getItemType()) {
            case 0:
                // Accept and reject are registered as child clicks, so the adapter's child click
                // listener receives them.
                helper.setText(R.id.tv_status, mContext.getString(R.string.want_connect_micro, mContext.getResources().getString(item.isAudioType() ? R.string.msg_type_audio : R.string.video)))
                        .setImageResource(R.id.iv_type, item.isAudioType() ? R.mipmap.icon_audio : R.mipmap.icon_video)
                        .addOnClickListener(R.id.iv_accept)
                        .addOnClickListener(R.id.iv_reject);
                break;
            case 1:
                helper.setImageResource(R.id.iv_type, item.isAudioType() ? R.mipmap.icon_audio : R.mipmap.icon_video)
                        .addOnClickListener(R.id.iv_shut_down);
                break;
        }
    }
}
