/*
 * Wraps an inflated activity-card layout and exposes its fifteen child views as typed final
 * fields, plus its BLConstraintLayout root. Both inflate entry points end in bind, which looks up
 * each required child by id and casts it; the private constructor only stores what bind found. A
 * binding is therefore either fully populated or never created: a missing child makes bind throw
 * instead of returning a partial object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public final class ActivitiesItemLargeBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RoundedImageView ivCover;
    @NonNull
    public final RCImageView ivImg1;
    @NonNull
    public final RCImageView ivImg2;
    @NonNull
    public final RCImageView ivImg3;
    @NonNull
    public final LinearLayout ivLong;
    @NonNull
    public final MarqueeTextView resetCover;
    @NonNull
    public final TextView resetDesc;
    @NonNull
    public final TextView resetTitle;
    @NonNull
    public final XTextView tvContent;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final XTextView tvState;
    @NonNull
    public final XTextView tvSubscribe;
    @NonNull
    public final TextView tvSubscribeNum;
    @NonNull
    public final XTextView tvTime;
    @NonNull
    public final XTextView tvTitle;
    /**
     * Kept private and exposed through getRoot, so the ViewBinding contract hands back the
     * concrete BLConstraintLayout type without a cast at call sites.
     */
    @NonNull
    private final BLConstraintLayout rootView;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
     * reaching it is null.
     */
    private ActivitiesItemLargeBinding(@NonNull BLConstraintLayout rootView, @NonNull RoundedImageView ivCover,
            @NonNull RCImageView ivImg1, @NonNull RCImageView ivImg2, @NonNull RCImageView ivImg3,
            @NonNull LinearLayout ivLong, @NonNull MarqueeTextView resetCover, @NonNull TextView resetDesc,
            @NonNull TextView resetTitle, @NonNull XTextView tvContent, @NonNull TextView tvDetail,
            @NonNull XTextView tvState, @NonNull XTextView tvSubscribe, @NonNull TextView tvSubscribeNum,
            @NonNull XTextView tvTime, @NonNull XTextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivImg1 = ivImg1;
        this.ivImg2 = ivImg2;
        this.ivImg3 = ivImg3;
        this.ivLong = ivLong;
        this.resetCover = resetCover;
        this.resetDesc = resetDesc;
        this.resetTitle = resetTitle;
        this.tvContent = tvContent;
        this.tvDetail = tvDetail;
        this.tvState = tvState;
        this.tvSubscribe = tvSubscribe;
        this.tvSubscribeNum = tvSubscribeNum;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitiesItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes have no container to generate
        // LayoutParams from, so the caller gets a detached tree whose root carries no LayoutParams
        // until it is added somewhere.
        return inflateInternal(inflater, null, false);
    }

    @NonNull
    public static ActivitiesItemLargeBinding inflateInternal(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root rather than the parent; a
        // non-null parent still supplies LayoutParams for the root, and attaching is done
        // separately just below.
        View root = inflater.inflate(R.layout.activities_item_large, parent, false);
        // Passing true with a null parent throws NullPointerException at addView, so attachment
        // requires a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitiesItemLargeBinding bind(@NonNull View rootView) {
        // Holds the resource id of the lookup in progress; because it is assigned before each
        // findChildViewById, its value after a break names the view that was not found.
        int id;
        // Each failed lookup breaks out of this labelled block, skipping the return and falling
        // through to the throw below; control reaches the constructor only when all fifteen
        // lookups succeed. Example: if iv_img2 is absent, iv_cover and iv_img1 resolve, id becomes
        // R.id.iv_img2, the null result breaks, the error message names that resource, and iv_img3
        // onward are never checked.
        missingId: {
            id = R.id.iv_cover;
            // findChildViewById searches the descendants of rootView but never matches rootView
            // itself; the cast assumes the layout declares this id on a compatible view type, and
            // a mismatch raises ClassCastException rather than the missing-view error.
            RoundedImageView ivCover = (RoundedImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_img1;
            RCImageView ivImg1 = (RCImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivImg1 == null) {
                break missingId;
            }

            id = R.id.iv_img2;
            RCImageView ivImg2 = (RCImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivImg2 == null) {
                break missingId;
            }

            id = R.id.iv_img3;
            RCImageView ivImg3 = (RCImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivImg3 == null) {
                break missingId;
            }

            id = R.id.iv_long;
            LinearLayout ivLong = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivLong == null) {
                break missingId;
            }

            id = R.id.reset_cover;
            MarqueeTextView resetCover = (MarqueeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resetCover == null) {
                break missingId;
            }

            id = R.id.reset_desc;
            TextView resetDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resetDesc == null) {
                break missingId;
            }

            id = R.id.reset_title;
            TextView resetTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resetTitle == null) {
                break missingId;
            }

            // This id comes from a different R class than the others; the lookup succeeds only if
            // that id value is present in this layout's tree.
            id = com.hbb20.R.id.tv_content;
            XTextView tvContent = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            TextView tvDetail = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_state;
            XTextView tvState = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tv_subscribe;
            XTextView tvSubscribe = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribe == null) {
                break missingId;
            }

            id = R.id.tv_subscribe_num;
            TextView tvSubscribeNum = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribeNum == null) {
                break missingId;
            }

            id = R.id.tv_time;
            XTextView tvTime = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = com.hbb20.R.id.tv_title;
            XTextView tvTitle = (XTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only here, after all children are found, so a layout whose top
            // element is another type fails with ClassCastException at this point.
            return new ActivitiesItemLargeBinding((BLConstraintLayout) rootView, ivCover, ivImg1, ivImg2, ivImg3,
                    ivLong, resetCover, resetDesc, resetTitle, tvContent, tvDetail, tvState, tvSubscribe,
                    tvSubscribeNum, tvTime, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // identifies the missing view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see NullPointerException for any absent required view, whichever lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
