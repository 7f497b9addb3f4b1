/*
 * View binding for the item_lucky_bag layout with a ConstraintLayout root, exposing an avatar, a
 * gift image and three XTextView fields. The inflate overloads inflate without attaching, add the
 * view to the parent only on request and pass the root to bind. bind resolves all five children in
 * a fixed order. It either returns a complete binding or throws a NullPointerException carrying
 * the resource name of the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

/**
 * Each public field is non-null once bind has returned.
 */
public final class ValnoToItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final XTextView tvGiftCount;

    @NonNull
    public final XTextView tvName;

    @NonNull
    public final XTextView tvTime;

    private ValnoToItemBinding(@NonNull ConstraintLayout root, @NonNull CircleImageView ivAvatar,
            @NonNull ImageView ivGift, @NonNull XTextView tvGiftCount, @NonNull XTextView tvName,
            @NonNull XTextView tvTime) {
        this.root = root;
        this.ivAvatar = ivAvatar;
        this.ivGift = ivGift;
        this.tvGiftCount = tvGiftCount;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ValnoToItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ValnoToItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. attachToRoot stays false, so the returned
        // view is this layout's root.
        View root = inflater.inflate(R.layout.item_lucky_bag, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent makes this call throw, so callers must pass
            // a parent in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ValnoToItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. For instance, if tv_name is missing, id is R.id.tv_name
        // when the block is left, tv_time is never looked up, and the message ends with tv_name's
        // resource name.
        missingId: {
            id = R.id.iv_avatar;
            CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.tv_gift_count;
            XTextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            XTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_time;
            XTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ValnoToItemBinding((ConstraintLayout) rootView, ivAvatar, ivGift,
                    tvGiftCount, tvName, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
