/*
 * Wraps the six required child views of the dialog_cp_intimacy layout in typed fields: two
 * circular avatars, two images, a drawable text view and a title. inflate creates the root
 * unattached, adds it to the parent only when asked, then calls bind. bind resolves each child by
 * ID and builds the binding only when every lookup succeeds. On the first missing ID it throws
 * NullPointerException with that ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class CpIntimacyDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All six view fields are set once by the private constructor, which only bind calls.
     */
    @NonNull
    public final CircleImageView cpAvatar;

    @NonNull
    public final CircleImageView selfAvatar;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView cpLevel;

    @NonNull
    public final DrawableTextView progress;

    @NonNull
    public final TextView title;

    private CpIntimacyDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView cpAvatar, @NonNull CircleImageView selfAvatar,
            @NonNull ImageView background, @NonNull ImageView cpLevel,
            @NonNull DrawableTextView progress, @NonNull TextView title) {
        this.rootView = rootView;
        this.cpAvatar = cpAvatar;
        this.selfAvatar = selfAvatar;
        this.background = background;
        this.cpLevel = cpLevel;
        this.progress = progress;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CpIntimacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpIntimacyDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach off so that bind receives the layout root itself, not
        // the parent.
        View root = inflater.inflate(R.layout.dialog_cp_intimacy, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpIntimacyDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first null; the break skips the constructor
        // and falls through to the exception after the block. For example, if iv_bg is missing,
        // the message names iv_bg and iv_cp_level is never checked.
        missingId: {
            id = R.id.iv_avatar_cp;
            CircleImageView cpAvatar = ViewBindings.findChildViewById(rootView, id);
            if (cpAvatar == null) {
                break missingId;
            }

            id = R.id.iv_avatar_self;
            CircleImageView selfAvatar = ViewBindings.findChildViewById(rootView, id);
            if (selfAvatar == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.iv_cp_level;
            ImageView cpLevel = ViewBindings.findChildViewById(rootView, id);
            if (cpLevel == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            DrawableTextView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // This ID comes from the com.hbb20 package's R class rather than the app's, but a view
            // with it must still exist under this root or bind throws.
            id = com.hbb20.R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout with any other top-level type
            // fails here with ClassCastException.
            return new CpIntimacyDialogBinding((ConstraintLayout) rootView, cpAvatar, selfAvatar,
                    background, cpLevel, progress, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
