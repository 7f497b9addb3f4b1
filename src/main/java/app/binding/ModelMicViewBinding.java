/*
 * View binding for the model_mic_view_layout layout, whose root is a LinearLayout. Inflation
 * follows the same path as the other bindings: inflate detached, optionally attach by hand, then
 * call bind. bind looks up fourteen child views in order and builds the instance only when all are
 * present, otherwise it throws a NullPointerException naming the first missing id. The root is
 * exposed twice, as the private root behind getRoot and as the public llRoot field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.widget.MicroWaveView;
import com.ixrovio.tmxq.R;

/**
 * Every field is a final reference filled once by the private constructor.
 */
public final class ModelMicViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FrameLayout flRoomMicroContainer;

    @NonNull
    public final ImageView ivFace;

    @NonNull
    public final ShapeableImageView ivRoomMicroAvatar;

    @NonNull
    public final ImageView ivRoomMicroCharmHat;

    @NonNull
    public final ImageView ivRoomMicroHeadwear;

    @NonNull
    public final ImageView ivRoomMicroMute;

    @NonNull
    public final ImageView ivRoomMicroState;

    @NonNull
    public final ImageView ivVipIcon;

    @NonNull
    public final LinearLayout llNickInfo;

    /**
     * Same object as root. It is not looked up by id but taken from the root view itself.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final SVGAImageView sivHeadWear;

    @NonNull
    public final DrawableTextView tvRoomMicCharm;

    @NonNull
    public final TextView tvRoomMicroPosition;

    @NonNull
    public final TextView tvRoomMicroTitle;

    @NonNull
    public final MicroWaveView waveView;

    private ModelMicViewBinding(@NonNull LinearLayout root,
            @NonNull FrameLayout flRoomMicroContainer, @NonNull ImageView ivFace,
            @NonNull ShapeableImageView ivRoomMicroAvatar, @NonNull ImageView ivRoomMicroCharmHat,
            @NonNull ImageView ivRoomMicroHeadwear, @NonNull ImageView ivRoomMicroMute,
            @NonNull ImageView ivRoomMicroState, @NonNull ImageView ivVipIcon,
            @NonNull LinearLayout llNickInfo, @NonNull LinearLayout llRoot,
            @NonNull SVGAImageView sivHeadWear, @NonNull DrawableTextView tvRoomMicCharm,
            @NonNull TextView tvRoomMicroPosition, @NonNull TextView tvRoomMicroTitle,
            @NonNull MicroWaveView waveView) {
        this.root = root;
        this.flRoomMicroContainer = flRoomMicroContainer;
        this.ivFace = ivFace;
        this.ivRoomMicroAvatar = ivRoomMicroAvatar;
        this.ivRoomMicroCharmHat = ivRoomMicroCharmHat;
        this.ivRoomMicroHeadwear = ivRoomMicroHeadwear;
        this.ivRoomMicroMute = ivRoomMicroMute;
        this.ivRoomMicroState = ivRoomMicroState;
        this.ivVipIcon = ivVipIcon;
        this.llNickInfo = llNickInfo;
        this.llRoot = llRoot;
        this.sivHeadWear = sivHeadWear;
        this.tvRoomMicCharm = tvRoomMicCharm;
        this.tvRoomMicroPosition = tvRoomMicroPosition;
        this.tvRoomMicroTitle = tvRoomMicroTitle;
        this.waveView = waveView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ModelMicViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelMicViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root. A given parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.model_mic_view_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelMicViewBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out with id still set to the view being looked for, so the code
        // after the block can report it.
        missingId: {
            id = R.id.fl_room_micro_container;
            FrameLayout flRoomMicroContainer = ViewBindings.findChildViewById(rootView, id);
            if (flRoomMicroContainer == null) {
                break missingId;
            }

            id = R.id.iv_face;
            ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
            if (ivFace == null) {
                break missingId;
            }

            id = R.id.iv_room_micro_avatar;
            ShapeableImageView ivRoomMicroAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomMicroAvatar == null) {
                break missingId;
            }

            id = R.id.iv_room_micro_charm_hat;
            ImageView ivRoomMicroCharmHat = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomMicroCharmHat == null) {
                break missingId;
            }

            id = R.id.iv_room_micro_headwear;
            ImageView ivRoomMicroHeadwear = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomMicroHeadwear == null) {
                break missingId;
            }

            id = R.id.iv_room_micro_mute;
            ImageView ivRoomMicroMute = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomMicroMute == null) {
                break missingId;
            }

            id = R.id.iv_room_micro_state;
            ImageView ivRoomMicroState = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomMicroState == null) {
                break missingId;
            }

            id = R.id.ivVipIcon;
            ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVipIcon == null) {
                break missingId;
            }

            id = R.id.llNickInfo;
            LinearLayout llNickInfo = ViewBindings.findChildViewById(rootView, id);
            if (llNickInfo == null) {
                break missingId;
            }

            // The root is cast rather than searched for, because it is the view being searched
            // under. The cast sits between lookups, so a root that is not a LinearLayout fails
            // here with ClassCastException after the first nine lookups succeed and before
            // sivHeadWear is tried.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.sivHeadWear;
            SVGAImageView sivHeadWear = ViewBindings.findChildViewById(rootView, id);
            if (sivHeadWear == null) {
                break missingId;
            }

            id = R.id.tv_room_mic_charm;
            DrawableTextView tvRoomMicCharm = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomMicCharm == null) {
                break missingId;
            }

            id = R.id.tv_room_micro_position;
            TextView tvRoomMicroPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomMicroPosition == null) {
                break missingId;
            }

            id = R.id.tv_room_micro_title;
            TextView tvRoomMicroTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomMicroTitle == null) {
                break missingId;
            }

            // The waveView field comes from the id waveview; the two differ only in case.
            id = R.id.waveview;
            MicroWaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            // rootView goes in twice, once as root and once as llRoot, so both fields refer to one
            // view.
            return new ModelMicViewBinding((LinearLayout) rootView, flRoomMicroContainer, ivFace,
                    ivRoomMicroAvatar, ivRoomMicroCharmHat, ivRoomMicroHeadwear, ivRoomMicroMute,
                    ivRoomMicroState, ivVipIcon, llNickInfo, llRoot, sivHeadWear, tvRoomMicCharm,
                    tvRoomMicroPosition, tvRoomMicroTitle, waveView);
        }
        // Converts the remembered id to a resource name. The exception message is the fixed prefix
        // followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
