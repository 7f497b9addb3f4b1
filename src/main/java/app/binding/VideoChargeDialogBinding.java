/*
 * Wraps the views of the video_charge_dialog layout: a background image and a list, plus the
 * ConstraintLayout root. The root is exposed both through getRoot and as the container field.
 * inflate creates the root unattached, adds it to the parent if asked, and calls bind. bind looks
 * up the two children by ID and takes container from the root itself. It throws
 * NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class VideoChargeDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    /**
     * The same object as the root; bind assigns it without an ID lookup.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView chargeList;

    private VideoChargeDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backgroundImage, @NonNull ConstraintLayout container,
            @NonNull RecyclerView chargeList) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.container = container;
        this.chargeList = chargeList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoChargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoChargeDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach off so bind receives the dialog's own root.
        View root = inflater.inflate(R.layout.video_charge_dialog, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoChargeDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivbg;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            // Taken from the root, so container can never be the missing view; the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // If ivbg was found but this ID is missing, id is rv_chare at the break and the
            // message names it.
            id = R.id.rv_chare;
            RecyclerView chargeList = ViewBindings.findChildViewById(rootView, id);
            if (chargeList == null) {
                break missingId;
            }

            return new VideoChargeDialogBinding((ConstraintLayout) rootView, backgroundImage,
                    container, chargeList);
        }
        // The message carries the resource name of whichever ID was last assigned before the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
