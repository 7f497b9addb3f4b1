/*
 * Turns the room_new_comer_guide_task layout into a typed holder of its views. The inflate
 * overloads inflate that layout and call bind. bind finds each required view by id in a fixed
 * order, throws a NullPointerException naming the first id it cannot find, and otherwise hands the
 * views to the private constructor. The fields cover a close button, three task icons, each task's
 * title and description text, and two avatar-and-layout pairs. The root must be a FrameLayout.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLImageView;
import com.noober.background.view.BLLinearLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

/**
 * Instances come only from bind. Every field refers to a view inside the FrameLayout returned by
 * getRoot.
 */
public final class RoomNewComerGuideTaskBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivCloseBtn;
    @NonNull
    public final BLImageView ivTaskOne;
    @NonNull
    public final BLImageView ivTaskThree;
    @NonNull
    public final BLImageView ivTaskTwo;
    @NonNull
    public final CircleImageView miniAvatar;
    @NonNull
    public final BLLinearLayout miniLayout;
    @NonNull
    public final XTextView tvTaskOne;
    @NonNull
    public final XTextView tvTaskOneDesc;
    @NonNull
    public final XTextView tvTaskThree;
    @NonNull
    public final XTextView tvTaskThreeDesc;
    @NonNull
    public final XTextView tvTaskTwo;
    @NonNull
    public final XTextView tvTaskTwoDesc;
    @NonNull
    public final CircleImageView zoneAvatar;
    @NonNull
    public final BLConstraintLayout zoneLayout;

    /**
     * miniName is received but not stored, so callers cannot reach it through this class. bind
     * still requires that view to exist.
     */
    private RoomNewComerGuideTaskBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCloseBtn,
            @NonNull BLImageView ivTaskOne, @NonNull BLImageView ivTaskThree,
            @NonNull BLImageView ivTaskTwo, @NonNull CircleImageView miniAvatar,
            @NonNull BLLinearLayout miniLayout, @NonNull XTextView miniName,
            @NonNull XTextView tvTaskOne, @NonNull XTextView tvTaskOneDesc,
            @NonNull XTextView tvTaskThree, @NonNull XTextView tvTaskThreeDesc,
            @NonNull XTextView tvTaskTwo, @NonNull XTextView tvTaskTwoDesc,
            @NonNull CircleImageView zoneAvatar, @NonNull BLConstraintLayout zoneLayout) {
        this.rootView = rootView;
        this.ivCloseBtn = ivCloseBtn;
        this.ivTaskOne = ivTaskOne;
        this.ivTaskThree = ivTaskThree;
        this.ivTaskTwo = ivTaskTwo;
        this.miniAvatar = miniAvatar;
        this.miniLayout = miniLayout;
        this.tvTaskOne = tvTaskOne;
        this.tvTaskOneDesc = tvTaskOneDesc;
        this.tvTaskThree = tvTaskThree;
        this.tvTaskThreeDesc = tvTaskThreeDesc;
        this.tvTaskTwo = tvTaskTwo;
        this.tvTaskTwoDesc = tvTaskTwoDesc;
        this.zoneAvatar = zoneAvatar;
        this.zoneLayout = zoneLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomNewComerGuideTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomNewComerGuideTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params that suit
        // the parent, while bind still receives the layout root.
        View root = inflater.inflate(R.layout.room_new_comer_guide_task, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomNewComerGuideTaskBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // id is set before each lookup, so a break leaves it holding the id that failed. With
        // several views absent, the one checked earliest is reported; for example, iv_task_two is
        // reported before mini_avatar.
        missingId: {
            id = R.id.iv_close_btn;
            ImageView ivCloseBtn = rootView.findViewById(id);
            if (ivCloseBtn == null) {
                break missingId;
            }

            id = R.id.iv_task_one;
            BLImageView ivTaskOne = rootView.findViewById(id);
            if (ivTaskOne == null) {
                break missingId;
            }

            id = R.id.iv_task_three;
            BLImageView ivTaskThree = rootView.findViewById(id);
            if (ivTaskThree == null) {
                break missingId;
            }

            id = R.id.iv_task_two;
            BLImageView ivTaskTwo = rootView.findViewById(id);
            if (ivTaskTwo == null) {
                break missingId;
            }

            id = R.id.mini_avatar;
            CircleImageView miniAvatar = rootView.findViewById(id);
            if (miniAvatar == null) {
                break missingId;
            }

            id = R.id.mini_layout;
            BLLinearLayout miniLayout = rootView.findViewById(id);
            if (miniLayout == null) {
                break missingId;
            }

            // This lookup decides whether bind succeeds, even though the view found is not kept as
            // a field.
            id = R.id.mini_name;
            XTextView miniName = rootView.findViewById(id);
            if (miniName == null) {
                break missingId;
            }

            id = R.id.tv_task_one;
            XTextView tvTaskOne = rootView.findViewById(id);
            if (tvTaskOne == null) {
                break missingId;
            }

            id = R.id.tv_task_one_desc;
            XTextView tvTaskOneDesc = rootView.findViewById(id);
            if (tvTaskOneDesc == null) {
                break missingId;
            }

            id = R.id.tv_task_three;
            XTextView tvTaskThree = rootView.findViewById(id);
            if (tvTaskThree == null) {
                break missingId;
            }

            id = R.id.tv_task_three_desc;
            XTextView tvTaskThreeDesc = rootView.findViewById(id);
            if (tvTaskThreeDesc == null) {
                break missingId;
            }

            id = R.id.tv_task_two;
            XTextView tvTaskTwo = rootView.findViewById(id);
            if (tvTaskTwo == null) {
                break missingId;
            }

            id = R.id.tv_task_two_desc;
            XTextView tvTaskTwoDesc = rootView.findViewById(id);
            if (tvTaskTwoDesc == null) {
                break missingId;
            }

            id = R.id.zone_avatar;
            CircleImageView zoneAvatar = rootView.findViewById(id);
            if (zoneAvatar == null) {
                break missingId;
            }

            id = R.id.zone_layout;
            BLConstraintLayout zoneLayout = rootView.findViewById(id);
            if (zoneLayout == null) {
                break missingId;
            }

            // Arguments are matched by position. The many XTextView parameters share one type, so
            // swapping any two would compile but would wire the wrong text fields. The FrameLayout
            // cast throws ClassCastException on any other root type.
            return new RoomNewComerGuideTaskBinding((FrameLayout) rootView, ivCloseBtn, ivTaskOne,
                    ivTaskThree, ivTaskTwo, miniAvatar, miniLayout, miniName, tvTaskOne,
                    tvTaskOneDesc, tvTaskThree, tvTaskThreeDesc, tvTaskTwo, tvTaskTwoDesc,
                    zoneAvatar, zoneLayout);
        }
        // getResourceName returns the package:type/entry form, for example the package name
        // followed by :id/zone_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
