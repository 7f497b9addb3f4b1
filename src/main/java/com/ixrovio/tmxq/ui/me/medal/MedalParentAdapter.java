/*
 * Shows medal groups as rows, each holding its own MedalAdapter grid, and manages up to five wear
 * slots. The slot title ids (selectTitleId1 to 5) and the slot image views are shared by every
 * row. convert creates or reuses a child adapter cached per row position. Taps in a child go to
 * onMedalClicked, which in edit mode fills or clears a slot and asks that child to redraw its
 * overlays through applyWearState. setEditMode, and each child's scroll coming to rest, push the
 * current slot ids to children in the same way. The slot views and the save button must be set
 * before edit mode is used, since the click and edit-mode code call them directly.
 */
package com.ixrovio.tmxq.ui.me.medal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ext.SvpExtKt;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Adapter for the medal groups; each group shows its medals in a grid
 */
public class MedalParentAdapter extends BaseQuickAdapter<MedalParentAdapter.MedalGroup, BaseViewHolder> {
    /**
     * Child adapters keyed by absolute row position; convert replaces an entry when its row's
     * RecyclerView no longer shows that adapter.
     */
    private final Map<Integer, MedalAdapter> touchTitleAdapters = new HashMap<>();
    private boolean isEditMode;
    private SVGAImageView slotImage1;
    private SVGAImageView slotImage2;
    private SVGAImageView slotImage3;
    private SVGAImageView slotImage4;
    private SVGAImageView slotImage5;
    private TextView save;
    private int slotCount = 1;
    /**
     * Slot ids in slot order; a cleared slot is -1, and any value of zero or less counts as free
     * when a medal is added.
     */
    public int selectTitleId1 = -1;
    public int selectTitleId2 = -1;
    public int selectTitleId3 = -1;
    public int selectTitleId4 = -1;
    public int selectTitleId5 = -1;
    /**
     * Buffer that getSelectedTitleIds clears and refills on each call.
     */
    private List<Integer> returnTitleList = new ArrayList<>();

    public MedalParentAdapter(List<MedalGroup> data, int slotCount) {
        super(R.layout.medal_item, data);
        this.slotCount = slotCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalGroup item) {

        // Precondition: the row views are inflated with a MedalActivity context, otherwise this
        // cast throws.
        MedalActivity medalActivity = (MedalActivity) helper.itemView.getContext();
        final List<MedalEntity> data = item.getData();
        if (data != null && !data.isEmpty()) {
            helper.getView(R.id.llEmply).setVisibility(View.GONE);
            MedalAdapter adapter = touchTitleAdapters.get(helper.getAbsoluteAdapterPosition());
            RecyclerView rv = helper.getView(R.id.rv);
            final MedalAdapter finalAdapter;
            // A new child is built when none is cached for this position, or when the recycled
            // RecyclerView holds a different adapter, for example a holder moved from another row.
            if (adapter == null || rv.getAdapter() != adapter) {
                adapter = new MedalAdapter(data, slotCount);
                finalAdapter = adapter;

                // The lambda goes through finalAdapter because it needs an effectively final
                // reference to the new child.
                adapter.setOnItemClickListener((adapter1, view, position) ->
                        onMedalClicked(finalAdapter.getData(), finalAdapter, medalActivity, adapter1, view, position));
                final GridLayoutManager layoutManager = new GridLayoutManager(medalActivity, 2);
                rv.setLayoutManager(layoutManager);
                // Clearing first keeps a recycled RecyclerView from collecting one scroll listener
                // per rebuild, each tied to an earlier child.
                rv.clearOnScrollListeners();
                rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Once scrolling stops, refresh the wear state of the visible items
                            finalAdapter.applyWearState(isEditMode, getSelectedTitleIds());
                        }
                    }
                });
                // bindToRecyclerView attaches the child to rv, which refreshVisibleItems later
                // reaches through getRecyclerView.
                adapter.bindToRecyclerView(rv);
                touchTitleAdapters.put(helper.getAbsoluteAdapterPosition(), adapter);
            }

            adapter = touchTitleAdapters.get(helper.getAbsoluteAdapterPosition());
            // Runs for new and cached children alike, so a reused child picks up a list replaced
            // by methods such as setFirstGroupMedals.
            Objects.requireNonNull(adapter).setNewData(data);
        } else {
            // A null or empty group shows the empty view; any cached child adapter is emptied.
            helper.getView(R.id.llEmply).setVisibility(View.VISIBLE);
            MedalAdapter cached = touchTitleAdapters.get(helper.getAbsoluteAdapterPosition());
            if (cached != null) {
                cached.setNewData(new ArrayList<>());
            }
        }
    }


    /**
     * Medal Click Processing
     */
    private void onMedalClicked(List<MedalEntity> data, MedalAdapter medalGroup1, MedalActivity activity, BaseQuickAdapter adapter, View view, int position) {
        try {
        if (isEditMode) {
            // Edit the mode
                MedalEntity medalEntity = data.get(position);
                int titleId = medalEntity.getTitleId();
                // canWear was written by the child's last bind or refresh, so a tap on a medal
                // with no button is ignored.
                if (!medalEntity.isCanWear()) {
                    return;
                }
                // A medal already in a slot is removed: the first slot that matches goes back to
                // -1 and shows the default icon.
                if (titleId == selectTitleId1) {
                    selectTitleId1 = -1;
                    slotImage1.setImageResource(R.drawable.ic_medal_default);
                    medalGroup1.applyWearState(true, getSelectedTitleIds());
                } else if (titleId == selectTitleId2) {
                    selectTitleId2 = -1;
                    slotImage2.setImageResource(R.drawable.ic_medal_default);
                    medalGroup1.applyWearState(true, getSelectedTitleIds());
                } else if (titleId == selectTitleId3) {
                    selectTitleId3 = -1;
                    slotImage3.setImageResource(R.drawable.ic_medal_default);
                    medalGroup1.applyWearState(true, getSelectedTitleIds());
                } else if (titleId == selectTitleId4) {
                    selectTitleId4 = -1;
                    slotImage4.setImageResource(R.drawable.ic_medal_default);
                    medalGroup1.applyWearState(true, getSelectedTitleIds());
                }else if (titleId == selectTitleId5) {
                    selectTitleId5 = -1;
                    slotImage5.setImageResource(R.drawable.ic_medal_default);
                    medalGroup1.applyWearState(true, getSelectedTitleIds());
                }else {
                    save.setText(R.string.save);
                    // Otherwise the medal takes the first free slot. Slot 1 is always eligible,
                    // while slots 2 to 5 must also be shown on screen, so hidden slots are
                    // skipped. Example: ids [5, -1, -1, -1, -1] with slot 2 visible and a tap on
                    // medal 9 give [5, 9, -1, -1, -1]. With no free slot nothing is stored, but
                    // the overlay refresh below still runs.
                    if (selectTitleId1 <= 0) {
                        selectTitleId1 = data.get(position).getTitleId();
                        // Slot images are sized 56 by 60 dp: a resized static picture when the
                        // medal has no SVGA url, otherwise the animation.
                        if (TextUtils.isEmpty(data.get(position).getSvgUrl())) {
                            ImageLoader.loadResizedThumb(mContext, data.get(position).getPictures(), slotImage1, DensityUtils.dp(mContext, 56), DensityUtils.dp(mContext, 60));
                        } else {

                            String url = data.get(position).getSvgUrl();
                            SVGAImageView svgaImageView = slotImage1;
                            SvpExtKt.playSvpFromUrl(url, svgaImageView, DensityUtils.dp(svgaImageView.getContext(), 56), DensityUtils.dp(slotImage1.getContext(), 60));
                        }
                    } else if (selectTitleId2 <= 0 && slotImage2.isShown()) {
                        selectTitleId2 = data.get(position).getTitleId();
                        if (TextUtils.isEmpty(data.get(position).getSvgUrl())) {
                            ImageLoader.loadResizedThumb(mContext, data.get(position).getPictures(), slotImage2, DensityUtils.dp(mContext, 56), DensityUtils.dp(mContext, 60));
                        } else {

                            String url = data.get(position).getSvgUrl();
                            SVGAImageView svgaImageView = slotImage2;
                            SvpExtKt.playSvpFromUrl(url, svgaImageView, DensityUtils.dp(svgaImageView.getContext(), 56), DensityUtils.dp(slotImage2.getContext(), 60));
                        }
                    } else if (selectTitleId3 <= 0 && slotImage3.isShown()) {
                        selectTitleId3 = data.get(position).getTitleId();
                        if (TextUtils.isEmpty(data.get(position).getSvgUrl())) {
                            ImageLoader.loadResizedThumb(mContext, data.get(position).getPictures(), slotImage3, DensityUtils.dp(mContext, 56), DensityUtils.dp(mContext, 60));
                        } else {

                            String url = data.get(position).getSvgUrl();
                            SVGAImageView svgaImageView = slotImage3;
                            SvpExtKt.playSvpFromUrl(url, svgaImageView, DensityUtils.dp(svgaImageView.getContext(), 56), DensityUtils.dp(slotImage3.getContext(), 60));
                        }
                    } else if (selectTitleId4 <= 0 && slotImage4.isShown()) {
                        selectTitleId4 = data.get(position).getTitleId();
                        if (TextUtils.isEmpty(data.get(position).getSvgUrl())) {
                            ImageLoader.loadResizedThumb(mContext, data.get(position).getPictures(), slotImage4, DensityUtils.dp(mContext, 56), DensityUtils.dp(mContext, 60));
                        } else {

                            String url = data.get(position).getSvgUrl();
                            SVGAImageView svgaImageView = slotImage4;
                            SvpExtKt.playSvpFromUrl(url, svgaImageView, DensityUtils.dp(svgaImageView.getContext(), 56), DensityUtils.dp(slotImage4.getContext(), 60));
                        }
                    }else if (selectTitleId5 <= 0 && slotImage5.isShown()) {
                        selectTitleId5 = data.get(position).getTitleId();
                        if (TextUtils.isEmpty(data.get(position).getSvgUrl())) {
                            ImageLoader.loadResizedThumb(mContext, data.get(position).getPictures(), slotImage5, DensityUtils.dp(mContext, 56), DensityUtils.dp(mContext, 60));
                        } else {

                            String url = data.get(position).getSvgUrl();
                            SVGAImageView svgaImageView = slotImage5;
                            SvpExtKt.playSvpFromUrl(url, svgaImageView, DensityUtils.dp(svgaImageView.getContext(), 56), DensityUtils.dp(slotImage5.getContext(), 60));
                        }
                    }
                    // Only the tapped child is refreshed here; other rows pick up the new slot ids
                    // when their scroll comes to rest or when setEditMode runs.
                    medalGroup1.applyWearState(true, getSelectedTitleIds());
                }
        } else {
            // Outside edit mode the clicked medal goes to the activity
                activity.showMedalDialog(data.get(position));
        }
        }catch (Exception e){
            // Any failure above, such as an unset slot view, is printed and ends handling of the
            // tap; slot ids changed before the failure stay changed.
            e.printStackTrace();
        }
    }

    public void setFirstGroupMedals(List<MedalEntity> medals) {
        if (medals == null) {
            return;
        }
        // Precondition: at least one group exists; a null list is ignored, while an empty one
        // shows the row's empty view once it is rebound.
        getData().get(0).setData(medals);
        notifyItemChanged(0);
    }

    public void setThirdGroupMedals(List<MedalEntity> medals) {
        if (medals == null) {
            return;
        }
        // Same as the first-group setter but for index 2, so it needs at least three groups.
        getData().get(2).setData(medals);
        notifyItemChanged(2);
    }

    public void setSecondGroupMedals(List<MedalEntity> medals) {
        if (medals == null) {
            return;
        }
        // Targets index 1, so it needs at least two groups.
        getData().get(1).setData(medals);
        notifyItemChanged(1);
    }

    /**
     * Gets the title ids of the five slots; -1 marks an empty slot
     */
    public List<Integer> getSelectedTitleIds() {
        // Always returns five entries in slot order. The same list instance is cleared and
        // refilled on each call, and children keep that reference as their worn ids, so any later
        // call also changes what they see.
        returnTitleList.clear();
        returnTitleList.add(selectTitleId1);
        returnTitleList.add(selectTitleId2);
        returnTitleList.add(selectTitleId3);
        returnTitleList.add(selectTitleId4);
        returnTitleList.add(selectTitleId5);
        return returnTitleList;
    }

    public void setEditMode(boolean isWearMode) {
        this.isEditMode = isWearMode;
        // Each cached child is refreshed 200 ms later on the save button's message queue, and the
        // slot ids are read when the task runs, not when the mode is set; the save button must
        // already be set.
        for (Map.Entry<Integer, MedalAdapter> t : touchTitleAdapters.entrySet()) {
            MedalAdapter medalAdapter = touchTitleAdapters.get(t.getKey());
            if (medalAdapter != null) {
                save.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        medalAdapter.applyWearState(isWearMode, getSelectedTitleIds());
                    }
                }, 200);

            }
        }
    }

    public void setSlotImage1(SVGAImageView slotImage1) {
        this.slotImage1 = slotImage1;
    }

    public void setSlotImage2(SVGAImageView slotImage2) {
        this.slotImage2 = slotImage2;
    }

    public void setSlotImage3(SVGAImageView slotImage3) {
        this.slotImage3 = slotImage3;
    }

    public void setSlotImage4(SVGAImageView slotImage4) {
        this.slotImage4 = slotImage4;
    }

    public void setSlotImage5(SVGAImageView slotImage5) {
        this.slotImage5 = slotImage5;
    }

    public void setSaveButton(TextView save) {
        this.save = save;
    }

    /**
     * Sets the number of wear slots passed to newly created medal adapters
     */
    public void setSlotCount(int slotCount) {
        // Children already cached keep the count they were built with until convert replaces them.
        this.slotCount = slotCount;
    }


    /**
     * Holds one row's medal list; setData only replaces the reference, and the row redraws after a
     * notify such as the one in setFirstGroupMedals.
     */
    public static class MedalGroup {
        private List<MedalEntity> data;

        public List<MedalEntity> getData() {
            return data;
        }

        public void setData(List<MedalEntity> data) {
            this.data = data;
        }
    }
}
