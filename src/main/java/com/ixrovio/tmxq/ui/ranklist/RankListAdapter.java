/*
 * Binds RankListEnitity rows into item_rank_list for one ranking page, much like the fans adapter.
 * It adds a per-type row background and an exclusive title line, and takes the value text from the
 * owning RankListItemFragment instead of from the row's total. setRankType sets both the level
 * badge source and the background, and convert reads both on every bind, so rows bound earlier
 * keep the old background until they are rebound. Medal URL lists are built on the first bind and
 * cached on each item.
 */
package com.ixrovio.tmxq.ui.ranklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.config2.ContextUtils;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.bean.RankListEnitity;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.ranklist.fragment.RankListItemFragment;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import crypto.CryptoUtils;

public class RankListAdapter extends BaseQuickAdapter<RankListEnitity, BaseViewHolder> {
    private int rankType = 2;
    /**
     * This default matches rankType 2.
     */
    private int itemBackgroundRes = R.drawable.bg_wealth_rank_item;
    /**
     * May be null, in which case convert leaves the value text empty.
     */
    private RankListItemFragment rankItemFragment;

    public RankListAdapter(Context mContext, List<RankListEnitity> datas,RankListItemFragment rankItemFragment) {
        super(R.layout.item_rank_list,datas);
        this.mContext = mContext;
        this.rankItemFragment = rankItemFragment;
    }
    @Override
    protected void convert(BaseViewHolder helper, RankListEnitity item) {
        ImageView userAvatar = helper.getView(R.id.imvUser);
        TextView tvSrialNum = helper.getView(R.id.tvSrialNumber);
        TextView tvUserName = helper.getView(R.id.tvUserName);
        ImageView flagIcon = helper.getView(R.id.count_icon);
        TextView tvValue = helper.getView(R.id.tvValue);
        TextView tvErbanId = helper.getView(R.id.tvErbanId);
        TextView tvPrettyId = helper.getView(R.id.tvPrettyId);
        ImageView ivPrettyFlag = helper.getView(R.id.ivPrettyFlag);
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        MarqueeTextView tvExclusive = helper.getView(R.id.tv_exclusive);
        // Set on every bind so that recycled rows pick up the current type's background.
        rlRoot.setBackgroundResource(itemBackgroundRes);

        DisplayUtils.setRoomIdAndWealthBadge(tvPrettyId, ivPrettyFlag, tvErbanId, item.getErbanNo(), item.getExperLevel(), item.getHasPrettyErbanNo());

        RankMedalLayout mealIconLayout = helper.getView(R.id.meal_icon);
        if (item.getCountryInfo() != null && !TextUtils.isEmpty(item.getCountryInfo().getCountryIcon())) {
            ImageLoadHelper.loadImage(mContext, item.getCountryInfo().getCountryIcon(), flagIcon);
        } else {
            ImageLoadHelper.clearImage(mContext, flagIcon);
        }

        if (ContextUtils.isContextUsable(mContext)) {
            // Unlike the fans adapter, the avatar loads without a placeholder or a target size.
            ImageLoadHelper.loadImage(mContext, item.getAvatar(), userAvatar);
        }
        // Position 0 shows "3".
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


        if (rankItemFragment != null) {
            // The fragment is passed the position plus 2, one less than the displayed number: the
            // row showing 3 passes 2.
            String tempNum = rankItemFragment.buildUserRankDiff(helper.getAdapterPosition() + 2);
            // Both null and empty clear the text, so a recycled row never keeps a previous value.
            if (TextUtils.isEmpty(tempNum)) {
                tvValue.setText("");
            } else {
                tvValue.setText(tempNum);
            }
        } else {
            tvValue.setText("");
        }

        // The title is hidden when it is null or empty, so recycled rows drop a previous title.
        if (item.getExclusiveTitle() != null && !item.getExclusiveTitle().isEmpty()){
            tvExclusive.setText(item.getExclusiveTitle());
            tvExclusive.setVisibility(View.VISIBLE);
        } else {
            tvExclusive.setVisibility(View.GONE);
        }

        // Medal list is built once and cached on the item
        if(CollectionUtils2.isEmpty(item.getIcons())){
            // Built in the order VIP medal, level badge, then worn title pictures. An item with
            // none of these gets an empty list, so it is rebuilt on each bind.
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
            // Cached so later binds skip rebuilding; the level badge chosen from rankType at the
            // first bind is kept afterwards.
            item.setIcons(list);
        }else{
            mealIconLayout.setMedalList(item.getIcons());
        }

    }

    /**
     * Returns the decrypted text, or the input unchanged if CryptoUtils throws.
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

    /**
     * Type 1 maps to the charm background, 2 to wealth, 3 to room and 4 to lucky; any other value,
     * such as 5 or 6, gets the solo background. Only type 1 switches the level badge to charm
     * level.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
        if(rankType ==1){
            itemBackgroundRes = R.drawable.bg_charm_rank_item;
        }else if(rankType ==2){
            itemBackgroundRes = R.drawable.bg_wealth_rank_item;
        }else if(rankType ==3){
            itemBackgroundRes = R.drawable.bg_room_rank_item;
        }else if(rankType ==4){
            itemBackgroundRes = R.drawable.bg_lucky_rank_item;
        }else {
            itemBackgroundRes = R.drawable.bg_solo_rank_item;
        }
    }

}
