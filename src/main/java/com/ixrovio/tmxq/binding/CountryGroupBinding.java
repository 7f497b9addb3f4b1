/*
 * Connects the country_group layout to the data binding library. Each static factory either
 * inflates that layout or attaches to a view already inflated from it, and returns the binding
 * object the library creates for it. The layout's root ConstraintLayout is exposed as a field. The
 * plain bind and inflate calls look up the default binding component and pass it on to the
 * deprecated variants, which take the component as an argument.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public abstract class CountryGroupBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    protected CountryGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ImageView countryImage0, ImageView countryImage1,
            ImageView countryImage2, ImageView countryImage3, ImageView countryImage4,
            TextView countryText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only the root layout is kept; the image and text views handed to the constructor are not
        // stored in any field here.
        this.rootLayout = rootLayout;
    }

    @Deprecated
    public static CountryGroupBinding bindTo(@NonNull View view, @Nullable Object component) {
        // The library finds the binding for the given layout id. The cast to this class is valid
        // only for a view inflated from country_group.
        return (CountryGroupBinding) ViewDataBinding.bind(component, view, R.layout.country_group);
    }

    @Deprecated
    @NonNull
    public static CountryGroupBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attach set to false means the inflated root gets no layout params
        // from a container.
        return (CountryGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.country_group, null, false,
                component);
    }

    public static CountryGroupBinding bind(@NonNull View view) {
        // DataBindingUtil.getDefaultComponent returns whatever component was last set as the
        // default, which may be null.
        return bindTo(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CountryGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
