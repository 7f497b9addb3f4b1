/*
 * Binds the views of the activity_gift_keep layout to typed final fields so callers can use them
 * without repeated findViewById calls. inflate delegates to inflateInto, which inflates the
 * layout, optionally adds it to a parent, and passes the new root to bind. bind looks up each
 * required child by id in a fixed order. It then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. An instance holds only references
 * into that one inflated tree, whose root getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.noober.background.view.BLLinearLayout;
import com.tencent.qgame.animplayer.AnimView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.ProgressBarCustom;

/**
 * All fields are final and set once in the constructor, each pointing into the same view tree
 * rooted at rootView; nothing here reassigns them.
 */
public final class GiftKeepBinding implements ViewBinding {

    /**
     * Root of the inflated tree; bind casts whatever view it is given to RelativeLayout, so the
     * layout's top element has to be one.
     */
    @NonNull

    private final RelativeLayout rootView;

    @NonNull

    public final AppBarLayout appBar;

    @NonNull

    public final ImageView back;

    @NonNull

    public final ConstraintLayout clKeep;

    /**
     * Typed as the app's ProgressBarCustom, so the view with id gradientProgressBar must be that
     * class or a subclass for the lookup's cast to succeed.
     */
    @NonNull

    public final ProgressBarCustom gradientProgressBar;

    /**
     * Filled from R.id.iv_dian_bg; field names here drop the iv_ and tv_ prefixes of their ids, so
     * search the layout by id rather than by field name.
     */
    @NonNull

    public final ImageView dianBg;

    /**
     * Filled from R.id.iv_liang_ic, and typed as a ShapeableImageView rather than a plain
     * ImageView.
     */
    @NonNull

    public final ShapeableImageView liangIcon;

    /**
     * Filled from R.id.iv_xz_ic.
     */
    @NonNull

    public final ImageView xzIcon;

    /**
     * Filled from R.id.ivbg.
     */
    @NonNull

    public final ImageView ivBg;

    /**
     * Its id constant is read from com.hbb20.R instead of the app's R; the lookup succeeds only if
     * the layout's view carries that same integer id.
     */
    @NonNull

    public final BLLinearLayout line1;

    /**
     * Filled from R.id.line_mgic, whose spelling differs from the field name.
     */
    @NonNull

    public final LinearLayout lineMagic;

    @NonNull

    public final AnimView mp4Play;

    @NonNull

    public final TextView rankOnclick;

    /**
     * Despite the rv prefix of its id R.id.rv_keep, this is a ViewPager.
     */
    @NonNull

    public final ViewPager rvKeep;

    /**
     * Like line1, its id comes from com.hbb20.R.
     */
    @NonNull

    public final RelativeLayout toolbar;

    /**
     * Filled from R.id.tv1; tv1 to tv3 keep their ids unchanged.
     */
    @NonNull

    public final TextView tv1;

    @NonNull

    public final TextView tv2;

    @NonNull

    public final TextView tv3;

    /**
     * Filled from R.id.tv_count; the text fields from count through yi each map to a tv_-prefixed
     * id, e.g. dianAll from R.id.tv_dian_all and title3 from R.id.tv_title3.
     */
    @NonNull

    public final TextView count;

    @NonNull

    public final TextView detail;

    @NonNull

    public final TextView dianAll;

    @NonNull

    public final TextView dianNick;

    @NonNull

    public final TextView game;

    @NonNull

    public final TextView has;

    @NonNull

    public final TextView has2;

    @NonNull

    public final TextView jindu1;

    @NonNull

    public final TextView jindu2;

    @NonNull

    public final TextView month;

    @NonNull

    public final TextView title1;

    @NonNull

    public final TextView title2;

    @NonNull

    public final TextView title3;

    @NonNull

    public final TextView title4;

    @NonNull

    public final TextView title5;

    @NonNull

    public final TextView wei;

    @NonNull

    public final TextView yi;

    /**
     * Private, so instances come only from bind, which has already checked that every view is
     * non-null; the arguments follow the field order.
     */
    private GiftKeepBinding(

            @NonNull RelativeLayout rootView,

            @NonNull AppBarLayout appBar,

            @NonNull ImageView back,

            @NonNull ConstraintLayout clKeep,

            @NonNull ProgressBarCustom gradientProgressBar,

            @NonNull ImageView dianBg,

            @NonNull ShapeableImageView liangIcon,

            @NonNull ImageView xzIcon,

            @NonNull ImageView ivBg,

            @NonNull BLLinearLayout line1,

            @NonNull LinearLayout lineMagic,

            @NonNull AnimView mp4Play,

            @NonNull TextView rankOnclick,

            @NonNull ViewPager rvKeep,

            @NonNull RelativeLayout toolbar,

            @NonNull TextView tv1,

            @NonNull TextView tv2,

            @NonNull TextView tv3,

            @NonNull TextView count,

            @NonNull TextView detail,

            @NonNull TextView dianAll,

            @NonNull TextView dianNick,

            @NonNull TextView game,

            @NonNull TextView has,

            @NonNull TextView has2,

            @NonNull TextView jindu1,

            @NonNull TextView jindu2,

            @NonNull TextView month,

            @NonNull TextView title1,

            @NonNull TextView title2,

            @NonNull TextView title3,

            @NonNull TextView title4,

            @NonNull TextView title5,

            @NonNull TextView wei,

            @NonNull TextView yi) {

        this.rootView = rootView;

        this.appBar = appBar;

        this.back = back;

        this.clKeep = clKeep;

        this.gradientProgressBar = gradientProgressBar;

        this.dianBg = dianBg;

        this.liangIcon = liangIcon;

        this.xzIcon = xzIcon;

        this.ivBg = ivBg;

        this.line1 = line1;

        this.lineMagic = lineMagic;

        this.mp4Play = mp4Play;

        this.rankOnclick = rankOnclick;

        this.rvKeep = rvKeep;

        this.toolbar = toolbar;

        this.tv1 = tv1;

        this.tv2 = tv2;

        this.tv3 = tv3;

        this.count = count;

        this.detail = detail;

        this.dianAll = dianAll;

        this.dianNick = dianNick;

        this.game = game;

        this.has = has;

        this.has2 = has2;

        this.jindu1 = jindu1;

        this.jindu2 = jindu2;

        this.month = month;

        this.title1 = title1;

        this.title2 = title2;

        this.title3 = title3;

        this.title4 = title4;

        this.title5 = title5;

        this.wei = wei;

        this.yi = yi;

    }

    @Override

    @NonNull

    public RelativeLayout getRoot() {

        // Returns the exact view passed to bind, whether or not inflateInto attached it to a
        // parent.
        return rootView;

    }

    @NonNull

    public static GiftKeepBinding inflate(@NonNull LayoutInflater inflater) {

        // A null parent with false means the root gets no layout params from a parent and is not
        // attached, so the caller must add it to a hierarchy itself.
        return inflateInto(inflater, null, false);

    }

    @NonNull

    public static GiftKeepBinding inflateInto(

            @NonNull LayoutInflater inflater,

            ViewGroup parent,

            boolean attachToParent) {

        // The parent is passed so the inflater can build layout params for the root, but
        // attachToRoot is false, so attaching happens only through the explicit addView below.
        View root = inflater.inflate(R.layout.activity_gift_keep, parent, false);

        if (attachToParent) {

            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);

        }

        // Binding runs after attaching, so if a required view is missing the exception is thrown
        // with the root already added to the parent.
        return bind(root);

    }

    @NonNull

    public static GiftKeepBinding bind(@NonNull View rootView) {

        // Holds the id of the lookup in progress, so after a break out of the labeled block it
        // names the missing view.
        int id;

        // A failed lookup breaks to the code after this block, which reports the current id; full
        // success returns from inside, so the throw is reached only on failure.
        missingId:

        {

            // Lookups run in a fixed order and stop at the first null, so if both app_bar and back
            // are absent only app_bar is reported.
            id = R.id.app_bar;

            // findChildViewById searches the root's descendants, and the result is cast to the
            // declared type on assignment. A view with the right id but another class therefore
            // throws ClassCastException instead of being reported missing.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);

            if (appBar == null) {

                break missingId;

            }

            id = R.id.back;

            ImageView back = ViewBindings.findChildViewById(rootView, id);

            if (back == null) {

                break missingId;

            }

            id = R.id.cl_keep;

            ConstraintLayout clKeep = ViewBindings.findChildViewById(rootView, id);

            if (clKeep == null) {

                break missingId;

            }

            id = R.id.gradientProgressBar;

            ProgressBarCustom gradientProgressBar = ViewBindings.findChildViewById(rootView, id);

            if (gradientProgressBar == null) {

                break missingId;

            }

            id = R.id.iv_dian_bg;

            ImageView dianBg = ViewBindings.findChildViewById(rootView, id);

            if (dianBg == null) {

                break missingId;

            }

            id = R.id.iv_liang_ic;

            ShapeableImageView liangIcon = ViewBindings.findChildViewById(rootView, id);

            if (liangIcon == null) {

                break missingId;

            }

            id = R.id.iv_xz_ic;

            ImageView xzIcon = ViewBindings.findChildViewById(rootView, id);

            if (xzIcon == null) {

                break missingId;

            }

            id = R.id.ivbg;

            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);

            if (ivBg == null) {

                break missingId;

            }

            // The constant comes from another R class, but the search uses its integer value like
            // every other lookup.
            id = com.hbb20.R.id.line1;

            BLLinearLayout line1 = ViewBindings.findChildViewById(rootView, id);

            if (line1 == null) {

                break missingId;

            }

            id = R.id.line_mgic;

            LinearLayout lineMagic = ViewBindings.findChildViewById(rootView, id);

            if (lineMagic == null) {

                break missingId;

            }

            id = R.id.mp4_play;

            AnimView mp4Play = ViewBindings.findChildViewById(rootView, id);

            if (mp4Play == null) {

                break missingId;

            }

            id = R.id.rank_onclick;

            TextView rankOnclick = ViewBindings.findChildViewById(rootView, id);

            if (rankOnclick == null) {

                break missingId;

            }

            id = R.id.rv_keep;

            ViewPager rvKeep = ViewBindings.findChildViewById(rootView, id);

            if (rvKeep == null) {

                break missingId;

            }

            id = com.hbb20.R.id.toolbar;

            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);

            if (toolbar == null) {

                break missingId;

            }

            id = R.id.tv1;

            TextView tv1 = ViewBindings.findChildViewById(rootView, id);

            if (tv1 == null) {

                break missingId;

            }

            id = R.id.tv2;

            TextView tv2 = ViewBindings.findChildViewById(rootView, id);

            if (tv2 == null) {

                break missingId;

            }

            id = R.id.tv3;

            TextView tv3 = ViewBindings.findChildViewById(rootView, id);

            if (tv3 == null) {

                break missingId;

            }

            id = R.id.tv_count;

            TextView count = ViewBindings.findChildViewById(rootView, id);

            if (count == null) {

                break missingId;

            }

            id = R.id.tv_detail;

            TextView detail = ViewBindings.findChildViewById(rootView, id);

            if (detail == null) {

                break missingId;

            }

            id = R.id.tv_dian_all;

            TextView dianAll = ViewBindings.findChildViewById(rootView, id);

            if (dianAll == null) {

                break missingId;

            }

            id = R.id.tv_dian_nick;

            TextView dianNick = ViewBindings.findChildViewById(rootView, id);

            if (dianNick == null) {

                break missingId;

            }

            id = R.id.tv_game;

            TextView game = ViewBindings.findChildViewById(rootView, id);

            if (game == null) {

                break missingId;

            }

            id = R.id.tv_has;

            TextView has = ViewBindings.findChildViewById(rootView, id);

            if (has == null) {

                break missingId;

            }

            id = R.id.tv_has2;

            TextView has2 = ViewBindings.findChildViewById(rootView, id);

            if (has2 == null) {

                break missingId;

            }

            id = R.id.tv_jindu1;

            TextView jindu1 = ViewBindings.findChildViewById(rootView, id);

            if (jindu1 == null) {

                break missingId;

            }

            id = R.id.tv_jindu2;

            TextView jindu2 = ViewBindings.findChildViewById(rootView, id);

            if (jindu2 == null) {

                break missingId;

            }

            id = R.id.tv_month;

            TextView month = ViewBindings.findChildViewById(rootView, id);

            if (month == null) {

                break missingId;

            }

            id = R.id.tv_title1;

            TextView title1 = ViewBindings.findChildViewById(rootView, id);

            if (title1 == null) {

                break missingId;

            }

            id = R.id.tv_title2;

            TextView title2 = ViewBindings.findChildViewById(rootView, id);

            if (title2 == null) {

                break missingId;

            }

            id = R.id.tv_title3;

            TextView title3 = ViewBindings.findChildViewById(rootView, id);

            if (title3 == null) {

                break missingId;

            }

            id = R.id.tv_title4;

            TextView title4 = ViewBindings.findChildViewById(rootView, id);

            if (title4 == null) {

                break missingId;

            }

            id = R.id.tv_title5;

            TextView title5 = ViewBindings.findChildViewById(rootView, id);

            if (title5 == null) {

                break missingId;

            }

            id = R.id.tv_wei;

            TextView wei = ViewBindings.findChildViewById(rootView, id);

            if (wei == null) {

                break missingId;

            }

            id = R.id.tv_yi;

            TextView yi = ViewBindings.findChildViewById(rootView, id);

            if (yi == null) {

                break missingId;

            }

            // Reached only after all 34 lookups have succeeded; the cast throws ClassCastException
            // if the root passed in is not a RelativeLayout.
            return new GiftKeepBinding((RelativeLayout) rootView, appBar, back, clKeep,

                    gradientProgressBar, dianBg, liangIcon, xzIcon, ivBg, line1, lineMagic,

                    mp4Play, rankOnclick, rvKeep, toolbar, tv1, tv2, tv3, count, detail,

                    dianAll, dianNick, game, has, has2, jindu1, jindu2, month, title1, title2,

                    title3, title4, title5, wei, yi);

        }

        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);

        // A missing view is reported by throwing rather than by returning null, so callers never
        // get a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

}
