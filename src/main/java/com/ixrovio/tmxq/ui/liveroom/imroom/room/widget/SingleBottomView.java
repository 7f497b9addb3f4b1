/*
 * Sets up the bottom bar of a single-audio room from RoomDataManager and the current RoomInfo each
 * time setSpeakerMode is called. It picks the seat or owner layout, enables or disables message
 * input and shows or hides the more and gift buttons. It then has updateAnchorRecvCount style the
 * connection-request badge and the mic button from the stored request count.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.R;

/**
 * 房间窗口底部View
 */

public class SingleBottomView extends AbstractBottomView implements View.OnClickListener {

    private final String TAG2 = SingleBottomView.class.getSimpleName();

    public SingleBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSpeakerMode(boolean isSpeakModel) {
        // Only INVISIBLE is made visible here, so a bar set to GONE stays hidden.
        if (getVisibility() == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }
        if (isSpeakModel) {
            // Speaker mode shows the seat layout and tells it whether the user owns the room;
            // otherwise the owner layout is shown.
            showSeatLayout(RoomDataManager.get().isRoomOwner());
        } else {
            showOwnerLayout();
        }
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // Input is enabled only when room info exists and its public chat switch is 0.
        setInputMsgBtnEnable(roomInfo != null && roomInfo.getPublicChatSwitch() == 0);
        if (RoomDataManager.get().getAdditional() != null) {
            // The more button appears only when additional room info exists and its big-wheel
            // switch is on.
            moreBtn.setVisibility(RoomDataManager.get().getAdditional().isBigWheelSwitch() ? View.VISIBLE : View.GONE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
        giftBtn.setVisibility(RoomDataManager.get().isRoomOwner() ? View.GONE : View.VISIBLE);
        updateAnchorRecvCount(RoomDataManager.get().singleAudioConnReqNum);
    }

    public void updateAnchorRecvCount(long count) {
        LogUtil.d("updateAnchorRecvAudioConnCount-count");
        // The badge shows only for the owner with at least one pending request. Counts above 99
        // read "99+": 150 gives "99+", and 7 gives "7".
        boolean isShow = RoomDataManager.get().isRoomOwner() && count > 0;
        if (recvCountView != null) {
            recvCountView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            recvCountView.setText(count > 99 ? "99+" : String.valueOf(count));
        }
        if (anchorMicBtn != null) {
            anchorMicBtn.setImageResource(isShow ? R.drawable.icon_anchor_mic_recv : R.drawable.icon_mic_connect);
        }
        if (anchorRecvView != null) {
            // The casts require anchorRecvView to sit in a LinearLayout and anchorMicBtn in a
            // RelativeLayout.
            LinearLayout.LayoutParams recvLayoutParams = (LinearLayout.LayoutParams) anchorRecvView.getLayoutParams();
            RelativeLayout.LayoutParams micLayoutParams = (RelativeLayout.LayoutParams) anchorMicBtn.getLayoutParams();
            if (recvLayoutParams != null && micLayoutParams != null) {
                // With the badge shown, the badge margin is 2dp and the mic button is 32dp square;
                // without it they are 4dp and 33dp.
                recvLayoutParams.bottomMargin = DensityUtils.dp2px(getContext(), isShow ? 2f : 4f);
                anchorRecvView.setLayoutParams(recvLayoutParams);
                micLayoutParams.width = DensityUtils.dp2px(getContext(), isShow ? 32f : 33f);
                micLayoutParams.height = micLayoutParams.width;
                anchorMicBtn.setLayoutParams(micLayoutParams);
            }
        }
    }

}
