/*
 * Wraps the online user avatar strip: six rounded image views and a total-count text view under a
 * ConstraintLayout root. bind is the single place views are resolved; inflate and inflateAndAttach
 * only produce a view and pass it on. bind walks iv_img1 through iv_img6 and then tv_total_num. It
 * stops at the first absent id and throws with that id's resource name, and it casts the root only
 * after all seven views are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.ixrovio.tmxq.R;

public final class OnlineUserAvatarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The six avatars are separate fields, not an array, so code that fills them must address each
     * one by name.
     */
    @NonNull
    public final RCImageView ivImg1;
    @NonNull
    public final RCImageView ivImg2;
    @NonNull
    public final RCImageView ivImg3;
    @NonNull
    public final RCImageView ivImg4;
    @NonNull
    public final RCImageView ivImg5;
    @NonNull
    public final RCImageView ivImg6;
    @NonNull
    public final DrawableTextView tvTotalNum;

    private OnlineUserAvatarBinding(
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final RCImageView ivImg1,
            @NonNull final RCImageView ivImg2,
            @NonNull final RCImageView ivImg3,
            @NonNull final RCImageView ivImg4,
            @NonNull final RCImageView ivImg5,
            @NonNull final RCImageView ivImg6,
            @NonNull final DrawableTextView tvTotalNum) {
        this.rootLayout = rootLayout;
        this.ivImg1 = ivImg1;
        this.ivImg2 = ivImg2;
        this.ivImg3 = ivImg3;
        this.ivImg4 = ivImg4;
        this.ivImg5 = ivImg5;
        this.ivImg6 = ivImg6;
        this.tvTotalNum = tvTotalNum;
    }

    @NonNull
    public static OnlineUserAvatarBinding inflateAndAttach(@NonNull final LayoutInflater inflater,
                                                           final ViewGroup viewGroup,
                                                           final boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true the view is added to viewGroup
        // by hand, which must then be non-null.
        final View view = inflater.inflate(R.layout.online_user_avatar_layout, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static OnlineUserAvatarBinding bind(@NonNull View view) {
        int id;
        missing:
        {
            // Checks run in field order. If both iv_img4 and tv_total_num are missing, the message
            // names iv_img4.
            id = R.id.iv_img1;
            final RCImageView ivImg1 = ViewBindings.findChildViewById(view, id);
            if (ivImg1 == null) {
                break missing;
            }
            id = R.id.iv_img2;
            final RCImageView ivImg2 = ViewBindings.findChildViewById(view, id);
            if (ivImg2 == null) {
                break missing;
            }
            id = R.id.iv_img3;
            final RCImageView ivImg3 = ViewBindings.findChildViewById(view, id);
            if (ivImg3 == null) {
                break missing;
            }
            id = R.id.iv_img4;
            final RCImageView ivImg4 = ViewBindings.findChildViewById(view, id);
            if (ivImg4 == null) {
                break missing;
            }
            id = R.id.iv_img5;
            final RCImageView ivImg5 = ViewBindings.findChildViewById(view, id);
            if (ivImg5 == null) {
                break missing;
            }
            id = R.id.iv_img6;
            // Every one of the six image slots is required. A layout with fewer avatar views fails
            // bind rather than leaving a field null.
            final RCImageView ivImg6 = ViewBindings.findChildViewById(view, id);
            if (ivImg6 == null) {
                break missing;
            }
            id = R.id.tv_total_num;
            // The total view must be a DrawableTextView in the layout, or the cast of the generic
            // lookup result fails at this assignment.
            final DrawableTextView tvTotalNum = ViewBindings.findChildViewById(view, id);
            if (tvTotalNum == null) {
                break missing;
            }
            // The root cast comes last, so a missing child is reported before a wrong root type.
            return new OnlineUserAvatarBinding((ConstraintLayout) view, ivImg1, ivImg2, ivImg3,
                    ivImg4, ivImg5, ivImg6, tvTotalNum);
        }
        // getResourceName gives the full package:type/entry name shown in the message.
        final String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static OnlineUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns a detached view with no parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
