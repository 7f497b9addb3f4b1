/*
 * Inflates or binds the room gift dialog layout and wraps its two TextViews, its RecyclerView and
 * its root in a typed binding. inflate and inflateInternal inflate the layout and delegate to
 * bind. bind checks each id in order and throws an exception naming the first view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class RoomGiftDialogBinding implements ViewBinding {
    /**
     * bind passes the root both here and as layoutContent, so getRoot() and layoutContent are the
     * same object.
     */
    @NonNull
    private final ConstraintLayout mRoot;

    @NonNull
    public final TextView btnContinue;
    @NonNull
    public final TextView btnOk;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final RecyclerView rvRecords;

    private RoomGiftDialogBinding(@NonNull ConstraintLayout rootView
            , @NonNull TextView btnContinue, @NonNull TextView btnOk
            , @NonNull ConstraintLayout layoutContent, @NonNull RecyclerView rvRecords) {
        this.mRoot = rootView;
        this.btnContinue = btnContinue;
        this.btnOk = btnOk;
        this.layoutContent = layoutContent;
        this.rvRecords = rvRecords;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return mRoot;
    }

    @NonNull
    public static RoomGiftDialogBinding inflateInternal(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind always receives the dialog's root. If attachToParent is
        // true, parent must be non-null for the addView that follows.
        View view = inflater.inflate(R.layout.room_gift_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RoomGiftDialogBinding bind(@NonNull View root) {
        // btnContinue is bound from the id bt_jixu; the field and id names differ, so search by
        // the id when tracing it in the layout.
        int id = R.id.bt_jixu;
        TextView btContinue = ViewBindings.findChildViewById(root, id);
        if (btContinue != null) {
            id = R.id.bt_ok;
            TextView btOk = ViewBindings.findChildViewById(root, id);
            if (btOk != null) {
                // The root is cast before rv_records is looked up, so a root that is not a
                // ConstraintLayout throws ClassCastException even when rv_records is also missing.
                // The cast does not change id, so the error path still reports the right view.
                ConstraintLayout layoutContent = (ConstraintLayout) root;
                id = R.id.rv_records;
                RecyclerView rvRecords = ViewBindings.findChildViewById(root, id);
                if (rvRecords != null) {
                    return new RoomGiftDialogBinding((ConstraintLayout) root
                            , btContinue, btOk, layoutContent, rvRecords);
                }
            }
        }
        // If bt_jixu and bt_ok are found but rv_records is not, id is R.id.rv_records here and the
        // message names that resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoomGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the dialog root gets no parent layout params.
        return inflateInternal(inflater, null, false);
    }
}
