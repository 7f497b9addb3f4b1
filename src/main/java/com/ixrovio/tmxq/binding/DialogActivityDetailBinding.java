/*
 * Binds the views of the dialog_activity_detail layout to typed fields. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up each required view by id and
 * either builds a binding holding direct references or throws, naming the first id it could not
 * find. Callers then reach views through the public final fields and attach the content through
 * getRoot. The views come in three parallel groups named first, second and third, each with an
 * avatar, a level image, a VIP image, a name text and a backing view.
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

import com.pelridor.erban.libcommon.widget.XTextView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

/**
 * Instances come only from bind, because the constructor is private, and every reference is fixed
 * once it is built.
 */
public final class DialogActivityDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RCImageView ivCover;
    @NonNull
    public final CircleImageView ivFirst;
    @NonNull
    public final ImageView ivFirstLevel;
    @NonNull
    public final ImageView ivFirstVip;
    @NonNull
    public final CircleImageView ivSecond;
    @NonNull
    public final ImageView ivSecondLevel;
    @NonNull
    public final ImageView ivSecondVip;
    @NonNull
    public final CircleImageView ivThird;
    @NonNull
    public final ImageView ivThirdLevel;
    @NonNull
    public final ImageView ivThirdVip;
    @NonNull
    public final TextView tvCoinNum;
    @NonNull
    public final XTextView tvFirstName;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final XTextView tvSecondName;
    @NonNull
    public final TextView tvThird;
    @NonNull
    public final XTextView tvThirdName;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvZsNum;
    @NonNull
    public final View vFirst;
    @NonNull
    public final View vSecond;
    @NonNull
    public final View vThird;

    private DialogActivityDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCenter,
            @NonNull RCImageView ivCover, @NonNull CircleImageView ivFirst, @NonNull ImageView ivFirstLevel,
            @NonNull ImageView ivFirstVip, @NonNull CircleImageView ivSecond,
            @NonNull ImageView ivSecondLevel, @NonNull ImageView ivSecondVip,
            @NonNull CircleImageView ivThird, @NonNull ImageView ivThirdLevel,
            @NonNull ImageView ivThirdVip, @NonNull ConstraintLayout root,
            @NonNull TextView tvCoinNum, @NonNull TextView tvCoinStr,
            @NonNull XTextView tvFirstName, @NonNull TextView tvSecond,
            @NonNull XTextView tvSecondName, @NonNull TextView tvThird,
            @NonNull XTextView tvThirdName, @NonNull TextView tvTitle,
            @NonNull TextView tvZsNum, @NonNull TextView tvZsStr, @NonNull View vFirst,
            @NonNull View vSecond, @NonNull View vThird) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivFirst = ivFirst;
        this.ivFirstLevel = ivFirstLevel;
        this.ivFirstVip = ivFirstVip;
        this.ivSecond = ivSecond;
        this.ivSecondLevel = ivSecondLevel;
        this.ivSecondVip = ivSecondVip;
        this.ivThird = ivThird;
        this.ivThirdLevel = ivThirdLevel;
        this.ivThirdVip = ivThirdVip;
        this.tvCoinNum = tvCoinNum;
        this.tvFirstName = tvFirstName;
        this.tvSecond = tvSecond;
        this.tvSecondName = tvSecondName;
        this.tvThird = tvThird;
        this.tvThirdName = tvThirdName;
        this.tvTitle = tvTitle;
        this.tvZsNum = tvZsNum;
        this.vFirst = vFirst;
        this.vSecond = vSecond;
        this.vThird = vThird;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means the root's layout_ attributes are not resolved against any
     * container, and the result is left detached for the caller to place.
     */
    @NonNull
    public static DialogActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent. The parent is still passed so the root gets layout params generated from it.
        View root = inflater.inflate(R.layout.dialog_activity_detail, parent, false);
        // A true attachToParent requires a non-null parent. Attaching after inflation still lets
        // bind receive the layout's root instead of the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains all the ids below. If rootView is not a
     * ConstraintLayout, a ClassCastException is thrown once the lookups before the cast have
     * succeeded.
     */
    @NonNull
    public static DialogActivityDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was missing.
        int id;
        // A failed lookup breaks out of this labelled block, skips the return and falls through to
        // the throw. Only a full pass of every check reaches the constructor.
        missingId:
        {
            id = R.id.cl_center;
            // findViewById searches rootView and all its descendants and returns null when no view
            // carries the id. Each such null triggers the break.
            ConstraintLayout clCenter = rootView.findViewById(R.id.cl_center);
            if (clCenter == null) {
                break missingId;
            }

            // The lookups run in a fixed order, so if several views are missing, only the first
            // one in this sequence is reported.
            id = R.id.iv_cover;
            RCImageView ivCover = rootView.findViewById(R.id.iv_cover);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_first;
            CircleImageView ivFirst = rootView.findViewById(R.id.iv_first);
            if (ivFirst == null) {
                break missingId;
            }

            id = R.id.iv_first_level;
            ImageView ivFirstLevel = rootView.findViewById(R.id.iv_first_level);
            if (ivFirstLevel == null) {
                break missingId;
            }

            id = R.id.iv_first_vip;
            ImageView ivFirstVip = rootView.findViewById(R.id.iv_first_vip);
            if (ivFirstVip == null) {
                break missingId;
            }

            id = R.id.iv_second;
            CircleImageView ivSecond = rootView.findViewById(R.id.iv_second);
            if (ivSecond == null) {
                break missingId;
            }

            id = R.id.iv_second_level;
            ImageView ivSecondLevel = rootView.findViewById(R.id.iv_second_level);
            if (ivSecondLevel == null) {
                break missingId;
            }

            id = R.id.iv_second_vip;
            ImageView ivSecondVip = rootView.findViewById(R.id.iv_second_vip);
            if (ivSecondVip == null) {
                break missingId;
            }

            id = R.id.iv_third;
            CircleImageView ivThird = rootView.findViewById(R.id.iv_third);
            if (ivThird == null) {
                break missingId;
            }

            id = R.id.iv_third_level;
            ImageView ivThirdLevel = rootView.findViewById(R.id.iv_third_level);
            if (ivThirdLevel == null) {
                break missingId;
            }

            id = R.id.iv_third_vip;
            ImageView ivThirdVip = rootView.findViewById(R.id.iv_third_vip);
            if (ivThirdVip == null) {
                break missingId;
            }

            // The root is taken from the argument itself rather than looked up, so no id is
            // recorded for it and it cannot cause the missing-view error.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.tv_coin_num;
            TextView tvCoinNum = rootView.findViewById(R.id.tv_coin_num);
            if (tvCoinNum == null) {
                break missingId;
            }

            id = R.id.tv_coin_str;
            TextView tvCoinStr = rootView.findViewById(R.id.tv_coin_str);
            if (tvCoinStr == null) {
                break missingId;
            }

            id = R.id.tv_first_name;
            XTextView tvFirstName = rootView.findViewById(R.id.tv_first_name);
            if (tvFirstName == null) {
                break missingId;
            }

            id = R.id.tv_second;
            TextView tvSecond = rootView.findViewById(R.id.tv_second);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.tv_second_name;
            XTextView tvSecondName = rootView.findViewById(R.id.tv_second_name);
            if (tvSecondName == null) {
                break missingId;
            }

            id = R.id.tv_third;
            TextView tvThird = rootView.findViewById(R.id.tv_third);
            if (tvThird == null) {
                break missingId;
            }

            id = R.id.tv_third_name;
            XTextView tvThirdName = rootView.findViewById(R.id.tv_third_name);
            if (tvThirdName == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_zs_num;
            TextView tvZsNum = rootView.findViewById(R.id.tv_zs_num);
            if (tvZsNum == null) {
                break missingId;
            }

            id = R.id.tv_zs_str;
            TextView tvZsStr = rootView.findViewById(R.id.tv_zs_str);
            if (tvZsStr == null) {
                break missingId;
            }

            id = R.id.v_first;
            View vFirst = rootView.findViewById(R.id.v_first);
            if (vFirst == null) {
                break missingId;
            }

            id = R.id.v_second;
            View vSecond = rootView.findViewById(R.id.v_second);
            if (vSecond == null) {
                break missingId;
            }

            id = R.id.v_third;
            View vThird = rootView.findViewById(R.id.v_third);
            if (vThird == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The same rootView object becomes the
            // binding's root.
            return new DialogActivityDetailBinding((ConstraintLayout) rootView, clCenter, ivCover,
                    ivFirst, ivFirstLevel, ivFirstVip, ivSecond, ivSecondLevel, ivSecondVip,
                    ivThird, ivThirdLevel, ivThirdVip, root, tvCoinNum, tvCoinStr, tvFirstName,
                    tvSecond, tvSecondName, tvThird, tvThirdName, tvTitle, tvZsNum, tvZsStr, vFirst,
                    vSecond, vThird);
        }
        // getResourceName gives the package:type/entry form, so a missing title reads "Missing
        // required view with ID: com.ixrovio.tmxq:id/tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned. A layout that lacks any required view fails here,
        // on the first call to bind, rather than later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
