/*
 * Binds each FansInfo into a fans_list_item row. The row shows the nick, a state marker when
 * isValid is true, and a divider on all but the last row. The follow button appears only when
 * IIMFriendCore does not list the uid as a friend. Row and button taps go to the listener set with
 * setOnItemListener. Avatars load through GlideImageUtils at a 60dp square size.
 */
package com.ixrovio.tmxq.ui.message.fans;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.user.bean.FansInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.util.List;

public class FansViewAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

	private OnFansItemListener listener;

	/**
	 * Pixel size of 60dp, computed on the first bind with network available. Zero means not yet
	 * computed.
	 */
	int avatarSize = 0;

	public FansViewAdapter(List<FansInfo> data) {
		super(R.layout.fans_list_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, final FansInfo item) {
		if (item == null) return;
		// The divider is hidden at the last position. The friend lookup takes the uid as a string.
		helper
				.setText(R.id.tv_userName, item.getNick())
				.setVisible(R.id.tv_state, item.isValid())
				.setVisible(R.id.view_line, helper.getLayoutPosition() != (getItemCount() - 1))
				.setVisible(R.id.attention_img, !(CoreEventBus.getCore(IIMFriendCore.class).isMyFriend(item.getUid()+"")))
				.setOnClickListener(
						R.id.rly, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Taps are ignored until a listener is set.
								if (listener != null) {
									listener.onItemClick(item);
								}
							}
						}
				).
				setOnClickListener(R.id.attention_img, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onAttentionClick(item);
						}
					}
				});

		ImageView civAvatar = helper.getView(R.id.civAvatar);
		// Avatars load only while the network is up. Otherwise the view shows the default
		// placeholder.
		if (NetworkUtils.isNetworkAvailable(civAvatar.getContext())) {
			// Converted once and reused for every later row.
			if (avatarSize==0){
				avatarSize = DensityUtils.dip2px(civAvatar.getContext(),60.0F);
			}
			// Requests the avatar trimmed to an avatarSize square, with the round placeholder
			// shown while loading.
			GlideImageUtils.loadImageNoAnimate(civAvatar.getContext(), GlideImageUtils.appendImageSlimSize(avatarSize,avatarSize,item.getAvatar()), civAvatar,
					avatarSize, R.drawable.bg_default_cover_round_placehold_size60);
		} else {
			civAvatar.setImageResource(R.drawable.bg_default_cover_round_placehold_size60);
		}
	}

	public void setOnItemListener(OnFansItemListener listener) {
		this.listener = listener;
	}

	/**
	 * 粉丝列表item点击事件
	 */
	public interface OnFansItemListener {
		void onItemClick(FansInfo info);

		void onAttentionClick(FansInfo info);
	}

}
