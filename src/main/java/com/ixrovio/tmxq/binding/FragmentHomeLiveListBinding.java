/*
 * Gives typed access to the views of the fragment_home_live_list layout. inflate builds the tree
 * and passes it to bind, which checks eight child views in a fixed order and throws on the first
 * one that is absent. On success, bind stores six of those children and the root as fields, and
 * getRoot returns that ConstraintLayout.
 */
package com.ixrovio.tmxq.binding;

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
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrovio.tmxq.R;

public final class FragmentHomeLiveListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCountMore;

    @NonNull
    public final LinearLayout flCountry;

    @NonNull
    public final LinearLayout lineNo;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvBaseList;

    @NonNull
    public final RecyclerView rvCountryGroup;

    /**
     * Receives every view that bind verified, including the no-data icon, the no-data text and a
     * second copy of the root, but stores only the root and six children. Several parameters share
     * a type, so swapping two of them in the call from bind would still compile; the argument
     * order there must match this order exactly.
     */
    private FragmentHomeLiveListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView count_more,
                                        @NonNull LinearLayout fl_country, @NonNull LinearLayout line_no,
                                        @NonNull ImageView no_data_icon, @NonNull TextView no_data_text,
                                        @NonNull SmartRefreshLayout refresh_layout_base_list, @NonNull RecyclerView rv_base_list,
                                        @NonNull RecyclerView rv_country_group, @NonNull ConstraintLayout root) {
        this.rootView = rootView;
        // Field names do not always mirror layout ids; count_more becomes ivCountMore, and
        // refresh_layout_base_list becomes refreshLayout. When tracing a view, look up its id in
        // bind.
        this.ivCountMore = count_more;
        this.flCountry = fl_country;
        this.lineNo = line_no;
        this.refreshLayout = refresh_layout_base_list;
        this.rvBaseList = rv_base_list;
        this.rvCountryGroup = rv_country_group;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentHomeLiveListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeLiveListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters; the view is
        // attached through addView, and only when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_home_live_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static FragmentHomeLiveListBinding bind(@NonNull View rootView) {
        // Each lookup first records its id in id, so a null result falls through every enclosing
        // if to the throw carrying that id. For example, with count_more, fl_country and line_no
        // present but no_data_icon absent, the message names no_data_icon.
        int id = R.id.count_more;
        ImageView count_more = (ImageView)rootView.findViewById(R.id.count_more);
        if (count_more != null) {
            id = R.id.fl_country;
            LinearLayout fl_country = (LinearLayout)rootView.findViewById(R.id.fl_country);
            if (fl_country != null) {
                id = R.id.line_no;
                LinearLayout line_no = (LinearLayout)rootView.findViewById(R.id.line_no);
                if (line_no != null) {
                    id = R.id.no_data_icon;
                    ImageView no_data_icon = (ImageView)rootView.findViewById(R.id.no_data_icon);
                    if (no_data_icon != null) {
                        id = R.id.no_data_text;
                        TextView no_data_text = (TextView)rootView.findViewById(R.id.no_data_text);
                        if (no_data_text != null) {
                            id = R.id.refresh_layout_base_list;
                            SmartRefreshLayout refresh_layout_base_list = (SmartRefreshLayout)rootView.findViewById(R.id.refresh_layout_base_list);
                            if (refresh_layout_base_list != null) {
                                id = R.id.rv_base_list;
                                RecyclerView rv_base_list = (RecyclerView)rootView.findViewById(R.id.rv_base_list);
                                if (rv_base_list != null) {
                                    id = R.id.rv_country_group;
                                    RecyclerView rv_country_group = (RecyclerView)rootView.findViewById(R.id.rv_country_group);
                                    if (rv_country_group != null) {
                                        // The root is cast only after all eight children are
                                        // found, so a missing child is reported before a wrong
                                        // root type could raise ClassCastException.
                                        ConstraintLayout root = (ConstraintLayout)rootView;
                                        return new FragmentHomeLiveListBinding(root, count_more, fl_country,
                                                line_no, no_data_icon, no_data_text, refresh_layout_base_list,
                                                rv_base_list, rv_country_group, root);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // The NullPointerException type is the same one the dialog binding in this package throws.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
