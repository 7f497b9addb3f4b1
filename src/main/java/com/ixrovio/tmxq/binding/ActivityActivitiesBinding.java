/*
 * Binds the activities screen layout: a back image, a create image, a MagicIndicator and a
 * ViewPager2 inside a ConstraintLayout root. Instances come only from inflate or bind. bind casts
 * the root first, then resolves the four children in order, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public final class ActivityActivitiesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView createAct;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * bind passes the same ConstraintLayout as both rootView and root; only rootView is kept and
     * returned by getRoot.
     */
    private ActivityActivitiesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout root, @NonNull ImageView back, @NonNull ImageView createAct,
            @NonNull MagicIndicator magicIndicator, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.back = back;
        this.createAct = createAct;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither given container layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActivitiesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching happens below only when requested, and a
        // true flag with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.activity_activities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActivitiesBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException before any child is checked.
        ConstraintLayout view = (ConstraintLayout) rootView;
        // Updated before every lookup, so when a check fails it still holds the id that returned
        // null.
        int id;
        missingId:
        {
            id = R.id.iv_back;
            ImageView back = rootView.findViewById(R.id.iv_back);
            if (back != null) {
                id = R.id.iv_create_act;
                ImageView createAct = rootView.findViewById(R.id.iv_create_act);
                if (createAct != null) {
                    id = R.id.magic_indicator;
                    MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator);
                    if (magicIndicator != null) {
                        id = R.id.view_pager;
                        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
                        if (viewPager != null) {
                            // Reached only when all four lookups returned non-null views.
                            return new ActivityActivitiesBinding((ConstraintLayout) rootView, view,
                                    back, createAct, magicIndicator, viewPager);
                        }
                    }
                }

            }
        }
        // Thrown whenever the nested checks fall through, with the readable resource name of the
        // failing id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
