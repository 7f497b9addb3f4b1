/*
 * Pages through room action banners in a recycling pager, one ImageView per ActionDialogInfo. The
 * image is requested at a square size computed once in the constructor. A tap is reported to the
 * optional OnBannerClickListener along with the page position.
 */
package app.micro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import ui.adapter.RecyclingPagerAdapter;

public class BannerAdapter2 extends RecyclingPagerAdapter {

	private int imageWidth = 0;
	private OnBannerClickListener listener;

	private List<ActionDialogInfo> items;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Keeps the caller's list reference, so later changes to that list affect getCount and
	 * createView.
	 */
	public BannerAdapter2(List<ActionDialogInfo> items, Context context) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.imageWidth = DensityUtils.dp2px(context, (int)context.getResources().getDimension(R.dimen.room_banner_width));
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View createView( ViewGroup container, int position) {
		final int finalPosi = position;
		final ActionDialogInfo info = items.get(finalPosi);
		ImageView iv = (ImageView) inflater.inflate(R.layout.banner_page_item_room_action, container, false);
		// imageWidth is used for both width and height, so every image is requested as a square.
		ImageLoadHelper.loadCoverThumb(context, ImageLoadHelper.appendResizeParams(imageWidth,imageWidth,info.getAlertWinPic()), iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v) {
				// Rapid repeated taps on the same view id are dropped before they reach the
				// listener.
				if (DoubleClickUtils.isFastDoubleClickById(v.getId())) {
					return;
				}
				if(listener != null) {
					// The info and position were captured when the page was created, so the
					// callback reports the item this view was built for.
					listener.onBannerClick(info, finalPosi);
				}
			}
		});
		return iv;
	}

	public void setListener(OnBannerClickListener listener) {
		this.listener = listener;
	}

	public interface OnBannerClickListener {
		void onBannerClick(ActionDialogInfo info, int position);
	}

}
