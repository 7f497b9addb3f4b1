/*
 * Looks up the twelve views of the PK settings screen inside a given root view and stores each one
 * in a field of a PkSettingActivity. The constructor does all the lookups. unbind() later sets
 * those same fields back to null. unbind() works once per binding, because the first call clears
 * the stored target.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;

public class PkSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind(); null means the bindings were already
     * cleared.
     */
    private PkSettingActivity target;

    @UiThread
    public PkSettingActivity_ViewBinding(PkSettingActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent from source or has a different
        // view type; the quoted field name goes into that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rivPkUserIcon1 = Utils.findRequiredViewAsType(source, R.id.riv_pk_user_icon_1, "field 'rivPkUserIcon1'", RoundedImageView.class);
        target.tvPkUserName1 = Utils.findRequiredViewAsType(source, R.id.tv_pk_user_name_1, "field 'tvPkUserName1'", TextView.class);
        target.rivPkUserIcon2 = Utils.findRequiredViewAsType(source, R.id.riv_pk_user_icon_2, "field 'rivPkUserIcon2'", RoundedImageView.class);
        target.tvPkUserName2 = Utils.findRequiredViewAsType(source, R.id.tv_pk_user_name_2, "field 'tvPkUserName2'", TextView.class);
        target.tvPkType = Utils.findRequiredViewAsType(source, R.id.tv_pk_type, "field 'tvPkType'", TextView.class);
        target.rlSelectPkType = Utils.findRequiredViewAsType(source, R.id.rl_select_pk_type, "field 'rlSelectPkType'", RelativeLayout.class);
        target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tvPkTime'", TextView.class);
        target.rlSelectPkTime = Utils.findRequiredViewAsType(source, R.id.rl_select_pk_time, "field 'rlSelectPkTime'", RelativeLayout.class);
        target.buPkSubmit = Utils.findRequiredViewAsType(source, R.id.bu_pk_submit, "field 'buPkSubmit'", TextView.class);

        // These two views are bound the same required way, so the layout must contain both ids
        // too.
        target.rcvUser = Utils.findRequiredViewAsType(source, R.id.rcvUser, "field 'rcvUser'", RecyclerView.class);
        target.edtPkName = Utils.findRequiredViewAsType(source, R.id.edtPkName, "field 'edtPkName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing the field first makes a second unbind() hit the
        // exception below rather than nulling fields again.
        PkSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the activity no longer refers to any bound
        // view.
        target.titleBar = null;
        target.rivPkUserIcon1 = null;
        target.tvPkUserName1 = null;
        target.rivPkUserIcon2 = null;
        target.tvPkUserName2 = null;
        target.tvPkType = null;
        target.rlSelectPkType = null;
        target.tvPkTime = null;
        target.rlSelectPkTime = null;
        target.buPkSubmit = null;

        target.rcvUser = null;
        target.edtPkName = null;
    }
}
