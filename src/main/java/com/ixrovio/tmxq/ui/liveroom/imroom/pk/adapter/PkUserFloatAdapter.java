/*
 * Lists PK contestants with avatar, nickname and vote count, marking the one whose uid equals
 * selectedUid. The selection is set from outside with setSelectedUid. The adapter then records the
 * matching row's position as a side effect of binding that row.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class PkUserFloatAdapter extends BaseQuickAdapter<PkVoteInfo.PkUser, BaseViewHolder> {

    private int voteType = 1;
    /**
     * 0 is the unselected default; a row is marked only when its parsed uid equals this value.
     */
    private long selectedUid = 0L;
    /**
     * Stays -1 until the row matching selectedUid is bound; binding a non-matching row never
     * resets it.
     */
    private int selectedPosition = -1;

    public PkUserFloatAdapter() {
        super(R.layout.item_pk_user_float);
    }

    @Override
    protected void convert(BaseViewHolder helper, PkVoteInfo.PkUser item) {
        if (item == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.imvUser);
        View viewSelect = helper.getView(R.id.vSelect);
        TextView tvNick = helper.getView(R.id.tvUserNick);
        TextView tvPkVoteCount = helper.getView(R.id.tvPkVoteCount);
        // The avatar is loaded at 100 by 100 with the default head as its placeholder.
        ImageLoadHelper.loadSizedImage(mContext, item.getAvatar(), imageView, R.drawable.default_user_head, 100, 100);
        tvNick.setText(item.getNick());
        if (voteType == 1) {
            tvPkVoteCount.setText(item.getVoteCount() + "");
        } else {
            tvPkVoteCount.setText(item.getVoteCount() + "");
        }

        if (selectedUid == NumberFormatUtils.toLong(item.getUid())) {
            selectedPosition = helper.getAdapterPosition();
            viewSelect.setVisibility(View.VISIBLE);
        } else {
            viewSelect.setVisibility(View.INVISIBLE);
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The setters only store the value; the caller must refresh the list for rows to redraw.
     */
    public void setSelectedUid(long selectedUid) {
        this.selectedUid = selectedUid;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }
}
