/*
 * Shows an OK/Cancel dialog that cannot be cancelled and sends every button click to a listener
 * given at creation. newInstance stores the message in a field and also in the arguments bundle,
 * so the text survives recreation, while the listener lives only in a field. onViewCreated reads
 * the text from the bundle and wires both buttons to onClick. onClick passes the clicked view and
 * the fragment to the listener, or dismisses the dialog when no listener is set.
 */
package com.ixrovio.tmxq.ui.nim.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixrovio.tmxq.R;

public class ChargeDialogFragment extends DialogFragment implements View.OnClickListener {
    private ChargeActionListener actionListener;
    TextView messageView;
    TextView cancelButton;
    TextView okButton;
    private String message;
    private static final String ARG_MESSAGE = "message";

    /**
     * Gets the clicked button and the dialog itself, so the listener tells Cancel from OK by view
     * id and decides when to dismiss.
     */
    interface ChargeActionListener {
        void onAction(View view, ChargeDialogFragment dialogFragment);
    }

    static ChargeDialogFragment newInstance(String message, ChargeActionListener actionListener) {
        ChargeDialogFragment dialogFragment = new ChargeDialogFragment();
        dialogFragment.actionListener = actionListener;
        dialogFragment.message = message;
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialogFragment.setArguments(args);
        // Back presses and taps outside do not close it, so only a button click ends the dialog.
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    @Override
    public void onClick(View v) {
        // Without a listener (e.g. after the dialog was recreated) a click just dismisses it, since
        // the dialog is not cancelable and could not be closed otherwise.
        if (actionListener != null) {
            actionListener.onAction(v, this);
        } else {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ok_cancel_dialog, container, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        messageView = view.findViewById(R.id.message);
        Bundle args = getArguments();
        // newInstance always sets arguments, so the field is used only when no bundle is attached.
        messageView.setText(args != null ? args.getString(ARG_MESSAGE) : message);
        cancelButton = view.findViewById(R.id.btn_cancel);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
}
