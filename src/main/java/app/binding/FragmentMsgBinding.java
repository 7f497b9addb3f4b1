/*
 * Abstract data-binding base for the fragment_msg layout. A concrete subclass passes the layout's
 * referenced views to the protected constructor once. Code using the binding then reaches the
 * refresh layout, the container frame, the item rows with their icons and labels, the select check
 * box and the two action texts through final fields. The static inflate and bind helpers create or
 * attach a binding through the ViewDataBinding machinery, and the one-argument forms use the
 * default binding component.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class  FragmentMsgBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @NonNull
    public final android.widget.FrameLayout flContainer;
    @NonNull
    public final android.widget.ImageView ivIcon1;
    @NonNull
    public final android.widget.ImageView ivIcon2;
    @NonNull
    public final android.widget.ImageView ivIcon3;
    @NonNull
    public final android.widget.ImageView ivIcon4;
    @NonNull
    public final android.widget.ImageView ivIcon5;
    @NonNull
    public final android.widget.ImageView ivIcon6;
    @NonNull
    public final android.widget.ImageView ivIcon7;
    @NonNull
    public final android.widget.RelativeLayout rlItem1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clItem2;
    @NonNull
    public final android.widget.RelativeLayout rlItem3;
    @NonNull
    public final android.widget.CheckBox cbSelect;
    @NonNull
    public final android.widget.RelativeLayout rlItem4;
    @NonNull
    public final android.widget.RelativeLayout rlItem5;
    @NonNull
    public final android.widget.RelativeLayout rlItem6;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final com.qualerix.library_ui.widget.DrawableTextView tvAction1;
    @NonNull
    public final com.qualerix.library_ui.widget.DrawableTextView tvAction2;
    @NonNull
    public final android.widget.TextView tvLabel1;
    @NonNull
    public final android.widget.TextView tvLabel2;
    @NonNull
    public final android.widget.TextView tvLabel3;
    @NonNull
    public final android.widget.TextView tvLabel4;

    /**
     * The parameter order must match the order in which the concrete subclass passes its views.
     * The 23 views share only a few types, so swapping two ImageView or RelativeLayout arguments
     * would still compile but would bind the wrong views.
     */
    protected FragmentMsgBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout constraintRoot, android.widget.FrameLayout flContainer, android.widget.ImageView ivIcon1, android.widget.ImageView ivIcon2, android.widget.ImageView ivIcon3, android.widget.ImageView ivIcon4, android.widget.ImageView ivIcon5, android.widget.ImageView ivIcon6, android.widget.ImageView ivIcon7, android.widget.RelativeLayout rlItem1, androidx.constraintlayout.widget.ConstraintLayout clItem2, android.widget.RelativeLayout rlItem3, android.widget.CheckBox cbSelect, android.widget.RelativeLayout rlItem4, android.widget.RelativeLayout rlItem5, android.widget.RelativeLayout rlItem6, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, com.qualerix.library_ui.widget.DrawableTextView tvAction1, com.qualerix.library_ui.widget.DrawableTextView tvAction2, android.widget.TextView tvLabel1, android.widget.TextView tvLabel2, android.widget.TextView tvLabel3, android.widget.TextView tvLabel4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintRoot = constraintRoot;
        this.flContainer = flContainer;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.ivIcon5 = ivIcon5;
        this.ivIcon6 = ivIcon6;
        this.ivIcon7 = ivIcon7;
        this.rlItem1 = rlItem1;
        this.clItem2 = clItem2;
        this.rlItem3 = rlItem3;
        this.cbSelect = cbSelect;
        this.rlItem4 = rlItem4;
        this.rlItem5 = rlItem5;
        this.rlItem6 = rlItem6;
        this.refreshLayout = refreshLayout;
        this.tvAction1 = tvAction1;
        this.tvAction2 = tvAction2;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvLabel4 = tvLabel4;
    }

    @NonNull
    public static FragmentMsgBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, the same one the one-argument bind passes.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, Object root) {
        // Despite its name, the second argument is the binding component, passed straight to
        // inflateInternal. The view is inflated with no parent and is not attached, so the caller
        // must place the returned root.
        return (FragmentMsgBinding)ViewDataBinding.inflateInternal(inflater, com.ixrovio.tmxq.R.layout.fragment_msg, null, false, root);
    }
    @Deprecated
    public static FragmentMsgBinding bind(@NonNull View view, Object component) {
        // Builds the binding for an already inflated view through the fragment_msg layout ID. The
        // cast assumes the result is of this type.
        return (FragmentMsgBinding)bind(component, view, com.ixrovio.tmxq.R.layout.fragment_msg);
    }
}
