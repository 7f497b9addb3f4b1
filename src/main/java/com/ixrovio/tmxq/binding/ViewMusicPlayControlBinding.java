/*
 * Binds the views of the view_music_play_control layout, a RelativeLayout holding playback, volume
 * and report controls, to typed fields. inflate builds the tree and passes its root to bind. bind
 * finds each required view by id in a fixed order and throws on the first one that is absent. A
 * successful pass produces a binding whose fields keep those references for the caller.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

public final class ViewMusicPlayControlBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flMusicVoice;

    @NonNull
    public final FrameLayout flReport;

    @NonNull
    public final ImageView ivMusicPlayStatus;

    @NonNull
    public final ImageView ivMusicVoice;

    /**
     * The same object as rootView, because bind passes the cast argument for both parameters.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final SeekBar sbMusicPlayProgress;

    @NonNull
    public final TextView tvCurrPlayTime;

    @NonNull
    public final TextView tvMusicName;

    @NonNull
    public final TextView tvReport;

    @NonNull
    public final TextView tvTotalPlayTime;

    /**
     * Reached only from bind once every lookup is non-null.
     */
    private ViewMusicPlayControlBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flMusicVoice,
            @NonNull FrameLayout flReport, @NonNull ImageView ivMusicPlayStatus,
            @NonNull ImageView ivMusicVoice, @NonNull RelativeLayout root,
            @NonNull SeekBar sbMusicPlayProgress, @NonNull TextView tvCurrPlayTime,
            @NonNull TextView tvMusicName, @NonNull TextView tvReport,
            @NonNull TextView tvTotalPlayTime) {
        this.rootView = rootView;
        this.flMusicVoice = flMusicVoice;
        this.flReport = flReport;
        this.ivMusicPlayStatus = ivMusicPlayStatus;
        this.ivMusicVoice = ivMusicVoice;
        this.root = root;
        this.sbMusicPlayProgress = sbMusicPlayProgress;
        this.tvCurrPlayTime = tvCurrPlayTime;
        this.tvMusicName = tvMusicName;
        this.tvReport = tvReport;
        this.tvTotalPlayTime = tvTotalPlayTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMusicPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout_ attributes are not applied and the
        // view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMusicPlayControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's root, not the parent, is returned. The parent,
        // when given, still supplies layout params.
        View root = inflater.inflate(R.layout.view_music_play_control, parent, false);
        // Attaching requires a non-null parent. It happens after inflation so bind sees the layout
        // root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMusicPlayControlBinding bind(@NonNull View rootView) {
        // Always set just before a lookup, so the error after the block names the view that was
        // missing.
        int id;
        // Any break skips the return and falls through to the throw; only a pass of every check
        // returns a binding.
        missingId:
        {
            id = R.id.fl_musicVoice;
            // findViewById returns null when neither rootView nor any descendant has this id.
            FrameLayout flMusicVoice = rootView.findViewById(R.id.fl_musicVoice);
            if (flMusicVoice == null) {
                break missingId;
            }

            id = R.id.fl_report;
            FrameLayout flReport = rootView.findViewById(R.id.fl_report);
            if (flReport == null) {
                break missingId;
            }

            id = R.id.iv_musicPlayStatus;
            ImageView ivMusicPlayStatus = rootView.findViewById(R.id.iv_musicPlayStatus);
            if (ivMusicPlayStatus == null) {
                break missingId;
            }

            id = R.id.iv_musicVoice;
            ImageView ivMusicVoice = rootView.findViewById(R.id.iv_musicVoice);
            if (ivMusicVoice == null) {
                break missingId;
            }

            // Taken from the argument rather than searched for, so it has no id to check.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.sb_musicPlayProgress;
            SeekBar sbMusicPlayProgress = rootView.findViewById(R.id.sb_musicPlayProgress);
            if (sbMusicPlayProgress == null) {
                break missingId;
            }

            id = R.id.tv_currPlayTime;
            TextView tvCurrPlayTime = rootView.findViewById(R.id.tv_currPlayTime);
            if (tvCurrPlayTime == null) {
                break missingId;
            }

            id = R.id.tv_musicName;
            TextView tvMusicName = rootView.findViewById(R.id.tv_musicName);
            if (tvMusicName == null) {
                break missingId;
            }

            id = R.id.tv_report;
            TextView tvReport = rootView.findViewById(R.id.tv_report);
            if (tvReport == null) {
                break missingId;
            }

            id = R.id.tv_totalPlayTime;
            TextView tvTotalPlayTime = rootView.findViewById(R.id.tv_totalPlayTime);
            if (tvTotalPlayTime == null) {
                break missingId;
            }

            // Only reached when all nine lookups found their views.
            return new ViewMusicPlayControlBinding((RelativeLayout) rootView, flMusicVoice, flReport,
                    ivMusicPlayStatus, ivMusicVoice, root, sbMusicPlayProgress, tvCurrPlayTime,
                    tvMusicName, tvReport, tvTotalPlayTime);
        }
        // For a missing report label the message reads "Missing required view with ID:
        // com.ixrovio.tmxq:id/tv_report".
        String missingId = rootView.getResources().getResourceName(id);
        // A layout missing any required view fails here on the first bind call, never with a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
