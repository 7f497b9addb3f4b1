/*
 * Binds the view_room_house_pk_view layout and keeps direct references to its views, mostly in
 * left and right pairs, together with the fold, open and unfold layouts and two PKView instances.
 * inflate and inflateAndAttach inflate the layout unattached, add it to the parent if asked, and
 * pass it to bind. bind looks up every id in a fixed order and stops at the first one it cannot
 * find, throwing with that id's resource name. When all are found it calls the constructor, which
 * copies the views into final fields.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.widget.PKView;
import com.ixrovio.tmxq.widget.CircleImageView;
import com.ixrovio.tmxq.widget.RoundImageView;

/**
 * Generated ViewBinding for {@code view_room_house_pk_view.xml}.
 */
public final class RoomHousePkViewBinding implements ViewBinding {
    /**
     * Same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Filled from iv_avatar_left and iv_avatar_right; every field here is non-null once bind
     * returns, because bind throws rather than build a binding with a missing view.
     */
    @NonNull
    public final RoundImageView avatarLeft, avatarRight;

    /**
     * Filled from iv_close_avatar_left and iv_close_avatar_right, then from iv_gh_avatar_left and
     * iv_gh_avatar_right.
     */
    @NonNull
    public final CircleImageView closeAvatarLeft, closeAvatarRight,
            ghAvatarLeft, ghAvatarRight;

    /**
     * foldLayout, openLayout and unfoldLayout come from fold_layout, open_layout and
     * unfold_layout, each found by id under the root.
     */
    @NonNull
    public final ConstraintLayout foldLayout;

    /**
     * Several field names differ from their ids: closeButton is iv_close_btn, openButton is
     * iv_open, rankImage is iv_rank, rulesIcon is iv_rule, switchIcon is iv_switch and vsIcon is
     * iv_vs; the others follow their iv_ id.
     */
    @NonNull
    public final android.widget.ImageView closeBg, closeButton,
            miniBg, openButton, openBg, openBgClose, openIcon, rankImage,
            rulesIcon, switchIcon, vsIcon;

    /**
     * Places one to three on each side, from iv_rank_first_left through iv_rank_third_right.
     */
    @NonNull
    public final CircleImageView rankFirstLeft, rankFirstRight,
            rankSecondLeft, rankSecondRight,
            rankThirdLeft, rankThirdRight;

    /**
     * Read from left_svga_view and right_svga_view, both SVGAImageView players from the svgaplayer
     * library.
     */
    @NonNull
    public final SVGAImageView leftSvgaView, rightSvgaView;

    @NonNull
    public final ConstraintLayout openLayout;

    /**
     * pkView comes from pk_view and pkViewClose from pk_view_close.
     */
    @NonNull
    public final PKView pkView, pkViewClose;

    /**
     * tvJoinTimes holds the view with id tv_join_times, not join_times: bind passes the join_times
     * view to the constructor's joinTimes parameter and the tv_join_times view to its tvJoinTimes
     * parameter. tvGhRank and tvHouseRank likewise come from tv_gh_rank and tv_house_rank, not
     * from gh_rank or house_rank.
     */
    @NonNull
    public final XTextView tvFirstScoreLeft, tvFirstScoreRight,
            tvGhNameLeft, tvGhNameRight, tvGhRank, tvHouseRank,
            tvJoinTimes, tvNameLeft, tvNameRight,
            tvSecondScoreLeft, tvSecondScoreRight,
            tvThirdScoreLeft, tvThirdScoreRight,
            tvTime, tvTimeClose;

    @NonNull
    public final ConstraintLayout unfoldLayout;

    /**
     * Many neighbouring parameters share the XTextView, ImageView or CircleImageView type, so
     * swapping two arguments in bind still compiles and binds the wrong view; the call in bind
     * must keep this exact order.
     */
    private RoomHousePkViewBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout foldLayout,
            @NonNull XTextView ghRank,
            @NonNull ConstraintLayout root_set,
            @NonNull XTextView houseRank,
            @NonNull RoundImageView avatarLeft,
            @NonNull RoundImageView avatarRight,
            @NonNull CircleImageView closeAvatarLeft,
            @NonNull CircleImageView closeAvatarRight,
            @NonNull android.widget.ImageView closeBg,
            @NonNull android.widget.ImageView closeButton,
            @NonNull CircleImageView ghAvatarLeft,
            @NonNull CircleImageView ghAvatarRight,
            @NonNull android.widget.ImageView miniBg,
            @NonNull android.widget.ImageView openButton,
            @NonNull android.widget.ImageView openBg,
            @NonNull android.widget.ImageView openBgClose,
            @NonNull android.widget.ImageView openIcon,
            @NonNull android.widget.ImageView rankImage,
            @NonNull CircleImageView rankFirstLeft,
            @NonNull CircleImageView rankFirstRight,
            @NonNull CircleImageView rankSecondLeft,
            @NonNull CircleImageView rankSecondRight,
            @NonNull CircleImageView rankThirdLeft,
            @NonNull CircleImageView rankThirdRight,
            @NonNull android.widget.ImageView rulesIcon,
            @NonNull android.widget.ImageView switchIcon,
            @NonNull android.widget.ImageView vsIcon,
            @NonNull XTextView joinTimes,
            @NonNull SVGAImageView leftSvgaView,
            @NonNull ConstraintLayout openLayout,
            @NonNull PKView pkView,
            @NonNull PKView pkViewClose,
            @NonNull SVGAImageView rightSvgaView,
            @NonNull XTextView tvFirstScoreLeft,
            @NonNull XTextView tvFirstScoreRight,
            @NonNull XTextView tvGhNameLeft,
            @NonNull XTextView tvGhNameRight,
            @NonNull XTextView tvGhRank,
            @NonNull XTextView tvHouseRank,
            @NonNull XTextView tvJoinTimes,
            @NonNull XTextView tvNameLeft,
            @NonNull XTextView tvNameRight,
            @NonNull XTextView tvRules,
            @NonNull XTextView tvSecondScoreLeft,
            @NonNull XTextView tvSecondScoreRight,
            @NonNull XTextView tvThirdScoreLeft,
            @NonNull XTextView tvThirdScoreRight,
            @NonNull XTextView tvTime,
            @NonNull XTextView tvTimeClose,
            @NonNull ConstraintLayout unfoldLayout
    ) {
        // The assignments copy references only; no view is read or changed while the binding is
        // built.
        this.root = root;
        this.foldLayout = foldLayout;
        this.avatarLeft = avatarLeft;
        this.avatarRight = avatarRight;
        this.closeAvatarLeft = closeAvatarLeft;
        this.closeAvatarRight = closeAvatarRight;
        this.closeBg = closeBg;
        this.closeButton = closeButton;
        this.ghAvatarLeft = ghAvatarLeft;
        this.ghAvatarRight = ghAvatarRight;
        this.miniBg = miniBg;
        this.openButton = openButton;
        this.openBg = openBg;
        this.openBgClose = openBgClose;
        this.openIcon = openIcon;
        this.rankImage = rankImage;
        this.rankFirstLeft = rankFirstLeft;
        this.rankFirstRight = rankFirstRight;
        this.rankSecondLeft = rankSecondLeft;
        this.rankSecondRight = rankSecondRight;
        this.rankThirdLeft = rankThirdLeft;
        this.rankThirdRight = rankThirdRight;
        this.rulesIcon = rulesIcon;
        this.switchIcon = switchIcon;
        this.vsIcon = vsIcon;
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
        this.tvSecondScoreLeft = tvSecondScoreLeft;
        this.tvSecondScoreRight = tvSecondScoreRight;
        this.tvThirdScoreLeft = tvThirdScoreLeft;
        this.tvThirdScoreRight = tvThirdScoreRight;
        this.tvTime = tvTime;
        this.tvTimeClose = tvTimeClose;
        this.unfoldLayout = unfoldLayout;
    }

    /**
     * Always inflates with attach false and then attaches with addView, so parent still supplies
     * layout params; passing true with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static RoomHousePkViewBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(R.layout.view_room_house_pk_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attaching, so if an id is missing the inflated view is already in
        // the parent when the exception is thrown.
        return bind(view);
    }

    @NonNull
    public static RoomHousePkViewBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so that, after a break, it still holds the id whose
        // lookup returned null.
        int id;

        // Lookups follow the alphabetical order of the id names, from fold_layout to
        // unfold_layout, and each break skips the rest. So if both iv_open and tv_time are
        // missing, only iv_open is reported.
        missingId: {
            // findViewById checks the root itself as well as its descendants, so an id set on the
            // root view would also match.
            id = R.id.fold_layout;
            ConstraintLayout foldLayout = rootView.findViewById(id);
            if (foldLayout == null) {
                break missingId;
            }

            id = R.id.gh_rank;
            XTextView ghRank = rootView.findViewById(id);
            if (ghRank == null) {
                break missingId;
            }

            // The root is cast only after fold_layout and gh_rank are found, so a root of another
            // type reports a missing id if either view is absent, and fails here with
            // ClassCastException if both are present.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            id = R.id.house_rank;
            XTextView houseRank = rootView.findViewById(id);
            if (houseRank == null) {
                break missingId;
            }

            // findViewById is generic, so if the id belongs to a view of another class, the
            // assignment throws ClassCastException instead of taking the null branch.
            id = R.id.iv_avatar_left;
            RoundImageView avatarLeft = rootView.findViewById(id);
            if (avatarLeft == null) {
                break missingId;
            }

            id = R.id.iv_avatar_right;
            RoundImageView avatarRight = rootView.findViewById(id);
            if (avatarRight == null) {
                break missingId;
            }

            id = R.id.iv_close_avatar_left;
            CircleImageView closeAvatarLeft = rootView.findViewById(id);
            if (closeAvatarLeft == null) {
                break missingId;
            }

            id = R.id.iv_close_avatar_right;
            CircleImageView closeAvatarRight = rootView.findViewById(id);
            if (closeAvatarRight == null) {
                break missingId;
            }

            id = R.id.iv_close_bg;
            android.widget.ImageView closeBg = rootView.findViewById(id);
            if (closeBg == null) {
                break missingId;
            }

            id = R.id.iv_close_btn;
            android.widget.ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.iv_gh_avatar_left;
            CircleImageView ghAvatarLeft = rootView.findViewById(id);
            if (ghAvatarLeft == null) {
                break missingId;
            }

            id = R.id.iv_gh_avatar_right;
            CircleImageView ghAvatarRight = rootView.findViewById(id);
            if (ghAvatarRight == null) {
                break missingId;
            }

            id = R.id.iv_mini_bg;
            android.widget.ImageView miniBg = rootView.findViewById(id);
            if (miniBg == null) {
                break missingId;
            }

            // iv_open, iv_open_bg and iv_open_bg_close differ only by suffix and feed openButton,
            // openBg and openBgClose; renaming one of them in the layout must be matched here.
            id = R.id.iv_open;
            android.widget.ImageView openButton = rootView.findViewById(id);
            if (openButton == null) {
                break missingId;
            }

            id = R.id.iv_open_bg;
            android.widget.ImageView openBg = rootView.findViewById(id);
            if (openBg == null) {
                break missingId;
            }

            id = R.id.iv_open_bg_close;
            android.widget.ImageView openBgClose = rootView.findViewById(id);
            if (openBgClose == null) {
                break missingId;
            }

            id = R.id.iv_open_icon;
            android.widget.ImageView openIcon = rootView.findViewById(id);
            if (openIcon == null) {
                break missingId;
            }

            // iv_rank is a single image, separate from the six iv_rank_* views looked up next.
            id = R.id.iv_rank;
            android.widget.ImageView rankImage = rootView.findViewById(id);
            if (rankImage == null) {
                break missingId;
            }

            id = R.id.iv_rank_first_left;
            CircleImageView rankFirstLeft = rootView.findViewById(id);
            if (rankFirstLeft == null) {
                break missingId;
            }

            id = R.id.iv_rank_first_right;
            CircleImageView rankFirstRight = rootView.findViewById(id);
            if (rankFirstRight == null) {
                break missingId;
            }

            id = R.id.iv_rank_second_left;
            CircleImageView rankSecondLeft = rootView.findViewById(id);
            if (rankSecondLeft == null) {
                break missingId;
            }

            id = R.id.iv_rank_second_right;
            CircleImageView rankSecondRight = rootView.findViewById(id);
            if (rankSecondRight == null) {
                break missingId;
            }

            id = R.id.iv_rank_third_left;
            CircleImageView rankThirdLeft = rootView.findViewById(id);
            if (rankThirdLeft == null) {
                break missingId;
            }

            id = R.id.iv_rank_third_right;
            CircleImageView rankThirdRight = rootView.findViewById(id);
            if (rankThirdRight == null) {
                break missingId;
            }

            id = R.id.iv_rule;
            android.widget.ImageView rulesIcon = rootView.findViewById(id);
            if (rulesIcon == null) {
                break missingId;
            }

            id = R.id.iv_switch;
            android.widget.ImageView switchIcon = rootView.findViewById(id);
            if (switchIcon == null) {
                break missingId;
            }

            id = R.id.iv_vs;
            android.widget.ImageView vsIcon = rootView.findViewById(id);
            if (vsIcon == null) {
                break missingId;
            }

            // join_times and tv_join_times are two distinct ids and both are required; this view
            // goes to the constructor's joinTimes parameter.
            id = R.id.join_times;
            XTextView tvJoinTimes = rootView.findViewById(id);
            if (tvJoinTimes == null) {
                break missingId;
            }

            id = R.id.left_svga_view;
            SVGAImageView leftSvgaView = rootView.findViewById(id);
            if (leftSvgaView == null) {
                break missingId;
            }

            id = R.id.open_layout;
            ConstraintLayout openLayout = rootView.findViewById(id);
            if (openLayout == null) {
                break missingId;
            }

            // pk_view and pk_view_close are both PKView and sit next to each other in the argument
            // list, so swapping them in the constructor call would still compile.
            id = R.id.pk_view;
            PKView pkView = rootView.findViewById(id);
            if (pkView == null) {
                break missingId;
            }

            id = R.id.pk_view_close;
            PKView pkViewClose = rootView.findViewById(id);
            if (pkViewClose == null) {
                break missingId;
            }

            id = R.id.right_svga_view;
            SVGAImageView rightSvgaView = rootView.findViewById(id);
            if (rightSvgaView == null) {
                break missingId;
            }

            id = R.id.tv_first_score_left;
            XTextView tvFirstScoreLeft = rootView.findViewById(id);
            if (tvFirstScoreLeft == null) {
                break missingId;
            }

            id = R.id.tv_first_score_right;
            XTextView tvFirstScoreRight = rootView.findViewById(id);
            if (tvFirstScoreRight == null) {
                break missingId;
            }

            id = R.id.tv_gh_name_left;
            XTextView tvGhNameLeft = rootView.findViewById(id);
            if (tvGhNameLeft == null) {
                break missingId;
            }

            id = R.id.tv_gh_name_right;
            XTextView tvGhNameRight = rootView.findViewById(id);
            if (tvGhNameRight == null) {
                break missingId;
            }

            id = R.id.tv_gh_rank;
            XTextView tvGhRank = rootView.findViewById(id);
            if (tvGhRank == null) {
                break missingId;
            }

            id = R.id.tv_house_rank;
            XTextView tvHouseRank = rootView.findViewById(id);
            if (tvHouseRank == null) {
                break missingId;
            }

            // Named tvJoinTimes2 because tvJoinTimes already holds the join_times view in this
            // method; this is the view the tvJoinTimes field receives.
            id = R.id.tv_join_times;
            XTextView tvJoinTimes2 = rootView.findViewById(id);
            if (tvJoinTimes2 == null) {
                break missingId;
            }

            id = R.id.tv_name_left;
            XTextView tvNameLeft = rootView.findViewById(id);
            if (tvNameLeft == null) {
                break missingId;
            }

            id = R.id.tv_name_right;
            XTextView tvNameRight = rootView.findViewById(id);
            if (tvNameRight == null) {
                break missingId;
            }

            // tv_rules is required like every other id here; its view goes to the constructor's
            // tvRules parameter.
            id = R.id.tv_rules;
            XTextView tvRules = rootView.findViewById(id);
            if (tvRules == null) {
                break missingId;
            }

            id = R.id.tv_second_score_left;
            XTextView tvSecondScoreLeft = rootView.findViewById(id);
            if (tvSecondScoreLeft == null) {
                break missingId;
            }

            id = R.id.tv_second_score_right;
            XTextView tvSecondScoreRight = rootView.findViewById(id);
            if (tvSecondScoreRight == null) {
                break missingId;
            }

            id = R.id.tv_third_score_left;
            XTextView tvThirdScoreLeft = rootView.findViewById(id);
            if (tvThirdScoreLeft == null) {
                break missingId;
            }

            id = R.id.tv_third_score_right;
            XTextView tvThirdScoreRight = rootView.findViewById(id);
            if (tvThirdScoreRight == null) {
                break missingId;
            }

            id = R.id.tv_time;
            XTextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_time_close;
            XTextView tvTimeClose = rootView.findViewById(id);
            if (tvTimeClose == null) {
                break missingId;
            }

            // Last lookup; passing it means every required view was found.
            id = R.id.unfold_layout;
            ConstraintLayout unfoldLayout = rootView.findViewById(id);
            if (unfoldLayout == null) {
                break missingId;
            }

            // layoutRoot fills both the root and the root_set parameters, and each local goes to
            // the parameter in the same position, with tvJoinTimes in the joinTimes slot and
            // tvJoinTimes2 in the tvJoinTimes slot.
            return new RoomHousePkViewBinding(layoutRoot,
                  foldLayout,
                  ghRank,
                  layoutRoot,
                  houseRank,
                  avatarLeft,
                  avatarRight,
                  closeAvatarLeft,
                  closeAvatarRight,
                  closeBg,
                  closeButton,
                  ghAvatarLeft,
                  ghAvatarRight,
                  miniBg,
                  openButton,
                  openBg,
                  openBgClose,
                  openIcon,
                  rankImage,
                  rankFirstLeft,
                  rankFirstRight,
                  rankSecondLeft,
                  rankSecondRight,
                  rankThirdLeft,
                  rankThirdRight,
                  rulesIcon,
                  switchIcon,
                  vsIcon,
                  tvJoinTimes,
                  leftSvgaView,
                  openLayout,
                  pkView,
                  pkViewClose,
                  rightSvgaView,
                  tvFirstScoreLeft,
                  tvFirstScoreRight,
                  tvGhNameLeft,
                  tvGhNameRight,
                  tvGhRank,
                  tvHouseRank,
                  tvJoinTimes2,
                  tvNameLeft,
                  tvNameRight,
                  tvRules,
                  tvSecondScoreLeft,
                  tvSecondScoreRight,
                  tvThirdScoreLeft,
                  tvThirdScoreRight,
                  tvTime,
                  tvTimeClose,
                  unfoldLayout);
        }
        // getResourceName gives the id in package:type/entry form, so a missing tv_time produces a
        // message ending in id/tv_time.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id)
        );
    }

    @NonNull
    public static RoomHousePkViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no parent layout params until the caller adds
        // it somewhere.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind.
        return root;
    }
}
