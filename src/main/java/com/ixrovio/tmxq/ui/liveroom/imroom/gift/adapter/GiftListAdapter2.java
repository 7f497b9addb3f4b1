/*
 * Shows one page of gift cells and reports taps on them. Each cell's in-page position is turned
 * into an index into the whole gift list with page * 8. That index is checked against the static
 * GiftListAdapter.selectedIndex, so only one cell across all pages looks selected. A tap on an
 * unselected cell goes, with its absolute index, to whichever of the two listeners is set, and a
 * tap on the selected cell does nothing. Gift ids stored in MMKV under the gift type's string form
 * mark matching cells with the history label.
 */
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
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.MmkvHelper;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftType;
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
 * One page of up to 8 gifts. Positions are offset into the full gift list shared with the outer
 * adapter. Built by GiftListAdapter with the whole list and its page, or by GiftPageAdapter with
 * only a gift type, the page's slice then coming through setGifts.
 */
public class GiftListAdapter2 extends RecyclerView.Adapter<GiftListAdapter2.GiftViewHolder> {
    private Context context;
    /**
     * Holds the whole gift list, not only this page's slice, so every read must add the page
     * offset.
     */
    private List<GiftInfo> gifts;
    /**
     * Zero-based page number that selects which run of eight gifts this adapter shows.
     */
    private int page = 0;
    /**
     * Cell width in pixels; it stays 0 with the type-only constructor, and then the layout's own
     * width is kept.
     */
    private int screenWidth = 0;
    private OnGiftClickListener listener;
    /**
     * Stored ids as strings; null when nothing was stored or parsing failed, which containsGiftId
     * treats as no history.
     */
    private LinkedList<String> giftIds;
    /**
     * Also the MMKV key, through its String.valueOf form, for the history ids.
     */
    private GiftType giftType;
    /**
     * Outer adapter told which page holds the selection; it is null with the type-only
     * constructor.
     */
    private GiftListAdapter pageAdapter;
    /**
     * The item listener of the GiftPageAdapter form, told of every click with the absolute index.
     */
    private GiftItemListener itemListener;

    //每页大小
    private static final int PAGE_SIZE = 8;

    /**
     * Starts with an empty list at page 0, so getItemCount is 0 until setGifts supplies the list
     * and page.
     */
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
     * Each cell is a quarter of the screen wide, e.g. a 1080 px screen gives 270 px cells.
     */
    public GiftListAdapter2(@NonNull Context context, List<GiftInfo> gifts, int page, GiftType giftType, GiftListAdapter pageAdapter) {
        this.context = context;
        this.gifts = gifts;
        this.page = page;
        this.giftType = giftType;
        this.pageAdapter = pageAdapter;
        int screenWidth = DensityUtils.getScreenWidth(context);
        this.screenWidth = screenWidth / 4;
        loadGiftIds();
    }

    /**
     * Linear scan comparing each stored string with the decimal form of the id, e.g. id 42 matches
     * "42"; returns false when no ids are loaded.
     */
    private boolean containsGiftId(int giftId) {
        if (giftIds == null) {
            return false;
        }
        for (String gid : giftIds) {
            if (gid.equals(String.valueOf(giftId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selected check stops a repeat tap on the current gift from notifying listeners again;
     * both listeners get the absolute index.
     */
    private void onItemClicked(int position, GiftInfo giftInfo, View itemView) {
        if (!isSelected(position)) {
            // call GiftListAdapter.onGiftSelected();
            if (listener != null) {
                listener.onGiftClick(getAbsolutePosition(position), giftInfo, position, this);
            }
            if (itemListener != null) {
                itemListener.onGiftItemClick(itemView, giftInfo, getAbsolutePosition(position));
            }
        }
    }

    /**
     * An empty or missing MMKV value leaves giftIds as it was; a parse error only shows a toast,
     * in debug builds, and also leaves it unchanged.
     */
    private void loadGiftIds() {
        String json = MmkvHelper.getStringOrEmpty(String.valueOf(giftType));
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                giftIds = gson.fromJson(json, LinkedList.class);
            } catch (Exception e) {
                if (BasicConfig.isDebug) {
                    AnyExtKt.toast("" + e.getMessage());
                }
            }
        }
    }

    /**
     * E.g. page 2, position 3 gives 3 + 2 * 8 = 19.
     */
    public int getAbsolutePosition(int position) {
        return position + page * PAGE_SIZE;
    }

    /**
     * Returns null past the end, e.g. 19 gifts, page 2, position 3 gives index 19, which is not
     * below 19.
     */
    public GiftInfo getGift(int position) {
        if (gifts != null && page * PAGE_SIZE + position < gifts.size()) {
            return gifts.get(position + page * PAGE_SIZE);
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
     * Compares the absolute index with the static selection shared by every page adapter, so at
     * most one cell in all pages matches.
     */
    public boolean isSelected(int position) {
        return position + page * PAGE_SIZE == GiftListAdapter.selectedIndex;
    }

    @Override
    public int getItemCount() {
        if (gifts == null) {
            return 0;
        }
        // Full pages show 8 and the last page shows the remainder, e.g. 19 gifts: page 0 gives 8
        // since 19 > 8, page 2 gives 19 - 16 = 3.
        if (gifts.size() <= (page + 1) * 8) {
            return gifts.size() - page * 8;
        } else {
            return 8;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder giftViewHolder, int position) {
        // Within the count from getItemCount the index is always inside the list, so getGift does
        // not return null here.
        final GiftInfo giftInfo = getGift(position);
        // Only the constructor given the page sets a width; the other form keeps the inflated
        // layout's width.
        if (screenWidth > 0) {
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) giftViewHolder.itemContainer.getLayoutParams();
            params.width = screenWidth;
            giftViewHolder.itemContainer.setLayoutParams(params);
        }
        if (containsGiftId(giftInfo.getGiftId())) {
            giftViewHolder.historyText.setVisibility(View.VISIBLE);
        } else {
            giftViewHolder.historyText.setVisibility(View.GONE);
        }
        boolean selectedEnable = isSelected(position);
        giftViewHolder.nameMarquee.setContent(giftInfo.getGiftName());

        LogUtil.d("getGiftArName==" + giftInfo.getGiftArName());

        // nameText is filled before showName, whose posted check measures this text's layout for
        // ellipsis.
        CommonUtils.setGiftName(context, giftInfo, giftViewHolder.nameText);

        // Unselected cells reset, which also stops scrolling and a pending naming start left by an
        // earlier bind of this recycled holder.
        if (selectedEnable) {
            giftViewHolder.showName(giftInfo.getGiftName(), giftInfo.getGiftCustomName());
        } else {
            giftViewHolder.resetName();
        }

        // Priority is activity gift, then not for sale, then price, shown in beans when isPea is 1
        // and in coins otherwise.
        if (giftInfo.getIsActivity() == 1) {
            giftViewHolder.goldText.setText(R.string.from_activity);
        } else if (giftInfo.getIsSale() == 0) {
            giftViewHolder.goldText.setText(R.string.not_to_be_sold);

        } else {
            long count = giftInfo.getGoldPrice();
            if (giftInfo.getIsPea() == 1) {
                giftViewHolder.goldText.setText(Html.fromHtml(giftViewHolder.goldText.getContext().getString(R.string.beans_num, String.valueOf(count))));
            } else {
                giftViewHolder.goldText.setText(Html.fromHtml(giftViewHolder.goldText.getContext().getString(R.string.coins_num, String.valueOf(count))));
            }
        }
        LogUtil.d("getPackageType==" + giftInfo.getPackageType());
        // Package types 1 and 2 replace whatever price text was set above with a day count from
        // getHeadwearDate.
        if (giftInfo.getPackageType() == 1 || giftInfo.getPackageType() == 2) {
            giftViewHolder.goldText.setText(Html.fromHtml(context.getResources().getString(R.string._days, String.valueOf(giftInfo.getHeadwearDate()))));
        }
        //礼包礼物
        if (giftInfo.getUserGiftPurseNum() > 0) {
            // The owned quantity badge shows only for a count above zero.
            giftViewHolder.giftCountText.setVisibility(View.VISIBLE);
            giftViewHolder.giftCountText.setText(context.getResources().getString(R.string.gift_number, giftInfo.getUserGiftPurseNum()));
        } else {
            giftViewHolder.giftCountText.setVisibility(View.GONE);
        }

        // Asks for a 130 by 130 scaled image through the URL, loaded with the application context
        // rather than the adapter's.
        String appendOption = GlideImageUtils.appendImageSlimSize(130, 130, giftInfo.getGiftUrl());
        GlideImageUtils.loadSlimImage(BasicConfig.INSTANCE.getAppContext(), appendOption, giftViewHolder.giftImage);

        // The exclusive drawable wins; otherwise the noble icon needs both a positive noble id and
        // a non-empty icon URL.
        if (giftInfo.isExclusive()) {
            giftViewHolder.nobleIcon.setVisibility(View.VISIBLE);
            giftViewHolder.nobleIcon.setImageResource(R.drawable.ic_gift_noble_exclusive);
        } else {
            if (giftInfo.getNobleId() > 0 && !TextUtils.isEmpty(giftInfo.getNobleIcon())) {
                giftViewHolder.nobleIcon.setVisibility(View.VISIBLE);
                GlideImageUtils.loadSlimImage(BasicConfig.INSTANCE.getAppContext(), giftInfo.getNobleIcon(), giftViewHolder.nobleIcon);
            } else {
                giftViewHolder.nobleIcon.setVisibility(View.GONE);
            }
        }

        // The combo badge needs both the app-wide switch from VersionsCore and the gift's own
        // combo flag.
        boolean isGiftComboSwitchOpen = CoreManager.getCore(VersionsCore.class).isGiftComboSwitchOpen();
         isGiftComboSwitchOpen = isGiftComboSwitchOpen && giftInfo.isComboGift();
        giftViewHolder.comboIcon.setVisibility(isGiftComboSwitchOpen ? View.VISIBLE : View.GONE);

        giftViewHolder.effectIcon.setVisibility(giftInfo.isHasEffect() ? View.VISIBLE : View.GONE);
        giftViewHolder.limitTimeIcon.setVisibility(giftInfo.isHasTimeLimit() ? View.VISIBLE : View.GONE);
        giftViewHolder.newIcon.setVisibility(giftInfo.isHasLatest() ? View.VISIBLE : View.GONE);
        giftViewHolder.musicIcon.setVisibility(giftInfo.isVoice() ? View.VISIBLE : View.GONE);
        // A custom name hides every badge set above, so this block must run after them.
        if (!TextUtils.isEmpty(giftInfo.getGiftCustomName())) {
            giftViewHolder.namingLayout.setVisibility(View.VISIBLE);
            giftViewHolder.namingText.setText(giftInfo.getGiftCustomName());
            giftViewHolder.namingMarquee.setContent(giftInfo.getGiftCustomName());
            giftViewHolder.comboIcon.setVisibility(View.GONE);
            giftViewHolder.effectIcon.setVisibility(View.GONE);
            giftViewHolder.limitTimeIcon.setVisibility(View.GONE);
            giftViewHolder.newIcon.setVisibility(View.GONE);
            giftViewHolder.musicIcon.setVisibility(View.GONE);
            giftViewHolder.nobleIcon.setVisibility(View.GONE);
        } else {
            giftViewHolder.namingLayout.setVisibility(View.GONE);
        }

        // 如果音效、特效、贵族、连击礼物都不显示那么就不显示markLayout
        if (giftViewHolder.musicIcon.getVisibility() != View.VISIBLE
                && giftViewHolder.effectIcon.getVisibility() != View.VISIBLE
                && giftViewHolder.nobleIcon.getVisibility() != View.VISIBLE
                && giftViewHolder.comboIcon.getVisibility() != View.VISIBLE) {
            giftViewHolder.markLayout.setVisibility(View.GONE);
        } else {
            giftViewHolder.markLayout.setVisibility(View.VISIBLE);
        }

        // The background is cleared for unselected cells because holders are reused across
        // positions.
        giftViewHolder.itemContainer.setBackgroundDrawable(selectedEnable ? context.getResources().getDrawable(R.drawable.bg_gift_dialog_selected) : null);
        // The lambda captures this bind's position and gift, and the next bind of the holder
        // replaces it.
        giftViewHolder.itemContainer.setOnClickListener(view -> onItemClicked(position, giftInfo, view));

        // Passes the outer adapter this adapter and the in-page position of the selected cell each
        // time that cell binds.
        if (selectedEnable && pageAdapter != null) {
            this.pageAdapter.setSelectedPageAdapter(this);
            this.pageAdapter.setSelectedPage(position);
        }
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View giftView = LayoutInflater.from(context).inflate(R.layout.item_rv_gift_list, viewGroup, false);
        return new GiftViewHolder(giftView);
    }

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    public void setListener(GiftItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Expects the whole list and a page number, not a slice, and rebinds every cell.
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

    /**
     * Holds one cell's views; the name shows either as the static TextView or as a scrolling
     * marquee.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView musicIcon;
        private ImageView giftImage;
        private TextView nameText;
        private TextView goldText;
        private TextView namingText;
        private TextView giftCountText;
        private FrameLayout namingLayout;

        private View markLayout;

        private ImageView comboIcon;
        private ImageView nobleIcon;
        private ImageView effectIcon;
        private ImageView limitTimeIcon;
        private ImageView newIcon;
        private View itemContainer;
        private MarqueeView nameMarquee;
        private TextView historyText;

        private MarqueeView namingMarquee;

        /**
         * Kept in a field so resetName can remove this same Runnable from nameMarquee's queue.
         */
        private final Runnable namingMarqueeStarter = () -> startNamingMarquee();

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            musicIcon = (ImageView) itemView.findViewById(R.id.imvGiftMusic);
            giftImage = (ImageView) itemView.findViewById(R.id.gift_image);
            itemContainer = itemView.findViewById(R.id.rl_giftItem);
            markLayout = itemView.findViewById(R.id.llMark1);
            goldText = (TextView) itemView.findViewById(R.id.gift_gold);
            comboIcon = (ImageView) itemView.findViewById(R.id.imvGiftCombo);
            giftCountText = (TextView) itemView.findViewById(R.id.tv_free_gift_count);
            nobleIcon = (ImageView) itemView.findViewById(R.id.imvNobleIcon);
            effectIcon = (ImageView) itemView.findViewById(R.id.ivGiftEffect);
            newIcon = (ImageView) itemView.findViewById(R.id.ivGiftNew);
            limitTimeIcon = (ImageView) itemView.findViewById(R.id.ivGiftLimitTime);
            namingText = (TextView) itemView.findViewById(R.id.tv_naming);
            namingLayout = (FrameLayout) itemView.findViewById(R.id.fl_naming);
            nameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            nameMarquee = (MarqueeView) itemView.findViewById(R.id.marquee_view);
            namingMarquee = (MarqueeView) itemView.findViewById(R.id.marquee_view_naming);
            historyText = (TextView) itemView.findViewById(R.id.tv_history);
            // In Arabic locales both marquees scroll in reverse.
            if(LocaleUtils.isArabic(itemView.getContext())){
                nameMarquee.setReverse(true);
                namingMarquee.setReverse(true);
            }
            //礼物名实现滚动播放
            nameMarquee.setTextSize(12);
            namingMarquee.setTextSize(8);
        }

        /**
         * Swaps the static naming text for its marquee and starts scrolling.
         */
        private void startNamingMarquee() {
            namingMarquee.setVisibility(View.VISIBLE);
            namingText.setVisibility(View.GONE);
            namingMarquee.startScroll();
        }

        /**
         * Runs after a post so nameText has a layout; when line index 1 is ellipsized the name
         * scrolls at once and the naming marquee starts 1000 ms later, otherwise the static texts
         * return.
         */
        private void showMarqueeIfEllipsized(String giftCustomName, String giftName) {
            if (nameText.getLayout() != null && nameText.getLayout().getEllipsisCount(1) > 0) { // If Ellipsized
                nameText.setVisibility(View.GONE);
                namingMarquee.setContent(giftCustomName);
                nameMarquee.setContent(giftName);
                nameMarquee.postDelayed(namingMarqueeStarter, 1000);
                nameMarquee.startScroll();
                nameMarquee.setVisibility(View.VISIBLE);
            } else {
                resetName();
            }
        }

        public void showName(String giftName, String giftCustomName) {
            // The marquee is hidden first so nameText can be laid out and measured before the
            // posted check runs.
            nameMarquee.setVisibility(View.GONE);
            nameText.post(() -> showMarqueeIfEllipsized(giftCustomName, giftName));
        }

        public void resetName() {
            // Cancels a pending naming start so a reused holder does not begin scrolling after it
            // is rebound.
            nameMarquee.removeCallbacks(namingMarqueeStarter);
            namingText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            nameMarquee.setVisibility(View.GONE);
            namingMarquee.setVisibility(View.GONE);
            nameMarquee.stopScroll();
            namingMarquee.stopScroll();
        }
    }

    public interface OnGiftClickListener {
        /**
         * position is the index in the whole list and pagePosition the index within this page.
         */
        void onGiftClick(int position, GiftInfo giftInfo, int pagePosition, GiftListAdapter2 adapter);
    }

}
