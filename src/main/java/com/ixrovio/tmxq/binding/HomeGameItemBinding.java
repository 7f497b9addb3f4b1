/*
 * Holds the views of one home game list item: a rounded cover image, a game icon, online-count,
 * pea-count and start-now text views, and the room title. bind validates every view before it
 * builds the holder. Both inflate overloads end in bind, so every holder has all six references
 * non-null.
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

public final class HomeGameItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RCImageView ivCover;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final XTextView tvOnlineNum;

    @NonNull
    public final XTextView tvPeaNum;

    @NonNull
    public final TextView tvRoomTitle;

    @NonNull
    public final XTextView tvStartNow;

    private HomeGameItemBinding(@NonNull ConstraintLayout rootView, @NonNull RCImageView ivCover,
                                @NonNull ImageView ivGameIcon, @NonNull XTextView tvOnlineNum,
                                @NonNull XTextView tvPeaNum, @NonNull TextView tvRoomTitle,
                                @NonNull XTextView tvStartNow) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivGameIcon = ivGameIcon;
        this.tvOnlineNum = tvOnlineNum;
        this.tvPeaNum = tvPeaNum;
        this.tvRoomTitle = tvRoomTitle;
        this.tvStartNow = tvStartNow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeGameItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater builds no layout params from the root's layout attributes,
        // because it only does so when a parent is given.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeGameItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent so the params are correct, but never lets the inflater
        // attach, so attachment happens once, in the branch below. Passing attachToParent true
        // with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.home_game_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeGameItemBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks to the error path with id naming that view. For example, a
        // missing tv_pea_num reports tv_pea_num even though tv_room_title and tv_start_now were
        // never checked.
        missingId: {
            id = R.id.iv_cover;
            RCImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_game_icon;
            ImageView ivGameIcon = rootView.findViewById(id);
            if (ivGameIcon == null) {
                break missingId;
            }

            id = R.id.tv_online_num;
            XTextView tvOnlineNum = rootView.findViewById(id);
            if (tvOnlineNum == null) {
                break missingId;
            }

            id = R.id.tv_pea_num;
            XTextView tvPeaNum = rootView.findViewById(id);
            if (tvPeaNum == null) {
                break missingId;
            }

            id = R.id.tv_room_title;
            TextView tvRoomTitle = rootView.findViewById(id);
            if (tvRoomTitle == null) {
                break missingId;
            }

            id = R.id.tv_start_now;
            XTextView tvStartNow = rootView.findViewById(id);
            if (tvStartNow == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The root cast comes last, so a wrong root
            // type is reported only after the child views pass.
            return new HomeGameItemBinding((ConstraintLayout) rootView, ivCover, ivGameIcon,
                    tvOnlineNum, tvPeaNum, tvRoomTitle, tvStartNow);
        }
        // getResourceName turns the int id back into its "package:id/name" form for the message,
        // and the NullPointerException marks a layout that lacks a required view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
