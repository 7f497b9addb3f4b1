/*
 * Turns the item_user_info_album layout into a typed holder of its root RelativeLayout and one
 * image view. The inflate overloads inflate the layout and call bind. bind finds the single
 * required view and throws a NullPointerException naming its id if it is absent.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

public final class UserInfoAlbumItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView medalImage;

    private UserInfoAlbumItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView medalImage) {
        this.rootView = rootView;
        this.medalImage = medalImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // This is the same object bind received as its root.
        return rootView;
    }

    @NonNull
    public static UserInfoAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserInfoAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root suitable layout params and
        // still passes the layout root to bind.
        View root = inflater.inflate(R.layout.item_user_info_album, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserInfoAlbumItemBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // The view is looked up by the id medal and stored in the field medalImage.
            id = R.id.medal;
            ImageView medalImage = rootView.findViewById(id);
            if (medalImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new UserInfoAlbumItemBinding((RelativeLayout) rootView, medalImage);
        }
        // This line is reached only when the medal view is not found, so the message names that id
        // in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
