/*
 * Binds the item_room_pk_result layout, whose root is a ConstraintLayout, to typed references for
 * each of its required child views. The flow matches the other view bindings here. inflate and
 * inflateWithParent inflate the layout and delegate to bind. bind looks up every child id in a
 * fixed order and builds the binding only when all of them are present. If any id is absent, bind
 * throws a NullPointerException naming the first missing id. Two of the ids come from another
 * library's R class instead of this app's, which matters when editing the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.noober.background.view.BLLinearLayout;
import com.pelridor.erban.libcommon.widget.LImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.widget.PKView;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Constructed only from bind through the private constructor. Each public field is therefore
 * non-null and fixed for the life of the binding.
 */
public final class ItemRoomPkResultBinding implements ViewBinding {
    /**
     * The ConstraintLayout root returned by getRoot; bind takes it by casting the passed view, not
     * by an id lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BLLinearLayout bottomLayout;

    @NonNull
    public final FrameLayout flGuildInfo;

    @NonNull
    public final LImageView ivAvatar1;

    @NonNull
    public final LImageView ivAvatar2;

    @NonNull
    public final LImageView ivAvatar3;

    @NonNull
    public final RoundImageView ivAvatarLeft;

    @NonNull
    public final RoundImageView ivAvatarRight;

    @NonNull
    public final CircleImageView ivGhAvatarLeft;

    @NonNull
    public final CircleImageView ivGhAvatarRight;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final ImageView ivGuildMedia;

    @NonNull
    public final PKView pkView;

    @NonNull
    public final XTextView tvContent;

    @NonNull
    public final XTextView tvDetail;

    @NonNull
    public final XTextView tvGhNameLeft;

    @NonNull
    public final XTextView tvGhNameRight;

    @NonNull
    public final TextView tvGuildName;

    @NonNull
    public final TextView tvNick;

    @NonNull
    public final XTextView tvScore;

    @NonNull
    public final XTextView tvTitle;

    /**
     * Plain field assignment. Several adjacent parameters share XTextView or LImageView types, so
     * the argument order used in bind must match this list exactly; a swap would compile without
     * error.
     */
    private ItemRoomPkResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull BLLinearLayout bottomLayout, @NonNull FrameLayout flGuildInfo,
            @NonNull LImageView ivAvatar1, @NonNull LImageView ivAvatar2,
            @NonNull LImageView ivAvatar3, @NonNull RoundImageView ivAvatarLeft,
            @NonNull RoundImageView ivAvatarRight, @NonNull CircleImageView ivGhAvatarLeft,
            @NonNull CircleImageView ivGhAvatarRight, @NonNull ImageView ivGift,
            @NonNull ImageView ivGuildMedia, @NonNull PKView pkView, @NonNull XTextView tvContent,
            @NonNull XTextView tvDetail, @NonNull XTextView tvGhNameLeft,
            @NonNull XTextView tvGhNameRight, @NonNull TextView tvGuildName,
            @NonNull TextView tvNick, @NonNull XTextView tvScore, @NonNull XTextView tvTitle) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.flGuildInfo = flGuildInfo;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.ivAvatarLeft = ivAvatarLeft;
        this.ivAvatarRight = ivAvatarRight;
        this.ivGhAvatarLeft = ivGhAvatarLeft;
        this.ivGhAvatarRight = ivGhAvatarRight;
        this.ivGift = ivGift;
        this.ivGuildMedia = ivGuildMedia;
        this.pkView = pkView;
        this.tvContent = tvContent;
        this.tvDetail = tvDetail;
        this.tvGhNameLeft = tvGhNameLeft;
        this.tvGhNameRight = tvGhNameRight;
        this.tvGuildName = tvGuildName;
        this.tvNick = tvNick;
        this.tvScore = tvScore;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflateWithParent(inflater, null, false): no container supplies LayoutParams for the
     * root.
     */
    @NonNull
    public static ItemRoomPkResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ItemRoomPkResultBinding inflateWithParent(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, and a supplied parent only shapes the root's LayoutParams.
        // Attaching happens separately afterwards, so bind sees the same tree in both cases.
        View root = inflater.inflate(R.layout.item_room_pk_result, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView throws after the
        // layout has been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs the lookups inside a labeled block. A successful pass returns from within it, and the
     * first null lookup breaks out with id set to the id that failed. If the passed view is not a
     * ConstraintLayout, the cast in the final return throws ClassCastException, but only after
     * every lookup has succeeded.
     */
    @NonNull
    public static ItemRoomPkResultBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // id is written before each lookup so that a break leaves it naming the view just
            // searched for. A view found under the right id but of another class fails with
            // ClassCastException at the inferred cast, not with the missing-view error.
            id = R.id.bottom_layout;
            BLLinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.flGuildInfo;
            FrameLayout flGuildInfo = ViewBindings.findChildViewById(rootView, id);
            if (flGuildInfo == null) {
                break missingId;
            }

            id = R.id.iv_avatar1;
            LImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar1 == null) {
                break missingId;
            }

            id = R.id.iv_avatar2;
            LImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar2 == null) {
                break missingId;
            }

            id = R.id.iv_avatar3;
            LImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar3 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_left;
            RoundImageView ivAvatarLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarLeft == null) {
                break missingId;
            }

            id = R.id.iv_avatar_right;
            RoundImageView ivAvatarRight = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarRight == null) {
                break missingId;
            }

            id = R.id.iv_gh_avatar_left;
            CircleImageView ivGhAvatarLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivGhAvatarLeft == null) {
                break missingId;
            }

            id = R.id.iv_gh_avatar_right;
            CircleImageView ivGhAvatarRight = ViewBindings.findChildViewById(rootView, id);
            if (ivGhAvatarRight == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.ivGuildMedia;
            ImageView ivGuildMedia = ViewBindings.findChildViewById(rootView, id);
            if (ivGuildMedia == null) {
                break missingId;
            }

            id = R.id.pk_view;
            PKView pkView = ViewBindings.findChildViewById(rootView, id);
            if (pkView == null) {
                break missingId;
            }

            // This id, and the one for tv_title, comes from com.hbb20.R.id rather than R.id.
            // The views in the layout must carry exactly those ids, or the lookup finds nothing
            // and bind throws.
            id = com.hbb20.R.id.tv_content;
            XTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            XTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_gh_name_left;
            XTextView tvGhNameLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvGhNameLeft == null) {
                break missingId;
            }

            id = R.id.tv_gh_name_right;
            XTextView tvGhNameRight = ViewBindings.findChildViewById(rootView, id);
            if (tvGhNameRight == null) {
                break missingId;
            }

            id = R.id.tvGuildName;
            TextView tvGuildName = ViewBindings.findChildViewById(rootView, id);
            if (tvGuildName == null) {
                break missingId;
            }

            id = R.id.tv_nick;
            TextView tvNick = ViewBindings.findChildViewById(rootView, id);
            if (tvNick == null) {
                break missingId;
            }

            id = R.id.tv_score;
            XTextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = com.hbb20.R.id.tv_title;
            XTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all twenty child lookups returned non-null views, so the binding
            // never holds a null reference.
            return new ItemRoomPkResultBinding((ConstraintLayout) rootView, bottomLayout, flGuildInfo,
                    ivAvatar1, ivAvatar2, ivAvatar3, ivAvatarLeft, ivAvatarRight, ivGhAvatarLeft,
                    ivGhAvatarRight, ivGift, ivGuildMedia, pkView, tvContent, tvDetail, tvGhNameLeft,
                    tvGhNameRight, tvGuildName, tvNick, tvScore, tvTitle);
        }
        // Only the break path reaches here. getResourceName expands the int id into its
        // package:type/name string, so the exception message names the first absent view rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
