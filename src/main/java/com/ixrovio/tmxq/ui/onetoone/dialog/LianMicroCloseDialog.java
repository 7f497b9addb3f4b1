/*
 * Bottom-anchored, cancelable dialog that shows one message given at creation. newInstance stores
 * the message in the arguments under MESSAGE, and onCreate reads it back. onCreateView styles the
 * window and inflates the layout, and onViewCreated puts the text in place.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

public class LianMicroCloseDialog extends BaseDialogFragment {
    private String message;

    public static LianMicroCloseDialog newInstance(String message) {
        LianMicroCloseDialog dialog = new LianMicroCloseDialog();
        Bundle args = new Bundle();
        // Kept in the arguments so the message is restored when the fragment is recreated.
        args.putString("MESSAGE", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the message stays null, which onViewCreated treats the same as empty.
        if(bundle != null)
            message = bundle.getString("MESSAGE");
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        ViewGroup windowRoot = window.findViewById(android.R.id.content);
        View view = inflater.inflate(R.layout.dialog_lian_micro_close, windowRoot, false);
        // The window is full width, as tall as its content, pinned to the bottom with the bottom
        // animation, and dismissed by back presses or outside taps.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.WindowBottomAnimationStyle);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        TextView tv_content = root.findViewById(R.id.tv_content);
        // A null or empty message leaves whatever text the layout itself defines.
        if (!TextUtils.isEmpty(message)) {
            tv_content.setText(message);
        }
    }
}
