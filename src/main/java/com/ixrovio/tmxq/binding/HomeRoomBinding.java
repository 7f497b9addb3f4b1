/*
 * Binds the four views of the home page's room section under a given root: the container, the
 * country list, the "more" view and the pager. `bind` looks each up in turn and builds the binding
 * only when all four exist. Otherwise it throws, naming the first ID it could not find.
 */
package com.ixrovio.tmxq.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.R;

/**
 * View binding for the room part of the home page (the root view of fragment_oppo_game_home):
 * the country row with its "more" button and the pager of room lists.
 */
public final class HomeRoomBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final View container;

    @NonNull
    public final RecyclerView rvCountry;

    @NonNull
    public final View countMore;

    @NonNull
    public final ViewPager viewPager;

    private HomeRoomBinding(@NonNull ViewGroup rootView, @NonNull View container,
                            @NonNull RecyclerView rvCountry, @NonNull View countMore,
                            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.container = container;
        this.rvCountry = rvCountry;
        this.countMore = countMore;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeRoomBinding bind(@NonNull View rootView) {
        // `id` always holds the ID of the latest lookup, so when a lookup fails and the nested ifs
        // fall through, it names the missing view.
        int id = R.id.container;
        View container = rootView.findViewById(id);
        if (container != null) {
            id = R.id.rv_country;
            RecyclerView rvCountry = rootView.findViewById(id);
            if (rvCountry != null) {
                id = R.id.count_more;
                View countMore = rootView.findViewById(id);
                if (countMore != null) {
                    id = R.id.view_pager;
                    ViewPager viewPager = rootView.findViewById(id);
                    if (viewPager != null) {
                        // Reached only after all four lookups succeed; the root must be a
                        // `ViewGroup` for this cast.
                        return new HomeRoomBinding((ViewGroup) rootView, container, rvCountry, countMore, viewPager);
                    }
                }
            }
        }
        // For example, if the container is found but `rv_country` is not, `id` is still
        // `R.id.rv_country`, and the message ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
