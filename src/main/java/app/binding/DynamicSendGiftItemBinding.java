/*
 * View binding for a gift item layout: a ConstraintLayout root with a gift image, a price text and
 * a BLView background. bind looks up the three children in a fixed order and throws a
 * NullPointerException naming the first id not found. The inflate methods inflate
 * dynamic_send_gift_item and hand the view to bind, so every entry point runs the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.noober.background.view.BLView;
import com.ixrovio.tmxq.R;

public final class DynamicSendGiftItemBinding implements androidx.viewbinding.ViewBinding{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView giftImage;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final BLView backgroundView;

    private DynamicSendGiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView giftImage, @NonNull AppCompatTextView priceText, @NonNull BLView backgroundView) {
        this.rootView = rootView;
        this.giftImage = giftImage;
        this.priceText = priceText;
        this.backgroundView = backgroundView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicSendGiftItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. When attachToParent is true, the view is added
        // by addView, which then needs a non-null parent.
        View view = inflater.inflate(R.layout.dynamic_send_gift_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return DynamicSendGiftItemBinding.bind(view);
    }

    @NonNull
    public static DynamicSendGiftItemBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its search, so on a break the id variable names the missing
        // view. If iv_img is present but tv_price is absent, the message names tv_price and v_view
        // is never searched.
        missingId: {
            id = R.id.iv_img;
            AppCompatImageView giftImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (giftImage == null) {
                break missingId;
            }

            id = R.id.tv_price;
            AppCompatTextView priceText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.v_view;
            BLView backgroundView = (BLView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            // The root cast assumes a ConstraintLayout root; any other type throws a
            // ClassCastException.
            return new DynamicSendGiftItemBinding((ConstraintLayout) rootView, giftImage, priceText,
                    backgroundView);
        }
        // Resolves the id of the first missing child to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DynamicSendGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view with no parent-derived layout params; the caller adds it to a
        // container.
        return inflateAndAttach(inflater , null, false);
    }
}
