/*
 * View binding for a home tab list fragment layout. A RelativeLayout root holds empty-state views
 * (a layout, an icon and a text) and a SmartRefreshLayout that wraps a RecyclerView. bind finds
 * the five child views by id in a fixed order, then takes the root itself as containerLayout and
 * builds the binding. A missing child ends in a NullPointerException carrying the id's resource
 * name. Both inflate methods inflate fragment_home_tab_list and route the result through bind, so
 * the same checks apply whichever entry point is used.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrovio.tmxq.R;

public final class FragmentHomeTabListBinding implements androidx.viewbinding.ViewBinding{
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by the line_no id; together with noDataIcon and noDataText it makes up the empty-state
     * views.
     */
    @NonNull
    public final LinearLayout noDataLayout;

    @NonNull
    public final ImageView noDataIcon;

    @NonNull
    public final TextView noDataText;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView listView;

    /**
     * The same object as rootView; bind casts the root twice and stores it in both fields.
     */
    @NonNull
    public final RelativeLayout containerLayout;

    private FragmentHomeTabListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout noDataLayout, @NonNull ImageView noDataIcon, @NonNull TextView noDataText, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView listView, @NonNull RelativeLayout containerLayout) {
        this.rootView = rootView;
        this.noDataLayout = noDataLayout;
        this.noDataIcon = noDataIcon;
        this.noDataText = noDataText;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.containerLayout = containerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeTabListBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_home_tab_list, parent, false);
        // Attaching needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return FragmentHomeTabListBinding.bind(view);
    }

    @NonNull
    public static FragmentHomeTabListBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which id is reported. If line_no exists but no_data_icon
        // does not, the message names no_data_icon even when later views are also absent.
        missingId: {
            id = R.id.line_no;
            LinearLayout noDataLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noDataLayout == null) {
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

            id = R.id.refresh_layout_base_list;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv_base_list;
            RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // Taken after all id checks pass and without a lookup, so it can never cause the
            // missing-view error.
            RelativeLayout containerLayout = (RelativeLayout) rootView;

            return new FragmentHomeTabListBinding((RelativeLayout) rootView, noDataLayout, noDataIcon,
                    noDataText, refreshLayout, listView, containerLayout);
        }
        // id holds the last value assigned before the break, which is the first child not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentHomeTabListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the view comes back unattached.
        return inflateAndAttach(inflater , null, false);
    }
}
