/*
 * Binds HeartbeatChooseBean rows into cells a quarter of the screen wide and keeps one selected
 * row by adapter index, which a tap on a row toggles. The click handler and the state mark drawn
 * in convert both read selectedPosition. A tap updates the field, then asks RecyclerView to
 * rebind, and the rebind redraws the mark. Callers read the choice through getSelectedPosition or
 * getSelectedItem. setSelectedPosition changes the field without notifying, so the views catch up
 * only on the next rebind.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.room.blinddate.HeartbeatChooseBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

/**
 * 选择心动对象的适配器
 *
 */
public class ChooseHeartbeatAdapter extends BaseQuickAdapter<HeartbeatChooseBean, BaseViewHolder> {

    /**
     * Adapter index of the selected row, or -1 when nothing is selected.
     */
    private int selectedPosition = -1;

    private int itemWidth = 120;
    public ChooseHeartbeatAdapter(Context context) {
        super(R.layout.item_rv_bind_date_choose_heartbeat);
        // Replaces the 120 default. On a 1080-pixel-wide screen each cell is 270 pixels, so four
        // cells fit across.
        this.itemWidth = DensityUtils.getScreenWidth(context) / 4;
    }

    @Override
    protected void convert(BaseViewHolder holder, HeartbeatChooseBean item) {
        LinearLayout itemContentView = holder.getView(R.id.ll_item_content);
        ViewGroup.LayoutParams layoutParams = itemContentView.getLayoutParams();
        layoutParams.width = itemWidth;
        itemContentView.setLayoutParams(layoutParams);

        int position = holder.getAdapterPosition();
        holder.setText(R.id.tv_choose_user_nick, item.getNick());
        TextView tvSeatPosView = holder.getView(R.id.tv_choose_user_pos);
        tvSeatPosView.setBackgroundResource(item.getGender() == 1 ? R.drawable.shape_circle_blue : R.drawable.shape_circle_red_f72732);
        tvSeatPosView.setText(String.valueOf(item.getPosition()));

        ImageView userAvatarView = holder.getView(R.id.iv_choose_user_avatar);
        ImageLoadHelper.loadImageSafely(mContext, item.getAvatar(), userAvatarView, R.drawable.ic_default_avatar);

        // setGone makes the state mark VISIBLE only on the selected row and GONE on every other
        // row, so a recycled row never keeps an old mark.
        holder.setGone(R.id.iv_choose_state, position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured at bind time. From no selection, only the tapped row needs
                // a rebind. Switching, for example from 2 to 5, rebinds all rows so row 2 drops
                // its mark. Tapping the selected row again clears the choice back to -1.
                if (selectedPosition == -1) {
                    selectedPosition = position;
                    notifyItemChanged(position);
                } else if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                } else {
                    selectedPosition = -1;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 获取当前选中的对象
     */
    public HeartbeatChooseBean getSelectedItem() {
        if (selectedPosition == -1) {
            return null;
        }

        // Covers an index left over after the data shrank: with 3 items and selectedPosition 4
        // this returns null instead of throwing.
        if (getData().size() > selectedPosition) {
            return getData().get(selectedPosition);
        }

        return null;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
