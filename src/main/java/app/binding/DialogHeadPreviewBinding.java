/*
 * Binds the head preview dialog layout to three final fields: an avatar image, a close button and
 * an SVGA view, all under a ConstraintLayout root. Both inflate overloads funnel into bind. bind
 * looks each child up by id in a fixed order and either builds the binding or throws, naming the
 * first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class DialogHeadPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final SVGAImageView avatarWearSvga;

    private DialogHeadPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView avatarImage, @NonNull ImageView closeButton,
            @NonNull SVGAImageView avatarWearSvga) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.closeButton = closeButton;
        this.avatarWearSvga = avatarWearSvga;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHeadPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHeadPreviewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so parent only supplies layout params. The
        // attach happens below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_head_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHeadPreviewBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the constant just tried,
        // and the code after the block reports that id. Example: if iv_close is absent, id equals
        // R.id.iv_close at the break and the message names it, while sp_avatar_wear is never
        // checked.
        missingId: {
            id = R.id.iv_avatar;
            // findChildViewById searches the descendants of rootView but not rootView itself, so
            // the root's own id can never satisfy these lookups.
            CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.sp_avatar_wear;
            SVGAImageView avatarWearSvga = ViewBindings.findChildViewById(rootView, id);
            if (avatarWearSvga == null) {
                break missingId;
            }

            return new DialogHeadPreviewBinding((ConstraintLayout) rootView, avatarImage,
                    closeButton, avatarWearSvga);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
