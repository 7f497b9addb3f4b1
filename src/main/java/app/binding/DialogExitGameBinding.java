/*
 * Holds typed references to the exit-game dialog's views so callers avoid repeated lookups. Both
 * inflate paths inflate the layout detached, add it to the parent only on request, then hand the
 * view to bind. bind casts the root, looks up the three text children by id and throws if any is
 * absent. The root is stored twice: as the private root returned by getRoot and as the public
 * dialogLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class DialogExitGameBinding implements ViewBinding {
    @NonNull
    private final BLConstraintLayout rootLayout;
    @NonNull
    public final BLConstraintLayout dialogLayout;
    @NonNull
    public final XTextView tvCancel;
    @NonNull
    public final XTextView tvConfirm;
    @NonNull
    public final TextView tvTitle;

    private DialogExitGameBinding(
            @NonNull final BLConstraintLayout rootLayout,
            @NonNull final BLConstraintLayout dialogLayout,
            @NonNull final XTextView tvCancel,
            @NonNull final XTextView tvConfirm,
            @NonNull final TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.dialogLayout = dialogLayout;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogExitGameBinding inflateAndAttach(@NonNull final LayoutInflater inflater,
                                                         final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflation always passes false for attaching, so bind gets the same bare view in both
        // cases. Attaching is done by hand below, which needs a non-null viewGroup when
        // attachToParent is true.
        final View view = inflater.inflate(R.layout.dialog_exit_game, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogExitGameBinding bind(@NonNull View view) {
        int id;
        // The root itself is cast before any child lookup, so a layout whose top view is not a
        // BLConstraintLayout fails here with ClassCastException.
        final BLConstraintLayout dialogLayout = (BLConstraintLayout) view;
        missing:
        {
            // These ids come from the com.hbb20 R class, not the app's own R. id holds the last id
            // tried, so the error below can name it.
            id = com.hbb20.R.id.tv_cancel;
            final XTextView tvCancel = ViewBindings.findChildViewById(view, id);
            if (tvCancel == null) {
                break missing;
            }
            id = com.hbb20.R.id.tv_confirm;
            final XTextView tvConfirm = ViewBindings.findChildViewById(view, id);
            if (tvConfirm == null) {
                break missing;
            }
            id = com.hbb20.R.id.tv_title;
            final TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missing;
            }
            return new DialogExitGameBinding(dialogLayout, dialogLayout, tvCancel,
                    tvConfirm, tvTitle);
        }
        // Reached only through a break, so id names the first child not found. For example, when
        // tv_cancel exists but tv_confirm does not, the message names tv_confirm.
        final String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static DialogExitGameBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means no parent layout params are applied and nothing is
        // attached.
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootLayout;
    }
}
