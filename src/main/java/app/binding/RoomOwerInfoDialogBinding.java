/*
 * Binds the room_ower_info_dialog layout, whose ten required children include two custom view
 * types, RoomActivityFragment and OwerFragment, that are found by ID like any other view. inflate
 * builds the tree, attaches it only on request, and always ends in bind. bind resolves the
 * children in a fixed order and either returns a binding or throws NullPointerException naming the
 * first ID it could not find. The ConstraintLayout root is kept for getRoot and is also exposed as
 * rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.dialog.OwerFragment;
import com.ixrovio.tmxq.ui.liveroom.dialog.RoomActivityFragment;

public final class RoomOwerInfoDialogBinding implements ViewBinding {
    /**
     * The same instance is stored in rootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView ivTitle1;

    @NonNull
    public final ImageView ivTitle2;

    @NonNull
    public final LinearLayout line;

    @NonNull
    public final LinearLayout lineTitle1;

    @NonNull
    public final LinearLayout lineTitle2;

    /**
     * Not looked up by ID: bind assigns the root itself here.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    /**
     * Resolved with findChildViewById under the ID vactivity, so this type has to be a View
     * subclass placed in the layout.
     */
    @NonNull
    public final RoomActivityFragment roomActivityFragment;

    /**
     * Resolved under the ID vpager and, like roomActivityFragment, has to be a View subclass.
     */
    @NonNull
    public final OwerFragment owerFragment;

    private RoomOwerInfoDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView close, @NonNull ImageView ivTitle1, @NonNull ImageView ivTitle2,
            @NonNull LinearLayout line, @NonNull LinearLayout lineTitle1,
            @NonNull LinearLayout lineTitle2, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
            @NonNull RoomActivityFragment roomActivityFragment, @NonNull OwerFragment owerFragment) {
        this.rootView = rootView;
        this.close = close;
        this.ivTitle1 = ivTitle1;
        this.ivTitle2 = ivTitle2;
        this.line = line;
        this.lineTitle1 = lineTitle1;
        this.lineTitle2 = lineTitle2;
        this.rootLayout = rootLayout;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.roomActivityFragment = roomActivityFragment;
        this.owerFragment = owerFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, which the caller uses as the dialog's content.
        return rootView;
    }

    @NonNull
    public static RoomOwerInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the tree is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomOwerInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets it generate layout params for the root, while
        // the actual addView stays optional.
        View root = inflater.inflate(R.layout.room_ower_info_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomOwerInfoDialogBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block and is reported by its resource name.
        int id;
        // id is updated before each lookup, so a break leaves the failing ID in it; a layout
        // without tv_title2 leaves id equal to R.id.tv_title2.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.iv_title1;
            ImageView ivTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle1 == null) {
                break missingId;
            }

            id = R.id.iv_title2;
            ImageView ivTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle2 == null) {
                break missingId;
            }

            // This ID is read from the com.hbb20.R class rather than the app's R, so the search
            // uses whatever value that class holds for line.
            id = com.hbb20.R.id.line;
            LinearLayout line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.line_title1;
            LinearLayout lineTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (lineTitle1 == null) {
                break missingId;
            }

            id = R.id.line_title2;
            LinearLayout lineTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (lineTitle2 == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a root of another type throws
            // ClassCastException here.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_title1;
            TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_title2;
            TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }

            // Like every other lookup, this one searches the children of the root by ID.
            id = R.id.vactivity;
            RoomActivityFragment roomActivityFragment = ViewBindings.findChildViewById(rootView, id);
            if (roomActivityFragment == null) {
                break missingId;
            }

            id = R.id.vpager;
            OwerFragment owerFragment = ViewBindings.findChildViewById(rootView, id);
            if (owerFragment == null) {
                break missingId;
            }

            return new RoomOwerInfoDialogBinding((ConstraintLayout) rootView, close, ivTitle1,
                    ivTitle2, line, lineTitle1, lineTitle2, rootLayout, tvTitle1, tvTitle2,
                    roomActivityFragment, owerFragment);
        }
        // getResourceName gives the full package:type/entry name used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
