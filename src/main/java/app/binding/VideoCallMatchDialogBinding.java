/*
 * Inflates or binds the video-call match dialog layout and wraps six children plus the root in a
 * typed binding. inflate and inflateInternal inflate the layout and pass the view to bind. bind
 * looks up the children by id in a fixed order, reuses the root as layoutRoot, and throws with the
 * name of the first child it cannot find. Two of the ids come from com.hbb20.R rather than the
 * app's R class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class VideoCallMatchDialogBinding implements ViewBinding {
    /**
     * bind passes the root both here and as layoutRoot, so getRoot() and layoutRoot return the
     * same view.
     */
    @NonNull
    private final ConstraintLayout mRoot;

    @NonNull
    public final ImageView centerBg;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout line;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final TextView tvAgreeTime;
    @NonNull
    public final TextView tvCancel;

    /**
     * Private because bind has already checked every view argument for null before calling it.
     */
    private VideoCallMatchDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView centerBg,
                                        @NonNull CircleImageView ivAvatar, @NonNull ImageView ivIcon,
                                        @NonNull LinearLayout line, @NonNull ConstraintLayout layoutRoot,
                                        @NonNull TextView tvAgreeTime, @NonNull TextView tvCancel) {
        this.mRoot = rootView;
        this.centerBg = centerBg;
        this.ivAvatar = ivAvatar;
        this.ivIcon = ivIcon;
        this.line = line;
        this.layoutRoot = layoutRoot;
        this.tvAgreeTime = tvAgreeTime;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return mRoot;
    }

    @NonNull
    public static VideoCallMatchDialogBinding inflateInternal(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the dialog's own root rather than the parent.
        // Attaching happens below and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_video_call_match, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoCallMatchDialogBinding bind(@NonNull View root) {
        // id always holds the last id tried. Example: if center_bg, iv_avatar and iv_icon are
        // found but line is not, id is com.hbb20.R.id.line when the throw below is reached.
        int id = R.id.center_bg;
        // findChildViewById searches only the descendants of root and returns null when nothing
        // matches or root is not a ViewGroup.
        ImageView centerBg = ViewBindings.findChildViewById(root, id);
        if (centerBg != null) {
            id = R.id.iv_avatar;
            CircleImageView ivAvatar = ViewBindings.findChildViewById(root, id);
            if (ivAvatar != null) {
                id = R.id.iv_icon;
                ImageView ivIcon = ViewBindings.findChildViewById(root, id);
                if (ivIcon != null) {
                    // This id and tv_cancel are read from com.hbb20.R; if no view in this layout
                    // has that value, bind takes the error path.
                    id = com.hbb20.R.id.line;
                    LinearLayout line = ViewBindings.findChildViewById(root, id);
                    if (line != null) {
                        // The root is cast before tv_agree_time is looked up, so a root that is
                        // not a ConstraintLayout throws ClassCastException even when later views
                        // are missing. id is left unchanged, so the error message stays correct.
                        ConstraintLayout layoutRoot = (ConstraintLayout) root;
                        id = R.id.tv_agree_time;
                        TextView tvAgreeTime = ViewBindings.findChildViewById(root, id);
                        if (tvAgreeTime != null) {
                            id = com.hbb20.R.id.tv_cancel;
                            TextView tvCancel = ViewBindings.findChildViewById(root, id);
                            if (tvCancel != null) {
                                return new VideoCallMatchDialogBinding((ConstraintLayout) root, centerBg, ivAvatar,
                                        ivIcon, line, layoutRoot, tvAgreeTime, tvCancel);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the package:type/entry
        // name of that id, or throws Resources.NotFoundException if these resources do not know
        // it.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VideoCallMatchDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root gets no parent layout params and the caller must attach
        // it, for example as a dialog's content.
        return inflateInternal(inflater, null, false);
    }
}
