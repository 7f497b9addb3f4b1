/*
 * Binds each followed user into a row with nickname, fan count, online marker, a "find him" button
 * and a round avatar. Taps on the button or the row go to the listener set through setListener.
 * With no listener set, those taps do nothing. The avatar size in pixels is worked out once, on
 * the first bind that has a network, and is then reused for every later row.
 */
package com.ixrovio.tmxq.ui.message.attention;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.util.List;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {
	private AttentionActionListener listener;
	/**
	 * Zero means the pixel size is not yet known. It is filled in from 60dp the first time an
	 * avatar is loaded.
	 */
	int avatarSize = 0;

	public AttentionListAdapter(List<AttentionInfo> data) {
		super(R.layout.attention_item, data);
	}

	@Override protected void convert(BaseViewHolder holder, AttentionInfo item) {
		if (item == null) {
			return;
		}
		holder.setText(R.id.tv_userName, item.getNick());
		TextView tvFans = holder.getView(R.id.tv_fans_count);
		// The count is put into a string resource and the result is read as HTML, so that resource
		// may carry markup.
		tvFans.setText(Html.fromHtml(XChatApplication.getAppContext().getString(R.string.dialog_user_info_fans_number_text,
				String.valueOf(item.getFansNum()))));
		// The divider is hidden only on the last row. The online marker shows for any operator
		// status except 2. The find layout shows only when the user is in a room.
		holder.setVisible(R.id.view_line, holder.getLayoutPosition() == getItemCount() - 1 ? false : true)
					.setVisible(R.id.online, item.getOperatorStatus() != 2)
					.setVisible(R.id.find_him_layout, null != item.getUserInRoom())
					.setOnClickListener(R.id.find_him_layout, new View.OnClickListener() {
				// The listener is read when the tap happens, so a listener set after binding still
				// gets taps on rows already shown.
				@Override public void onClick(View v) {
					if (null != listener) {
						listener.onFindHimClick(item);
					}
				}
			}).setOnClickListener(R.id.rly, new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (null != listener) {
						listener.onRowClick(item);
					}
				}
			});
		ImageView ivAvatar = (CircleImageView) holder.getView(R.id.civAvatar);
		// The avatar is requested only while the network is available. Offline, the load is
		// skipped and the placeholder is shown.
		if (NetworkUtils.isAvailable(ivAvatar.getContext())) {
			if (0 == avatarSize) {
				avatarSize = DensityUtils.dip2px(ivAvatar.getContext(), 60.0F);
			}
			// The avatar address is passed through appendImageSlimSize with the same size for
			// width and height. It is loaded without animation and uses the round placeholder.
			GlideImageUtils.loadImageNoAnimate(ivAvatar.getContext(),
					GlideImageUtils.appendImageSlimSize(avatarSize, avatarSize, item.getAvatar()), ivAvatar, avatarSize,
					R.drawable.bg_default_cover_round_placehold_size60);
		} else {
			ivAvatar.setImageResource(R.drawable.bg_default_cover_round_placehold_size60);
		}
	}

	public void setListener(AttentionActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Both callbacks get the AttentionInfo bound to the tapped row.
	 */
	public interface AttentionActionListener {
		void onFindHimClick(AttentionInfo item);

		void onRowClick(AttentionInfo item);
	}
}
