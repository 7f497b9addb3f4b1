/*
 * Binds a list item layout whose root RelativeLayout holds a frame, a selection image and a text
 * view. bind looks up the three children by id and reuses the root as rlLayout, so getRoot and
 * rlLayout return the same view. The inflate variants produce a detached view, attach it on
 * request and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class ItemSecondBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout flEnglish;
    @NonNull
    public final ImageView ivEnglishSelected;
    @NonNull
    public final RelativeLayout rlLayout;
    @NonNull
    public final TextView tvEnglish;

    private ItemSecondBinding(
            @NonNull final RelativeLayout rootLayout,
            @NonNull final FrameLayout flEnglish,
            @NonNull final ImageView ivEnglishSelected,
            @NonNull final RelativeLayout rlLayout,
            @NonNull final TextView tvEnglish) {
        this.rootLayout = rootLayout;
        this.flEnglish = flEnglish;
        this.ivEnglishSelected = ivEnglishSelected;
        this.rlLayout = rlLayout;
        this.tvEnglish = tvEnglish;
    }

    @NonNull
    public static ItemSecondBinding inflateAndAttach(@NonNull final LayoutInflater inflater,
                                                     final ViewGroup viewGroup,
                                                     final boolean attachToParent) {
        // Always inflated with attachToRoot false. Attaching is left to the explicit addView so
        // bind receives the item root itself rather than the parent.
        final View view = inflater.inflate(R.layout.item_second, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemSecondBinding bind(@NonNull View view) {
        int id;
        missing:
        {
            // Each failed lookup leaves id at the id just tried. For example, when flEnglish is
            // found but ivEnglishSelected is not, the exception names ivEnglishSelected.
            id = R.id.flEnglish;
            final FrameLayout flEnglish = ViewBindings.findChildViewById(view, id);
            if (flEnglish == null) {
                break missing;
            }
            id = R.id.ivEnglishSelected;
            final ImageView ivEnglishSelected = ViewBindings.findChildViewById(view, id);
            if (ivEnglishSelected == null) {
                break missing;
            }
            // This cast sits between lookups but needs no id. If it fails, a ClassCastException
            // escapes instead of the missing-view message.
            final RelativeLayout rlLayout = (RelativeLayout) view;
            id = R.id.tvEnglish;
            final TextView tvEnglish = ViewBindings.findChildViewById(view, id);
            if (tvEnglish == null) {
                break missing;
            }
            // rlLayout fills both the root slot and the rlLayout slot.
            return new ItemSecondBinding(rlLayout, flEnglish, ivEnglishSelected, rlLayout, tvEnglish);
        }
        final String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static ItemSecondBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the item is not attached and gets no layout params from a
        // container.
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
