/*
 * Collects the floating sign-in widget's views: three images, four text views and the root
 * ConstraintLayout. Callers go through inflate or inflateAndAttach, which inflate detached, attach
 * to a parent if asked and then call bind. bind checks each required child in a fixed order and
 * either builds the binding or throws, naming the first id that was not found. The root is cast
 * once and passed both as the private root and as layoutGoSignIn, so the two refer to the same
 * view.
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

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.StrokeLinkTextView;

public final class FloatViewSignInBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivIcon100;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivSignIn;
    @NonNull
    public final ConstraintLayout layoutGoSignIn;
    @NonNull
    public final TextView tvGoSignIn;
    @NonNull
    public final StrokeLinkTextView tvGuaranteed;
    @NonNull
    public final StrokeLinkTextView tvSignIn;
    @NonNull
    public final StrokeLinkTextView tvSpin;

    private FloatViewSignInBinding(
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final ImageView ivIcon100,
            @NonNull final ImageView ivClose,
            @NonNull final ImageView ivSignIn,
            @NonNull final ConstraintLayout layoutGoSignIn,
            @NonNull final TextView tvGoSignIn,
            @NonNull final StrokeLinkTextView tvGuaranteed,
            @NonNull final StrokeLinkTextView tvSignIn,
            @NonNull final StrokeLinkTextView tvSpin) {
        this.rootLayout = rootLayout;
        this.ivIcon100 = ivIcon100;
        this.ivClose = ivClose;
        this.ivSignIn = ivSignIn;
        this.layoutGoSignIn = layoutGoSignIn;
        this.tvGoSignIn = tvGoSignIn;
        this.tvGuaranteed = tvGuaranteed;
        this.tvSignIn = tvSignIn;
        this.tvSpin = tvSpin;
    }

    @NonNull
    public static FloatViewSignInBinding inflateAndAttach(@NonNull final LayoutInflater inflater,
                                                          final ViewGroup viewGroup,
                                                          final boolean attachToParent) {
        // The third argument is always false, so the inflated view has no parent until the
        // optional addView below.
        final View view = inflater.inflate(R.layout.float_view_sign_in, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FloatViewSignInBinding bind(@NonNull View view) {
        int id;
        missing:
        {
            // Lookup order only affects the error message. If both iv_close and tv_spin are
            // absent, the exception names iv_close, because the block is left at its first
            // failure.
            id = R.id.iv_100;
            final ImageView ivIcon100 = ViewBindings.findChildViewById(view, id);
            if (ivIcon100 == null) {
                break missing;
            }
            id = R.id.iv_close;
            final ImageView ivClose = ViewBindings.findChildViewById(view, id);
            if (ivClose == null) {
                break missing;
            }
            id = R.id.iv_sign_in;
            final ImageView ivSignIn = ViewBindings.findChildViewById(view, id);
            if (ivSignIn == null) {
                break missing;
            }
            // layoutGoSignIn is the root itself, not a child lookup, so no id check is made for
            // it. A root that is not a ConstraintLayout throws ClassCastException here.
            final ConstraintLayout layoutGoSignIn = (ConstraintLayout) view;
            id = R.id.tv_go_sign_in;
            final TextView tvGoSignIn = ViewBindings.findChildViewById(view, id);
            if (tvGoSignIn == null) {
                break missing;
            }
            id = R.id.tv_guaranteed;
            // tv_guaranteed, tv_sign_in and tv_spin must be StrokeLinkTextView in the layout. The
            // generic result of findChildViewById is cast to that type at assignment, so a
            // different view class fails here.
            final StrokeLinkTextView tvGuaranteed = ViewBindings.findChildViewById(view, id);
            if (tvGuaranteed == null) {
                break missing;
            }
            id = R.id.tv_sign_in;
            final StrokeLinkTextView tvSignIn = ViewBindings.findChildViewById(view, id);
            if (tvSignIn == null) {
                break missing;
            }
            id = R.id.tv_spin;
            final StrokeLinkTextView tvSpin = ViewBindings.findChildViewById(view, id);
            if (tvSpin == null) {
                break missing;
            }
            // The cast root fills both the first constructor slot, read by getRoot, and the fifth,
            // layoutGoSignIn.
            return new FloatViewSignInBinding(layoutGoSignIn, ivIcon100, ivClose, ivSignIn, layoutGoSignIn,
                    tvGoSignIn, tvGuaranteed, tvSignIn, tvSpin);
        }
        // getResourceName returns the full package:type/entry form, which is what appears in the
        // message.
        final String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FloatViewSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false yields a detached view with no parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
