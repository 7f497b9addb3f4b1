/*
 * Binds the views of the activity_keep_rank layout to typed fields, so callers reach each view
 * without their own findViewById calls. A caller gets an instance through inflate,
 * inflateAndAttach or bind. The first two inflate the layout and pass its root to bind, which
 * looks up every required child by id in a fixed order and hands them all to the private
 * constructor. If any lookup returns null, bind stops at that child and throws, so an instance
 * exists only with every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.RankMedalLayout;
import com.ixrovio.tmxq.widget.CircleImageView;

/**
 * Implements ViewBinding, so code written for any binding can reach the top view through getRoot.
 * All fields are final and set once in the constructor, so each reference stays the same for the
 * life of the object.
 */
public final class ActivityKeepRankBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and exposed through getRoot. bind casts the view it is
     * given to RelativeLayout, so the layout's root element must stay of that class or binding
     * fails with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView bg1;
    @NonNull
    public final ImageView bg2;
    @NonNull
    public final ImageView bg3;
    @NonNull
    public final ImageView countIcon;
    @NonNull
    public final ImageView ic1;
    /**
     * imvFirst, imvSecond, imvThree and imvUser are declared as CircleImageView, so the views with
     * those ids must be of that class or a subclass. Otherwise the cast made when bind assigns its
     * lookup result throws a ClassCastException.
     */
    @NonNull
    public final CircleImageView imvFirst;
    @NonNull
    public final CircleImageView imvSecond;
    @NonNull
    public final CircleImageView imvThree;
    @NonNull
    public final CircleImageView imvUser;
    /**
     * ivCountry1 to ivCountry3 are bound to the ids iv_country_1 to iv_country_3. The field names
     * drop the underscores of the ids, which matters when searching the layout for a field's view.
     */
    @NonNull
    public final ImageView ivCountry1;
    @NonNull
    public final ImageView ivCountry2;
    @NonNull
    public final ImageView ivCountry3;
    @NonNull
    public final ImageView ivValue;
    @NonNull
    public final ImageView ivXz1;
    @NonNull
    public final ImageView ivXz2;
    @NonNull
    public final ImageView ivXz3;
    /**
     * The six line fields are LinearLayouts, found in order by the ids line_first_1 through
     * line_three_2.
     */
    @NonNull
    public final LinearLayout lineFirst1;
    @NonNull
    public final LinearLayout lineFirst2;
    @NonNull
    public final LinearLayout lineSecond1;
    @NonNull
    public final LinearLayout lineSecond2;
    @NonNull
    public final LinearLayout lineThree1;
    @NonNull
    public final LinearLayout lineThree2;
    /**
     * llFirst, llSecond and llThree are ConstraintLayouts, while llRight and llType are
     * LinearLayouts. Changing an element's class in the layout requires changing the declared type
     * here too, or bind throws a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout llFirst;
    @NonNull
    public final LinearLayout llRight;
    @NonNull
    public final ConstraintLayout llSecond;
    @NonNull
    public final ConstraintLayout llThree;
    @NonNull
    public final LinearLayout llType;
    /**
     * Bound to the id meal_icon and typed as RankMedalLayout, so that layout element must be of
     * that class or a subclass.
     */
    @NonNull
    public final RankMedalLayout mealIcon;
    /**
     * A RelativeLayout found under the root by the id rl_root. It is a separate reference from
     * root, because the lookup searches the root's children and their descendants, not the root
     * view itself.
     */
    @NonNull
    public final RelativeLayout rlRoot;
    /**
     * No adapter is attached in this class, so whatever shows rows in the list must set one on
     * this reference.
     */
    @NonNull
    public final RecyclerView rvList;
    /**
     * The nine sv_medal fields come in three sets of three, named first, one and three. Each is
     * bound to its own id, and bind looks them up in that order.
     */
    @NonNull
    public final ImageView svMedalFirst1;
    @NonNull
    public final ImageView svMedalFirst2;
    @NonNull
    public final ImageView svMedalFirst3;
    @NonNull
    public final ImageView svMedalOne1;
    @NonNull
    public final ImageView svMedalOne2;
    @NonNull
    public final ImageView svMedalOne3;
    @NonNull
    public final ImageView svMedalThree1;
    @NonNull
    public final ImageView svMedalThree2;
    @NonNull
    public final ImageView svMedalThree3;
    @NonNull
    public final TextView tvFirstTip;
    /**
     * tvGlobal, tvRegional and tvType are XTextView instances, so the matching layout elements
     * must be of that class.
     */
    @NonNull
    public final XTextView tvGlobal;
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final XTextView tvRegional;
    /**
     * The four score fields are BLTextView instances bound to tv_score_me and to tv_score_no1
     * through tv_score_no3.
     */
    @NonNull
    public final BLTextView tvScoreMe;
    @NonNull
    public final BLTextView tvScoreNo1;
    @NonNull
    public final BLTextView tvScoreNo2;
    @NonNull
    public final BLTextView tvScoreNo3;
    @NonNull
    public final TextView tvSecondTip;
    @NonNull
    public final TextView tvSerialNumber;
    @NonNull
    public final TextView tvThreeTip;
    @NonNull
    public final XTextView tvType;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvUserNameFirst;
    @NonNull
    public final TextView tvUserNameSecond;
    @NonNull
    public final TextView tvUserNameThree;
    @NonNull
    public final TextView tvWeek;
    /**
     * Private, so instances come only from bind, after every lookup has returned a non-null view.
     * The argument order must match the call in bind exactly: many parameters share a type, so a
     * swap would still compile but bind the wrong views.
     */
    private ActivityKeepRankBinding(@NonNull RelativeLayout root, @NonNull ImageView back, @NonNull ImageView bg1,
            @NonNull ImageView bg2, @NonNull ImageView bg3, @NonNull ImageView countIcon,
            @NonNull ImageView ic1, @NonNull CircleImageView imvFirst, @NonNull CircleImageView imvSecond,
            @NonNull CircleImageView imvThree, @NonNull CircleImageView imvUser,
            @NonNull ImageView ivCountry1, @NonNull ImageView ivCountry2,
            @NonNull ImageView ivCountry3, @NonNull ImageView ivValue, @NonNull ImageView ivXz1,
            @NonNull ImageView ivXz2, @NonNull ImageView ivXz3, @NonNull LinearLayout lineFirst1,
            @NonNull LinearLayout lineFirst2, @NonNull LinearLayout lineSecond1,
            @NonNull LinearLayout lineSecond2, @NonNull LinearLayout lineThree1,
            @NonNull LinearLayout lineThree2, @NonNull ConstraintLayout llFirst,
            @NonNull LinearLayout llRight, @NonNull ConstraintLayout llSecond,
            @NonNull ConstraintLayout llThree, @NonNull LinearLayout llType,
            @NonNull RankMedalLayout mealIcon, @NonNull RelativeLayout rlRoot,
            @NonNull RecyclerView rvList, @NonNull ImageView svMedalFirst1,
            @NonNull ImageView svMedalFirst2, @NonNull ImageView svMedalFirst3,
            @NonNull ImageView svMedalOne1, @NonNull ImageView svMedalOne2,
            @NonNull ImageView svMedalOne3, @NonNull ImageView svMedalThree1,
            @NonNull ImageView svMedalThree2, @NonNull ImageView svMedalThree3,
            @NonNull TextView tvFirstTip, @NonNull XTextView tvGlobal, @NonNull TextView tvMonth,
            @NonNull XTextView tvRegional, @NonNull BLTextView tvScoreMe,
            @NonNull BLTextView tvScoreNo1, @NonNull BLTextView tvScoreNo2,
            @NonNull BLTextView tvScoreNo3, @NonNull TextView tvSecondTip,
            @NonNull TextView tvSerialNumber, @NonNull TextView tvThreeTip,
            @NonNull XTextView tvType, @NonNull TextView tvUserName,
            @NonNull TextView tvUserNameFirst, @NonNull TextView tvUserNameSecond,
            @NonNull TextView tvUserNameThree, @NonNull TextView tvWeek) {
        // These are plain field copies with no checks. The non-null guarantee comes from bind,
        // which breaks out on any null before it reaches this call.
        this.root = root;
        this.back = back;
        this.bg1 = bg1;
        this.bg2 = bg2;
        this.bg3 = bg3;
        this.countIcon = countIcon;
        this.ic1 = ic1;
        this.imvFirst = imvFirst;
        this.imvSecond = imvSecond;
        this.imvThree = imvThree;
        this.imvUser = imvUser;
        this.ivCountry1 = ivCountry1;
        this.ivCountry2 = ivCountry2;
        this.ivCountry3 = ivCountry3;
        this.ivValue = ivValue;
        this.ivXz1 = ivXz1;
        this.ivXz2 = ivXz2;
        this.ivXz3 = ivXz3;
        this.lineFirst1 = lineFirst1;
        this.lineFirst2 = lineFirst2;
        this.lineSecond1 = lineSecond1;
        this.lineSecond2 = lineSecond2;
        this.lineThree1 = lineThree1;
        this.lineThree2 = lineThree2;
        this.llFirst = llFirst;
        this.llRight = llRight;
        this.llSecond = llSecond;
        this.llThree = llThree;
        this.llType = llType;
        this.mealIcon = mealIcon;
        this.rlRoot = rlRoot;
        this.rvList = rvList;
        this.svMedalFirst1 = svMedalFirst1;
        this.svMedalFirst2 = svMedalFirst2;
        this.svMedalFirst3 = svMedalFirst3;
        this.svMedalOne1 = svMedalOne1;
        this.svMedalOne2 = svMedalOne2;
        this.svMedalOne3 = svMedalOne3;
        this.svMedalThree1 = svMedalThree1;
        this.svMedalThree2 = svMedalThree2;
        this.svMedalThree3 = svMedalThree3;
        this.tvFirstTip = tvFirstTip;
        this.tvGlobal = tvGlobal;
        this.tvMonth = tvMonth;
        this.tvRegional = tvRegional;
        this.tvScoreMe = tvScoreMe;
        this.tvScoreNo1 = tvScoreNo1;
        this.tvScoreNo2 = tvScoreNo2;
        this.tvScoreNo3 = tvScoreNo3;
        this.tvSecondTip = tvSecondTip;
        this.tvSerialNumber = tvSerialNumber;
        this.tvThreeTip = tvThreeTip;
        this.tvType = tvType;
        this.tvUserName = tvUserName;
        this.tvUserNameFirst = tvUserNameFirst;
        this.tvUserNameSecond = tvUserNameSecond;
        this.tvUserNameThree = tvUserNameThree;
        this.tvWeek = tvWeek;
    }
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same view that was passed to bind. The covariant return type narrows it from
        // View to RelativeLayout, so callers need no cast.
        return root;
    }
    /**
     * Inflates the layout with no parent, so the root gets no LayoutParams from a container. Use
     * inflateAndAttach with a parent when those params matter.
     */
    @NonNull
    public static ActivityKeepRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }
    /**
     * group may be null only when attachToParent is false. With a null group and true,
     * group.addView throws a NullPointerException after the layout has already been inflated.
     */
    @NonNull
    public static ActivityKeepRankBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                           ViewGroup group, boolean attachToParent) {
        // The parent is passed so the inflater can build LayoutParams of the parent's kind from
        // the layout's attributes. attachToRoot stays false so that inflate returns the layout's
        // own root rather than the parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.activity_keep_rank, group, false);
        if (attachToParent) {
            // Attaching by hand keeps the returned view as the layout root while still adding it
            // to the parent as its last child.
            group.addView(root);
        }
        // bind runs after the attach, so if a view is missing the exception comes only after the
        // root has already been added to group.
        return bind(root);
    }
    /**
     * Works on any view whose tree holds the required ids, such as one inflated elsewhere or set
     * as an activity's content. It makes 57 lookups, one per field besides root, and fails on the
     * first one that returns null.
     */
    @NonNull
    public static ActivityKeepRankBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress and is read after the labelled block. Each step
        // must assign it before its lookup, or a failure would report the previous view's name.
        int id;
        // Each missing child view leaves the block with its id set for the error message.
        missingId: {
            // findChildViewById returns null when rootView is not a ViewGroup, so a leaf view
            // fails here at back. Otherwise it searches each child and that child's descendants in
            // order and returns the first match, so with duplicate ids the earliest view in the
            // tree wins.
            id = R.id.back;
            // The generic result is cast to ImageView on assignment. A view of another class under
            // this id throws a ClassCastException here instead of reaching the missing-view error.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bg1;
            ImageView bg1 = ViewBindings.findChildViewById(rootView, id);
            if (bg1 == null) {
                break missingId;
            }

            id = R.id.bg2;
            ImageView bg2 = ViewBindings.findChildViewById(rootView, id);
            if (bg2 == null) {
                break missingId;
            }

            id = R.id.bg3;
            ImageView bg3 = ViewBindings.findChildViewById(rootView, id);
            if (bg3 == null) {
                break missingId;
            }

            id = R.id.count_icon;
            ImageView countIcon = ViewBindings.findChildViewById(rootView, id);
            if (countIcon == null) {
                break missingId;
            }

            id = R.id.ic1;
            ImageView ic1 = ViewBindings.findChildViewById(rootView, id);
            if (ic1 == null) {
                break missingId;
            }

            id = R.id.imvFirst;
            // Like every typed lookup in this block, the assignment narrows the found view to
            // CircleImageView, so a plain ImageView with this id fails with a cast error rather
            // than a null break.
            CircleImageView imvFirst = ViewBindings.findChildViewById(rootView, id);
            if (imvFirst == null) {
                break missingId;
            }

            id = R.id.imvSecond;
            CircleImageView imvSecond = ViewBindings.findChildViewById(rootView, id);
            if (imvSecond == null) {
                break missingId;
            }

            id = R.id.imvThree;
            CircleImageView imvThree = ViewBindings.findChildViewById(rootView, id);
            if (imvThree == null) {
                break missingId;
            }

            id = R.id.imvUser;
            CircleImageView imvUser = ViewBindings.findChildViewById(rootView, id);
            if (imvUser == null) {
                break missingId;
            }

            id = R.id.iv_country_1;
            ImageView ivCountry1 = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry1 == null) {
                break missingId;
            }

            id = R.id.iv_country_2;
            ImageView ivCountry2 = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry2 == null) {
                break missingId;
            }

            id = R.id.iv_country_3;
            ImageView ivCountry3 = ViewBindings.findChildViewById(rootView, id);
            if (ivCountry3 == null) {
                break missingId;
            }

            id = R.id.ivValue;
            ImageView ivValue = ViewBindings.findChildViewById(rootView, id);
            if (ivValue == null) {
                break missingId;
            }

            id = R.id.iv_xz1;
            ImageView ivXz1 = ViewBindings.findChildViewById(rootView, id);
            if (ivXz1 == null) {
                break missingId;
            }

            id = R.id.iv_xz2;
            ImageView ivXz2 = ViewBindings.findChildViewById(rootView, id);
            if (ivXz2 == null) {
                break missingId;
            }

            id = R.id.iv_xz3;
            ImageView ivXz3 = ViewBindings.findChildViewById(rootView, id);
            if (ivXz3 == null) {
                break missingId;
            }

            id = R.id.line_first_1;
            LinearLayout lineFirst1 = ViewBindings.findChildViewById(rootView, id);
            if (lineFirst1 == null) {
                break missingId;
            }

            id = R.id.line_first_2;
            LinearLayout lineFirst2 = ViewBindings.findChildViewById(rootView, id);
            if (lineFirst2 == null) {
                break missingId;
            }

            id = R.id.line_second_1;
            LinearLayout lineSecond1 = ViewBindings.findChildViewById(rootView, id);
            if (lineSecond1 == null) {
                break missingId;
            }

            id = R.id.line_second_2;
            LinearLayout lineSecond2 = ViewBindings.findChildViewById(rootView, id);
            if (lineSecond2 == null) {
                break missingId;
            }

            id = R.id.line_three_1;
            LinearLayout lineThree1 = ViewBindings.findChildViewById(rootView, id);
            if (lineThree1 == null) {
                break missingId;
            }

            id = R.id.line_three_2;
            LinearLayout lineThree2 = ViewBindings.findChildViewById(rootView, id);
            if (lineThree2 == null) {
                break missingId;
            }

            id = R.id.llFirst;
            ConstraintLayout llFirst = ViewBindings.findChildViewById(rootView, id);
            if (llFirst == null) {
                break missingId;
            }

            id = R.id.llRight;
            LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.llSecond;
            ConstraintLayout llSecond = ViewBindings.findChildViewById(rootView, id);
            if (llSecond == null) {
                break missingId;
            }

            id = R.id.llThree;
            ConstraintLayout llThree = ViewBindings.findChildViewById(rootView, id);
            if (llThree == null) {
                break missingId;
            }

            id = R.id.ll_type;
            LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
            if (llType == null) {
                break missingId;
            }

            id = R.id.meal_icon;
            // A null here means meal_icon is absent from the tree, not that it holds another
            // class; a class mismatch throws on this assignment before the null check runs.
            RankMedalLayout mealIcon = ViewBindings.findChildViewById(rootView, id);
            if (mealIcon == null) {
                break missingId;
            }

            id = R.id.rl_root;
            RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
            if (rlRoot == null) {
                break missingId;
            }

            id = R.id.rv_list;
            // The lookup searches descendants of every child, so the list is found even when it
            // sits inside nested containers, as long as some child of the root contains it.
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.sv_medal_first_1;
            ImageView svMedalFirst1 = ViewBindings.findChildViewById(rootView, id);
            if (svMedalFirst1 == null) {
                break missingId;
            }

            id = R.id.sv_medal_first_2;
            ImageView svMedalFirst2 = ViewBindings.findChildViewById(rootView, id);
            if (svMedalFirst2 == null) {
                break missingId;
            }

            id = R.id.sv_medal_first_3;
            ImageView svMedalFirst3 = ViewBindings.findChildViewById(rootView, id);
            if (svMedalFirst3 == null) {
                break missingId;
            }

            id = R.id.sv_medal_one_1;
            ImageView svMedalOne1 = ViewBindings.findChildViewById(rootView, id);
            if (svMedalOne1 == null) {
                break missingId;
            }

            id = R.id.sv_medal_one_2;
            ImageView svMedalOne2 = ViewBindings.findChildViewById(rootView, id);
            if (svMedalOne2 == null) {
                break missingId;
            }

            id = R.id.sv_medal_one_3;
            ImageView svMedalOne3 = ViewBindings.findChildViewById(rootView, id);
            if (svMedalOne3 == null) {
                break missingId;
            }

            id = R.id.sv_medal_three_1;
            ImageView svMedalThree1 = ViewBindings.findChildViewById(rootView, id);
            if (svMedalThree1 == null) {
                break missingId;
            }

            id = R.id.sv_medal_three_2;
            ImageView svMedalThree2 = ViewBindings.findChildViewById(rootView, id);
            if (svMedalThree2 == null) {
                break missingId;
            }

            id = R.id.sv_medal_three_3;
            ImageView svMedalThree3 = ViewBindings.findChildViewById(rootView, id);
            if (svMedalThree3 == null) {
                break missingId;
            }

            id = R.id.tv_first_tip;
            TextView tvFirstTip = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstTip == null) {
                break missingId;
            }

            id = R.id.tv_global;
            XTextView tvGlobal = ViewBindings.findChildViewById(rootView, id);
            if (tvGlobal == null) {
                break missingId;
            }

            id = R.id.tv_month;
            TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvMonth == null) {
                break missingId;
            }

            id = R.id.tv_regional;
            XTextView tvRegional = ViewBindings.findChildViewById(rootView, id);
            if (tvRegional == null) {
                break missingId;
            }

            id = R.id.tv_score_me;
            BLTextView tvScoreMe = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreMe == null) {
                break missingId;
            }

            id = R.id.tv_score_no1;
            BLTextView tvScoreNo1 = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreNo1 == null) {
                break missingId;
            }

            id = R.id.tv_score_no2;
            BLTextView tvScoreNo2 = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreNo2 == null) {
                break missingId;
            }

            id = R.id.tv_score_no3;
            BLTextView tvScoreNo3 = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreNo3 == null) {
                break missingId;
            }

            id = R.id.tv_second_tip;
            TextView tvSecondTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondTip == null) {
                break missingId;
            }

            id = R.id.tvSrialNumber;
            TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvSerialNumber == null) {
                break missingId;
            }

            id = R.id.tv_three_tip;
            TextView tvThreeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvThreeTip == null) {
                break missingId;
            }

            id = R.id.tv_type;
            XTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tvUserNameFirst;
            TextView tvUserNameFirst = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameFirst == null) {
                break missingId;
            }

            id = R.id.tvUserNameSecond;
            TextView tvUserNameSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameSecond == null) {
                break missingId;
            }

            id = R.id.tvUserNameThree;
            TextView tvUserNameThree = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameThree == null) {
                break missingId;
            }

            // This is the last lookup. Only when all 57 checks pass does control fall through to
            // the constructor call below.
            id = R.id.tv_week;
            TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvWeek == null) {
                break missingId;
            }

            // The cast to RelativeLayout is checked only at run time. A layout whose top element
            // is another class passes all 57 lookups and then fails here with a
            // ClassCastException.
            return new ActivityKeepRankBinding((RelativeLayout) rootView, back, bg1, bg2, bg3,
                    countIcon, ic1, imvFirst, imvSecond, imvThree, imvUser, ivCountry1, ivCountry2,
                    ivCountry3, ivValue, ivXz1, ivXz2, ivXz3, lineFirst1, lineFirst2, lineSecond1,
                    lineSecond2, lineThree1, lineThree2, llFirst, llRight, llSecond, llThree, llType,
                    mealIcon, rlRoot, rvList, svMedalFirst1, svMedalFirst2, svMedalFirst3,
                    svMedalOne1, svMedalOne2, svMedalOne3, svMedalThree1, svMedalThree2,
                    svMedalThree3, tvFirstTip, tvGlobal, tvMonth, tvRegional, tvScoreMe, tvScoreNo1,
                    tvScoreNo2, tvScoreNo3, tvSecondTip, tvSerialNumber, tvThreeTip, tvType,
                    tvUserName, tvUserNameFirst, tvUserNameSecond, tvUserNameThree, tvWeek);
        }
        // Reached only through a break. getResourceName turns the integer id into a name of the
        // form package:id/entry, so for a missing tv_week the message ends with id/tv_week.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never receive a partly bound instance.
        // Only the first missing view in lookup order is reported, even if several are absent, so
        // fixing one may reveal the next on the following run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
