/*
 * Binds a list of GiftInfo records into gift cells for a RecyclerView, setting price text, badges,
 * theme colors and the selected highlight for each cell. Selection is not stored in the adapter: a
 * cell counts as selected only when this adapter's gift type equals
 * GiftListConfig.selectedGiftType and its position equals GiftListConfig.selectedPosition, both
 * shared static values. Binding the selected cell notifies the GiftItemListener at once, while
 * taps on other cells go through onItemClick, which moves marquee state from the previously
 * selected holder to the tapped one. A long press opens a collect panel whose taps report collect
 * or uncollect through the same listener.
 */
package app.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.VersionsCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import giftconfig.GiftListConfig;
import app.gift.listener.GiftItemListener;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftViewHolder> {
    private Context context;
    private GiftType giftType;
    private List<GiftInfo> gifts; // 礼物列表数据
    private GiftItemListener listener;
    /**
     * Holder last treated as selected, either by binding the shared selected position or by a tap;
     * onItemClick resets its marquee and hides its collect panel when another cell is tapped.
     */
    private GiftViewHolder selectedHolder;
    private boolean isDarkTheme;
    private Drawable goldCoinIcon;
    private Drawable debrisIcon;
    /**
     * Gift ids loaded from KvStore for this gift type; null when nothing was stored or parsing
     * failed, and in that case no cell shows the history label.
     */
    private LinkedList<String> collectedIds;
    public GiftListAdapter(Context context, GiftType giftType, boolean isDarkTheme) {
        this.context = context;
        this.isDarkTheme = isDarkTheme;
        // The field is always null at this point, so the adapter starts with an empty list and
        // getItemCount returns 0 until setGifts supplies data.
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        this.giftType = giftType;
        // Reads giftType, so it must run after giftType is assigned above.
        loadCollectedIds();
        // setCompoundDrawables draws a drawable at its own bounds, so both price icons get fixed
        // 40 by 40 pixel bounds once here and every cell reuses them.
        goldCoinIcon = context.getResources().getDrawable(R.drawable.icon_gold_coin);
        goldCoinIcon.setBounds(0,0,40,40);
        debrisIcon = context.getResources().getDrawable(R.mipmap.ic_debris);
        debrisIcon.setBounds(0,0,40,40);
    }

    /**
     * Scans the list and compares each stored id with the decimal text of giftId, so gift 12
     * matches the entry "12"; returns false when no ids were loaded.
     */
    private boolean isCollected(int giftId) {
        if (collectedIds == null)
            return false;
        for(String id : collectedIds) {
            if (id.equals(String.valueOf(giftId)))
                return true;
        }
        return false;

    }

    private void loadCollectedIds() {
        // The store key is the string form of the gift type, so each type keeps its own saved id
        // list.
        String collectList = KvStore.getString(String.valueOf(giftType));
        if (!TextUtils.isEmpty(collectList)) {
            try {
                Gson gson = new Gson();
                // Parses a JSON array of ids into the LinkedList that isCollected scans.
                collectedIds = gson.fromJson(collectList, LinkedList.class);
            } catch (Exception e) {
                if (BasicConfig.isDebug) {
                    AnyExtKt.toast("" + e.getMessage());
                }
            }
        }
    }

    /**
     * The adapter position is passed to the listener unchanged.
     */
    public int getPosition(int position) {
        return position;
    }

    /**
     * Returns null for positions at or past the end of the list, or when there is no list.
     */
    public GiftInfo getItem(int position) {
        if (gifts != null && position < gifts.size()) {
            return gifts.get(position);
        }
        return null;
    }

    public List<GiftInfo> getGifts() {
        return gifts;
    }

    /**
     * True when this adapter's gift type is the one recorded in the shared GiftListConfig, meaning
     * this page holds the shared selection.
     */
    public boolean isPackageMode() {
        return this.giftType == GiftListConfig.selectedGiftType;
    }

    @Override
    public int getItemCount() {
        if (null == gifts || 0 == gifts.size()) {
            return 0;
        }
        return gifts.size();
    }

    /**
     * Compares only with the shared selected position; callers combine it with isPackageMode to
     * decide whether a cell is selected.
     */
    public boolean isSpecialPosition(int position) {
        return position == GiftListConfig.selectedPosition;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        // The position is expected to fall within the list supplied by setGifts.
        GiftInfo giftInfo = getItem(position);
        // An item with gift id -999888 shows the search layout in place of the data layout; the
        // rest of the binding still runs for it.
        if (giftInfo.getGiftId() == -999888) {
            holder.getSearchLayout().setVisibility(View.VISIBLE);
            holder.getDataLayout().setVisibility(View.GONE);
        } else {
            holder.getSearchLayout().setVisibility(View.GONE);
            holder.getDataLayout().setVisibility(View.VISIBLE);
        }
        // The collect panel is hidden on every bind, since a recycled holder may still show a
        // panel opened by a long press.
        holder.getCollectLayout().setVisibility(View.GONE);
        boolean isSelected = isPackageMode() && isSpecialPosition(position);
        DisplayUtils.setGiftName(context, giftInfo, holder.getNameText());
        // Picks one of two fixed text-color sets for the name, price and free count; the second
        // set uses resource colors and a translucent white for the count.
        if (isDarkTheme) {
            holder.getNameText().setTextColor(Color.parseColor("#272727"));
            holder.getGoldText().setTextColor(Color.parseColor("#9E9E9E"));
            holder.getFreeCountText().setTextColor(Color.parseColor("#999999"));
        } else {
            holder.getNameText().setTextColor(context.getResources().getColor(com.hbb20.R.color.white));
            holder.getGoldText().setTextColor(context.getResources().getColor(R.color.GreyWhite));
            holder.getFreeCountText().setTextColor(Color.parseColor("#55ffffff"));
        }
        // The selected cell gets marquee repeat limit 1 and becomes selectedHolder; every other
        // cell has its limit reset to 0, undoing state left by an earlier binding of the recycled
        // holder.
        if (isSelected) {
            selectedHolder = holder;
            if (LanguageUtils2.isArabic(context) && !TextUtils.isEmpty(giftInfo.getGiftArName())) {
                holder.setGiftName(giftInfo.getGiftArName(), giftInfo.getGiftCustomName());
            } else {
                holder.setGiftName(giftInfo.getGiftName(), giftInfo.getGiftCustomName());
            }
        } else {
            holder.resetMarquee();
        }
        // Cleared first because a recycled holder may still carry the coin or debris icon from
        // another gift.
        holder.getGoldText().setCompoundDrawables(null, null, null, null);
        // Price text priority: activity gifts show the activity label, unsold gifts the
        // not-for-sale label, debris gifts the debris icon with the price, and the rest the coin
        // icon with the price. With isSale 1, isDebris 0 and goldPrice 500 the cell shows the coin
        // icon and "500".
        if (giftInfo.getIsActivity() == 1) {
            holder.getGoldText().setText(R.string.from_activity);
        } else {
            if (giftInfo.getIsSale() == 0) {
                holder.getGoldText().setText(R.string.not_to_be_sold);
            } else {
                if (giftInfo.getIsDebris() == 1) {
                    if (debrisIcon != null) {
                        holder.getGoldText().setCompoundDrawables(debrisIcon, null, null, null);
                        holder.getGoldText().setCompoundDrawablePadding(8);
                        holder.getGoldText().setText(String.valueOf(giftInfo.getGoldPrice()));
                    } else {
                        // Used when the icon is null: the price is formatted into an HTML string
                        // resource instead.
                        holder.getGoldText().setText(Html.fromHtml(holder.getGoldText().getContext().getString(R.string.debris_num, String.valueOf(giftInfo.getGoldPrice()))));
                    }
                } else {
                    if (goldCoinIcon != null) {
                        holder.getGoldText().setCompoundDrawables(goldCoinIcon, null, null, null);
                        holder.getGoldText().setCompoundDrawablePadding(8);
                        holder.getGoldText().setText(String.valueOf(giftInfo.getGoldPrice()));
                    } else {
                        holder.getGoldText().setText(Html.fromHtml(holder.getGoldText().getContext().getString(R.string.coins_num, String.valueOf(giftInfo.getGoldPrice()))));
                    }
                }
            }
        }
        // Package types 1 and 2 replace the price text with a day count from getHeadwearDate and
        // keep any icon set above; with headwearDate 7 the text becomes the _days string formatted
        // with "7".
        if (giftInfo.getPackageType() == 1 || giftInfo.getPackageType() == 2) {
            holder.getGoldText().setText(Html.fromHtml(context.getResources().getString(R.string._days, String.valueOf(giftInfo.getHeadwearDate()))));
        }

        // The owned count appears only when it is positive; zero or below hides the label.
        if (giftInfo.getUserGiftPurseNum() > 0) {
            holder.getFreeCountText().setVisibility(View.VISIBLE);
            holder.getFreeCountText().setText(context.getResources().getString(R.string.gift_number, giftInfo.getUserGiftPurseNum()));
        } else {
            holder.getFreeCountText().setVisibility(View.GONE);
        }
        // Requests a 130 by 130 resized image and loads it with the application context rather
        // than the adapter's context.
        String initUrl = ImageLoadHelper.appendResizeParams(130, 130, giftInfo.getGiftUrl());
        ImageLoadHelper.loadUrl(BasicConfig.INSTANCE.getAppContext(), initUrl, holder.getGiftImage());
        // The history label needs the id in this type's KvStore list and never appears on the
        // Package page.
        if (isCollected(giftInfo.getGiftId()) && this.giftType != GiftType.Package) {
            holder.getHistoryText().setVisibility(View.VISIBLE);
        } else {
            holder.getHistoryText().setVisibility(View.GONE);
        }
        // The collected badge uses the shared GiftListConfig id list, separate from collectedIds;
        // ids are compared as strings, so the gift id is turned into text first.
        List collectedGiftIds = GiftListConfig.collectedGiftIds;
        if (collectedGiftIds != null && collectedGiftIds.contains("" + giftInfo.getGiftId())) {
            holder.getCollectedIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getCollectedIcon().setVisibility(View.GONE);
        }
        // Exclusive gifts take precedence and show a fixed badge; otherwise a noble badge is
        // loaded only when the gift has a positive noble id and an icon URL, sized 30 by 10 dp.
        if (giftInfo.isExclusive()) {
            holder.getNobleIcon().setVisibility(View.VISIBLE);
            holder.getNobleIcon().setImageResource(R.drawable.ic_gift_noble_exclusive);
        } else if (giftInfo.getNobleId() > 0 && !TextUtils.isEmpty(giftInfo.getNobleIcon())) {
            holder.getNobleIcon().setVisibility(View.VISIBLE);
            ImageLoadHelper.loadResizedThumb(BasicConfig.INSTANCE.getAppContext(), giftInfo.getNobleIcon(), holder.getNobleIcon(), DensityUtils.dpToPx(context, 30f), DensityUtils.dpToPx(context, 10f));
        } else {
            holder.getNobleIcon().setVisibility(View.GONE);
        }
        // The combo badge needs all three: the combo switch from VersionsCore, a combo gift, and a
        // current room whose type is 4 or 5; with no current room it stays hidden.
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        boolean showCombo = CoreNotifier.getCore(VersionsCore.class).isGiftComboSwitchOpen() && giftInfo.isComboGift()
            && (roomInfo != null && (roomInfo.getType() == 5 || roomInfo.getType() == 4));
        holder.getComboIcon().setVisibility(showCombo ? View.VISIBLE : View.GONE);
        holder.getEffectIcon().setVisibility(giftInfo.isHasEffect() ? View.VISIBLE : View.GONE);
        holder.getLimitTimeIcon().setVisibility(giftInfo.isHasTimeLimit() ? View.VISIBLE : View.GONE);
        holder.getNewIcon().setVisibility(giftInfo.isHasLatest() ? View.VISIBLE : View.GONE);
        holder.getMusicIcon().setVisibility(giftInfo.isVoice() ? View.VISIBLE : View.GONE);
        // A custom name shows the naming strip and hides every badge set above, including the
        // noble badge, so the mark check that follows finds them all hidden.
        if (!TextUtils.isEmpty(giftInfo.getGiftCustomName())) {
            holder.getNamingLayout().setVisibility(View.VISIBLE);
            holder.getNamingText().setText(giftInfo.getGiftCustomName());
            holder.getComboIcon().setVisibility(View.GONE);
            holder.getEffectIcon().setVisibility(View.GONE);
            holder.getLimitTimeIcon().setVisibility(View.GONE);
            holder.getNewIcon().setVisibility(View.GONE);
            holder.getMusicIcon().setVisibility(View.GONE);
            holder.getNobleIcon().setVisibility(View.GONE);
        } else {
            holder.getNamingLayout().setVisibility(View.GONE);
        }
        // Evaluated before the Box branch, so a combo icon that the Box branch hides afterwards
        // is left out here.
        if (holder.getMusicIcon().getVisibility() == View.VISIBLE
                || holder.getEffectIcon().getVisibility() == View.VISIBLE
                || holder.getNobleIcon().getVisibility() == View.VISIBLE
                || (holder.getComboIcon().getVisibility() == View.VISIBLE && this.giftType != GiftType.Box)) {
            holder.getMarkView().setVisibility(View.VISIBLE);
        } else {
            holder.getMarkView().setVisibility(View.GONE);
        }
        // Box pages always hide the combo badge and show a luck badge; raffle rule "0" picks
        // luck_icon1, and any other value, null included, picks luck_icon2.
        if (this.giftType == GiftType.Box) {
            holder.getComboIcon().setVisibility(View.GONE);
            holder.getLuckIcon().setVisibility(View.VISIBLE);
            if ("0".equals(giftInfo.getRaffleRule())) {
                holder.getLuckIcon().setImageResource(R.drawable.luck_icon1);
            } else {
                holder.getLuckIcon().setImageResource(R.drawable.luck_icon2);
            }
        } else {
            holder.getLuckIcon().setVisibility(View.GONE);
        }
        // The background is set or cleared on every bind so that a recycled holder does not keep
        // the selected highlight.
        if (isPackageMode() && isSpecialPosition(position)) {
            holder.getItemLayout().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gift_dialog_selected));
        } else {
            holder.getItemLayout().setBackgroundDrawable(null);
        }
        // The selected cell is reported to the listener directly from binding, because onItemClick
        // returns early for this cell.
        if (isPackageMode() && isSpecialPosition(position)) {
            if (listener != null) {
                listener.onGiftItemClick(holder.getItemLayout(), giftInfo, getPosition(position));
            }
        }
        // Captures this bind's position, holder and gift, so a click reports the values from the
        // most recent binding of the holder.
        holder.getItemLayout().setOnClickListener(v -> onItemClick(position, holder, giftInfo, v));
        holder.getItemLayout().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Gives haptic feedback only above API 27 and ignores the global haptic setting.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
                // The collect button mirrors the collected badge: it shows the collected icon when
                // the badge is visible and the uncollected icon otherwise.
                if (holder.getCollectedIcon().getVisibility() == View.VISIBLE) {
                    holder.getCollectIcon().setImageResource(R.mipmap.icon_collected);
                } else {
                    holder.getCollectIcon().setImageResource(R.mipmap.icon_uncollect);
                }
                holder.getCollectLayout().setVisibility(View.VISIBLE);
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
        holder.getCollectLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible collected badge means the tap asks to uncollect (code 2); otherwise it
                // asks to collect (code 1). Only the button icon changes here, and the badge
                // follows GiftListConfig.collectedGiftIds on the next bind.
                if (holder.getCollectedIcon().getVisibility() == View.VISIBLE) {
                    holder.getCollectIcon().setImageResource(R.mipmap.icon_uncollect);
                    listener.onPageChanged(position, giftInfo.getGiftId(), 2);
                } else {
                    holder.getCollectIcon().setImageResource(R.mipmap.icon_collected);
                    listener.onPageChanged(position, giftInfo.getGiftId(), 1);
                }
            }
        });
        // Runs after the click listener is set above, so the click reaches onItemClick, which
        // returns at once for the selected cell.
        if (isPackageMode() && isSpecialPosition(position)) {
            holder.getItemLayout().performClick();
        }
    }

    /**
     * Tapping the selected cell does nothing. For any other cell, when a listener is set, it
     * reports the click, starts this cell's marquee, stops the previous selected holder's marquee,
     * hides that holder's collect panel and makes this holder the selected one; with no listener
     * nothing changes.
     */
    private void onItemClick(int position, GiftViewHolder holder, GiftInfo giftInfo, View v) {
        if (this.isPackageMode() && this.isSpecialPosition(position)) {
            return;
        }
        if (listener != null) {
            listener.onGiftItemClick(holder.getItemLayout(), giftInfo, getPosition(position));
            if (LanguageUtils2.isArabic(context) && !TextUtils.isEmpty(giftInfo.getGiftArName())) {
                holder.setGiftName(giftInfo.getGiftArName(), giftInfo.getGiftCustomName());
            } else {
                holder.setGiftName(giftInfo.getGiftName(), giftInfo.getGiftCustomName());
            }
            holder.getNamingText().setText(giftInfo.getGiftCustomName());
            if (selectedHolder != null) {
                selectedHolder.resetMarquee();
                // Assigns the text back to itself after the marquee limit is reset.
                selectedHolder.getNamingText().setText(selectedHolder.getNamingText().getText());
                selectedHolder.getCollectLayout().setVisibility(View.GONE);
            }
            selectedHolder = holder;
        }

    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_rv_gift_list, parent, false);
        return new GiftViewHolder(v);
    }

    public void setListener(GiftItemListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list reference rather than copying it, then rebinds every cell.
     */
    public void setGifts(List<GiftInfo> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Looks up each child view once per inflated item_rv_gift_list layout; onBindViewHolder
     * reaches them through the getters.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView giftImage;
        private ImageView musicIcon;
        private MarqueeTextView nameText;
        private TextView goldText;
        private ImageView comboIcon;
        private TextView historyText;
        private View itemLayout;
        private ImageView nobleIcon;
        private ImageView collectedIcon;
        private ImageView luckIcon;
        private ImageView effectIcon;
        private ImageView limitTimeIcon;
        private ImageView newIcon;
        private ImageView collectIcon;
        private LinearLayout searchLayout;
        private RelativeLayout dataLayout;
        private LinearLayout collectLayout;
        private MarqueeTextView namingText;
        private View markView;
        private FrameLayout namingLayout;
        private TextView freeCountText;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            musicIcon = itemView.findViewById(R.id.imvGiftMusic);
            giftImage = itemView.findViewById(R.id.gift_image);
            itemLayout = itemView.findViewById(R.id.rl_giftItem);
            markView = itemView.findViewById(R.id.llMark1);
            dataLayout = itemView.findViewById(R.id.rela_data);
            goldText = itemView.findViewById(R.id.gift_gold);
            comboIcon = itemView.findViewById(R.id.imvGiftCombo);
            freeCountText = itemView.findViewById(R.id.tv_free_gift_count);
            nobleIcon = itemView.findViewById(R.id.imvNobleIcon);
            luckIcon = itemView.findViewById(R.id.ivGiftLuck);
            effectIcon = itemView.findViewById(R.id.ivGiftEffect);
            newIcon = itemView.findViewById(R.id.ivGiftNew);
            limitTimeIcon = itemView.findViewById(R.id.ivGiftLimitTime);
            namingText = itemView.findViewById(R.id.tv_naming);
            namingLayout = itemView.findViewById(R.id.fl_naming);
            nameText = itemView.findViewById(R.id.tv_gift_name);
            historyText = itemView.findViewById(R.id.tv_history);
            searchLayout = itemView.findViewById(R.id.line_search);
            collectIcon = itemView.findViewById(R.id.iv_collect);
            collectLayout = itemView.findViewById(R.id.ll_collect);
            collectedIcon = itemView.findViewById(R.id.ivGiftCollected);
        }

        public ImageView getGiftImage() {
            return giftImage;
        }

        /**
         * Only the marquee repeat limit changes here, to 1 on both the name and naming texts; the
         * name itself is set during binding by DisplayUtils.setGiftName.
         */
        public void setGiftName(String giftName, String giftCustomName) {
            nameText.setMarqueeRepeatLimit(1);
            nameText.requestLayout();
            namingText.setMarqueeRepeatLimit(1);
            namingText.requestLayout();
        }

        public ImageView getMusicIcon() {
            return musicIcon;
        }

        public MarqueeTextView getNameText() {
            return nameText;
        }

        public TextView getGoldText() {
            return goldText;
        }

        public ImageView getComboIcon() {
            return comboIcon;
        }

        public TextView getHistoryText() {
            return historyText;
        }

        public View getItemLayout() {
            return itemLayout;
        }

        public ImageView getNobleIcon() {
            return nobleIcon;
        }

        public ImageView getCollectIcon() {
            return collectIcon;
        }

        public ImageView getCollectedIcon() {
            return collectedIcon;
        }

        public ImageView getEffectIcon() {
            return effectIcon;
        }

        public ImageView getLimitTimeIcon() {
            return limitTimeIcon;
        }

        public ImageView getLuckIcon() {
            return luckIcon;
        }

        public ImageView getNewIcon() {
            return newIcon;
        }

        public MarqueeTextView getNamingText() {
            return namingText;
        }

        public LinearLayout getSearchLayout() {
            return searchLayout;
        }

        public LinearLayout getCollectLayout() {
            return collectLayout;
        }

        /**
         * Sets marquee repeat limit 0 on both texts, the counterpart of setGiftName.
         */
        public void resetMarquee() {
            nameText.setMarqueeRepeatLimit(0);
            nameText.requestLayout();
            namingText.setMarqueeRepeatLimit(0);
            namingText.requestLayout();
        }

        public View getMarkView() {
            return markView;
        }

        public RelativeLayout getDataLayout() {
            return dataLayout;
        }

        public TextView getFreeCountText() {
            return freeCountText;
        }

        public FrameLayout getNamingLayout() {
            return namingLayout;
        }
    }
}
