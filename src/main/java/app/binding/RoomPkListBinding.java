/*
 * Binds the room PK list panel: a FrameLayout root holding invite and match sections, two images
 * and five XTextView labels. inflate and inflateAndAttach produce a detached view, add it to a
 * parent only if asked, and delegate to bind. bind casts the root first, then resolves nine
 * children in a fixed order and throws on the first one missing. The root is passed as both the
 * private root and flRoot, so getRoot and flRoot are the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;

public final class RoomPkListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout flRoot;
    @NonNull
    public final LinearLayout llInviteLayout;
    @NonNull
    public final ImageView ivSwitch;
    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final LinearLayout llMatchLayout;
    @NonNull
    public final XTextView tvClickCancel;
    @NonNull
    public final XTextView tvInvite;
    @NonNull
    public final XTextView tvInviteDesc;
    @NonNull
    public final XTextView tvMatch;
    @NonNull
    public final XTextView tvSeason;

    private RoomPkListBinding(
            @NonNull final FrameLayout rootLayout,
            @NonNull final FrameLayout flRoot,
            @NonNull final LinearLayout llInviteLayout,
            @NonNull final ImageView ivSwitch,
            @NonNull final ImageView ivTop,
            @NonNull final LinearLayout llMatchLayout,
            @NonNull final XTextView tvClickCancel,
            @NonNull final XTextView tvInvite,
            @NonNull final XTextView tvInviteDesc,
            @NonNull final XTextView tvMatch,
            @NonNull final XTextView tvSeason) {
        this.rootLayout = rootLayout;
        this.flRoot = flRoot;
        this.llInviteLayout = llInviteLayout;
        this.ivSwitch = ivSwitch;
        this.ivTop = ivTop;
        this.llMatchLayout = llMatchLayout;
        this.tvClickCancel = tvClickCancel;
        this.tvInvite = tvInvite;
        this.tvInviteDesc = tvInviteDesc;
        this.tvMatch = tvMatch;
        this.tvSeason = tvSeason;
    }

    @NonNull
    public static RoomPkListBinding inflateAndAttach(@NonNull final LayoutInflater inflater,
                                                     final ViewGroup viewGroup,
                                                     final boolean attachToParent) {
        // attachToRoot is always false here. The explicit addView below does the attaching, and it
        // needs a non-null viewGroup when attachToParent is true.
        final View view = inflater.inflate(R.layout.view_room_pk_list_layout, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RoomPkListBinding bind(@NonNull View view) {
        int id;
        // The root cast happens before the labelled block, so a non-FrameLayout root fails with
        // ClassCastException even if every child exists.
        final FrameLayout flRoot = (FrameLayout) view;
        missing:
        {
            // The field names differ from these ids: invite_layout backs llInviteLayout and
            // match_layout backs llMatchLayout.
            id = R.id.invite_layout;
            final LinearLayout llInviteLayout = ViewBindings.findChildViewById(view, id);
            if (llInviteLayout == null) {
                break missing;
            }
            id = R.id.iv_switch;
            final ImageView ivSwitch = ViewBindings.findChildViewById(view, id);
            if (ivSwitch == null) {
                break missing;
            }
            id = R.id.iv_top;
            final ImageView ivTop = ViewBindings.findChildViewById(view, id);
            if (ivTop == null) {
                break missing;
            }
            // Both sections are required, so a layout variant without the match section cannot be
            // bound.
            id = R.id.match_layout;
            final LinearLayout llMatchLayout = ViewBindings.findChildViewById(view, id);
            if (llMatchLayout == null) {
                break missing;
            }
            // The five labels must all be XTextView in the layout, or the cast of the generic
            // lookup result fails at that assignment.
            id = R.id.tv_click_cancel;
            final XTextView tvClickCancel = ViewBindings.findChildViewById(view, id);
            if (tvClickCancel == null) {
                break missing;
            }
            id = R.id.tv_invite;
            final XTextView tvInvite = ViewBindings.findChildViewById(view, id);
            if (tvInvite == null) {
                break missing;
            }
            id = R.id.tv_invite_desc;
            final XTextView tvInviteDesc = ViewBindings.findChildViewById(view, id);
            if (tvInviteDesc == null) {
                break missing;
            }
            id = R.id.tv_match;
            final XTextView tvMatch = ViewBindings.findChildViewById(view, id);
            if (tvMatch == null) {
                break missing;
            }
            id = R.id.tv_season;
            final XTextView tvSeason = ViewBindings.findChildViewById(view, id);
            if (tvSeason == null) {
                break missing;
            }
            // flRoot fills both the first and second constructor slots.
            return new RoomPkListBinding(flRoot, flRoot, llInviteLayout, ivSwitch, ivTop, llMatchLayout,
                    tvClickCancel, tvInvite, tvInviteDesc, tvMatch, tvSeason);
        }
        // id holds the id that failed. For example, if every view up to tv_invite is found but
        // tv_invite_desc is not, the message names tv_invite_desc.
        final String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static RoomPkListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the panel unattached and without parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
