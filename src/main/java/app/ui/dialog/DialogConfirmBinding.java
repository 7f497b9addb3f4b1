/*
 * Binds the confirm-dialog layout, a BLConstraintLayout root with cancel and confirm XTextViews
 * and a title TextView. The inflate overloads inflate dialog_confirm from the same R class that
 * supplies the IDs, and pass the root to bind. bind casts the root and looks up the three
 * children, throwing with the name of the first missing ID. rootLayout and dialogLayout both
 * reference the root view.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.R;
import com.pelridor.erban.libcommon.widget.XTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogConfirmBinding implements ViewBinding {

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

    private DialogConfirmBinding(
            @NonNull BLConstraintLayout shapeConstraintLayout,
            @NonNull BLConstraintLayout shapeConstraintLayout2,
            @NonNull XTextView tvCancel,
            @NonNull XTextView xTextView,
            @NonNull TextView tvTitle) {
        rootLayout = shapeConstraintLayout;
        this.dialogLayout = shapeConstraintLayout2;
        this.cancelText = tvCancel;
        this.confirmText = xTextView;
        this.titleText = tvTitle;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach false lets the inflater derive layout params; addView
        // then runs only when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run cancel, confirm, title in that order; if tv_confirm is absent, id still
        // holds that ID when the break jumps to the throw below.
        missingId:
        {
            // The cast happens before the lookups; a root of another class fails with
            // ClassCastException, not the missing-view message.
            BLConstraintLayout shapeConstraintLayout3 = (BLConstraintLayout) rootView;

            id = R.id.tv_cancel;
            XTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            XTextView xTextView = ViewBindings.findChildViewById(rootView, id);
            if (xTextView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogConfirmBinding(
                    (BLConstraintLayout) rootView,
                    shapeConstraintLayout3,
                    tvCancel,
                    xTextView,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        // Returns the same object as dialogLayout.
        return rootLayout;
    }
}
