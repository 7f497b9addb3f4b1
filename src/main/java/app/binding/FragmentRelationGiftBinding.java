/*
 * Wraps the fragment_relation_gift layout, whose root must be a ConstraintLayout, and exposes
 * three required descendants; inflate and inflateAndAttach both funnel into bind, which builds the
 * object only after all three lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public final class FragmentRelationGiftBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvGift;

    @NonNull
    public final DrawableTextView tvCpActivity;

    @NonNull
    public final TextView tvSend;

    private FragmentRelationGiftBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvGift, @NonNull DrawableTextView tvCpActivity, @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.rvGift = rvGift;
        this.tvCpActivity = tvCpActivity;
        this.tvSend = tvSend;
    }

    /**
     * Inflates with attachToRoot false so bind gets the layout root, then adds it to viewGroup
     * only when z is true, which then requires a non-null viewGroup.
     */
    @NonNull
    public static FragmentRelationGiftBinding inflateAndAttach(@NonNull LayoutInflater inflater, ViewGroup viewGroup, boolean z){
        View root = inflater.inflate(R.layout.fragment_relation_gift, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRelationGiftBinding bind(@NonNull View view) {
        // Set before each lookup so that on fall-through it names the first missing view; if
        // rv_gift is found but tv_cp_activity is not, the message names tv_cp_activity.
        int resourceId;
        resourceId = R.id.rv_gift;
        RecyclerView rvGift = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_gift);
        if (rvGift != null) {

            resourceId = R.id.tv_cp_activity;
            // The DrawableTextView cast fails with ClassCastException if the layout gives this id
            // to another view class.
            DrawableTextView tvCpActivity = (DrawableTextView) ViewBindings.findChildViewById(view, R.id.tv_cp_activity);
            if (tvCpActivity != null) {

                resourceId = R.id.tv_send;
                TextView tvSend = (TextView) ViewBindings.findChildViewById(view, R.id.tv_send);
                if (tvSend != null) {

                    // The root view itself is cast to ConstraintLayout; no id lookup checks it.
                    return new FragmentRelationGiftBinding((ConstraintLayout) view, rvGift, tvCpActivity, tvSend);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes null and false, so no parent is touched and the root is returned detached.
     */
    @NonNull
    public static FragmentRelationGiftBinding inflate(@NonNull LayoutInflater inflater){
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
