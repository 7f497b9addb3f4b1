/*
 * Data-binding base for the dynamic_select_topic_list_item layout, exposing its topicText view.
 * The static methods inflate or bind the layout through the library with the default binding
 * component and cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public abstract class DynamicSelectTopicListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView topicText;

    /**
     * The class is abstract, so a subclass supplies topicText here; this class only stores it.
     */
    protected DynamicSelectTopicListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView topicText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topicText = topicText;
    }

    @NonNull
    public static DynamicSelectTopicListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DynamicSelectTopicListItemBinding inflateWith(@NonNull LayoutInflater inflater,
            Object _bindingComponent) {
        // Inflates with no parent and no attachment, so root layout attributes that need a parent
        // are not applied.
        return (DynamicSelectTopicListItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dynamic_select_topic_list_item, null, false, _bindingComponent);
    }

    public static DynamicSelectTopicListItemBinding bind(@NonNull View view) {
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DynamicSelectTopicListItemBinding bindWith(@NonNull View view,
            Object _bindingComponent) {
        // The layout id tells the library which binding to build for the view; the result is cast
        // to this type.
        return (DynamicSelectTopicListItemBinding) ViewDataBinding.bind(_bindingComponent, view,
                R.layout.dynamic_select_topic_list_item);
    }
}
