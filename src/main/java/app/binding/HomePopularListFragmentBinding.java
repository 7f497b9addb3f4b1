/*
 * Binds the popular-list fragment layout, whose root is a RelativeLayout, to typed fields for its
 * list, refresh container, empty-state views and two icons. inflate and inflateInternal both
 * produce the view tree and delegate to bind, which looks up seven required ids in order and
 * throws for the first one missing. The container field is not a child: bind fills it with the
 * root, so container and getRoot return the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrovio.tmxq.R;

public final class HomePopularListFragmentBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView ivSignIc;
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
    @NonNull
    private final RelativeLayout rootView;

    private HomePopularListFragmentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
            @NonNull ImageView ivSignIc, @NonNull ImageView ivStartLive, @NonNull LinearLayout lineNo,
            @NonNull ImageView noDataIcon, @NonNull TextView noDataText, @NonNull RecyclerView rvBaseList,
            @NonNull SwipeRefreshLayout srlBaseRefresh) {
        this.rootView = rootView;
        this.container = container;
        this.ivSignIc = ivSignIc;
        this.ivStartLive = ivStartLive;
        this.lineNo = lineNo;
        this.noDataIcon = noDataIcon;
        this.noDataText = noDataText;
        this.rvBaseList = rvBaseList;
        this.srlBaseRefresh = srlBaseRefresh;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomePopularListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's own layout attributes produce
        // no LayoutParams until a container assigns them.
        return inflateInternal(inflater, null, false);
    }

    @NonNull
    public static HomePopularListFragmentBinding inflateInternal(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies LayoutParams here; attaching is done separately so
        // inflate returns the layout root.
        View root = inflater.inflate(R.layout.home_popular_list_fragment, parent, false);
        // Requires a non-null parent when true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomePopularListFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup jumps past the return to the throw, where id still holds the last
        // id tried. Example: with rv_base_list absent, the first five ids resolve, id becomes
        // R.id.rv_base_list, the exception names it, and srl_base_refresh is never looked up.
        missingId: {
            id = R.id.iv_sign_ic;
            ImageView ivSignIc = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivSignIc == null) {
                break missingId;
            }

            id = R.id.iv_start_live;
            ImageView ivStartLive = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivStartLive == null) {
                break missingId;
            }

            id = R.id.line_no;
            LinearLayout lineNo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lineNo == null) {
                break missingId;
            }

            id = R.id.no_data_icon;
            ImageView noDataIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noDataIcon == null) {
                break missingId;
            }

            id = R.id.no_data_text;
            TextView noDataText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noDataText == null) {
                break missingId;
            }

            id = R.id.rv_base_list;
            RecyclerView rvBaseList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvBaseList == null) {
                break missingId;
            }

            id = R.id.srl_base_refresh;
            // Here the refresh container is a descendant found by id, not the root.
            SwipeRefreshLayout srlBaseRefresh = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (srlBaseRefresh == null) {
                break missingId;
            }

            // No lookup for the root; the cast runs only after every child is found, so a
            // non-RelativeLayout root fails with ClassCastException rather than a missing-view
            // error.
            RelativeLayout container = (RelativeLayout) rootView;

            return new HomePopularListFragmentBinding((RelativeLayout) rootView, container, ivSignIc, ivStartLive,
                    lineNo, noDataIcon, noDataText, rvBaseList, srlBaseRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Construction ends here with a NullPointerException carrying the resource name of the
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
