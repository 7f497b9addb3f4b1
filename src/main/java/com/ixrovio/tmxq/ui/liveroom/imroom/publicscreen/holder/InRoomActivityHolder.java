/*
 * Shows a room message that carries an EnterRoomActivityAttachment as an activity card with a
 * cover picture, title, description, start date, time range, subscriber counts and a bottom
 * button. The button's text and background depend on the attachment's activity state. Each bind
 * first resets the views a recycled holder may have changed, then applies the look for state 1, 2
 * or 4. The share icon opens an EventShareBottomSheet built from the attachment. The bottom bar
 * toggles subscription in state 1, updates the attachment in place and sends an ActivitiesInfo
 * through FlowContext.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.im.custom.bean.EnterRoomActivityAttachment;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.base.BaseRoomMsgHolder;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;
import com.ixrovio.tmxq.utils.ext.TimeExtKt;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import app.share.EventShareBottomSheet;

import com.pelridor.erban.libcommon.widget.recycler.HolderLayout;

@HolderLayout(R.layout.item_room_activity)
public class InRoomActivityHolder extends BaseRoomMsgHolder<IMRoomMessage> {


    public InRoomActivityHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onDataTransformView(BaseRoomMsgHolder baseRoomMsgHolder, IMRoomMessage data, int position) {
        // The cast is unchecked, so any other attachment type throws ClassCastException. Both
        // listeners below capture this instance, and setOnClickListener replaces the earlier
        // listener, so a recycled row acts on the message it now shows.
        EnterRoomActivityAttachment enterRoomActivityAttachment = (EnterRoomActivityAttachment) data.getAttachment();
        ImageView ivBg = (ImageView) baseRoomMsgHolder.getView(R.id.iv_bg);
        TextView tvDate = (TextView) baseRoomMsgHolder.getView(R.id.tv_date);
        TextView tvDesc = (TextView) baseRoomMsgHolder.getView(R.id.tv_desc);
        TextView tvButton = (TextView) baseRoomMsgHolder.getView(R.id.tv_bottom_text);
        TextView tvState = (TextView) baseRoomMsgHolder.getView(R.id.tv_state);
        TextView tvTitle = (TextView) baseRoomMsgHolder.getView(R.id.tv_title);
        ImageView ivCount = (ImageView) baseRoomMsgHolder.getView(R.id.iv_count);
        ImageView ivLing = (ImageView) baseRoomMsgHolder.getView(R.id.iv_ling);
        // The state label starts as the time range; state 2 overwrites it below.
        tvState.setText(getTime(enterRoomActivityAttachment.getStartTime(), enterRoomActivityAttachment.getEndTime()));
        ImageView ivShare = (ImageView) baseRoomMsgHolder.getView(R.id.iv_share);
        LinearLayout tvBottomLine = (LinearLayout) baseRoomMsgHolder.getView(R.id.tv_bottom_line);
        TextView tvCount = (TextView) baseRoomMsgHolder.getView(R.id.tv_count);
        TextView tvCount2 = (TextView) baseRoomMsgHolder.getView(R.id.tv_count2);

        // Both count views show the same number at bind time, but the bottom-bar click later
        // refreshes only tvCount.
        tvCount2.setText(enterRoomActivityAttachment.getSubscribeNum() + "");
        tvCount.setText(enterRoomActivityAttachment.getSubscribeNum() + "");
        tvDate.setText(TimeExtKt.formatTime(enterRoomActivityAttachment.getStartTime()));
        ImageLoadHelper.loadBannerCover(itemView.getContext(), enterRoomActivityAttachment.getPicture(), ivBg);
        tvDesc.setText(enterRoomActivityAttachment.getDescription());
        tvTitle.setText(enterRoomActivityAttachment.getTitle());
        // Resets the default bar background, since a recycled view may still hold the grey or
        // orange one. Unsubscribed state 1, state 4 and any other state keep this default.
        tvBottomLine.setBackgroundResource(R.drawable.sign_back_bg);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the picture, times, id as text, room uid narrowed to int, and title into
                // a fresh ActivitiesInfo for the share sheet.
                ActivitiesInfo shareInfo = new ActivitiesInfo();
                shareInfo.setPicture(enterRoomActivityAttachment.getPicture());
                shareInfo.setStartTime(enterRoomActivityAttachment.getStartTime());
                shareInfo.setId(enterRoomActivityAttachment.getId() + "");
                shareInfo.setEndTime(enterRoomActivityAttachment.getEndTime());
                shareInfo.setRoomUid((int) enterRoomActivityAttachment.getRoomUid());
                shareInfo.setTitle(enterRoomActivityAttachment.getTitle());
                LogUtil.d("enterRoomActivityAttachment getRoomUid:" + enterRoomActivityAttachment.getRoomUid());
                EventShareBottomSheet dialog = new EventShareBottomSheet(itemView.getContext(), shareInfo);
                dialog.show();
            }
        });
        tvButton.setTextColor(Color.WHITE);
        // Cleared so that states other than 1, 2 and 4 show no button text.
        tvButton.setText("");
        tvBottomLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the subscription only while the activity has not started yet
                if (enterRoomActivityAttachment.getActivityState() == 1) {
                    if (enterRoomActivityAttachment.getSubscribe()) {
                        tvButton.setText(tvButton.getContext().getString(R.string.subscribe));
                        tvBottomLine.setBackgroundResource(R.drawable.sign_back_bg);
                        enterRoomActivityAttachment.setSubscribeNum(enterRoomActivityAttachment.getSubscribeNum() - 1);
                        ActivitiesInfo shareInfo = new ActivitiesInfo();
                        enterRoomActivityAttachment.setSubscribe(false);
                        shareInfo.setSubscribe(1);
                        shareInfo.setId(enterRoomActivityAttachment.getId() + "");
                        FlowContext.send("KEY_SUBSIC_MESSAGE_ACTIVITY", shareInfo);
                    } else {
                        tvButton.setText(tvButton.getContext().getString(R.string.had_subscribe));
                        tvBottomLine.setBackgroundResource(R.drawable.shape_e3e3e3_radius_22);
                        enterRoomActivityAttachment.setSubscribeNum(enterRoomActivityAttachment.getSubscribeNum() + 1);
                        ActivitiesInfo shareInfo = new ActivitiesInfo();
                        enterRoomActivityAttachment.setSubscribe(true);
                        shareInfo.setSubscribe(0);
                        shareInfo.setId(enterRoomActivityAttachment.getId() + "");
                        FlowContext.send("KEY_SUBSIC_MESSAGE_ACTIVITY", shareInfo);
                    }
                }
                // Runs in every state, so a click outside state 1 only redisplays the unchanged
                // count.
                tvCount.setText(enterRoomActivityAttachment.getSubscribeNum() + "");
            }
        });
        // Restores the count icon and hides iv_ling, which undoes what state 2 sets on a recycled
        // view.
        tvCount.setVisibility(View.VISIBLE);
        ivCount.setVisibility(View.VISIBLE);
        ivLing.setVisibility(View.GONE);
        // State 1 shows subscribe or had_subscribe according to the flag. State 2 shows ac_inter
        // with the orange bar and swaps the count for the iv_ling icon, and state 4 shows
        // had_finished.
        if (enterRoomActivityAttachment.getActivityState() == 1) {
            if (enterRoomActivityAttachment.getSubscribe()) {
                tvButton.setText(tvButton.getContext().getString(R.string.had_subscribe));
                tvBottomLine.setBackgroundResource(R.drawable.shape_e3e3e3_radius_22);
            } else {
                tvButton.setText(tvButton.getContext().getString(R.string.subscribe));
            }
        } else if (enterRoomActivityAttachment.getActivityState() == 2) {
            tvButton.setText(tvButton.getContext().getString(R.string.ac_inter));
            tvBottomLine.setBackgroundResource(R.drawable.shape_ffab00_radius_22);
            tvState.setText(tvButton.getContext().getString(R.string.ac_inter));
            tvCount.setVisibility(View.GONE);
            ivCount.setVisibility(View.GONE);
            ivLing.setVisibility(View.VISIBLE);
        } else if (enterRoomActivityAttachment.getActivityState() == 4) {
            tvButton.setText(tvButton.getContext().getString(R.string.had_finished));
        }
    }

    /**
     * Produces text shaped like "MM-dd HH:mm-HH:mm": the start carries month, day and time, but
     * the end carries only its time.
     */
    private String getTime(long startTime, long endTime) {
        return String.format("%s-%s", DateUtils.formatDate(startTime, "MM-dd HH:mm"), DateUtils.formatDate(endTime, "HH:mm"));
    }

    /**
     * All four layout-id hooks return 0, so this holder supplies no view id for the user, item,
     * long or content-long click.
     */
    @Override
    protected int getItemUserClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemLongClickLayoutId() {
        return 0;
    }

    @Override
    protected int getItemContentLongClickLayoutId() {
        return 0;
    }
}
