/*
 * Binds the playgame_dialog layout, whose root is a ConstraintLayout containing a WebView with id
 * game_frame. inflate and inflateInto build the view tree and pass its root to bind, which finds
 * the WebView and then either builds the binding or throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;

public final class PlayGameDialogBinding implements ViewBinding {

    @NonNull

    public final WebView gameFrame;

    @NonNull

    public final ConstraintLayout layout;

    /**
     * bind passes the same root object as both rootView and layout, so rootLayout and layout refer
     * to one view.
     */
    private PlayGameDialogBinding(

            @NonNull ConstraintLayout rootView,

            @NonNull WebView gameFrame,

            @NonNull ConstraintLayout layout) {

        this.rootLayout = rootView;

        this.gameFrame = gameFrame;

        this.layout = layout;

    }

    @Override

    @NonNull

    public ConstraintLayout getRoot() {

        return rootLayout;

    }

    @NonNull

    private final ConstraintLayout rootLayout;

    @NonNull

    public static PlayGameDialogBinding inflate(@NonNull LayoutInflater inflater) {

        return inflateInto(inflater, null, false);

    }

    @NonNull

    public static PlayGameDialogBinding inflateInto(

            @NonNull LayoutInflater inflater,

            ViewGroup parent,

            boolean attachToParent) {

        // The parent only supplies layout params here; the root is added to it solely when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.playgame_dialog, parent, false);

        if (attachToParent) {

            parent.addView(root);

        }

        return bind(root);

    }

    @NonNull

    public static PlayGameDialogBinding bind(@NonNull View rootView) {

        int id;

        missingId:

        {

            id = R.id.game_frame;

            WebView gameFrame = ViewBindings.findChildViewById(rootView, id);

            if (gameFrame == null) {

                break missingId;

            }

            // The root is not searched for by id but cast directly, so layout is the root itself,
            // and a root of another class throws ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            return new PlayGameDialogBinding(

                    (ConstraintLayout) rootView,

                    gameFrame,

                    layout);

        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

}
