/*
 * Binds the views of the dialog_home_ban layout to typed fields. The inflate methods build the
 * view tree and pass its root to bind, which looks up each required child by id. It then either
 * builds the binding or throws, naming the first view it could not find. The root LinearLayout is
 * exposed both by getRoot and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.Banner;

public final class DialogHomeBanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Banner ban;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final BLLinearLayout lineLayout;

    @NonNull
    public final LinearLayout contentLayout;

    private DialogHomeBanBinding(@NonNull LinearLayout rootView, @NonNull Banner ban, @NonNull ImageView close, @NonNull ImageView ivSelect, @NonNull BLLinearLayout lineLayout, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.ban = ban;
        this.close = close;
        this.ivSelect = ivSelect;
        this.lineLayout = lineLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHomeBanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHomeBanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that it can build the root's layout params, but attaching is
        // done separately below. When attachToParent is true, parent must not be null, or addView
        // throws.
        View root = inflater.inflate(R.layout.dialog_home_ban, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHomeBanBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named.
        int id;
        // Each failed lookup breaks out of this block with id still set to the failing view's id.
        // The lookups run in a fixed order, so only the first missing view is reported.
        missingId: {
            id = R.id.ban;
            Banner lineLayout = ViewBindings.findChildViewById(rootView, id);
            if (lineLayout == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView viewHierarchy = ViewBindings.findChildViewById(rootView, id);
            if (viewHierarchy == null) {
                break missingId;
            }

            // This id comes from another package's R class, not the app's own R.
            id = com.hbb20.R.id.line;
            BLLinearLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
            if (rootView1 == null) {
                break missingId;
            }

            // This throws ClassCastException if the root is not a LinearLayout. The same object
            // becomes both the root and contentLayout.
            LinearLayout rootView2 = (LinearLayout) rootView;

            return new DialogHomeBanBinding((LinearLayout) rootView, lineLayout, contentLayout,
                    viewHierarchy, rootView1, rootView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
