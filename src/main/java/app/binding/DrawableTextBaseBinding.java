/*
 * Abstract data binding with a single DrawableTextView for the hot-topic list item. inflate and
 * bind go through ViewDataBinding with the default component, so the registered implementation is
 * built for R.layout.fragment_dynamic_list_hot_topic_item.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

/**
 * Data binding for fragment_dynamic_list_hot_topic_item; DrawableTextBinding2, which the mapper builds, supplies the views.
 */
public abstract class DrawableTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.qualerix.library_ui.widget.DrawableTextView drawableTextView;

    protected DrawableTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qualerix.library_ui.widget.DrawableTextView drawableTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawableTextView = drawableTextView;
    }

    @NonNull
    public static DrawableTextBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic inflateInternal infers the return type, so no cast is written. root and
        // attachToRoot follow LayoutInflater rules: with attachToRoot true, the view is added to
        // root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dynamic_list_hot_topic_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DrawableTextBaseBinding bind(@NonNull View view) {
        return (DrawableTextBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_dynamic_list_hot_topic_item);
    }
}
