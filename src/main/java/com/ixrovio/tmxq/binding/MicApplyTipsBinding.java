/*
 * Abstract data-binding class for layout_mic_apply_tips that exposes the tips image view. Its bind
 * and inflate helpers delegate to ViewDataBinding, pass DataBindingUtil's default component, and
 * cast the result to this type.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;

public abstract class MicApplyTipsBinding extends ViewDataBinding {
    @NonNull
    public final RoundedImageView tipsImage;

    protected MicApplyTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView tipsImage, AppCompatTextView tipsTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipsImage = tipsImage;
    }

    @Deprecated
    public static MicApplyTipsBinding bindWithComponent(@NonNull View root,
                                                        @Nullable Object bindingComponent) {
        // The cast succeeds only for a view whose binding the library maps to
        // layout_mic_apply_tips.
        return (MicApplyTipsBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.layout_mic_apply_tips);
    }


    @Deprecated
    @NonNull
    public static MicApplyTipsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                           @Nullable Object bindingComponent) {

        // The root is inflated with no parent and left unattached.
        return (MicApplyTipsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_mic_apply_tips, null, false,
                bindingComponent);
    }

    public static MicApplyTipsBinding bind(@NonNull View root) {
        // The default component may be null when none has been set on DataBindingUtil.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MicApplyTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
