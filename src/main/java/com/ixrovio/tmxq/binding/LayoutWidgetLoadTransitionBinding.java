/*
 * Declares the abstract data binding for the load-transition widget layout, holding a
 * DrawableTextView, a Group, three image views and a ViewStub proxy. A concrete subclass supplies
 * these through the protected constructor. The static inflate and bind helpers hand the layout id
 * and the default binding component to ViewDataBinding, which creates the matching binding
 * instance.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public abstract class LayoutWidgetLoadTransitionBinding extends ViewDataBinding {

    @NonNull
    public final DrawableTextView drawableTextView;

    @NonNull
    public final Group group;

    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final AppCompatImageView imageTwo;

    @NonNull
    public final AppCompatImageView imageThree;

    /**
     * A ViewStubProxy wraps a ViewStub, so the view it inflates later can be reached through this
     * field.
     */
    @NonNull
    public final ViewStubProxy stubContainer;

    /**
     * _localFieldCount is passed to ViewDataBinding and sets how many observable local fields the
     * subclass tracks.
     */
    protected LayoutWidgetLoadTransitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DrawableTextView drawableTextView, Group group, AppCompatImageView imageOne, AppCompatImageView imageTwo,
            AppCompatImageView imageThree, ViewStubProxy stubContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawableTextView = drawableTextView;
        this.group = group;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.stubContainer = stubContainer;
    }

    @NonNull
    @Deprecated
    public static LayoutWidgetLoadTransitionBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, using the given binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_widget_load_transition, null, false, component);
    }

    @Deprecated
    public static LayoutWidgetLoadTransitionBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding looks up the binding registered for this layout and binds it to view;
        // the cast requires that binding to be this type.
        return (LayoutWidgetLoadTransitionBinding) ViewDataBinding.bind(component, view, R.layout.layout_widget_load_transition);
    }


    @NonNull
    public static LayoutWidgetLoadTransitionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflateWithComponent, using the application-wide default component from
        // DataBindingUtil.
        return LayoutWidgetLoadTransitionBinding.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }



    public static LayoutWidgetLoadTransitionBinding bind(@NonNull View view) {
        // Binds an existing view tree using the default component.
        return LayoutWidgetLoadTransitionBinding.bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }


}
