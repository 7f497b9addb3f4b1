/*
 * Binds the pea-not-enough dialog layout, whose BLConstraintLayout root contains cancel and
 * confirm text views and a title. bind requires all three, checking cancel, then confirm, then
 * title, and builds the holder only when each one is found. inflate always passes its new tree
 * through bind.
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

public final class PeaNotEnoughDialogBinding implements ViewBinding {
    /**
     * Typed as BLConstraintLayout so getRoot returns it without callers needing a further cast.
     */
    @NonNull
    private final BLConstraintLayout rootView;

    @NonNull
    public final XTextView tvCancel;

    @NonNull
    public final XTextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    private PeaNotEnoughDialogBinding(@NonNull BLConstraintLayout rootView, @NonNull BLConstraintLayout layoutAd,
                                      @NonNull XTextView tvCancel, @NonNull XTextView tvConfirm,
                                      @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeaNotEnoughDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeaNotEnoughDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, attaching happens only through the explicit addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_pea_not_enough, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeaNotEnoughDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root of another class throws
            // ClassCastException outside the missing-view path.
            BLConstraintLayout layoutAd = (BLConstraintLayout) rootView;

            id = R.id.tv_cancel;
            XTextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            // The confirm button id comes from the country-code picker library's resources
            id = com.hbb20.R.id.tv_confirm;
            // If no view in this layout carries that id, the lookup returns null and the error
            // below reports the resource name under that library's package.
            XTextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PeaNotEnoughDialogBinding(layoutAd, layoutAd, tvCancel, tvConfirm, tvTitle);
        }
        // id still holds the last id tried. For example, a missing tv_title yields the prefix
        // "Missing required view with ID: " followed by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
