/*
 * View binding for the fragment_live_prepare layout, whose root is a FrameLayout; the title
 * editor, cover images, local video surface, seat view, tab layout and several text views are
 * exposed as final fields. Both inflate overloads inflate the layout detached, optionally add it
 * to the parent, then hand it to bind. bind looks up all nineteen required children by id and
 * builds the instance only when every one is found. A missing child stops the lookup at that id
 * and throws a NullPointerException naming it, so a binding is either complete or never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.onetoone.widget.SeatsView;

/**
 * Holds only view references. Every field is set once in the private constructor and none is null
 * after bind returns.
 */
public final class LivePrepareBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final AppCompatEditText etTitle;

    @NonNull
    public final AppCompatImageView ivAudioMask;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final AppCompatImageView ivCoverWarn;

    @NonNull
    public final SurfaceView localVideoView;

    @NonNull
    public final SeatsView seatsView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView tvAgreement;

    @NonNull
    public final AppCompatTextView tvBeauty;

    @NonNull
    public final AppCompatTextView tvCameraFlip;

    @NonNull
    public final DrawableTextView tvChangeCover;

    @NonNull
    public final DrawableTextView tvEventInfo;

    @NonNull
    public final AppCompatTextView tvLianMicro;

    @NonNull
    public final AppCompatTextView tvLimit;

    @NonNull
    public final AppCompatTextView tvModel;

    @NonNull
    public final AppCompatTextView tvMultiRule;

    @NonNull
    public final DrawableTextView tvStartLive;

    @NonNull
    public final View vUnderline;

    private LivePrepareBinding(@NonNull FrameLayout root, @NonNull AppCompatEditText etTitle,
            @NonNull AppCompatImageView ivAudioMask, @NonNull AppCompatImageView ivClose,
            @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView ivCoverWarn,
            @NonNull SurfaceView localVideoView, @NonNull SeatsView seatsView,
            @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvAgreement,
            @NonNull AppCompatTextView tvBeauty, @NonNull AppCompatTextView tvCameraFlip,
            @NonNull DrawableTextView tvChangeCover, @NonNull DrawableTextView tvEventInfo,
            @NonNull AppCompatTextView tvLianMicro, @NonNull AppCompatTextView tvLimit,
            @NonNull AppCompatTextView tvModel, @NonNull AppCompatTextView tvMultiRule,
            @NonNull DrawableTextView tvStartLive, @NonNull View vUnderline) {
        // root stays private and is exposed through getRoot typed as the FrameLayout that bind
        // casts the layout root to.
        this.root = root;
        this.etTitle = etTitle;
        this.ivAudioMask = ivAudioMask;
        this.ivClose = ivClose;
        this.ivCover = ivCover;
        this.ivCoverWarn = ivCoverWarn;
        this.localVideoView = localVideoView;
        this.seatsView = seatsView;
        this.tabLayout = tabLayout;
        this.tvAgreement = tvAgreement;
        this.tvBeauty = tvBeauty;
        this.tvCameraFlip = tvCameraFlip;
        this.tvChangeCover = tvChangeCover;
        this.tvEventInfo = tvEventInfo;
        this.tvLianMicro = tvLianMicro;
        this.tvLimit = tvLimit;
        this.tvModel = tvModel;
        this.tvMultiRule = tvMultiRule;
        this.tvStartLive = tvStartLive;
        this.vUnderline = vUnderline;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LivePrepareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePrepareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent, and parent only supplies layout params. Attaching is done by hand below
        // so that the view passed to bind stays the inflated root.
        View root = inflater.inflate(R.layout.fragment_live_prepare, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LivePrepareBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was not found.
        int id;
        // The labelled block lets each failed lookup jump straight to the error code after it and
        // skip the rest. For example, if iv_cover is absent, id equals R.id.iv_cover at the break,
        // the lookups from iv_cover_warn onward never run, and the message names iv_cover.
        missingId: {
            id = R.id.et_live_title;
            // The etTitle field is found by the id et_live_title, so the field and id names differ
            // here.
            AppCompatEditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.iv_audio_mask;
            AppCompatImageView ivAudioMask = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioMask == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_cover_warn;
            AppCompatImageView ivCoverWarn = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverWarn == null) {
                break missingId;
            }

            id = R.id.local_video_view;
            SurfaceView localVideoView = ViewBindings.findChildViewById(rootView, id);
            if (localVideoView == null) {
                break missingId;
            }

            id = R.id.seats_view;
            SeatsView seatsView = ViewBindings.findChildViewById(rootView, id);
            if (seatsView == null) {
                break missingId;
            }

            // This id is taken from the com.hbb20 R class rather than the app's own.
            id = com.hbb20.R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_beauty;
            AppCompatTextView tvBeauty = ViewBindings.findChildViewById(rootView, id);
            if (tvBeauty == null) {
                break missingId;
            }

            id = R.id.tv_camera_flip;
            AppCompatTextView tvCameraFlip = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraFlip == null) {
                break missingId;
            }

            id = R.id.tv_change_cover;
            DrawableTextView tvChangeCover = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeCover == null) {
                break missingId;
            }

            id = R.id.tv_event_info;
            DrawableTextView tvEventInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvEventInfo == null) {
                break missingId;
            }

            id = R.id.tv_lian_micro;
            AppCompatTextView tvLianMicro = ViewBindings.findChildViewById(rootView, id);
            if (tvLianMicro == null) {
                break missingId;
            }

            id = R.id.tv_limit;
            AppCompatTextView tvLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvLimit == null) {
                break missingId;
            }

            id = R.id.tv_model;
            AppCompatTextView tvModel = ViewBindings.findChildViewById(rootView, id);
            if (tvModel == null) {
                break missingId;
            }

            id = R.id.tv_multi_rule;
            AppCompatTextView tvMultiRule = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiRule == null) {
                break missingId;
            }

            id = R.id.tv_start_live;
            DrawableTextView tvStartLive = ViewBindings.findChildViewById(rootView, id);
            if (tvStartLive == null) {
                break missingId;
            }

            id = R.id.v_underline;
            View vUnderline = ViewBindings.findChildViewById(rootView, id);
            if (vUnderline == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws ClassCastException if
            // rootView is not a FrameLayout.
            return new LivePrepareBinding((FrameLayout) rootView, etTitle, ivAudioMask, ivClose,
                    ivCover, ivCoverWarn, localVideoView, seatsView, tabLayout, tvAgreement,
                    tvBeauty, tvCameraFlip, tvChangeCover, tvEventInfo, tvLianMicro, tvLimit,
                    tvModel, tvMultiRule, tvStartLive, vUnderline);
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws if the view's resources do not know that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
