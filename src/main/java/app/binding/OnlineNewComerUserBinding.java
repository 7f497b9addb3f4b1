/*
 * Wraps the online_new_comer_user layout. inflate turns the layout XML into views. bind then finds
 * twenty required children by ID under the root and casts each to its widget type. The private
 * constructor stores them in public final fields, so callers reach each view without a repeated
 * lookup. The root must be a ConstraintLayout, and if any child is absent, binding fails with a
 * NullPointerException that names the resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.widget.LImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

/**
 * Instances are immutable, since every view reference is fixed at construction and none is
 * reassigned.
 */
public final class OnlineNewComerUserBinding implements ViewBinding {
    /**
     * The inflated layout root, exposed only through getRoot as the ViewBinding interface
     * requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContinue;

    @NonNull
    public final LImageView guideAvatar;

    @NonNull
    public final XTextView guideContinue;

    @NonNull
    public final XTextView guideName;

    @NonNull
    public final XTextView guideOnline;

    @NonNull
    public final BLTextView line;

    /**
     * The fields suffixed One and Two form two parallel sets of the same five widget kinds:
     * avatar, guide text, container layout, name and time.
     */
    @NonNull
    public final LinearLayout llOnlineLayout;

    @NonNull
    public final CircleImageView onlineAvatarOne;

    @NonNull
    public final CircleImageView onlineAvatarTwo;

    @NonNull
    public final XTextView onlineGuideOne;

    @NonNull
    public final XTextView onlineGuideTwo;

    @NonNull
    public final BLConstraintLayout onlineLayoutOne;

    @NonNull
    public final BLConstraintLayout onlineLayoutTwo;

    @NonNull
    public final XTextView onlineNameOne;

    @NonNull
    public final XTextView onlineNameTwo;

    @NonNull
    public final XTextView onlineTimeOne;

    @NonNull
    public final XTextView onlineTimeTwo;

    @NonNull
    public final XTextView title;

    @NonNull
    public final XTextView tvCountDown;

    @NonNull
    public final XTextView tvSearching;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field is ever null
     * once an instance exists.
     */
    private OnlineNewComerUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContinue, @NonNull LImageView guideAvatar,
            @NonNull XTextView guideContinue, @NonNull XTextView guideName,
            @NonNull XTextView guideOnline, @NonNull BLTextView line,
            @NonNull LinearLayout llOnlineLayout, @NonNull CircleImageView onlineAvatarOne,
            @NonNull CircleImageView onlineAvatarTwo, @NonNull XTextView onlineGuideOne,
            @NonNull XTextView onlineGuideTwo, @NonNull BLConstraintLayout onlineLayoutOne,
            @NonNull BLConstraintLayout onlineLayoutTwo, @NonNull XTextView onlineNameOne,
            @NonNull XTextView onlineNameTwo, @NonNull XTextView onlineTimeOne,
            @NonNull XTextView onlineTimeTwo, @NonNull XTextView title,
            @NonNull XTextView tvCountDown, @NonNull XTextView tvSearching) {
        this.rootView = rootView;
        this.clContinue = clContinue;
        this.guideAvatar = guideAvatar;
        this.guideContinue = guideContinue;
        this.guideName = guideName;
        this.guideOnline = guideOnline;
        this.line = line;
        this.llOnlineLayout = llOnlineLayout;
        this.onlineAvatarOne = onlineAvatarOne;
        this.onlineAvatarTwo = onlineAvatarTwo;
        this.onlineGuideOne = onlineGuideOne;
        this.onlineGuideTwo = onlineGuideTwo;
        this.onlineLayoutOne = onlineLayoutOne;
        this.onlineLayoutTwo = onlineLayoutTwo;
        this.onlineNameOne = onlineNameOne;
        this.onlineNameTwo = onlineNameTwo;
        this.onlineTimeOne = onlineTimeOne;
        this.onlineTimeTwo = onlineTimeTwo;
        this.title = title;
        this.tvCountDown = tvCountDown;
        this.tvSearching = tvSearching;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnlineNewComerUserBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent from which to build layout params, so the
        // root's layout_ attributes are not applied until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnlineNewComerUserBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself rather than the parent, which
        // is what bind needs; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.online_new_comer_user, parent, false);
        // The parent must be non-null when attachToParent is true, otherwise addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout and a ConstraintLayout, or the cast in the
     * constructor call throws ClassCastException.
     */
    @NonNull
    public static OnlineNewComerUserBinding bind(@NonNull View rootView) {
        // Look up each child view; the first one missing is reported by its resource name.
        int id;
        // Each miss breaks out of this labeled block while id still holds the ID just tried, and
        // success returns from inside it, so reaching the code after the block always means a
        // lookup failed.
        missingId: {
            id = R.id.cl_continue;
            // findChildViewById searches the descendants of rootView, and its result is cast to
            // the declared type on assignment, so a view of the wrong class gives
            // ClassCastException rather than null.
            ConstraintLayout clContinue = ViewBindings.findChildViewById(rootView, id);
            if (clContinue == null) {
                break missingId;
            }

            id = R.id.guide_avatar;
            LImageView guideAvatar = ViewBindings.findChildViewById(rootView, id);
            if (guideAvatar == null) {
                break missingId;
            }

            id = R.id.guide_continue;
            XTextView guideContinue = ViewBindings.findChildViewById(rootView, id);
            if (guideContinue == null) {
                break missingId;
            }

            id = R.id.guide_name;
            XTextView guideName = ViewBindings.findChildViewById(rootView, id);
            if (guideName == null) {
                break missingId;
            }

            id = R.id.guide_online;
            XTextView guideOnline = ViewBindings.findChildViewById(rootView, id);
            if (guideOnline == null) {
                break missingId;
            }

            // This ID constant comes from another package's R class rather than the app's. The
            // lookup matches only the integer value, so it finds the view only if that value
            // equals the ID the layout assigned.
            id = com.hbb20.R.id.line;
            BLTextView line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_online_layout;
            LinearLayout llOnlineLayout = ViewBindings.findChildViewById(rootView, id);
            if (llOnlineLayout == null) {
                break missingId;
            }

            id = R.id.online_avatar_one;
            CircleImageView onlineAvatarOne = ViewBindings.findChildViewById(rootView, id);
            if (onlineAvatarOne == null) {
                break missingId;
            }

            id = R.id.online_avatar_two;
            CircleImageView onlineAvatarTwo = ViewBindings.findChildViewById(rootView, id);
            if (onlineAvatarTwo == null) {
                break missingId;
            }

            id = R.id.online_guide_one;
            XTextView onlineGuideOne = ViewBindings.findChildViewById(rootView, id);
            if (onlineGuideOne == null) {
                break missingId;
            }

            id = R.id.online_guide_two;
            XTextView onlineGuideTwo = ViewBindings.findChildViewById(rootView, id);
            if (onlineGuideTwo == null) {
                break missingId;
            }

            id = R.id.online_layout_one;
            BLConstraintLayout onlineLayoutOne = ViewBindings.findChildViewById(rootView, id);
            if (onlineLayoutOne == null) {
                break missingId;
            }

            id = R.id.online_layout_two;
            BLConstraintLayout onlineLayoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (onlineLayoutTwo == null) {
                break missingId;
            }

            id = R.id.online_name_one;
            XTextView onlineNameOne = ViewBindings.findChildViewById(rootView, id);
            if (onlineNameOne == null) {
                break missingId;
            }

            id = R.id.online_name_two;
            XTextView onlineNameTwo = ViewBindings.findChildViewById(rootView, id);
            if (onlineNameTwo == null) {
                break missingId;
            }

            id = R.id.online_time_one;
            XTextView onlineTimeOne = ViewBindings.findChildViewById(rootView, id);
            if (onlineTimeOne == null) {
                break missingId;
            }

            id = R.id.online_time_two;
            XTextView onlineTimeTwo = ViewBindings.findChildViewById(rootView, id);
            if (onlineTimeTwo == null) {
                break missingId;
            }

            // As with line, the title ID is taken from the other package's R class.
            id = com.hbb20.R.id.title;
            XTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_count_down;
            XTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tv_searching;
            XTextView tvSearching = ViewBindings.findChildViewById(rootView, id);
            if (tvSearching == null) {
                break missingId;
            }

            // All twenty lookups succeeded, so the root is cast and every found view is passed in
            // field order.
            return new OnlineNewComerUserBinding((ConstraintLayout) rootView, clContinue,
                    guideAvatar, guideContinue, guideName, guideOnline, line, llOnlineLayout,
                    onlineAvatarOne, onlineAvatarTwo, onlineGuideOne, onlineGuideTwo, onlineLayoutOne,
                    onlineLayoutTwo, onlineNameOne, onlineNameTwo, onlineTimeOne, onlineTimeTwo,
                    title, tvCountDown, tvSearching);
        }
        // getResourceName yields the package:type/entry form. For example, if guide_name is
        // missing, id is R.id.guide_name, and the message ends with the app package followed by
        // :id/guide_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
