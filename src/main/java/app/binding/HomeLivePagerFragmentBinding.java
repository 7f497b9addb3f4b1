/*
 * Data-binding base for the fragment_home_live_pager layout, holding its event entry, indicator,
 * pager, container and side image views. Each public inflate or bind overload forwards to a
 * deprecated variant that takes an explicit binding component, supplying DataBindingUtil's
 * default. Attaching to a parent is left to the library's inflateInternal rather than done by
 * hand.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.EventRoomEntryView;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public abstract class HomeLivePagerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final EventRoomEntryView eventRoomEntry;

    @NonNull
    public final ImageView ivEnd;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ImageView ivStart;

    @NonNull
    public final RtlViewPager viewPager;

    /**
     * Parameter order is not field order: ivStart comes right after ivEnd, before llContainer. A
     * subclass passing views positionally must match this list.
     */
    protected HomeLivePagerFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EventRoomEntryView eventRoomEntry, ImageView ivEnd,
            ImageView ivStart, LinearLayout llContainer, MagicIndicator magicIndicator,
            RtlViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eventRoomEntry = eventRoomEntry;
        this.ivEnd = ivEnd;
        this.llContainer = llContainer;
        this.magicIndicator = magicIndicator;
        this.ivStart = ivStart;
        this.viewPager = viewPager;
    }

    @NonNull
    public static HomeLivePagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeLivePagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged, so attachment follows the caller's flag.
        return inflateWithParentAndObject( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomeLivePagerFragmentBinding inflateWith(@NonNull LayoutInflater inflater,
            Object _bindingComponent) {
        // Null parent and false attach, so this overload yields a detached view tree.
        return (HomeLivePagerFragmentBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_home_live_pager, null, false, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static HomeLivePagerFragmentBinding inflateWithParentAndObject(
            @NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object _bindingComponent) {
        // Both the parent and the attach flag reach the library here; with attachToRoot true, the
        // inflater adds the new view to root during inflation.
        return (HomeLivePagerFragmentBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_home_live_pager, root, attachToRoot, _bindingComponent);
    }

    public static HomeLivePagerFragmentBinding bind(@NonNull View view) {
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeLivePagerFragmentBinding bindWith(@NonNull View view, Object _bindingComponent) {
        // Binds an existing view of this layout; the cast expects the library to return a binding
        // of this type for the layout id.
        return (HomeLivePagerFragmentBinding) ViewDataBinding.bind(_bindingComponent, view,
                R.layout.fragment_home_live_pager);
    }
}
