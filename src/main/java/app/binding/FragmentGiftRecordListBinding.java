/*
 * Binds the views of the gift record list fragment layout: a ConstraintLayout root holding a
 * background image, a no-data layout with its icon and text, a RecyclerView and a
 * SwipeRefreshLayout. The inflate overloads inflate that layout and pass the root to bind. bind
 * resolves the six children in a fixed order and throws on the first one that is missing. Fields
 * are final and assigned once in the private constructor, so a binding only references the views
 * under the root it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrovio.tmxq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGiftRecordListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final LinearLayout noDataLayout;

    @NonNull
    public final ImageView noDataIcon;

    @NonNull
    public final TextView noDataText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private FragmentGiftRecordListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBg,
            @NonNull LinearLayout lineNo,
            @NonNull ImageView noDataIcon,
            @NonNull TextView noDataText,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.backgroundImage = ivBg;
        this.noDataLayout = lineNo;
        this.noDataIcon = noDataIcon;
        this.noDataText = noDataText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftRecordListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftRecordListBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build layout params from it while
        // attaching is left to the next step; with attachToParent true a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout.fragment_gift_record_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftRecordListBinding bind(@NonNull View rootView) {
        int id;
        // When a lookup returns null, the break skips the constructor call and id names the failed
        // view; for example, a layout without srl_base_refresh reaches the throw with id set to
        // that ID after the five earlier lookups succeed.
        missingId:
        {
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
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

            // The root cast throws ClassCastException rather than the missing-view exception if
            // the given view is not a ConstraintLayout.
            return new FragmentGiftRecordListBinding((ConstraintLayout) rootView, ivBg, lineNo,
                    noDataIcon, noDataText, rvBaseList, srlBaseRefresh);
        }
        // getResourceName turns the numeric ID back into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
