/*
 * Binds the shop screen's title bar, pager and indicator from an inflated layout into ShopActivity
 * fields, and clears them on unbind. The constructor stores the activity first, so unbind can
 * later tell whether the bindings are still live. The pager id vp_shop is cast to ViewPagerFixed,
 * so the layout must declare that widget type there.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.netease.nim.uikit.common.media.imagepicker.view.ViewPagerFixed;

public class ShopActivity_ViewBinding implements Unbinder {
    private ShopActivity target;

    @UiThread
    public ShopActivity_ViewBinding(ShopActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", com.ixrovio.tmxq.widget.TitleBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_shop, "field 'viewPager'", ViewPagerFixed.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.shop_indicator, "field 'indicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopActivity target = this.target;
        // The target is nulled on the first unbind, so any later call lands here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.viewPager = null;
        target.indicator = null;
    }
}
