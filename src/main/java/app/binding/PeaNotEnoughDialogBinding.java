/*
 * Binds the pea-not-enough dialog layout, whose root is a BLConstraintLayout holding cancel and
 * confirm XTextViews and a title TextView. The inflate overloads inflate dialog_pea_not_enough and
 * pass its root to bind. bind casts the root, then resolves the three children by ID and throws
 * with the missing ID's name on the first failure. The rootLayout and dialogLayout fields hold the
 * same root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PeaNotEnoughDialogBinding implements ViewBinding {

    @NonNull
    private final BLConstraintLayout rootLayout;

    @NonNull
    public final BLConstraintLayout dialogLayout;

    @NonNull
    public final XTextView cancelText;

    @NonNull
    public final XTextView confirmText;

    @NonNull
    public final TextView titleText;

    private PeaNotEnoughDialogBinding(
            @NonNull BLConstraintLayout shapeConstraintLayout3,
            @NonNull BLConstraintLayout shapeConstraintLayout4,
            @NonNull XTextView tvCancel,
            @NonNull XTextView xTextView,
            @NonNull TextView tvTitle) {
        rootLayout = shapeConstraintLayout3;
        this.dialogLayout = shapeConstraintLayout4;
        this.cancelText = tvCancel;
        this.confirmText = xTextView;
        this.titleText = tvTitle;
    }

    @NonNull
    public static PeaNotEnoughDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeaNotEnoughDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pea_not_enough, parent, false);
        // attachToParent true needs a non-null parent, or addView throws; the inflater call itself
        // never attaches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeaNotEnoughDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root itself doubles as the dialog layout, so this cast happens before any
            // lookup, and a wrong root class throws ClassCastException straight away.
            BLConstraintLayout shapeConstraintLayout5 = (BLConstraintLayout) rootView;

            // The child IDs are read from another package's R class, unlike the layout ID used in
            // inflate.
            id = com.hbb20.R.id.tv_cancel;
            XTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = com.hbb20.R.id.tv_confirm;
            XTextView xTextView = ViewBindings.findChildViewById(rootView, id);
            if (xTextView == null) {
                break missingId;
            }

            id = com.hbb20.R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PeaNotEnoughDialogBinding(
                    (BLConstraintLayout) rootView,
                    shapeConstraintLayout5,
                    tvCancel,
                    xTextView,
                    tvTitle);
        }
        // Resolves the numeric ID to its full resource name so the message names the view, then
        // fails the bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootLayout;
    }
}
