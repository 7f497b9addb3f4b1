/*
 * Binds the views of an IMPkSettingActivity layout into the activity's fields, and later clears
 * them. The constructor looks up each view by resource id under the given source view and casts it
 * to the field's type. unbind sets the same fields back to null. The constructor must run before
 * the activity reads these fields, and unbind may run only once.
 */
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

public class IMPkSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings were already cleared.
     */
    private IMPkSettingActivity target;

    @UiThread
    public IMPkSettingActivity_ViewBinding(IMPkSettingActivity target, View source) {
        this.target = target;

        // Fails with an error naming the quoted field if the id is absent under source or the view
        // is of another class.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.atb_title, "field 'toolBar'", AppToolBar.class);
        target.pkTypeText = Utils.findRequiredViewAsType(source, R.id.tv_pk_type, "field 'pkTypeText'", TextView.class);
        target.pkTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_select_pk_type, "field 'pkTypeLayout'", RelativeLayout.class);
        target.pkTimeText = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'pkTimeText'", TextView.class);
        target.pkTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_select_pk_time, "field 'pkTimeLayout'", RelativeLayout.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.bu_pk_submit, "field 'submitButton'", TextView.class);
        target.userList = Utils.findRequiredViewAsType(source, R.id.rcvUser, "field 'userList'", RecyclerView.class);
        target.nameInput = Utils.findRequiredViewAsType(source, R.id.edtPkName, "field 'nameInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMPkSettingActivity target = this.target;
        // A second unbind call throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field bound in the constructor, so the activity no longer holds these views
        // after unbinding.
        target.toolBar = null;
        target.pkTypeText = null;
        target.pkTypeLayout = null;
        target.pkTimeText = null;
        target.pkTimeLayout = null;
        target.submitButton = null;
        target.userList = null;
        target.nameInput = null;
    }
}
