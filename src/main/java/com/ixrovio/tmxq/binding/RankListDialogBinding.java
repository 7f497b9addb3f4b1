/*
 * Binds the views of the rank_list_dialog layout to typed, final fields, so callers can reach each
 * view without doing their own lookups. A caller can inflate the layout through one of the two
 * inflate methods, which both end in bind, or can pass an already inflated root straight to bind.
 * bind looks up every required ID under the root in a fixed order and stops at the first one that
 * is absent, turning it into an exception. If all are present, it hands every found view to the
 * private constructor, which stores them. After construction the object holds no mutable state;
 * each field keeps the reference found at bind time for as long as the binding lives.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.DiaRankMedalLayout;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.widget.CircleImageView;

/**
 * Implements ViewBinding, whose only contract method is getRoot; everything else is reached
 * through the public final fields. The constructor is private, so instances come only from bind,
 * and every field a caller can see was checked to be non-null before the object was built.
 */
public final class RankListDialogBinding implements ViewBinding {
    /**
     * Holds the view that was passed to bind, cast to ConstraintLayout. getRoot returns it, and it
     * is the same object that root_layout holds.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The ConstraintLayout fields fall into three sets with the prefixes dl, ml and wl, each
     * having a first and a third container. The ml and wl sets also have a center container, while
     * the dl set has no cl_dl_center, and cl_center is the only center container without a set
     * prefix.
     */
    @NonNull
    public final ConstraintLayout cl_center;

    @NonNull
    public final ConstraintLayout cl_dl_first;

    @NonNull
    public final ConstraintLayout cl_dl_third;

    @NonNull
    public final ConstraintLayout cl_ml_center;

    @NonNull
    public final ConstraintLayout cl_ml_first;

    @NonNull
    public final ConstraintLayout cl_ml_third;

    @NonNull
    public final ConstraintLayout cl_wl_center;

    @NonNull
    public final ConstraintLayout cl_wl_first;

    @NonNull
    public final ConstraintLayout cl_wl_third;

    /**
     * Plain ImageView found by R.id.iv_close. The binding only holds the reference and sets no
     * listener, so any behaviour on tap must be attached by the caller after bind returns.
     */
    @NonNull
    public final ImageView iv_close;

    /**
     * One of three plain ImageViews with the _pai suffix, alongside iv_month_pai and iv_week_pai.
     * None of them gets an image or a listener here; whatever the layout sets stays until a caller
     * changes it.
     */
    @NonNull
    public final ImageView iv_day_pai;

    /**
     * Each rank slot in the dl, ml and wl sets uses four views of fixed types: a CircleImageView,
     * an SVGAImageView with the svg suffix, a RankMedalLayout with the vip suffix and a
     * DiaRankMedalLayout with the icons suffix. bind assigns each one to a local of the declared
     * type, so a layout entry of another class fails there with ClassCastException, not with the
     * missing-ID message.
     */
    @NonNull
    public final CircleImageView iv_dl_first;

    /**
     * SVGAImageView from the SVGA player library. The binding only stores the view; no animation
     * is loaded or started here.
     */
    @NonNull
    public final SVGAImageView iv_dl_first_svg;

    @NonNull
    public final RankMedalLayout iv_dl_first_vip;

    /**
     * Both the field and its ID R.id.iv_dl_frist_icons use the spelling frist, unlike iv_dl_first
     * and iv_dl_first_svg in the same slot. Code that refers to this view must use that exact
     * spelling, or it will not compile.
     */
    @NonNull
    public final DiaRankMedalLayout iv_dl_frist_icons;

    /**
     * The second dl slot has the same four view types as the first. Its icons field sits before
     * svg and vip here, while in the first slot the icons field comes last.
     */
    @NonNull
    public final CircleImageView iv_dl_second;

    @NonNull
    public final DiaRankMedalLayout iv_dl_second_icons;

    @NonNull
    public final SVGAImageView iv_dl_second_svg;

    @NonNull
    public final RankMedalLayout iv_dl_second_vip;

    @NonNull
    public final CircleImageView iv_dl_third;

    @NonNull
    public final DiaRankMedalLayout iv_dl_third_icons;

    @NonNull
    public final SVGAImageView iv_dl_third_svg;

    @NonNull
    public final RankMedalLayout iv_dl_third_vip;

    /**
     * The ml set repeats the dl layout of three slots with four views each. Every field here is
     * bound from an ID with the same name, so adding or removing a slot means changing the layout,
     * the lookup in bind, the constructor parameters and the assignments together.
     */
    @NonNull
    public final CircleImageView iv_ml_first;

    @NonNull
    public final DiaRankMedalLayout iv_ml_first_icons;

    @NonNull
    public final SVGAImageView iv_ml_first_svg;

    @NonNull
    public final RankMedalLayout iv_ml_first_vip;

    @NonNull
    public final CircleImageView iv_ml_second;

    @NonNull
    public final DiaRankMedalLayout iv_ml_second_icons;

    @NonNull
    public final SVGAImageView iv_ml_second_svg;

    @NonNull
    public final RankMedalLayout iv_ml_second_vip;

    @NonNull
    public final CircleImageView iv_ml_third;

    @NonNull
    public final DiaRankMedalLayout iv_ml_third_icons;

    @NonNull
    public final SVGAImageView iv_ml_third_svg;

    @NonNull
    public final RankMedalLayout iv_ml_third_vip;

    /**
     * Plain ImageView found by R.id.iv_month_pai, one of the three _pai views.
     */
    @NonNull
    public final ImageView iv_month_pai;

    /**
     * This field and the other ivPrettyFlag_ ImageViews, together with the tvErbanId_ and
     * tvPrettyId_ TextViews, keep the camelCase-prefixed names of their IDs. The constructor takes
     * the same views under snake_case parameter names and maps them across in its assignments. The
     * day set has only top1 and top3 entries, while m1 and w1 each have top1 to top3.
     */
    @NonNull
    public final ImageView ivPrettyFlag_day_top1;

    @NonNull
    public final ImageView ivPrettyFlag_day_top3;

    @NonNull
    public final ImageView ivPrettyFlag_m1_top1;

    @NonNull
    public final ImageView ivPrettyFlag_m1_top2;

    @NonNull
    public final ImageView ivPrettyFlag_m1_top3;

    /**
     * The only top2 flag outside the m1 and w1 sets; its ID R.id.ivPrettyFlag_top2 carries no set
     * tag, and tvErbanId_top2 and tvPrettyId_top2 follow the same pattern.
     */
    @NonNull
    public final ImageView ivPrettyFlag_top2;

    @NonNull
    public final ImageView ivPrettyFlag_w1_top1;

    @NonNull
    public final ImageView ivPrettyFlag_w1_top2;

    @NonNull
    public final ImageView ivPrettyFlag_w1_top3;

    /**
     * Plain ImageView found by R.id.iv_week_pai, the last of the three _pai views.
     */
    @NonNull
    public final ImageView iv_week_pai;

    /**
     * The wl set mirrors the dl and ml sets: a CircleImageView, a DiaRankMedalLayout, an
     * SVGAImageView and a RankMedalLayout for each of the first, second and third slots.
     */
    @NonNull
    public final CircleImageView iv_wl_first;

    @NonNull
    public final DiaRankMedalLayout iv_wl_first_icons;

    @NonNull
    public final SVGAImageView iv_wl_first_svg;

    @NonNull
    public final RankMedalLayout iv_wl_first_vip;

    @NonNull
    public final CircleImageView iv_wl_second;

    @NonNull
    public final DiaRankMedalLayout iv_wl_second_icons;

    @NonNull
    public final SVGAImageView iv_wl_second_svg;

    @NonNull
    public final RankMedalLayout iv_wl_second_vip;

    @NonNull
    public final CircleImageView iv_wl_third;

    @NonNull
    public final DiaRankMedalLayout iv_wl_third_icons;

    @NonNull
    public final SVGAImageView iv_wl_third_svg;

    @NonNull
    public final RankMedalLayout iv_wl_third_vip;

    /**
     * This view is not found by a lookup. bind casts the root view itself, and never looks up
     * R.id.root_layout, so this field, rootView and getRoot() all refer to one object.
     */
    @NonNull
    public final ConstraintLayout root_layout;

    /**
     * Plain TextView found by R.id.tv_daily. tv_monthly and tv_weekly are bound the same way, and
     * the binding sets no text on any of them.
     */
    @NonNull
    public final TextView tv_daily;

    /**
     * XTextView from the libcommon widget package. Each of the dl, ml and wl sets has first,
     * second and third name views of this type; a layout entry of any other class fails the typed
     * assignment in bind.
     */
    @NonNull
    public final XTextView tv_dl_first_name;

    @NonNull
    public final XTextView tv_dl_second_name;

    @NonNull
    public final XTextView tv_dl_third_name;

    /**
     * The tvErbanId_ TextViews follow the same camelCase naming and set tags as the ivPrettyFlag_
     * views: day top1 and top3, an untagged top2, and top1 to top3 for both m1 and w1.
     */
    @NonNull
    public final TextView tvErbanId_day_top1;

    @NonNull
    public final TextView tvErbanId_day_top3;

    @NonNull
    public final TextView tvErbanId_m1_top1;

    @NonNull
    public final TextView tvErbanId_m1_top2;

    @NonNull
    public final TextView tvErbanId_m1_top3;

    @NonNull
    public final TextView tvErbanId_top2;

    @NonNull
    public final TextView tvErbanId_w1_top1;

    @NonNull
    public final TextView tvErbanId_w1_top2;

    @NonNull
    public final TextView tvErbanId_w1_top3;

    @NonNull
    public final XTextView tv_ml_first_name;

    @NonNull
    public final XTextView tv_ml_second_name;

    @NonNull
    public final XTextView tv_ml_third_name;

    @NonNull
    public final TextView tv_monthly;

    /**
     * The tvPrettyId_ TextViews cover the same nine positions as the ivPrettyFlag_ and tvErbanId_
     * views, so each position has one flag image and two text views.
     */
    @NonNull
    public final TextView tvPrettyId_day_top1;

    @NonNull
    public final TextView tvPrettyId_day_top3;

    @NonNull
    public final TextView tvPrettyId_m1_top1;

    @NonNull
    public final TextView tvPrettyId_m1_top2;

    @NonNull
    public final TextView tvPrettyId_m1_top3;

    @NonNull
    public final TextView tvPrettyId_top2;

    @NonNull
    public final TextView tvPrettyId_w1_top1;

    @NonNull
    public final TextView tvPrettyId_w1_top2;

    @NonNull
    public final TextView tvPrettyId_w1_top3;

    /**
     * Plain TextView found by R.id.tv_title. The existing note at the end of bind uses this ID as
     * its example of the missing-view message.
     */
    @NonNull
    public final TextView tv_title;

    @NonNull
    public final TextView tv_weekly;

    @NonNull
    public final XTextView tv_wl_first_name;

    @NonNull
    public final XTextView tv_wl_second_name;

    @NonNull
    public final XTextView tv_wl_third_name;

    /**
     * Private, and called only from bind with views that were already checked to be non-null. Many
     * neighbouring parameters share a type, for example nine ConstraintLayouts in a row and long
     * runs of TextView. Because of that, arguments in the wrong order still compile and bind the
     * wrong view silently, so any change here must match the argument list in bind position by
     * position.
     */
    private RankListDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cl_banId,
            @NonNull ConstraintLayout cl_ban_id_day_frist,
            @NonNull ConstraintLayout cl_ban_id_day_third,
            @NonNull ConstraintLayout cl_ban_id_ml_first,
            @NonNull ConstraintLayout cl_ban_id_ml_second,
            @NonNull ConstraintLayout cl_ban_id_ml_third,
            @NonNull ConstraintLayout cl_ban_id_wl_first,
            @NonNull ConstraintLayout cl_ban_id_wl_second,
            @NonNull ConstraintLayout cl_ban_id_wl_third,
            @NonNull ConstraintLayout cl_center,
            @NonNull ConstraintLayout cl_dl_first,
            @NonNull ConstraintLayout cl_dl_third,
            @NonNull ConstraintLayout cl_ml_center,
            @NonNull ConstraintLayout cl_ml_first,
            @NonNull ConstraintLayout cl_ml_third,
            @NonNull ConstraintLayout cl_wl_center,
            @NonNull ConstraintLayout cl_wl_first,
            @NonNull ConstraintLayout cl_wl_third,
            @NonNull ImageView iv_close,
            @NonNull ImageView iv_day_pai,
            @NonNull CircleImageView iv_dl_first,
            @NonNull SVGAImageView iv_dl_first_svg,
            @NonNull RankMedalLayout iv_dl_first_vip,
            @NonNull DiaRankMedalLayout iv_dl_frist_icons,
            @NonNull CircleImageView iv_dl_second,
            @NonNull DiaRankMedalLayout iv_dl_second_icons,
            @NonNull SVGAImageView iv_dl_second_svg,
            @NonNull RankMedalLayout iv_dl_second_vip,
            @NonNull CircleImageView iv_dl_third,
            @NonNull DiaRankMedalLayout iv_dl_third_icons,
            @NonNull SVGAImageView iv_dl_third_svg,
            @NonNull RankMedalLayout iv_dl_third_vip,
            @NonNull CircleImageView iv_ml_first,
            @NonNull DiaRankMedalLayout iv_ml_first_icons,
            @NonNull SVGAImageView iv_ml_first_svg,
            @NonNull RankMedalLayout iv_ml_first_vip,
            @NonNull CircleImageView iv_ml_second,
            @NonNull DiaRankMedalLayout iv_ml_second_icons,
            @NonNull SVGAImageView iv_ml_second_svg,
            @NonNull RankMedalLayout iv_ml_second_vip,
            @NonNull CircleImageView iv_ml_third,
            @NonNull DiaRankMedalLayout iv_ml_third_icons,
            @NonNull SVGAImageView iv_ml_third_svg,
            @NonNull RankMedalLayout iv_ml_third_vip,
            @NonNull ImageView iv_month_pai,
            @NonNull ImageView iv_pretty_flag_day_top1,
            @NonNull ImageView iv_pretty_flag_day_top3,
            @NonNull ImageView iv_pretty_flag_m1_top1,
            @NonNull ImageView iv_pretty_flag_m1_top2,
            @NonNull ImageView iv_pretty_flag_m1_top3,
            @NonNull ImageView iv_pretty_flag_top2,
            @NonNull ImageView iv_pretty_flag_w1_top1,
            @NonNull ImageView iv_pretty_flag_w1_top2,
            @NonNull ImageView iv_pretty_flag_w1_top3,
            @NonNull ImageView iv_week_pai,
            @NonNull CircleImageView iv_wl_first,
            @NonNull DiaRankMedalLayout iv_wl_first_icons,
            @NonNull SVGAImageView iv_wl_first_svg,
            @NonNull RankMedalLayout iv_wl_first_vip,
            @NonNull CircleImageView iv_wl_second,
            @NonNull DiaRankMedalLayout iv_wl_second_icons,
            @NonNull SVGAImageView iv_wl_second_svg,
            @NonNull RankMedalLayout iv_wl_second_vip,
            @NonNull CircleImageView iv_wl_third,
            @NonNull DiaRankMedalLayout iv_wl_third_icons,
            @NonNull SVGAImageView iv_wl_third_svg,
            @NonNull RankMedalLayout iv_wl_third_vip,
            @NonNull ConstraintLayout root_layout,
            @NonNull TextView tv_daily,
            @NonNull XTextView tv_dl_first_name,
            @NonNull XTextView tv_dl_second_name,
            @NonNull XTextView tv_dl_third_name,
            @NonNull TextView tv_erban_id_day_top1,
            @NonNull TextView tv_erban_id_day_top3,
            @NonNull TextView tv_erban_id_m1_top1,
            @NonNull TextView tv_erban_id_m1_top2,
            @NonNull TextView tv_erban_id_m1_top3,
            @NonNull TextView tv_erban_id_top2,
            @NonNull TextView tv_erban_id_w1_top1,
            @NonNull TextView tv_erban_id_w1_top2,
            @NonNull TextView tv_erban_id_w1_top3,
            @NonNull XTextView tv_ml_first_name,
            @NonNull XTextView tv_ml_second_name,
            @NonNull XTextView tv_ml_third_name,
            @NonNull TextView tv_monthly,
            @NonNull TextView tv_pretty_id_day_top1,
            @NonNull TextView tv_pretty_id_day_top3,
            @NonNull TextView tv_pretty_id_m1_top1,
            @NonNull TextView tv_pretty_id_m1_top2,
            @NonNull TextView tv_pretty_id_m1_top3,
            @NonNull TextView tv_pretty_id_top2,
            @NonNull TextView tv_pretty_id_w1_top1,
            @NonNull TextView tv_pretty_id_w1_top2,
            @NonNull TextView tv_pretty_id_w1_top3,
            @NonNull TextView tv_sub_title,
            @NonNull TextView tv_title,
            @NonNull TextView tv_weekly,
            @NonNull XTextView tv_wl_first_name,
            @NonNull XTextView tv_wl_second_name,
            @NonNull XTextView tv_wl_third_name) {
        // The assignments copy references only, so the fields and the live view tree point at the
        // same objects. A change made through a field, such as new text, shows on screen directly.
        this.rootView = rootView;
        this.cl_center = cl_center;
        this.cl_dl_first = cl_dl_first;
        this.cl_dl_third = cl_dl_third;
        this.cl_ml_center = cl_ml_center;
        this.cl_ml_first = cl_ml_first;
        this.cl_ml_third = cl_ml_third;
        this.cl_wl_center = cl_wl_center;
        this.cl_wl_first = cl_wl_first;
        this.cl_wl_third = cl_wl_third;
        this.iv_close = iv_close;
        this.iv_day_pai = iv_day_pai;
        this.iv_dl_first = iv_dl_first;
        this.iv_dl_first_svg = iv_dl_first_svg;
        this.iv_dl_first_vip = iv_dl_first_vip;
        this.iv_dl_frist_icons = iv_dl_frist_icons;
        this.iv_dl_second = iv_dl_second;
        this.iv_dl_second_icons = iv_dl_second_icons;
        this.iv_dl_second_svg = iv_dl_second_svg;
        this.iv_dl_second_vip = iv_dl_second_vip;
        this.iv_dl_third = iv_dl_third;
        this.iv_dl_third_icons = iv_dl_third_icons;
        this.iv_dl_third_svg = iv_dl_third_svg;
        this.iv_dl_third_vip = iv_dl_third_vip;
        this.iv_ml_first = iv_ml_first;
        this.iv_ml_first_icons = iv_ml_first_icons;
        this.iv_ml_first_svg = iv_ml_first_svg;
        this.iv_ml_first_vip = iv_ml_first_vip;
        this.iv_ml_second = iv_ml_second;
        this.iv_ml_second_icons = iv_ml_second_icons;
        this.iv_ml_second_svg = iv_ml_second_svg;
        this.iv_ml_second_vip = iv_ml_second_vip;
        this.iv_ml_third = iv_ml_third;
        this.iv_ml_third_icons = iv_ml_third_icons;
        this.iv_ml_third_svg = iv_ml_third_svg;
        this.iv_ml_third_vip = iv_ml_third_vip;
        this.iv_month_pai = iv_month_pai;
        // The snake_case parameters map onto the camelCase-prefixed fields here. The compiler
        // checks only the type, not which parameter goes to which field, so when a view of this
        // kind is added, its parameter and field names must be kept in step by hand.
        this.ivPrettyFlag_day_top1 = iv_pretty_flag_day_top1;
        this.ivPrettyFlag_day_top3 = iv_pretty_flag_day_top3;
        this.ivPrettyFlag_m1_top1 = iv_pretty_flag_m1_top1;
        this.ivPrettyFlag_m1_top2 = iv_pretty_flag_m1_top2;
        this.ivPrettyFlag_m1_top3 = iv_pretty_flag_m1_top3;
        this.ivPrettyFlag_top2 = iv_pretty_flag_top2;
        this.ivPrettyFlag_w1_top1 = iv_pretty_flag_w1_top1;
        this.ivPrettyFlag_w1_top2 = iv_pretty_flag_w1_top2;
        this.ivPrettyFlag_w1_top3 = iv_pretty_flag_w1_top3;
        this.iv_week_pai = iv_week_pai;
        this.iv_wl_first = iv_wl_first;
        this.iv_wl_first_icons = iv_wl_first_icons;
        this.iv_wl_first_svg = iv_wl_first_svg;
        this.iv_wl_first_vip = iv_wl_first_vip;
        this.iv_wl_second = iv_wl_second;
        this.iv_wl_second_icons = iv_wl_second_icons;
        this.iv_wl_second_svg = iv_wl_second_svg;
        this.iv_wl_second_vip = iv_wl_second_vip;
        this.iv_wl_third = iv_wl_third;
        this.iv_wl_third_icons = iv_wl_third_icons;
        this.iv_wl_third_svg = iv_wl_third_svg;
        this.iv_wl_third_vip = iv_wl_third_vip;
        // Receives the rootLayout argument, which bind builds by casting the same root view it
        // passes as the first argument. This field is therefore identical to rootView.
        this.root_layout = root_layout;
        this.tv_daily = tv_daily;
        this.tv_dl_first_name = tv_dl_first_name;
        this.tv_dl_second_name = tv_dl_second_name;
        this.tv_dl_third_name = tv_dl_third_name;
        // The erbanId parameters are also snake_case, tv_erban_id_..., and map onto the tvErbanId_
        // fields in the same position order as the flags above.
        this.tvErbanId_day_top1 = tv_erban_id_day_top1;
        this.tvErbanId_day_top3 = tv_erban_id_day_top3;
        this.tvErbanId_m1_top1 = tv_erban_id_m1_top1;
        this.tvErbanId_m1_top2 = tv_erban_id_m1_top2;
        this.tvErbanId_m1_top3 = tv_erban_id_m1_top3;
        this.tvErbanId_top2 = tv_erban_id_top2;
        this.tvErbanId_w1_top1 = tv_erban_id_w1_top1;
        this.tvErbanId_w1_top2 = tv_erban_id_w1_top2;
        this.tvErbanId_w1_top3 = tv_erban_id_w1_top3;
        this.tv_ml_first_name = tv_ml_first_name;
        this.tv_ml_second_name = tv_ml_second_name;
        this.tv_ml_third_name = tv_ml_third_name;
        this.tv_monthly = tv_monthly;
        // The last camelCase mapping, tv_pretty_id_... onto tvPrettyId_. After it, the assignments
        // return to names that match their parameters exactly.
        this.tvPrettyId_day_top1 = tv_pretty_id_day_top1;
        this.tvPrettyId_day_top3 = tv_pretty_id_day_top3;
        this.tvPrettyId_m1_top1 = tv_pretty_id_m1_top1;
        this.tvPrettyId_m1_top2 = tv_pretty_id_m1_top2;
        this.tvPrettyId_m1_top3 = tv_pretty_id_m1_top3;
        this.tvPrettyId_top2 = tv_pretty_id_top2;
        this.tvPrettyId_w1_top1 = tv_pretty_id_w1_top1;
        this.tvPrettyId_w1_top2 = tv_pretty_id_w1_top2;
        this.tvPrettyId_w1_top3 = tv_pretty_id_w1_top3;
        this.tv_title = tv_title;
        this.tv_weekly = tv_weekly;
        this.tv_wl_first_name = tv_wl_first_name;
        this.tv_wl_second_name = tv_wl_second_name;
        this.tv_wl_third_name = tv_wl_third_name;
    }

    /**
     * Satisfies ViewBinding by returning the root stored at construction. The call does no lookup
     * and always returns the same instance.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams.
     * Callers that need those attributes must use the three-argument form with a parent.
     */
    @NonNull
    public static RankListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, the addView call throws NullPointerException.
     */
    @NonNull
    public static RankListDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater build LayoutParams of
        // the parent's type from the root's layout_ attributes without adding the view. This also
        // makes inflate return the layout root itself rather than the parent, which bind needs
        // because it casts that root to ConstraintLayout.
        View root = inflater.inflate(R.layout.rank_list_dialog, parent, false);
        if (attachToParent) {
            // addView uses the LayoutParams that were set during inflation, so the root keeps the
            // sizes and margins from the layout file.
            parent.addView(root);
        }
        // bind runs after the attach, so if a required view is missing, the root is already inside
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains every required ID. rootView itself must be a
     * ConstraintLayout, or the casts below throw ClassCastException. Each call builds a new
     * binding; nothing is cached, so calling bind twice on one root gives two objects that share
     * the same views.
     */
    @NonNull
    public static RankListDialogBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last value survives a break and names the
        // view that was not found.
        int id;
        // Every lookup inside follows the same three steps: set id, call findViewById, and break
        // on null. A break jumps past the return straight to the exception after the block, so
        // only when all lookups succeed does control reach the constructor call. The lookups run
        // in a fixed order, so when several views are absent, the error names the first one in
        // this sequence.
        missingId: {
            // Worked example: if a layout had every entry up to cl_wl_third but lacked
            // R.id.iv_close, the first 18 lookups would succeed. On the 19th, id becomes
            // R.id.iv_close, findViewById returns null, and the break leaves id holding that value
            // for the message.
            id = R.id.cl_banId;
            // View.findViewById checks the view itself and then its descendants, returning the
            // first match. Assigning the result to a ConstraintLayout local adds a cast, so an
            // entry of another class throws ClassCastException here.
            ConstraintLayout clBanId = rootView.findViewById(id);
            if (clBanId == null) {
                break missingId;
            }

            // The cl_banId_ IDs mix camelCase with underscores, and this one spells day_frist. The
            // R.id names must match the layout entries exactly, since a wrong spelling fails to
            // compile rather than failing at runtime.
            id = R.id.cl_banId_day_frist;
            ConstraintLayout clBanIdDayFrist = rootView.findViewById(id);
            if (clBanIdDayFrist == null) {
                break missingId;
            }

            id = R.id.cl_banId_day_third;
            ConstraintLayout clBanIdDayThird = rootView.findViewById(id);
            if (clBanIdDayThird == null) {
                break missingId;
            }

            id = R.id.cl_banId_ml_first;
            ConstraintLayout clBanIdMlFirst = rootView.findViewById(id);
            if (clBanIdMlFirst == null) {
                break missingId;
            }

            id = R.id.cl_banId_ml_second;
            ConstraintLayout clBanIdMlSecond = rootView.findViewById(id);
            if (clBanIdMlSecond == null) {
                break missingId;
            }

            id = R.id.cl_banId_ml_third;
            ConstraintLayout clBanIdMlThird = rootView.findViewById(id);
            if (clBanIdMlThird == null) {
                break missingId;
            }

            id = R.id.cl_banId_wl_first;
            ConstraintLayout clBanIdWlFirst = rootView.findViewById(id);
            if (clBanIdWlFirst == null) {
                break missingId;
            }

            id = R.id.cl_banId_wl_second;
            ConstraintLayout clBanIdWlSecond = rootView.findViewById(id);
            if (clBanIdWlSecond == null) {
                break missingId;
            }

            id = R.id.cl_banId_wl_third;
            ConstraintLayout clBanIdWlThird = rootView.findViewById(id);
            if (clBanIdWlThird == null) {
                break missingId;
            }

            // From here the lookups cover the views that have public fields, starting with the
            // center and slot containers of the three sets.
            id = R.id.cl_center;
            ConstraintLayout clCenter = rootView.findViewById(id);
            if (clCenter == null) {
                break missingId;
            }

            id = R.id.cl_dl_first;
            ConstraintLayout clDlFirst = rootView.findViewById(id);
            if (clDlFirst == null) {
                break missingId;
            }

            id = R.id.cl_dl_third;
            ConstraintLayout clDlThird = rootView.findViewById(id);
            if (clDlThird == null) {
                break missingId;
            }

            id = R.id.cl_ml_center;
            ConstraintLayout clMlCenter = rootView.findViewById(id);
            if (clMlCenter == null) {
                break missingId;
            }

            id = R.id.cl_ml_first;
            ConstraintLayout clMlFirst = rootView.findViewById(id);
            if (clMlFirst == null) {
                break missingId;
            }

            id = R.id.cl_ml_third;
            ConstraintLayout clMlThird = rootView.findViewById(id);
            if (clMlThird == null) {
                break missingId;
            }

            id = R.id.cl_wl_center;
            ConstraintLayout clWlCenter = rootView.findViewById(id);
            if (clWlCenter == null) {
                break missingId;
            }

            id = R.id.cl_wl_first;
            ConstraintLayout clWlFirst = rootView.findViewById(id);
            if (clWlFirst == null) {
                break missingId;
            }

            id = R.id.cl_wl_third;
            ConstraintLayout clWlThird = rootView.findViewById(id);
            if (clWlThird == null) {
                break missingId;
            }

            // The 19th lookup. It is the one reached in the worked example above when the layout
            // lacks this entry.
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_day_pai;
            ImageView ivDayPai = rootView.findViewById(id);
            if (ivDayPai == null) {
                break missingId;
            }

            id = R.id.iv_dl_first;
            CircleImageView ivDlFirst = rootView.findViewById(id);
            if (ivDlFirst == null) {
                break missingId;
            }

            id = R.id.iv_dl_first_svg;
            SVGAImageView ivDlFirstSvg = rootView.findViewById(id);
            if (ivDlFirstSvg == null) {
                break missingId;
            }

            id = R.id.iv_dl_first_vip;
            RankMedalLayout ivDlFirstVip = rootView.findViewById(id);
            if (ivDlFirstVip == null) {
                break missingId;
            }

            // The ID keeps the frist spelling, matching the field iv_dl_frist_icons. Correcting
            // only one side would make the R.id reference fail to compile.
            id = R.id.iv_dl_frist_icons;
            DiaRankMedalLayout ivDlFristIcons = rootView.findViewById(id);
            if (ivDlFristIcons == null) {
                break missingId;
            }

            id = R.id.iv_dl_second;
            CircleImageView ivDlSecond = rootView.findViewById(id);
            if (ivDlSecond == null) {
                break missingId;
            }

            id = R.id.iv_dl_second_icons;
            DiaRankMedalLayout ivDlSecondIcons = rootView.findViewById(id);
            if (ivDlSecondIcons == null) {
                break missingId;
            }

            id = R.id.iv_dl_second_svg;
            SVGAImageView ivDlSecondSvg = rootView.findViewById(id);
            if (ivDlSecondSvg == null) {
                break missingId;
            }

            id = R.id.iv_dl_second_vip;
            RankMedalLayout ivDlSecondVip = rootView.findViewById(id);
            if (ivDlSecondVip == null) {
                break missingId;
            }

            id = R.id.iv_dl_third;
            CircleImageView ivDlThird = rootView.findViewById(id);
            if (ivDlThird == null) {
                break missingId;
            }

            id = R.id.iv_dl_third_icons;
            DiaRankMedalLayout ivDlThirdIcons = rootView.findViewById(id);
            if (ivDlThirdIcons == null) {
                break missingId;
            }

            id = R.id.iv_dl_third_svg;
            SVGAImageView ivDlThirdSvg = rootView.findViewById(id);
            if (ivDlThirdSvg == null) {
                break missingId;
            }

            id = R.id.iv_dl_third_vip;
            RankMedalLayout ivDlThirdVip = rootView.findViewById(id);
            if (ivDlThirdVip == null) {
                break missingId;
            }

            id = R.id.iv_ml_first;
            CircleImageView ivMlFirst = rootView.findViewById(id);
            if (ivMlFirst == null) {
                break missingId;
            }

            id = R.id.iv_ml_first_icons;
            DiaRankMedalLayout ivMlFirstIcons = rootView.findViewById(id);
            if (ivMlFirstIcons == null) {
                break missingId;
            }

            id = R.id.iv_ml_first_svg;
            SVGAImageView ivMlFirstSvg = rootView.findViewById(id);
            if (ivMlFirstSvg == null) {
                break missingId;
            }

            id = R.id.iv_ml_first_vip;
            RankMedalLayout ivMlFirstVip = rootView.findViewById(id);
            if (ivMlFirstVip == null) {
                break missingId;
            }

            id = R.id.iv_ml_second;
            CircleImageView ivMlSecond = rootView.findViewById(id);
            if (ivMlSecond == null) {
                break missingId;
            }

            id = R.id.iv_ml_second_icons;
            DiaRankMedalLayout ivMlSecondIcons = rootView.findViewById(id);
            if (ivMlSecondIcons == null) {
                break missingId;
            }

            id = R.id.iv_ml_second_svg;
            SVGAImageView ivMlSecondSvg = rootView.findViewById(id);
            if (ivMlSecondSvg == null) {
                break missingId;
            }

            id = R.id.iv_ml_second_vip;
            RankMedalLayout ivMlSecondVip = rootView.findViewById(id);
            if (ivMlSecondVip == null) {
                break missingId;
            }

            id = R.id.iv_ml_third;
            CircleImageView ivMlThird = rootView.findViewById(id);
            if (ivMlThird == null) {
                break missingId;
            }

            id = R.id.iv_ml_third_icons;
            DiaRankMedalLayout ivMlThirdIcons = rootView.findViewById(id);
            if (ivMlThirdIcons == null) {
                break missingId;
            }

            id = R.id.iv_ml_third_svg;
            SVGAImageView ivMlThirdSvg = rootView.findViewById(id);
            if (ivMlThirdSvg == null) {
                break missingId;
            }

            id = R.id.iv_ml_third_vip;
            RankMedalLayout ivMlThirdVip = rootView.findViewById(id);
            if (ivMlThirdVip == null) {
                break missingId;
            }

            id = R.id.iv_month_pai;
            ImageView ivMonthPai = rootView.findViewById(id);
            if (ivMonthPai == null) {
                break missingId;
            }

            // The flag, erbanId and prettyId views are looked up by camelCase-prefixed IDs such as
            // ivPrettyFlag_day_top1, which is the same form as their fields, not the snake_case of
            // the constructor parameters.
            id = R.id.ivPrettyFlag_day_top1;
            ImageView ivPrettyFlagDayTop1 = rootView.findViewById(id);
            if (ivPrettyFlagDayTop1 == null) {
                break missingId;
            }

            id = R.id.ivPrettyFlag_day_top3;
            ImageView ivPrettyFlagDayTop3 = rootView.findViewById(id);
            if (ivPrettyFlagDayTop3 == null) {
                break missingId;
            }

            id = R.id.ivPrettyFlag_m1_top1;
            ImageView ivPrettyFlagM1Top1 = rootView.findViewById(id);
            if (ivPrettyFlagM1Top1 == null) {
                break missingId;
            }

            id = R.id.ivPrettyFlag_m1_top2;
            ImageView ivPrettyFlagM1Top2 = rootView.findViewById(id);
            if (ivPrettyFlagM1Top2 == null) {
                break missingId;
            }

            id = R.id.ivPrettyFlag_m1_top3;
            ImageView ivPrettyFlagM1Top3 = rootView.findViewById(id);
            if (ivPrettyFlagM1Top3 == null) {
                break missingId;
            }

            id = R.id.ivPrettyFlag_top2;
            ImageView ivPrettyFlagTop2 = rootView.findViewById(id);
            if (ivPrettyFlagTop2 == null) {
                break missingId;
            }

            id = R.id.ivPrettyFlag_w1_top1;
            ImageView ivPrettyFlagW1Top1 = rootView.findViewById(id);
            if (ivPrettyFlagW1Top1 == null) {
                break missingId;
            }

            id = R.id.ivPrettyFlag_w1_top2;
            ImageView ivPrettyFlagW1Top2 = rootView.findViewById(id);
            if (ivPrettyFlagW1Top2 == null) {
                break missingId;
            }

            id = R.id.ivPrettyFlag_w1_top3;
            ImageView ivPrettyFlagW1Top3 = rootView.findViewById(id);
            if (ivPrettyFlagW1Top3 == null) {
                break missingId;
            }

            id = R.id.iv_week_pai;
            ImageView ivWeekPai = rootView.findViewById(id);
            if (ivWeekPai == null) {
                break missingId;
            }

            id = R.id.iv_wl_first;
            CircleImageView ivWlFirst = rootView.findViewById(id);
            if (ivWlFirst == null) {
                break missingId;
            }

            id = R.id.iv_wl_first_icons;
            DiaRankMedalLayout ivWlFirstIcons = rootView.findViewById(id);
            if (ivWlFirstIcons == null) {
                break missingId;
            }

            id = R.id.iv_wl_first_svg;
            SVGAImageView ivWlFirstSvg = rootView.findViewById(id);
            if (ivWlFirstSvg == null) {
                break missingId;
            }

            id = R.id.iv_wl_first_vip;
            RankMedalLayout ivWlFirstVip = rootView.findViewById(id);
            if (ivWlFirstVip == null) {
                break missingId;
            }

            id = R.id.iv_wl_second;
            CircleImageView ivWlSecond = rootView.findViewById(id);
            if (ivWlSecond == null) {
                break missingId;
            }

            id = R.id.iv_wl_second_icons;
            DiaRankMedalLayout ivWlSecondIcons = rootView.findViewById(id);
            if (ivWlSecondIcons == null) {
                break missingId;
            }

            id = R.id.iv_wl_second_svg;
            SVGAImageView ivWlSecondSvg = rootView.findViewById(id);
            if (ivWlSecondSvg == null) {
                break missingId;
            }

            id = R.id.iv_wl_second_vip;
            RankMedalLayout ivWlSecondVip = rootView.findViewById(id);
            if (ivWlSecondVip == null) {
                break missingId;
            }

            id = R.id.iv_wl_third;
            CircleImageView ivWlThird = rootView.findViewById(id);
            if (ivWlThird == null) {
                break missingId;
            }

            id = R.id.iv_wl_third_icons;
            DiaRankMedalLayout ivWlThirdIcons = rootView.findViewById(id);
            if (ivWlThirdIcons == null) {
                break missingId;
            }

            id = R.id.iv_wl_third_svg;
            SVGAImageView ivWlThirdSvg = rootView.findViewById(id);
            if (ivWlThirdSvg == null) {
                break missingId;
            }

            id = R.id.iv_wl_third_vip;
            RankMedalLayout ivWlThirdVip = rootView.findViewById(id);
            if (ivWlThirdVip == null) {
                break missingId;
            }

            // No lookup and no null check happen here: the root is cast directly. This line throws
            // ClassCastException if the root is not a ConstraintLayout, and it never takes the
            // missing-ID path. id keeps its value from the previous lookup across this step.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tv_daily;
            TextView tvDaily = rootView.findViewById(id);
            if (tvDaily == null) {
                break missingId;
            }

            id = R.id.tv_dl_first_name;
            XTextView tvDlFirstName = rootView.findViewById(id);
            if (tvDlFirstName == null) {
                break missingId;
            }

            id = R.id.tv_dl_second_name;
            XTextView tvDlSecondName = rootView.findViewById(id);
            if (tvDlSecondName == null) {
                break missingId;
            }

            id = R.id.tv_dl_third_name;
            XTextView tvDlThirdName = rootView.findViewById(id);
            if (tvDlThirdName == null) {
                break missingId;
            }

            id = R.id.tvErbanId_day_top1;
            TextView tvErbanIdDayTop1 = rootView.findViewById(id);
            if (tvErbanIdDayTop1 == null) {
                break missingId;
            }

            id = R.id.tvErbanId_day_top3;
            TextView tvErbanIdDayTop3 = rootView.findViewById(id);
            if (tvErbanIdDayTop3 == null) {
                break missingId;
            }

            id = R.id.tvErbanId_m1_top1;
            TextView tvErbanIdM1Top1 = rootView.findViewById(id);
            if (tvErbanIdM1Top1 == null) {
                break missingId;
            }

            id = R.id.tvErbanId_m1_top2;
            TextView tvErbanIdM1Top2 = rootView.findViewById(id);
            if (tvErbanIdM1Top2 == null) {
                break missingId;
            }

            id = R.id.tvErbanId_m1_top3;
            TextView tvErbanIdM1Top3 = rootView.findViewById(id);
            if (tvErbanIdM1Top3 == null) {
                break missingId;
            }

            id = R.id.tvErbanId_top2;
            TextView tvErbanIdTop2 = rootView.findViewById(id);
            if (tvErbanIdTop2 == null) {
                break missingId;
            }

            id = R.id.tvErbanId_w1_top1;
            TextView tvErbanIdW1Top1 = rootView.findViewById(id);
            if (tvErbanIdW1Top1 == null) {
                break missingId;
            }

            id = R.id.tvErbanId_w1_top2;
            TextView tvErbanIdW1Top2 = rootView.findViewById(id);
            if (tvErbanIdW1Top2 == null) {
                break missingId;
            }

            id = R.id.tvErbanId_w1_top3;
            TextView tvErbanIdW1Top3 = rootView.findViewById(id);
            if (tvErbanIdW1Top3 == null) {
                break missingId;
            }

            id = R.id.tv_ml_first_name;
            XTextView tvMlFirstName = rootView.findViewById(id);
            if (tvMlFirstName == null) {
                break missingId;
            }

            id = R.id.tv_ml_second_name;
            XTextView tvMlSecondName = rootView.findViewById(id);
            if (tvMlSecondName == null) {
                break missingId;
            }

            id = R.id.tv_ml_third_name;
            XTextView tvMlThirdName = rootView.findViewById(id);
            if (tvMlThirdName == null) {
                break missingId;
            }

            id = R.id.tv_monthly;
            TextView tvMonthly = rootView.findViewById(id);
            if (tvMonthly == null) {
                break missingId;
            }

            id = R.id.tvPrettyId_day_top1;
            TextView tvPrettyIdDayTop1 = rootView.findViewById(id);
            if (tvPrettyIdDayTop1 == null) {
                break missingId;
            }

            id = R.id.tvPrettyId_day_top3;
            TextView tvPrettyIdDayTop3 = rootView.findViewById(id);
            if (tvPrettyIdDayTop3 == null) {
                break missingId;
            }

            id = R.id.tvPrettyId_m1_top1;
            TextView tvPrettyIdM1Top1 = rootView.findViewById(id);
            if (tvPrettyIdM1Top1 == null) {
                break missingId;
            }

            id = R.id.tvPrettyId_m1_top2;
            TextView tvPrettyIdM1Top2 = rootView.findViewById(id);
            if (tvPrettyIdM1Top2 == null) {
                break missingId;
            }

            id = R.id.tvPrettyId_m1_top3;
            TextView tvPrettyIdM1Top3 = rootView.findViewById(id);
            if (tvPrettyIdM1Top3 == null) {
                break missingId;
            }

            id = R.id.tvPrettyId_top2;
            TextView tvPrettyIdTop2 = rootView.findViewById(id);
            if (tvPrettyIdTop2 == null) {
                break missingId;
            }

            id = R.id.tvPrettyId_w1_top1;
            TextView tvPrettyIdW1Top1 = rootView.findViewById(id);
            if (tvPrettyIdW1Top1 == null) {
                break missingId;
            }

            id = R.id.tvPrettyId_w1_top2;
            TextView tvPrettyIdW1Top2 = rootView.findViewById(id);
            if (tvPrettyIdW1Top2 == null) {
                break missingId;
            }

            id = R.id.tvPrettyId_w1_top3;
            TextView tvPrettyIdW1Top3 = rootView.findViewById(id);
            if (tvPrettyIdW1Top3 == null) {
                break missingId;
            }

            // tv_sub_title is required like every other entry in this block. A layout without it
            // makes bind throw, even though the binding exposes no field for it.
            id = R.id.tv_sub_title;
            TextView tvSubTitle = rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_weekly;
            TextView tvWeekly = rootView.findViewById(id);
            if (tvWeekly == null) {
                break missingId;
            }

            id = R.id.tv_wl_first_name;
            XTextView tvWlFirstName = rootView.findViewById(id);
            if (tvWlFirstName == null) {
                break missingId;
            }

            id = R.id.tv_wl_second_name;
            XTextView tvWlSecondName = rootView.findViewById(id);
            if (tvWlSecondName == null) {
                break missingId;
            }

            id = R.id.tv_wl_third_name;
            XTextView tvWlThirdName = rootView.findViewById(id);
            if (tvWlThirdName == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order exactly, because
            // long runs of arguments share a type and a swap would compile. The root is cast to
            // ConstraintLayout here as well.
            return new RankListDialogBinding((ConstraintLayout) rootView, clBanId, clBanIdDayFrist,
                    clBanIdDayThird, clBanIdMlFirst, clBanIdMlSecond, clBanIdMlThird,
                    clBanIdWlFirst, clBanIdWlSecond, clBanIdWlThird, clCenter, clDlFirst,
                    clDlThird, clMlCenter, clMlFirst, clMlThird, clWlCenter, clWlFirst, clWlThird,
                    ivClose, ivDayPai, ivDlFirst, ivDlFirstSvg, ivDlFirstVip, ivDlFristIcons,
                    ivDlSecond, ivDlSecondIcons, ivDlSecondSvg, ivDlSecondVip, ivDlThird,
                    ivDlThirdIcons, ivDlThirdSvg, ivDlThirdVip, ivMlFirst, ivMlFirstIcons,
                    ivMlFirstSvg, ivMlFirstVip, ivMlSecond, ivMlSecondIcons, ivMlSecondSvg,
                    ivMlSecondVip, ivMlThird, ivMlThirdIcons, ivMlThirdSvg, ivMlThirdVip, ivMonthPai,
                    ivPrettyFlagDayTop1, ivPrettyFlagDayTop3, ivPrettyFlagM1Top1, ivPrettyFlagM1Top2,
                    ivPrettyFlagM1Top3, ivPrettyFlagTop2, ivPrettyFlagW1Top1, ivPrettyFlagW1Top2,
                    ivPrettyFlagW1Top3, ivWeekPai, ivWlFirst, ivWlFirstIcons, ivWlFirstSvg,
                    ivWlFirstVip, ivWlSecond, ivWlSecondIcons, ivWlSecondSvg, ivWlSecondVip,
                    ivWlThird, ivWlThirdIcons, ivWlThirdSvg, ivWlThirdVip, rootLayout, tvDaily,
                    tvDlFirstName, tvDlSecondName, tvDlThirdName, tvErbanIdDayTop1,
                    tvErbanIdDayTop3, tvErbanIdM1Top1, tvErbanIdM1Top2, tvErbanIdM1Top3,
                    tvErbanIdTop2, tvErbanIdW1Top1, tvErbanIdW1Top2, tvErbanIdW1Top3,
                    tvMlFirstName, tvMlSecondName, tvMlThirdName, tvMonthly, tvPrettyIdDayTop1,
                    tvPrettyIdDayTop3, tvPrettyIdM1Top1, tvPrettyIdM1Top2, tvPrettyIdM1Top3,
                    tvPrettyIdTop2, tvPrettyIdW1Top1, tvPrettyIdW1Top2, tvPrettyIdW1Top3,
                    tvSubTitle, tvTitle, tvWeekly, tvWlFirstName, tvWlSecondName, tvWlThirdName);
        }
        // getResourceName returns the full "package:type/entry" form. A missing title would
        // therefore read "com.ixrovio.tmxq:id/tv_title", which points straight at the layout
        // entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown NullPointerException carries the resource name from the line above. It is
        // raised before any binding object exists, so a caller that catches it has no partial
        // binding to use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
