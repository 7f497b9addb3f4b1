/*
 * Bottom-anchored dialog that shows the applicant count from a LianMicroStatusInfo and forwards
 * its two buttons to a listener. newInstance stores the status in the arguments, and onCreate
 * reads it back. onCreateView then styles the window and binds the views.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

public class LianMicroApplyDialog extends BaseDialogFragment {

    public static LianMicroApplyDialog newInstance(@NonNull LianMicroStatusInfo statusInfo, LianMicroDialogFactory.LianMicroDialogListener listener) {
        LianMicroApplyDialog dialog = new LianMicroApplyDialog();
        Bundle args = new Bundle();
        // The status goes in the arguments, so it is restored if the fragment is recreated. The
        // listener is set only on the instance, so a recreated dialog has none and its buttons do
        // nothing.
        args.putSerializable("status_info", statusInfo);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    private LianMicroStatusInfo statusInfo;
    private LianMicroDialogFactory.LianMicroDialogListener listener;

    public void setListener(LianMicroDialogFactory.LianMicroDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads back the status object that newInstance stored under the same key.
            statusInfo = (LianMicroStatusInfo) bundle.getSerializable("status_info");
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        ViewGroup windowRoot = window.findViewById(android.R.id.content);
        View view = inflater.inflate(R.layout.dialog_lian_micro_apply, windowRoot, false);
        // The window is full width, as tall as its content, pinned to the screen bottom with the
        // bottom animation style, and closed by back presses or outside taps.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.WindowBottomAnimationStyle);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        onBindViews(view);
        return view;
    }

    private void onBindViews(View root) {
        // The video button calls the listener's onClose and the audio button calls its onWait. The
        // label formats the status connect count into the current_apply_count string.
        root.findViewById(R.id.btn_room_lian_micro_video).setOnClickListener(this::onVideoClick);
        root.findViewById(R.id.btn_room_lian_micro_audio).setOnClickListener(this::onAudioClick);
        ((TextView) root.findViewById(R.id.tv_room_lian_micro_online_num))
                .setText(getString(R.string.current_apply_count, statusInfo.getConnectNum()));
    }

    private void onVideoClick(View v) {
        if (listener != null)
            listener.onClose();
    }

    private void onAudioClick(View v) {
        if (listener != null)
            listener.onWait();
    }

    @Override
    public void onDestroyView() {
        // Cleared together with the view, so the fragment no longer references the listener once
        // its view is gone.
        listener = null;
        super.onDestroyView();
    }
}
