/*
 * View binding for a two-player game layout: a ConstraintLayout root with left and right circular
 * avatars, three image views and a text label. bind looks up five children by id in a fixed order
 * and uses the root itself for content. It throws a NullPointerException naming the first id not
 * found. inflate and inflateAndAttach inflate room_paly_game and pass the result to bind. The
 * fields are final and set only in the private constructor, so each binding's views are fixed for
 * its lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class RoomPlayGameBinding implements androidx.viewbinding.ViewBinding{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatarLeft;

    @NonNull
    public final CircleImageView avatarRight;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconGh;

    @NonNull
    public final ImageView iconGo;

    /**
     * Refers to the same view as rootView.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView label;

    private RoomPlayGameBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatarLeft, @NonNull CircleImageView avatarRight, @NonNull ImageView iconOne, @NonNull ImageView iconGh, @NonNull ImageView iconGo, @NonNull ConstraintLayout content, @NonNull TextView label) {
        this.rootView = rootView;
        this.avatarLeft = avatarLeft;
        this.avatarRight = avatarRight;
        this.iconOne = iconOne;
        this.iconGh = iconGh;
        this.iconGo = iconGo;
        this.content = content;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomPlayGameBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens afterwards through addView,
        // which needs a non-null parent.
        View view = inflater.inflate(R.layout.room_paly_game, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return RoomPlayGameBinding.bind(view);
    }

    @NonNull
    public static RoomPlayGameBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its search, so a break leaves it on the first missing view. If
        // iv_gh is absent, the message names iv_gh, and iv_go and tv_3 are never searched.
        missingId: {
            id = R.id.cp_avatar_left;
            CircleImageView avatarLeft = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarLeft == null) {
                break missingId;
            }

            id = R.id.cp_avatar_right;
            CircleImageView avatarRight = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarRight == null) {
                break missingId;
            }

            id = R.id.iv1;
            ImageView iconOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.iv_gh;
            ImageView iconGh = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconGh == null) {
                break missingId;
            }

            id = R.id.iv_go;
            ImageView iconGo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconGo == null) {
                break missingId;
            }

            // Read from the root between the iv_go and tv_3 lookups. It needs no id and cannot be
            // reported as missing, but a root that is not a ConstraintLayout throws a
            // ClassCastException here.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.tv_3;
            TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new RoomPlayGameBinding((ConstraintLayout) rootView, avatarLeft, avatarRight,
                    iconOne, iconGh, iconGo, content, label);
        }
        // Turns the id of the first missing child into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoomPlayGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the view unattached and without parent-derived layout params.
        return inflateAndAttach(inflater , null, false);
    }
}
