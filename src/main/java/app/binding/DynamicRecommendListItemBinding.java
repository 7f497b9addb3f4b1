/*
 * Abstract data-binding base for a recommendation list item layout. It holds seven child views as
 * final fields and exposes static bind and inflate entry points. The static methods ask
 * ViewDataBinding for the binding tied to the layout id, and the data-binding runtime returns the
 * concrete subclass. The cast in bindWithComponent relies on that subclass extending this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public abstract class DynamicRecommendListItemBinding extends ViewDataBinding {

    @NonNull
    public final DrawableTextView primaryAction;

    @NonNull
    public final DrawableTextView secondaryAction;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Stores the views the subclass has already pulled out of the mapped view tree.
     * _localFieldCount is passed to ViewDataBinding, which sizes its observable-field tracking by
     * it.
     */
    protected DynamicRecommendListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawableTextView primaryAction, DrawableTextView secondaryAction, ImageView coverImage, ImageView arrowImage, LinearLayout contentLayout, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.coverImage = coverImage;
        this.arrowImage = arrowImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Deprecated
    public static DynamicRecommendListItemBinding bindWithComponent(@NonNull View view, Object objComponent) {
        // ViewDataBinding.bind chooses the binding class from the layout id, so the view must come
        // from layout_dynamic_recommend_list_item or the cast fails.
        return (DynamicRecommendListItemBinding) ViewDataBinding.bind(objComponent, view, R.layout.layout_dynamic_recommend_list_item);
    }

    @Deprecated
    @NonNull
    public static DynamicRecommendListItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, Object objComponent) {
        // Inflates with a null parent and no attach, so the caller attaches the item root and
        // supplies its layout params.
        return ViewDataBinding.<DynamicRecommendListItemBinding>inflateInternal(inflater, R.layout.layout_dynamic_recommend_list_item, null, false, objComponent);
    }

    public static DynamicRecommendListItemBinding bind(@NonNull View view) {
        // Uses the app-wide default component set through DataBindingUtil, which is null unless
        // one was set.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DynamicRecommendListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
