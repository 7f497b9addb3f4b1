/*
 * Shows the room background choices, each as a thumbnail with an optional level badge, and tracks
 * which one is picked. Binding shows the pick mark on every row whose path equals selectedBgUrl. A
 * click compares the item's sort with the VIP id of the login user, which is read once in the
 * constructor. If the item is gated, the listener's VIP prompt runs; otherwise the choice is
 * stored, reported by position and all rows are redrawn.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.media.entity.MediaItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class RoomSelectBgAdapter extends BaseQuickAdapter<MediaItem, RoomSelectBgAdapter.ViewHolder> {


    /**
     * Read once at construction and never refreshed; when it is null, the VIP gate in the click
     * handler lets every item through.
     */
    private UserInfo loginUserInfo = null;
    BgSelectListener listener;
    /**
     * Public selection state that callers read after onBgSelected; an empty selectedBgUrl means
     * nothing is chosen yet.
     */
    public int selectedPosition = 0;
    public String selectedBgUrl = "";
    public String selectedBgName = "";

    public RoomSelectBgAdapter() {
        super(R.layout.item_select_chat_room_bg);
        // Uses the registered user core if there is one; otherwise the cached user is looked up by
        // the uid of the stored account.
        if (CoreNotifier.getCore(IUserCore.class) != null) {
            loginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        } else {
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            loginUserInfo = new UserCoreImpl().getCacheUserInfoByUid(accountInfo.getUid());
        }
    }

    @Override
    protected void convert(ViewHolder helper, MediaItem item) {
        // An empty path falls back to the built-in gradient drawable, so that option needs no
        // image URL.
        if (!TextUtils.isEmpty(item.path))
            ImageLoadHelper.loadResizedThumb(helper.rootView.getContext(), item.path, helper.bgImage, DensityUtils.dpToPx(mContext, 70), DensityUtils.dpToPx(mContext, 130));
        else
            helper.bgImage.setImageResource(R.drawable.room_jianbian);

        // remark carries the badge image URL; without one the badge is removed from layout rather
        // than left blank.
        if (!TextUtils.isEmpty(item.remark)) {
            ImageLoadHelper.loadResizedThumb(helper.rootView.getContext(), item.remark, helper.nobleLevelIcon, DensityUtils.dpToPx(mContext, 30), DensityUtils.dpToPx(mContext, 15));
            helper.nobleLevelIcon.setVisibility(View.VISIBLE);
        } else {
            helper.nobleLevelIcon.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBindViewHolder(ViewHolder helper, @SuppressLint("RecyclerView") final int position) {
        super.onBindViewHolder(helper, position);
        String path = getData().get(position).path;
        String name = getData().get(position).name;
        int sort = getData().get(position).sort;
        // With no choice yet, binding position 0 makes its path the default, so the first item
        // shows as picked.
        if (TextUtils.isEmpty(selectedBgUrl) && position == 0) {
            selectedBgUrl = path;
        }
        // Matching is by path, not position, so two items with the same path both show the mark.
        helper.selectIcon.setVisibility(path.equals(selectedBgUrl) ? View.VISIBLE : View.GONE);
        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item is gated only when its sort is above zero and above the user's VIP id;
                // for example, sort 3 with VIP id 2 calls onVipRequired and leaves the selection
                // unchanged.
                if (sort > 0 && getLoginUserInfo() != null && getLoginUserInfo().getVipId() < sort) {
                    if (listener != null) {
                        listener.onVipRequired();
                    }
                } else {
                    // position is the value captured when this row was bound.
                    selectedPosition = position;
                    selectedBgUrl = path;
                    selectedBgName = name;
                    if (listener != null) {
                        listener.onBgSelected(selectedPosition);
                    }
                    // A full refresh is needed so the row picked before hides its mark.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setListener(BgSelectListener listener) {

        this.listener = listener;
    }

    /**
     * Implemented by the screen that owns the adapter to react to a gated or accepted pick.
     */
    public interface BgSelectListener {

        void onVipRequired();

        void onBgSelected(int position);

    }

    /**
     * Looks up the three views once, so binding does no further view searches.
     */
    public class ViewHolder extends BaseViewHolder {

        public View rootView;
        ImageView bgImage;
        ImageView selectIcon;//选择标志
        ImageView nobleLevelIcon;//贵族等级

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            bgImage = itemView.findViewById(R.id.iv_select_bg);
            selectIcon = itemView.findViewById(R.id.iv_select_icon);
            nobleLevelIcon = itemView.findViewById(R.id.ivMinNobelLevel);
        }

    }

    private UserInfo getLoginUserInfo() {
        return this.loginUserInfo;
    }
}
