/*
 * Wraps the dialog_room_event layout in a plain view binding that exposes its child views as typed
 * final fields. inflate builds the view tree, attaches it to the parent only on request, and
 * always ends in bind. bind looks up each required child by ID in a fixed order and either builds
 * the binding or throws, naming the first ID it could not find. The root must be a
 * ConstraintLayout, and that one object is exposed both through getRoot and as the layout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public final class DialogRoomEventBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final DrawableTextView bgTime;

    @NonNull
    public final ImageView ivRule;

    /**
     * Not looked up by ID: bind assigns the root itself here, so changes made through this field
     * and through getRoot act on one view.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView tvActivityDate;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final DrawableTextView tvNext;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvStartTime;

    private DialogRoomEventBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull DrawableTextView bgTime, @NonNull ImageView ivRule,
            @NonNull ConstraintLayout layout, @NonNull TextView tvActivityDate,
            @NonNull TextView tvEnd, @NonNull TextView tvEndTime, @NonNull DrawableTextView tvNext,
            @NonNull TextView tvStart, @NonNull TextView tvStartTime) {
        this.rootView = rootView;
        this.back = back;
        this.bgTime = bgTime;
        this.ivRule = ivRule;
        this.layout = layout;
        this.tvActivityDate = tvActivityDate;
        this.tvEnd = tvEnd;
        this.tvEndTime = tvEndTime;
        this.tvNext = tvNext;
        this.tvStart = tvStart;
        this.tvStartTime = tvStartTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact view that was passed to bind, so this is the object to attach or set
        // as the dialog's content.
        return rootView;
    }

    @NonNull
    public static DialogRoomEventBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout params are not resolved against any container and
        // the view starts out detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRoomEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent generate layout params for the XML
        // root while the actual addView stays under this method's control.
        View root = inflater.inflate(R.layout.dialog_room_event, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRoomEventBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block and is reported by its resource name.
        int id;
        // Each step assigns id before its lookup, so after a break id still holds the failing ID;
        // if tv_end is absent, id equals R.id.tv_end and the message names that entry.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bg_time;
            DrawableTextView bgTime = ViewBindings.findChildViewById(rootView, id);
            if (bgTime == null) {
                break missingId;
            }

            id = R.id.iv_rule;
            ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
            if (ivRule == null) {
                break missingId;
            }

            // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
            // ClassCastException here instead of the missing-view message.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.tv_activity_date;
            TextView tvActivityDate = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityDate == null) {
                break missingId;
            }

            id = R.id.tv_end;
            TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_next;
            DrawableTextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            return new DialogRoomEventBinding((ConstraintLayout) rootView, back, bgTime, ivRule,
                    layout, tvActivityDate, tvEnd, tvEndTime, tvNext, tvStart, tvStartTime);
        }
        // getResourceName turns the numeric ID into its package:type/entry form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
