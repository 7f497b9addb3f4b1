/*
 * Binds the fragment_home_live_list layout. inflate builds the view tree and always finishes in
 * bind, which resolves six required children by ID, in order, into final fields. If any child is
 * absent, bind throws NullPointerException naming the first missing ID. The ConstraintLayout root
 * is kept for getRoot and is also exposed publicly as rootLayout. Because the constructor is
 * private, the static methods are the only way to obtain an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class FragmentHomeLiveListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivStartLive;

    @NonNull
    public final LinearLayout lineNo;

    @NonNull
    public final ImageView noDataIcon;

    @NonNull
    public final TextView noDataText;

    @NonNull
    public final RecyclerView rvBaseList;

    @NonNull
    public final SwipeRefreshLayout srlBaseRefresh;

    /**
     * Not found by ID: bind stores the root itself here, so this field and getRoot refer to one
     * view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    private FragmentHomeLiveListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivStartLive, @NonNull LinearLayout lineNo,
            @NonNull ImageView noDataIcon, @NonNull TextView noDataText,
            @NonNull RecyclerView rvBaseList, @NonNull SwipeRefreshLayout srlBaseRefresh,
            @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.ivStartLive = ivStartLive;
        this.lineNo = lineNo;
        this.noDataIcon = noDataIcon;
        this.noDataText = noDataText;
        this.rvBaseList = rvBaseList;
        this.srlBaseRefresh = srlBaseRefresh;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view given to bind, which the caller uses as the fragment's view.
        return rootView;
    }

    @NonNull
    public static FragmentHomeLiveListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the tree is returned detached and its root layout params are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeLiveListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but not attaching lets the parent supply layout params, while addView
        // below stays optional.
        View root = inflater.inflate(R.layout.fragment_home_live_list, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeLiveListBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block and is reported by its resource name.
        int id;
        // id is set before every lookup, so a break leaves the failing ID in it; a layout without
        // rv_base_list ends with id equal to R.id.rv_base_list.
        missingId: {
            id = R.id.iv_start_live;
            ImageView ivStartLive = ViewBindings.findChildViewById(rootView, id);
            if (ivStartLive == null) {
                break missingId;
            }

            id = R.id.line_no;
            LinearLayout lineNo = ViewBindings.findChildViewById(rootView, id);
            if (lineNo == null) {
                break missingId;
            }

            id = R.id.no_data_icon;
            ImageView noDataIcon = ViewBindings.findChildViewById(rootView, id);
            if (noDataIcon == null) {
                break missingId;
            }

            id = R.id.no_data_text;
            TextView noDataText = ViewBindings.findChildViewById(rootView, id);
            if (noDataText == null) {
                break missingId;
            }

            id = R.id.rv_base_list;
            RecyclerView rvBaseList = ViewBindings.findChildViewById(rootView, id);
            if (rvBaseList == null) {
                break missingId;
            }

            id = R.id.srl_base_refresh;
            SwipeRefreshLayout srlBaseRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlBaseRefresh == null) {
                break missingId;
            }

            // This cast runs only after all six lookups succeed, so a root of another type with
            // every child present fails with ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new FragmentHomeLiveListBinding((ConstraintLayout) rootView, ivStartLive,
                    lineNo, noDataIcon, noDataText, rvBaseList, srlBaseRefresh, rootLayout);
        }
        // Converts the ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
