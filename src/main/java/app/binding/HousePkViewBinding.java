/*
 * Binds the view_room_house_pk_view layout to typed fields, so callers can reach each child view
 * without their own lookups. inflate builds the layout, may add it to a parent, and hands the root
 * to bind. bind finds each required child below the root in a fixed order. It then either passes
 * them all to the private constructor or throws, naming the first id it could not find. The
 * resulting object holds only final references that never change after construction, and getRoot
 * exposes the root ConstraintLayout for attaching or display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.widget.PKView;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.RoundImageView;

public final class HousePkViewBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; it is the very object also stored in
     * container, because bind casts the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id: bind casts rootView itself, so container and getRoot() return the same
     * ConstraintLayout, and no missing-view error can ever name it.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * The fold, open and unfold layouts are each a ConstraintLayout found by its own id below the
     * root, so all three must exist at once in the tree.
     */
    @NonNull
    public final ConstraintLayout foldLayout;

    /**
     * Bound from the gh_rank id, not tv_gh_rank; tvGhRank further down is a different view, so the
     * two must not be confused when ids are renamed.
     */
    @NonNull
    public final XTextView ghRankText;

    /**
     * Bound from house_rank, while tvHouseRank comes from tv_house_rank; both views are required.
     */
    @NonNull
    public final XTextView houseRankText;

    /**
     * Left and right fields come in pairs throughout: each is found from an id that differs from
     * its twin only by a _left or _right suffix.
     */
    @NonNull
    public final RoundImageView ivAvatarLeft;

    @NonNull
    public final RoundImageView ivAvatarRight;

    /**
     * The close avatars and the gh avatars are further left/right pairs with their own ids,
     * separate from the ivAvatarLeft/ivAvatarRight pair above.
     */
    @NonNull
    public final CircleImageView ivCloseAvatarLeft;

    @NonNull
    public final CircleImageView ivCloseAvatarRight;

    @NonNull
    public final ImageView ivCloseBg;

    @NonNull
    public final ImageView ivCloseBtn;

    @NonNull
    public final CircleImageView ivGhAvatarLeft;

    @NonNull
    public final CircleImageView ivGhAvatarRight;

    @NonNull
    public final ImageView ivMiniBg;

    @NonNull
    public final ImageView ivOpen;

    @NonNull
    public final ImageView ivOpenBg;

    @NonNull
    public final ImageView ivOpenBgClose;

    @NonNull
    public final ImageView ivOpenIcon;

    @NonNull
    public final ImageView ivRank;

    /**
     * Six rank avatars, three places per side, each from an id of the form iv_rank_<place>_<side>.
     */
    @NonNull
    public final CircleImageView ivRankFirstLeft;

    @NonNull
    public final CircleImageView ivRankFirstRight;

    @NonNull
    public final CircleImageView ivRankSecondLeft;

    @NonNull
    public final CircleImageView ivRankSecondRight;

    @NonNull
    public final CircleImageView ivRankThirdLeft;

    @NonNull
    public final CircleImageView ivRankThirdRight;

    @NonNull
    public final ImageView ivRule;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final ImageView ivVs;

    /**
     * Bound from join_times, a different id from tv_join_times, which feeds tvJoinTimes.
     */
    @NonNull
    public final XTextView joinTimesText;

    /**
     * SVGAImageView is the player view from the svgaplayer library; there is one per side,
     * leftSvgaView and rightSvgaView.
     */
    @NonNull
    public final SVGAImageView leftSvgaView;

    @NonNull
    public final ConstraintLayout openLayout;

    /**
     * Two separate PKView instances, from pk_view and pk_view_close; both are required, so the
     * layout must contain both.
     */
    @NonNull
    public final PKView pkView;

    @NonNull
    public final PKView pkViewClose;

    @NonNull
    public final SVGAImageView rightSvgaView;

    /**
     * Score text views follow the rank avatar naming as tv_<place>_score_<side>, six in all.
     */
    @NonNull
    public final XTextView tvFirstScoreLeft;

    @NonNull
    public final XTextView tvFirstScoreRight;

    @NonNull
    public final XTextView tvGhNameLeft;

    @NonNull
    public final XTextView tvGhNameRight;

    @NonNull
    public final XTextView tvGhRank;

    @NonNull
    public final XTextView tvHouseRank;

    @NonNull
    public final XTextView tvJoinTimes;

    @NonNull
    public final XTextView tvNameLeft;

    @NonNull
    public final XTextView tvNameRight;

    @NonNull
    public final XTextView tvRules;

    @NonNull
    public final XTextView tvSecondScoreLeft;

    @NonNull
    public final XTextView tvSecondScoreRight;

    @NonNull
    public final XTextView tvThirdScoreLeft;

    @NonNull
    public final XTextView tvThirdScoreRight;

    /**
     * tvTime and tvTimeClose come from tv_time and tv_time_close, two distinct required views.
     */
    @NonNull
    public final XTextView tvTime;

    @NonNull
    public final XTextView tvTimeClose;

    @NonNull
    public final ConstraintLayout unfoldLayout;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before the call.
     */
    private HousePkViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout foldLayout, @NonNull XTextView ghRankText,
            @NonNull XTextView houseRankText, @NonNull RoundImageView ivAvatarLeft,
            @NonNull RoundImageView ivAvatarRight, @NonNull CircleImageView ivCloseAvatarLeft,
            @NonNull CircleImageView ivCloseAvatarRight, @NonNull ImageView ivCloseBg,
            @NonNull ImageView ivCloseBtn, @NonNull CircleImageView ivGhAvatarLeft,
            @NonNull CircleImageView ivGhAvatarRight, @NonNull ImageView ivMiniBg,
            @NonNull ImageView ivOpen, @NonNull ImageView ivOpenBg, @NonNull ImageView ivOpenBgClose,
            @NonNull ImageView ivOpenIcon, @NonNull ImageView ivRank,
            @NonNull CircleImageView ivRankFirstLeft, @NonNull CircleImageView ivRankFirstRight,
            @NonNull CircleImageView ivRankSecondLeft, @NonNull CircleImageView ivRankSecondRight,
            @NonNull CircleImageView ivRankThirdLeft, @NonNull CircleImageView ivRankThirdRight,
            @NonNull ImageView ivRule, @NonNull ImageView ivSwitch, @NonNull ImageView ivVs,
            @NonNull XTextView joinTimesText, @NonNull SVGAImageView leftSvgaView,
            @NonNull ConstraintLayout openLayout, @NonNull PKView pkView,
            @NonNull PKView pkViewClose, @NonNull SVGAImageView rightSvgaView,
            @NonNull XTextView tvFirstScoreLeft, @NonNull XTextView tvFirstScoreRight,
            @NonNull XTextView tvGhNameLeft, @NonNull XTextView tvGhNameRight,
            @NonNull XTextView tvGhRank, @NonNull XTextView tvHouseRank,
            @NonNull XTextView tvJoinTimes, @NonNull XTextView tvNameLeft,
            @NonNull XTextView tvNameRight, @NonNull XTextView tvRules,
            @NonNull XTextView tvSecondScoreLeft, @NonNull XTextView tvSecondScoreRight,
            @NonNull XTextView tvThirdScoreLeft, @NonNull XTextView tvThirdScoreRight,
            @NonNull XTextView tvTime, @NonNull XTextView tvTimeClose,
            @NonNull ConstraintLayout unfoldLayout) {
        // Pure assignments; no view is touched here, so construction has no side effects on the
        // tree.
        this.rootView = rootView;
        this.container = container;
        this.foldLayout = foldLayout;
        this.ghRankText = ghRankText;
        this.houseRankText = houseRankText;
        this.ivAvatarLeft = ivAvatarLeft;
        this.ivAvatarRight = ivAvatarRight;
        this.ivCloseAvatarLeft = ivCloseAvatarLeft;
        this.ivCloseAvatarRight = ivCloseAvatarRight;
        this.ivCloseBg = ivCloseBg;
        this.ivCloseBtn = ivCloseBtn;
        this.ivGhAvatarLeft = ivGhAvatarLeft;
        this.ivGhAvatarRight = ivGhAvatarRight;
        this.ivMiniBg = ivMiniBg;
        this.ivOpen = ivOpen;
        this.ivOpenBg = ivOpenBg;
        this.ivOpenBgClose = ivOpenBgClose;
        this.ivOpenIcon = ivOpenIcon;
        this.ivRank = ivRank;
        this.ivRankFirstLeft = ivRankFirstLeft;
        this.ivRankFirstRight = ivRankFirstRight;
        this.ivRankSecondLeft = ivRankSecondLeft;
        this.ivRankSecondRight = ivRankSecondRight;
        this.ivRankThirdLeft = ivRankThirdLeft;
        this.ivRankThirdRight = ivRankThirdRight;
        this.ivRule = ivRule;
        this.ivSwitch = ivSwitch;
        this.ivVs = ivVs;
        this.joinTimesText = joinTimesText;
        this.leftSvgaView = leftSvgaView;
        this.openLayout = openLayout;
        this.pkView = pkView;
        this.pkViewClose = pkViewClose;
        this.rightSvgaView = rightSvgaView;
        this.tvFirstScoreLeft = tvFirstScoreLeft;
        this.tvFirstScoreRight = tvFirstScoreRight;
        this.tvGhNameLeft = tvGhNameLeft;
        this.tvGhNameRight = tvGhNameRight;
        this.tvGhRank = tvGhRank;
        this.tvHouseRank = tvHouseRank;
        this.tvJoinTimes = tvJoinTimes;
        this.tvNameLeft = tvNameLeft;
        this.tvNameRight = tvNameRight;
        this.tvRules = tvRules;
        this.tvSecondScoreLeft = tvSecondScoreLeft;
        this.tvSecondScoreRight = tvSecondScoreRight;
        this.tvThirdScoreLeft = tvThirdScoreLeft;
        this.tvThirdScoreRight = tvThirdScoreRight;
        this.tvTime = tvTime;
        this.tvTimeClose = tvTimeClose;
        this.unfoldLayout = unfoldLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root rather than searching again; this is the view to place into a
        // window or parent when inflate was called without attaching.
        return rootView;
    }

    @NonNull
    public static HousePkViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent during inflation;
        // ViewGroup.addView supplies default ones if the caller adds it later without setting any.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HousePkViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params for the root from
        // parent without attaching; attaching is done by hand below, so bind still receives the
        // layout's own root rather than parent.
        View root = inflater.inflate(R.layout.view_room_house_pk_view, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        // bind runs after the attach, so a missing child still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static HousePkViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labeled block lets every failed lookup break to the single error path after it; only
        // a full pass reaches the return inside.
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that failed. If
            // iv_rank is absent, the ids before it succeed, id equals R.id.iv_rank at the break,
            // and the message names iv_rank.
            id = R.id.fold_layout;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when nothing matches.
            ConstraintLayout foldLayout = ViewBindings.findChildViewById(rootView, id);
            if (foldLayout == null) {
                break missingId;
            }

            id = R.id.gh_rank;
            XTextView ghRankText = ViewBindings.findChildViewById(rootView, id);
            if (ghRankText == null) {
                break missingId;
            }

            // The root is cast here, after the first two lookups. A missing fold_layout or gh_rank
            // is reported first, but once both are found, a root that is not a ConstraintLayout
            // fails with ClassCastException instead of the missing-view message.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.house_rank;
            XTextView houseRankText = ViewBindings.findChildViewById(rootView, id);
            if (houseRankText == null) {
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

            id = R.id.iv_close_avatar_left;
            CircleImageView ivCloseAvatarLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseAvatarLeft == null) {
                break missingId;
            }

            id = R.id.iv_close_avatar_right;
            CircleImageView ivCloseAvatarRight = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseAvatarRight == null) {
                break missingId;
            }

            id = R.id.iv_close_bg;
            ImageView ivCloseBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseBg == null) {
                break missingId;
            }

            id = R.id.iv_close_btn;
            ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseBtn == null) {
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

            id = R.id.iv_mini_bg;
            ImageView ivMiniBg = ViewBindings.findChildViewById(rootView, id);
            if (ivMiniBg == null) {
                break missingId;
            }

            id = R.id.iv_open;
            ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
            if (ivOpen == null) {
                break missingId;
            }

            id = R.id.iv_open_bg;
            ImageView ivOpenBg = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenBg == null) {
                break missingId;
            }

            id = R.id.iv_open_bg_close;
            ImageView ivOpenBgClose = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenBgClose == null) {
                break missingId;
            }

            id = R.id.iv_open_icon;
            ImageView ivOpenIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenIcon == null) {
                break missingId;
            }

            id = R.id.iv_rank;
            ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
            if (ivRank == null) {
                break missingId;
            }

            id = R.id.iv_rank_first_left;
            CircleImageView ivRankFirstLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivRankFirstLeft == null) {
                break missingId;
            }

            id = R.id.iv_rank_first_right;
            CircleImageView ivRankFirstRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRankFirstRight == null) {
                break missingId;
            }

            id = R.id.iv_rank_second_left;
            CircleImageView ivRankSecondLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivRankSecondLeft == null) {
                break missingId;
            }

            id = R.id.iv_rank_second_right;
            CircleImageView ivRankSecondRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRankSecondRight == null) {
                break missingId;
            }

            id = R.id.iv_rank_third_left;
            CircleImageView ivRankThirdLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivRankThirdLeft == null) {
                break missingId;
            }

            id = R.id.iv_rank_third_right;
            CircleImageView ivRankThirdRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRankThirdRight == null) {
                break missingId;
            }

            id = R.id.iv_rule;
            ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
            if (ivRule == null) {
                break missingId;
            }

            id = R.id.iv_switch;
            ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.iv_vs;
            ImageView ivVs = ViewBindings.findChildViewById(rootView, id);
            if (ivVs == null) {
                break missingId;
            }

            id = R.id.join_times;
            XTextView joinTimesText = ViewBindings.findChildViewById(rootView, id);
            if (joinTimesText == null) {
                break missingId;
            }

            id = R.id.left_svga_view;
            SVGAImageView leftSvgaView = ViewBindings.findChildViewById(rootView, id);
            if (leftSvgaView == null) {
                break missingId;
            }

            id = R.id.open_layout;
            ConstraintLayout openLayout = ViewBindings.findChildViewById(rootView, id);
            if (openLayout == null) {
                break missingId;
            }

            id = R.id.pk_view;
            PKView pkView = ViewBindings.findChildViewById(rootView, id);
            if (pkView == null) {
                break missingId;
            }

            id = R.id.pk_view_close;
            PKView pkViewClose = ViewBindings.findChildViewById(rootView, id);
            if (pkViewClose == null) {
                break missingId;
            }

            id = R.id.right_svga_view;
            SVGAImageView rightSvgaView = ViewBindings.findChildViewById(rootView, id);
            if (rightSvgaView == null) {
                break missingId;
            }

            id = R.id.tv_first_score_left;
            XTextView tvFirstScoreLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstScoreLeft == null) {
                break missingId;
            }

            id = R.id.tv_first_score_right;
            XTextView tvFirstScoreRight = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstScoreRight == null) {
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

            id = R.id.tv_gh_rank;
            XTextView tvGhRank = ViewBindings.findChildViewById(rootView, id);
            if (tvGhRank == null) {
                break missingId;
            }

            id = R.id.tv_house_rank;
            XTextView tvHouseRank = ViewBindings.findChildViewById(rootView, id);
            if (tvHouseRank == null) {
                break missingId;
            }

            id = R.id.tv_join_times;
            XTextView tvJoinTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvJoinTimes == null) {
                break missingId;
            }

            id = R.id.tv_name_left;
            XTextView tvNameLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvNameLeft == null) {
                break missingId;
            }

            id = R.id.tv_name_right;
            XTextView tvNameRight = ViewBindings.findChildViewById(rootView, id);
            if (tvNameRight == null) {
                break missingId;
            }

            id = R.id.tv_rules;
            XTextView tvRules = ViewBindings.findChildViewById(rootView, id);
            if (tvRules == null) {
                break missingId;
            }

            id = R.id.tv_second_score_left;
            XTextView tvSecondScoreLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondScoreLeft == null) {
                break missingId;
            }

            id = R.id.tv_second_score_right;
            XTextView tvSecondScoreRight = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondScoreRight == null) {
                break missingId;
            }

            id = R.id.tv_third_score_left;
            XTextView tvThirdScoreLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvThirdScoreLeft == null) {
                break missingId;
            }

            id = R.id.tv_third_score_right;
            XTextView tvThirdScoreRight = ViewBindings.findChildViewById(rootView, id);
            if (tvThirdScoreRight == null) {
                break missingId;
            }

            id = R.id.tv_time;
            XTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_time_close;
            XTextView tvTimeClose = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeClose == null) {
                break missingId;
            }

            // unfold_layout is the last check; getting past it means all 49 looked-up children
            // were found, container being the fiftieth field.
            id = R.id.unfold_layout;
            ConstraintLayout unfoldLayout = ViewBindings.findChildViewById(rootView, id);
            if (unfoldLayout == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order exactly. Many neighbours
            // share a type, so a swap would still compile and wire the wrong view. rootView goes
            // in twice, as the root and again as container.
            return new HousePkViewBinding((ConstraintLayout) rootView, container, foldLayout,
                    ghRankText, houseRankText, ivAvatarLeft, ivAvatarRight, ivCloseAvatarLeft,
                    ivCloseAvatarRight, ivCloseBg, ivCloseBtn, ivGhAvatarLeft, ivGhAvatarRight,
                    ivMiniBg, ivOpen, ivOpenBg, ivOpenBgClose, ivOpenIcon, ivRank, ivRankFirstLeft,
                    ivRankFirstRight, ivRankSecondLeft, ivRankSecondRight, ivRankThirdLeft,
                    ivRankThirdRight, ivRule, ivSwitch, ivVs, joinTimesText, leftSvgaView,
                    openLayout, pkView, pkViewClose, rightSvgaView, tvFirstScoreLeft,
                    tvFirstScoreRight, tvGhNameLeft, tvGhNameRight, tvGhRank, tvHouseRank,
                    tvJoinTimes, tvNameLeft, tvNameRight, tvRules, tvSecondScoreLeft,
                    tvSecondScoreRight, tvThirdScoreLeft, tvThirdScoreRight, tvTime, tvTimeClose,
                    unfoldLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form, so a missing tv_time yields a name ending in id/tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers of bind and inflate are not forced to
        // handle it; the layout file and this lookup list have to change together.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
