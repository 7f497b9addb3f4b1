/*
 * Gives typed access to the views of the dialog_charge_type layout. inflate builds the view tree
 * and hands it to bind, which looks up each required child by id and either returns a binding or
 * throws an exception naming the first id it could not find. Callers reach the close icon and the
 * list through the public fields and reach the root through getRoot.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.ixrovio.tmxq.R;

public final class DialogChargeTypeBinding implements ViewBinding {
    @NonNull
    private final BLConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Receives the root twice and also the title view, but stores only the root, close icon and
     * list. Callers must go through bind, so all three lookups have already succeeded by the time
     * this runs.
     */
    private DialogChargeTypeBinding(@NonNull BLConstraintLayout rootView, @NonNull ImageView iv_close,
                                    @NonNull BLConstraintLayout rootLayout, @NonNull RecyclerView rv_list, @NonNull TextView tv_title) {
        this.rootView = rootView;
        this.ivClose = iv_close;
        this.rvList = rv_list;
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogChargeTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChargeTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false still lets it supply layout parameters;
        // attaching is then done by addView, so both cases share one path.
        View view = inflater.inflate(R.layout.dialog_charge_type, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static DialogChargeTypeBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so the throw below names the first
        // missing view. For example, if iv_close is found but rv is not, the message carries the
        // resource name of rv.
        int id = R.id.iv_close;
        ImageView iv_close = (ImageView)rootView.findViewById(R.id.iv_close);
        if (iv_close != null) {
            // The root must itself be a BLConstraintLayout, or this cast throws
            // ClassCastException.
            BLConstraintLayout root = (BLConstraintLayout)rootView;
            id = R.id.rv;
            RecyclerView rv_list = (RecyclerView)rootView.findViewById(R.id.rv);
            if (rv_list != null) {
                id = R.id.tv_title;
                TextView tv_title = (TextView)rootView.findViewById(R.id.tv_title);
                if (tv_title != null) {
                    return new DialogChargeTypeBinding(root, iv_close, root, rv_list, tv_title);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
