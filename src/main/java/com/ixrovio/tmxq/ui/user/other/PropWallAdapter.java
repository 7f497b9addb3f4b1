/*
 * Shows UserPropInfo items as thumbnail rows, reusing the gift wall row layout and GiftViewHolder.
 * setPropList swaps in a new list and rebinds every row. onBindViewHolder picks headwear or car
 * names by styleType, localizes them for Arabic, and forwards image taps by position to an
 * optional listener.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.xchat_core.bean.UserPropInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.List;

public class PropWallAdapter extends GiftWallAdapter {

    private Context context;
    /**
     * 1 selects headwear names; any other value selects car names.
     */
    private int styleType;
    /**
     * When false, the name view is hidden and no text is set.
     */
    private boolean showText;
    private List<UserPropInfo> propList;

    private PropItemClickListener listener;

    public PropWallAdapter(Context context, int styleType, boolean showText) {
        this.context = context;
        this.styleType = styleType;
        this.showText = showText;
    }

    public void setListener(PropItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference, not a copy. Passing null is allowed and shows zero rows.
     */
    public void setPropList(List<UserPropInfo> propList) {
        this.propList = propList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        UserPropInfo propInfo = propList.get(position);
        if (showText) {
            if (styleType == 1) {
                String name = null;
                // The Arabic name is used only on an Arabic locale and only when it is non-empty.
                // For example, an empty Arabic name on an Arabic device falls back to
                // getHeadwearName.
                if (LanguageUtils2.isArabic(context) &&
                        !TextUtils.isEmpty(propInfo.getHeadwearArName())) {
                    name = propInfo.getHeadwearArName();
                } else {
                    name = propInfo.getHeadwearName();
                }
                holder.giftName.setText(name);
            } else {
                String name = null;
                if (LanguageUtils2.isArabic(context) &&
                        !TextUtils.isEmpty(propInfo.getCarArName())) {
                    name = propInfo.getCarArName();
                } else {
                    name = propInfo.getCarName();
                }
                holder.giftName.setText(name);
            }
        } else {
            holder.giftName.setVisibility(View.GONE);
        }

        // The count view is always hidden for props. The image is loaded at 40 by 40 dp, converted
        // to pixels for the device density.
        holder.giftNum.setVisibility(View.GONE);
        ImageLoader.loadResizedThumb(context, propInfo.getPicUrl(), holder.giftImage,
                DensityUtils.dpToPx(context, 40.0F), DensityUtils.dpToPx(context, 40.0F));

        // The listener is read when the tap happens, so one set after binding still gets the
        // event. The position reported is the one the row was bound with.
        holder.giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_wall_info, parent, false);
        return new GiftViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setPropList is called or after it is given null, so onBindViewHolder is
        // never asked to read from a missing list.
        if (propList == null) {
            return 0;
        }
        return propList.size();
    }

    public interface PropItemClickListener {
        void onItemClick(int itemPos);
    }
}
