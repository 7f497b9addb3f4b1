/*
 * Binds the three required views of the dialog_exit_game layout and exposes the cancel and confirm
 * text views and the BLConstraintLayout root. inflate and inflateAndAttach inflate the layout
 * unattached, add it to the parent if asked, and hand it to bind. bind looks up each id in turn
 * and throws, naming the first id it cannot find.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

/**
 * Generated ViewBinding for {@code dialog_exit_game.xml}.
 */
public final class DialogExitGameBinding implements ViewBinding {
    @NonNull
    private final BLConstraintLayout rootView;

    @NonNull
    public final XTextView tvCancel;

    @NonNull
    public final XTextView tvConfirm;

    private DialogExitGameBinding(
            @NonNull BLConstraintLayout rootView,
            @NonNull BLConstraintLayout root,
            @NonNull XTextView tvCancel,
            @NonNull XTextView tvConfirm,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    public static DialogExitGameBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(R.layout.dialog_exit_game, parent, false);
        // The layout is inflated unattached, so attaching is done here by hand; parent must be
        // non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogExitGameBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw below can name the id that was being
        // looked up when the block was left.
        int id;

        missingId: {
            // The cast happens before any lookup, so a root that is not a BLConstraintLayout fails
            // with ClassCastException rather than with the missing-view error.
            BLConstraintLayout root = (BLConstraintLayout) rootView;

            id = R.id.tv_cancel;
            XTextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = com.hbb20.R.id.tv_confirm;
            XTextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all three lookups have found their view.
            return new DialogExitGameBinding(root, root, tvCancel, tvConfirm, tvTitle);
        }
        // id still holds the id of the lookup that failed; if only tv_title is absent, for
        // example, the message names tv_title.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id)
        );
    }

    @NonNull
    public static DialogExitGameBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false returns the dialog root with no parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    @Override
    public BLConstraintLayout getRoot() {
        return rootView;
    }
}
