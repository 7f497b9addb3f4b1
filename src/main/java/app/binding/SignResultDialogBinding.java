/*
 * Wraps five required child views of the dialog_sign_result layout in typed fields: an image and
 * four text views. The root must be a RelativeLayout. inflate creates the root unattached, adds it
 * to the parent only when asked, then passes it to bind. bind looks up the children in field order
 * and builds the binding only when all are found. Otherwise it throws NullPointerException naming
 * the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class SignResultDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Like every view field here, set once by the private constructor, which only bind calls.
     */
    @NonNull
    public final ImageView gift;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView title3;

    @NonNull
    public final TextView tvResult;

    private SignResultDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView gift,
            @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3,
            @NonNull TextView tvResult) {
        this.rootView = rootView;
        this.gift = gift;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.tvResult = tvResult;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignResultDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is off so bind works on the dialog's root view, not on the parent.
        View root = inflater.inflate(R.layout.dialog_sign_result, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignResultDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so the exception names the view that caused the break.
        // For example, if iv_gift is found but title2 is not, the message names title2, and title3
        // and tv_result are never checked.
        missingId: {
            id = R.id.iv_gift;
            ImageView gift = ViewBindings.findChildViewById(rootView, id);
            if (gift == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.title3;
            TextView title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new SignResultDialogBinding((RelativeLayout) rootView, gift, title1, title2,
                    title3, tvResult);
        }
        // Turns the numeric ID into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
