/*
 * Binds a list of purse gifts to RecyclerView rows, each showing the gift picture, a localized
 * name and a price label, and tracks one selected row. Selection lives in selectedPosition, which
 * starts at 0, so the first row is selected by default. Tapping another row reports the gift to
 * OnGiftSelectListener and moves the name marquee from the old row's holder to the new one. The
 * gold and debris icons are loaded once in the constructor and reused in every bind. setGiftList
 * swaps the data and rebinds all rows but keeps the selected index.
 */
package app.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.bean.GiftPurseBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class GiftPurseAdapter extends RecyclerView.Adapter<GiftPurseAdapter.GiftViewHolder> {

    private Context context;
    private List<GiftPurseBean> purseList;
    private int selectedPosition = 0;
    private OnGiftSelectListener listener;

    private Drawable debrisDrawable;
    private Drawable goldDrawable;
    /**
     * Holder of the row whose name marquee is on, kept so it can be switched off when another row
     * is chosen.
     */
    private GiftViewHolder selectedHolder;

    public GiftPurseAdapter(Context context) {
        this.context = context;
        if (purseList == null) {
            purseList = new ArrayList<>();
        }
        // 预先准备金币图标
        goldDrawable = context.getResources().getDrawable(R.drawable.icon_gold_coin);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon gets a fixed 40
        // x 40 px box here.
        goldDrawable.setBounds(0, 0, 40, 40);

        // 预先准备碎片图标
        debrisDrawable = context.getResources().getDrawable(R.mipmap.ic_debris);
        debrisDrawable.setBounds(0, 0, 40, 40);
    }


    /**
     * Tapping the row that is already selected does nothing. The callback and the marquee switch
     * happen only when a listener is set, but the selected index moves either way.
     */
    private void selectItem(int position, GiftPurseBean giftPurseBean, GiftViewHolder holder, View view) {
        if (!isSelected(position)) {
            if (listener != null) {
                listener.onGiftSelected(giftPurseBean, getRealPosition(position));
                holder.enableMarquee(); // 开启跑马灯
                if (selectedHolder != null) {
                    selectedHolder.disableMarquee(); // 关闭之前选中项的跑马灯
                }
                selectedHolder = holder; // 更新当前选中项的 holder
            }
            selectedPosition = position;
        }
    }

    /**
     * Returns the adapter position unchanged; this is the index the listener receives for the
     * gift.
     */
    public int getRealPosition(int position) {
        return position;
    }

    public GiftPurseBean getItem(int position) {
        // Returns null for a missing list or for an index at or past the end.
        if (purseList == null || position >= purseList.size())
            return null;
        return purseList.get(position);
    }

    public boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        final GiftPurseBean giftPurseBean = getItem(position);
        boolean selected = isSelected(position);

        if (giftPurseBean != null) {
            // Arabic locales use the Arabic name when present and fall back to the default name.
            if (LanguageUtils2.isArabic(context)) {
                if (!TextUtils.isEmpty(giftPurseBean.getGiftArName())) {
                    holder.getNameText(holder).setText(giftPurseBean.getGiftArName());
                } else {
                    holder.getNameText(holder).setText(giftPurseBean.getGiftName());
                }
            } else {
                holder.getNameText(holder).setText(giftPurseBean.getGiftName());
            }
        }

        // Binding the selected row also re-points selectedHolder, since after recycling the old
        // holder may show a different item.
        if (selected) {
            selectedHolder = holder;
            holder.enableMarquee(); // 选中项开启跑马灯
        } else {
            holder.disableMarquee(); // 未选中项关闭跑马灯
        }

        // Icons are cleared first because holders are reused; a row with a text-only label would
        // otherwise keep the icon of the item bound before it.
        holder.getGoldText(holder).setCompoundDrawables(null, null, null, null);
        // Label precedence is activity gift, then not for sale, then debris price, then gold
        // price. For example, isActivity 0, isSale 1, isDebris 1 and price 50 shows the debris
        // icon and "50".
        if (giftPurseBean.getIsActivity() == 1) {
            holder.getGoldText(holder).setText(R.string.from_activity);
        } else if (giftPurseBean.getIsSale() == 0) {
            holder.getGoldText(holder).setText(R.string.not_to_be_sold);
        } else if (giftPurseBean.getIsDebris() == 1) {
            if (debrisDrawable != null) {
                holder.getGoldText(holder).setCompoundDrawables(debrisDrawable, null, null, null);
                holder.getGoldText(holder).setCompoundDrawablePadding(8);
                holder.getGoldText(holder).setText(String.valueOf(giftPurseBean.getGoldPrice()));
            } else {
                // Without an icon, the price is formatted into an HTML string resource instead.
                holder.getGoldText(holder).setText(Html.fromHtml(holder.getGoldText(holder).getContext().getString(R.string.debris_num, String.valueOf(giftPurseBean.getGoldPrice()))));
            }
        } else {
            if (goldDrawable != null) {
                holder.getGoldText(holder).setCompoundDrawables(goldDrawable, null, null, null);
                holder.getGoldText(holder).setCompoundDrawablePadding(8);
                holder.getGoldText(holder).setText(String.valueOf(giftPurseBean.getGoldPrice()));
            } else {
                holder.getGoldText(holder).setText(Html.fromHtml(holder.getGoldText(holder).getContext().getString(R.string.coins_num, String.valueOf(giftPurseBean.getGoldPrice()))));
            }
        }
        // Resize parameters for 130 x 130 are added to the picture url before loading.
        ImageLoader.loadUrl(BasicConfig.INSTANCE.getAppContext(), ImageLoader.appendResizeParams(130, 130, giftPurseBean.getPicUrl()), holder.getGiftImage(holder));
        // Only the selected row gets the highlight background; other rows have it removed, which
        // matters for recycled holders.
        holder.getItemLayout(holder).setBackgroundDrawable(isSelected(position) ?
                context.getResources().getDrawable(R.drawable.bg_relation_gift_dialog_selected) : null);

        // The lambda captures the position at bind time, so a tap acts on the row as it was bound.
        holder.getItemLayout(holder).setOnClickListener((view) -> selectItem(position, giftPurseBean, holder, view));
        // The simulated click goes through selectItem, which does nothing for a position that is
        // already selected, so neither the index nor the listener changes.
        if (isSelected(position)) holder.getItemLayout(holder).performClick();

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list.
        if (purseList == null || purseList.size() == 0) return 0;
        return purseList.size();
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relation_gift, parent, false));
    }

    public void setOnGiftSelectListener(OnGiftSelectListener listener) {
        this.listener = listener;
    }

    public void setGiftList(List<GiftPurseBean> purseList) {
        this.purseList = purseList;
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView giftImage;
        private TextView goldText;
        private MarqueeTextView nameText;
        private View itemLayout;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.gift_image);
            itemLayout = itemView.findViewById(R.id.rl_giftItem);
            goldText = itemView.findViewById(R.id.gift_gold);
            nameText = itemView.findViewById(R.id.tv_gift_name);
        }

        static TextView getGoldText(GiftViewHolder holder) {
            return holder.goldText;
        }

        static ImageView getGiftImage(GiftViewHolder holder) {
            return holder.giftImage;
        }

        static View getItemLayout(GiftViewHolder holder) {
            return holder.itemLayout;
        }

        static MarqueeTextView getNameText(GiftViewHolder holder) {
            return holder.nameText;
        }

        /**
         * The selected row's name gets a marquee repeat limit of 1 and other rows get 0.
         */
        public void enableMarquee() {
            nameText.setMarqueeRepeatLimit(1);
            nameText.requestLayout();
        }

        public void disableMarquee() {
            nameText.setMarqueeRepeatLimit(0);
            nameText.requestLayout();
        }
    }

    public interface OnGiftSelectListener {
        void onGiftSelected(GiftPurseBean gift, int position);
    }
}
