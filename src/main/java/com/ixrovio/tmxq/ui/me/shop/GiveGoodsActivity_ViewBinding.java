/*
 * Connects three views in an inflated layout to fields of GiveGoodsActivity and later clears them.
 * The constructor finds each view by resource id under the given root and stores it on the
 * activity. unbind must be called at most once: it drops the stored activity and nulls the same
 * three fields, and a second call throws.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public class GiveGoodsActivity_ViewBinding implements Unbinder {
    private GiveGoodsActivity target;

    @UiThread
    public GiveGoodsActivity_ViewBinding(GiveGoodsActivity target, View source) {
        this.target = target;

        // Butter Knife's required lookup fails on a missing id or a view of another type, so each
        // field is never left null after construction.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.giveGoodsIndicator = Utils.findRequiredViewAsType(source, R.id.give_goods_indicator, "field 'giveGoodsIndicator'", MagicIndicator.class);
        target.vpGiveGoods = Utils.findRequiredViewAsType(source, R.id.vp_give_goods, "field 'vpGiveGoods'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiveGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.giveGoodsIndicator = null;
        target.vpGiveGoods = null;
    }
}
