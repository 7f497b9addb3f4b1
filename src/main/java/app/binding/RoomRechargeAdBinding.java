/*
 * View binding for room_recharge_ad_layout, a LinearLayout root holding one ImageView and one
 * DrawableTextView. inflate inflates the layout detached, optionally attaches it, then calls bind.
 * bind requires both children and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public final class RoomRechargeAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final DrawableTextView tvTime;

    private RoomRechargeAdBinding(@NonNull LinearLayout root, @NonNull ImageView ivImg,
            @NonNull DrawableTextView tvTime) {
        this.root = root;
        this.ivImg = ivImg;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoomRechargeAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomRechargeAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated root as the return value. Attaching happens below,
        // so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.room_recharge_ad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomRechargeAdBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order decides the message: if both views are absent, only iv_img is reported,
        // because the block exits at the first failure.
        missingId: {
            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tv_time;
            DrawableTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Casts rootView to LinearLayout; any other root type throws ClassCastException here.
            return new RoomRechargeAdBinding((LinearLayout) rootView, ivImg, tvTime);
        }
        // id still holds the failed lookup's id, and its resource name completes the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
