/*
 * Binds the dialog_list_style layout: three radio buttons, a cancel text view and the root
 * BLLinearLayout. inflate builds the tree and hands its root to bind. bind finds each child by id
 * in a fixed order and throws, naming the first one that is absent. The root view is stored twice,
 * as rootView and as container, so both fields refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.noober.background.view.BLLinearLayout;
import com.ixrovio.tmxq.R;

public final class ListStyleDialogBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final BLLinearLayout rootView;

    /**
     * Same object as rootView; bind assigns the root here instead of looking up a child.
     */
    @NonNull
    public final BLLinearLayout container;

    @NonNull
    public final RadioButton rbBar;

    @NonNull
    public final RadioButton rbCard;

    @NonNull
    public final RadioButton rbPhoto;

    @NonNull
    public final TextView tvCancel;

    private ListStyleDialogBinding(@NonNull BLLinearLayout rootView, @NonNull RadioButton rbBar,
            @NonNull RadioButton rbCard, @NonNull RadioButton rbPhoto,
            @NonNull BLLinearLayout container, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.rbBar = rbBar;
        this.rbCard = rbCard;
        this.rbPhoto = rbPhoto;
        this.container = container;
        this.tvCancel = tvCancel;
    }

    @NonNull
    @Override
    public BLLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListStyleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListStyleDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is attached only by the addView below, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_list_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListStyleDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rb_bar;
            RadioButton rbBar = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rbBar == null) {
                break missingId;
            }

            id = R.id.rb_card;
            RadioButton rbCard = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rbCard == null) {
                break missingId;
            }

            id = R.id.rb_photo;
            RadioButton rbPhoto = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rbPhoto == null) {
                break missingId;
            }

            // No lookup here: the root itself serves as the container, so this step cannot break
            // out of the block.
            BLLinearLayout container = (BLLinearLayout) rootView;

            // The cancel id is read from an R class imported from a library package rather than
            // the app's own R, but the search still runs inside this tree.
            id = com.hbb20.R.id.tv_cancel;
            TextView tvCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            return new ListStyleDialogBinding((BLLinearLayout) rootView, rbBar, rbCard, rbPhoto,
                    container, tvCancel);
        }
        // Reached only after a break, with id still holding the failed id; for example, if rb_bar
        // is found but rb_card is not, the message names rb_card.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
