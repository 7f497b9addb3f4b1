/*
 * Feeds the gift wall grid from a list of GiftWallInfo set through setData, reusing
 * GiftWallAdapter's holder type and inflating list_item_gift_wall_info for each cell. With
 * showText each cell shows the gift's name and received count under its picture; without it only
 * the picture remains.
 */
package homeui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.xchat_core.user.bean.GiftWallInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.user.other.GiftWallAdapter;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

/**
 * Grid of the gifts a user has received: picture, name and how many times each was received.
 */
public class HomeGiftWallAdapter extends GiftWallAdapter {

    private final Context context;
    private final boolean showText;
    private List<GiftWallInfo> giftList;

    public HomeGiftWallAdapter(Context context, boolean showText) {
        this.context = context;
        this.showText = showText;
    }

    /**
     * Replaces the whole list and redraws every cell; a null list shows an empty grid.
     */
    public void setData(List<GiftWallInfo> giftList) {
        this.giftList = giftList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        GiftWallInfo info = giftList.get(position);
        if (showText) {
            // The Arabic name is shown only on an Arabic device and when the gift has one.
            if (LanguageUtils2.isArabic(context) && !TextUtils.isEmpty(info.getGiftArName())) {
                holder.giftName.setText(info.getGiftArName());
            } else {
                holder.giftName.setText(info.getGiftName());
            }
            // A count of 12 shows as x12.
            holder.giftNum.setText("x" + info.getReciveCount());
        } else {
            // showText is fixed per adapter, so hidden labels never need to be shown again on a
            // reused holder.
            holder.giftName.setVisibility(View.GONE);
            holder.giftNum.setVisibility(View.GONE);
        }
        // The picture is requested at 40 dp in each direction, converted to pixels for this
        // screen.
        ImageLoadHelper.loadResizedThumb(context, info.getPicUrl(), holder.giftImage,
                DensityUtils.dpToPx(context, 40.0F), DensityUtils.dpToPx(context, 40.0F));
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_wall_info, parent, false);
        return new GiftViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Zero items with no list yet also keeps onBindViewHolder from reading a null list.
        return giftList == null ? 0 : giftList.size();
    }
}
