package com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.MmkvHelper;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.VersionsCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.GiftConstants;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.callback.GiftItemListener;
import com.ixrovio.tmxq.utils.CommonUtils;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.widget.MarqueeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 礼物列表Adapter
 */
public class GiftListAdapter2 extends RecyclerView.Adapter<GiftListAdapter2.GiftViewHolder> {

    private Context context;
    private List<GiftInfo> gifts;

    private GiftItemListener listener;

    private GiftType giftType;
    /**
     * Gift ids read from local storage for this giftType and compared as strings. Null when
     * nothing is stored or parsing failed.
     */
    private LinkedList<String> giftIds;

    //每页大小
    private static final int PAGE_SIZE = 8;
    /**
     * Which page of the shared list this adapter shows; set by setGifts.
     */
    private int page = 0;

    //存储上一个句柄
    private GiftViewHolder selectedHolder;

    public GiftListAdapter2(Context context, GiftType giftType) {
        this.context = context;

        if(gifts == null) {
            gifts = new ArrayList<>();
        }
        DensityUtils.getScreenWidth(context);
        this.giftType = giftType;
        loadGiftIds();
    }



    /**
     * False when no id list was loaded.
     */
    private boolean containsGiftId(int giftId) {
        if (giftIds == null) return false;
        for (String id : giftIds) {
            if (id.equals(String.valueOf(giftId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key is the string form of giftType, so each gift tab keeps its own list. An empty value
     * or a parse error leaves giftIds null; the error only shows as a toast in debug builds.
     */
    private void loadGiftIds() {
        String json = MmkvHelper.getStringOrEmpty(String.valueOf(giftType));
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            giftIds = new Gson().fromJson(json, LinkedList.class);
        } catch (Exception e) {
            if (BasicConfig.isDebug) {
                AnyExtKt.toast("" + e.getMessage());
            }
        }
    }

    /**
     * Turns a page-relative position into an index in the full list. Page 2, position 3 gives 3 +
     * 2 * 8 = 19.
     */
    public int getAbsolutePosition(int position){
        return position + page * PAGE_SIZE;
    }

    /**
     * 获取礼物，position为当前页内的位置
     */
    public GiftInfo getGift(int position) {
        // Returns null past the end of the list, e.g. position 5 on a last page holding 3 gifts.
        if(gifts != null && page*PAGE_SIZE + position < gifts.size()) {
            return gifts.get(position + page*PAGE_SIZE);
        }
        return null;
    }

    /**
     * 判断当前礼物类型是否为选中的类型
     */
    public boolean isSpecialType(){
        return giftType == GiftConstants.selectedGiftType;
    }

    /**
     * 是否为选择项
     */
    public boolean isSelected(int position){
        // Selection is stored globally as an absolute index, so the page offset is added before
        // comparing. It only counts together with isSpecialType.
        return position + page * PAGE_SIZE == GiftConstants.selectedPosition;
    }

    @Override
    public int getItemCount() {
        // Full pages hold eight items and the last page holds the remainder. 19 gifts give 8, 8
        // and 3 for pages 0, 1 and 2. A null or empty list gives 0.
        if(gifts != null && gifts.size() != 0) {
            if(gifts.size() <= (page+1)*PAGE_SIZE) {
                return gifts.size() - page*PAGE_SIZE;
            }
            return PAGE_SIZE;
        }

        return 0;
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        // Holders are recycled, so the steps below set every view's text, visibility and
        // background on each bind.
        final GiftInfo gift = getGift(position);
        boolean isSelected = isSpecialType() && isSelected(position);

        holder.nameMarquee.setContent(gift.getGiftName());
        CommonUtils.setGiftName(context, gift, holder.nameText);
        // Only the selected gift scrolls its names. Other gifts go back to static text in case the
        // holder was showing a marquee.
        if(isSelected){
            selectedHolder  = holder;
            holder.scheduleMarquee(gift.getGiftName(),gift.getGiftCustomName());
        }else{
            holder.resetNames();
        }

        // Price label priority: activity gift, then not for sale, then bean price, then coin
        // price. Package types 1 and 2 then replace that label with a day count.
        if (gift.getIsActivity() == 1) {
            holder.goldText.setText(R.string.from_activity);
        } else if (gift.getIsSale() == 0) {
            holder.goldText.setText(R.string.not_to_be_sold);
        } else if (gift.getIsPea() == 1) {
            holder.goldText.setText(Html.fromHtml(holder.goldText.getContext().getString(R.string.beans_num, String.valueOf(gift.getGoldPrice()))));
        } else {
            holder.goldText.setText(Html.fromHtml(holder.goldText.getContext().getString(R.string.coins_num, String.valueOf(gift.getGoldPrice()))));
        }
        LogUtil.d("getPackageType==" + gift.getPackageType());
        if (gift.getPackageType() == 1 || gift.getPackageType() == 2) {
            holder.goldText.setText(Html.fromHtml(context.getResources().getString(R.string._days, String.valueOf(gift.getHeadwearDate()))));

        }
        // The owned-count badge shows only for a positive count.
        if (gift.getUserGiftPurseNum() > 0) {
            holder.freeCountText.setVisibility(View.VISIBLE);
            holder.freeCountText.setText(context.getResources().getString(R.string.gift_number, gift.getUserGiftPurseNum()));
        } else {
            holder.freeCountText.setVisibility(View.GONE);
        }
        String url = GlideImageUtils.appendImageSlimSize(130, 130,gift.getGiftUrl());
        GlideImageUtils.loadSlimImage(BasicConfig.INSTANCE.getAppContext(), url, holder.giftImage);

        // The history badge marks gifts found in the stored id list, except on the package tab.
        if (containsGiftId(gift.getGiftId()) && giftType != GiftType.Package) {
            holder.historyText.setVisibility(View.VISIBLE);
        } else {
            holder.historyText.setVisibility(View.GONE);
        }

        // The exclusive icon wins over a noble icon. A noble icon needs both a positive nobleId
        // and a non-empty icon URL.
        if (gift.isExclusive()) {
            holder.nobleIcon.setVisibility(View.VISIBLE);
            holder.nobleIcon.setImageResource(R.drawable.ic_gift_noble_exclusive);
        } else if (gift.getNobleId() > 0 && !TextUtils.isEmpty(gift.getNobleIcon())) {
            holder.nobleIcon.setVisibility(View.VISIBLE);
            GlideImageUtils.loadSlimImage(BasicConfig.INSTANCE.getAppContext(), gift.getNobleIcon(), holder.nobleIcon);
        } else {
            holder.nobleIcon.setVisibility(View.GONE);
        }

        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        boolean canShowCombo = CoreEventBus.getCore(VersionsCore.class).isGiftComboSwitchOpen();
        // The combo badge needs the switch on, a combo gift and a current room of type 4 or 5.
        // With no room info it stays hidden.
        boolean showCombo = canShowCombo && gift.isComboGift() && null != roomInfo && (roomInfo.getType() == 5 || roomInfo.getType() ==4);
        holder.comboIcon.setVisibility(showCombo ? View.VISIBLE : View.GONE);
        holder.effectIcon.setVisibility(gift.isHasEffect() ? View.VISIBLE : View.GONE);
        holder.limitTimeIcon.setVisibility(gift.isHasTimeLimit() ? View.VISIBLE : View.GONE);
        holder.newIcon.setVisibility(gift.isHasLatest() ? View.VISIBLE : View.GONE);
        holder.musicIcon.setVisibility(gift.isVoice() ? View.VISIBLE : View.GONE);
        // A custom name replaces the badges: every badge icon, including the noble icon, is
        // hidden. This must run before the markLayout check below.
        if (!TextUtils.isEmpty(gift.getGiftCustomName())) {
            holder.namingLayout.setVisibility(View.VISIBLE);
            holder.namingText.setText(gift.getGiftCustomName());
            holder.namingMarquee.setContent(gift.getGiftCustomName());
            holder.comboIcon.setVisibility(View.GONE);
            holder.effectIcon.setVisibility(View.GONE);
            holder.limitTimeIcon.setVisibility( View.GONE);
            holder.newIcon.setVisibility( View.GONE);
            holder.musicIcon.setVisibility(View.GONE);
            holder.nobleIcon.setVisibility(View.GONE);
        } else {
            holder.namingLayout.setVisibility(View.GONE);
        }

        // The badge row shows if the music, effect, noble or combo icon is visible. The new and
        // limited-time icons are not counted.
        if (holder.musicIcon.getVisibility() == View.VISIBLE
                || holder.effectIcon.getVisibility() == View.VISIBLE
                || holder.nobleIcon.getVisibility() == View.VISIBLE
                || holder.comboIcon.getVisibility() == View.VISIBLE) {
            holder.markLayout.setVisibility(View.VISIBLE);
        } else {
            holder.markLayout.setVisibility(View.GONE);
        }


        // Null clears a highlight left by an earlier binding of this holder.
        holder.itemLayout.setBackgroundDrawable((isSpecialType() && isSelected(position) ? context.getResources().getDrawable(R.drawable.bg_gift_dialog_selected) : null));

        // The selected gift reports itself to the listener on every bind, so the page holder
        // reapplies its highlight after a refresh.
        if(isSpecialType() && isSelected(position) && listener != null) {
            listener.onGiftItemClick(holder.itemLayout, gift, getAbsolutePosition(position));
        }


        // A new click listener is set on each bind, so the captured position matches the current
        // data.
        holder.itemLayout.setOnClickListener(v -> onItemClicked(position, holder, gift, v));
        if(isSpecialType() && isSelected(position)) {
            holder.itemLayout.performClick();
        }
    }


    /**
     * Does nothing for the gift already selected or when no listener is set. Otherwise it reports
     * the absolute position, starts the marquee on this holder and returns the previous selected
     * holder of this page to static names.
     */
    private void onItemClicked(int position, GiftViewHolder holder,GiftInfo gift,View v) {
        boolean isSelected = isSpecialType() && isSelected(position);
        if(!isSelected) {
            if (listener != null) {
                listener.onGiftItemClick(holder.itemLayout, gift, getAbsolutePosition(position));
                holder.scheduleMarquee(gift.getGiftName(),gift.getGiftCustomName());
                holder.namingText.setText(gift.getGiftCustomName());
                if(selectedHolder!=null){
                    selectedHolder.resetNames();
                    selectedHolder.namingText.setText(selectedHolder.namingText.getText());
                }
                selectedHolder = holder;
            }
        }
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_rv_gift_list, parent, false);
        return new GiftViewHolder(item);
    }

    public void setListener(GiftItemListener listener) {
        this.listener = listener;
    }


    /**
     * Takes the whole gift list and a page index; only that page's slice is shown.
     */
    public void setGifts(List<GiftInfo> gifts, int page) {
        this.gifts = gifts;
        this.page = page;
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView musicIcon;
        private ImageView giftImage;
        private View itemLayout;
        private View markLayout;
        private TextView goldText;
        private ImageView comboIcon;
        private ImageView effectIcon;
        private TextView freeCountText;
        private ImageView nobleIcon;
        private ImageView newIcon;
        private ImageView limitTimeIcon;
        private TextView namingText;
        private FrameLayout namingLayout;

        private TextView nameText;
        private MarqueeView nameMarquee;
        private MarqueeView namingMarquee;

        private TextView historyText;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            musicIcon = itemView.findViewById(R.id.imvGiftMusic);
            giftImage = itemView.findViewById(R.id.gift_image);
            itemLayout = itemView.findViewById(R.id.rl_giftItem);
            markLayout = itemView.findViewById(R.id.llMark1);
            goldText = itemView.findViewById(R.id.gift_gold);
            comboIcon = itemView.findViewById(R.id.imvGiftCombo);
            freeCountText = itemView.findViewById(R.id.tv_free_gift_count);
            nobleIcon = itemView.findViewById(R.id.imvNobleIcon);
            effectIcon = itemView.findViewById(R.id.ivGiftEffect);
            newIcon = itemView.findViewById(R.id.ivGiftNew);
            limitTimeIcon = itemView.findViewById(R.id.ivGiftLimitTime);
            namingText = itemView.findViewById(R.id.tv_naming);
            namingLayout = itemView.findViewById(R.id.fl_naming);
            nameText = itemView.findViewById(R.id.tv_gift_name);
            nameMarquee = itemView.findViewById(R.id.marquee_view);
            namingMarquee = itemView.findViewById(R.id.marquee_view_naming);
            historyText = itemView.findViewById(R.id.tv_history);
            // For Arabic locales both marquees scroll in reverse.
            if(LocaleUtils.isArabic(itemView.getContext())){
                nameMarquee.setReverse(true);
                namingMarquee.setReverse(true);
            }
            nameMarquee.setTextSize(12);
            namingMarquee.setTextSize(8);
        }

        private void showNamingMarquee(){
            namingMarquee.setVisibility(View.VISIBLE);
            namingText.setVisibility(View.GONE);
            namingMarquee.startScroll();
        }

        private void showMarquee(String naming,String content){

            if (nameText.getLayout() != null && nameText.getLayout().getEllipsisCount(1) > 0){
                nameText.setVisibility(View.GONE);
                namingMarquee.setContent(naming);
                nameMarquee.setContent(content);
                nameMarquee.postDelayed(this::showNamingMarquee, 1000);
                nameMarquee.startScroll();
                nameMarquee.setVisibility(View.VISIBLE);
            }else {
                resetNames();
            }
        }

        /**
         * Posted so nameText has a layout to measure before the ellipsis check. The two arguments
         * reach showMarquee in swapped order.
         */
        public void scheduleMarquee(String content,String naming){
            nameText.post(()->showMarquee(naming,content));
        }

        /**
         * Back to static texts, with both marquees hidden and stopped.
         */
        public void resetNames(){
            namingText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            nameMarquee.setVisibility(View.GONE);
            namingMarquee.setVisibility(View.GONE);
            nameMarquee.stopScroll();
            namingMarquee.stopScroll();
        }
    }
}
