/*
 * Binds the room_animate_noble_enter_anim layout, a ConstraintLayout holding a circular avatar
 * image and a name text view. inflate creates the tree and passes its root to bind. bind looks up
 * the two children by id and throws if either is missing. getRoot returns the ConstraintLayout
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class NobleEnterAnimBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final XTextView name;

    private NobleEnterAnimBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar, @NonNull XTextView name) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NobleEnterAnimBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NobleEnterAnimBinding inflate(@NonNull LayoutInflater inflater, 
            ViewGroup parent, boolean attachToParent) {
        // The root is attached only by the addView below, and only when asked, so a null parent
        // works only while attachToParent is false.
        View root = inflater.inflate(R.layout.room_animate_noble_enter_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NobleEnterAnimBinding bind(@NonNull View rootView) {
        int id;
        // avatar is checked before name, so if both are absent the error names avatar.
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.name;
            XTextView name = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new NobleEnterAnimBinding((ConstraintLayout) rootView, avatar, name);
        }
        // getResourceName expands the id that failed into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
