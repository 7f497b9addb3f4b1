/*
 * Abstract data-binding base for layout_widget_lucky_pound, holding a LottieAnimationView and a
 * DrawableTextView. The concrete instance comes from the data-binding runtime through
 * inflateInternal and ViewDataBinding.bind. The single-argument inflate and bind use
 * DataBindingUtil's default component, while the deprecated overloads accept an explicit
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public abstract class WidgetLuckyPoundBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final DrawableTextView tvPound;

    protected WidgetLuckyPoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView lottieView, DrawableTextView tvPound) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieView = lottieView;
        this.tvPound = tvPound;
    }

    @NonNull
    public static WidgetLuckyPoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetLuckyPoundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching; the runtime selects the binding class
        // registered for this layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_widget_lucky_pound, null, false, component);
    }

    public static WidgetLuckyPoundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetLuckyPoundBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout, since ViewDataBinding.bind
        // resolves the binding by that layout id.
        return (WidgetLuckyPoundBinding)ViewDataBinding.bind(component, view, R.layout.layout_widget_lucky_pound);
    }
}
