/*
 * Data-binding base for the layout_widget_load_transition layout. It holds a text view, a Group,
 * three image views and a proxy for a view stub. inflate and bind pass the layout id to the
 * library with the default component and cast the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public abstract class LoadTransitionWidgetBinding extends ViewDataBinding {
    @NonNull
    public final DrawableTextView drawableText;

    /**
     * A ConstraintLayout Group: visibility set on it is applied to each view it references.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final AppCompatImageView ivCenter;

    @NonNull
    public final AppCompatImageView ivEnd;

    @NonNull
    public final AppCompatImageView ivStart;

    /**
     * Wraps a ViewStub whose real view exists only after the stub is inflated, so that view is
     * reached through this proxy rather than through the stub.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy stubProxy;

    protected LoadTransitionWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DrawableTextView drawableText, Group group, AppCompatImageView ivCenter,
            AppCompatImageView ivEnd, AppCompatImageView ivStart, androidx.databinding.ViewStubProxy stubProxy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawableText = drawableText;
        this.group = group;
        this.ivCenter = ivCenter;
        this.ivEnd = ivEnd;
        this.ivStart = ivStart;
        this.stubProxy = stubProxy;
    }

    @NonNull
    public static LoadTransitionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoadTransitionWidgetBinding inflateWith(@NonNull LayoutInflater inflater,
            Object _bindingComponent) {
        // Inflates detached: no parent and no attachment.
        return (LoadTransitionWidgetBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.layout_widget_load_transition, null, false, _bindingComponent);
    }

    public static LoadTransitionWidgetBinding bind(@NonNull View view) {
        return bindWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoadTransitionWidgetBinding bindWith(@NonNull View view, Object _bindingComponent) {
        // Binds an already inflated view of this layout using the supplied component.
        return (LoadTransitionWidgetBinding) ViewDataBinding.bind(_bindingComponent, view,
                R.layout.layout_widget_load_transition);
    }
}
