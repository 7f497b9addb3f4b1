/*
 * Binds each RankListEnitity row of a fans ranking list into the item_fans_list layout through
 * BaseQuickAdapter's convert callback. For every row it sets the ID and wealth badge, the country
 * flag, the avatar, a serial number offset from the adapter position, a shortened total value, and
 * a medal strip. The medal strip's URL list is built on the first bind and stored back on the item
 * for later binds. A static helper decrypts a string with CryptoUtils and falls back to the input.
 */
package com.ixrovio.tmxq.ui.rankfans;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.config2.ContextUtils;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.NumberFormatUtils;
import com.pelridor.xchat_core.bean.RankListEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import crypto.CryptoUtils;

public class RankFansListAdapter extends BaseQuickAdapter<RankListEnitity, BaseViewHolder> {
    /**
     * Selects which level badge joins the medal list: 1 uses charm level and any other value uses
     * experience level. Nothing in this class changes it, so the experience branch is the one
     * taken.
     */
    private int rankType = 2;
    public RankFansListAdapter(Context mContext, List<RankListEnitity> datas) {
        super(R.layout.item_fans_list,datas);
        // mContext is the field inherited from BaseQuickAdapter, and the image loading in convert
        // reads it.
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, RankListEnitity item) {
        CircleImageView userAvatar = helper.getView(R.id.imvUser);
        TextView tvSrialNum = helper.getView(R.id.tvSrialNumber);
        TextView tvUserName = helper.getView(R.id.tvUserName);
        ImageView flagIcon = helper.getView(R.id.count_icon);
        TextView tvValue = helper.getView(R.id.tvValue);
        TextView tvErbanId = helper.getView(R.id.tvErbanId);
        TextView tvPrettyId = helper.getView(R.id.tvPrettyId);
        ImageView ivPrettyFlag = helper.getView(R.id.ivPrettyFlag);

        DisplayUtils.setRoomIdAndWealthBadge(tvPrettyId, ivPrettyFlag, tvErbanId, item.getErbanNo(), item.getExperLevel(), item.getHasPrettyErbanNo());

        RankMedalLayout mealIconLayout = helper.getView(R.id.meal_icon);
        if (item.getCountryInfo() != null && !TextUtils.isEmpty(item.getCountryInfo().getCountryIcon())) {
            ImageLoadHelper.loadImage(mContext, item.getCountryInfo().getCountryIcon(), flagIcon);
        } else {
            // Clearing is needed because row views are recycled; without it a row with no country
            // would keep the previous row's flag.
            ImageLoadHelper.clearImage(mContext, flagIcon);
        }

        // Avatar loading is skipped when the context is no longer usable, leaving whatever image
        // the recycled view already held.
        if (ContextUtils.isContextUsable(mContext)) {
            ImageLoadHelper.loadAvatar(mContext, item.getAvatar(), userAvatar, R.drawable.ic_default_avatar,80,80);
        }
        // The displayed rank is the adapter position plus 3, so position 0 shows "3" and position
        // 4 shows "7".
        tvSrialNum.setText(helper.getAdapterPosition() + 3 + "");
        tvUserName.setText(item.getNick());

        String levelUrl = "";
        if(rankType==1){
            if(item.getCharmLevel()>0){
                levelUrl = UrlConstants.getMLImgUrl(item.getCharmLevel());
            }
        }else{
            if(item.getExperLevel()>0){
                levelUrl =  UrlConstants.getCFImgUrl(item.getExperLevel());
            }
        }

        // Totals above 1000 are divided by 1000 and suffixed with K, so 2500 is formatted from
        // 2.5. Exactly 1000 is not above the limit and goes through the plain branch.
        if(item.getTotalNum()>1000.0){
            tvValue.setText(NumberFormatUtils.format((item.getTotalNum()/1000.0)) + "K");
        }else{
            tvValue.setText(NumberFormatUtils.format(item.getTotalNum())+ "");
        }

        // Medal list is built once and cached on the item
        if(CollectionUtils2.isEmpty(item.getIcons())){
            // The list is built in the order VIP medal, level badge, then each worn title picture.
            // If all three are absent the list stays empty, so it is rebuilt on every bind.
            ArrayList<String> list = new ArrayList<>();
            if(!TextUtils.isEmpty(item.getVipMedal())){
                list.add(item.getVipMedal());
            }
            if(!TextUtils.isEmpty(levelUrl)){
                list.add(levelUrl);
            }

            if(item.getWearUserTitleList()!=null && item.getWearUserTitleList().size()>0){
                for(RankListEnitity.UserTitleBean titleBean:item.getWearUserTitleList()){
                    list.add(titleBean.getPicture());
                }
            }

            mealIconLayout.setMedalList(list);
            // Storing the list makes later binds reuse it, so the level badge chosen at the first
            // bind is kept from then on.
            item.setIcons(list);
        }else{
            mealIconLayout.setMedalList(item.getIcons());
        }

    }



    /**
     * Returns the decrypted text, or the input unchanged when CryptoUtils throws; the stack trace
     * is printed.
     */
    public static String decrypt(String input) {
        try {
            String decrypt = CryptoUtils.decrypt(input, CryptoUtils.UrlSuffix);
            return decrypt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }
}
