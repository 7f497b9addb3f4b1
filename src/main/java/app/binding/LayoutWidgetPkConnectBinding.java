/*
 * Declares the typed view fields of a data binding for the layout_widget_pk_connect layout,
 * leaving binding logic to the concrete subclass that ViewDataBinding.bind and inflateInternal
 * return. The static helpers obtain that subclass either from an existing view or by inflating the
 * layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public abstract class LayoutWidgetPkConnectBinding extends ViewDataBinding {

    @NonNull
    public final DrawableTextView drawableText;

    @NonNull
    public final AppCompatImageView imageFirst;

    @NonNull
    public final AppCompatImageView imageSecond;

    @NonNull
    public final AppCompatTextView textLabel;

    /**
     * localFieldCount is handed to ViewDataBinding, which sizes its observable-field tracking from
     * it; the four views are stored as given, without null checks.
     */
    protected LayoutWidgetPkConnectBinding(Object bindingComponent, View root, int localFieldCount, DrawableTextView drawableText, AppCompatImageView imageFirst, AppCompatImageView imageSecond, AppCompatTextView textLabel) {
        super(bindingComponent, root, localFieldCount);
        this.drawableText = drawableText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.textLabel = textLabel;
    }

    @Deprecated
    public static LayoutWidgetPkConnectBinding bindView(@NonNull View view, Object bindingComponent) {
        // ViewDataBinding.bind picks the implementation registered for this layout id, so the cast
        // holds only if view was inflated from that layout.
        return (LayoutWidgetPkConnectBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_widget_pk_connect);
    }

    @Deprecated
    @NonNull
    public static LayoutWidgetPkConnectBinding inflateView(@NonNull LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attaching, so the returned binding's root is detached.
        return (LayoutWidgetPkConnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_widget_pk_connect, null, false, component);
    }

    public static LayoutWidgetPkConnectBinding bind(@NonNull View view) {
        // Both non-deprecated entry points pass the default component from DataBindingUtil, which
        // is null unless one has been set.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutWidgetPkConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

}
