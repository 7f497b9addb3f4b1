/*
 * Holds typed references to the six views of the activity_dynamic_detail layout and gives static
 * entry points that either inflate that layout or attach to an already inflated view tree through
 * the data-binding runtime. A concrete subclass supplies the constructor arguments, and callers
 * obtain instances only through inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualerix.library_ui.widget.AppToolBar;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

/**
 * Abstract so the data-binding runtime can return its own implementation; each public view field
 * is assigned once in the constructor and is final.
 */
public abstract class ActivityDynamicDetailBinding extends ViewDataBinding {

    @NonNull
    public final DrawableTextView actionText;

    @NonNull
    public final EditText commentInput;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final AppToolBar toolBar;

    protected ActivityDynamicDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawableTextView actionText, EditText commentInput, LinearLayout contentLayout, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, AppToolBar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.commentInput = commentInput;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolBar = toolBar;
    }

    /**
     * Shortcut that passes DataBindingUtil's default component; the resulting view tree is not
     * attached to any parent.
     */
    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates with a null parent and attachToParent false, so the caller must add getRoot()
        // to a container itself; the cast relies on the runtime building this binding type for
        // this layout id.
        return (ActivityDynamicDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_dynamic_detail, null, false, bindingComponent);
    }

    public static ActivityDynamicDetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDynamicDetailBinding bind(@NonNull View view, Object bindingComponent) {
        // Binds an existing view tree instead of inflating a new one; the layout id tells the
        // runtime which binding to build for that root.
        return (ActivityDynamicDetailBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.activity_dynamic_detail);
    }
}
