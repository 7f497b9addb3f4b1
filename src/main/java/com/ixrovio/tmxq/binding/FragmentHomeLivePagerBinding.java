/*
 * Declares the data-binding class for the fragment_home_live_pager layout. It exposes the frame
 * container, two side images, the indicator row, a MagicIndicator, a ViewPager and the binding of
 * an included tab layout. The public inflate, inflateAndAttach and bind overloads supply
 * DataBindingUtil's default component to deprecated variants that take one explicitly. Those
 * variants then ask ViewDataBinding for the concrete class registered for the layout id.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

/**
 * Data-binding wrapper for fragment_home_live_pager.xml.
 */
public abstract class FragmentHomeLivePagerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final LinearLayout indicatorContainer;

    @NonNull
    public final MagicIndicator magicIndicator;

    /**
     * This is the binding of the included layout, so its child views are reached through this
     * object rather than through fields of this class.
     */
    @NonNull
    public final HomeLivePagerTabsBinding tabsInclude;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Called by the framework-made subclass once it has found each view; all seven are stored as
     * given.
     */
    protected FragmentHomeLivePagerBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            FrameLayout container,
            ImageView imageLeft,
            ImageView imageRight,
            LinearLayout indicatorContainer,
            MagicIndicator magicIndicator,
            HomeLivePagerTabsBinding tabsInclude,
            ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.indicatorContainer = indicatorContainer;
        this.magicIndicator = magicIndicator;
        this.tabsInclude = tabsInclude;
        this.viewPager = viewPager;
    }

    @Deprecated
    public static FragmentHomeLivePagerBinding bindInternal(
            @NonNull View root,
            @Nullable Object dataBindingComponent
    ) {
        // root must be the top view of an inflated fragment_home_live_pager layout for the lookup
        // by layout id to return this type.
        return (FragmentHomeLivePagerBinding) ViewDataBinding.bind(
                dataBindingComponent,
                root,
                R.layout.fragment_home_live_pager
        );
    }

    @NonNull
    public static FragmentHomeLivePagerBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot
    ) {
        // Passes root and attachToRoot through unchanged; a fragment usually passes its container
        // with false so the view gets layout params without being attached.
        return inflateAndAttach(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeLivePagerBinding bind(@NonNull View root) {
        return bindInternal(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeLivePagerBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object dataBindingComponent
    ) {
        // Unlike the inflate overloads, this passes the parent and the attach flag to the
        // inflater, so with attachToRoot true the view is already added to root when this returns.
        return (FragmentHomeLivePagerBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_home_live_pager,
                root,
                attachToRoot,
                dataBindingComponent
        );
    }

    @NonNull
    @Deprecated
    public static FragmentHomeLivePagerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent
    ) {
        // The parent is fixed to null and attach to false, so no parent layout params are applied
        // to the returned root.
        return (FragmentHomeLivePagerBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_home_live_pager,
                null,
                false,
                dataBindingComponent
        );
    }

    @NonNull
    public static FragmentHomeLivePagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
