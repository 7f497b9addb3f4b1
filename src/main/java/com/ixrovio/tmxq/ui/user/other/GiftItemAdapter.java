/*
 * Shows a list of user props as gift rows. setItems keeps the given list reference and triggers a
 * full rebind, and getItemCount reports its size. onBindViewHolder fills each inflated
 * list_item_gift_wall_info row with a locale-dependent name and a Glide-loaded image.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.util.List;

public class GiftItemAdapter extends BaseGiftItemAdapter {
    private Context context;

    public GiftItemAdapter(Context mContext) {
        this.context = mContext;
    }

    private List<UserPropInfo> giftItems;

    @Override
    public void onBindViewHolder(BaseGiftItemHolder holder, int position) {
        UserPropInfo propInfo = giftItems.get(position);

        // In an Arabic locale, the non-empty icon text replaces the prop name. In every other
        // case, including a null or empty icon, getPropName is shown.
        if(LocaleUtils.isArabic(context) && !TextUtils.isEmpty(propInfo.getIcon()))
            holder.giftName.setText(propInfo.getIcon());
        else
            holder.giftName.setText(propInfo.getPropName());
        // The count view is cleared on every bind, so a recycled row never keeps an earlier count.
        holder.giftNum.setText(null);
        GlideImageUtils.loadSlimImage(context, propInfo.getUrl(), holder.giftImage);
    }

    @Override
    public BaseGiftItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_wall_info,
                parent, false);
        return new BaseGiftItemHolder(view);
    }

    /**
     * 设置道具数据并刷新列表
     */
    public void setItems(List<UserPropInfo> giftList) {
        this.giftItems = giftList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is null until setItems is first called, and that shows as an empty list.
        if (giftItems == null) {
            return 0;
        }
        return giftItems.size();
    }
}
