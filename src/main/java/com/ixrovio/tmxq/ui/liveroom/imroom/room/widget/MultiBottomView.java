/*
 * Bottom button bar for a multi-person room. It spaces three icons evenly and sets the bar up by
 * speaker mode. updateBottomIcons gives each icon a 10 dp left margin. setSpeakerMode picks the
 * owner or free-mic layout, enables message input from the current room's public-chat switch, and
 * shows the more button only when the room data manager holds additional data.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * Function:多人房间底部按钮栏
 */
public class MultiBottomView extends AbstractBottomView implements View.OnClickListener {

    public MultiBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing if any of the three views is null. Otherwise 10 dp is converted to pixels for
     * the screen density (30 px at density 3). The casts assume each icon sits in a LinearLayout.
     */
    protected void updateBottomIcons(ImageView moreOperaButton, ImageView mGiftButton, final ImageView mIcBtnMicFace) {
        if (moreOperaButton == null || mGiftButton == null || mIcBtnMicFace == null) {
            return;
        }
        LinearLayout.LayoutParams moreParams = (LinearLayout.LayoutParams) moreOperaButton.getLayoutParams();
        LinearLayout.LayoutParams giftParams = (LinearLayout.LayoutParams) mGiftButton.getLayoutParams();
        LinearLayout.LayoutParams micParams = (LinearLayout.LayoutParams) mIcBtnMicFace.getLayoutParams();
        int margin = DensityUtils.dip2px(
                getContext(),
                10f
        );
        moreParams.leftMargin = margin;
        giftParams.leftMargin = margin;
        micParams.leftMargin = margin;
        // The params are set back on each view so that it lays itself out again; changing the
        // fields alone does not ask for a new layout.
        moreOperaButton.setLayoutParams(moreParams);
        mGiftButton.setLayoutParams(giftParams);
        mIcBtnMicFace.setLayoutParams(micParams);
    }

    @Override
    public void setSpeakerMode(boolean isOwnerMode) {
        // Only INVISIBLE is turned back to VISIBLE, so a bar set to GONE stays hidden.
        if (getVisibility() == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }
        if (isOwnerMode) {
            showDefaultLayout();
        } else {
            showFreeMicLayout();
        }
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // Input is enabled only when a current room exists and its switch value is exactly 0; with
        // no room it is disabled.
        setInputMsgBtnEnable(roomInfo != null && roomInfo.getPublicChatSwitch() == 0);
        if (RoomDataManager.get().getAdditional() != null) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
    }

}
