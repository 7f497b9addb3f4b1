/*
 * Declares the data-binding type for the online member widget layout, exposing its member
 * RecyclerView and title text view. Concrete instances come from the data binding library. inflate
 * and bind pass the default binding component to their Internal variants, which resolve the layout
 * by its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public abstract class OnlineMemberBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvMembers;
    @NonNull
    public final AppCompatTextView tvTitle;

    protected OnlineMemberBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final RecyclerView rvMembers,
            final AppCompatTextView tvTitle
    ) {
        // _localFieldCount tells ViewDataBinding how many observable local fields the concrete
        // subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMembers = rvMembers;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Deprecated
    public static OnlineMemberBinding inflateInternal(@NonNull final LayoutInflater _inflater,
                                                      final Object _component) {
        // No parent and no attaching, so the root is returned detached and no parent layout params
        // are applied.
        return ViewDataBinding.inflateInternal(_inflater, R.layout.layout_widget_online_member, null, false,
                        _component);
    }

    @NonNull
    public static OnlineMemberBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateInternal(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnlineMemberBinding bindInternal(@NonNull final View _view,
                                                   final Object _component) {
        // The cast relies on the view having been inflated from this same layout resource.
        return (OnlineMemberBinding) ViewDataBinding.bind(_component, _view, R.layout.layout_widget_online_member);
    }

    public static OnlineMemberBinding bind(@NonNull final View arg0) {
        // Uses the process-wide default component, so any binding adapters it supplies apply here
        // too.
        return bindInternal(arg0, DataBindingUtil.getDefaultComponent());
    }
}
