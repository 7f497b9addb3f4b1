/*
 * Binds the sign dialog's root RelativeLayout and its two title text views into one object.
 * inflate and inflateAndAttach inflate without attaching, optionally add the view to the given
 * parent, and finish in bind. bind resolves title1 and then title2, failing fast on the first one
 * that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class DialogSignWenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle2;

    private DialogSignWenBinding(
            @NonNull final RelativeLayout rootLayout,
            @NonNull final TextView tvTitle1,
            @NonNull final TextView tvTitle2) {
        this.rootLayout = rootLayout;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    @NonNull
    public static DialogSignWenBinding inflateAndAttach(@NonNull final LayoutInflater inflater,
                                                        final ViewGroup viewGroup,
                                                        final boolean attachToParent) {
        // Inflated detached so the same view reaches bind either way. When attachToParent is true
        // the parent must not be null, since addView is called on it.
        final View view = inflater.inflate(R.layout.dialog_sign_wen, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogSignWenBinding bind(@NonNull View view) {
        int id;
        missing:
        {
            // id is reassigned before each lookup, so the exception below reports the id that
            // failed, not the last one declared.
            id = R.id.title1;
            final TextView title1 = ViewBindings.findChildViewById(view, id);
            if (title1 == null) {
                break missing;
            }
            id = R.id.title2;
            final TextView title2 = ViewBindings.findChildViewById(view, id);
            if (title2 == null) {
                break missing;
            }
            // The root is cast only after both children are found, so a wrong root type surfaces
            // as ClassCastException rather than a missing-view message.
            return new DialogSignWenBinding((RelativeLayout) view, title1, title2);
        }
        final String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static DialogSignWenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
