/*
 * Displays a numeric badge: a positive count shows the text view with that number, while zero or a
 * negative count hides it and resets its text to "0".
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.noober.background.view.BLTextView;
import com.ixrovio.tmxq.R;

/**
 * 各种消息提醒用图标的展示
 */
public class AuctionParticipateView extends RelativeLayout {
    private BLTextView msgView;

    public AuctionParticipateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_auction_participate, this);
        msgView = findViewById(R.id.bltv_auction_participate_msg);
    }

    public void setParticipateCount(int count) {
        if (count > 0) {
            // Visibility is changed only when it differs from the current state; the text is
            // updated on every call.
            if (msgView.getVisibility() == GONE) {
                msgView.setVisibility(VISIBLE);
            }
            msgView.setText(String.valueOf(count));
        } else {
            if (msgView.getVisibility() == VISIBLE) {
                msgView.setVisibility(GONE);
            }
            msgView.setText(String.valueOf(0));
        }
    }
}
