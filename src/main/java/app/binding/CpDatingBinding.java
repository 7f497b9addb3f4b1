/*
 * Inflates or binds the cp-dating room layout and exposes typed references to its three
 * ImageViews, ten ModelMicView seats, motion Button and inner ConstraintLayout. inflate and
 * inflateInternal inflate the layout resource and pass the resulting view to bind. bind looks up
 * each required child by id in a fixed order and builds the binding only when every lookup
 * succeeds; otherwise it throws, naming the first view it could not find. The binding holds only
 * these final references, set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.roommode.ModelMicView;

/**
 * Instances can only be created by bind, either directly or through the inflate methods, and every
 * field is assigned exactly once.
 */
public final class CpDatingBinding implements ViewBinding {
    /**
     * bind passes the same root view here and as layoutContainer, so getRoot() and layoutContainer
     * refer to one object.
     */
    @NonNull
    private final ConstraintLayout mRoot;

    @NonNull
    public final ImageView ivCpHeart;
    @NonNull
    public final ImageView ivLei;
    @NonNull
    public final ImageView ivMusic;
    /**
     * The ten seats are separate fields mic0 to mic9 rather than an array, so code that walks all
     * seats has to name each one.
     */
    @NonNull
    public final ModelMicView mic0;
    @NonNull
    public final ModelMicView mic1;
    @NonNull
    public final ModelMicView mic2;
    @NonNull
    public final ModelMicView mic3;
    @NonNull
    public final ModelMicView mic4;
    @NonNull
    public final ModelMicView mic5;
    @NonNull
    public final ModelMicView mic6;
    @NonNull
    public final ModelMicView mic7;
    @NonNull
    public final ModelMicView mic8;
    @NonNull
    public final ModelMicView mic9;
    @NonNull
    public final Button btnMotion;
    @NonNull
    public final ConstraintLayout motionLayout;
    @NonNull
    public final ConstraintLayout layoutContainer;

    /**
     * Private because bind has already checked every view argument for null before calling it.
     */
    private CpDatingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCpHeart, @NonNull ImageView ivLei
            , @NonNull ImageView ivMusic, @NonNull ModelMicView mic0, @NonNull ModelMicView mic1
            , @NonNull ModelMicView mic2, @NonNull ModelMicView mic3, @NonNull ModelMicView mic4
            , @NonNull ModelMicView mic5, @NonNull ModelMicView mic6, @NonNull ModelMicView mic7
            , @NonNull ModelMicView mic8, @NonNull ModelMicView mic9, @NonNull Button btnMotion
            , @NonNull ConstraintLayout motionLayout, @NonNull ConstraintLayout layoutContainer) {
        this.mRoot = rootView;
        this.ivCpHeart = ivCpHeart;
        this.ivLei = ivLei;
        this.ivMusic = ivMusic;
        this.mic0 = mic0;
        this.mic1 = mic1;
        this.mic2 = mic2;
        this.mic3 = mic3;
        this.mic4 = mic4;
        this.mic5 = mic5;
        this.mic6 = mic6;
        this.mic7 = mic7;
        this.mic8 = mic8;
        this.mic9 = mic9;
        this.btnMotion = btnMotion;
        this.motionLayout = motionLayout;
        this.layoutContainer = layoutContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return mRoot;
    }

    @NonNull
    public static CpDatingBinding inflateInternal(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so a non-null parent only supplies layout params.
        // Attaching afterwards by hand means bind always receives the layout's own root; inflating
        // with attachToRoot true would return the parent instead.
        View view = inflater.inflate(R.layout.layout_cp_dating_10, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException. inflate avoids this by passing null together with false.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CpDatingBinding bind(@NonNull View root) {
        // id always holds the last id that was tried, so a failed check falls through to the error
        // with the first missing view's id. Example: if iv_cp_heart and iv_lei are found but
        // iv_music is not, id is R.id.iv_music when the throw is reached.
        int id = R.id.iv_cp_heart;
        // findChildViewById searches the descendants of root but not root itself. It returns null
        // when nothing matches or when root is not a ViewGroup.
        final ImageView ivCpHeart = ViewBindings.findChildViewById(root, id);
        if (ivCpHeart != null) {
            id = R.id.iv_lei;
            final ImageView ivLei = ViewBindings.findChildViewById(root, id);
            if (ivLei != null) {
                id = R.id.iv_music;
                final ImageView ivMusic = ViewBindings.findChildViewById(root, id);
                if (ivMusic != null) {
                    id = R.id.mic0;
                    final ModelMicView mic0 = ViewBindings.findChildViewById(root, id);
                    if (mic0 != null) {
                        id = R.id.mic1;
                        final ModelMicView mic1 = ViewBindings.findChildViewById(root, id);
                        if (mic1 != null) {
                            id = R.id.mic2;
                            final ModelMicView mic2 = ViewBindings.findChildViewById(root, id);
                            if (mic2 != null) {
                                id = R.id.mic3;
                                final ModelMicView mic3 = ViewBindings.findChildViewById(root, id);
                                if (mic3 != null) {
                                    id = R.id.mic4;
                                    final ModelMicView mic4 = ViewBindings.findChildViewById(root, id);
                                    if (mic4 != null) {
                                        id = R.id.mic5;
                                        final ModelMicView mic5 = ViewBindings.findChildViewById(root, id);
                                        if (mic5 != null) {
                                            id = R.id.mic6;
                                            final ModelMicView mic6 = ViewBindings.findChildViewById(root, id);
                                            if (mic6 != null) {
                                                id = R.id.mic7;
                                                final ModelMicView mic7 = ViewBindings.findChildViewById(root, id);
                                                if (mic7 != null) {
                                                    id = R.id.mic8;
                                                    final ModelMicView mic8 = ViewBindings.findChildViewById(root, id);
                                                    if (mic8 != null) {
                                                        id = R.id.mic9;
                                                        final ModelMicView mic9 = ViewBindings.findChildViewById(root, id);
                                                        if (mic9 != null) {
                                                            // The field is named btnMotion but the layout id is
                                                            // motion_btn, so search by the id when tracing this
                                                            // view in the XML.
                                                            id = R.id.motion_btn;
                                                            final Button btnMotion = ViewBindings.findChildViewById(root, id);
                                                            if (btnMotion != null) {
                                                                id = R.id.motionlayout;
                                                                final ConstraintLayout motionLayout = ViewBindings.findChildViewById(root, id);
                                                                if (motionLayout != null) {
                                                                    // There is no lookup here because the container is
                                                                    // the root itself. A root that is not a
                                                                    // ConstraintLayout throws ClassCastException rather
                                                                    // than the missing-view error.
                                                                    final ConstraintLayout layoutContainer = (ConstraintLayout) root;
                                                                    return new CpDatingBinding((ConstraintLayout) root
                                                                            , ivCpHeart
                                                                            , ivLei
                                                                            , ivMusic
                                                                            , mic0, mic1, mic2, mic3, mic4
                                                                            , mic5, mic6, mic7, mic8, mic9
                                                                            , btnMotion
                                                                            , motionLayout
                                                                            , layoutContainer
                                                                    );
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
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName yields the full
        // package:type/entry name, so the message identifies the missing view. It throws
        // Resources.NotFoundException instead if these resources do not know the id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CpDatingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent. Use inflateInternal
        // with a parent when those params matter.
        return inflateInternal(inflater, null, false);
    }
}
