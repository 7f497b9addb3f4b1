/*
 * Draggable badge that shows a participant count: a positive count is shown as text, and zero or a
 * negative count hides the text and resets it to "0".
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.widget.drag.DragLinearLayout;
import com.ixrovio.tmxq.R;

public class BlindDateParticipateView extends DragLinearLayout {

    private BLTextView countText;

    public BlindDateParticipateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_bind_date_participate, this);
        countText = findViewById(R.id.bltv_blind_date_participate_msg);
    }

    public void setCount(int count) {
        // Visibility is changed only when it differs, so repeated calls with the same sign skip
        // the redundant update; the text is written every time.
        if (count > 0) {
            if (countText.getVisibility() == View.GONE) {
                countText.setVisibility(View.VISIBLE);
            }
            countText.setText(String.valueOf(count));
        } else {
            if (countText.getVisibility() == View.VISIBLE) {
                countText.setVisibility(View.GONE);
            }
            countText.setText(String.valueOf(0));
        }
    }
}
