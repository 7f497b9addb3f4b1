/*
 * Holds typed references to the eleven child views of the large activity-list item layout, so
 * callers don't look them up by id each time. Both inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind resolves every child in a fixed order and
 * constructs the binding through the private constructor. A missing child stops binding with a
 * NullPointerException that names the first absent view.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.pelridor.erban.libcommon.widget.rclayout.RCImageView;
import com.ixrovio.tmxq.R;

public final class ActivitiesItemLargeBinding implements ViewBinding {
    @NonNull
    private final BLConstraintLayout rootView;
    @NonNull
    public final RoundedImageView cover;
    @NonNull
    public final RCImageView img1;
    @NonNull
    public final RCImageView img2;
    @NonNull
    public final RCImageView img3;
    @NonNull
    public final XTextView content;
    @NonNull
    public final TextView detail;
    @NonNull
    public final XTextView state;
    @NonNull
    public final XTextView subscribe;
    @NonNull
    public final TextView subscribeNum;
    @NonNull
    public final XTextView time;
    @NonNull
    public final XTextView title;

    /**
     * Only stores references; bind has already checked each one for null, so every public field is
     * non-null for the life of the binding.
     */
    private ActivitiesItemLargeBinding(@NonNull BLConstraintLayout rootView,
            @NonNull RoundedImageView cover, @NonNull RCImageView img1, @NonNull RCImageView img2,
            @NonNull RCImageView img3, @NonNull XTextView content, @NonNull TextView detail,
            @NonNull XTextView state, @NonNull XTextView subscribe,
            @NonNull TextView subscribeNum, @NonNull XTextView time, @NonNull XTextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.content = content;
        this.detail = detail;
        this.state = state;
        this.subscribe = subscribe;
        this.subscribeNum = subscribeNum;
        this.time = time;
        this.title = title;
    }

    @Override
    @NonNull
    public BLConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitiesItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitiesItemLargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root for that
        // container without adding it, and attaching is then done on request. A true
        // attachToParent needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activities_item_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitiesItemLargeBinding bind(@NonNull View rootView) {
        // id always holds the resource being looked up, so the exception below can name it. If
        // cover and img1 resolve but iv_img2 does not, control leaves the block with id equal to
        // R.id.iv_img2.
        int id;
        // Each null check that fails falls through to the throw; only the innermost branch,
        // reached when all eleven lookups succeed, returns.
        missingId:
        {
            id = R.id.iv_cover;
            RoundedImageView cover = rootView.findViewById(R.id.iv_cover);
            if (cover != null) {
                id = R.id.iv_img1;
                RCImageView img1 = rootView.findViewById(R.id.iv_img1);
                if (img1 != null) {
                    id = R.id.iv_img2;
                    RCImageView img2 = rootView.findViewById(R.id.iv_img2);
                    if (img2 != null) {
                        id = R.id.iv_img3;
                        RCImageView img3 = rootView.findViewById(R.id.iv_img3);
                        if (img3 != null) {
                            id = R.id.tv_content;
                            XTextView content = rootView.findViewById(R.id.tv_content);
                            if (content != null) {
                                id = R.id.tv_detail;
                                TextView detail = rootView.findViewById(R.id.tv_detail);
                                if (detail != null) {
                                    id = R.id.tv_state;
                                    XTextView state = rootView.findViewById(R.id.tv_state);
                                    if (state != null) {
                                        id = R.id.tv_subscribe;
                                        XTextView subscribe = rootView.findViewById(R.id.tv_subscribe);
                                        if (subscribe != null) {
                                            id = R.id.tv_subscribe_num;
                                            TextView subscribeNum = rootView.findViewById(R.id.tv_subscribe_num);
                                            if (subscribeNum != null) {
                                                id = R.id.tv_time;
                                                XTextView time = rootView.findViewById(R.id.tv_time);
                                                if (time != null) {
                                                    id = R.id.tv_title;
                                                    XTextView title = rootView.findViewById(R.id.tv_title);
                                                    if (title != null) {
                                                        // The cast requires the root view to be a
                                                        // BLConstraintLayout, otherwise a ClassCastException
                                                        // is thrown instead of the missing-view error.
                                                        return new ActivitiesItemLargeBinding((BLConstraintLayout) rootView,
                                                                cover, img1, img2, img3, content, detail, state, subscribe,
                                                                subscribeNum, time, title);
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
        // getResourceName turns the numeric id into its package:type/entry name, which makes the
        // message readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
