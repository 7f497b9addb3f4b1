/*
 * Connects the activity_music_report layout to data binding and exposes its cover image, list and
 * title views as fields. A click listener can be bound into the layout through the abstract
 * setter. The plain bind and inflate calls supply the default binding component to the deprecated
 * variants, which take it as an argument and return the binding the library creates for this
 * layout.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class MusicReportBinding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener mClickListener;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    /**
     * The frame layout parameter is accepted but not kept in any field.
     */
    protected MusicReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView coverImage, FrameLayout musicPanelLayout, RecyclerView recyclerView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    /**
     * Declared abstract, so the concrete binding class for this layout decides how the listener is
     * stored and sent on to the views. Null is accepted.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Deprecated
    public static MusicReportBinding bindTo(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view inflated from activity_music_report.
        return (MusicReportBinding) ViewDataBinding.bind(component, view, R.layout.activity_music_report);
    }

    @Deprecated
    @NonNull
    public static MusicReportBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the root's layout_ attributes are not applied against any container.
        return (MusicReportBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_music_report, null, false,
                component);
    }

    public static MusicReportBinding bind(@NonNull View view) {
        return bindTo(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MusicReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
