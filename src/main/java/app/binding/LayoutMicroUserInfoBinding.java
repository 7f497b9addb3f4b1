/*
 * Declares the abstract data binding for layout_micro_user_info. It exposes nine typed child view
 * references and delegates inflation and binding to ViewDataBinding, which returns the concrete
 * binding class for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.VipIdView;

public abstract class LayoutMicroUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivMedal1;

    @NonNull
    public final AppCompatImageView ivMedal2;

    @NonNull
    public final AppCompatImageView ivMedal3;

    @NonNull
    public final ConstraintLayout clUserInfo;

    @NonNull
    public final SVGAImageView svgaCar;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvId;

    @NonNull
    public final VipIdView tvVipId;

    /**
     * The data binding runtime calls this from the concrete subclass, passing the resolved child
     * views. _localFieldCount goes to the superclass unchanged.
     */
    protected LayoutMicroUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShapeableImageView ivAvatar, AppCompatImageView ivMedal1, AppCompatImageView ivMedal2,
            AppCompatImageView ivMedal3, ConstraintLayout clUserInfo, SVGAImageView svgaCar,
            AppCompatTextView tvName, AppCompatTextView tvId, VipIdView tvVipId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivMedal1 = ivMedal1;
        this.ivMedal2 = ivMedal2;
        this.ivMedal3 = ivMedal3;
        this.clUserInfo = clUserInfo;
        this.svgaCar = svgaCar;
        this.tvName = tvName;
        this.tvId = tvId;
        this.tvVipId = tvVipId;
    }

    @Deprecated
    @NonNull
    public static LayoutMicroUserInfoBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and no attachment, so the root gets no container LayoutParams.
        // The layout id tells the runtime which binding class to build.
        return ViewDataBinding.<LayoutMicroUserInfoBinding>inflateInternal(inflater, R.layout.layout_micro_user_info, null, false, component);
    }

    @Deprecated
    public static LayoutMicroUserInfoBinding bindWithComponent(@NonNull View view, Object component) {
        // The cast relies on the runtime returning the binding generated for
        // layout_micro_user_info when given that layout id.
        return (LayoutMicroUserInfoBinding) ViewDataBinding.bind(component, view, R.layout.layout_micro_user_info);
    }

    public static LayoutMicroUserInfoBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMicroUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
