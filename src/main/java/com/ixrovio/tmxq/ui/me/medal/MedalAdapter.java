/*
 * Binds one medal cell in a two-column grid and keeps its wear overlay in step with the slot
 * selection held by the parent adapter. When a cell is bound, convert draws its image, name and
 * overlay. applyWearState stores the wear mode and the slot title ids, works out whether any of
 * the first slotCount slots is empty, and repaints only the overlays of cells now attached to the
 * RecyclerView, through refreshVisibleItems. Both paths apply the same rules and write canWear
 * back into each MedalEntity. The parent's click handler reads canWear to decide whether a tap may
 * change a slot.
 */
package com.ixrovio.tmxq.ui.me.medal;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerix.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MedalAdapter extends BaseQuickAdapter<MedalEntity, BaseViewHolder> {
    private boolean wearMode = false;
    private int slotCount = 1;
    /**
     * True when at least one of the first slotCount entries of wornTitleIds is negative; only then
     * can a medal that is not yet worn get a wear button.
     */
    private boolean hasEmptySlot = false;
    /**
     * Holds one title id per wear slot, in slot order, where a negative entry marks an empty slot;
     * applyWearState replaces the reference and does not copy the list.
     */
    private List<Integer> wornTitleIds = new ArrayList<>();

    public MedalAdapter(List<MedalEntity> data, int slotCount) {
        super(R.layout.item_medal, data);
        this.slotCount = slotCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalEntity item) {
        ImageView imgMedal = helper.getView(R.id.imvMyMedal);
        View vMask = helper.getView(R.id.vMedalMask);
        TextView tvAdorn = helper.getView(R.id.tvAdorn);
        TextView tvName = helper.getView(R.id.tvMedalName);


        SVGAImageView svgImageView = helper.getView(R.id.sv_medal);
        LogUtil.d("titleId==" + item.getTitleId() + "&&getName==" + item.getName());
        // Images are not reloaded while only the wear state is being refreshed
        if (!isUpdating) {
            item.setLoad(true);
            // getPicture returns the SVGA url when there is one and the plain picture otherwise,
            // so this branch runs only when both are empty, and the default icon is shown.
            if (TextUtils.isEmpty(item.getPicture())) {
                svgImageView.setVisibility(View.INVISIBLE);
                imgMedal.setVisibility(View.VISIBLE);
                imgMedal.setImageResource(R.drawable.ic_medal_default);
                imgMedal.setColorFilter(null);
            } else {
                imgMedal.setVisibility(View.INVISIBLE);
                svgImageView.setVisibility(View.VISIBLE);
                // Held medals (uid above zero) play their SVGA animation when they have one and
                // otherwise load the plain picture; medals not held always load the plain picture
                // into the ImageView, even when an SVGA url exists.
                if (item.getUid()>0){
                    if (TextUtils.isEmpty(item.getSvgUrl())) {
                        ImageLoader.loadUrlWithPlaceholder(mContext, item.getPicture(), imgMedal, 0);
                        imgMedal.setVisibility(View.VISIBLE);
                        svgImageView.setVisibility(View.GONE);
                    } else {
                        SvpExtKt.playSvpFromUrl(item.getSvgUrl(), svgImageView, 200, 200);
                    }
                }else {
                    ImageLoader.loadUrlWithPlaceholder(mContext, item.getPictures(), imgMedal, 0);
                    imgMedal.setVisibility(View.VISIBLE);
                    svgImageView.setVisibility(View.GONE);
                }

                // Zero saturation turns the image grayscale, so medals not held look dimmed; for
                // held ones the filter is cleared, because a recycled view may still carry it from
                // a previous item.
                if(item.getUid()<=0){
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0); // Set saturation to 0
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

                    imgMedal.setColorFilter(filter);
                    svgImageView.setColorFilter(filter);
                }else {
                    // 清除
                    imgMedal.setColorFilter(null);
                    svgImageView.setColorFilter(null);
                }
            }
        }

        // The Arabic name is used only when the device language is Arabic and that name is
        // non-empty; otherwise the default name is shown.
        if (LanguageUtils2.isArabic(mContext) && !TextUtils.isEmpty(item.getArabicName())){
            tvName.setText(item.getArabicName());
        }else {
            tvName.setText(item.getName());
        }

        // The overlay and canWear are reset first because the holder may be recycled from another
        // medal; in wear mode a cell gets "cancel" when its title id already sits in a slot, or
        // "wear" when some slot is empty and the medal is held.
        vMask.setVisibility(View.GONE);
        tvAdorn.setVisibility(View.GONE);
        item.setCanWear(false);
        if (wearMode) {
            if (wornTitleIds.contains(item.getTitleId())) {
                item.setCanWear(true);
                tvAdorn.setText(R.string.cancel);
                tvAdorn.setBackgroundResource(R.drawable.shape_f74c44_radius9);
                vMask.setVisibility(View.VISIBLE);
                tvAdorn.setVisibility(View.VISIBLE);
            } else {
                if (hasEmptySlot) {
                    // With a free slot, every owned medal can be worn
                    if (item.getUid() > 0) {
                        item.setCanWear(true);
                        vMask.setVisibility(View.VISIBLE);
                        tvAdorn.setVisibility(View.VISIBLE);
                        tvAdorn.setText(R.string.wear);
                        tvAdorn.setBackgroundResource(R.drawable.shape_1bdcb4_radius9);
                    }
                }
            }
        }
    }

    /**
     * Sets the wear mode and the worn title ids, then refreshes the wear state of the visible items
     */

    public void applyWearState(boolean isWearMode, List<Integer> wearTitles) {
        // isUpdating is true only for the length of this call, so a convert that runs meanwhile
        // leaves the images alone.
        isUpdating = true;
        this.wearMode = isWearMode;
        this.wornTitleIds = wearTitles;
        // Precondition: wearTitles holds at least min(slotCount, 5) entries, and no index past 4
        // is looked at. Example: slotCount 3 with [12, -1, 7, -1, -1] sets the flag because index
        // 1 is -1, while slotCount 1 with the same list leaves it false, since only index 0 (12)
        // is checked.
        hasEmptySlot = slotCount > 0 && wearTitles.get(0) < 0;
        if (slotCount > 1) {
            if (wearTitles.get(1) < 0) {
                hasEmptySlot = true;
            }
        }
        if (slotCount > 2) {
            if (wearTitles.get(2) < 0) {
                hasEmptySlot = true;
            }
        }

        if (slotCount > 3) {
            if (wearTitles.get(3) < 0) {
                hasEmptySlot = true;
            }
        }

        if(slotCount > 4){
            if (wearTitles.get(4) < 0) {
                hasEmptySlot = true;
            }
        }

        refreshVisibleItems();
        isUpdating = false;
    }

    private boolean isUpdating;

    /**
     * Refresh visible items
     */
    private void refreshVisibleItems() {
        // Any exception, such as a failed cast or an index past the end of the data, is printed
        // and stops the loop, so later children are not refreshed.
        try {
            for (int i = 0; i < getRecyclerView().getChildCount(); i++) {
                View childView = getRecyclerView().getChildAt(i);
                View vMask = childView.findViewById(R.id.vMedalMask);
                TextView tvAdorn = childView.findViewById(R.id.tvAdorn);

                // Maps each child to its item by adding the child index to the first visible
                // position, which relies on children being in adapter order; the cast requires a
                // GridLayoutManager.
                int index = i + ((GridLayoutManager) getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                MedalEntity medalEntity = getData().get(index);
                // Applies the same rules as convert directly to the attached views without
                // rebinding them, so images are never reloaded here.
                vMask.setVisibility(View.GONE);
                tvAdorn.setVisibility(View.GONE);
                medalEntity.setCanWear(false);
                if (wearMode) {
                    if (wornTitleIds.contains(medalEntity.getTitleId())) {
                        medalEntity.setCanWear(true);
                        tvAdorn.setText(R.string.cancel);
                        tvAdorn.setBackgroundResource(R.drawable.shape_f74c44_radius9);
                        vMask.setVisibility(View.VISIBLE);
                        tvAdorn.setVisibility(View.VISIBLE);
                    } else {
                        if (hasEmptySlot) {
                            // With a free slot, every owned medal can be worn
                            if (medalEntity.getUid() > 0) {
                                medalEntity.setCanWear(true);
                                vMask.setVisibility(View.VISIBLE);
                                tvAdorn.setVisibility(View.VISIBLE);
                                tvAdorn.setText(R.string.wear);
                                tvAdorn.setBackgroundResource(R.drawable.shape_1bdcb4_radius9);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
