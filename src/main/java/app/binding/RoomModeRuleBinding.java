/*
 * Binds the room mode rule layout: a RelativeLayout root holding a back image and a RecyclerView
 * of rules. The inflate paths create the tree from the layout resource and call bind, which finds
 * the two required children by id, reuses the root as contentLayout, and throws naming the first
 * id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public final class RoomModeRuleBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView rvRules;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final RelativeLayout rootView;

    private RoomModeRuleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
            @NonNull RecyclerView rvRules, @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.rvRules = rvRules;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomModeRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInternal(inflater, null, false);
    }

    @NonNull
    public static RoomModeRuleBinding inflateInternal(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // inflate returns the layout root because attachment is done separately below;
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.room_mode_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomModeRuleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Field names differ from the ids looked up (back for ivBack, rv for rvRules); the
            // layout must declare these ids.
            id = R.id.back;
            ImageView ivBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // The root is cast before the rv lookup, so a root of another type throws
            // ClassCastException even when rv is also missing.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.rv;
            RecyclerView rvRules = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rvRules == null) {
                break missingId;
            }

            return new RoomModeRuleBinding((RelativeLayout) rootView, contentLayout, rvRules, ivBack);
        }
        // id still holds the last id tried, so the message names back or rv, whichever lookup
        // returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
