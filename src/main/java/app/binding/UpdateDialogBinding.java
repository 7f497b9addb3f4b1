/*
 * Binds the dialog_update layout, whose root ConstraintLayout holds two images, a close button,
 * and title, description, version and update text views. inflate builds the tree and passes the
 * root to bind. bind locates each child by id in turn and throws, naming the first one it cannot
 * find, so a returned binding holds every view. The root is stored both as rootView and as
 * layoutContent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.noober.background.view.BLImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class UpdateDialogBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView; bind takes the root here rather than looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final ImageView in1;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final BLImageView ivClose;

    @NonNull
    public final XTextView tvDesc;

    @NonNull
    public final XTextView tvTitle;

    @NonNull
    public final TextView tvUpdate;

    @NonNull
    public final XTextView tvVersion;

    private UpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView in1,
            @NonNull ImageView ivBg, @NonNull BLImageView ivClose,
            @NonNull ConstraintLayout layoutContent, @NonNull XTextView tvDesc,
            @NonNull XTextView tvTitle, @NonNull TextView tvUpdate,
            @NonNull XTextView tvVersion) {
        this.rootView = rootView;
        this.in1 = in1;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.layoutContent = layoutContent;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.tvUpdate = tvUpdate;
        this.tvVersion = tvVersion;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and returns a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, 
            ViewGroup parent, boolean attachToParent) {
        // The root is added only by the addView below after inflation, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdateDialogBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup, so the exception after the block reports exactly
        // the view that was absent.
        int id;
        missingId: {
            id = R.id.in1;
            ImageView in1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (in1 == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close;
            BLImageView ivClose = (BLImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Uses the root itself, so this step never breaks out; the cast, like the one in the
            // constructor call below, needs the root to be a ConstraintLayout.
            ConstraintLayout layoutContent = (ConstraintLayout) rootView;

            id = R.id.tv_desc;
            XTextView tvDesc = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // The tv_title id is taken from an R class imported from a library package rather than
            // the app's own R, and is still looked up inside this tree.
            id = com.hbb20.R.id.tv_title;
            XTextView tvTitle = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_update;
            TextView tvUpdate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            id = R.id.tv_version;
            XTextView tvVersion = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Arguments follow the private constructor's order, with the root passed again in the
            // layoutContent position.
            return new UpdateDialogBinding((ConstraintLayout) rootView, in1, ivBg, ivClose,
                    layoutContent, tvDesc, tvTitle, tvUpdate, tvVersion);
        }
        // Example: if in1, iv_bg and iv_close are found but tv_desc is not, the break leaves id at
        // tv_desc and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
