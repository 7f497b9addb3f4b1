/*
 * Fills a MyWalletActivity's view fields with views found under a given root view and sets two of
 * its string fields from resources, then clears the view fields on unbind. The constructor does
 * all binding at once; unbind may run once afterwards, and because it drops the target reference,
 * a second call fails.
 */
package com.ixrovio.tmxq.ui.me.wallet;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * Stays set only until unbind; null marks the bindings as cleared.
     */
    private MyWalletActivity target;

    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source view or the view is not of the
        // given class; the quoted text names the field in that error.
        target.goldNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_wallet_gold_num, "field 'goldNumTextView'", TextView.class);
        target.tvNormalMoney = Utils.findRequiredViewAsType(source, R.id.tvNormalMoney, "field 'tvNormalMoney'", TextView.class);
        target.tvNobleMoney = Utils.findRequiredViewAsType(source, R.id.tvNobleMoney, "field 'tvNobleMoney'", TextView.class);
        target.llNobleMoneyTip = Utils.findRequiredViewAsType(source, R.id.llNobleMoneyTip, "field 'llNobleMoneyTip'", LinearLayout.class);
        target.rlCharge = Utils.findRequiredViewAsType(source, R.id.rlCharge, "field 'rlCharge'", RelativeLayout.class);
        target.rlMyWallet = Utils.findRequiredViewAsType(source, R.id.rl_my_wallet_earnings, "field 'rlMyWallet'", RelativeLayout.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.rlGold = Utils.findRequiredViewAsType(source, R.id.rl_gold, "field 'rlGold'", RelativeLayout.class);
        target.clpea = Utils.findRequiredViewAsType(source, R.id.cl_pea, "field 'clpea'", ConstraintLayout.class);
        target.peaRv = Utils.findRequiredViewAsType(source, R.id.pea_rv, "field 'peaRv'", RecyclerView.class);
        target.tvPeaNum = Utils.findRequiredViewAsType(source, R.id.tv_pea_num, "field 'tvPeaNum'", TextView.class);
        target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);

        // The strings come from the source view's context, so they follow whatever configuration
        // that context currently has.
        Resources res = source.getContext().getResources();
        target.titleBarContent = res.getString(R.string.my_wallet);
        target.billTitle = res.getString(R.string.bill_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletActivity target = this.target;
        // A repeated unbind lands here and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only view fields are nulled; titleBarContent and billTitle keep their strings.
        target.goldNumTextView = null;
        target.tvNormalMoney = null;
        target.tvNobleMoney = null;
        target.llNobleMoneyTip = null;
        target.rlCharge = null;
        target.rlMyWallet = null;
        target.mMagicIndicator = null;
        target.rlGold = null;
        target.clpea = null;
        target.peaRv = null;
        target.tvPeaNum = null;
        target.tvGoldNum = null;
    }
}
