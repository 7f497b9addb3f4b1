/*
 * Binds the views of the home game item layout: a ConstraintLayout root with a cover image
 * (RCImageView), a game icon, and text views for online count, pea count, room title and start-now
 * label. The inflate overloads inflate home_game_item and hand the root to bind. bind looks up
 * each child by ID and throws a NullPointerException naming the first absent one. Three of the
 * text views are XTextView and the room title is a plain TextView, so the declared types must
 * match the layout's view classes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.ixrovio.tmxq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeGameItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RCImageView coverImage;

    @NonNull
    public final ImageView gameIcon;

    @NonNull
    public final XTextView onlineNumText;

    @NonNull
    public final XTextView peaNumText;

    @NonNull
    public final TextView roomTitleText;

    @NonNull
    public final XTextView startNowText;

    private HomeGameItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RCImageView ivCover,
            @NonNull ImageView gameIcon,
            @NonNull XTextView tvOnlineNum,
            @NonNull XTextView tvPeaNum,
            @NonNull TextView tvRoomTitle,
            @NonNull XTextView tvStartNow) {
        this.rootView = rootView;
        this.coverImage = ivCover;
        this.gameIcon = gameIcon;
        this.onlineNumText = tvOnlineNum;
        this.peaNumText = tvPeaNum;
        this.roomTitleText = tvRoomTitle;
        this.startNowText = tvStartNow;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeGameItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no container layout params for the root; the
        // three-argument overload with a parent and attachToParent false supplies them without
        // attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeGameItemBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_game_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeGameItemBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks here with id left at the failed ID; the lookups run in
        // field order, so a missing tv_pea_num is reported even if tv_start_now is also absent.
        missingId:
        {
            id = R.id.iv_cover;
            // findChildViewById infers its target type from the variable, so a layout view of
            // another class fails with ClassCastException at this assignment instead of the
            // missing-view exception.
            RCImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_game_icon;
            ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
            if (gameIcon == null) {
                break missingId;
            }

            id = R.id.tv_online_num;
            XTextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineNum == null) {
                break missingId;
            }

            id = R.id.tv_pea_num;
            XTextView tvPeaNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPeaNum == null) {
                break missingId;
            }

            id = R.id.tv_room_title;
            TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomTitle == null) {
                break missingId;
            }

            id = R.id.tv_start_now;
            XTextView tvStartNow = ViewBindings.findChildViewById(rootView, id);
            if (tvStartNow == null) {
                break missingId;
            }

            return new HomeGameItemBinding((ConstraintLayout) rootView, ivCover, gameIcon,
                    tvOnlineNum, tvPeaNum, tvRoomTitle, tvStartNow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
