/*
 * Wraps a view tree inflated from the activity_hour_rank_reward layout and hands out 26 of its
 * descendants as final, non-null fields next to the root. Callers either inflate through inflate
 * or inflateAndAttach, both of which end in bind, or give bind a root they inflated themselves.
 * bind resolves each id in a fixed order and calls the private constructor only when every lookup
 * succeeds, so a half-filled object is never created, and the first missing id aborts with an
 * exception naming it. Once built, the object keeps its references unchanged and does no work of
 * its own beyond getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.ixrovio.tmxq.R;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot, while screen code reads the typed fields directly.
 */
public final class ActivityHourRankRewardBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot; it is the very view passed to bind, cast to
     * ConstraintLayout, not the result of a lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up first in bind; if it is absent no later lookup runs and the exception names this
     * id.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivBack;

    /**
     * The three coin image views are looked up one after another right after ivBack; only first,
     * second and third have an image, whereas there are five coin text views.
     */
    @NonNull
    public final ImageView ivCoinFirst;

    @NonNull
    public final ImageView ivCoinSecond;

    @NonNull
    public final ImageView ivCoinThird;

    /**
     * Each BLLinearLayout field comes from an unchecked cast of the lookup result, so a layout
     * declaring this id on a different view class fails in bind with ClassCastException instead of
     * the missing-view exception.
     */
    @NonNull
    public final BLLinearLayout llEight;

    /**
     * LinearLayout reward fields exist only for the six through ten containers; llFour and llFive
     * have no reward field of their own.
     */
    @NonNull
    public final LinearLayout llEightReward;

    @NonNull
    public final BLLinearLayout llFive;

    @NonNull
    public final BLLinearLayout llFour;

    @NonNull
    public final BLLinearLayout llNine;

    @NonNull
    public final LinearLayout llNineReward;

    @NonNull
    public final BLLinearLayout llSeven;

    @NonNull
    public final LinearLayout llSevenReward;

    @NonNull
    public final BLLinearLayout llSix;

    @NonNull
    public final LinearLayout llSixReward;

    @NonNull
    public final BLLinearLayout llTen;

    @NonNull
    public final LinearLayout llTenReward;

    /**
     * bind resolves the coin text views in alphabetical field order (first, five, four, then later
     * second and third) with the rule views between them, and that order decides which id is
     * reported when several are absent.
     */
    @NonNull
    public final TextView tvFirstCoin;

    @NonNull
    public final TextView tvFiveCoin;

    @NonNull
    public final TextView tvFourCoin;

    /**
     * Rule text views are required like every other field; with tv_rule_1 and tv_rule_3 both
     * missing, only tv_rule_1 appears in the message because the walk stops there.
     */
    @NonNull
    public final TextView tvRule1;

    @NonNull
    public final TextView tvRule2;

    @NonNull
    public final TextView tvRule3;

    @NonNull
    public final TextView tvSecondCoin;

    @NonNull
    public final TextView tvThirdCoin;

    /**
     * Last view resolved in bind and, like guideline, looked up with an id taken from the
     * com.hbb20 R class; the constructor receives it under the parameter name view.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the body just copies references, storing the llTenView argument in llTen and the view
     * argument in tvTitle.
     */
    private ActivityHourRankRewardBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline, @NonNull ImageView ivBack, @NonNull ImageView ivCoinFirst, @NonNull ImageView ivCoinSecond, @NonNull ImageView ivCoinThird, @NonNull BLLinearLayout llEight, @NonNull LinearLayout llEightReward, @NonNull BLLinearLayout llFive, @NonNull BLLinearLayout llFour, @NonNull BLLinearLayout llNine, @NonNull LinearLayout llNineReward, @NonNull BLLinearLayout llSeven, @NonNull LinearLayout llSevenReward, @NonNull BLLinearLayout llSix, @NonNull LinearLayout llSixReward, @NonNull BLLinearLayout llTenView, @NonNull LinearLayout llTenReward, @NonNull TextView tvFirstCoin, @NonNull TextView tvFiveCoin, @NonNull TextView tvFourCoin, @NonNull TextView tvRule1, @NonNull TextView tvRule2, @NonNull TextView tvRule3, @NonNull TextView tvSecondCoin, @NonNull TextView tvThirdCoin, @NonNull TextView view) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivBack = ivBack;
        this.ivCoinFirst = ivCoinFirst;
        this.ivCoinSecond = ivCoinSecond;
        this.ivCoinThird = ivCoinThird;
        this.llEight = llEight;
        this.llEightReward = llEightReward;
        this.llFive = llFive;
        this.llFour = llFour;
        this.llNine = llNine;
        this.llNineReward = llNineReward;
        this.llSeven = llSeven;
        this.llSevenReward = llSevenReward;
        this.llSix = llSix;
        this.llSixReward = llSixReward;
        this.llTen = llTenView;
        this.llTenReward = llTenReward;
        this.tvFirstCoin = tvFirstCoin;
        this.tvFiveCoin = tvFiveCoin;
        this.tvFourCoin = tvFourCoin;
        this.tvRule1 = tvRule1;
        this.tvRule2 = tvRule2;
        this.tvRule3 = tvRule3;
        this.tvSecondCoin = tvSecondCoin;
        this.tvThirdCoin = tvThirdCoin;
        this.tvTitle = view;
    }

    /**
     * Inflates with attachToRoot false, so inflate returns the layout's own root rather than
     * viewGroup, which bind requires; a non-null viewGroup still supplies the root's layout
     * parameters. With z true, viewGroup must be non-null because addView is called on it; with z
     * false it may be null.
     */
    @NonNull
    public static ActivityHourRankRewardBinding inflateAndAttach(@NonNull LayoutInflater inflater, ViewGroup viewGroup, boolean z){
        View root = inflater.inflate(R.layout.activity_hour_rank_reward, viewGroup, false);
        if (z) {
            // Adding happens before bind, so if bind then throws, the inflated view is already
            // inside viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Nests each null check inside the previous one, so a single failed lookup skips every later
     * lookup and falls straight through to the throw. Every call returns a fresh binding; nothing
     * is cached per view.
     */
    @NonNull
    public static ActivityHourRankRewardBinding bind(@NonNull View view) {
        // Always holds the id of the lookup being tried, because it is assigned just before each
        // findChildViewById; when control falls out of the nest it names the first missing view.
        // For example, with iv_coin_first present and iv_coin_second absent, the walk stops at the
        // fourth check and resourceId equals R.id.iv_coin_second at the throw.
        int resourceId;
        resourceId = com.hbb20.R.id.guideline;
        // findChildViewById searches the children of view and their subtrees, so the root itself
        // is never matched even if it carries this id, and a root that is not a ViewGroup yields
        // null here.
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, com.hbb20.R.id.guideline);
        if (guideline != null) {

            resourceId = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {

                resourceId = R.id.iv_coin_first;
                ImageView ivCoinFirst = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_coin_first);
                if (ivCoinFirst != null) {

                    resourceId = R.id.iv_coin_second;
                    ImageView ivCoinSecond = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_coin_second);
                    if (ivCoinSecond != null) {

                        resourceId = R.id.iv_coin_third;
                        ImageView ivCoinThird = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_coin_third);
                        if (ivCoinThird != null) {

                            resourceId = R.id.ll_eight;
                            BLLinearLayout llEight = (BLLinearLayout) ViewBindings.findChildViewById(view, R.id.ll_eight);
                            if (llEight != null) {

                                resourceId = R.id.ll_eight_reward;
                                LinearLayout llEightReward = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_eight_reward);
                                if (llEightReward != null) {

                                    resourceId = R.id.ll_five;
                                    BLLinearLayout llFive = (BLLinearLayout) ViewBindings.findChildViewById(view, R.id.ll_five);
                                    if (llFive != null) {

                                        resourceId = R.id.ll_four;
                                        BLLinearLayout llFour = (BLLinearLayout) ViewBindings.findChildViewById(view, R.id.ll_four);
                                        if (llFour != null) {

                                            resourceId = R.id.ll_nine;
                                            BLLinearLayout llNine = (BLLinearLayout) ViewBindings.findChildViewById(view, R.id.ll_nine);
                                            if (llNine != null) {

                                                resourceId = R.id.ll_nine_reward;
                                                LinearLayout llNineReward = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_nine_reward);
                                                if (llNineReward != null) {

                                                    resourceId = R.id.ll_seven;
                                                    BLLinearLayout llSeven = (BLLinearLayout) ViewBindings.findChildViewById(view, R.id.ll_seven);
                                                    if (llSeven != null) {

                                                        resourceId = R.id.ll_seven_reward;
                                                        LinearLayout llSevenReward = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_seven_reward);
                                                        if (llSevenReward != null) {

                                                            resourceId = R.id.ll_six;
                                                            BLLinearLayout llSix = (BLLinearLayout) ViewBindings.findChildViewById(view, R.id.ll_six);
                                                            if (llSix != null) {

                                                                resourceId = R.id.ll_six_reward;
                                                                LinearLayout llSixReward = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_six_reward);
                                                                if (llSixReward != null) {

                                                                    resourceId = R.id.ll_ten;
                                                                    BLLinearLayout llTenView = (BLLinearLayout) ViewBindings.findChildViewById(view, R.id.ll_ten);
                                                                    if (llTenView != null) {

                                                                        resourceId = R.id.ll_ten_reward;
                                                                        LinearLayout llTenReward = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_ten_reward);
                                                                        if (llTenReward != null) {

                                                                            resourceId = R.id.tv_first_coin;
                                                                            TextView tvFirstCoin = (TextView) ViewBindings.findChildViewById(view, R.id.tv_first_coin);
                                                                            if (tvFirstCoin != null) {

                                                                                resourceId = R.id.tv_five_coin;
                                                                                TextView tvFiveCoin = (TextView) ViewBindings.findChildViewById(view, R.id.tv_five_coin);
                                                                                if (tvFiveCoin != null) {

                                                                                    resourceId = R.id.tv_four_coin;
                                                                                    TextView tvFourCoin = (TextView) ViewBindings.findChildViewById(view, R.id.tv_four_coin);
                                                                                    if (tvFourCoin != null) {

                                                                                        resourceId = R.id.tv_rule_1;
                                                                                        TextView tvRule1 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_rule_1);
                                                                                        if (tvRule1 != null) {

                                                                                            resourceId = R.id.tv_rule_2;
                                                                                            TextView tvRule2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_rule_2);
                                                                                            if (tvRule2 != null) {

                                                                                                resourceId = R.id.tv_rule_3;
                                                                                                TextView tvRule3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_rule_3);
                                                                                                if (tvRule3 != null) {

                                                                                                    resourceId = R.id.tv_second_coin;
                                                                                                    TextView tvSecondCoin = (TextView) ViewBindings.findChildViewById(view, R.id.tv_second_coin);
                                                                                                    if (tvSecondCoin != null) {

                                                                                                        resourceId = R.id.tv_third_coin;
                                                                                                        TextView tvThirdCoin = (TextView) ViewBindings.findChildViewById(view, R.id.tv_third_coin);
                                                                                                        if (tvThirdCoin != null) {

                                                                                                            resourceId = com.hbb20.R.id.tv_title;
                                                                                                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, com.hbb20.R.id.tv_title);
                                                                                                            if (tvTitle != null) {

                                                                                                                // Reached only when all 26 lookups returned
                                                                                                                // non-null; the cast of view to ConstraintLayout
                                                                                                                // still throws ClassCastException if the layout's
                                                                                                                // root is another type.
                                                                                                                return new ActivityHourRankRewardBinding((ConstraintLayout) view, guideline, ivBack, ivCoinFirst, ivCoinSecond, ivCoinThird, llEight, llEightReward, llFive, llFour, llNine, llNineReward, llSeven, llSevenReward, llSix, llSixReward, llTenView, llTenReward, tvFirstCoin, tvFiveCoin, tvFourCoin, tvRule1, tvRule2, tvRule3, tvSecondCoin, tvThirdCoin, tvTitle);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName gives the package:type/entry form of
        // resourceId and would itself throw Resources.NotFoundException for an id these resources
        // do not know.
        String resourceName = view.getResources().getResourceName(resourceId);
        // An unchecked NullPointerException, so callers need no throws clause; the message is the
        // fixed prefix followed by the resource name from the previous line.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes null and false, so the null viewGroup is never dereferenced and the caller receives a
     * detached root with no parent-derived layout parameters.
     */
    @NonNull
    public static ActivityHourRankRewardBinding inflate(@NonNull LayoutInflater inflater){
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout given to bind; the narrower return type is a covariant
        // override of ViewBinding's getRoot, which declares View.
        return rootView;
    }

}
