/*
 * View binding for a confirm dialog layout whose LinearLayout root holds a confirm TextView and a
 * content TextView. bind finds both text views by id. If either is absent, it throws a
 * NullPointerException naming the first one; otherwise it returns a binding. inflate and
 * inflateAndAttach inflate the layout and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovio.tmxq.R;

public final class DialogRoomLiveFaceCheckWaringBinding implements androidx.viewbinding.ViewBinding{
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView: bind assigns the root, cast to LinearLayout, to both fields.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView contentText;

    private DialogRoomLiveFaceCheckWaringBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView confirmText, @NonNull TextView contentText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.confirmText = confirmText;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRoomLiveFaceCheckWaringBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_room_live_face_check_waring, parent, false);
        // attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return DialogRoomLiveFaceCheckWaringBinding.bind(view);
    }

    @NonNull
    public static DialogRoomLiveFaceCheckWaringBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Taken from the root itself rather than by id, so it can never be the reported
            // missing view. A root that is not a LinearLayout throws a ClassCastException here.
            LinearLayout contentLayout = (LinearLayout) rootView;

            // The confirm text is searched first, so if both text views are absent, the error
            // names the confirm id.
            id = com.hbb20.R.id.tv_confirm;
            TextView confirmText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = com.hbb20.R.id.tv_content;
            TextView contentText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            return new DialogRoomLiveFaceCheckWaringBinding((LinearLayout) rootView, contentLayout,
                    confirmText, contentText);
        }
        // id still holds the value assigned just before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogRoomLiveFaceCheckWaringBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater , null, false);
    }
}
