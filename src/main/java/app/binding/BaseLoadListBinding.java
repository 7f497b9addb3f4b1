/*
 * Holds typed references to the views of the base load-list layout, whose root is a StatusView
 * containing a SmartRefreshLayout, a RecyclerView and a TitleBar. Either inflate overload inflates
 * the layout and hands the root to bind. bind looks up each required child by ID and builds the
 * binding. A missing child aborts with an exception naming the absent ID. The root and the
 * statusView field refer to the same view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.TitleBar;
import com.ixrovio.tmxq.widget.stateview.StatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseLoadListBinding implements ViewBinding {

    @NonNull
    private final StatusView rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Same object as the root returned by getRoot, exposed under a public name.
     */
    @NonNull
    public final StatusView statusView;

    @NonNull
    public final TitleBar titleBar;

    private BaseLoadListBinding(
            @NonNull StatusView rootView4,
            @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull RecyclerView rvBaseList,
            @NonNull StatusView statusView3,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView4;
        this.refreshLayout = smartRefreshLayout;
        this.recyclerView = rvBaseList;
        this.statusView = statusView3;
        this.titleBar = titleBar;
    }

    @NonNull
    public static BaseLoadListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseLoadListBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params; when
        // attachToParent is true the parent must be non-null, otherwise addView throws.
        View root = inflater.inflate(R.layout.base_load_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseLoadListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the ID that
        // was not found, so the code after the block can report it.
        missingId:
        {
            id = R.id.refresh_layout_base_list;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_base_list;
            RecyclerView rvBaseList = ViewBindings.findChildViewById(rootView, id);
            if (rvBaseList == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a root of another class throws
            // ClassCastException here instead of the missing-view exception.
            StatusView statusView2 = (StatusView) rootView;

            // The title bar ID is read from another package's R class than the other IDs here.
            id = com.hbb20.R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new BaseLoadListBinding(
                    (StatusView) rootView,
                    smartRefreshLayout,
                    rvBaseList,
                    statusView2,
                    titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public StatusView getRoot() {
        return rootView;
    }
}
