/*
 * Base for mic-slot container layouts that hold one RoomEventListener for click callbacks.
 * refreshMicro and refreshGuests do nothing here, so subclasses override only what they need.
 * release just drops the listener reference.
 */
package com.ixrovio.tmxq.ui.onetoone.micro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.callback2.RoomEventListener;

public abstract class BaseMicroView extends RelativeLayout {
    protected RoomEventListener listener = null;

    public BaseMicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void refreshMicro(int micPosition) {

    }

    public void refreshGuests() {

    }


    public void release() {
        listener = null;
    }

    public void setOnMicroItemClickListener(RoomEventListener listener) {
        this.listener = listener;
    }

}
