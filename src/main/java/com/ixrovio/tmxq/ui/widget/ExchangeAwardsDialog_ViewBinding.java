/*
 * Binds ExchangeAwardsDialog's award image, content and title text, OK button and close image from
 * an inflated view tree, and later clears them. The constructor looks up each id, casts it to the
 * expected type and writes it straight into the dialog's fields. unbind nulls the same five fields
 * and drops the target, so a second call throws.
 */
package com.ixrovio.tmxq.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;

public class ExchangeAwardsDialog_ViewBinding implements Unbinder {
    private ExchangeAwardsDialog target;

    @UiThread
    public ExchangeAwardsDialog_ViewBinding(ExchangeAwardsDialog target, View source) {
        this.target = target;

        // A missing or wrongly typed view makes binding fail, with the quoted field text in the
        // error.
        target.ivAwards = Utils.findRequiredViewAsType(source, R.id.iv_awards, "field 'ivAwards'", ImageView.class);
        target.tvAwardsContent = Utils.findRequiredViewAsType(source, R.id.tv_awards_content, "field 'tvAwardsContent'", TextView.class);
        target.buAwardsOk = Utils.findRequiredViewAsType(source, R.id.bu_awards_ok, "field 'buAwardsOk'", Button.class);
        target.tvAwardsTitle = Utils.findRequiredViewAsType(source, R.id.tv_awards_title, "field 'tvAwardsTitle'", TextView.class);
        target.ivAwardsClose = Utils.findRequiredViewAsType(source, R.id.iv_awards_close, "field 'ivAwardsClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeAwardsDialog target = this.target;
        // The target is cleared before the fields are nulled, which turns a repeat unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAwards = null;
        target.tvAwardsContent = null;
        target.buAwardsOk = null;
        target.tvAwardsTitle = null;
        target.ivAwardsClose = null;
    }
}
