/*
 * Declares the typed views of the apply-list dialog layout and the static ways to obtain them. The
 * class is abstract, and the data-binding library supplies the concrete subclass registered for
 * dialog_micro_apply_list. bind attaches to a view that is already inflated, while inflate builds
 * a new tree with no parent. The overloads without a component use DataBindingUtil's default
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class MicroApplyListDialogBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final RecyclerView rvApplyList;
    @NonNull
    public final SwitchCompat switchAuto;
    @NonNull
    public final AppCompatTextView tvApplyTitle;
    @NonNull
    public final AppCompatTextView tvApplyHint;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from
     * it. The six views are supplied by the subclass after it has mapped the layout.
     */
    protected MicroApplyListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, ConstraintLayout clRoot, RecyclerView rvApplyList, SwitchCompat switchAuto, AppCompatTextView tvApplyTitle, AppCompatTextView tvApplyHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.clRoot = clRoot;
        this.rvApplyList = rvApplyList;
        this.switchAuto = switchAuto;
        this.tvApplyTitle = tvApplyTitle;
        this.tvApplyHint = tvApplyHint;
    }

    public static MicroApplyListDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MicroApplyListDialogBinding bind(@NonNull View view, Object component) {
        // The library looks the binding up by this layout id, so the view must come from
        // dialog_micro_apply_list for the cast to receive this class.
        return (MicroApplyListDialogBinding)ViewDataBinding.bind(component, view, R.layout.dialog_micro_apply_list);
    }

    @NonNull
    public static MicroApplyListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MicroApplyListDialogBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Parent null and attach false: the root has no parent layout params and is not added
        // anywhere, so the caller must place it, for example as a dialog's content view.
        return (MicroApplyListDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_micro_apply_list, null, false, component);
    }
}
