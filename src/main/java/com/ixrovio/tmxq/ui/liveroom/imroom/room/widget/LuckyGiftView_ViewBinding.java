/*
 * Binds the three low-tier lucky-gift views from an inflated layout onto a LuckyGiftView's fields,
 * and clears them again when unbind is called.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class LuckyGiftView_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private LuckyGiftView target;

    @UiThread
    public LuckyGiftView_ViewBinding(LuckyGiftView target, View source) {
        this.target = target;


        // Each lookup throws if the id is missing or the view has another type, and the error
        // names the field.
        target.rlLuckyLowGift = Utils.findRequiredViewAsType(source, R.id.rlLuckyLowGift, "field 'rlLuckyLowGift'", RelativeLayout.class);

        target.tvLowOutputGold = Utils.findRequiredViewAsType(source, R.id.tv_low_output_gold, "field 'tvLowOutputGold'", TextView.class);

        target.tvLowProportion = Utils.findRequiredViewAsType(source, R.id.tv_low_proportion, "field 'tvLowProportion'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LuckyGiftView target = this.target;
        // Calling unbind twice throws instead of nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlLuckyLowGift = null;
        target.tvLowOutputGold = null;
        target.tvLowProportion = null;

    }
}
