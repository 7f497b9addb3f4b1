package com.ixrovio.tmxq.ui.liveroom.imroom.pk.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;

/**
 * Binds the activity's view fields by id. Every view is required, so a layout missing one of these
 * ids fails when binding, not later on first use.
 */
public class IMPkSettingActivity_ViewBinding implements Unbinder {
    private IMPkSettingActivity target;

    @UiThread
    public IMPkSettingActivity_ViewBinding(IMPkSettingActivity target, View source) {
        this.target = target;

        // The quoted field name only serves the error message raised when the view is missing or
        // of the wrong type.
        target.atbTitle = Utils.findRequiredViewAsType(source, R.id.atb_title, "field 'atbTitle'", AppToolBar.class);
        target.tvPkType = Utils.findRequiredViewAsType(source, R.id.tv_pk_type, "field 'tvPkType'", TextView.class);
        target.rlSelectPkType = Utils.findRequiredViewAsType(source, R.id.rl_select_pk_type, "field 'rlSelectPkType'", RelativeLayout.class);
        target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tvPkTime'", TextView.class);
        target.rlSelectPkTime = Utils.findRequiredViewAsType(source, R.id.rl_select_pk_time, "field 'rlSelectPkTime'", RelativeLayout.class);
        target.buPkSubmit = Utils.findRequiredViewAsType(source, R.id.bu_pk_submit, "field 'buPkSubmit'", TextView.class);
        target.rcvUser = Utils.findRequiredViewAsType(source, R.id.rcvUser, "field 'rcvUser'", RecyclerView.class);
        target.edtPkName = Utils.findRequiredViewAsType(source, R.id.edtPkName, "field 'edtPkName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMPkSettingActivity target = this.target;
        // A second unbind throws IllegalStateException because the target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound field is null. The activity must not touch these views once
        // unbinding has happened.
        target.atbTitle = null;
        target.tvPkType = null;
        target.rlSelectPkType = null;
        target.tvPkTime = null;
        target.rlSelectPkTime = null;
        target.buPkSubmit = null;
        target.rcvUser = null;
        target.edtPkName = null;
    }
}
