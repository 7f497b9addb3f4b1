package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dinuscxj.progressbar.CircleProgressBar;

/**
 * The countdown ring of the room's combo-gift sender: full (100 of 100) when a combo starts and
 * run down while the combo window lasts.
 */
public class ComboSenderCircleProgressBar extends CircleProgressBar {

    public ComboSenderCircleProgressBar(Context context) {
        super(context);
    }

    public ComboSenderCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComboSenderCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
